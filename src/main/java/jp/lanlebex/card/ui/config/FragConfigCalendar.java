/*
 * Settings screen for the hour of day at which calendar notifications fire. Tapping the alarm row
 * opens FragCalendarDialog with the 24 hour labels. The chosen row index is stored as the hour
 * through AlarmSettings, and the value label is refreshed. onResume sets the screen title and
 * rereads the stored hour, so the label also reflects changes made elsewhere.
 */
package jp.lanlebex.card.ui.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import jp.lanlebex.card.alarm.AlarmSettings;
import jp.lanlebex.card.ui.common.ClickDebounce;
import jp.lanlebex.card.ui.navigation.NavigationHelper;
import jp.lanlebex.jiriri.R;

public class FragConfigCalendar extends Fragment implements View.OnClickListener
{
	/**
	 * Shared by all instances and filled once. Index i holds the label for hour i, so the list
	 * runs from "0時" at index 0 to "23時" at index 23.
	 */
	private static final ArrayList<String> hours = new ArrayList<String>();
	static {
		for (int i = 0; i < 24; i++) {
			hours.add(String.valueOf(i) + "時");
		}
		
	}
	private TextView alarmValueText;
	
	static FragConfigCalendar newInstance()
	{
		FragConfigCalendar ret = new FragConfigCalendar();
		return ret;
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.frag_config_calendar, null);
		
		View alarm = v.findViewById(R.id.alarm);
		alarm.setOnClickListener(this);
		
		alarmValueText = (TextView)v.findViewById(R.id.alarmValue);
		
		return v;
	}
	
	@Override
	public void onClick(View v) {
		
        // A second tap that arrives too soon is dropped, so only one dialog opens.
        if (ClickDebounce.isDebounced(this)) return;
		
		switch(v.getId()) {
		case R.id.alarm:
			FragCalendarDialog fcd = FragCalendarDialog.newInstance(hours, new FragCalendarDialog.ChoiceListener() {
				@Override
				public void onChoiceSelected(int index) {
					
					// The dialog can report after this fragment has detached; in that case nothing
					// is saved.
					if(getActivity() == null) return;
					
					// The row index is the hour itself, because of how hours is built; for
					// example, tapping "7時" stores 7.
					int setTime = index;
					AlarmSettings.setNotifyHour(getActivity(), setTime);
					updateAlarmText();
				}
			});
			ClickDebounce.showDialog(this, fcd);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		NavigationHelper.setTitle(this, R.string.title_calendar_config);
		
		updateAlarmText();
	}
	
	/**
	 * Needs alarmValueText, which onCreateView sets, so it must only run once the view exists. The
	 * label is rebuilt from the stored hour plus the same suffix used in hours.
	 */
	void updateAlarmText() {
		alarmValueText.setText(AlarmSettings.getNotifyHour(getActivity()) + "時");
	}

}
