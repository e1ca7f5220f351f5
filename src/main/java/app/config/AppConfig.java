package app.config;

/**
 * Which service-info loader, updater and store the app uses: the HTTP loader, the daily updater and
 * the database store.
 */
public class AppConfig {
    public enum ClientType { TYPE_DEFAULT, TYPE_NULL }

    public enum StoreType { TYPE_DEFAULT, TYPE_STATIC }

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public ClientType getLoaderType() {
        return ClientType.TYPE_DEFAULT;
    }

    public ClientType getUpdaterType() {
        return ClientType.TYPE_DEFAULT;
    }

    public StoreType getStoreType() {
        return StoreType.TYPE_DEFAULT;
    }
}
