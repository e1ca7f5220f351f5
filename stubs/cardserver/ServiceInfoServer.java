/*
 * Replacement service-info server (the app's own can't be had here), mounted by CardServer at
 * https://localhost:18443/serviceinfo. It keeps the services (formatId, serviceId and their fields) and
 * answers the app's form POST `json={"serviceList":[{formatId,serviceId}..],"sstId","osVersion","fromDate",
 * "sstQuery","embedded"}` with {"items":[...],"date":"<now>"}: a lookup (sstQuery given) gets the listed
 * services; an update gets every service it does not have and every one changed since its fromDate.
 * The clients that asked are kept in `requests`.
 */
package cardserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class ServiceInfoServer {
    public static final String URL = CardServer.BASE + "/serviceinfo";

    private final Map<String, JSONObject> services = new LinkedHashMap<>();
    public final List<JSONObject> requests = new ArrayList<>();

    static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /** Adds or changes a service; its modifyDate becomes now. Web services (androidServiceMode 1) open webToUrl. */
    public synchronized JSONObject putService(int formatId, int serviceId, String name, String webToUrl, String serverUrl) throws Exception {
        String now = date(new Date());
        JSONObject s = services.get(formatId + ":" + serviceId);
        if (s == null) {
            s = new JSONObject().put("formatId", formatId).put("serviceId", serviceId).put("createDate", now)
                    .put("startDate", "2000-01-01 00:00:00").put("endDate", "2099-12-31 23:59:59")
                    .put("active", 1).put("valid", 1).put("embedded", 0).put("confirmDialog", 0).put("alwaysGetInfo", 0);
            services.put(formatId + ":" + serviceId, s);
        }
        return s.put("serviceName", name).put("androidServiceMode", webToUrl == null ? 0 : 1).put("webToUrl", webToUrl == null ? "" : webToUrl)
                .put("serviceServerUrl", serverUrl == null ? "" : serverUrl).put("modifyDate", now);
    }

    void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject reply = new JSONObject();
        try {
            String form = null;
            for (String kv : body.split("&")) if (kv.startsWith("json=")) form = URLDecoder.decode(kv.substring(5), StandardCharsets.UTF_8);
            if (form == null) {
                CardServer.send(ex, 400, new byte[0]);
                return;
            }
            JSONObject in = new JSONObject(form);
            synchronized (this) {
                requests.add(in);
                Set<String> listed = new HashSet<>();
                JSONArray list = in.optJSONArray("serviceList");
                for (int i = 0; list != null && i < list.length(); i++) {
                    listed.add(list.getJSONObject(i).getInt("formatId") + ":" + list.getJSONObject(i).getInt("serviceId"));
                }
                boolean lookup = !in.optString("sstQuery", "").isEmpty();
                String from = in.optString("fromDate", "1970-01-01 00:00:00");
                JSONArray items = new JSONArray();
                for (Map.Entry<String, JSONObject> e : services.entrySet()) {
                    boolean has = listed.contains(e.getKey());
                    if (lookup ? has : (!has || e.getValue().getString("modifyDate").compareTo(from) > 0)) items.put(e.getValue());
                }
                reply.put("items", items).put("date", date(new Date()));
            }
        } catch (Exception e) {
            CardServer.send(ex, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        CardServer.send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
