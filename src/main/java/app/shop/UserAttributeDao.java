package app.shop;

import androidx.lifecycle.f0_2;

import app.model.Profile;

public interface UserAttributeDao {

    long insert(Profile profile);

    /**
     * Returns null when no row matches; with several matches, only the first.
     */
    Profile findByUserId(long userId);

    f0_2<Profile> observeByUserId(long userId);

    void deleteAll();
}
