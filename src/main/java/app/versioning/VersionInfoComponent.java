/*
 * Builds a version string from the LibraryInfo set that container.c supplies, plus the
 * process-wide registry. The constructor joins the supplied set once. getInfo joins the registry's
 * libraries again on every call, so libraries in the registry at call time are included.
 */
package app.versioning;

import ek.c_2;
import ek.d_2;
import ek.q_2;

import java.util.Iterator;
import java.util.Set;

/**
 * A {@link VersionInfo} that joins the given {@link LibraryInfo} instances with those held by the
 * {@link LibraryRegistry}.
 */
public class VersionInfoComponent implements VersionInfo {

    private final String libraryList;
    private final LibraryRegistry registry;

    VersionInfoComponent(Set<LibraryInfo> libraries,
                         LibraryRegistry registry) {
        this.libraryList = joinLibraries(libraries);
        this.registry = registry;
    }

    public static c_2 component() {
        return c_2.e(VersionInfo.class)
                .b(q_2.n(LibraryInfo.class))
                .f(container -> createVersionInfo(container))
                .d();
    }

    private static VersionInfo createVersionInfo(d_2 container) {
        return new VersionInfoComponent(
                container.c(LibraryInfo.class), LibraryRegistry.getInstance());
    }

    private static String joinLibraries(Set<LibraryInfo> libraries) {
        StringBuilder sb = new StringBuilder();
        // Each entry becomes name/version, joined by single spaces with none trailing, in the
        // set's iteration order; a 1.0 and b 2.0 give "a/1.0 b/2.0", and an empty set gives an
        // empty string.
        for (Iterator<LibraryInfo> it = libraries.iterator(); it.hasNext(); ) {
            LibraryInfo info = it.next();
            sb.append(info.getLibraryName());
            sb.append('/');
            sb.append(info.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getInfo() {
        // The separating space is added only when the registry has entries, so an empty registry
        // returns the fixed list unchanged.
        if (registry.getLibraries().isEmpty()) {
            return libraryList;
        } else {
            return libraryList + " " + joinLibraries(registry.getLibraries());
        }
    }
}
