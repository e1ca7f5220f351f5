/*
 * Alert dialog that lists shop names and opens the card view for the chosen shop. The ids and
 * names travel in the arguments bundle, so they are still there if the dialog is recreated. A tap
 * starts the Listener activity in a new task with action "action.viewCard" and the matching
 * shopId.
 */
package jp.lanlebex.card.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.navigation.ActivityNavigator;

import jp.lanlebex.jiriri.Listener;
import jp.lanlebex.jiriri.R;

public class DiagFragShopChooser extends DialogFragment
{
	/**
	 * shopIds and shopNames are parallel arrays: ids[i] must belong to names[i], and ids must be
	 * at least as long as names.
	 */
	public static DiagFragShopChooser newInstance (int[] shopIds, String[] shopNames) {
		DiagFragShopChooser ret = new DiagFragShopChooser();
		Bundle args = new Bundle();
		args.putIntArray("ids", shopIds);
		args.putStringArray("names", shopNames);
		ret.setArguments(args);
		return ret;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		final String[] names = getArguments().getStringArray("names");
		builder.setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row in names, and it picks the id at the same index; for
				// example, the second name maps to ids[1].
				int shopId = getArguments().getIntArray("ids")[which];
				
	            Intent intent = new Intent(getActivity(), Listener.class);
	            intent.setAction("action.viewCard");
	            intent.putExtra("shopId", shopId);
	            // Requests a new task for the started activity.
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            ActivityNavigator.startActivitySafely(DiagFragShopChooser.this, intent);
			}
		});
		// Cancelling, for example with the back key, simply dismisses without starting anything.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismiss();
			}
		});
		builder.setTitle(R.string.notification_loc_shop_select_title);
		
		return builder.create();
	}
}
