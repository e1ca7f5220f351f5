package reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteClosable;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import prefs.SessionStore;
import prefs.SettingsStore;

import app.reward.AppLinkUrls;
import app.reward.Coupon;
import app.reward.RewardActionManager;

import app.rewards.db.FailedActionStore;
import app.rewards.db.RewardDbHelper;
import app.rewards.db.RewardDbTasks;

import display.DimensionUtil;

import lifecycle.SdkLifecycle;

import overlay.OverlayView;

import fg.a_2;

import actions.RewardAction;

import config.LocalizedStrings;

import io.MissionCallback;
import io.MissionData;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.reward.rewardsdk.api.RakutenMissionEvent;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardSDKActivity;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.api.ui.RewardButtonManager;
import jp.co.valvilio.reward.rewardsdk.ui.missions.o_2;
import jp.co.valvilio.reward.rewardsdk.ui.missions.p_2;
import jp.co.valvilio.reward.rewardsdk.ui.missions.q_2;

import ks.b_2;

import net.ConnectionUtil;

import web.UrlBuilder;

import connection.ConnectionCallbacks;

import util.ActionDateFormat;
import util.AsyncRunner;
import util.Logger;
import util.MissionLauncher;

import receiver.ConnectivityReceiver;

/**
 * Reward SDK manager.
 */
public class RewardManager implements ConnectionCallbacks, SdkLifecycle, o_2 {

    /** instance of Reward Manager */
    private static RewardManager instance = null;
    /** activity is referred */
    private WeakReference activityRef = null;
    /** The mission view for displaying views. */
    private p_2 missionView = null;
    /** The overlay view for display views. */
    private OverlayView overlayView = null;
    /** The network receiver to detect the network being changed. */
    private ConnectivityReceiver networkReceiver = null;
    /** The package name of the current application. */
    private String packageName = "";
    /** The app code to determine the client application. */
    private String appCode = "";
    /** The user ID of the current user. */
    private String userId = "";
    /** The last time of session. */
    private String lastSessionTime = "";

    /**
     * The listener method called when click to close overlay view.
     */
    @Override
    public void closeOverlay() {
        // Clearing the field lets isMissionShowing report false again, so showOverlay can open a
        // new overlay. It also makes a second call do nothing.
        if (overlayView != null) {
            overlayView.close();
            overlayView = null;
        }
    }

    /**
     * The listener method called when achieving the mission required
     * @param achievementData the mission achievement data for claiming.
     */
    @Override
    public void a(MissionAchievementData achievementData) {
        // The mission view is closed and cleared before claiming, so isMissionShowing is already
        // false while the claim runs.
        dismissMission();
        achievementData.claim();
    }

    /**
     * The listener method called when clicking close on mission view.
     */
    @Override
    public void b() {
        dismissMission();
    }

    /**
     * Closes the overlay view and opens the reward portal.
     */
    @Override
    public void shutdown() {
        // The overlay is closed before the portal activity is started.
        closeOverlay();
        openPortal();
    }

    /**
     * Handle to detect the network is connected
     */
    @Override
    public void onNetworkConnected() {
        Log.d("RakutenRewardSDK", "Network Connect");
        // Re-syncs only when not already ONLINE and the reward host already holds cookies. Passing
        // false keeps the stored session time as it is.
        if (RakutenReward.getInstance().getStatus() != Status.ONLINE
                && ConnectionUtil.hasCookies(LocalizedStrings.getInstance().getString("rewardhost"))) {
            syncWithServer(false);
        }
    }

    /**
     * Handle to detect the network is disconnected
     */
    @Override
    public void onNetworkDisconnected() {
        Log.d("RakutenRewardSDK", "Network Disconnect");
        // Every disconnect forces OFFLINE; listeners are told through updateStatus.
        updateStatus(Status.OFFLINE);
    }

    /**
     * Private constructor
     */
    private RewardManager() {
    }

    /**
     * Get instance of RewardManager
     * @return instance of RewardManager
     */
    public synchronized static RewardManager getInstance() {
        // Lazily created. The synchronized modifier makes concurrent first calls share one
        // instance.
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    /**
     * Get the latest activity.
     * @return the activity.
     */
    private Activity getActivity() {
        // Returns null before any activity has been set and after the referenced activity has been
        // collected. Every caller checks for null.
        if (activityRef != null) {
            return (Activity) activityRef.get();
        }
        return null;
    }

    /**
     * to set the current activity which the SDK is setup for
     * @param activity
     */
    private void setActivity(Activity activity) {
        // The activity is held weakly so this static singleton does not keep a finished activity
        // alive.
        if (activityRef != null) {
            activityRef.clear();
        }

        activityRef = new WeakReference(activity);
    }

    /**
     * to set package name
     * @param packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * to get package name
     * @return package name
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * to set User ID to SDK
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * to get User ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * to register network changed monitor
     * @param activity
     */
    public void registerNetworkReceiver(Activity activity) {
        // Registers at most once: calls made while a receiver is held are skipped. It also needs
        // isSdkEnabled, which requires an attached activity, a valid app code and opt-in.
        if (this.isSdkEnabled() && activity != null && networkReceiver == null) {
            try {
                networkReceiver = new ConnectivityReceiver(this);
                IntentFilter filter =  new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                activity.registerReceiver(networkReceiver, filter);
            } catch (Exception e) {
                Log.w("RakutenRewardSDK", "Network monitor registered error");
            }
        }
    }

    /**
     * to unregister network changed monitor
     * @param activity
     */
    public void unregisterNetworkReceiver(Activity activity) {
        // The finally block clears the field even when unregistering throws, so a later
        // registerNetworkReceiver can create a fresh receiver.
        if (networkReceiver != null && activity != null) {
            try {
                activity.unregisterReceiver(networkReceiver);

            } catch (Exception e) {
                Log.w("RakutenRewardSDK", "Network monitor unregistered error");
            } finally {
                networkReceiver = null;
            }
        }
    }

    /**
     * to attach the resumed activity and sync with Reward server
     * @param activity
     */
    public void onActivityResumed(Activity activity) {
        //Doing on resume
        if (activity != null) {
            this.setActivity(activity);

            // No sync while the app code is invalid. App links are checked either way.
            if (RakutenReward.getInstance().getStatus() != Status.APPCODEINVALID) {
                syncWithServer(this.refreshSessionIfNeeded(activity.getApplicationContext()));
            }
            this.refreshAppLinks();
        }
    }

    /**
     * to sync with Reward server
     * @param isReset
     */
    private void syncWithServer(boolean isReset) {
        if (isSdkEnabled()) {
            // Success goes through onOnline and failure through handleSyncError. When the SDK is
            // disabled, the status becomes OFFLINE without contacting the server.
            RewardActionManager.getInstance().fetchMemberInfo(isReset, () -> {
                onOnline();
            }, responseCode -> {
                handleSyncError(responseCode);
            });
        } else {
            updateStatus(Status.OFFLINE);
        }
    }

    /**
     * to determine the sessions are expired and update new session ID if needed
     * @param context
     */
    private boolean refreshSessionIfNeeded(Context context) {
        // A new timestamp is saved only when the old session has expired, so the window runs from
        // session start rather than from each resume. For example, with 10:00 saved, a resume at
        // 10:05 returns false and keeps 10:00. A resume at 10:11 returns true and saves 10:11.
        boolean isSessionRefreshed = this.isSessionExpired(context);

        if (isSessionRefreshed) {
            String tsTime = ActionDateFormat.format(new Date());
            SessionStore.saveSessionTime(context, tsTime);
        }

        return isSessionRefreshed;
    }

    /**
     * to determine the last sessions are expired
     */
    private boolean isSessionExpired(Context context) {
        String ts = SessionStore.getSessionTime(context);
        Calendar now = Calendar.getInstance();
        // No stored time counts as expired.
        if (ts == null) {
            return true;
        }

        try {
            Calendar sessionCal = Calendar.getInstance();
            // Expired only once now is past the saved time plus 10 minutes; exactly 10 minutes
            // still counts as active. A time that cannot be parsed counts as expired, so a fresh
            // time gets written.
            sessionCal.setTime(ActionDateFormat.parse(ts));
            // add 10 minutes to saved session time
            sessionCal.add(Calendar.MINUTE, 10);

            // check session expired
            if (now.compareTo(sessionCal) <= 0) {
                return false;
            }
        } catch (ParseException e) {
            Log.w("RakutenRewardSDK", "Last Session Request Format is wrong");
        }
        return true;
    }

    /**
     * to update last session time
     */
    public void updateSessionTime() {
        // Held in memory only, not persisted. syncIfNeeded reads it.
        lastSessionTime = ActionDateFormat.format(new Date());
    }

    /**
     * to determine last session time is expired
     */
    private boolean isLastSessionExpired() {
        // Same rule as isSessionExpired, with an APPCACHEMINUTES window instead of 10 minutes. A
        // time that cannot be parsed counts as expired.
        Calendar now = Calendar.getInstance();

        try {
            Calendar sessionCal = Calendar.getInstance();
            sessionCal.setTime(ActionDateFormat.parse(lastSessionTime));
            // add the cache minutes to saved session time
            sessionCal.add(Calendar.MINUTE, RakutenMissionEvent.APPCACHEMINUTES);

            // check session expired
            if (now.compareTo(sessionCal) <= 0) {
                return false;
            }
        } catch (ParseException e) {
            Log.w("RakutenRewardSDK", "Last Session Request Format is wrong");
        }
        return true;
    }

    /**
     * to determine SDK setting
     * @param activity
     */
    public void applySettings(Activity activity) {
        if (activity != null) {
            Context context = activity.getApplicationContext();
            RakutenReward.getInstance().syncUiEnabled(SettingsStore.isUiEnabled(context));
            RakutenReward.getInstance().setOptedOut(!SettingsStore.isOptedIn(context));

            // The database is opened for writing and closed at once. Any setup the helper does on
            // open therefore happens here, before the async action tasks run.
            SQLiteClosable database = new RewardDbHelper(context).getWritableDatabase();
            database.close();

            this.dismissMission();
        }
    }

    /**
     * to set App Code for Reward SDK
     * @param appCode
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * to get App Code for Reward SDK
     */
    public String getAppCode() {
        return appCode;
    }

    /**
     * to initialize the RewardManager.
     * @param activity the current activity to attach RewardManager
     */
    public void initialize(Activity activity) {
        // The activity must not be null; it is dereferenced directly.
        this.setActivity(activity);
        final Context context = activity.getApplicationContext();
        String appcode = Coupon.load(context).getAppCode();
        String errorMsg = "Cannot support cookie correctly";

        // The encoding failure is caught first so it logs its own message. Any other failure logs
        // the generic one and initialization continues.
        try {
            Date tsTime = ActionDateFormat.toServerDate(new Date());
            ConnectionUtil.setAppCodeCookie(LocalizedStrings.getInstance().getString("rewardhost"), appcode, tsTime, ConnectionUtil.getCookieManager());
        } catch (UnsupportedEncodingException e) {
            errorMsg = "Appcode style is wrong";
            Log.w("RakutenRewardSDK", errorMsg);
        } catch (Exception e) {
            Log.w("RakutenRewardSDK", errorMsg);
        }
        // A valid app code starts as OFFLINE. ONLINE is set only after a successful sync.
        updateStatus(!Coupon.isValid(appcode) ? Status.APPCODEINVALID : Status.OFFLINE);

        // Compared before saving, so the comparison uses the previous app code. On a change,
        // cookies and saved offline actions from the old code are dropped.
        if (!appcode.equals(SessionStore.getAppCode(context))) {
            ConnectionUtil.clearCookies(LocalizedStrings.getInstance().getString("rewardhost"),ConnectionUtil.getCookieManager());
            RewardDbTasks.deleteAllActionsAsync(context);
        }

        SessionStore.saveAppCode(context, appcode);

        if (RakutenReward.getInstance().getStatus() != Status.APPCODEINVALID) {
            syncWithServer(this.refreshSessionIfNeeded(activity.getApplicationContext()));
        }

        //register receiver
        this.registerNetworkReceiver(activity);
        // Runs on its own thread.
        this.startAdvertisingIdFetch();
    }

    /**
     * to determine whether the SDK is enabled
     */
    public boolean isSdkEnabled() {
        // Without an attached activity this is false, so sync and receiver registration are
        // skipped until an activity is set.
        android.content.Context context = this.getActivity();
        if (context == null) {
            return false;
        }

        return RakutenReward.getInstance().getStatus() != Status.APPCODEINVALID
                && SettingsStore.isOptedIn(context.getApplicationContext());
    }

    /**
     * to get the tracking settings
     */
    public boolean isTrackingEnabled() {
        android.content.Context context = getActivity();
        if (context != null) {
            return SessionStore.isTrackingEnabled(context.getApplicationContext());
        }
        return false;
    }

    /**
     * to get the Mission showing status.
     */
    public boolean isMissionShowing() {
        // The mission view and the overlay block each other: neither opens while either one is
        // showing.
        return missionView != null || overlayView != null;
    }

    /**
     * to check the permission.
     */
    public boolean hasPermission() {
        Activity activity = getActivity();
        if (activity != null) {
            return DimensionUtil.hasPermission(activity);
        }
        return false;
    }

    /**
     * to start/active the tracking
     * @param enabled
     */
    public void setTracking(boolean enabled) {
        Context context = getActivity();
        if (context != null) {
            SessionStore.setTrackingEnabled(context.getApplicationContext(), enabled);
        }
    }

    /**
     * to show the settings's View
     */
    public void showSettings() {
        Activity activity = getActivity();
        if (activity != null) {
            MissionLauncher.showSettings(activity);
        }
    }

    /**
     * to close the overlay and the mission views
     */
    public void stop() {
        // close overlay view.
        closeOverlay();
        // dismiss the mission
        dismissMission();
    }

    /**
     * dismiss the continuous mission
     */
    private void dismissMission() {
        if (missionView != null) {
            missionView.close();
            missionView = null;
        }
    }

    /**
     * to send the offline actions to Reward Server side
     * @param context
     */
    private static void sendSavedActions(final Context context, Long value) {
        // The count must not be null, because the comparison unboxes it. Zero skips the database
        // listing.
        if (value != 0) {
            // fetch all offline actions from DB and send to server
            RewardDbTasks.listActionsAsync(context, action -> {
                reportActions(context, action);
            });
        }
    }
    /**
     * to open reward portal
     */
    public void openPortal() {
        try {
            // If the URL cannot be built, only a warning is logged and no activity is started.
            String portalUrl = (new UrlBuilder())
                    .host(LocalizedStrings.getInstance().getString("rewardhost"))
                    .port(LocalizedStrings.getInstance().getString("rewardapiport"))
                    .path(LocalizedStrings.getInstance().getString("rewardhome"))
                    .build();

            openWebPortal(portalUrl);
        } catch (b_2 e) {
            Log.w("RakutenRewardSDK", "Portal URL is wrong");
        }
    }

    /**
     * to open reward WebView by startActivity
     */
    public void openWebPortal(String portalUrl) {
        Activity activity = this.getActivity();
        if (activity != null) {
            // The session cookie is updated before the portal activity starts.
            this.recordSession();

            Intent intent = new Intent(activity, RakutenRewardSDKActivity.class);
            intent.putExtra("weburl", portalUrl);
            // start Activity
            activity.startActivity(intent);
        }
    }

    /**
     * to record tracking session
     */
    private void recordSession() {
        // track user landing
        Context context = this.getActivity();
        if (context != null) {
            // The session cookie is updated even when no activity is attached; only the
            // initialization step needs one.
            ConnectionUtil.initialize(context.getApplicationContext());
        }

        Date tsTime = ActionDateFormat.toServerDate(new Date());
        // update session
        ConnectionUtil.updateSessionCookie(LocalizedStrings.getInstance().getString("rewardhost"), tsTime, ConnectionUtil.getCookieManager());
    }

    /**
     * to update the current status
     * @param status the current status
     */
    public void updateStatus(Status status) {
        // The status is stored first, so syncIfNeeded and the listeners see the new value.
        // RewardButtonManager is notified only when an app listener is registered.
        RakutenReward.getInstance().setStatus(status);

        if (status == Status.ONLINE) {
            this.syncIfNeeded();
        }

        if (RakutenReward.getInstance().getListener() != null) {
            RakutenReward.getInstance().getListener().onSDKStateChanged(status);
            RewardButtonManager.getInstance().onSDKStateChanged(status);
        }

        if (status == Status.APPCODEINVALID) {
            Log.d("RakutenRewardSDK", "AppCode is invalid! Please check");
        }
    }

    /**
     * to read settings({@link SettingsStore}) before the activity on the create lifecycle
     * @param activity the current activity that RewardManager is attached
     */
    public void initializeOnCreate(Activity activity) {
        // Unlike initialize, this also sets a time cookie and the package name and does not sync.
        // It reads the previous app code before saving the new one.
        if (activity != null) {
            Context context = activity.getApplicationContext();
            this.setActivity(activity);
            RakutenReward.getInstance().syncUiEnabled(SettingsStore.isUiEnabled(context));
            RakutenReward.getInstance().setOptedOut(!SettingsStore.isOptedIn(context));

            String appcode = Coupon.load(context).getAppCode();
            String errorMsg = "Cannot support cookie correctly";

            try {
                Date tsTime = ActionDateFormat.toServerDate(new Date());
                ConnectionUtil.setAppCodeCookie(LocalizedStrings.getInstance().getString("rewardhost"), appcode, tsTime, ConnectionUtil.getCookieManager());
                ConnectionUtil.setTimeCookie(LocalizedStrings.getInstance().getString("rewardhost"), tsTime, ConnectionUtil.getCookieManager());
            } catch (UnsupportedEncodingException e) {
                errorMsg = "Appcode style is wrong";
                Log.w("RakutenRewardSDK", errorMsg);
            } catch (Exception e) {
                Log.w("RakutenRewardSDK", errorMsg);
            }

            updateStatus(!Coupon.isValid(appcode) ? Status.APPCODEINVALID : Status.OFFLINE);

            this.setPackageName(context.getPackageName());
            SQLiteClosable database = new RewardDbHelper(context).getWritableDatabase();

            String prevAppcode = SessionStore.getAppCode(context);
            // A null app code skips the clearing step.
            if (appcode != null && !appcode.equals(prevAppcode)) {
                ConnectionUtil.clearCookies(LocalizedStrings.getInstance().getString("rewardhost"), ConnectionUtil.getCookieManager());
                RewardDbTasks.deleteAllActionsAsync(context);
            }

            SessionStore.saveAppCode(context, appcode);
            database.close();

            this.dismissMission();
            this.startAdvertisingIdFetch();
        }
    }

    /**
     * to fetch the mission events when no session was recorded or the last one expired
     */
    private void syncIfNeeded() {
        Activity activity = this.getActivity();
        if (activity != null) {
            // Mission events are fetched when updateSessionTime has recorded nothing, or when the
            // recorded time is older than APPCACHEMINUTES.
            if (lastSessionTime.isEmpty() || this.isLastSessionExpired()) {
                RewardActionManager.getInstance().fetchMissionEvents();
            }
        }
    }

    /**
     * to update mission of continuous feature
     *
     * @param data the {@link MissionData}
     */
    public void showMission(MissionData data) {
        // The data must not be null. Nothing is shown while the UI is disabled, the data has no
        // mission, or another mission or the overlay is showing.
        Activity activity = getActivity();
        if (activity != null
            && SettingsStore.isUiEnabled(activity.getApplicationContext())
            && data.getMission() != null) {

            if (!isMissionShowing()) {
                missionView = q_2.a(activity, data.getMission(), data.getMissionDetail(), this);
                // The factory may return null, which leaves nothing showing.
                if (missionView != null) {
                    missionView.a();
                }
            }
        }
    }

    /**
     * to show overlay view
     *
     */
    public void showOverlay() {
        Activity activity = getActivity();
        // The overlay fills the activity's content area.
        if (activity != null && !isMissionShowing()) {
            overlayView = new OverlayView(activity, this);
            activity.addContentView(overlayView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * to save an action while offline, as long as the offline limit is not reached
     *
     * @param actionCode the action to be saved.
     */
    public void saveActionOffline(String actionCode) {
        // The saved actions are counted first. The new action is stored only if that count is
        // under the configured limit.
        Context context = getActivity();
        if (context != null) {
            final Context applicationContext = context.getApplicationContext();
            RewardDbTasks.countActionsAsync(applicationContext,
                    count -> saveOfflineAction(applicationContext, actionCode, count));
        }
    }

    /**
     * to show WebView
     *
     * @param action the action
     * @param missionCallback the listener of mission ({@link MissionCallback})
     */
    public void showWebView(String action, MissionCallback missionCallback) {
        Activity activity = this.getActivity();
        if (activity != null) {
            MissionLauncher.showWebView(activity, action, missionCallback);
        }
    }

    /**
     * to show a dialog with the given content
     *
     * @param content
     * @param listener
     */
    public void showDialog(String content, AsyncRunner.AsyncRunnerCallback listener) {
        // With no activity attached, the listener gets TRUE at once, as if the dialog had been
        // accepted.
        Activity activity = this.getActivity();
        if (activity != null) {
            MissionLauncher.showDialog(activity, content, listener);
        } else {
            listener.onResult(Boolean.TRUE);
        }
    }

    /**
     * to get current Advertising id in background thread.
     * After getting the id, to set the id to SessionStore.
     */
    private void startAdvertisingIdFetch() {
        // getActivity is read on the new thread, so the activity may already be gone by then.
        new Thread(() -> this.fetchAdvertisingId()).start();
    }

    /**
     * to get current Advertising id.
     * After getting the id, to set the id to SessionStore.
     */
    private void fetchAdvertisingId() {
        Context context = this.getActivity();
        if (context != null) {
            String advertisingId;

            try {
                a_2.a_3 advertisingIdInfo =
                        a_2.a(context);
                // An empty string is stored when b() is true, when no ID is returned, or when the
                // lookup throws. In every case the previously stored ID is overwritten.
                if (!advertisingIdInfo.b() && advertisingIdInfo.a() != null) {
                    advertisingId = advertisingIdInfo.a();
                } else {
                    advertisingId = "";
                }
                SessionStore.saveAdvertisingId(context.getApplicationContext(), advertisingId);
            } catch (Exception exception) {
                Log.w("RakutenRewardSDK", "Advertisement ID is not available");
                SessionStore.saveAdvertisingId(context.getApplicationContext(), "");
            }
        } else {
            Log.i("RakutenRewardSDK", "Activity is null");
        }
    }

    /**
     * to switch to the online status and resend the saved offline actions.
     */
    private void onOnline() {
        // ONLINE is set before the saved actions are counted and resent.
        this.updateStatus(Status.ONLINE);

        final Activity activity = this.getActivity();
        if (activity != null) {
            this.loadRemoteConfig(activity);
        }
    }

    /**
     * to count the offline actions saved in the database and send them to the server if there are any.
     *
     * @param activity
     */
    private void loadRemoteConfig(Activity activity) {
        // Counts the saved actions, then sends them when the count is non-zero.
        final Context context = activity.getApplicationContext();
        // check the number of saved actions in DB
        RewardDbTasks.countActionsAsync(context, count -> sendSavedActions(context, count));
    }

    /**
     * to update the application links.
     */
    private void refreshAppLinks() {
        Logger.log("RewardSKD", "Checking should update app link URLs");
        // New app link URLs are fetched only when the current ones have expired.
        if (AppLinkUrls.getInstance().isExpired()) {
            // check if need to get new app link urls
            RewardActionManager.getInstance().fetchAppLinks();
        }
    }

    /**
     * to handle the member info update listener.
     *
     * @param errorCode the error code from the server.
     */
    private void handleSyncError(int errorCode) {
        // HTTP 400 marks the app code invalid. Any other error means OFFLINE, which the next
        // network-connected event can retry.
        this.updateStatus(errorCode == HttpURLConnection.HTTP_BAD_REQUEST
                ? Status.APPCODEINVALID : Status.OFFLINE);
    }

    /**
     * to save offline actions to database.
     *
     * @param context    the current context.
     * @param actionName the action to be saved.
     * @param count      the current number of unsent actions.
     */
    private static void saveOfflineAction(final Context context, String actionName, Long
            count) {
        // The configured value must be an integer string, or parseInt throws. For example, with a
        // limit of 100 and 100 actions already stored, the new action is dropped without notice.
        int offlineMax =
                Integer.parseInt(LocalizedStrings.getInstance().getString("rewardactionofflinecount"));
        if (count < offlineMax) {
            //save action without connection
            RewardDbTasks.createActionAsync(context, actionName, new Date(),
                    action -> sendFailedAction(context, action));
        }
    }

    /**
     * to store the failed action.
     *
     * @param context  the current context.
     * @param action failed action to save locally.
     */
    private static void sendFailedAction(Context context, final RewardAction action) {
        // Stores the action locally through insertActionAsync; nothing is sent to the server here.
        RewardDbTasks
                .insertActionAsync(context, action, actionId -> logSavedFailedAction(actionId));
    }

    /**
     * to report all actions.
     *
     * @param context the current context.
     * @param actions list of offline actions for reporting to server.
     */
    static private void reportActions(final Context context, final List actions) {
        // Every listed element must be a RewardAction for the cast to succeed. Each action is
        // deleted whether or not it verifies, so actions that fail verification are discarded
        // rather than retried.
        for (Object o : actions) {
            RewardAction action = (RewardAction) o;
            if (FailedActionStore.verifyFailedAction(context, action)) {
                RakutenReward.getInstance().logAction(action.getActionCode());
            }
            RewardDbTasks.deleteActionAsync(context, action.getId());
        }
    }

    /**
     * to log saved failed action.
     *
     * @param actionId The id of the stored failed action.
     */
    static private void logSavedFailedAction(Long actionId) {
        Logger.log("RakutenRewardSDK", "Saved failed action code. ID: " + actionId);
    }
}
