/*
 * Requests the user's backup entries using the common identity and token parameters. It turns the
 * registeredList response field into BackupConnect objects.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import jp.lanlebex.card.sdk.data.BackupConnect;

public class GetBackupRequest extends ApiRequest {

    public GetBackupRequest(String appId, String appName, String appVersion, String osInfo, String accessToken, long sstUserId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", accessToken);
        params.put("sstUserId", sstUserId);
    }

    @Override
    public String getPath() {
        return "/getUserBackup.do";
    }

    /**
     * Starts as an empty array, so callers get zero entries rather than null when registeredList
     * is missing or JSON null.
     */
    public BackupConnect[] backups = new BackupConnect[0];

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }

        if ("registeredList".equals(parser.getCurrentName())) {
            backups = BackupConnect.createArray(parser);
        } else {
            parser.skipChildren();
        }
    }

}
