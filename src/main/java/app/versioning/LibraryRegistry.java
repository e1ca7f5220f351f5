/*
 * Holds one lazily created, process-wide set of LibraryInfo, using double-checked locking on a
 * volatile field so concurrent first calls share one instance.
 */
package app.versioning;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A process-wide registry of {@link LibraryInfo} instances.
 */
public class LibraryRegistry {

    private static volatile LibraryRegistry instance;

    private final Set<LibraryInfo> libraries = new HashSet<>();

    LibraryRegistry() {
    }

    public static LibraryRegistry getInstance() {
        LibraryRegistry result = instance;
        if (result == null) {
            synchronized (LibraryRegistry.class) {
                result = instance;
                if (result == null) {
                    instance = result = new LibraryRegistry();
                }
            }
        }
        return result;
    }

    Set<LibraryInfo> getLibraries() {
        synchronized (libraries) {
            // The returned set is a read-only view backed by the live set, not a copy.
            return Collections.unmodifiableSet(libraries);
        }
    }
}
