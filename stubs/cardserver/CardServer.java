/*
 * Replacement card server (the app's own server can't be had here): a small HTTPS server on this machine
 * that answers every card-server call ApiClient makes under https://localhost:18443/card/<name>.do
 * (JSON body in, JSON object out; an error is {"errorCode":reason,"errorDetail":..}).
 * It keeps users, tokens, logins, shop cards, stamps and points, coupons (and those got for points), missions, lotteries, surveys, banners,
 * bells and logs in memory, and answers each call from what earlier calls stored and what this call
 * sends. Shops, lotteries, surveys and banners are the shops' side: put in with the add* methods (a shop's details with
 * describeShop, its group with joinGroup).
 * It also mounts the service-info server (ServiceInfoServer) at /serviceinfo, the SST user id server at
 * /sstuser and short URLs at /s/.
 * TLS: a self-signed key for "localhost" made with the JDK's keytool at first start; trust() makes this
 * JVM's HTTPS connections trust it. Started in-process by the tests and the launcher.
 */
package cardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class CardServer {
    public static final int PORT = 18443;
    private static final String STOPPER = "cardserver.stop";
    public static final String BASE = "https://localhost:" + PORT;
    private static final char[] PASS = "cardserver".toCharArray();

    /** A failure the server reports with a reason code (the codes of the app's ZErr table). */
    static class Fail extends Exception {
        final int reason;
        Fail(int reason, String detail) { super(detail); this.reason = reason; }
    }

    static class User {
        final long id; String token; String oemUserId; String pushId; String bootId; String deviceInfo;
        final Map<String, String> attributes = new HashMap<>();
        final List<JSONObject> locations = new ArrayList<>();
        final List<JSONObject> bells = new ArrayList<>();
        User(long id) { this.id = id; }
    }
    static class Shop {
        final int cardId; final String name; final Map<Integer, Object[]> coupons = new HashMap<>(); // couponId -> {name, stamps}
        String serviceStatus; String serviceDeleteDate;   // set once the shop closes or its service ends
        final List<JSONObject> messages = new ArrayList<>(); // the shop's card messages
        long added = System.currentTimeMillis(), changed = added;   // its map entry's start, and its last change (added, closed)
        long background = 0xFFFFFF, primary = 0x8C3A00; double lat = 35.681, lon = 139.767; // the card's colours (RGB) and the shop's place
        int stampType = 2; String rank;                    // its card: 2 points, 3 stamps; the rank its holders have
        final Map<Integer, Integer> pointCoupons = new HashMap<>(); // couponId -> the points it is got for
        final Map<Integer, int[]> stock = new HashMap<>();   // couponId -> {issued at first, left} of a coupon with a limit
        JSONObject mission;                                // its card's mission (the current one), or null
        Integer categoryId; String genre, zip, address, tel; // its details page's, as describeShop gave them
        int stampFormatId;                                 // the stamp card its group shares (its own until it joins one)
        Shop(int cardId, String name) { this.cardId = cardId; this.name = name; this.stampFormatId = cardId; }
    }
    static class Card {
        final long serial; long userId; final Shop shop; int stampSum; int stampSumTotal; int visits; boolean platinum;
        Integer myRate; String comment; final List<JSONObject> history = new ArrayList<>();
        boolean favorite; final Map<Integer, Boolean> settings = new HashMap<>();
        Card(long serial, long userId, Shop shop) { this.serial = serial; this.userId = userId; this.shop = shop; }
    }
    static class Coupon {
        final long serial; final Card card; final int couponId; boolean used; boolean fixed; int count = 1; Date usedDate;
        Date got = new Date();   // when the user got it (a prepared one: when it was fixed)
        Coupon(long serial, Card card, int couponId) { this.serial = serial; this.card = card; this.couponId = couponId; }
    }
    static class Lottery {
        final int id; final Shop shop; final int couponId; final double winRate; int perUser; final Map<Long, Integer> drawn = new HashMap<>();
        final long start = System.currentTimeMillis(); final long end = start + 30L * 24 * 3600 * 1000; // running for 30 days
        String actionCode; int actionPoint; JSONObject stamp; // the reward action won instead of a coupon; the bonus-stamp card
        final Map<Long, JSONArray> stamped = new HashMap<>();  // userId -> the bonus stamps the user's draws got
        Lottery(int id, Shop shop, int couponId, double winRate, int perUser) { this.id = id; this.shop = shop; this.couponId = couponId; this.winRate = winRate; this.perUser = perUser; }
    }

    private static CardServer running;
    private static File keyStoreFile;

    private HttpsServer server;
    public final ServiceInfoServer serviceInfo = new ServiceInfoServer();
    private final Random random = new Random();
    private long nextId = 1000;
    final Map<Long, User> users = new HashMap<>();
    final Map<String, String> logins = new HashMap<>();          // "zeetle:name" or "<loginType>:<provider's user>" -> oemUserId
    final Map<String, String> passwords = new HashMap<>();       // login name -> password
    final Map<Integer, Shop> shops = new HashMap<>();
    final Map<Long, Card> cards = new HashMap<>();
    final Map<Long, Coupon> coupons = new HashMap<>();
    final Map<Integer, int[]> surveyCoupons = new HashMap<>();   // surveyId -> the shop's coupons its answer gives
    final Map<Integer, Lottery> lotteries = new HashMap<>();
    final Map<Integer, JSONObject[]> surveys = new HashMap<>();   // surveyId -> {survey, questions}
    final List<JSONObject> banners = new ArrayList<>();
    final java.util.Set<String> readMessages = new java.util.HashSet<>(); // "userId:messageSerialId" the user has read
    final Map<String, String> shortUrls = new HashMap<>();
    final Map<String, String> pendingDeepLinks = new HashMap<>(); // client address -> url
    final Map<Integer, JSONObject> lotteryResults = new HashMap<>();
    public final List<JSONObject> logs = new ArrayList<>();
    final Map<String, Integer> gifts = new HashMap<>();             // gift code -> shop card id (used once)
    public final Map<Long, JSONObject> answers = new HashMap<>();   // answer id -> survey answers
    final java.util.Set<String> completedSurveys = new java.util.HashSet<>(); // "userId:surveyId" the user has answered

    /**
     * Starts the server (once per JVM class loader) and makes this JVM's HTTPS trust it. A server that another
     * class loader (another Robolectric sandbox) left running is stopped first, so that the port is free.
     */
    public static synchronized CardServer start() throws Exception {
        if (running != null) return running;
        Object other = System.getProperties().get(STOPPER);
        if (other instanceof Runnable) ((Runnable) other).run();
        CardServer s = new CardServer();
        KeyStore ks = keyStore();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Another test run on this machine may hold the port for a while: wait for it (up to 2 minutes).
        for (long end = System.currentTimeMillis() + 120_000; ; Thread.sleep(500)) {
            try {
                s.server = HttpsServer.create(new InetSocketAddress("localhost", PORT), 16);
                break;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        s.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.server.createContext("/card/", s::handleCard);
        s.server.createContext("/s/", s::handleShortUrl);
        s.server.createContext("/serviceinfo", s.serviceInfo::handle);
        s.server.createContext("/sstuser", s::handleUserId);
        s.server.start();
        System.getProperties().put(STOPPER, (Runnable) () -> s.server.stop(0));
        trust(ks);
        running = s;
        return s;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            System.getProperties().remove(STOPPER);
        }
        running = null;
    }

    private static KeyStore keyStore() throws Exception {
        if (keyStoreFile == null) {
            File dir = File.createTempFile("cardserver", "");
            dir.delete();
            dir.mkdirs();
            File f = new File(dir, "localhost.p12");
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                    "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", f.getPath(), "-storepass", new String(PASS), "-keypass", new String(PASS))
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
            keyStoreFile = f;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) { ks.load(in, PASS); }
        return ks;
    }

    /** Trusts the server's certificate (and the JDK's usual ones) for this JVM's HttpsURLConnections. */
    private static void trust(KeyStore ks) throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("cardserver", ks.getCertificate("localhost"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    // ---- the shops' side ----

    public synchronized void addShop(int cardId, String name) { shops.put(cardId, new Shop(cardId, name)); }

    /** A shop whose card has these colours (RGB: background, and frame and text) and that sits at this place. */
    public synchronized void addShop(int cardId, String name, int background, int primary, double lat, double lon) {
        Shop sh = new Shop(cardId, name);
        sh.background = background;
        sh.primary = primary;
        sh.lat = lat;
        sh.lon = lon;
        shops.put(cardId, sh);
    }

    /** The shop's details: its category (CategoryRegistry's id), genre, post code, address and phone. */
    public synchronized void describeShop(int cardId, int categoryId, String genre, String zip, String address, String tel) {
        Shop sh = shops.get(cardId);
        sh.categoryId = categoryId;
        sh.genre = genre;
        sh.zip = zip;
        sh.address = address;
        sh.tel = tel;
    }

    /** The shop joins the group of the shop [groupCardId]: their cards share that shop's stamp card. */
    public synchronized void joinGroup(int cardId, int groupCardId) {
        shops.get(cardId).stampFormatId = shops.get(groupCardId).stampFormatId;
    }

    /** A coupon of the shop, issued on its own when a card's stamps reach the given count (0: never). */
    public synchronized void addCoupon(int cardId, int couponId, String name, int stamps) {
        shops.get(cardId).coupons.put(couponId, new Object[]{name, stamps});
    }

    /** A coupon as addCoupon's of which only [limit] are issued (without one, any number). */
    public synchronized void addCoupon(int cardId, int couponId, String name, int stamps, int limit) {
        addCoupon(cardId, couponId, name, stamps);
        shops.get(cardId).stock.put(couponId, new int[]{limit, limit});
    }

    /** A coupon as addCoupon's that is a web coupon (its code and page) or one shown to the staff for some minutes; null: not so. */
    public synchronized void addCoupon(int cardId, int couponId, String name, int stamps, String webCouponCode, String webCouponUrl, Integer showTermMinutes) {
        shops.get(cardId).coupons.put(couponId, new Object[]{name, stamps, webCouponCode, webCouponUrl, showTermMinutes});
    }

    /** A coupon of the shop that its card's holders get for the points (and use at once, at the shop). */
    public synchronized void addPointCoupon(int cardId, int couponId, String name, int points) {
        addCoupon(cardId, couponId, name, 0);
        shops.get(cardId).pointCoupons.put(couponId, points);
    }

    /** The survey's answer gives the user these coupons of its shop (while the shop has some left). */
    public synchronized void addSurveyCoupons(int surveyId, int... couponIds) { surveyCoupons.put(surveyId, couponIds); }

    /** The shop card's mission: a stamp-total mission of one stage, reached at the stamps. */
    public synchronized void addMission(int cardId, String title, String stageTitle, int stamps) throws JSONException {
        shops.get(cardId).mission = new JSONObject().put("missionTitle", title).put("missionType", "STAMP_TOTAL").put("stageId", 1)
                .put("missionStages", new JSONArray().put(new JSONObject().put("stageId", 1).put("stageTitle", stageTitle).put("countThreshold", stamps)));
    }

    /** A lottery of the shop, announced to its card holders by a lottery message (type 9) titled with its name. */
    public synchronized void addLottery(int lotteryId, int cardId, String name, int prizeCouponId, double winRate, int drawsPerUser) throws JSONException {
        lotteries.put(lotteryId, new Lottery(lotteryId, shops.get(cardId), prizeCouponId, winRate, drawsPerUser));
        shops.get(cardId).messages.add(new JSONObject().put("messageId", 900000 + lotteryId).put("messageSerialId", 900000 + lotteryId)
                .put("messageType", 9).put("messageTitle", name).put("couponSerialId", -1).put("lotteryId", lotteryId));
    }

    /** The lottery's prize is the reward SDK's action (worth the points) instead of a coupon. */
    public synchronized void addLotteryRewardAction(int lotteryId, String actionCodeAndroid, int points) {
        lotteries.get(lotteryId).actionCode = actionCodeAndroid;
        lotteries.get(lotteryId).actionPoint = points;
    }

    /** The lottery's bonus-stamp card: stamps to collect, with its notes. */
    public synchronized void addLotteryStamp(int lotteryId, int stampNum, String notes) throws JSONException {
        lotteries.get(lotteryId).stamp = new JSONObject().put("lotteryStampId", lotteryId).put("stampNum", stampNum).put("notes", notes)
                .put("lotteryStampRewardList", new JSONArray()).put("lotteryStampHistoryList", new JSONArray());
    }

    public synchronized void addSurvey(int surveyId, int cardId, String title, String... questions) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < questions.length; i++) {
            list.put(new JSONObject().put("surveyQuestionId", i + 1).put("questionType", "TEXT").put("question", questions[i]).put("isRequired", true));
        }
        JSONObject survey = new JSONObject().put("surveyId", surveyId).put("cardId", cardId).put("stampFormatId", cardId)
                .put("title", title).put("isCompleted", false);
        // It runs for 30 days from when the shop puts it in.
        survey.put("endDate", date(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        surveys.put(surveyId, new JSONObject[]{survey, new JSONObject().put("list", list)});
    }

    /** A gift code that gives a card of the shop to the first user who redeems it. */
    public synchronized void addGift(String code, int cardId) { gifts.put(code, cardId); }

    /** The shop closes ("CLOSE") or its service ends ("SHOP_TERMINATE", with the date its cards go, yyyy/MM/dd HH:mm:ss UTC). */
    public synchronized void endService(int cardId, String status, String deleteDate) {
        Shop sh = shops.get(cardId);
        sh.serviceStatus = status;
        sh.serviceDeleteDate = deleteDate;
        sh.changed = System.currentTimeMillis();
    }

    public synchronized void addBanner(int bannerId, String linkUrl, int priority) throws JSONException {
        banners.add(new JSONObject().put("bannerId", bannerId).put("linkUrl", linkUrl).put("priority", priority)
                .put("imageKey", BASE + "/card/bannerImage.do?id=" + bannerId));
    }

    /** A plain message (type 1) the shop sends to every holder of its card; given back for more fields (an action, a highlight type). */
    public synchronized JSONObject addMessage(int cardId, long messageSerialId, String title) throws JSONException {
        JSONObject message = new JSONObject().put("messageId", messageSerialId).put("messageSerialId", messageSerialId)
                .put("messageType", 1).put("messageTitle", title).put("couponSerialId", -1);
        shops.get(cardId).messages.add(message);
        return message;
    }

    /** The shop's card: points (stamp type 2) or stamps (3), and the rank its holders have (null: none). */
    public synchronized void addStampCard(int cardId, int stampType, String rank) {
        shops.get(cardId).stampType = stampType;
        shops.get(cardId).rank = rank;
    }

    /** Stamps (or points) the shop gives the user at its register: the user's card of the shop, made when there is none, gets them as at a visit (a history entry, the coupons they reach). */
    public synchronized void addStamps(long userId, int cardId, int stamps) throws JSONException {
        User u = users.get(userId);
        stamp(u, cardFor(u, shops.get(cardId)), stamps, new JSONArray());
    }

    /** A message that gives the shop's coupon [couponId]: each holder's copy names the holder's own coupon of it. */
    public synchronized void addMessage(int cardId, long messageSerialId, String title, int couponId) throws JSONException {
        addMessage(cardId, messageSerialId, title);
        List<JSONObject> sent = shops.get(cardId).messages;
        sent.get(sent.size() - 1).put("couponId", couponId);
    }

    /** A bell of the shop (bellType as the app's BellType names it) to every holder of its card, shown until dispEndDate (yyyy/MM/dd HH:mm:ss UTC). */
    public synchronized void addBell(int cardId, String bellType, String title, String body, String dispEndDate) throws JSONException {
        for (Card c : cards.values()) {
            if (c.shop.cardId != cardId) continue;
            users.get(c.userId).bells.add(new JSONObject().put("bellId", ++nextId).put("logBellId", nextId).put("bellType", bellType)
                    .put("title", title).put("body", body).put("shopCardSerialId", c.serial).put("shopCardId", cardId)
                    .put("deliveryDate", date(new Date())).put("dispEndDate", dispEndDate));
        }
    }

    // ---- what the server holds, for the tests ----

    /** The bell pushes sent to the user, one per bell: its fields as the push's data, of type "bell". */
    public synchronized List<Map<String, String>> pushesOf(long userId) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (JSONObject b : users.get(userId).bells) {
            Map<String, String> data = new HashMap<>();
            data.put("type", "bell");
            for (java.util.Iterator<String> k = b.keys(); k.hasNext(); ) { String key = k.next(); data.put(key, String.valueOf(b.get(key))); }
            list.add(data);
        }
        return list;
    }

    public synchronized String tokenOf(long userId) { User u = users.get(userId); return u == null ? null : u.token; }

    public synchronized String oemUserIdOf(long userId) { User u = users.get(userId); return u == null ? null : u.oemUserId; }

    /** The push token (pushNoticeId) the user's app last registered. */
    public synchronized String pushIdOf(long userId) { User u = users.get(userId); return u == null ? null : u.pushId; }

    /** The coupon ids the user's cards of the shop hold (used ones too). */
    public synchronized List<Integer> couponsOf(long userId, int cardId) {
        List<Integer> list = new ArrayList<>();
        for (Coupon cp : coupons.values()) if (cp.card.userId == userId && cp.card.shop.cardId == cardId) list.add(cp.couponId);
        return list;
    }

    /** The user's card of the shop as {visits, stampSum}, or null without one. */
    public synchronized int[] cardOf(long userId, int cardId) {
        for (Card c : cards.values()) if (c.userId == userId && c.shop.cardId == cardId) return new int[]{c.visits, c.stampSum};
        return null;
    }

    // ---- HTTP ----

    private void handleCard(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject reply;
        try {
            if ("GET".equals(ex.getRequestMethod()) && name.equals("deeplink.do")) {
                // A link opened before the app was there: kept for the next getDeepLink.do from this address.
                synchronized (this) { pendingDeepLinks.put(ex.getRemoteAddress().getAddress().getHostAddress(), query(ex.getRequestURI().getRawQuery()).get("url")); }
                send(ex, 200, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && name.equals("shopPage.do")) {
                // The shop's own page, as a card's web page links it.
                Shop sh;
                synchronized (this) { sh = shops.get(Integer.parseInt(query(ex.getRequestURI().getRawQuery()).get("scid"))); }
                if (sh == null) { send(ex, 404, new byte[0]); return; }
                send(ex, 200, ("<html><body><h1>" + sh.name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (name.equals("bannerImage.do") || name.equals("getImageThumbnail.do")) {
                // A banner's image or a shop's picture: a plain placeholder, one colour per banner or shop.
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                send(ex, 200, placeholder(Integer.parseInt(q.getOrDefault("id", q.get("scid")))));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject in = new JSONObject(body.isEmpty() ? "{}" : body);
            synchronized (this) { reply = call(name, in, ex.getRemoteAddress().getAddress().getHostAddress()); }
        } catch (Fail f) {
            reply = error(f.reason, f.getMessage());
        } catch (JSONException e) {
            reply = error(0, e.getMessage());
        } catch (Exception e) {
            reply = error(9, String.valueOf(e));
        }
        send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The SST user id server: POST {"deviceInfo":..} issues a new user id, {"sstUserId":n}. Ids ending in 99 are the staging server's. */
    private void handleUserId(HttpExchange ex) throws IOException {
        JSONObject reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject in = new JSONObject(body.isEmpty() ? "{}" : body);
            synchronized (this) {
                long id = ++nextId;
                if (id % 100 == 99) id = ++nextId;
                User u = new User(id);
                u.deviceInfo = in.optString("deviceInfo", "");
                users.put(id, u);
                reply = new JSONObject().put("sstUserId", id);
            }
        } catch (JSONException e) {
            send(ex, 400, new byte[0]);
            return;
        }
        send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handleShortUrl(HttpExchange ex) throws IOException {
        String target;
        synchronized (this) { target = shortUrls.get(ex.getRequestURI().getPath().substring(3)); }
        if (target == null) { send(ex, 404, new byte[0]); return; }
        ex.getResponseHeaders().add("Location", target);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static JSONObject error(int reason, String detail) {
        try {
            return new JSONObject().put("errorCode", reason).put("errorDetail", detail);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q == null) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A PNG of one solid colour, picked by the seed. */
    static byte[] placeholder(int seed) throws IOException {
        int w = 640, h = 200;
        int[] pixels = new int[w * h];
        java.util.Arrays.fill(pixels, java.awt.Color.HSBtoRGB(seed * 0.618f % 1, 0.45f, 0.9f));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    // ---- the calls ----

    private JSONObject call(String name, JSONObject in, String client) throws Exception {
        JSONObject out = new JSONObject();
        if (name.equals("getToken.do")) {
            long id = in.getLong("sstUserId");
            User u = users.computeIfAbsent(id, User::new);
            u.token = UUID.randomUUID().toString();
            return out.put("token", u.token);
        }
        if (name.equals("loginUser.do")) {
            // Signing in by name and password gives this user id the account and a new token.
            User u = users.computeIfAbsent(in.getLong("sstUserId"), User::new);
            String login = in.getString("loginName");
            if (!in.getString("password").equals(passwords.get(login))) throw new Fail(3, "wrong login name or password");
            signIn(u, "zeetle:" + login);
            u.token = UUID.randomUUID().toString();
            return out.put("token", u.token);
        }
        User u = users.get(in.optLong("sstUserId"));
        if (u == null) throw new Fail(3, "user not found");
        if (u.token == null || !u.token.equals(in.optString("token"))) throw new Fail(4, "invalid token");
        switch (name) {
            case "fixToken.do":
                if (u.oemUserId == null) u.oemUserId = "oem" + (++nextId);
                return out.put("oemUserId", u.oemUserId);
            case "fixTokenSocialId.do":
            case "changeUserSocialId.do":
                return out.put("oemUserId", signIn(u, socialKey(in)));
            case "fixTokenZeetleId.do": {
                String login = in.getString("loginName");
                if (!in.getString("password").equals(passwords.get(login))) throw new Fail(3, "wrong login name or password");
                return out.put("oemUserId", signIn(u, "zeetle:" + login));
            }
            case "registerUserSocialId.do": {
                String key = socialKey(in);
                if (logins.containsKey(key) && !logins.get(key).equals(u.oemUserId) && in.optInt("overwriteFlag") == 0) throw new Fail(14, "owned by another user");
                logins.put(key, oem(u));
                return out;
            }
            case "deregisterUserSocialId.do":
                logins.entrySet().removeIf(e -> e.getKey().startsWith(in.optString("loginType") + ":") && e.getValue().equals(u.oemUserId));
                return out;
            case "registerUser.do":
                if (logins.containsKey("zeetle:" + in.getString("loginName"))) throw new Fail(14, "login name taken");
                logins.put("zeetle:" + in.getString("loginName"), oem(u));
                passwords.put(in.getString("loginName"), in.getString("password"));
                return out;
            case "deregisterUser.do":
                logins.entrySet().removeIf(e -> e.getKey().startsWith("zeetle:") && e.getValue().equals(u.oemUserId));
                return out;
            case "invalidateUser.do":
                u.token = null;
                return out;
            case "getUserBackup.do": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> e : logins.entrySet()) {
                    if (e.getValue().equals(u.oemUserId)) list.put(new JSONObject().put("loginType", e.getKey().substring(0, e.getKey().indexOf(':'))));
                }
                return out.put("registeredList", list);
            }
            case "getCardAndVisitShop.do":
                return visit(u, in, out);
            case "getAndUseCoupon.do":
            case "getAndUseCouponViaButton.do": {
                Card c = cardOf(u, in.getInt("shopCardId"));
                Integer points = c.shop.pointCoupons.get(in.getInt("couponId"));
                Coupon cp = null;
                for (Coupon x : coupons.values()) if (x.card == c && x.couponId == in.getInt("couponId") && !x.used) cp = x;
                if (cp == null && points == null) throw new Fail(1, "no such coupon on the card");
                // the points the app holds must be the card's current ones
                if (in.has("stampSum") && in.getInt("stampSum") != c.stampSum) throw new Fail(27, "point data is stale");
                // A coupon not yet got (a message's) is got now: one of its stock.
                if (cp != null && !cp.fixed) {
                    if (!take(c.shop, cp.couponId)) throw new Fail(203, "none of the coupon left");
                    cp.fixed = true;
                    cp.got = new Date();
                }
                if (points != null) {
                    // A coupon for points, at the shop its code names: the points go, the coupon is the card's.
                    if (!String.valueOf(c.shop.cardId).equals(query(in.optString("sstQuery", null)).get("scid"))) throw new Fail(104, "shop card not found");
                    if (points > c.stampSum) throw new Fail(120, "not enough points");
                    if (!take(c.shop, in.getInt("couponId"))) throw new Fail(203, "none of the coupon left");
                    c.stampSum -= points;
                    out.put("history", history(c, 1, points));
                    cp = new Coupon(++nextId, c, in.getInt("couponId"));
                    coupons.put(cp.serial, cp);
                }
                use(cp);
                return cardFields(out.put("usedCoupon", coupon(cp)), c);
            }
            case "useCouponViaButton.do": {
                Coupon cp = coupons.get(in.getLong("couponSerialId"));
                if (cp == null || cp.card.userId != u.id || cp.card.serial != in.getLong("shopCardSerialId") || cp.used) throw new Fail(1, "no such coupon");
                use(cp);
                return cardFields(out.put("usedCoupon", coupon(cp)), cp.card);
            }
            case "usePoint.do": {
                Card c = null;
                for (Card x : cards.values()) if (x.userId == u.id && x.serial == in.getLong("stampSerialId")) c = x;
                if (c == null) throw new Fail(106, "stamp not found");
                // The code the shop shows names the shop and the points to use.
                Map<String, String> q = query(in.getString("sstQuery"));
                if (!String.valueOf(c.shop.cardId).equals(q.get("scid"))) throw new Fail(104, "shop card not found");
                int points = Integer.parseInt(q.getOrDefault("points", "0"));
                if (points > c.stampSum) throw new Fail(120, "not enough points");
                c.stampSum -= points;
                return cardFields(out.put("history", history(c, 1, points)), c);
            }
            case "fixPreparedCoupon.do": {
                Coupon cp = coupons.get(in.getLong("couponSerialId"));
                if (cp == null || cp.card.userId != u.id) throw new Fail(1, "no such coupon");
                if (!cp.fixed && !take(cp.card.shop, cp.couponId)) throw new Fail(203, "none of the coupon left");
                if (!cp.fixed) cp.got = new Date();
                cp.fixed = true;
                return out.put("coupon", coupon(cp));
            }
            case "getBannerList.do":
                return out.put("banners", new JSONArray(banners));
            case "getBellList.do":
                return out.put("bells", new JSONArray(u.bells));
            case "getCouponHistory.do": {
                // Each coupon of the card as got (ISSUE) and, once used, as used (USE), newest first (a use after its get).
                List<Object[]> list = new ArrayList<>();   // {when, entry}
                for (Coupon cp : coupons.values()) if (cp.card.userId == u.id && cp.card.serial == in.getLong("shopCardSerialId")) {
                    if (cp.fixed || cp.used) list.add(new Object[]{cp.got.getTime(), coupon(cp).put("historyType", "ISSUE").put("historyDate", date(cp.got))});
                    if (cp.used) list.add(new Object[]{cp.usedDate.getTime() + 1, coupon(cp).put("historyType", "USE").put("historyDate", date(cp.usedDate))});
                }
                list.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
                JSONArray histories = new JSONArray();
                for (Object[] h : list) histories.put(h[1]);
                return out.put("histories", histories);
            }
            case "deleteShopCard.do": {
                Card c = ownCard(u, in.getLong("shopCardSerialId"));
                cards.remove(c.serial);
                coupons.values().removeIf(cp -> cp.card == c);
                return out;
            }
            case "createTransferWebShopCardUrl.do": {
                Card c = ownCard(u, in.getLong("shopCardSerialId"));
                String code = Long.toString(++nextId, 36);
                shortUrls.put(code, BASE + "/card/share.do?q=" + c.serial + "&t=" + c.shop.cardId);
                return out.put("url", BASE + "/s/" + code).put("thumbnailUrl", BASE + "/card/getImageThumbnail.do?scid=" + c.shop.cardId);
            }
            case "registerRateInfo.do": {
                Card c = ownCard(u, in.getLong("shopCardSerialId"));
                c.myRate = in.getInt("myRate");
                c.comment = in.optString("comment", null);
                return cardFields(out, c);
            }
            case "drawLottery.do":
                return draw(u, in, out);
            case "inactivateLottery.do": {
                JSONObject r = lotteryResults.get(in.getInt("lotteryResultId"));
                if (r == null || r.getLong("user") != u.id) throw new Fail(1, "no such lottery result");
                r.put("active", false);
                return out;
            }
            case "getStampValueHistory.do": {
                JSONArray list = new JSONArray();
                for (Card c : cards.values()) if (c.userId == u.id && c.serial == in.getLong("stampSerialId")) {
                    for (JSONObject h : c.history) list.put(new JSONObject().put("historyId", h.get("stampHistorySerialId")).put("date", h.get("date"))
                            .put("type", h.get("type")).put("value", h.get("value")).put("shopCardName", c.shop.name));
                }
                return out.put("histories", list);
            }
            case "getSurvey.do": {
                JSONObject[] s = surveys.get(in.getInt("surveyId"));
                if (s == null) throw new Fail(1, "no such survey");
                return out.put("survey", survey(s[0], u.id)).put("surveyQuestionList", s[1].get("list"));
            }
            case "logBanner.do":
            case "logBell.do":
            case "logDisplayShopCard.do":
                logs.add(new JSONObject().put("log", name).put("user", u.id).put("logType", in.getString("logType"))
                        .put("ids", in.opt(name.equals("logBanner.do") ? "bannerIds" : name.equals("logBell.do") ? "logBellIds" : "shopCardIds")));
                return out;
            case "pushNoticeRegister.do":
                u.pushId = in.getString("pushNoticeId");
                return out;
            case "readCardMessage.do":
                for (JSONObject b : u.bells) if (b.optLong("logBellId") == in.getLong("messageSerialId")) b.put("read", 1);
                readMessages.add(u.id + ":" + in.getLong("messageSerialId"));
                return out;
            case "registerBootId.do":
                u.bootId = in.getString("androidBootId");
                return out;
            case "registerUserLocation.do":
                u.locations.add(in);
                return out;
            case "registerUserAttribute.do":
                for (String k : new String[]{"birthDate", "gender", "locationUploadFlag", "version"}) if (in.has(k)) u.attributes.put(k, in.getString(k));
                return out;
            case "getUserAttribute.do":
                for (Map.Entry<String, String> e : u.attributes.entrySet()) out.put(e.getKey(), e.getValue());
                return out;
            case "getDeepLink.do": {
                String url = pendingDeepLinks.remove(client);
                return url == null ? out : out.put("url", url);
            }

            case "getWebShopCard.do": {
                // q is the shared card's serial; the viewer gets a card of the same shop.
                Card shared = cards.get(Long.parseLong(in.getString("q")));
                if (shared == null) throw new Fail(104, "shop card not found");
                return cardView(out, cardFor(u, shared.shop));
            }
            case "getShopCard.do":
                return cardView(out, cardFor(u, shop(in.getInt("shopCardId"))));
            case "getUserShopCard.do":
                return cardView(out, ownCard(u, in.getLong("shopCardSerialId")));
            case "receiveGift.do": {
                Integer cardId = gifts.remove(in.getString("gcode"));
                if (cardId == null) throw new Fail(104, "no such gift");
                Card c = cardFor(u, shop(cardId));
                boolean isNew = c.visits == 0;
                c.visits++;
                cardView(out, c).put("isNewCard", isNew ? 1 : 0).put("history", history(c, 0, 0));
                out.getJSONObject("shopCard").put("issued", isNew ? 0 : 1);
                return out;
            }
            case "getQrSurvey.do": {
                // A QR code names its survey by the survey's id.
                JSONObject[] sv = surveys.get(in.getInt("code"));
                if (sv == null) throw new Fail(800, "no such survey");
                cardView(out, cardFor(u, shop(sv[0].getInt("cardId"))));
                return out.put("surveyId", sv[0].getInt("surveyId"))
                        .put("surveyWithQuestions", new JSONObject().put("survey", survey(sv[0], u.id)).put("surveyQuestionList", sv[1].get("list")));
            }
            case "answerSurvey.do": {
                // A QR survey's answers name the survey by the id its QR code gave, beside the card.
                int surveyId = in.has("shopCardSerialId") ? in.getInt("shopCardSerialId") : in.getInt("surveyId");
                JSONObject[] sv = surveys.get(surveyId);
                if (sv == null) throw new Fail(800, "no such survey");
                long id = ++nextId;
                answers.put(id, new JSONObject().put("user", u.id).put("surveyId", surveyId).put("answers", in.get("answers")));
                completedSurveys.add(u.id + ":" + surveyId);
                // The survey's coupons go to the user's card of its shop; its review link is empty unless one was set on it.
                JSONArray given = new JSONArray(), cardSerials = new JSONArray();
                for (int couponId : surveyCoupons.getOrDefault(surveyId, new int[0])) {
                    Card c = cardFor(u, shop(sv[0].getInt("cardId")));
                    if (!take(c.shop, couponId)) continue;
                    Coupon cp = new Coupon(++nextId, c, couponId);
                    cp.fixed = true;
                    coupons.put(cp.serial, cp);
                    given.put(coupon(cp));
                    cardSerials = new JSONArray().put(c.serial);
                }
                return out.put("answerId", id).put("survey", survey(sv[0], u.id)).put("coupons", given)
                        .put("shopCardSerialIds", cardSerials).put("issuedCouponsList", new JSONArray())
                        .put("reviewLink", sv[0].has("reviewLink") ? sv[0].get("reviewLink") : new JSONObject());
            }
            case "setFavoriteShopCard.do":
                ownCard(u, in.getLong("shopCardSerialId")).favorite = in.getInt("favorite") != 0;
                return out;
            case "updateShopCardSetting.do": {
                Card c = ownCard(u, in.getLong("shopCardSerialId"));
                c.settings.put(in.getInt("settingType"), in.getInt("enable") != 0);
                return cardFields(out, c);
            }
            case "getShopCardUpdate.do": {
                if (!in.has("shopCardSerialId")) {
                    // Without a card: the update of every card the user holds.
                    JSONArray shopCards = new JSONArray(), stamps = new JSONArray(), perCard = new JSONArray(), missions = new JSONArray();
                    JSONArray lots = new JSONArray(); // the lotteries running at the shops of the user's cards
                    for (Card c : cards.values()) {
                        if (c.userId != u.id) continue;
                        JSONObject v = cardView(new JSONObject(), c);
                        shopCards.put(v.get("shopCard"));
                        stamps.put(v.get("stamp"));
                        perCard.put(new JSONObject().put("shopCardSerialId", c.serial).put("coupons", v.getJSONObject("shopCard").get("availableCoupons")));
                        missions.put(v.get("mission"));
                        for (int i = 0; i < v.getJSONArray("lotteries").length(); i++) lots.put(v.getJSONArray("lotteries").get(i));
                    }
                    out.put("lotteries", lots);
                    return out.put("date", date(new Date())).put("shopCards", shopCards).put("stamps", stamps)
                            .put("couponsPerShopCard", perCard).put("missions", missions);
                }
                // A card no longer kept is gone (104); one kept for another user changed owner (14).
                Card c = cards.get(in.getLong("shopCardSerialId"));
                if (c == null) throw new Fail(104, "shop card not found");
                if (c.userId != u.id) throw new Fail(14, "shop card of another owner");
                cardView(out, c);
                // The update form: one entry per shop card.
                return out.put("date", date(new Date())).put("shopCards", new JSONArray().put(out.get("shopCard")))
                        .put("stamps", new JSONArray().put(out.get("stamp")))
                        .put("couponsPerShopCard", new JSONArray().put(new JSONObject().put("shopCardSerialId", c.serial)
                                .put("coupons", out.getJSONObject("shopCard").get("availableCoupons"))))
                        .put("missions", new JSONArray().put(out.get("mission")));
            }
            case "getCoupon.do": {
                Coupon cp = coupons.get(in.getLong("couponSerialId"));
                if (cp == null || cp.card.userId != u.id) throw new Fail(212, "user coupon not found");
                return out.put("coupon", coupon(cp));
            }
            case "useCoupon.do": {
                Coupon cp = coupons.get(in.getLong("couponSerialId"));
                if (cp == null || cp.card.userId != u.id) throw new Fail(212, "user coupon not found");
                if (cp.used) throw new Fail(205, "coupon already used");
                if (in.getInt("availableCount") != cp.count) throw new Fail(27, "coupon data differs");
                use(cp);
                return cardFields(out.put("usedCoupon", coupon(cp)), cp.card);
            }
            case "getAvailableCoupons.do": {
                JSONArray list = new JSONArray();
                for (Coupon cp : coupons.values()) if (cp.card.userId == u.id && !cp.used) list.put(coupon(cp));
                return out.put("coupons", list);
            }
            case "getMapShopList.do": {
                // The shops added or closed since the date (every shop without one), and this answer's date for the next
                // call; a closed shop or one whose service ended is off the map.
                long since = in.optLong("date", 0);
                JSONArray list = new JSONArray();
                for (Shop sh : shops.values()) if (sh.changed > since) list.put(shopFields(new JSONObject().put("cardId", sh.cardId).put("name", sh.name)
                        .put("validInMap", sh.serviceStatus == null ? 1 : 0).put("serviceStartDate", date(new Date(sh.added))), sh));
                return out.put("shops", list).put("date", System.currentTimeMillis());
            }
            case "getVisitHistory.do": {
                JSONArray list = new JSONArray();
                for (Card c : cards.values()) if (c.userId == u.id) for (JSONObject h : c.history) list.put(h);
                return out.put("histories", list);
            }
            case "getShop.do": {
                Shop sh = shop(in.getInt("shopCardId"));
                return out.put("shop", shopFields(new JSONObject().put("cardId", sh.cardId).put("name", sh.name), sh));
            }
            case "getShopList.do": {
                JSONArray list = new JSONArray();
                for (Shop sh : shops.values()) list.put(shopFields(new JSONObject().put("cardId", sh.cardId).put("name", sh.name), sh));
                return out.put("shops", list);
            }
            case "getCardMessage.do": {
                for (JSONObject b : u.bells) if (b.optLong("logBellId") == in.getLong("messageSerialId")) return out.put("message", b);
                throw new Fail(108, "message not found");
            }
            case "checkUser.do":
                return out;
            case "receiveShopCard.do": {
                // The sender proves the hand-over with a key made from its card and its token.
                Card sent = cards.get(in.getLong("shopCardSerialId"));
                User from = users.get(in.getLong("fromUserId"));
                if (sent == null || from == null || sent.userId != from.id) throw new Fail(104, "shop card not found");
                if (!sha256(sent.serial + ":" + from.id + ":" + from.token).equals(in.getString("fromAuthKey"))) throw new Fail(15, "invalid auth key");
                if (from.id == u.id) throw new Fail(19, "same user");
                Card c = cardFor(u, sent.shop);
                boolean isNew = c.visits == 0;
                c.visits++;
                cardFields(out, c);
                out.getJSONObject("shopCard").put("issued", isNew ? 0 : 1);
                return out;
            }
            case "receiveCoupon.do": {
                Coupon sent = coupons.get(in.getLong("couponSerialId"));
                User from = users.get(in.getLong("fromUserId"));
                if (sent == null || from == null || sent.card.userId != from.id || sent.used) throw new Fail(204, "coupon not found");
                if (!sha256(sent.serial + ":" + sent.card.serial + ":" + from.id + ":" + from.token).equals(in.getString("fromAuthKey"))) throw new Fail(15, "invalid auth key");
                if (from.id == u.id) throw new Fail(19, "same user");
                // The coupon moves to the receiver's card of the same shop.
                Card c = cardFor(u, sent.card.shop);
                coupons.remove(sent.serial);
                Coupon cp = new Coupon(++nextId, c, sent.couponId);
                cp.fixed = sent.fixed;
                coupons.put(cp.serial, cp);
                return cardFields(out.put("coupon", coupon(cp)), c);
            }
        }
        throw new Fail(1, "unknown call " + name);
    }

    private Shop shop(int cardId) throws Fail {
        Shop sh = shops.get(cardId);
        if (sh == null) throw new Fail(104, "shop card not found");
        return sh;
    }

    /** The user's card of the shop, made (with no visit yet) when the user has none. */
    private Card cardFor(User u, Shop shop) {
        for (Card x : cards.values()) if (x.userId == u.id && x.shop == shop) return x;
        Card c = new Card(++nextId, u.id, shop);
        cards.put(c.serial, c);
        return c;
    }

    /** The card's fields with its stamp history and the shop's campaigns. */
    private JSONObject cardView(JSONObject out, Card c) throws JSONException {
        cardFields(out, c);
        return out.put("stampHistories", new JSONArray(c.history)).put("availableCampaigns", out.get("surveys"));
    }

    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String oem(User u) {
        if (u.oemUserId == null) u.oemUserId = "oem" + (++nextId);
        return u.oemUserId;
    }

    private String login(String key) throws Fail {
        String oem = logins.get(key);
        if (oem == null) throw new Fail(3, "no user with this login");
        return oem;
    }

    /** The backup key of a social login: the provider's user the access token names (a token no stand-in issued names itself). */
    private static String socialKey(JSONObject in) throws JSONException {
        String token = in.getString("accessToken"), user = standin.ProviderAccounts.userOf(token);
        return in.getString("loginType") + ":" + (user != null ? user : token);
    }

    /** Takes the account of the login over for this user, with the cards its earlier users (installs) held. */
    private String signIn(User u, String key) throws Fail {
        u.oemUserId = login(key);
        for (Card c : cards.values()) {
            User holder = users.get(c.userId);
            if (holder != null && u.oemUserId.equals(holder.oemUserId)) c.userId = u.id;
        }
        return u.oemUserId;
    }

    private Card cardOf(User u, int cardId) throws Fail {
        for (Card c : cards.values()) if (c.userId == u.id && c.shop.cardId == cardId) return c;
        throw new Fail(110, "user shop card not found");
    }

    private Card ownCard(User u, long serial) throws Fail {
        Card c = cards.get(serial);
        if (c == null || c.userId != u.id) throw new Fail(110, "user shop card not found");
        return c;
    }

    private void use(Coupon cp) throws JSONException {
        cp.used = true;
        cp.usedDate = new Date();
    }

    /** A visit: the card is made on the first one; each adds a stamp and issues the coupons its count reaches. */
    private JSONObject visit(User u, JSONObject in, JSONObject out) throws Exception {
        Map<String, String> q = query(in.getString("sstQuery"));
        String scid = q.get("scid");
        Shop shop = scid == null ? null : shops.get(Integer.parseInt(scid));
        if (shop == null) throw new Fail(104, "shop card not found");
        Card c = null;
        for (Card x : cards.values()) if (x.userId == u.id && x.shop == shop) c = x;
        boolean isNew = c == null;
        if (isNew) {
            c = new Card(++nextId, u.id, shop);
            cards.put(c.serial, c);
        }
        int type = in.optInt("type");
        if (type == 1 && c.platinum) throw new Fail(25, "already platinum");
        c.platinum |= type == 1;
        int stamps = q.containsKey("stamps") ? Integer.parseInt(q.get("stamps")) : 1;
        JSONArray auto = new JSONArray();
        out.put("history", stamp(u, c, stamps, auto)).put("type", type).put("isRankUp", 0).put("autoCouponSerialIds", auto)
                .put("touchStatus", 0).put("cancelStatus", 0).put("canceledStamps", 0)
                .put("confirmationCode", String.format(Locale.US, "%04d", random.nextInt(10000)));
        cardFields(out, c).put("availableCampaigns", out.get("surveys"));
        out.getJSONObject("shopCard").put("issued", isNew ? 0 : 1);
        return out;
    }

    /** [stamps] the card gets (at a visit or the shop's register): its history entry, given back, and the coupons its count reaches, issued with their bells (their serials put in auto). */
    private JSONObject stamp(User u, Card c, int stamps, JSONArray auto) throws JSONException {
        Shop shop = c.shop;
        c.visits++;
        c.stampSum += stamps;
        c.stampSumTotal += stamps;
        for (Map.Entry<Integer, Object[]> e : shop.coupons.entrySet()) {
            int need = (Integer) e.getValue()[1];
            if (need > 0 && c.stampSumTotal - stamps < need && c.stampSumTotal >= need && take(shop, e.getKey())) {
                Coupon cp = new Coupon(++nextId, c, e.getKey());
                cp.fixed = true;
                coupons.put(cp.serial, cp);
                auto.put(cp.serial);
                // The coupon's bell, shown for 30 days from its delivery.
                long now = System.currentTimeMillis();
                u.bells.add(new JSONObject().put("bellId", nextId).put("logBellId", nextId).put("title", shop.name)
                        .put("body", e.getValue()[0]).put("couponSerialId", cp.serial).put("shopCardSerialId", c.serial)
                        .put("shopCardId", shop.cardId).put("deliveryDate", date(new Date(now))).put("dispEndDate", date(new Date(now + 30L * 24 * 3600 * 1000))));
            }
        }
        return history(c, 0, stamps);
    }

    /** A stamp history entry: type 0 stamps or points got, 1 points used (as the app reads a stamp history), [value] of them. */
    private JSONObject history(Card c, int type, int value) throws JSONException {
        JSONObject h = new JSONObject().put("stampHistorySerialId", ++nextId).put("stampSerialId", c.serial).put("shopCardSerialId", c.serial)
                .put("shopCardId", c.shop.cardId).put("type", type).put("value", value).put("available", 1).put("date", date(new Date()));
        c.history.add(h);
        return h;
    }

    private JSONObject cardFields(JSONObject out, Card c) throws JSONException {
        // A message giving the shop's coupon prepares the holder's own coupon of it.
        for (JSONObject m : c.shop.messages) if (m.has("couponId")) prepared(c, m.getInt("couponId"));
        JSONArray available = new JSONArray();
        for (Coupon cp : coupons.values()) if (cp.card == c && !cp.used) available.put(coupon(cp));
        // The coupons the card's points get, offered (not yet got: no serial).
        for (Map.Entry<Integer, Integer> e : c.shop.pointCoupons.entrySet()) {
            available.put(new JSONObject().put("couponId", e.getKey()).put("couponSerialId", -1).put("shopCardId", c.shop.cardId)
                    .put("shopCardSerialId", c.serial).put("name", c.shop.coupons.get(e.getKey())[0]).put("couponGetType", 2)
                    .put("couponIssueStampCount", e.getValue()).put("available", 1).put("fixed", 0).put("availableCount", 1));
        }
        out.put("shopCard", new JSONObject().put("cardType", 0).put("cardId", c.shop.cardId).put("shopCardSerialId", c.serial)
                .put("name", c.shop.name).put("issued", 1).put("stampSerialId", c.serial).put("visitCount", c.visits)
                .put("myRate", c.myRate == null ? JSONObject.NULL : c.myRate).put("comment", c.comment == null ? JSONObject.NULL : c.comment)
                .put("availableCoupons", available).put("enableDelete", 1).put("available", 1)
                .put("barcode", String.format(Locale.US, "%010d", c.serial)).put("webContentsUrl", BASE + "/card/shopPage.do?scid=" + c.shop.cardId)
                .put("serviceStatus", c.shop.serviceStatus == null ? JSONObject.NULL : c.shop.serviceStatus)
                .put("serviceDeleteDate", c.shop.serviceDeleteDate == null ? JSONObject.NULL : c.shop.serviceDeleteDate)
                .put("cardMessages", messages(c)));
        // The holder's push notices (setting 0), on until switched off, and the location notices (setting 1) the user
        // switched, as kept by updateShopCardSetting; the favourite the holder set (setFavoriteShopCard.do).
        out.getJSONObject("shopCard").put("pushNotify", c.settings.getOrDefault(0, true) ? 1 : 0).put("bookmarkFlag", c.favorite ? 1 : 0);
        if (c.settings.containsKey(1)) out.getJSONObject("shopCard").put("locationNotify", c.settings.get(1) ? 1 : 0);
        // Every shop here lets its holders switch its push notices.
        shopFields(out.getJSONObject("shopCard"), c.shop).put("notifyChangeableFlag", 1);
        out.put("stamp", new JSONObject().put("stampSerialId", c.serial).put("stampFormatId", c.shop.stampFormatId).put("stampSum", c.stampSum)
                .put("stampSumTotal", c.stampSumTotal).put("rankPlatinum", c.platinum ? 1 : 0).put("availableUsePoint", 1)
                .put("usePointMin", 1).put("usePointMax", 1000));
        // The card's type, the holder's rank and member number (the number its barcode carries); a stamp card of 5 by 2 cells,
        // the holder's count of them (the one being filled, from 1); no expiry.
        out.getJSONObject("stamp").put("stampType", c.shop.stampType).put("stampExpireDiv", 0).put("rankString1", c.shop.rank == null ? JSONObject.NULL : c.shop.rank)
                .put("stampUserId", String.format(Locale.US, "%010d", c.serial)).put("stampColumns", 5).put("stampRows", 2)
                .put("stampCardCount", c.stampSumTotal / 10 + 1);
        JSONArray lots = new JSONArray();
        for (Lottery l : lotteries.values()) if (l.shop == c.shop) lots.put(lottery(l, c.userId));
        JSONArray svs = new JSONArray();
        for (JSONObject[] s : surveys.values()) if (s[0].getInt("cardId") == c.shop.cardId) svs.put(survey(s[0], c.userId));
        // The card's mission as its holder stands in it.
        out.put("mission", new JSONObject().put("stampSerialId", c.serial).put("currentMission", c.shop.mission == null ? JSONObject.NULL : c.shop.mission));
        return out.put("lotteries", lots).put("surveys", svs);
    }

    /** The survey as the user has it: completed once the user's answers were sent. */
    private JSONObject survey(JSONObject s, long userId) throws JSONException {
        return new JSONObject(s.toString()).put("isCompleted", completedSurveys.contains(userId + ":" + s.getInt("surveyId")));
    }

    /** The shop's place, its picture (its placeholder), its card's colours, its group's stamp card and its details (those it has), put into j. */
    private static JSONObject shopFields(JSONObject j, Shop sh) throws JSONException {
        return j.put("lat", sh.lat).put("thumbnailUrl", BASE + "/card/getImageThumbnail.do?scid=" + sh.cardId).put("lon", sh.lon).put("imageBackgroundColor", sh.background).put("imagePrimaryColor", sh.primary)
                .put("stampFormatId", sh.stampFormatId).put("categoryId", sh.categoryId).put("genre", sh.genre).put("zip", sh.zip)
                .put("address", sh.address).put("tel", sh.tel);
    }

    /** The shop's messages as the card's holder has them: unread (0) until the holder's readCardMessage.do; a coupon's names the holder's coupon. */
    private JSONArray messages(Card c) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject m : c.shop.messages) {
            JSONObject sent = new JSONObject(m.toString()).put("alreadyReadFlag", readMessages.contains(c.userId + ":" + m.getLong("messageSerialId")) ? 1 : 0);
            if (m.has("couponId")) sent.put("couponSerialId", prepared(c, m.getInt("couponId")).serial);
            list.put(sent);
        }
        return list;
    }

    /** The card's coupon [couponId], prepared (not yet got) when it has none. */
    private Coupon prepared(Card c, int couponId) {
        for (Coupon x : coupons.values()) if (x.card == c && x.couponId == couponId) return x;
        Coupon cp = new Coupon(++nextId, c, couponId);
        coupons.put(cp.serial, cp);
        return cp;
    }

    /** The stock of the shop's coupon, {issued at first, left}: {-1, -1} without a limit (a negative count is the app's unlimited coupon). */
    private static int[] stock(Shop sh, int couponId) {
        return sh.stock.getOrDefault(couponId, new int[]{-1, -1});
    }

    /** Takes one of the shop's coupon from its stock: false when none is left. */
    private static boolean take(Shop sh, int couponId) {
        int[] s = sh.stock.get(couponId);
        if (s != null && s[1] == 0) return false;
        if (s != null) s[1]--;
        return true;
    }

    private JSONObject coupon(Coupon cp) throws JSONException {
        Object[] def = cp.card.shop.coupons.get(cp.couponId);
        Object[] web = def != null && def.length > 2 ? def : new Object[5];   // a null leaves its field out
        return new JSONObject().put("couponId", cp.couponId).put("couponSerialId", cp.serial).put("shopCardId", cp.card.shop.cardId)
                .put("shopCardSerialId", cp.card.serial).put("name", def == null ? "" : def[0]).put("available", cp.used ? 0 : 1)
                .put("fixed", cp.fixed ? 1 : 0).put("availableCount", cp.used ? 0 : cp.count)
                .put("issueCountInitial", stock(cp.card.shop, cp.couponId)[0]).put("issueCountQuantityTotal", stock(cp.card.shop, cp.couponId)[1])
                .put("usedDate", cp.usedDate == null ? JSONObject.NULL : date(cp.usedDate))
                .put("webCouponCode", web[2]).put("webCouponUrl", web[3]).put("showTermMinutes", web[4]);
    }

    private JSONObject lottery(Lottery l, long userId) throws JSONException {
        int left = l.perUser - l.drawn.getOrDefault(userId, 0);
        return new JSONObject().put("lotteryId", l.id).put("cardId", l.shop.cardId).put("stampFormatId", l.shop.cardId)
                .put("drawable", left > 0).put("lotteryCount", l.drawn.getOrDefault(userId, 0)).put("lotteryAvailableCount", left)
                .put("startDate", date(new Date(l.start))).put("endDate", date(new Date(l.end))).put("lotteryStamp", l.stamp == null ? JSONObject.NULL
                        : new JSONObject(l.stamp.toString()).put("lotteryStampHistoryList", l.stamped.getOrDefault(userId, new JSONArray())));
    }

    private JSONObject draw(User u, JSONObject in, JSONObject out) throws Exception {
        Lottery l = lotteries.get(in.getInt("lotteryId"));
        if (l == null) throw new Fail(1, "no such lottery");
        Card c = null;
        for (Card x : cards.values()) if (x.userId == u.id && x.shop == l.shop) c = x;
        if (c == null) throw new Fail(110, "no card of the lottery's shop");
        int drawn = l.drawn.getOrDefault(u.id, 0);
        // Past the per-user limit: the reason alone (no title of the server's own), which the app words itself.
        if (drawn >= l.perUser) { JSONObject e = error(703, "no draws left"); e.remove("errorTitle"); return e; }
        l.drawn.put(u.id, drawn + 1);
        // A draw stamps the lottery's bonus-stamp card once, while it has a free cell.
        JSONArray stamps = l.stamped.computeIfAbsent(u.id, k -> new JSONArray());
        int stamped = l.stamp != null && stamps.length() < l.stamp.getInt("stampNum") ? 1 : 0;
        if (stamped == 1) stamps.put(new JSONObject().put("lotteryStampHistoryId", ++nextId).put("stampDate", date(new Date())));
        int resultId = (int) ++nextId;
        lotteryResults.put(resultId, new JSONObject().put("user", u.id).put("lotteryId", l.id).put("active", true));
        out.put("lottery", lottery(l, u.id)).put("lotteryResultId", resultId).put("rakutenActionPoint", 0).put("issuedLotteryStampNum", stamped);
        // A loss carries neither coupons nor a reward action; a win, the lottery's coupon or its reward action.
        if (random.nextDouble() >= l.winRate) return out;
        if (l.actionCode != null) return out.put("rakutenActionCodeAndroid", l.actionCode).put("rakutenActionPoint", l.actionPoint);
        if (!take(l.shop, l.couponId)) return out;
        Coupon cp = new Coupon(++nextId, c, l.couponId);
        cp.fixed = true;
        coupons.put(cp.serial, cp);
        return out.put("issuedCoupons", new JSONArray().put(coupon(cp))).put("shopCardSerialIds", new JSONArray().put(c.serial));
    }
}
