/*
 * Shows a debug list of alarms loaded through AlarmScheduler, with menu actions to reload the
 * list, run a fixed table of alarm-time checks, or start the alarm process. Each resume and each
 * refresh starts a LoadAlarmsTask, which loads the list on a worker thread. On the UI thread it
 * hands the list to the adapter built in onCreateView, so that view must exist before a load
 * finishes. The adapter joins the due, rung and pending lists into one index range, in that order.
 * The checks parse each case and feed calculateBaseTime into calculateAlarmTime, logging OK or the
 * failing fields.
 */
package jp.lanlebex.card.ui.calendar;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.logging.Logger;
import jp.lanlebex.card.alarm.AlarmEntry;
import jp.lanlebex.card.alarm.AlarmList;
import jp.lanlebex.card.alarm.AlarmScheduler;
import jp.lanlebex.card.ui.FragGeneralList;
import jp.lanlebex.card.ui.navigation.NavigationHelper;
import jp.lanlebex.jiriri.R;

public class FragAlarmListForDebug extends FragGeneralList
{
	// リスト
	ListView listView = null;
	
	// リストアダプタ
	AlarmListAdapter adapter;

	// このフラグメントを生成
	public static FragAlarmListForDebug newInstance() { return new FragAlarmListForDebug(); }
	
	/**
	 * Enables the options menu, so that onCreateOptionsMenu and onOptionsItemSelected get called
	 * for this fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// 親フラグメントの処理
		super.onCreate(savedInstanceState);

		// オプションメニューを使う
		setHasOptionsMenu(true);
	}
	
	
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Every resume sets the title and starts a new load, so returning to the screen always
		// reloads the alarms.
		NavigationHelper.setTitle(this, R.string.card_title_shop_message_list);
		
		// アラームリストを読み込む
		new LoadAlarmsTask(getActivity()).execute();
	}


	  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// レイアウトの読み込み
		View v = inflater.inflate(R.layout.frag_general_list_z, container, false);
		
		// アダプタの生成
		adapter = new AlarmListAdapter(getActivity());
		
		// 既にあれば消す
		if (listView != null)
		{
			// The listView field outlives the view it came from, so the old list is detached from
			// its adapter and listener before the new layout's list replaces it.
			listView.setAdapter(null);
			listView.setOnItemClickListener(null);
		}
		
		// リストビューを取得して設定
		listView = (ListView)v.findViewById(R.id.list);
		listView.setAdapter(adapter);
		
		// The empty message, the progress indicator and the list start with fixed visibilities.
		// After a load finishes, switchViewByCount is called with the adapter's item count to
		// change them.
		TextView textView = (TextView)v.findViewById(R.id.text);
		textView.setText(R.string.card_list_no_message);
		setMessageVisibility(View.GONE, textView);// 中央にメッセージ
		setProgressVisibility(View.GONE, v.findViewById(R.id.progress));
		setListVisibility(View.VISIBLE, listView);
		return v;
	}
	 
	  @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		inflater.inflate(R.menu.card_menu_alarm_list_for_debug, menu);
	}
	  
	/**
	 * Menu Item Listener
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		// Reloads asynchronously, the same way onResume does.
		case R.id.menu_refresh:		
			new LoadAlarmsTask(getActivity()).execute();
			return true;
			
		// Runs the checks on the UI thread and reports only through debug logging. Nothing on
		// screen changes.
		case R.id.menu_alarm_date_evel_test:
			runAlarmDateTests();
			return true;
			
		// Passes the hosting activity to AlarmScheduler as the context for the alarm process.
		case R.id.menu_alarm_process:
			AlarmScheduler.startAlarmProcess(getActivity());
			return false;
		}
		
		return false;
	}
	  
	/**
	 * アラームのテストをする（主にカレンダーの読み込みテスト）
	 */
	private void runAlarmDateTests()
	{
		// One check case. Its fields are the current time, the event time (a trailing " UTC" marks
		// a UTC event), the trigger string, the alarm hour and the expected alarm time. All of
		// these except the hour are strings in the yyyy/MM/dd HH:mm pattern.
		class AlarmTestCase
		{
			final String current;
			final String event;
			final String trigger;
			final int alarmHour;
			final String expected;
			
			AlarmTestCase(String c, String ev, String tr, int a, String exp) { current = c; event = ev; trigger = tr; alarmHour = a; expected = exp; }

			/**
			 * デバッグログを出力
			 */
			public void logFields()
			{
				Logger.debug("cur: " + current);
				Logger.debug("event: " + event);
				Logger.debug("trigger: " + trigger);
				Logger.debug("alarmHour: " + alarmHour);
				Logger.debug("expect: " + expected);
			}
		}
		
		// テストケース
		final AlarmTestCase[] testCases = {
				// Local
				// current,   event,   trigger,   alarmHour,   expected
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55", "-PT0M",  17, "2013/10/10 10:55"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55", "-PT0H",  17, "2013/10/10 10:55"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55", "-PT5M",  17, "2013/10/10 10:50"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55", "-PT5H",  17, "2013/10/10 05:55"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55", "-PT1D",  17, "2013/10/09 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 00:00", "-PT1D",  17, "2013/10/09 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 23:59", "-PT1D",  17, "2013/10/09 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/09 23:59", "-PT1D",  17, "2013/10/08 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55", "-PT9D",  17, "2013/10/01 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55", "-PT10D", 17, "2013/09/30 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/12/31 10:55", "-PT1m",  17, "2013/11/30 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/12/31 10:55", "-PT2m",  17, "2013/10/31 17:00"),
				// UTC
				// current,   event,   trigger,   alarmHour,   expected
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55 UTC", "-PT0M",  17, "2013/10/10 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55 UTC", "-PT0H",  17, "2013/10/10 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55 UTC", "-PT5M",  17, "2013/10/10 16:55"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55 UTC", "-PT5H",  17, "2013/10/10 12:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55 UTC", "-PT1D",  17, "2013/10/09 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 00:00 UTC", "-PT1D",  17, "2013/10/09 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 23:59 UTC", "-PT1D",  17, "2013/10/09 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/09 23:59 UTC", "-PT1D",  17, "2013/10/08 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55 UTC", "-PT9D",  17, "2013/10/01 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/10/10 10:55 UTC", "-PT10D", 17, "2013/09/30 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/12/31 10:55 UTC", "-PT1m",  17, "2013/11/30 17:00"),
				new AlarmTestCase("2014/10/11 10:55", "2013/12/31 10:55 UTC", "-PT2m",  17, "2013/10/31 17:00"),
		};
		
		// Format
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN);// no z
		// Uses the same pattern as format but parses in UTC. format parses in the device's default
		// time zone.
		SimpleDateFormat formatUtc = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN);// no z
		formatUtc.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		// Calendar
		Calendar utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Both calendars are created once and passed to every calculation, so any state a call
		// leaves in them carries over into the next case.
		Calendar localCal = Calendar.getInstance();// default tz
		
		// テストケースを動かして確認する
		for (AlarmTestCase testCase : testCases)
		{
			try
			{
				// The current time is always parsed in the local zone.
				Date cur = format.parse(testCase.current);
				Date event;
				
				// イベント日時はUTCか否か
				boolean isUtcEvent;
				// The " UTC" suffix is four characters long. For example, "2013/10/10 10:55 UTC"
				// is cut to "2013/10/10 10:55" and read as UTC, and isUtcEvent is passed to both
				// calculations.
				if (testCase.event.endsWith(" UTC"))
				{
					isUtcEvent = true;
					event = formatUtc.parse(testCase.event.substring(0, testCase.event.length() - 4));
				}
				else
				{
					isUtcEvent = false;
					// Events without the suffix are read in the device's zone.
					event = format.parse(testCase.event);
				}
					
				// ベース日付を求める
				long baseTimeL = 
						AlarmScheduler.calculateBaseTime(
								isUtcEvent, 
								testCase.alarmHour,
								utcCal,
								localCal,
								event.getTime());
			
				// テストするアラーム時刻を計算
				long checkTimeL =
						AlarmScheduler.calculateAlarmTime(
								testCase.alarmHour,
								utcCal, 
								localCal,
								baseTimeL,
								testCase.trigger,
								isUtcEvent, 
								5);
				
				// 期待値がなく、０か現在日時より後ならOK
				if ((checkTimeL == 0 || checkTimeL > cur.getTime()) && testCase.expected == null)
				{
					// Reached only when a case has no expected value and the result is 0 or later
					// than the current time. Every case in the table has an expected value, so
					// each one ends in the next branch or in the error branch.
					Logger.debug("OK");
				}
				// 現在日時より前で、期待値と一致すればOK
				else if (checkTimeL < cur.getTime() && testCase.expected != null && checkTimeL == format.parse(testCase.expected).getTime())
				{
					// A case passes only if the computed time is strictly before the case's
					// current time and equals the expected string parsed in the local zone, even
					// for UTC events. For example, trigger -PT5M on the local event 2013/10/10
					// 10:55 must give 2013/10/10 10:50.
					Logger.debug("OK");
				}
				// ERROR
				else
				{
					// Logs the case fields, then the computed time formatted in the local zone,
					// for comparison with the expected value.
					Logger.debug("##ERROR##");
					testCase.logFields();
					
					Date checkTime = new Date(checkTimeL);
					Logger.debug("actual: " + format.format(checkTime));
				}
			}
			catch (Exception e)
			{
				// A parse or calculation exception logs the case fields without an actual time,
				// and the loop goes on with the next case.
				Logger.debug("##ERROR(Exception)##");
				testCase.logFields();
			}
		}
	}
	  
	// アラームリストを読み込むタスク
	class LoadAlarmsTask extends AsyncTask<Void, Void, AlarmList>
	{
		/**
		 * Kept from construction and used on the worker thread to load the list.
		 */
		private Context context;

		public LoadAlarmsTask(Context context) { this.context = context; }

		/**
		 * Runs on a worker thread and does no view work.
		 */
		@Override
		protected AlarmList doInBackground(Void... params) 
		{
			// アラームリストを読み込む
			return loadAlarms (params);
		}

		/**
		 * Runs on the UI thread, where the adapter and views may be updated. A null result leaves
		 * the adapter with a count of 0.
		 */
		@Override
		protected void onPostExecute(AlarmList result)
		{
			onAlarmsLoaded (result);
		}

		/**
		 * アラームリストを読み込む
		 * @param params 
		 * @return　アラームリスト
		 */
		protected AlarmList loadAlarms(Void... params)
		{
			// All loading is delegated to AlarmScheduler with the stored context.
			return AlarmScheduler.loadAlarmList(context);
		}

		/**
		 * アラームの読み込みが完了した際の処理
		 * @param result　アラームリスト
		 */
		protected void onAlarmsLoaded(AlarmList result)
		{
			// アダプタにアラームリストを設定
			adapter.setAlarmList(result);
			
			// アイテムカウントから、ビューを切り替え
			switchViewByCount(adapter.getCount());
		}
	}
	
	/**
	 * AlarmListAdapter<br>
	 * アラームリストアダプタ
	 */
	public class AlarmListAdapter extends BaseAdapter
	{
		// インフレータ
		private LayoutInflater inflater;
		
		// アラームリスト
		private AlarmList alarmList;
		
		// 表示用日時フォーマット 
		private SimpleDateFormat dateFormat;
		
		
		/**
		 * ctor
		 * @param context コンテキスト
		 */
		public AlarmListAdapter(Context context)
		{
			// インフレータ
			inflater = LayoutInflater.from(context);
			
			// 日時フォーマット
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN);
		}

		/**
		 * The count is the sum of the three list sizes, in the same order getItem uses. If no list
		 * has been set, it is 0.
		 */
		@Override
		public int getCount() 
		{ 
			if (alarmList != null)
			{
				return alarmList.getDueAlarms().size() + alarmList.getRungAlarms().size() + alarmList.getPendingAlarms().size();
			}
			else
			{
				return 0;
			}
		}

		@Override
		public Object getItem(int position) 
		{ 
			// Before any load finishes there is no list, so every position gives null.
			if (alarmList == null)
			{
				return null;
			}
			
			// Subtracts the sizes of the earlier segments to get an index within one list. With 2
			// due, 3 rung and 4 pending alarms, position 4 maps to rung index 2 and position 6
			// maps to pending index 1.
			switch (getItemType (position))
			{
			case 0:
				return alarmList.getDueAlarms().get(position);
			case 1:
				return alarmList.getRungAlarms().get(position - alarmList.getDueAlarms().size());
			default:
				return alarmList.getPendingAlarms().get(position - alarmList.getDueAlarms().size() - alarmList.getRungAlarms().size());
			}
		}

		/**
		 * アイテムのアラームタイプを取得する
		 * @param position アイテムのインデックス
		 * @return アラームタイプ
		 */
		public int getItemType(int position)
		{
			// Reads alarmList without a null check, so it must only be called once a non-null list
			// has been set.
			if (position < alarmList.getDueAlarms().size())
			{
				return 0;
			}
			else
			{
				if (position < alarmList.getDueAlarms().size() + alarmList.getRungAlarms().size())
				{
					return 1;
				}
				else
				{
					// Any position at or beyond the due plus rung count, including an out-of-range
					// one, is treated as pending.
					return 2;
				}
			}
		}
		
		/**
		 * Every row reports id 0.
		 */
		@Override
		public long getItemId(int position) { return 0; }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// ビューが未生成
			final View targetView;
			// A recycled row is reused, so every field below is set again on each call to clear
			// the previous row's values.
			if (convertView == null)
			{
				// ビューの生成
				targetView = inflater.inflate(R.layout.list_alarm_z, parent, false);
						
			}
			else
			{
				// コンバートビュー
				targetView = convertView;
			}
			
			// View
			TextView alarmDateTv = (TextView)targetView.findViewById(R.id.alarmDate);
			// Each view is looked up on every call, because rows keep no holder.
			TextView eventType = (TextView)targetView.findViewById(R.id.eventType);
			TextView eventTitle = (TextView)targetView.findViewById(R.id.eventTitle);
			TextView eventBody = (TextView)targetView.findViewById(R.id.eventBody);
			TextView eventDate = (TextView)targetView.findViewById(R.id.eventDate);
			TextView adjustedEventDate = (TextView)targetView.findViewById(R.id.adjustedEventDate);
			TextView trigger = (TextView)targetView.findViewById(R.id.trigger);
			
			// アラームエントリ
			AlarmEntry entry = (AlarmEntry)getItem (position);
			
			// Entryのアラーム時刻
			alarmDateTv.setText(dateFormat.format(new Date(entry.getAlarmTime())));
			
			// タイトルとボディ
			eventTitle.setText(entry.getTitle());
			eventBody.setText(entry.getBody());
			
			// イベントタイプ
			switch (entry.getEventType())
			{
			// Event type codes 1 to 5 map to fixed labels, and any other code shows "???".
			case 1:
				eventType.setText("スタンプ期限");
				break;
			case 2:
				eventType.setText("ポイント期限");
				break;
			case 3:
				eventType.setText("クーポン期限");
				break;
			case 4:
				eventType.setText("キャンペーン終了日");
				break;
			case 5:
				eventType.setText("ユーザーイベント");
				break;
			default:
				eventType.setText("???");
				break;
			}
			
			// イベント時刻
			eventDate.setText(dateFormat.format(new Date(entry.getEventTime())));
			// The adjusted event time is shown beside the raw event time, both in the local zone.
			adjustedEventDate.setText(dateFormat.format(new Date(entry.getAdjustedEventTime())));
			
			// トリガー
			trigger.setText(entry.getTrigger());
			
			// 先頭のリストのアラームは赤で表示
			if (getItemType(position) == 0)
			{
				// Due alarms are red. Every branch sets a color, so recycled rows never keep a
				// stale one.
				alarmDateTv.setTextColor(Color.RED);
			}
			else
			{
				// 現在有効なアラームに色をつける
				if (entry == alarmList.getCurrentAlarm())
				{
					// The current alarm is matched by reference, not by value.
					alarmDateTv.setTextColor(Color.BLUE);
				}
				else
				{
					alarmDateTv.setTextColor(Color.GRAY);
				}
				
				// 2番目のリストのアラームには (RUNG=1) を付ける
				if (getItemType(position) == 1)
				{
					// The suffix is added to the date text set earlier in this call, so recycled
					// rows never collect repeated suffixes.
					alarmDateTv.setText(alarmDateTv.getText().toString() + " (RUNG=1)");
				}
			}
			
			return targetView;
		}
		
		/**
		 * アラームリストを設定
		 * @param alarmList　アラームリスト
		 */
		public void setAlarmList(AlarmList alarmList) 
		{
			// Replaces the list and notifies the list view, which then calls getCount and getView
			// again.
			this.alarmList = alarmList;
			notifyDataSetChanged();
		}
	}

}
