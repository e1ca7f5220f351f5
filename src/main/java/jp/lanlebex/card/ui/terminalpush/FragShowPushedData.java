/*
 * Full-screen dialog that lists push messages taken from an activity-scoped PushDataViewModel.
 * Each time the observed list changes, all rows are rebuilt by type: coupon, used coupon, stamp
 * history or rank, with separators between them. A PushFetchTask run is then scheduled for one
 * second later through a Handler, and at most one run is active at a time. Dismissal cancels
 * queued refreshes and finishes the host activity.
 */
package jp.lanlebex.card.ui.terminalpush;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jp.co.dorsario.gcm.terminalpush.PushMessageFromTerminal;
import jp.co.dorsario.gcm.terminalpush.PushRank;
import jp.co.dorsario.gcm.terminalpush.PushStampHistory;
import jp.lanlebex.card.db.CardDatabase2;
import jp.lanlebex.card.db.StampTypes;
import jp.lanlebex.card.image.ImageLoader;
import jp.lanlebex.card.model.StampCardInfo;
import app.api.DateUtil;
import jp.lanlebex.card.server.PushFetchTask;
import jp.lanlebex.card.ui.common.PushMessageTextBuilder;
import jp.lanlebex.jiriri.R;
import jp.lanlebex.jiriri.ZErr;
import app.databinding.ViewCouponBinding;
import app.databinding.ViewUsedCouponBinding;

public class FragShowPushedData extends DialogFragment
{
	private LayoutInflater inflater;
	private ViewGroup listContainer;
	
	private PushDataViewModel pushDataViewModel;
	
	public static
	FragShowPushedData newInstance()
	{
		FragShowPushedData ret = new FragShowPushedData();
		Bundle args = new Bundle();
		// The creation time is kept in arguments so that renderMessages can tell the first load
		// from later updates, even after recreation.
		args.putLong("created", System.currentTimeMillis());
		ret.setArguments(args);
		return ret;
	}
	
	private
	long getCreatedTime()
	{
		return getArguments().getLong("created");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		// The fetch task in refreshHandler is given the application context rather than the
		// activity.
		appContext = this.getActivity().getApplicationContext();
		inflater = LayoutInflater.from(getActivity());
		this.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        // The back key cannot close the dialog; only the button or code can.
        this.setCancelable(false);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.diagfrag_show_pushed_data, container, false);
		root.findViewById(R.id.button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// dismiss is only called while the fragment is resumed.
				if (isResumed()) {
					dismiss();
				}
			}
		});
		listContainer = (ViewGroup)root.findViewById(R.id.list);
		
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// The ViewModel is scoped to the activity, so the list is shared with it. The observer
		// follows the view lifecycle and stops when the view is destroyed.
		pushDataViewModel = new ViewModelProvider(getActivity()).get(PushDataViewModel.class);
		pushDataViewModel.getPushMessages().observe(getViewLifecycleOwner(), list -> {
			onMessagesLoaded(list);
		});
		
		// Stretches the dialog window to fill the screen in both directions.
		Dialog dialog = getDialog();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(params);
	}
	
	private
	void onMessagesLoaded(ArrayList list)
	{

		// A null list neither renders anything nor schedules a fetch.
		if (list == null) {
			return;
		}
		
		renderMessages(list);
		scheduleRefresh();
	}
	
	private
	void renderMessages(ArrayList<PushMessageFromTerminal> list)
	{
		// Each update rebuilds the whole list from scratch instead of appending.
		listContainer.removeAllViews();
		for (PushMessageFromTerminal entity : list) {
			View child = null;
			// An entity of none of these types leaves child null and is skipped.
			if (entity instanceof PushCouponMessage) {
				child = renderCouponMessage((PushCouponMessage)entity, listContainer);
			}
			if (entity instanceof PushUsedCouponMessage) {
				child = renderUsedCouponMessage((PushUsedCouponMessage)entity, listContainer);
			}
			if (entity instanceof PushStampHistory) {
				child = renderStampHistory((PushStampHistory)entity, listContainer);
			}
			if (entity instanceof PushRank) {
				child = renderRank((PushRank)entity, listContainer);
			}
			
			if (child != null) {
				// Separators go only between rows, so three rows give five views: row, separator,
				// row, separator, row.
				if (listContainer.getChildCount() > 0) {
					listContainer.addView(inflater.inflate(R.layout.card_hseparator_translucent_nospace, listContainer, false));
				}
				listContainer.addView(child);
			}
		}
		
		// Scroll to the newest entry only when the dialog was already showing
		if (System.currentTimeMillis() - getCreatedTime() > TimeUnit.SECONDS.toMillis(1)) {
			if (listContainer.getChildCount() > 0) {
				// Posting waits until layout has placed the new last row, so getTop reads its
				// final position.
				listContainer.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Relies on the list container's direct parent being a ScrollView.
						final ScrollView scrollView = (ScrollView)listContainer.getParent();
						scrollView.smoothScrollTo(0, listContainer.getChildAt(listContainer.getChildCount()-1).getTop() );
					}
				});
			}
		}
	}
	
	private
	View renderCouponMessage(PushCouponMessage s, ViewGroup listContainer)
	{
		ViewCouponBinding b = DataBindingUtil.inflate(inflater, R.layout.view_push_message_coupon, listContainer, false);
		b.messageView.setMessage(PushMessageTextBuilder.build(getActivity(), s.getCoupon(), s.getShop()));
		b.messageView.update();
		return b.getRoot();
	}

	private
	View renderUsedCouponMessage(PushUsedCouponMessage s, ViewGroup listContainer)
	{
		ViewUsedCouponBinding b = DataBindingUtil.inflate(inflater, R.layout.view_push_message_used_coupon, listContainer, false);
		b.messageView.setMessage(PushMessageTextBuilder.build(getActivity(), s.getCoupon(), s.getShop(), DateUtil.parseDate(s.getCoupon().usedDate)));
		b.messageView.update();
		// stampType may be null. The used-point line appears only for point-type coupons that have
		// usedPoint; for example, 100 gives "100ポイントで交換して利用しました".
		if (s.getCoupon().stampType != null && StampTypes.isPointType(s.getCoupon().stampType.intValue())) {
			if (s.getCoupon().usedPoint != null) {
				b.usedPointText.setVisibility(View.VISIBLE);
				b.usedPointText.setText(s.getCoupon().usedPoint + "ポイントで交換して利用しました");
			} else {
				b.usedPointText.setVisibility(View.GONE);
			}
		} else {
			b.usedPointText.setVisibility(View.GONE);
		}
		
		return b.getRoot();
		
	}
	
	private
	View renderStampHistory(PushStampHistory s, ViewGroup listContainer)
	{
		View v = inflater.inflate(R.layout.view_push_message_stamp_history, listContainer, false);
		TextView title = (TextView)v.findViewById(R.id.title);
		
		View pointLayout = v.findViewById(R.id.pointLayout);
		TextView pointText = (TextView)v.findViewById(R.id.point);
		TextView pointLabel1 = (TextView)v.findViewById(R.id.pointLabel);
		TextView pointLabel2 = (TextView)v.findViewById(R.id.pointLabel2);
		
		TextView cancel = (TextView)v.findViewById(R.id.cancel);
		
		// If the stamp card is not in the local database, the method returns null and
		// renderMessages leaves the entry out.
		StampCardInfo sc = CardDatabase2.getStampCardInfo(getActivity(), s.stampSerialId);
		
		if (sc == null) {
			return null;
		}
		
		String typeName;
		if (sc.isStamp()) {
			typeName = "スタンプ";
		} else {
			typeName = "ポイント";
		}
		
		// available == 0 hides the point block and shows the cancel text instead. Within each
		// branch, type == 0 picks the earned wording and any other value picks the used wording.
		if (s.available == 0) {
			pointLayout.setVisibility(View.GONE);
			cancel.setVisibility(View.VISIBLE);
			if (s.type == 0) {
				title.setText(s.value + typeName + "を取り消しました");
				cancel.setText("直前に獲得した" + s.value + typeName + "を取り消しました");
			} else {
				title.setText(s.value + typeName + "の利用を取り消しました");
				cancel.setText("直前に利用した" + s.value + typeName + "を元に戻しました。");
			}
		} else {
			pointLayout.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.GONE);
			if (s.type == 0) {
				title.setText(s.value + typeName + "獲得しました");
				pointText.setText(String.valueOf(s.value));
				pointLabel1.setText(typeName);
				pointLabel2.setText("獲得しました");
			} else {
				title.setText(s.value + typeName + "利用しました");
				pointText.setText(String.valueOf(s.value));
				pointLabel1.setText(typeName);
				pointLabel2.setText("利用しました");
			}
		}
		
		return v;
	}
	
	private
	View renderRank(PushRank s, ViewGroup listContainer)
	{
		View v = inflater.inflate(R.layout.view_push_message_rank, listContainer, false);
		
		ImageView rankImage = (ImageView)v.findViewById(R.id.rankBadgeImage);
		TextView rankMsg1 = (TextView)v.findViewById(R.id.rankMsg1);
		TextView rankMsg2 = (TextView)v.findViewById(R.id.rankMsg2);
		
		// The badge comes from rankImageUrl1, and the two texts are shown as they arrive.
		ImageLoader.getInstance(getActivity()).load(rankImage, null, s.rankImageUrl1, ImageLoader.ImageType.TYPE_STAMP, false, null);
		rankMsg1.setText(s.rankString1);
		rankMsg2.setText(s.rankString2);
		
		return v;
	}
	
	Context appContext;
	// Starts a fetch; a request arriving during a running fetch is replayed once it finishes
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshHandler.removeMessages(0);
			if (fetchTask != null) {
				// Remembers that a request came in during a run, so that request is replayed once
				// after the run.
				pendingRefresh = true;
			} else {
				pendingRefresh = false;
				fetchTask = PushFetchTask.getInstance(appContext);
				fetchTask.run(new PushFetchTask.Callback() {
					@Override
					public void onFinished(ZErr err) {
						// Clearing fetchTask first lets the replayed message start a new run
						// instead of being deferred again.
						fetchTask = null;
						if (pendingRefresh)
							refreshHandler.sendEmptyMessage(0);
					}
				});
			}
		}
	};
	PushFetchTask fetchTask;

	boolean pendingRefresh;
	
	/**
	 * Restarts a one-second timer on each new list. For example, three lists arriving within 0.5 s
	 * lead to a single fetch, one second after the last list.
	 */
	private void scheduleRefresh() {
		pendingRefresh = false;
		refreshHandler.removeMessages(0);
		refreshHandler.sendEmptyMessageDelayed(0, 1000);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		
		// A run still in progress then finishes without replaying, because pendingRefresh is
		// false.
		pendingRefresh = false;
		refreshHandler.removeMessages(0);
		
		Activity a = this.getActivity();
		if (a != null) {
			// Closing the dialog also finishes the activity that hosts it.
			a.finish();
		}
	}
}
