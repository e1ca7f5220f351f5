package app.api;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

/**
 * Base of every card-server request. params is the JSON body, getPath() the path under the API
 * base URL (the full URL for an image request). ApiClient leaves the outcome here: errorCode 0 on
 * success, 1 bad URL or JSON, 2 I/O failure, 5 server error (serverError, errorTitle and
 * errorDetail from the reply), 6 no validated network.
 */
public abstract class ApiRequest {

    public final HashMap<String, Object> params = new HashMap<>();

    public int errorCode = 0;
    public int serverError = 0;
    String errorTitle = null;
    String errorDetail = null;

    public abstract String getPath();

    /**
     * Reads the reply object field by field. The error fields are kept here; every other field is
     * handed to parseField with the parser on its value, and must be consumed whole there.
     */
    protected void parseResponse(JsonParser parser) throws IOException {
        if (parser.nextToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "reply is not a JSON object");
        }
        while (parser.nextToken() == JsonToken.FIELD_NAME) {
            String name = parser.getCurrentName();
            parser.nextToken();
            if ("errorCode".equals(name)) {
                serverError = parser.getValueAsInt();
                if (serverError != 0) {
                    errorCode = 5;
                }
            } else if ("errorTitle".equals(name)) {
                errorTitle = parser.getValueAsString();
            } else if ("errorDetail".equals(name)) {
                errorDetail = parser.getValueAsString();
            } else {
                parseField(parser);
            }
        }
    }

    protected void parseField(JsonParser parser) throws IOException {
        parser.skipChildren();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getServerError() {
        return serverError;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public JSONObject getRequestBody() {
        return new JSONObject(params);
    }
}
