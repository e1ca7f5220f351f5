/*
 * Builds and sends the reward API requests (member info, mission list, mission events, log action,
 * present UI, client error and app links) and receives their results in its own onSuccess and
 * onError, since it passes itself as the callback of each request it creates. Every request gets a
 * random UUID id and is stored in the requests map before it goes out. The callbacks look the
 * request up by that tag, remove it and branch on the request or response type. Log-action calls
 * also register the caller's API listener under the same id, so the outcome, a retry or a final
 * error can be reported to it. A pending flag keeps member info requests from overlapping.
 */
package app.reward;

import android.util.Log;

import core.RewardManager;

import function.AcceptMode;

import strings.LocalizedStrings;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.valvilio.reward.rewardsdk.api.RakutenMissionEvent;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.config.RewardConfiguration;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardApiListener;
import jp.co.valvilio.reward.rewardsdk.api.status.RakutenRewardApiError;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.api.ui.RewardButtonManager;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ErrorCallback;
import callbacks.ErrorListener;
import callbacks.SuccessCallback;
import callbacks.SuccessListener;

import util.ActionDateFormat;
import util.AppLog;
import util.RequestHeaders;

import request.ActionRequest;
import request.AppLinkRequest;
import request.BaseRequest;
import request.HttpMethod;
import request.MemberInfoRequest;
import request.MissionEventRequest;
import request.MissionListRequest;
import request.PresentUiRequest;

import io.AppLinksResponse;
import io.AchievementsResponse;
import io.InvalidDetails;
import io.LogActionResponse;
import io.MissionEventsResponse;
import io.PopupInfo;

import errorlog.LogClientErrorRequest;

import error.RequestError;

import url.UrlBuilder;

import tracking.AnalyticsTracker;

import error.CryptoException;

/**
 *
 * Class handling the requests of the reward API and their responses:
 * Log Action, Member Info, Missions, Mission Events, App Links, Present UI and Client Error
 *
 */
public class RewardActionManager implements SuccessCallback, ErrorCallback{

    /**
     * Lazily created by getInstance and shared by every caller of that accessor.
     */
    private static RewardActionManager instance;
    /**
     * In-flight requests keyed by their UUID id; an entry is added before each request is sent and
     * removed in onSuccess or onError when its tag comes back, which is how a result is matched to
     * the request that produced it.
     */
    private final Map requests;
    /**
     * API listeners of log-action calls keyed by the id of their ActionRequest; entries are only
     * added through notifyListener, so a null listener is never stored, which ConcurrentHashMap
     * would reject.
     */
    private final Map listeners;
    /**
     * True from the moment a member info request is sent until onSuccess or onError handles that
     * request; while it is set, fetchMemberInfo sends nothing.
     */
    private boolean memberInfoPending;

    public RewardActionManager(){
        requests = new ConcurrentHashMap();
        listeners = new ConcurrentHashMap();
        memberInfoPending = false;
    }

    /**
     * Synchronized so two threads cannot each create an instance on first access.
     */
    public synchronized static RewardActionManager getInstance(){
        if(instance == null){
            instance = new RewardActionManager();
        }
        return instance;
    }

    /**
     * Fetch member info, unless a member info request is still pending
     *
     * @param initial whether to add the init flag to the request
     * @param success callback for successful request
     * @param failure callback receiving the error code of a failed request
     */
    public void fetchMemberInfo(final boolean initial, final SuccessListener success, final ErrorListener failure) {
        try{
            // The URL is built before the pending check, so an invalid URL is logged even when no
            // request would be sent.
            UrlBuilder urlBuilder = new UrlBuilder()
                    .host((String) LocalizedStrings.getInstance().get("rewardhost"))
                    .port((String)LocalizedStrings.getInstance().get("rewardapiport"))
                    .path((String) LocalizedStrings.getInstance().get("rewardmemberinfo"));
            // Adds init=true to the query only for the initial fetch.
            if(initial){
                urlBuilder.param("init", "true");
            }
            // Only one member info request at a time: a call made while one is pending returns
            // without sending, and its success and failure listeners are never called.
            if(!memberInfoPending){
                memberInfoPending = true;
                requestMemberInfo(urlBuilder.build(), success, failure);
            }
        }catch(CryptoException ce){
            Log.w("RakutenRewardAction", "MemberInfo URL is invalid");
        }
    }

    /**
     *
     * Send request to get member info from SDK API and notify callers
     *
     * @param requestUrl full member info request URL
     * @param listener success listener
     * @param failure failed listener
     */
    private void requestMemberInfo(String requestUrl, final SuccessListener listener, final ErrorListener failure){
        // This manager is passed as both request callbacks so the result arrives in onSuccess or
        // onError; the caller's listeners are handed to the request itself, since onSuccess and
        // onError here never call them.
        MemberInfoRequest request = new MemberInfoRequest(UUID.randomUUID().toString(), this,
                this, listener, failure);
        // Stored before execute so the callback can find it by id even if the response returns at
        // once.
        requests.put(request.getId(), request);
        request.execute(requestUrl, HttpMethod.GET, RequestHeaders.defaults());
    }

    public void fetchMissionList(final SuccessListener success){
        try{
            // Read from the static field, which keeps its default until RewardAppInfo has been
            // created.
            int deviceType = RewardAppInfo.getDeviceType();
            String requestUrl = new UrlBuilder()
                    .host((String) LocalizedStrings.getInstance().get("rewardhost"))
                    .port((String)LocalizedStrings.getInstance().get("rewardapiport"))
                    .path((String) LocalizedStrings.getInstance().get("rewardmissions"))
                    .param("sdkVersion", RakutenReward.getInstance().getVersion())
                    .param("deviceType", Integer.toString(deviceType))
                    .build();
            MissionListRequest request = new MissionListRequest(UUID.randomUUID().toString(), this,
                    this, success);
            requests.put(request.getId(), request);
            request.execute(requestUrl, HttpMethod.GET, RequestHeaders.defaults());
        }catch(CryptoException ce){
            Log.w("RakutenRewardAction", "Mission List URL is invalid");
        }
    }

    public void fetchMissionEvents(){
        try{
            String requestUrl = new UrlBuilder()
                    .host((String) LocalizedStrings.getInstance().get("rewardhost"))
                    .port((String)LocalizedStrings.getInstance().get("rewardapiport"))
                    .path((String) LocalizedStrings.getInstance().get("rewardmissionevent"))
                    .build();
            // onSuccess handles a MissionEventsResponse by updating the mission events and then
            // the session time.
            MissionEventRequest request = new MissionEventRequest(UUID.randomUUID().toString(), this, this);
            requests.put(request.getId(), request);
            request.execute(requestUrl, HttpMethod.GET, RequestHeaders.defaults());
        }catch(CryptoException ce){
            Log.w("RakutenRewardAction", "Mission Event URL is invalid");
        }
    }

    public void callLogAction(final String actionCode, final int retryCount, final RakutenRewardApiListener listener){
        // With the SDK enabled, the action first goes through RewardManager's dialog check; the
        // Boolean it yields decides in handleActionCheck whether the action is posted.
        if(RewardManager.getInstance().isSdkEnabled()){
            AppLog.log("RakutenRewardAction",
                    "Checking whether should call LogAction API for actioncode [" + actionCode + "]");
            RewardManager.getInstance().showDialog(actionCode, new AcceptMode() {
                @Override
                public void accept(final Object result) {
                    handleActionCheck(actionCode, retryCount, listener, (Boolean)result);
                }
            });
        }else{
            Log.w("RakutenRewardAction", "SDK key is invalid or disable reward feature");
            // With the SDK off nothing is sent: the listener gets INVALID_APP_CODE when the status
            // is APPCODEINVALID and SDK_FEATURE_DISABLED in every other case.
            notifyListener(listener,
                    RakutenReward.getInstance().getStatus() == Status.APPCODEINVALID ?
                            new AcceptMode() {
                                @Override
                                public void accept(final Object listener) {
                                    notifyInvalidAppCode((RakutenRewardApiListener) listener);
                                }
                            }
                    :
                            new AcceptMode() {
                                @Override
                                public void accept(final Object listener) {
                                    notifyFeatureDisabled((RakutenRewardApiListener) listener);
                                }
                            });
        }
    }

    private void handleActionCheck(final String actionCode, final int retryCount,
                           final RakutenRewardApiListener listener, Boolean accept){
        if(accept){
            AppLog.log("RakutenRewardAction", "Calling LogAction API for actioncode ["
                    + actionCode + "]");
            // When the reward host is reachable the action is posted at once; otherwise member
            // info is fetched first and the action is posted only after that fetch succeeds.
            boolean available = AnalyticsTracker.isReachable((String)LocalizedStrings.getInstance()
                    .get("rewardhost"));
            if(available){
                postAction(actionCode, retryCount, listener);
            }else{
                /*
                 * Fetch member info first, then post the action
                 */
                fetchMemberInfo(false, new SuccessListener() {
                    @Override
                    public void accept() {
                        // Runs only if this call actually started the member info request; if one
                        // was already pending, neither listener fires and the action is not
                        // posted.
                        retryAction(actionCode, retryCount, listener);
                    }
                }, new ErrorListener() {
                    @Override
                    public void accept(final int code) {
                        // A member info failure ends this attempt with UNEXPECTED_ERROR; no retry
                        // is started from here.
                        reportMemberInfoFailure(listener, code);
                    }
                });
            }
        }else{
            // A false check result sends no request and reports MISSION_REACHED_CAP to the
            // listener.
            AppLog.log("RakutenRewardAction",
                    "Not calling LogAction API for actioncode ["
                    + actionCode + "]");
            notifyListener(listener, new AcceptMode() {
                @Override
                public void accept(final Object listener) {
                    notifyCapExceeded((RakutenRewardApiListener) listener);
                }
            });
        }
    }

    /**
     * Posts with the same retry count; the count only rises in onError.
     */
    private void retryAction(String actionCode, int retryCount, RakutenRewardApiListener listener){
        postAction(actionCode, retryCount, listener);
    }

    private void postAction(String actionCode, int retryCount, final RakutenRewardApiListener listener){
        try{
            String requestUrl = new UrlBuilder()
                    .host(LocalizedStrings.getInstance().get("rewardhost"))
                    .port(LocalizedStrings.getInstance().get("rewardapiport"))
                    .path(LocalizedStrings.getInstance().get("rewardaction"))
                    .build();
            // The success listener is null, so success reaches the caller only through onSuccess
            // and the listener registered below; the error listener turns specific HTTP codes into
            // API errors in handleActionFailure.
            final ActionRequest request = new ActionRequest(UUID.randomUUID().toString(), this, this,
                    null,
                    new ErrorListener() {
                @Override
                public void accept(final int code) {
                    handleActionFailure(listener, code);
                }
            });
            // Retry count and action code ride on the request so onError can call callLogAction
            // again with the count plus one and the same code.
            request.setRetryCount(retryCount);
            request.setActionCode(actionCode);
            // Both maps are filled before send so onSuccess and onError can find the request and
            // its listener by id.
            requests.put(request.getId(), request);
            notifyListener(listener, new AcceptMode() {
                @Override
                public void accept(final Object listener) {
                    // Registration happens inside notifyListener, so a null caller listener is
                    // simply never registered.
                    registerListener(request, (RakutenRewardApiListener) listener);
                }
            });

            // The body carries the action code, the SDK version and the device type, the latter as
            // a string.
            JSONObject body = new JSONObject();
            body.put("actionCode", actionCode);
            body.put("sdkVersion", RakutenReward.getInstance().getVersion());
            body.put("deviceType", Integer.toString(RewardAppInfo.getDeviceType()));

            // Action-specific headers come from RequestHeaders.forAction instead of the defaults
            // the other requests use.
            request.send(requestUrl, HttpMethod.POST, RequestHeaders.forAction(actionCode),
                    body.toString());
        }catch(CryptoException ce){
            Log.w("RakutenRewardAction", "Action URL is invalid");
        }catch(JSONException je){
            Log.w("RakutenRewardAction", "Claim post data is invalid");
        }
    }

    private void removeListener(RakutenRewardApiListener callback){
        // Matches by identity and removes the first entry holding this listener; removing during
        // iteration is allowed because ConcurrentHashMap iterators are weakly consistent and do
        // not throw ConcurrentModificationException.
        Iterator iter = listeners.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry<String, RakutenRewardApiListener> entry = (Map.Entry<String, RakutenRewardApiListener>) iter.next();
            if(entry.getValue() == callback){
                listeners.remove(entry.getKey());
                AppLog.log("RakutenRewardAction", "Removed listener for action");
                // Stops after one match, so if the same listener is registered for several
                // requests the other entries remain.
                break;
            }
        }
    }

    /**
     * Null listener is simply ignored
     *
     * @param listener listener for valid calls
     * @param accept method to apply if calling
     */
    private void notifyListener(Object listener, AcceptMode accept){
        // Every listener callback in this class goes through here, which keeps null listeners out
        // of the listeners map and out of the onError calls below.
        if(listener != null){
            accept.accept(listener);
        }
    }

    private static void showPortal(){
        RewardManager.getInstance().openPortal();
    }

    /**
     * Each of these helpers calls onError on a non-null listener with one fixed error and is only
     * reached through notifyListener.
     */
    private static void notifyInvalidAppCode(RakutenRewardApiListener callback){
        callback.onError(RakutenRewardApiError.INVALID_APP_CODE);
    }

    private static void notifyFeatureDisabled(RakutenRewardApiListener callback){
        callback.onError(RakutenRewardApiError.SDK_FEATURE_DISABLED);
    }

    private static void notifyUserNotConsent(RakutenRewardApiListener callback){
        callback.onError(RakutenRewardApiError.USER_NOT_CONSENT);
    }

    private static void notifyInvalidActionCode(RakutenRewardApiListener callback){
        callback.onError(RakutenRewardApiError.INVALID_ACTION_CODE);
    }

    private static void notifyCapExceeded(RakutenRewardApiListener callback){
        callback.onError(RakutenRewardApiError.MISSION_REACHED_CAP);
    }

    /**
     * notifyGenericError and notifyUnexpectedError send the same UNEXPECTED_ERROR, just as
     * notifyCapExceeded and notifyMissionCapReached both send MISSION_REACHED_CAP; they differ
     * only in the path that calls them.
     */
    private static void notifyGenericError(RakutenRewardApiListener callback){
        callback.onError(RakutenRewardApiError.UNEXPECTED_ERROR);
    }

    private static void notifyUnexpectedError(RakutenRewardApiListener callback){
        callback.onError(RakutenRewardApiError.UNEXPECTED_ERROR);
    }

    private static void notifyMissionCapReached(RakutenRewardApiListener callback){
        callback.onError(RakutenRewardApiError.MISSION_REACHED_CAP);
    }

    private void handleActionFailure(RakutenRewardApiListener listener, int httpCode){
        // Only HTTP 451 and 400 produce a specific error here; any other code notifies nothing and
        // keeps the listener registered.
        switch(httpCode){
            // 451 maps to USER_NOT_CONSENT.
            case 451:
                notifyListener(listener, new AcceptMode() {
                    @Override
                    public void accept(final Object listener) {
                        notifyUserNotConsent((RakutenRewardApiListener) listener);
                    }
                });
                // The listener is removed after being told, so a later callback for this request
                // finds no listener to notify again.
                removeListener(listener);
                return;
            // 400 maps to INVALID_ACTION_CODE; control then falls into default, which only
            // returns.
            case HttpURLConnection.HTTP_BAD_REQUEST:
                notifyListener(listener, new AcceptMode() {
                    @Override
                    public void accept(final Object listener) {
                        notifyInvalidActionCode((RakutenRewardApiListener) listener);
                    }
                });
                removeListener(listener);
            default:
                return;
        }
    }

    /**
     * Reports UNEXPECTED_ERROR whatever code the member info request failed with, e.g. a 500 and a
     * 404 give the same error.
     */
    private void reportMemberInfoFailure(RakutenRewardApiListener listener, int errorCode){
        Log.w("RakutenRewardAction",
                "Failed to get memberinformation when posting action");
        notifyListener(listener, new AcceptMode() {
            @Override
            public void accept(final Object listener) {
                notifyUnexpectedError((RakutenRewardApiListener) listener);
            }
        });
    }

    /**
     * Opening the portal has no caller listener, so this failure is only logged.
     */
    private static void reportPortalMemberInfoFailure(int errorCode){
        Log.w("RakutenRewardAction",
                "Failed to get memberinformation when opening portal");
    }

    /**
     * Keyed by the request id, the same tag that onSuccess and onError receive, which is how the
     * result finds this listener.
     */
    private void registerListener(ActionRequest request, RakutenRewardApiListener listener){
        listeners.put(request.getId(), listener);
    }

    /**
     * Stores the user on the SDK instance before notifying, so anyone reading it from a
     * notification sees the new value.
     */
    private void updateUser(RakutenRewardUser user){
        RakutenReward.getInstance().setUser(user);
        notifyUserUpdated(user);
    }

    /**
     * The app listener is optional; the reward button manager is notified in every case.
     */
    private void notifyUserUpdated(RakutenRewardUser user){
        if(RakutenReward.getInstance().getListener() != null){
            RakutenReward.getInstance().getListener().onUserUpdated(user);
        }
        RewardButtonManager.getInstance().onUserUpdated(user);
    }
    /**
     * Same order as user updates: the optional app listener first, then the reward button manager.
     */
    private void notifyUnclaimedAchievement(MissionAchievementData achievement){
        if(RakutenReward.getInstance().getListener() != null){
            RakutenReward.getInstance().getListener().onUnclaimedAchievement(achievement);
        }
        RewardButtonManager.getInstance().onUnclaimedAchievement(achievement);
    }

    /**
     * For request callback
     *
     * @param tag identification of the data
     * @param error error from the failed request
     */
    @Override
    public void onError(String tag, RequestError error){
        // Unknown tags, such as a second callback for a request already handled, are ignored.
        BaseRequest request = (BaseRequest)requests.get(tag);
        if(request != null){
            requests.remove(tag);
            if(request instanceof MemberInfoRequest){
                Log.d("RakutenRewardAction", "MemberInfo Request Failed");
                // Clearing the flag lets the next fetchMemberInfo call send again.
                memberInfoPending = false;
            }else if(request instanceof ActionRequest){
                // The listener is removed before any retry; the retry posts a new ActionRequest
                // under a new id and registers the listener again there.
                RakutenRewardApiListener listener = (RakutenRewardApiListener)listeners.get(tag);
                listeners.remove(tag);
                ActionRequest actionRequest = (ActionRequest)request;
                Log.w("RakutenRewardAction", "LogAction failed for actionCode ["
                        + actionRequest.getActionCode() + "]");
                int retryCount = actionRequest.getRetryCount();
                // Retries while the count is below the configured try count; e.g. with 3
                // configured and a first call at 0, failures at 0, 1 and 2 each start a new
                // attempt and the failure at 3 ends it, four requests in all. Each retry goes
                // through callLogAction, so the SDK check and dialog run again.
                if(retryCount < Integer.parseInt(LocalizedStrings.getInstance().get("rewardactiontrytimes"))){
                    callLogAction(actionRequest.getActionCode(), ++retryCount, listener);
                }else{
                    Log.d("RakutenRewardAction", "Action Failed: " + retryCount + " times");
                    notifyListener(listener, new AcceptMode() {
                        @Override
                        public void accept(final Object listener) {
                            notifyGenericError((RakutenRewardApiListener) listener);
                        }
                    });
                    // After the final failure the action code is handed to
                    // RewardManager.sendAction, after the listener has been told.
                    RewardManager.getInstance().sendAction(actionRequest.getActionCode());
                }
            }else if(request instanceof LogClientErrorRequest){
                // nothing to do for a failed client error log
            }
        }
    }

    public void fetchAppLinks(){
        try{
            // This URL is used as it stands from the strings, not assembled with UrlBuilder, and
            // any exception here is only logged.
            String requestUrl = (String) LocalizedStrings.getInstance().get("rewardopenurl");

            AppLog.log("RakutenRewardAction", "Fetching: " + requestUrl);

            // Only one callback is passed, unlike the other requests; the result is handled in
            // onSuccess as an AppLinksResponse.
            AppLinkRequest request = new AppLinkRequest(UUID.randomUUID().toString(), this);
            requests.put(request.getId(), request);
            request.fetch(requestUrl, HttpMethod.GET);
        }catch(Exception ce){
            Log.w("RakutenRewardAction", "Failed to get app link URLs");
        }
    }

    public void presentUi(String actionCode){
        try{
            String requestUrl = new UrlBuilder()
                    .host((String) LocalizedStrings.getInstance().get("rewardhost"))
                    .port((String)LocalizedStrings.getInstance().get("rewardapiport"))
                    .path((String) LocalizedStrings.getInstance().get("rewardpresentui"))
                    .build();

            PresentUiRequest request = new PresentUiRequest(UUID.randomUUID().toString(), this, this);
            requests.put(request.getId(), request);

            JSONObject body = new JSONObject();
            // The JSON key for the action code is itself read from the strings, unlike the fixed
            // actionCode key in postAction.
            body.put((String) LocalizedStrings.getInstance().get("rewardactioncode"), actionCode);

            request.send(requestUrl, HttpMethod.POST, RequestHeaders.defaults(), body.toString());
        }catch(CryptoException ce){
            Log.w("RakutenRewardAction", "Present UI log URL is invalid");
        }catch(JSONException je){
            Log.w("RakutenRewardAction", "Present UI post data is invalid");
        }
    }

    public void claimReward(final String mission_name, final Date actionDate, final boolean background){
        // The claim page or portal opens when tracking is off, the user is signed in, permission
        // is missing or the call comes from the background; only a signed-out foreground user with
        // tracking on and permission granted gets the overlay instead.
        if(!RewardManager.getInstance().isTrackingEnabled() || RakutenReward.getInstance().getUser().isSignin() ||
                !RewardManager.getInstance().hasPermission() || background){
            // Signed-in users get a claim URL whose path ends with the mission name and then the
            // action date formatted by ActionDateFormat.formatForClaim; everyone else in this
            // branch goes through requestPortal.
            if (RakutenReward.getInstance().getUser().isSignin()) {
                try {
                    String requestUrl = new UrlBuilder()
                            .host((String) LocalizedStrings.getInstance().get("rewardhost"))
                            .port((String) LocalizedStrings.getInstance().get("rewardapiport"))
                            .path((String) LocalizedStrings.getInstance().get("rewardclaim"))
                            .path(mission_name)
                            .path(ActionDateFormat.formatForClaim(actionDate))
                            .build();
                    RewardManager.getInstance().openWebPortal(requestUrl);
                } catch (CryptoException ce) {
                    Log.w("RakutenRewardAction", "Claim URL is invalid");
                }
            } else {
                requestPortal();
            }
        }else{
            // Tracking is switched off before the overlay is shown.
            RewardManager.getInstance().setTracking(false);
            RewardManager.getInstance().showOverlay();
        }
    }

    public void requestPortal(){
        boolean available = AnalyticsTracker.isReachable((String)LocalizedStrings.getInstance()
                .get("rewardhost"));
        // A reachable host opens the portal directly; otherwise the portal opens only after a
        // member info fetch succeeds, and not at all if one is already pending or the fetch fails.
        if(available){
            RewardManager.getInstance().openPortal();
        }else{
            /*
             * Fetch member info first and open portal after successful fetch
             */
            fetchMemberInfo(false, new SuccessListener() {
                @Override
                public void accept() {
                    showPortal();
                }
            }, new ErrorListener() {
                @Override
                public void accept(final int error) {
                    reportPortalMemberInfoFailure(error);
                }
            });
        }
    }

    public void sendClientError(JSONObject body){
        // Sends only when the configuration enables client error logging; otherwise the body is
        // dropped without a log.
        if(RewardConfiguration.getInstance().isClienterror()) {
            try {
                String requestUrl = new UrlBuilder()
                        .host((String) LocalizedStrings.getInstance().get("rewardhost"))
                        .port((String) LocalizedStrings.getInstance().get("rewardapiport"))
                        .path((String) LocalizedStrings.getInstance().get("rewardclienterror"))
                        .build();
                // A failed send reaches the empty LogClientErrorRequest branch in onError and is
                // not retried.
                LogClientErrorRequest request = new LogClientErrorRequest(UUID.randomUUID()
                        .toString(), this, this);
                requests.put(request.getId(), request);

                request.send(requestUrl, HttpMethod.POST, RequestHeaders.defaults(),
                        body.toString());
            } catch (CryptoException ce) {
                Log.w("RakutenRewardAction", "Client Error Log URL is invalid");
            }
        }
    }

    /**
     * For request callback
     *
     * @param tag identification of the request
     * @param json JSON data from the successful request
     */
    @Override
    public void onSuccess(String tag, JSONObject json){
        final BaseRequest request = (BaseRequest)requests.get(tag);
        PopupInfo popup;
        if(request != null){
            if(request instanceof MemberInfoRequest){
                // The flag is cleared before parsing, so even a parse that throws leaves member
                // info fetchable again.
                memberInfoPending = false;
            }
            // The branches below follow the runtime type parseResponse returns, not the request
            // type; a response of any other type is dropped once the request is removed.
            Object response = request.parseResponse(json);
            requests.remove(tag);
            // A user response replaces the stored user and notifies the listeners.
            if(response instanceof RakutenRewardUser){
                RakutenRewardUser user = (RakutenRewardUser)response;
                updateUser(user);
            }else if(response instanceof LogActionResponse){
                // Read and removed before use, so this path tells the listener at most once.
                final RakutenRewardApiListener listener = (RakutenRewardApiListener)listeners.get(tag);
                listeners.remove(tag);
                LogActionResponse actionResponse = (LogActionResponse)response;
                RakutenRewardUser user = RakutenReward.getInstance().getUser();
                RakutenRewardUser member = actionResponse.getMember() != null ?
                        actionResponse.getMember().toUser() : null;
                // Both the popup flag and a non-null popup are needed; its achievement is
                // announced first, and the mission is shown, followed by presentUi when UI is
                // enabled, only if shouldShow holds.
                if(actionResponse.hasPopup() && actionResponse.getPopup() != null){
                    popup = actionResponse.getPopup();
                    //achievement notification
                    notifyUnclaimedAchievement(popup.getAchievement());

                    if(popup.shouldShow()){
                        RewardManager.getInstance().showMission(popup);
                        if(RakutenReward.getInstance().isUiEnabled()) {
                            presentUi(popup.getActionCode());
                        }
                    }
                }
                // The current user's achievements list is copied onto the member before equals, so
                // the comparison and any update keep the list already held; an equal member
                // triggers no update.
                if(member != null){
                    member.setAchievementsList(user.getAchievementsList());
                    if(!user.equals(member)){
                        updateUser(member);
                    }
                }
                final String actionCode;
                // The popup's action code, when present, takes precedence over the one stored on
                // the request; the assert is checked only when assertions are enabled.
                if(actionResponse.getPopup() != null && actionResponse.getPopup().getActionCode() != null){
                    actionCode = actionResponse.getPopup().getActionCode();
                }else{
                    assert request instanceof ActionRequest;
                    actionCode = ((ActionRequest)request).getActionCode();
                }
                final InvalidDetails details = actionResponse.getDetails();
                // Details marked invalid are reported as MISSION_REACHED_CAP; any other case,
                // including null details, calls onSuccess.
                notifyListener(listener, details != null && details.isInvalid() ?
                        new AcceptMode() {
                            @Override
                            public void accept(final Object listener) {
                                notifyMissionCapReached((RakutenRewardApiListener) listener);
                            }
                        }
                        : new AcceptMode() {
                            @Override
                            public void accept(final Object listener) {
                                ((RakutenRewardApiListener)listener).onSuccess();
                            }
                        });
                AppLog.log("RakutenRewardAction", "LogAction with actioncode [" + actionCode +
                        "] success. InvalidDetails [" + (details != null ? details.toString() : "") + "]");
                // The web view is shown in every case with the chosen action code; the details
                // passed may be null.
                RewardManager.getInstance().showWebView(actionCode, details);
            }else if(response instanceof AchievementsResponse){
                RakutenRewardUser user = RakutenReward.getInstance().getUser();
                // The list is replaced on the current user object itself, and updateUser then
                // stores and broadcasts that same object.
                user.setAchievementsList(((AchievementsResponse)response).getAchievements());
                updateUser(user);
            }else if(response instanceof MissionEventsResponse){
                RakutenMissionEvent.getInstance().updates(((MissionEventsResponse) response)
                        .getEvents());
                // Session time is updated after the mission events are applied.
                RewardManager.getInstance().updateSessionTime();
            }else if(response instanceof AppLinksResponse){
                // App link URLs replace the whole list kept in AppLinkUrls and refresh its update
                // time.
                AppLinkUrls.getInstance().updateUrls(((AppLinksResponse)response).getUrls());
            }
        }
    }
}
