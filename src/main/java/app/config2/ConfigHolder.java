/*
 * Keeps the given provider alongside the registry entry looked up under "common" for each
 * instance.
 */
package app.config2;

import app.provider.Provider;
import app.registry.Entry;
import app.registry.Registry;

public final class ConfigHolder {
    private final Entry entry = Registry.lookup("common");
    private final Provider provider;

    public ConfigHolder(Provider provider) {
        this.provider = provider;
    }
}
