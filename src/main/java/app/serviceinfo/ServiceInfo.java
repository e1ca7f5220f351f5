/*
 * Holds one service's record, built either from all its values through the public constructor or
 * from a streamed JSON object through parse. Date fields use the pattern "yyyy-MM-dd HH:mm:ss"
 * read as UTC. isActiveNow combines the active and valid flags with an exclusive start/end window
 * checked against Clock.now().
 */
package app.serviceinfo;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.logging.Clock;
import app.logging.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class ServiceInfo implements Serializable {

    /**
     * Both ids stay 0 when the JSON object lacks them.
     */
    int formatId = 0;
    int serviceId = 0;
    String serviceName;
    java.lang.String androidAppPackage;
    java.lang.String androidAppClass;
    java.lang.String androidContentProviderUri;
    java.lang.String androidStoreUrl;
    int androidServiceMode;
    java.lang.String webToUrl;
    /**
     * The boolean flags default to true, so parse leaves them true when their key is absent.
     */
    boolean webToQuery = true;
    /**
     * The dates stay null unless they are supplied.
     */
    java.util.Date startDate;
    java.util.Date endDate;
    java.util.Date createDate;
    java.util.Date modifyDate;
    java.lang.String serviceServerUrl;
    boolean confirmDialog = true;
    boolean embedded = true;
    boolean active = true;
    boolean valid = true;
    boolean alwaysGetInfo = true;

    /**
     * Locale.US keeps digit and field parsing the same on any device locale.
     */
    final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    static {
        // Server date strings carry no zone, so they are read as UTC wall-clock time.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Used only by parse, so that every field starts at its default before JSON keys overwrite it.
     */
    private ServiceInfo(){
    }

    /**
     * Stores all twenty values as given, with no checks; the Date references are kept as passed.
     */
    public ServiceInfo(int formatId, int serviceId,
                          String serviceName, String androidAppPackage,
                          String androidAppClass, String androidContentProviderUri,
                          String androidStoreUrl, int androidServiceMode,
                          String webToUrl, boolean webToQuery, Date startDate, Date endDate, Date createDate,
                          Date modifyDate, String serviceServerUrl, boolean confirmDialog,
                          boolean embedded, boolean active, boolean valid, boolean alwaysGetInfo) {
        this.formatId = formatId;
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.androidAppPackage = androidAppPackage;
        this.androidAppClass = androidAppClass;
        this.androidContentProviderUri = androidContentProviderUri;
        this.androidStoreUrl = androidStoreUrl;
        this.androidServiceMode = androidServiceMode;
        this.webToUrl = webToUrl;
        this.webToQuery = webToQuery;
        this.startDate = startDate;
        this.endDate = endDate;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
        this.serviceServerUrl = serviceServerUrl;
        this.confirmDialog = confirmDialog;
        this.embedded = embedded;
        this.active = active;
        this.valid = valid;
        this.alwaysGetInfo = alwaysGetInfo;
    }

    /**
     * Requires parser.getCurrentToken() to be START_OBJECT; otherwise it throws JsonParseException.
     */
    static public ServiceInfo parse(JsonParser parser) throws IOException {
        try {
            ServiceInfo info = new ServiceInfo();
            if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
                throw new JsonParseException("json parse error location:"+parser.getTokenLocation(), parser.getCurrentLocation());
            }

            // Each key from parser.getCurrentName() is matched against the known field names; parser.nextToken() is
            // called once before its value is read.
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                // When this loop ends, the parser sits on the object's END_OBJECT, so the caller's
                // next nextToken moves past this record.
                String name = parser.getCurrentName();
                parser.nextToken();
                if ("formatId".equals(name)) {
                    info.formatId = parser.getIntValue();
                } else if ("serviceId".equals(name)) {
                    info.serviceId = parser.getIntValue();
                } else if ("serviceName".equals(name)) {
                    info.serviceName = parser.getText();
                } else if ("androidAppPackage".equals(name)) {
                    info.androidAppPackage = parser.getText();
                } else if ("androidAppClass".equals(name)) {
                    info.androidAppClass = parser.getText();
                } else if ("androidContentProviderUri".equals(name)) {
                    info.androidContentProviderUri = parser.getText();
                } else if ("androidStoreUrl".equals(name)) {
                    info.androidStoreUrl = parser.getText();
                } else if ("androidServiceMode".equals(name)) {
                    info.androidServiceMode = parser.getIntValue();
                } else if ("webToUrl".equals(name)) {
                    info.webToUrl = parser.getText();
                } else if ("webToQuery".equals(name)) {
                    // A flag is true only for the integer 1: 0 and 2 both give false.
                    info.webToQuery = parser.getIntValue() == 1;
                } else if ("startDate".equals(name)) {
                    // A string that does not match the pattern throws ParseException, which ends
                    // the whole record through the catch below.
                    info.startDate = DATE_FORMAT.parse(parser.getText());
                } else if ("endDate".equals(name)) {
                    info.endDate = DATE_FORMAT.parse(parser.getText());
                } else if ("createDate".equals(name)) {
                    info.createDate = DATE_FORMAT.parse(parser.getText());
                } else if ("modifyDate".equals(name)) {
                    info.modifyDate = DATE_FORMAT.parse(parser.getText());
                } else if ("serviceServerUrl".equals(name)) {
                    info.serviceServerUrl = parser.getText();
                } else if ("confirmDialog".equals(name)) {
                    info.confirmDialog = parser.getIntValue() == 1;
                } else if ("embedded".equals(name)) {
                    info.embedded = parser.getIntValue() == 1;
                } else if ("active".equals(name)) {
                    info.active = parser.getIntValue() == 1;
                } else if ("valid".equals(name)) {
                    info.valid = parser.getIntValue() == 1;
                } else if ("alwaysGetInfo".equals(name)) {
                    info.alwaysGetInfo = parser.getIntValue() == 1;
                } else {
                    Logger.verbose("unknown field:", name);
                    // skipChildren consumes a nested object or array, so its inner keys are not
                    // mistaken for fields of this record.
                    parser.skipChildren();
                }
            }
            return info;
        } catch (ParseException e) {
            throw new JsonParseException("json parse error location:"+parser.getTokenLocation(), parser.getCurrentLocation());
        }
    }

    public String getAndroidAppClass() {
        return androidAppClass;
    }

    public String getAndroidAppPackage() {
        return androidAppPackage;
    }

    public int getAndroidServiceMode() {
        return androidServiceMode;
    }

    public String getAndroidStoreUrl() {
        return androidStoreUrl;
    }

    public int getFormatId() {
        return formatId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceServerUrl() {
        return serviceServerUrl;
    }

    public String getWebToUrl() {
        return webToUrl;
    }

    public boolean isAlwaysGetInfo() {
        return alwaysGetInfo;
    }

    /**
     * When active and valid are both true, startDate and endDate must be set. The window is
     * exclusive at both ends: with a start of 1000 ms and an end of 2000 ms, a now of 1500 gives
     * true, and a now of 1000 or 2000 gives false.
     */
    public boolean isActiveNow() {
        if (active && valid) {
            long nowTime = Clock.now().getTime();
            if (nowTime > startDate.getTime() && nowTime < endDate.getTime()) {
                return true;
            }
        }
        return false;
    }

    public boolean isConfirmDialog() {
        return confirmDialog;
    }

    public boolean isWebToQuery() {
        return webToQuery;
    }
}
