package net.lorralin;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * An http POST request whose response body is returned as a {@link String}.
 */
public class HttpPostTask extends AbstractHttpTask {

    /**
     * Create an instance with a canned {@link HttpPost} request.
     */
    public HttpPostTask() {
        super(new HttpPost());
    }

    @Override
    protected String parseResponse(int statusCode, HttpEntity entity) throws IOException {
        // The body is returned for any status code; listeners must check statusCode themselves.
        return EntityUtils.toString(entity);
    }

    /**
     * Call before execute; once the response has been delivered the request reference is cleared.
     */
    public void setEntity2(HttpEntity entity) {
        ((HttpPost) request).setEntity(entity);
    }

}
