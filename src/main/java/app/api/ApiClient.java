/*
 * Sends the app's API calls as JSON over HTTPS and turns the replies and failures into error
 * objects. Each call builds a request object from the session's app id, token and user id plus
 * `AppInfo`. `sendJsonRequest` posts the request's params to the API base URL, lets the request
 * parse the reply, and leaves a numeric error code in it. `toApiError` then maps that code to an
 * exception. The `request*` methods run on the calling thread; the `send*` methods and
 * `resolveLink` run on a fresh `HandlerThread` and post the callback back to the caller's
 * `Looper`. `handleLink` classifies incoming links with `resolveLinkType` and routes each result
 * to a `ShopCardListener` through a `deliver*` helper.
 */
package app.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Semaphore;

import javax.net.ssl.HttpsURLConnection;

import app.core.AppComponent;
import app.core.PointStore;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.card.sdk.data.CardMasterId;
import jp.lanlebex.card.sdk.data.CardSerialId;
import jp.lanlebex.card.sdk.data.CouponId;
import jp.lanlebex.card.ui.lottery.ActivityLotteries;
import jp.lanlebex.jiriri.DebugSettingsKt;
import jp.lanlebex.jiriri.MyApp;
import jp.lanlebex.jiriri.R;

import app.analytics.AnalyticsScreen;
import app.analytics.CardEventLogger;
import app.analytics.CardOpenLogger;
import app.browser.CustomTabLauncher;
import app.coupon.AuthProvider;
import app.coupon.ShopCard;
import app.coupon.StageChooser;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.StampHistoryEntry;
import app.coupon.StampRallyStatus;
import app.coupon.SurveyWithQuestions;
import app.logging.Logger;
import app.navigation.ActivityNavigator;
import app.spuid.SpuIdManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Shared by all instances; `sendJsonRequest` creates a new streaming parser from it for each
     * response.
     */
    static JsonFactory jsonFactory = new JsonFactory();

    /**
     * Static, so it affects every instance. When true, `sendJsonRequest` throws an `IOException`
     * for about half of the replies. The request has already been written by then, so the server
     * has handled it while the client records error code 2.
     */
    private static boolean simulateDroppedResponses = false;

    public static void setSimulateDroppedResponses(boolean enable) {
        simulateDroppedResponses = enable;
    }

    String fallbackServerUrl = "http://203.0.113.90:8889/service";

    /**
     * Read once when the class loads, so the application instance must already exist by then. It
     * is compared with a URI's scheme to spot custom-scheme card links.
     */
    private static final String intentScheme = MyApp.getInstance().getString(R.string.intent_scheme);

    /**
     * Used two ways: as the prefix for every JSON request URL (`apiBaseUrl` plus the request path)
     * and as the prefix test for app links in `resolveLinkType`.
     */
    private static final String apiBaseUrl = StageChooser.linkPathPrefixUrl;

    private static final String appLinkBaseUrl =
            StageChooser.appLinkPathUrl;

    /**
     * Built as scheme `://` domain `/` path prefix from three string resources. A link starting
     * with it is a short link, whose real target `resolveRedirectLocation` finds through a HEAD
     * request.
     */
    private static final String shortUrlPrefix = MyApp.getInstance().getString(R.string.card_sever_scheme)
            + "://" + MyApp.getInstance().getString(R.string.card_server_domain) + "/" +
            MyApp.getInstance().getString(R.string.app_link_path_prefix_short_url);
    /**
     * Supplies the app id, current token and current user id that most request constructors below
     * take.
     */
    private final ZeetleCardManager session;
    /**
     * Only `checkServerReachable` reads it, to decide whether any network can carry a request.
     */
    private final ConnectivityManager connectivityManager;

    /**
     * One callback carries every outcome of a card link. The `deliver*` helpers fill in the values
     * their request has and pass null, zero or false for the rest. The last argument is non-null
     * when the link failed.
     */
    public interface ShopCardListener {
        void onShopCardResult(ShopCard result1, StampCard result2, StampRallyStatus result3, boolean result4, long[] couponIds, int ageGroup, boolean platinumUpgrade, boolean isPlatinum, StampHistoryEntry lastEntry, int cancelStatus, int canceledStamps, String transferId,
                ArrayList stampHistories, ArrayList lotteries, StampCampaign[] availableCampaigns, ArrayList visitCoupons, ArrayList visitMessages, SurveyWithQuestions surveyWithQuestions, SstException error);
    }

    /**
     * Receives the same request object that was sent, already filled by the response parser, plus
     * the error `toApiError` derived from its code; the error is null on success.
     */
    public interface ResponseCallback {
        void onResponse(ApiRequest request, SstException error);
    }

    /**
     * Used by redirect resolution: the result is the `Location` header value, and the error is
     * built by `deliverPairResult` from the numeric code.
     */
    public interface ErrorResultCallback {
        void onResult(String result, SstException error);
    }

    public ApiClient(ZeetleCardManager session, Context context) {
        this.session = session;
        // The system service is looked up once here and kept for every later reachability check.
        connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    // Logs the body split at commas, in pieces of at most 300 characters.
    private void logChunked(String body) {
        String lines[] = body.split(",");
        for (String part : lines) {
            // A 650-character piece is logged as 300, 300 and then 50 characters. The commas used
            // for splitting are not logged.
            while (part.length() > 300) {
                String chunk = part.substring(0, 300);
                Logger.info(chunk);
                part = part.substring(300);
            }
            Logger.info(part);
        }
    }

    /**
     * Checks the stored user id against the build type before opening anything. A staging build
     * requires the id to end in "99", and other builds reject such an id. For example, user id
     * 12399 in a non-staging build throws `ServerMismatchException`. With no user id stored, no
     * check is made. Callers map the exception to error code 2.
     */
    private static HttpsURLConnection openConnection(URL url) throws IOException {
        if (DebugSettingsKt.isStagingBuild()) {
            AppComponent appComponent = AppComponent.getInstance();
            if (appComponent.hasUserId() && !String.valueOf(appComponent.getUserId()).endsWith("99")) {
                throw new ServerMismatchException(
                        "接続先サーバー不整合エラー 接続しようとしているサーバーとSstUserIdを発行したサーバーが違います。");
            }
        } else {
            AppComponent appComponent = AppComponent.getInstance();
            if (appComponent.hasUserId() && String.valueOf(appComponent.getUserId()).endsWith("99")) {
                throw new ServerMismatchException(
                        "接続先サーバー不整合エラー 接続しようとしているサーバーとSstUserIdを発行したサーバーが違います。");
            }
        }
        // The connection is wrapped for Firebase performance monitoring. The cast assumes the URL
        // uses https.
        return (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
    }

    /**
     * 先頭の数字部分を整数として返す。数字が無い場合や変換できない場合は null。
     */
    private Integer parseLeadingInteger(String s) {
        if (s == null) {
            return null;
        }
        // Stays null when parsing fails, which is how the method signals "no number".
        Integer display = null;
        int i = 0;
        // Stops at the first non-digit, so `i` ends as the length of the leading digit run:
        // "42abc" gives i = 2 and the result 42.
        for (; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                break;
            }
        }
        // "abc" leaves an empty substring and a digit run too long for an int overflows. Both
        // throw here, and the exception is swallowed so the method returns null.
        try {
            display = Integer.parseInt(s.substring(0, i));

        } catch (Exception e) {
        }
        return display;
    }

    /**
     * `Unknown` means the link is not handled. `isKnownLink` and `handleLink` treat every other
     * value as a link the app can process.
     */
    public enum LinkType {
        Unknown,
        VisitShop,
        WebShopCard,
        ShopCardViaApp,
        ShopCardShortViaApp,
        PlatinumUpgrade,
        Gift,
        QRSurvey,
        ShowLotteries
    }

    /**
     * The tests run as an else-if chain in a fixed order: the custom scheme, the API base URL, the
     * short-URL prefix, then the app-link base. A URI that matches an earlier prefix never reaches
     * a later test, even when none of its actions match. A null URI is `Unknown`.
     */
    public static LinkType resolveLinkType(Uri uri) {
        if (uri == null) {
            return LinkType.Unknown;
        }

        String apiBaseUrl = ApiClient.apiBaseUrl;
        String appBaseUrl = ApiClient.appLinkBaseUrl;
        Context context = MyApp.getInstance();


        // Custom-scheme links need the card host and are classified only by their "action" query
        // value. For example, action=3 gives `WebShopCard`. A missing action or a value outside 1
        // to 5 falls through to `Unknown`.
        if (intentScheme.equals(uri.getScheme())
                && context.getResources().getString(R.string.intent_path_card)
                .equals(uri.getHost())) {
            String action = uri.getQueryParameter("action");
            if (action != null) {
                switch (action) {
                    case "1":
                        return LinkType.VisitShop;
                    case "2":
                        return LinkType.ShopCardViaApp;
                    case "3":
                        return LinkType.WebShopCard;
                    case "4":
                        return LinkType.Gift;
                    case "5":
                        return LinkType.QRSurvey;
                }
            }

        } else if (uri.toString().startsWith(apiBaseUrl)) {
            List<String> path = uri.getPathSegments();
            String query = uri.getQuery();
            if (path != null && !path.isEmpty()) {
                // Only the last path segment is compared, so any earlier segments in the URL do
                // not affect the result.
                String appLinkAction = path.get(path.size() - 1);

                // Each action resource holds a full path. Removing "/prefix/" leaves only the last
                // part to compare with the segment: a value "/x/y" with prefix "x" becomes "y". A
                // resource without that exact substring keeps its slashes and can never equal a
                // single path segment.
                String pathPrefix = context.getString(R.string.app_link_path_prefix);
                String touchAction = context.getString(R.string.app_link_intent_path_touch_do)
                        .replace("/" + pathPrefix + "/", "");
                String upgradeAction = context.getString(R.string.app_link_intent_path_upgrade_do)
                        .replace("/" + pathPrefix + "/", "");
                String cardAction = context.getString(R.string.app_link_intent_path_card_do)
                        .replace("/" + pathPrefix + "/", "");
                String shareAction = context.getString(R.string.app_link_intent_path_share_do)
                        .replace("/" + pathPrefix + "/", "");
                String giftAction = context.getString(R.string.app_link_intent_path_gift_do)
                        .replace("/" + pathPrefix + "/", "");
                String qrSurveyAction = context.getString(R.string.app_link_intent_path_qrsurvey_do)
                        .replace("/" + pathPrefix  + "/", "");

                if (appLinkAction.equals(touchAction)) {
                    return LinkType.VisitShop;
                } else if (appLinkAction.equals(upgradeAction)) {
                    return LinkType.PlatinumUpgrade;
                } else if (appLinkAction.equals(cardAction)) {
                    return LinkType.ShopCardViaApp;
                } else if (appLinkAction.equals(shareAction)) {
                    return LinkType.WebShopCard;
                } else if (appLinkAction.equals(giftAction)) {
                    return LinkType.Gift;
                }else if (appLinkAction.equals(qrSurveyAction)) {
                    return LinkType.QRSurvey;
                }
            }

        } else if (uri.toString().startsWith(shortUrlPrefix)) {
            return LinkType.ShopCardShortViaApp;
        }
        else if (uri.toString().startsWith(appBaseUrl)) {
            List<String> path = uri.getPathSegments();
            if (path != null && !path.isEmpty()) {
                String appLinkAction = path.get(path.size() - 1);
                String pathPrefix = context.getString(R.string.app_link_path_prefix_app);
                String showLotteriesAction = context.getString(R.string.app_link_intent_path_show_lotteries).replace("/" + pathPrefix + "/", "");
                if (appLinkAction.equals(showLotteriesAction)) {
                    return LinkType.ShowLotteries;
                }
            }
        }

        return LinkType.Unknown;
    }

    /**
     * 複数ロッテリーIDの対応
     */
    public static int[] parseLotteryIds (Uri uri) {
        if (uri == null) {
            return new int[0];
        }
        if (resolveLinkType(uri) != LinkType.ShowLotteries) {
            return new int[0];
        }
        List<String> values = uri.getQueryParameters("id");
        if (values.size() <= 0) {
            return new int[0];
        }
        // Only the first "id" parameter is used, and its value is split on commas. For "3,x,7",
        // the "x" fails to parse and is skipped, giving [3, 7].
        String[] ids = values.get(0).split(",");
        // A value of only commas such as ",," splits into zero pieces, because trailing empty
        // strings are dropped.
        if (ids.length <= 0) {
            return new int[0];
        }
        int[] lotteryIds = new int[ids.length];
        int count = 0;
        for (int i = 0; i < ids.length; i++) {
            try {
                lotteryIds[count] = Integer.parseInt(ids[i]);
                count++;
            } catch (NumberFormatException e) {}
        }
        // `count` ignores skipped entries, so the copy trims the unused tail of the array.
        return Arrays.copyOf(lotteryIds, count);
    }

    /**
     * Formats the current time as an HTTP-style date in GMT. The US locale keeps the day and month
     * names in English whatever the device language. Any failure returns an empty string, which is
     * then sent as the Date header.
     */
    public static String httpDateNow() {
        try {
            DateFormat df = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            return df.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isKnownLink(Uri uri) {
        return resolveLinkType(uri) != LinkType.Unknown;
    }

    /**
     * Runs on the caller's `Looper` after the background work has finished, so the callback never
     * runs on the worker thread.
     */
    private void deliverResult(final ApiRequest req, final ApiClient.ResponseCallback responseCallback) {
        responseCallback.onResponse(req, toApiError(req));
    }

    /**
     * Runs on the worker thread. The blocking request finishes first, then the callback is posted
     * to the caller's handler, and last the worker's `Looper` is quit. Quitting ends the thread,
     * so each async call leaves no thread behind. The posted callback is unaffected because it
     * lives on a different queue.
     */
    private void deliverAndQuit(
            final ApiRequest req, final ResponseCallback responseCallback, final Handler ui,
            final Handler background) {
        sendJsonRequest(req);
        if (responseCallback != null) {
            ui.post(() -> deliverResult(req, responseCallback));
        }
        background.getLooper().quit();
    }

    /**
     * Static, so the limit of 10 concurrent image fetches is shared by every `ApiClient` instance.
     * Extra fetches block in `acquire` on their own worker threads until a permit is released.
     */
    private static final int P = 10;
    private static final Semaphore bsem = new Semaphore(P);

    /**
     * Must be called on a thread that has a `Looper`, because `Looper.myLooper()` is null
     * elsewhere and the result handler is bound to it. Each call starts its own thread, and
     * `deliverAndQuit` ends it.
     */
    private void postAsync(ApiRequest req, ResponseCallback r) {
        Handler ui = new Handler(Looper.myLooper());
        HandlerThread ht = new HandlerThread("My-Background-Handler");
        ht.start();
        Handler background = new Handler(ht.getLooper());
        Runnable myWorkRunnable = () -> deliverAndQuit(req, r, ui, background);
        background.post(myWorkRunnable);
    }

    /**
     * Turns the redirect result into an error. Code 2 gives `ApiError`, 6 (no usable network)
     * gives `InvalidResponseException`, 7 (no Location or a failed request) gives
     * `TimeoutException`, and any other code gives `CrashReportingError`. A null code with a null
     * location also counts as an error, so the callback never sees both values null.
     */
    private static void deliverPairResult(final Pair<String, Integer> p, final ErrorResultCallback responseCallback) {
        String result = p.first;
        Integer errorCode = p.second;
        SstException error = null;
        if (errorCode != null) {
            switch (errorCode) {
                case 2:
                    error = new ApiError(null);
                    break;
                case 6:
                    error = new InvalidResponseException(null);
                    break;
                case 7:
                    error = new TimeoutException(null);
                    break;
                default:
                    error = new CrashReportingError("Error code" + errorCode);
                    break;
            }
        } else if (result == null) {
            error = new CrashReportingError("Error code null");
        }
        responseCallback.onResult(result, error);
    }

    /**
     * Same thread pattern as `postAsync`: a fresh worker thread runs `resolveRedirect`, and the
     * caller's `Looper` receives the callback.
     */
    private void resolveRedirectAsync(final String uri, final ErrorResultCallback callback) {
        Handler ui = new Handler(Looper.myLooper());
        HandlerThread ht = new HandlerThread("My-Background-Handler");
        ht.start();
        Handler background = new Handler(ht.getLooper());
        background.post(() -> resolveRedirect(uri, callback, ui, background));
    }

    /**
     * Runs on the worker. The result is posted to the caller's handler before the worker `Looper`
     * quits, and no callback means the result is discarded.
     */
    private void resolveRedirect(final String uri, final ErrorResultCallback callback,
            final Handler ui, final Handler background) {
        Pair<String, Integer> result = resolveRedirectLocation(uri);
        if (callback != null) {
            ui.post(() -> deliverPairResult(result, callback));
        }
        background.getLooper().quit();
    }

    /**
     * Same as `postAsync`, except the work goes through `executeLimited`, so it counts against the
     * shared semaphore.
     */
    private void sendLimitedAsync(ApiRequest req, ApiClient.ResponseCallback r) {
        Handler ui = new Handler(Looper.myLooper());
        HandlerThread ht = new HandlerThread("My-Background-Handler");
        ht.start();
        Handler background = new Handler(ht.getLooper());
        background.post(() -> executeLimited(req, r, ui, background));
    }

    /**
     * Posted to the caller's handler by `executeLimited`. It converts the request's code to an
     * error at delivery time.
     */
    private void deliverOnly(final ApiRequest req, final ApiClient.ResponseCallback responseCallback) {
        responseCallback.onResponse(req, toApiError(req));
    }

    /**
     * Runs the network call on the calling thread and blocks until the reply is parsed or fails.
     * The error is read from the code the request holds afterwards. Every synchronous `request*`
     * method returns through here.
     */
    private RequestResult executeRequest(ApiRequest req) {
        sendJsonRequest(req);
        SstException e = toApiError(req);
        return new RequestResult(req, e);
    }

    private void executeLimited(ApiRequest req, final ApiClient.ResponseCallback responseCallback,
            final Handler ui,
            final Handler background) {
        try {
            // Blocks while 10 fetches are already running.
            bsem.acquire();
        } catch (InterruptedException e) {
        }
        try {
            // Only `ImageRequest` is supported here. Any other type throws on the worker thread
            // and the callback is never posted, but the finally block still releases the permit
            // and ends the thread.
            if (req instanceof ImageRequest) {
                ImageRequest ir = (ImageRequest) req;
                fetchBytes(ir);
            } else {
                throw new RuntimeException("unknown type " + req.getClass());
            }
            if (responseCallback != null) {
                ui.post(() -> deliverOnly(req, responseCallback));
            }
        } finally {
            bsem.release();
            background.getLooper().quit();
        }
    }

    /**
     * On success, logs a "touch" analytics event whose id is "my" plus the card id for card type
     * 1, or the bare id otherwise. For example, type 1 with id 15 logs "my15". It also updates
     * `PointStore` with the returned point info. A result code other than 0 is still reported to
     * the listener as a failure.
     */
    private static void deliverVisitResult(
            ShopCardListener listener, GetCardAndVisitShopRequest req, SstException error) {
        if (error == null) {
            Bundle params = new Bundle();
            params.putString("id",
                    req.getCardData().getShopCard().cardType == 1
                            ? "my" + req.getCardData().getShopCard().cardId
                            : String.valueOf(req.getCardData().getShopCard().cardId));
            MyApp.getInstance().getAnalytics().logEvent("touch", params);
            PointStore.getInstance().update(req.getPointInfo());

            // Only result code 0 passes the card data. Any other code sends an all-empty result
            // with a `NetworkError`.
            if (req.getResultCode() == 0) {
                listener.onShopCardResult(req.getCardData().getShopCard(), req.getCardData().getStampCard(),
                        req.getCardData().getStampRallyStatus(),
                        req.getCardData().newCard, req.getCardData().couponIds, req.getCardData().ageGroup,
                        req.getCardData().platinumUpgrade,
                        req.isPlatinum(), req.getLastEntry(), req.getCancelStatus(),
                        req.getCanceledStamps(), req.transferId, req.stampHistories, req.lotteries,
                        req.availableCampaigns, req.visitCoupons, req.visitMessages, null, null);

                CardVisitResponse.CardVisitResult response = req.visitResult;

                if (response != null && response.shopCard != null) {
                    // A card whose `issued` value is 0 and whose type is not 1 is logged as a new
                    // card obtained by touch. This runs after the listener has been called.
                    if (response.shopCard.issued == 0 && response.shopCard.cardType != 1) {
                        CardEventLogger.logNewCardFromTouch(response.shopCard.cardId);
                    }
                }

            } else {
                listener.onShopCardResult(null, null, null, false, null, 0, false,
                        false, null, 0, 0, null, null, null, null,
                        null, null, null, new NetworkError("no shop card data"));
            }
        } else {
            listener.onShopCardResult(null, null, null, false, null, 0, false,
                    false, null, 0, 0, null, null, null, null,
                    null, null, null, error);

        }
    }

    /**
     * The request's card fields go to the listener even when `error` is set. The share-service
     * analytics event is logged only without an error, and only when the card's `issued` value is
     * 0.
     */
    private static void deliverWebShopCardResult(
            ShopCardListener listener, Integer service, WebShopCardRequest req,
            SstException error) {
        listener.onShopCardResult(req.shopCard, req.stampCard, req.stampRallyStatus, false, null, 0, false,
                false, null, 0, 0, null, req.stampHistories, null,
                req.availableCampaigns, null, null, null, error);
        if (error == null) {
            if (req.shopCard != null && req.shopCard.issued == 0) {
                CardEventLogger.logShareService(service);
            }
        }
    }

    /**
     * The listener receives the request's fields in every case. Without an error, card types other
     * than 1 log an open-card event, and those with `issued` 0 also log a new-card event.
     */
    private static void deliverShopCardResult(
            ShopCardListener listener, Integer service, MediaCard req, SstException error) {
        listener.onShopCardResult(req.shopCard, req.stampCard, req.stampRallyStatus, false, null, 0, false,
                false, null, 0, 0, null, req.stampHistories, null,
                req.availableCampaigns, null, null, null, error);

        if (error == null) {
            if (req.shopCard != null && req.shopCard.cardType != 1) {

                CardOpenLogger.logOpenCard(AnalyticsScreen.Link, service, req.shopCard.cardId);

                if (req.shopCard.issued == 0) {

                    CardEventLogger.logGetNewCard(AnalyticsScreen.Link, service, req.shopCard.cardId);

                }
            }
        }
    }

    /**
     * A short link that redirects to another short link is reported as a failure instead of being
     * resolved again, so a redirect chain cannot loop. `deliverPairResult` never passes a null URL
     * with a null error, so `targetUrl` is non-null in the else branch.
     */
    private void deliverShortUrlResult(ShopCardListener listener, Activity activity, String targetUrl,
                                       SstException error) {
        if (error != null || (targetUrl != null && resolveLinkType(Uri.parse(targetUrl)) == LinkType.ShopCardShortViaApp)) {
            listener.onShopCardResult(null, null, null, false, null, 0, false,
                    false, null, 0, 0, null, null, null,
                    null, null, null, null, error != null ? error : new NetworkError("no shop card data"));
        } else {
            // If no in-app handler takes the target, it opens in a custom tab. The activity
            // finishes even when no browser activity exists; in that case a toast is shown and the
            // URL is logged to Crashlytics.
            if (!handleLink(targetUrl, listener, activity)) {
                try {
                    CustomTabLauncher.launch(activity, Uri.parse(targetUrl));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.error_no_activity, Toast.LENGTH_LONG).show();
                    FirebaseCrashlytics.getInstance().log("ActivityNotFoundException URL:" + targetUrl + " Exception Message " + e.getMessage());
                }
                activity.finish();
            }
        }
    }

    /**
     * Gift results have no cancel data, so the cancel status and canceled-stamp count are passed
     * as 0. A new card (`issued` 0, type not 1) is logged with the fixed service value 66.
     */
    private static void deliverGiftResult(ShopCardListener listener, GiftRequest req, SstException error) {
        listener.onShopCardResult(req.getCardData().getShopCard(), req.getCardData().getStampCard(),
                req.getCardData().getStampRallyStatus(),
                req.getCardData().newCard, req.getCardData().couponIds, req.getCardData().ageGroup,
                req.getCardData().platinumUpgrade,
                req.isPlatinum(), req.getLastEntry(), 0,
                0, null, req.stampHistories, req.lotteries, req.availableCampaigns,
                req.visitCoupons, req.visitMessages, null, error);

        if (error == null) {
            if (req.getCardData().getShopCard() != null && req.getCardData().getShopCard().issued == 0
                    && req.getCardData().getShopCard().cardType != 1) {

                CardEventLogger.logGetNewCard(AnalyticsScreen.Link, 66, req.getCardData().getShopCard().cardId);

            }
        }
    }

    /**
     * The only delivery path that passes the survey with its questions. New cards are logged with
     * the fixed service value 71.
     */
    private static void deliverQrSurveyResult(
            ShopCardListener listener, QrSurveyRequest req, SstException error) {
        listener.onShopCardResult(req.shopCard, req.stampCard, req.stampRallyStatus, false, null, 0, false,
                false, null, 0, 0, null, req.stampHistories, null,
                req.availableCampaigns, null, null, req.surveyWithQuestions, error);

        if (error == null && req.shopCard != null && req.shopCard.cardType != 1 && req.shopCard.issued == 0) {

            CardEventLogger.logGetNewCard(AnalyticsScreen.Link, 71, req.shopCard.cardId);

        }
    }

    /**
     * An unchecked exception, so `openConnection` can throw it inside its `IOException` signature.
     * It is not an `IOException`, so it needs its own catch clause; callers map it to error code
     * 2.
     */
    private static class ServerMismatchException extends RuntimeException {

        public ServerMismatchException(String message) {
            super(message);
        }
    }

    /**
     * Global hook, called from the finally blocks of `sendJsonRequest` and `fetchBytes` whenever a
     * request ends with a non-zero code. That includes the early return for no network.
     */
    public interface ApiErrorListener {

        void onError(String url, int errorCode, int serverError, String exceptionMessage);
    }

    /**
     * Static: one listener serves all instances, and each call to `setErrorListener` replaces the
     * previous one.
     */
    private static ApiErrorListener errorListener = null;

    /**
     * Maps the request's code: 0 gives no error, 5 gives `ServerResponseError` with the server's
     * code, title and detail, 2 gives `ApiError`, and 6 gives `InvalidResponseException`. Anything
     * else, such as code 1 from a parse failure, becomes a `CrashReportingError` naming the path
     * and request body for the crash report.
     */
    private SstException toApiError(ApiRequest req) {
        int errorCode = req.getErrorCode();
        if (errorCode == 0) {
            return null;
        } else if (errorCode == 5) {
            return new ServerResponseError(req.getServerError(), req.getErrorTitle(), req.getErrorDetail(), "Server error code "+req.getServerError());
        } else if (errorCode == 2) {
            return new ApiError(null);
        } else if (errorCode == 6) {
            return new InvalidResponseException(null);
        } else {
            return new CrashReportingError("Error code" + req.getErrorCode() + " API : " + req.getPath()
                    + " Request : " + req.getRequestBody().toString());
        }
    }

    public static void setErrorListener(ApiErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Does not contact the server. It passes (returns 0) if at least one network has both the
     * internet capability and the validated capability, and otherwise returns 6, which callers
     * store as the request's error code. For example, a Wi-Fi network behind a captive portal is
     * not validated, so with no other network the result is 6.
     */
    int checkServerReachable() {
        int alived = 0;
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
            if (nc != null) {
                boolean hasInternet = nc
                        .hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                boolean validated = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                if (hasInternet && validated) {
                    alived++;
                }
            }
        }
        if (alived > 0) {
            Logger.info("observe: server alive or dead");
            return 0;
        } else {
            return 6;
        }
    }

    /**
     * Shows the pattern most `request*` methods follow: build the request from the session's app
     * id, token and user id plus `AppInfo`, then run it synchronously through `executeRequest`.
     * The caller reads the parsed reply from `RequestResult.request`.
     */
    public RequestResult requestPushNoticeRegister(String s) {
        AppInfo appinfo = AppInfo.getInstance();
        PushNoticeRegisterRequest req = new PushNoticeRegisterRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                s);
        return executeRequest(req);
    }

    public RequestResult requestFixCoupon(CouponId couponId) {
        AppInfo appinfo = AppInfo.getInstance();
        FixCouponRequest req = new FixCouponRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                couponId);
        return executeRequest(req);
    }

    public RequestResult requestReadMessage(long id) {
        AppInfo appinfo = AppInfo.getInstance();
        ReadMessageRequest req = new ReadMessageRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                id);
        return executeRequest(req);
    }

    /**
     * Unlike most calls, this one takes no session token or user id. The first argument fills the
     * app-id position, and the caller supplies the token and id.
     */
    public RequestResult requestCardSend(String alpha, long i, String alpha2) {
        AppInfo appinfo = AppInfo.getInstance();
        OemTokenFixRequest req = new OemTokenFixRequest(alpha, appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), alpha2, i
        );
        return executeRequest(req);
    }

    public RequestResult requestRegisterBootId(String bootId, String transferId) {
        AppInfo appinfo = AppInfo.getInstance();
        RegisterBootIdRequest req = new RegisterBootIdRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                bootId, transferId);
        return executeRequest(req);
    }

    /**
     * Also independent of the session: `tokenAlt` takes the app-id position, and `alpha` and `i1`
     * are passed where session calls pass the token and user id.
     */
    public RequestResult requestPurchase(String tokenAlt, long i1, String alpha, AuthProvider socialId, String s, String s2, String s3) {
        AppInfo appinfo = AppInfo.getInstance();
        SocialTokenFixRequest req = new SocialTokenFixRequest(tokenAlt, appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), alpha, i1, socialId, s, s2, s3
        );
        return executeRequest(req);
    }

    public RequestResult requestRegisterRate(
            CardSerialId id, int audience, String s, int alpha,
            int i1) {
        AppInfo appinfo = AppInfo.getInstance();
        RegisterRateRequest req = new RegisterRateRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                id, audience, s, alpha, i1);
        return executeRequest(req);
    }

    /**
     * Another call that ignores the session: the caller's `token` takes the app-id position,
     * followed by `alpha2` and `i2`.
     */
    public RequestResult requestCardRegistration(String token, long i2, String alpha2, String alpha, String i21) {
        AppInfo appinfo = AppInfo.getInstance();
        ZeetleTokenFixRequest req = new ZeetleTokenFixRequest(token, appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), alpha2, i2,
                alpha, i21);
        return executeRequest(req);
    }

    public RequestResult requestRegisterUser(String s1, String s2) {
        AppInfo appinfo = AppInfo.getInstance();
        RegisterUserRequest request = new RegisterUserRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                s1, s2);
        return executeRequest(request);
    }

    public RequestResult requestCouponUse(
            CardMasterId masterId, CouponId couponId, int audience, String l) {
        // 先頭に付いた "action=1&" を取り除く
        String clearedKey;
        // The 9 is the length of "action=1&", so "action=1&k=abc" becomes "k=abc". Only a leading
        // occurrence is removed, and a null `l` throws before any request is built.
        if (l.startsWith("action=1&")){
            clearedKey = l.substring(9);
        } else {
            clearedKey = l;
        }

        AppInfo appinfo = AppInfo.getInstance();
        SpuIdManager sm = SpuIdManager.getInstance();

        // Besides the usual session values, this request carries the device identifiers from
        // `SpuIdManager`, just as the link-visit, link-coupon and point requests do.
        CouponUseRequest2 request = new CouponUseRequest2(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(),
                session.currentUserId(),
                masterId, couponId, audience, clearedKey, sm.getAndroidIdHash(),
                sm.getHashedAdId(), sm.getUnsetId());

        return executeRequest(request);
    }

    public RequestResult requestRegisterUserAttribute(
            String alphaOne, String alphaTwo, Integer alphaThree, int i12) {
        AppInfo appinfo = AppInfo.getInstance();
        RegisterUserAttributeRequest request = new RegisterUserAttributeRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                alphaOne, alphaTwo, alphaThree, i12);
        return executeRequest(request);
    }

    public RequestResult requestUseCoupon(CardMasterId i13, CouponId coupon, int based) {
        AppInfo appinfo = AppInfo.getInstance();
        UseCouponRequest request = new UseCouponRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                i13, coupon, based);
        return executeRequest(request);
    }

    public RequestResult requestLocationCheckin(
            double x, double y, double atokens, double two, String x1, double x3,
            long times) {
        AppInfo appinfo = AppInfo.getInstance();
        RegisterLocationRequest request = new RegisterLocationRequest(
                session.getAppId(), appinfo.getAppName(), appinfo.getAppVersion(),
                appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                x, y, atokens, two, x1, x3, times);
        return executeRequest(request);
    }

    public RequestResult requestBannerList() {
        AppInfo appinfo = AppInfo.getInstance();
        GetBannerListRequest request = new GetBannerListRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId());
        return executeRequest(request);
    }

    public RequestResult requestRegisterUserSocialId(
            AuthProvider socialiId, String val1, String val2, String val3, boolean alpha) {
        AppInfo appinfo = AppInfo.getInstance();
        RegisterUserSocialIdRequest request = new RegisterUserSocialIdRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                socialiId, val1, val2, val3, alpha);
        return executeRequest(request);
    }

    public RequestResult requestBellList() {
        AppInfo appinfo = AppInfo.getInstance();
        GetBellListRequest request = new GetBellListRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId());
        return executeRequest(request);
    }

    /**
     * Asynchronous: the request runs on a worker thread and `responseCb` runs on the calling
     * thread's `Looper`. `handleLink` uses it for `VisitShop` (audience 0) and `PlatinumUpgrade`
     * (audience 1) links.
     */
    public void sendLinkRequest(String param, int audience, ResponseCallback responseCb) {
        // 先頭に付いた "action=1&" を取り除く
        String clearedKey;
        // Needed because custom-scheme visit links keep "action=1" at the head of their query
        // string, and `handleLink` passes that query unchanged.
        if (param.startsWith("action=1&")){
            clearedKey = param.substring(9);
        } else {
            clearedKey = param;
        }

        AppInfo appinfo = AppInfo.getInstance();
        SpuIdManager sm = SpuIdManager.getInstance();

        postAsync(new GetCardAndVisitShopRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(),
                session.currentUserId(),
                clearedKey, audience, sm.getAndroidIdHash(),
                sm.getHashedAdId(), sm.getUnsetId()), responseCb);
    }

    /**
     * Uses only the caller's string and number along with `AppInfo`; no session token or user id
     * is sent.
     */
    public RequestResult requestStringLong(String alphas, long i3) {
        AppInfo appinfo = AppInfo.getInstance();
        GetTokenRequest request = new GetTokenRequest(alphas, appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), i3);
        return executeRequest(request);
    }

    public RequestResult requestByLong(long i4) {
        AppInfo appinfo = AppInfo.getInstance();
        GetCouponHistoryRequest request = new GetCouponHistoryRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), i4);
        return executeRequest(request);
    }

    public RequestResult requestCardToggle(CardId cardId, boolean on) {
        AppInfo appinfo = AppInfo.getInstance();
        CardToggleRequest request = new CardToggleRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                cardId, on);
        return executeRequest(request);
    }

    public RequestResult requestVisitHistory() {
        AppInfo appinfo = AppInfo.getInstance();
        GetVisitRequest request = new GetVisitRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId());
        return executeRequest(request);
    }

    public RequestResult requestCardSetting(CardSerialId serialId, int cardId, boolean enable) {
        AppInfo appinfo = AppInfo.getInstance();
        CardSettingRequest request = new CardSettingRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                serialId, cardId, enable);
        return executeRequest(request);
    }

    /**
     * The session user id is not used. The constructor gets `alphaTwo` in the position after the
     * token and `alphaOne` after that.
     */
    public RequestResult requestCardIssue(
            long alphaOne, long alphaTwo, long num, CardSerialId serialId, String a, String b) {
        AppInfo appinfo = AppInfo.getInstance();
        CardIssueRequest request = new CardIssueRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), alphaTwo,
                alphaOne, num, serialId, a, b);
        return executeRequest(request);
    }

    /**
     * `url` is used as the complete request URL, not appended to the API base. The fetch runs
     * under the shared 10-permit limit, and the bytes are left in the request's `data` field for
     * the callback.
     */
    public void sendAsyncByString(String url, Integer sid, ApiClient.ResponseCallback r) {
        AppInfo appinfo = AppInfo.getInstance();
        String path = url;
        sendLimitedAsync(new ImageRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(),
                session.currentUserId(), path, sid), r);
    }

    /**
     * Like `requestCardIssue`, this passes `alphaTwo` then `alphaOne` after the token instead of
     * the session user id.
     */
    public RequestResult requestCardAction(
            long alphaOne, long alphaTwo, CardSerialId bool, int i51, String i52, String i53) {
        AppInfo appinfo = AppInfo.getInstance();
        CardActionRequest request = new CardActionRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), alphaTwo, alphaOne, bool,
                i51, i52, i53);
        return executeRequest(request);
    }

    public RequestResult requestByInt(int based) {
        AppInfo appinfo = AppInfo.getInstance();
        IntRequest request = new IntRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), based);
        return executeRequest(request);
    }

    /**
     * Asynchronous counterpart used by `handleLink` for web shop-card links; `audience` may be
     * null when the link's "t" value is missing or not a number.
     */
    public void sendWebShopCard(String param, Integer audience, String s, ResponseCallback b) {
        AppInfo appinfo = AppInfo.getInstance();
        postAsync(new WebShopCardRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(),
                session.currentUserId(),
                param, audience, s), b);
    }

    public RequestResult requestByBoxedLong(Long id) {
        AppInfo appinfo = AppInfo.getInstance();
        LongRequest request = new LongRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), id);
        return executeRequest(request);
    }

    public void sendCouponByDate(CardSerialId serialId, CouponId code, Date date, ApiClient.ResponseCallback i6) {
        AppInfo appinfo = AppInfo.getInstance();
        postAsync(new CouponByDateRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(),
                session.currentUserId(),
                serialId, code, date), i6);
    }

    /**
     * Synchronous; the date is passed unchanged to the request object for serialisation.
     */
    public RequestResult requestCardByDate(
            CardSerialId i7, Date date) {
        AppInfo appinfo = AppInfo.getInstance();
        CardByDateRequest request = new CardByDateRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), i7,
                date);
        return executeRequest(request);
    }

    public RequestResult requestShops(Long date) {
        AppInfo appinfo = AppInfo.getInstance();
        ShopsResponse request = new ShopsResponse(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), date);
        return executeRequest(request);
    }

    /**
     * Strips a leading "action=1&" in the same way as `requestCouponUse` before sending the key.
     */
    public RequestResult requestLinkCoupon(String targetUrl, CouponId couponId, int audience) {
        // 先頭に付いた "action=1&" を取り除く
        String clearedKey;
        if (targetUrl.startsWith("action=1&")){
            clearedKey = targetUrl.substring(9);
        } else {
            clearedKey = targetUrl;
        }

        AppInfo appinfo = AppInfo.getInstance();
        SpuIdManager sm = SpuIdManager.getInstance();

        LinkCouponRequest request = new LinkCouponRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                clearedKey, couponId, audience, sm.getAndroidIdHash(),
                sm.getHashedAdId(), sm.getUnsetId());



        return executeRequest(request);
    }

    public RequestResult requestAvailable() {
        AppInfo appinfo = AppInfo.getInstance();
        AvailableRequest request = new AvailableRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId());
        return executeRequest(request);
    }

    /**
     * Only the serial id's inner value is sent, so a null `id` throws before any request is built.
     */
    public RequestResult requestCardWithLimit(CardSerialId id, long num, int days) {
        AppInfo appinfo = AppInfo.getInstance();
        CouponUseRequest request = new CouponUseRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                num, days, id.getSerialId());
        return executeRequest(request);
    }

    /**
     * Public entry to the asynchronous redirect lookup; the callback receives the `Location` value
     * or an error on the caller's `Looper`.
     */
    public void resolveLink(String url, final ErrorResultCallback callback) {
        resolveRedirectAsync(url, callback);
    }

    /**
     * Same key handling and device identifiers as `requestLinkCoupon`, sent with an amount and a
     * day count.
     */
    public RequestResult requestLinkWithLimit(String url, long num, int days) {
        // 先頭に付いた "action=1&" を取り除く
        String clearedKey;
        if (url.startsWith("action=1&")){
            clearedKey = url.substring(9);
        } else {
            clearedKey = url;
        }

        AppInfo appinfo = AppInfo.getInstance();
        SpuIdManager sm = SpuIdManager.getInstance();

        UsePointRequest request = new UsePointRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                clearedKey, num, days, sm.getAndroidIdHash(),
                sm.getHashedAdId(), sm.getUnsetId());
        return executeRequest(request);
    }

    /**
     * Synchronous form of `sendShopCard`; both build the same request type from a master id and an
     * optional service id.
     */
    public RequestResult requestShopCard(CardMasterId id, Integer serviceId) {
        AppInfo appinfo = AppInfo.getInstance();
        MediaCard request = new MediaCard(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), id,
                serviceId);
        return executeRequest(request);
    }

    public void sendShopCard(CardMasterId id, Integer service, ApiClient.ResponseCallback call) {
        AppInfo appinfo = AppInfo.getInstance();
        postAsync(new MediaCard(session.getAppId(), appinfo.getAppName(), appinfo.getAppVersion(),
                appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), id, service), call);
    }

    public RequestResult requestGiftById(long num8) {
        AppInfo appinfo = AppInfo.getInstance();
        Card req = new Card(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), num8);
        return executeRequest(req);
    }

    public void sendGift(String alpha, ApiClient.ResponseCallback call) {
        AppInfo appinfo = AppInfo.getInstance();
        postAsync(new GiftRequest(session.getAppId(), appinfo.getAppName(), appinfo.getAppVersion(),
                appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), alpha), call);
    }

    /**
     * Unboxing runs on the calling thread, so a null `nums` throws before any thread is started.
     */
    public void sendQrSurvey(Integer nums, ApiClient.ResponseCallback call) {
        AppInfo appinfo = AppInfo.getInstance();
        postAsync(new QrSurveyRequest(session.getAppId(), appinfo.getAppName(), appinfo.getAppVersion(),
                appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), nums.intValue()), call);
    }

    public RequestResult requestByLongAlt(long i9) {
        AppInfo appinfo = AppInfo.getInstance();
        StampValueHistoryRequest request = new StampValueHistoryRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), i9);
        return executeRequest(request);
    }

    public RequestResult requestByIntAlt(int num10) {
        AppInfo appinfo = AppInfo.getInstance();
        SurveyRequest request = new SurveyRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), num10);
        return executeRequest(request);
    }

    /**
     * Returns a pair of location and code: (location, null) on success and (null, 6) with no
     * usable network. A mismatched user id gives (null, 2). A missing or empty Location header
     * gives code 7 (the empty string stays in the pair), and so does any exception. Redirect
     * following is turned off so the 3xx reply's Location header can be read, not the final page.
     */
    Pair<String, Integer> resolveRedirectLocation(String url) {
        HttpsURLConnection connection = null;
        String location = null;
        Integer errorCode = null;
        try {
            int reachable = checkServerReachable();
            if (reachable != 0) {
                return new Pair<>(null, reachable);
            }
            connection = openConnection(new URL(url));
            connection.setRequestMethod("HEAD");
            connection.setInstanceFollowRedirects(false);
            // Reading a header makes the connection send the HEAD request; no body is read.
            location = connection.getHeaderField("Location");
            if (location == null || location.equals("")) {
                errorCode = 7;
            }
        } catch (MalformedURLException e) {
            errorCode = 7;
        } catch (ServerMismatchException e) {
            errorCode = 2;
        } catch (Exception e) {
            errorCode = 7;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return new Pair<>(location, errorCode);
    }

    /**
     * Holds the filled request object and its mapped error; a null error means success.
     */
    public static class RequestResult {

        public final ApiRequest request;
        public final SstException error;

        public RequestResult(ApiRequest req, SstException error) {
            this.request = req;
            this.error = error;
        }
    }

    /**
     * Runs on the calling thread and reports every outcome by setting `req.errorCode`: 6 with no
     * network, 1 for malformed URLs or unparseable JSON, 2 for I/O failures or a user-id mismatch.
     * Otherwise the code is whatever `parseResponse` sets. Any other `Throwable` is rethrown
     * unchanged through `sneakyThrow`.
     */
    void sendJsonRequest(ApiRequest req) {
        String outputAsString = null;
        try {
            JSONObject json = new JSONObject(req.params);
            HttpsURLConnection http = null;

            try {

                int reachable = checkServerReachable();
                if (reachable != 0) {
                    // This return still runs the finally block below, so the error listener is
                    // told about the missing network with a null message.
                    req.errorCode = reachable;
                    return;
                }

                // Plain concatenation with no separator added, so the request path must supply any
                // slash it needs.
                URL url = new URL(apiBaseUrl + req.getPath());
                http = openConnection(url);
                http.setDoOutput(true);
                // A 30-second connect limit and a 5-minute read limit; a timeout surfaces as an
                // `IOException` and becomes code 2.
                http.setConnectTimeout(30000);
                http.setReadTimeout(300000);
                http.setRequestProperty("Date", httpDateNow());
                http.setRequestProperty("Connection", "close");
                // The declared length is the UTF-8 byte count. It matches what the writer sends
                // because Android's default charset is UTF-8. Counting characters would give a
                // wrong length for multibyte text such as Japanese.
                http.setFixedLengthStreamingMode(
                        json.toString().getBytes(StandardCharsets.UTF_8).length);
                OutputStreamWriter output = new OutputStreamWriter(http.getOutputStream());
                output.write(json.toString());
                output.flush();
                output.close();
                // `getInputStream` throws an `IOException` for HTTP error statuses, so those
                // replies end in the code 2 branch without being parsed.
                InputStream is = new BufferedInputStream(http.getInputStream(), 512 * 1024);
                if (simulateDroppedResponses) {
                    if (new Random().nextInt(2) == 0) {
                        Logger.info("dropping response of " + req.getPath());
                        throw new IOException("response drop emulation");
                    }
                }
                String output3 = "";
                // With response logging on, the whole body is read into a string first so it can
                // be both parsed and logged; otherwise the parser streams directly from the
                // connection.
                if (DebugFlags.logResponse) {
                    ByteArrayOutputStream eos = new ByteArrayOutputStream();
                    byte[] buf = new byte[8 * 1024];
                    int bufferLength = 0;
                    while ((bufferLength = is.read(buf)) != -1) {
                        eos.write(buf, 0, bufferLength);
                    }
                    output3 = eos.toString();
                }

                long beg = 0;
                if (DebugFlags.logTiming) {
                    beg = System.currentTimeMillis();
                }

                JsonParser jp;
                if (DebugFlags.logResponse) {
                    jp = jsonFactory.createParser(output3);
                } else {
                    jp = jsonFactory.createParser(is);
                }
                // The request parses its own fields from the JSON and may set `errorCode` and
                // `serverError` itself, for example when the server reports a failure in the body.
                req.parseResponse(jp);
                if (DebugFlags.logTiming) {
                    Logger.info("API parse time=" + (System.currentTimeMillis() - beg));
                }

                jp.close();
                if (req.errorCode != 0) {
                    Logger.info("err=" + req.errorCode + ",serverError" + req.serverError);
                }

                if (DebugFlags.logRequest || DebugFlags.logResponse) {
                    Logger.info("URL:" + url.toString());
                    Logger.info("HTTP code:" + http.getResponseCode());
                }
                if (DebugFlags.logRequest) {
                    Logger.info("IN:" + json.toString());
                }
                if (DebugFlags.logResponse) {
                    logChunked(output3);
                }

            } catch (MalformedURLException e) {
                req.errorCode = 1;
                outputAsString = e.toString();
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (UnsupportedEncodingException e) {
                req.errorCode = 1;
                outputAsString = e.toString();
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (JsonParseException e) {
                req.errorCode = 1;
                outputAsString = e.toString();
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (IOException e) {
                Logger.info("comm error " + e);
                try {
                    // Tries to log the HTTP status for diagnosis; any failure to read it is
                    // ignored.
                    Logger.info("http code=" + http.getResponseCode());
                } catch (Exception e2) {
                }
                req.errorCode = 2;
                outputAsString = e.toString();
            } catch (ServerMismatchException e) {
                req.errorCode = 2;
                outputAsString = "接続先サーバー不整合エラー 接続しようとしているサーバーとSstUserIdを発行したサーバーが違います。";
            } finally {
                if (http != null) {
                    http.disconnect();
                }
                if (errorListener != null && req.getErrorCode() != 0) {
                    errorListener.onError(req.getPath(), req.getErrorCode(), req.getServerError(), outputAsString);
                }
            }

        } catch (Throwable thrown) {
            // Lets unchecked failures, such as a runtime exception from `parseResponse`, reach the
            // caller unchanged without declaring checked exceptions.
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Sends a banner log of the given type with a list of entries; the list is passed straight to
     * the request constructor.
     */
    public RequestResult requestWithListA(
            BannerLogRequest.LogType logTypeCode, ArrayList list) {
        AppInfo appinfo = AppInfo.getInstance();
        BannerLogRequest request = new BannerLogRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                logTypeCode, list);
        return executeRequest(request);
    }

    /**
     * Same shape as `sendJsonRequest`, except the URL is the request's full path, both timeouts
     * are 20 seconds, and the reply is kept as raw bytes in `req.data` instead of being parsed.
     */
    void fetchBytes(ImageRequest req) {
        JSONObject json;
        String log = null;
        try {
            json = new JSONObject(req.params);
            HttpsURLConnection http = null;

            try {
                int reachable = checkServerReachable();
                if (reachable != 0) {
                    req.errorCode = reachable;
                    return;
                }
                URL url = new URL(req.getPath());
                http = openConnection(url);
                http.setDoOutput(true);
                http.setConnectTimeout(20000);
                http.setReadTimeout(20000);
                http.setRequestProperty("Date", httpDateNow());
                http.setRequestProperty("Connection", "close");
                http.setFixedLengthStreamingMode(json.toString().getBytes(StandardCharsets.UTF_8).length);
                OutputStreamWriter output = new OutputStreamWriter(http.getOutputStream());
                output.write(json.toString());
                output.flush();
                output.close();
                InputStream is = new BufferedInputStream(http.getInputStream(), 512 * 1024);
                ByteArrayOutputStream eos = new ByteArrayOutputStream();
                byte[] buf = new byte[8 * 1024];
                int bufferLength = 0;
                while ((bufferLength = is.read(buf)) != -1) {
                    eos.write(buf, 0, bufferLength);
                }
                // Error statuses from 400 up already made `getInputStream` throw, so this branch
                // sees the other statuses. A 200 keeps the bytes, while anything else, such as
                // 204, clears `data` and sets code 5.
                int statusCode = http.getResponseCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    req.data = eos.toByteArray();
                } else {
                    req.data = null;
                    req.errorCode = 5;
                }
                if (req.errorCode != 0) {
                    Logger.info("err=" + req.errorCode + ",serverError" + req.serverError);
                }
                if (DebugFlags.logRequest || DebugFlags.logResponse) {
                    Logger.info("URL:" + url.toString());
                    Logger.info("IN:" + json.toString());
                    Logger.info("HTTP code:" + statusCode);
                    Logger.info("OUT:" + eos.size() + "bytes");
                }

            } catch (MalformedURLException e) {
                req.errorCode = 1;
                log = e.toString();
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (UnsupportedEncodingException e) {
                req.errorCode = 1;
                log = e.toString();
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (IOException e) {
                Logger.info("cannot get image " + e);
                try {
                    Logger.info("http code=" + http.getResponseCode());
                } catch (Exception e2) {
                }
                req.errorCode = 2;
                log = e.toString();
            } catch (ServerMismatchException e) {
                req.errorCode = 2;
                log = "接続先サーバー不整合エラー 接続しようとしているサーバーとSstUserIdを発行したサーバーが違います。";
            } finally {
                if (http != null) {
                    http.disconnect();
                }
                if (errorListener != null && req.getErrorCode() != 0) {
                    errorListener.onError(req.getPath(), req.getErrorCode(), req.getServerError(), log);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends a bell log of the given type with a list of entries.
     */
    public RequestResult requestWithListB(BellLogRequest.BellLogType code1, ArrayList arg) {
        AppInfo appinfo = AppInfo.getInstance();
        BellLogRequest request = new BellLogRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                code1, arg);
        return executeRequest(request);
    }

    /**
     * Sends a lottery draw with an id and a flag, synchronously.
     */
    public RequestResult requestWithFlag(int i11, boolean big) {
        AppInfo appinfo = AppInfo.getInstance();
        DrawLotteryRequest request = new DrawLotteryRequest(
                session.getAppId(), appinfo.getAppName(), appinfo.getAppVersion(),
                appinfo.getOsInfo(),
                session.currentToken(), session.currentUserId(), i11, big);
        return executeRequest(request);
    }

    /**
     * Sends a shop-card display log of the given type with a list of entries.
     */
    public RequestResult requestWithListC(
            DisplayShopCardLogRequest.DisplayLogType code1, ArrayList types) {
        AppInfo appinfo = AppInfo.getInstance();
        DisplayShopCardLogRequest request = new DisplayShopCardLogRequest(
                session.getAppId(), appinfo.getAppName(), appinfo.getAppVersion(),
                appinfo.getOsInfo(),
                session.currentToken(), session.currentUserId(), code1, types);
        return executeRequest(request);
    }

    public RequestResult requestUserAttribute() {
        AppInfo appinfo = AppInfo.getInstance();
        UserAttributeRequest request = new UserAttributeRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId());
        return executeRequest(request);
    }

    public RequestResult requestUserBackup() {
        AppInfo appinfo = AppInfo.getInstance();
        GetBackupRequest request = new GetBackupRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId());
        return executeRequest(request);
    }

    /**
     * Returns true when the link was accepted. For most types the outcome then arrives later
     * through `scl` on the caller's `Looper`, while `ShowLotteries` opens its screen at once. It
     * returns false for unknown links, missing or unparseable required parameters, and short or
     * lottery links without an activity.
     */
    public boolean handleLink(String urlOrParam, ShopCardListener scl, Activity activity) {
        Uri uri = Uri.parse(urlOrParam);
        if (!isKnownLink(uri)) {
            return false;
        }

        LinkType linkType = resolveLinkType(uri);
        switch (linkType) {
            case VisitShop:
            case PlatinumUpgrade: {
                /// 来店登録を行う。
                String query = uri.getQuery();
                if (query == null) {
                    return false;
                }
                int action = linkType == LinkType.VisitShop ? 0 : 1;
                sendLinkRequest(query, action,
                        (req, error) -> deliverVisitResult(scl, (GetCardAndVisitShopRequest) req, error));
                return true;
            }

            case WebShopCard: {
                /// Web共有カードを開く。
                String param = uri.getQueryParameter("q");
                if (param == null) {
                    return false;
                }
                String serviceAlt = uri.getQueryParameter("t");
                Integer service = null;
                try {
                    // A missing "t" makes `valueOf` throw `NumberFormatException` as well, so both
                    // a missing and a non-numeric value leave `service` null.
                    service = Integer.valueOf(serviceAlt, 10);
                } catch (NumberFormatException e) {
                }
                // The lambda can only capture variables that are not reassigned, and `service` is
                // reassigned inside the try, so a final copy is taken.
                Integer serviceFinal = service;
                sendWebShopCard(param, service, SpuIdManager.getInstance().getSpuId(),
                        (req, error) -> deliverWebShopCardResult(scl, serviceFinal, (WebShopCardRequest) req, error));
                return true;
            }
            case ShopCardViaApp: {
                /// 店舗カードを開く。

                String shopCodeAlt = uri.getQueryParameter("scid");
                String service = uri.getQueryParameter("mediaId");

                // Only the leading digits count: scid "123abc" gives shop code 123 under master id
                // group 0, and a scid with no leading digit rejects the link.
                Integer shopCodeAltSec = parseLeadingInteger(shopCodeAlt);
                if (shopCodeAltSec == null) {
                    return false;
                }
                // `mediaId` is optional; when it is missing or has no leading digits the service
                // stays null.
                Integer serviceSec = parseLeadingInteger(service);
                sendShopCard(CardIdFactory.createMasterId(0, shopCodeAltSec), serviceSec,
                        (req, error) -> deliverShopCardResult(scl, serviceSec, (MediaCard) req, error));
                return true;
            }
            case ShopCardShortViaApp: {
                // Needed because the short-link result may open a custom tab and finish this
                // activity.
                if (activity == null) {
                    return false;
                }
                // The full original URL is resolved, not the parsed parts, so the HEAD request
                // goes to exactly the link that was received.
                resolveLink(urlOrParam, (url, error) -> deliverShortUrlResult(scl, activity, url, error));
                return true;
            }

            case Gift: {
                String alphaStr = uri.getQueryParameter("gcode");
                if (alphaStr == null) {
                    return false;
                }
                sendGift(alphaStr, (req, error) -> deliverGiftResult(scl, (GiftRequest) req, error));
                return true;
            }

            case QRSurvey: {
                String code = uri.getQueryParameter("code");
                // Only the leading digits of "code" are used, and a code with none rejects the
                // link.
                Integer codeAlt = parseLeadingInteger(code);
                if (codeAlt == null) {
                    return false;
                }
                sendQrSurvey(codeAlt, (req, error) -> deliverQrSurveyResult(scl, (QrSurveyRequest) req, error));
                return true;
            }

            case ShowLotteries: {
                if(activity != null ) {
                    // Opens the lottery list with every id parsed from the link, then finishes the
                    // current activity.
                    ActivityNavigator.startActivitySafely(activity, ActivityLotteries.createIntent(activity, null, parseLotteryIds(uri)));
                    activity.finish();
                    return true;
                }
                return false;
            }
        }
        // Reached only if a new link type is added without a case; `Unknown` already returned
        // false at the top.
        return false;
    }

    /**
     * Sends three integers through the synchronous path.
     */
    public RequestResult requestThreeInts(int alphaOne, int alphaTwo, int i143) {
        AppInfo appinfo = AppInfo.getInstance();
        ThreeIntRequest request = new ThreeIntRequest(
                session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(),
                session.currentUserId(),
                alphaOne, alphaTwo, i143);
        return executeRequest(request);
    }

    public RequestResult requestCheckUser() {
        AppInfo appinfo = AppInfo.getInstance();
        PlainRequest request = new PlainRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId());
        return executeRequest(request);
    }

    /**
     * Sends an integer, an optional number and a JSON array through the synchronous path.
     */
    public RequestResult requestWithArray(int alpha, Long num2, JSONArray arg) {
        AppInfo appinfo = AppInfo.getInstance();
        CouponDetail request = new CouponDetail(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                alpha, num2, arg);
        return executeRequest(request);
    }

    /**
     * Package-private, unlike most request methods, so only code in this package can call it.
     */
    RequestResult requestTwoStrings(String alphaAlt, String alphaAlt2) {
        AppInfo appinfo = AppInfo.getInstance();
        TwoStringRequest request = new TwoStringRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                alphaAlt, alphaAlt2);
        return executeRequest(request);
    }

    /**
     * Also package-private; changes the user's social id for the given provider with three caller
     * strings.
     */
    RequestResult requestWithCard(
            AuthProvider authProvider, String alphaSec, String alphaTwo, String alphaFive) {
        AppInfo info = AppInfo.getInstance();
        ChangeUserSocialIdRequest request = new ChangeUserSocialIdRequest(session.getAppId(), info.getAppName(),
                info.getAppVersion(), info.getOsInfo(), session.currentToken(), session.currentUserId(),
                authProvider, alphaSec, alphaTwo, alphaFive);
        return executeRequest(request);
    }

    public RequestResult requestCardSerial(CardSerialId alpha) {
        AppInfo appinfo = AppInfo.getInstance();
        TransferWebShopCardUrlRequest request = new TransferWebShopCardUrlRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), alpha);
        return executeRequest(request);
    }

    /**
     * Deletes the shop card with the given serial id, synchronously.
     */
    public RequestResult requestCardSerialAlt(CardSerialId alpha) {
        AppInfo appinfo = AppInfo.getInstance();
        DeleteShopCardRequest request = new DeleteShopCardRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), alpha);
        return executeRequest(request);
    }

    public RequestResult requestDeregisterUser() {
        AppInfo appinfo = AppInfo.getInstance();
        DeregisterUserRequest request = new DeregisterUserRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId());
        return executeRequest(request);
    }

    public RequestResult requestWithCardAlt(AuthProvider alpha) {
        AppInfo appinfo = AppInfo.getInstance();
        DeregisterSocialIdRequest request = new DeregisterSocialIdRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(), alpha);
        return executeRequest(request);
    }

    public RequestResult requestDeepLink() {
        AppInfo appinfo = AppInfo.getInstance();
        DeepLinkRequest request = new DeepLinkRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId());
        return executeRequest(request);
    }

    /**
     * Sends a lottery id, a result id and a point amount to deactivate a lottery, synchronously.
     */
    public RequestResult postRakutenPoint(int lotteryId, int lotteryResultId, int actionPoint) {
        AppInfo appinfo = AppInfo.getInstance();
        InactivateLotteryRequest request = new InactivateLotteryRequest(session.getAppId(), appinfo.getAppName(),
                appinfo.getAppVersion(), appinfo.getOsInfo(), session.currentToken(), session.currentUserId(),
                lotteryId, lotteryResultId, actionPoint);
        return executeRequest(request);
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the throwable is rethrown as itself.
        // Callers let `T` be inferred as a runtime exception, so no `throws` clause is needed. The
        // `RuntimeException` return type lets them write `throw sneakyThrow(x)` so the compiler
        // knows the path ends.
        throw (T) thrown;
    }
}
