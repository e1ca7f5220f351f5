/*
 * Custom row that shows a title, a formatted period, and either a notify button or an existing
 * alarm. Each of the four setters stores a numeric type code, the times and a title, sets expired
 * to false, and redraws through refresh. The child views are looked up in onFinishInflate, so the
 * setters must only be called after inflation. User actions go to an optional ActionListener: the
 * button, the alarm view, and the whole row when an alarm is shown.
 */
package jp.lanlebex.card.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lanlebex.card.ui.calendar.AlarmTime;
import jp.lanlebex.card.ui.calendar.DateFormatter;
import jp.lanlebex.card.ui.calendar.ViewAlarm;
import jp.lanlebex.jiriri.R;

public class ViewDateAndAlarm extends LinearLayout
{
	
    private View buttonRoot;
    private TextView titleView;
    private TextView dateView;
    private ViewAlarm alarmView;
    private View button;
    private TextView buttonText;
    private View alarmLayout;
	
	/**
	 * May be null; every click handler checks it and otherwise does nothing.
	 */
	private ActionListener listener;
	
	/**
	 * Code chosen by the setters: 1 for stamps, 2 for points, 3 for coupons, 4 for campaigns. The
	 * code is passed to DateFormatter and ViewAlarm.
	 */
	private int type;
	private String title;
	private long baseTime;
	private long startTime;
	private long endTime;
	/**
	 * Every shown setter sets this to false before redrawing.
	 */
	private boolean expired;

	public
	void setCampaign(long now, long start, long end, String title)
	{
		// Only the campaign form keeps a start time; the other setters pass 0 as startTime.
		type = 4;
		baseTime = now;
		startTime = start;
		endTime = end;
		this.title = title;
		expired = false;
		refresh();
	}
	
	public
	void setCoupon(long now, long end)
	{
		type = 3;
		baseTime = now;
		startTime = 0;
		endTime = end;
		this.title = "クーポン有効期限:";
		expired = false;
		refresh();
	}
	
	public
	void setStampExpire(long now, long end)
	{
		type = 1;
		baseTime = now;
		startTime = 0;
		endTime = end;
		this.title = "スタンプ期限:";
		expired = false;
		refresh();
	}
	
	public
	void setPointExpire(long now, long end)
	{
		type = 2;
		baseTime = now;
		startTime = 0;
		endTime = end;
		this.title = "ポイント期限:";
		expired = false;
		refresh();
	}
	
	public
	interface ActionListener
	{
		void onButtonClick();
		void onAlarmSet(int month, int day, int hour);
		void onAlarmClick();
	}
	
	public ViewDateAndAlarm(Context context)
	{
		super(context);
	}
	
	public ViewDateAndAlarm(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ViewDateAndAlarm(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected
	void onFinishInflate ()
	{
		super.onFinishInflate();
		
		buttonRoot = findViewById(R.id.buttonRoot);
		
		titleView = (TextView)findViewById(R.id.title);
		dateView = (TextView)findViewById(R.id.date);
		alarmView = (ViewAlarm)findViewById(R.id.alarm);
		button = findViewById(R.id.button);
		buttonText = (TextView)findViewById(R.id.buttonText);
		alarmLayout = findViewById(R.id.alarmLayout);
		
		// In the layout editor the views are found but no click handlers are attached.
		if (isInEditMode())
			return;
		
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onButtonClick();
			}
		});
		
		alarmView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null) {
					listener.onAlarmClick();
				}
			}
		});
	}
	
	public
	void setListener(ActionListener listener)
	{
		this.listener = listener;
	}
	
	private
	void refresh()
	{
		titleView.setText(title);
		// The date text comes from type, expired, startTime and endTime.
		dateView.setText(DateFormatter.getInstance(getContext()).formatPeriod(type, expired, startTime, endTime));
		
		// Codes 1 to 3 share one label and code 4 gets an end-date label. Codes 0 and 5 are
		// handled here even though no shown setter uses them.
		switch (type) {
		case 3:
			buttonText.setText("期限を通知");
			break;
		case 1:
			buttonText.setText("期限を通知");
			break;
		case 2:
			buttonText.setText("期限を通知");
			break;
		case 4:
			buttonText.setText("終了日を通知");
			break;
		case 0:
		case 5:
			buttonText.setText("通知");
			break;
		}
		
		// An alarm already set replaces the notify button
		if (alarmView.bind(type, baseTime)) {
			alarmLayout.setVisibility(View.VISIBLE);
			button.setVisibility(View.INVISIBLE);
			// With an alarm showing, the whole row becomes the tap target. It reports the month,
			// day and hour that AlarmTime derives from expired and endTime.
			buttonRoot.setOnClickListener(new OnClickListener()
			{	

				@Override
				public void onClick(View v)
				{
					if (listener != null) {
						AlarmTime alarmTime = new AlarmTime(expired, endTime);
						listener.onAlarmSet(alarmTime.getMonth(), alarmTime.getDay(), alarmTime.getHour());
					}
				}
			});
		} else {
			alarmLayout.setVisibility(View.INVISIBLE);
			button.setVisibility(View.VISIBLE);
			// Clearing the listener alone leaves the row clickable. setClickable(false) stops it
			// from taking taps that were meant for the visible button.
			buttonRoot.setOnClickListener(null);
			buttonRoot.setClickable(false);
		}
	}
	
}
