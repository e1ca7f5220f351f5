package app.network;

import java.util.HashMap;
import java.util.Map;

public class Request {
  private final String url;
  private final Map<String, String> headers = new HashMap<>();
  private final HttpMethod method;

  public enum HttpMethod {
    GET {
      @Override
      public String getMethodName() {
        return "GET";
      }
    },
    POST {
      @Override
      public String getMethodName() {
        return "POST";
      }
    };

    public abstract String getMethodName();
  }

  private String contentType;
  private RetryPolicy retryPolicy = new DefaultRetryPolicy();
  private byte[] body;

  public Request(String url, HttpMethod method) {
    this.url = url;
    this.method = method;
  }

  /** Get body. */
  public byte[] getBody() {
    return body;
  }

  /** Get content-type. */
  public String getContentType() {
    return contentType;
  }

  /** Get header. */
  public Map<String, String> getHeaders() {
    return headers;
  }

  /** Get method. */
  public HttpMethod getMethod() {
    return method;
  }

  /** Get retry policy. */
  public RetryPolicy getRetryPolicy() {
    return retryPolicy;
  }

  /** Get URL. */
  public String getUrl() {
    return url;
  }

  /** Set body. */
  public void setBody(byte[] body) {
    this.body = body;
  }

  /** Set content type. */
  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public interface RetryPolicy {

    /**
     * Get current time out in ms.
     *
     * @return The time out in "ms" units.
     */
    int getCurrentTimeoutMs();

    /**
     * Prepares the task for retry.
     *
     * @param error The error which occurred
     * @throws NetworkError if there is no attempt left
     */
    void retry(NetworkError error);
  }

  /** Default retry policy. */
  public static class DefaultRetryPolicy implements RetryPolicy {
    /** The current timeout value in milliseconds. */
    private int currentTimeoutMs;

    /** The backoff multiplier for the policy. */
    private final float backoffMultiplier;

    /** The maximum number of retries. */
    private final int maxRetries;

    /** The current retry count. */
    private int attemptCount;

    /** The default socket timeout in milliseconds. */
    private static final int DEFAULT_TIMEOUT_MS = 2500;

    /** The default number of retries. */
    private static final int DEFAULT_MAX_RETRIES = 0;

    /** The default backoff multiplier. */
    private static final float DEFAULT_BACKOFF_MULT = 1f;

    /** Constructs a new retry policy using the default timeouts. */
    public DefaultRetryPolicy() {
      this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * Constructs a new retry policy.
     *
     * @param backoffMultiplier Backoff multiplier for the policy.
     * @param initialTimeoutMs The initial timeout for the policy.
     * @param maxNumRetries The maximum number of retries.
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
      this.currentTimeoutMs = initialTimeoutMs;
      this.maxRetries = maxNumRetries;
      this.backoffMultiplier = backoffMultiplier;
    }

    /** Get the timeout in milliseconds. */
    @Override
    public int getCurrentTimeoutMs() {
      return currentTimeoutMs;
    }

    /** Counts an attempt and grows the timeout; throws the error when no attempts are left. */
    @Override
    public void retry(NetworkError error) {
      attemptCount++;
      currentTimeoutMs += (currentTimeoutMs * backoffMultiplier);
      if (!hasAttemptsLeft()) {
        throw error;
      }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     *
     * @return True if there is another retry attempt left to establish the connection,
     * false otherwise.
     */
    protected boolean hasAttemptsLeft() {
      return attemptCount <= maxRetries;
    }
  }
}
