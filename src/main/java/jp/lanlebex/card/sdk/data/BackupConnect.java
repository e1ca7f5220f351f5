/*
 * Reads the backup sign-ins array from a streaming Jackson parser. Only each object's string
 * loginType is kept, and every other value is skipped.
 */
package jp.lanlebex.card.sdk.data;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One sign-in the user has backed the account up with, as getUserBackup's registeredList gives it.
 */
public class BackupConnect implements Serializable {

    public final String loginType;

    private BackupConnect(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Reads the array the parser is on; entries other than objects are skipped.
     */
    public static BackupConnect[] createArray(JsonParser parser) throws IOException {
        ArrayList<BackupConnect> list = new ArrayList<>();
        // When the parser is not on an array start, skipChildren passes over an object or array
        // value and an empty array is returned.
        if (parser.getCurrentToken() != JsonToken.START_ARRAY) {
            parser.skipChildren();
            return new BackupConnect[0];
        }
        // The loop ends at this array's own END_ARRAY because nested containers are skipped whole.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
                parser.skipChildren();
                continue;
            }
            String loginType = null;
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                String name = parser.getCurrentName();
                JsonToken t = parser.nextToken();
                // The current token is the field name, and nextToken moves onto its value.
                // Non-string loginType values and all other fields are skipped.
                if ("loginType".equals(name) && t == JsonToken.VALUE_STRING) {
                    loginType = parser.getText();
                } else {
                    parser.skipChildren();
                }
            }
            // An object without a string loginType still adds an entry, with a null loginType.
            list.add(new BackupConnect(loginType));
        }
        return list.toArray(new BackupConnect[0]);
    }
}
