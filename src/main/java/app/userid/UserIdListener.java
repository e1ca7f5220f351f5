package app.userid;

/**
 * Told once when UserIdManager.requestUserId has a user id, or could not get one.
 */
public interface UserIdListener {
    void onSuccess(UserIdManager userIdManager);

    void onFailure(UserIdManager userIdManager, UserIdManager.UserIdException exception);
}
