/*
 * Declares insert, lookup, live observation and full deletion of Profile rows by user id.
 */
package app.shop;

import androidx.lifecycle.LiveData;


import app.model.Profile;

public interface UserAttributeDao {

    long insert(Profile profile);

    Profile findByUserId(long userId);

    LiveData<Profile> observeByUserId(long userId);

    void deleteAll();
}
