/*
 * Shows a list of strings as a chooser in a translucent, full-window dialog. Tapping a row passes
 * the row's position to a listener given at creation, then closes the dialog. The listener is kept
 * only in a field, not in the arguments bundle. It is cleared after one delivery, and onResume
 * closes the dialog whenever it is null. An instance that was not built through newInstance
 * therefore closes itself as soon as it resumes.
 */
package jp.lanlebex.card.ui.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import jp.lanlebex.card.ui.common.ClickDebounce;
import jp.lanlebex.jiriri.R;

public class FragCalendarDialog extends DialogFragment
{
	/**
	 * Starts null and goes back to null after one choice has been delivered, so a second tap
	 * cannot report twice.
	 */
	private ChoiceListener choiceListener = null;
	private ArrayList<String>choices = new ArrayList<String>();
	
	public static interface ChoiceListener
	{	
		public void onChoiceSelected(int which);
	}
	
	/**
	 * choices is kept by reference, not copied. With a null cl, a tap only calls dismiss() and reports
	 * nothing.
	 */
	public static FragCalendarDialog newInstance(ArrayList<String> choices, ChoiceListener cl)
	{
		// choiceListener and choices are set directly on the new instance; nothing goes into
		// arguments, so newInstance must be the only way the dialog is created.
		FragCalendarDialog ret = new FragCalendarDialog();
		ret.choiceListener = cl;
		ret.choices = choices;
		return ret;
	}
	
	// ダイアログ生成
	@Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) 
    {
    	LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View dialogView = inflater.inflate(R.layout.diagfrag_common_list_chooser, null);
    	
    	dialogView.findViewById(R.id.viewTitleContainer);
        TextView title          = (TextView)dialogView.findViewById(R.id.textViewTitle);
        ListView listview       = (ListView)dialogView.findViewById(R.id.listViewChoice);
        View button             = dialogView.findViewById(R.id.button);
        title.setText(getString(R.string.cal_notify_time));
        
        // The list is copied into an array for ArrayAdapter; a shared list passed in is only read,
        // never changed.
        String[] array = new String[choices.size()];
        choices.toArray(array);
        // Resource 0 is never used, because ChoiceAdapter overrides getView and inflates its own
        // row layout.
        ChoiceAdapter arrayAdapter = new ChoiceAdapter(getActivity(), 0, array);
        listview.setAdapter(arrayAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
	        	// Rapid repeat taps are dropped before anything else is checked.
	        	if (ClickDebounce.isDebounced(FragCalendarDialog.this))
	        		return;
				
	            // A tap that arrives after the fragment has left its activity is ignored.
	            if(getActivity() == null) return;
	            if(choiceListener == null) {
	            	dismiss();
	            	return;
	            }
	            
            	// arg2 is the tapped row's position, which equals its index in choices; for
            	// example, the fifth row reports 4.
            	choiceListener.onChoiceSelected(arg2);
            	choiceListener = null;	// 二重呼び出し防止
            	dismiss();
			}
		});
        
        button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close button dismisses without calling the listener.
				dismiss();
			}
		});
        
        // The translucent no-title theme leaves all visible chrome, including the title, to the
        // inflated layout.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
         dialog.setContentView(dialogView);
        return dialog; 
    }
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Also covers an instance restored by the framework without newInstance, whose listener is
		// null.
		if(choiceListener == null)
			dismiss();
	}
	
	/**
	 * Row adapter that shows each string in the text view of view_alarm_chooser_listitem.
	 */
	class ChoiceAdapter extends ArrayAdapter<String> {
		LayoutInflater inflater;
		ChoiceAdapter(Context context, int resource,
				String[] objects) {
			super(context, resource, objects);
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
            // A recycled row view is reused, and only its text is replaced.
            if(convertView == null) {
            	v = inflater.inflate(R.layout.view_alarm_chooser_listitem, null);
            } else
            	v = convertView;
            
            TextView text = (TextView)v.findViewById(R.id.textViewListText);
            text.setText(getItem(position));
            
			return v;
		}
		
	}
}
