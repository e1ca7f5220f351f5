package app.userid;

/**
 * Keeps this install's SST user id, which the card server knows the user by.
 */
public interface UserIdManager {

    class UserIdException extends Exception {
        public UserIdException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * The user id server could not be reached.
     */
    class UserIdNetworkException extends UserIdException {
        public UserIdNetworkException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    boolean isReady();

    long getUserId();

    void setDeviceInfo(String deviceInfo);

    void initialize();

    void requestUserId(UserIdListener listener);
}
