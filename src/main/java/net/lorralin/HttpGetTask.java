package net.lorralin;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * An http GET request whose response body is returned as a {@link String}.
 */
public class HttpGetTask extends AbstractHttpTask {
    /**
     * Create an instance with a canned {@link HttpGet} request.
     */
    public HttpGetTask() {
        super(new HttpGet());
    }

    @Override
    protected String parseResponse(int statusCode, HttpEntity entity) throws IOException {
        // The status code is not looked at; the body is returned as text for any status, using the
        // entity's charset or HttpClient's default.
        return EntityUtils.toString(entity);
    }
}
