package app.share;

/**
 * One contact to share: whether it is the user's own profile, its row id, display name and
 * lookup key.
 */
public class ContactEntry {
    public final boolean profile;
    public final long id;
    public final String displayName;
    public final String lookup;

    public ContactEntry(boolean profile, long id, String displayName, String lookup) {
        this.profile = profile;
        this.id = id;
        this.displayName = displayName;
        this.lookup = lookup;
    }
}
