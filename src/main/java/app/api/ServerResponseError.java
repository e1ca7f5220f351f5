package app.api;

/**
 * An error the card server reported in its reply: its reason code, title and detail.
 */
public class ServerResponseError extends SstException {
    private final int errorCode;
    private final String title;
    private final String detail;

    public ServerResponseError(int errorCode, String title, String detail, String message) {
        super(message);
        this.errorCode = errorCode;
        this.title = title;
        this.detail = detail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getResponseMessage() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
