package app.api;

/**
 * Fetches an image by its full URL (POST, see ApiClient.fetchBytes); data holds the bytes.
 */
public class ImageRequest extends ApiRequest {

    public ImageRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, String url, Integer size) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        this.url = url;
        if (size != null) params.put("size", size);
    }

    @Override
    public String getPath() {
        return url;
    }

    final String url;
    public byte[] data = null;
}
