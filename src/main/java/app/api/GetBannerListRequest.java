/*
 * Request for /getBannerList.do. The constructor fills in the common app and user parameters, and
 * parseField keeps only the "banners" list.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.List;

import app.coupon.Banner;

public class GetBannerListRequest extends ApiRequest {
    public List banners = null;

    public GetBannerListRequest(String appId, String appName, String appVersion,
                                String osInfo, String token, long sstUserId) {

        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
    }

    @Override
    public String getPath() { return "/getBannerList.do"; }

    @Override
    protected void parseField (JsonParser jp) throws IOException {

        if (jp.getCurrentToken() == JsonToken.VALUE_NULL) return;

        if ("banners".equals(jp.getCurrentName())) {
            banners = Banner.parseList(jp);

        } else {
            // skipChildren moves past a whole object or array so the next field name is read
            // correctly; on a scalar value it does nothing.
            jp.skipChildren();
        }

    }
}
