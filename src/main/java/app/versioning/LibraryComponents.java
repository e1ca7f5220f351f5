package app.versioning;

import android.content.Context;

import ek.c_2;
import ek.d_2;
import ek.q_2;

/**
 * Utility class for building components that provide {@link LibraryInfo} about a given library.
 */
public abstract class LibraryComponents {

    /**
     * Interface for classes that can extract a version string from an object.
     */
    public interface VersionExtractor {

        /**
         * Get the version string for a given object.
         *
         * @param source  arbitrary object
         * @return  a version string.
         */
        String extract(Object source);
    }


    /**
     * Create a component that provides a fixed {@link LibraryInfo}.
     *
     * @param name Name of the library being versioned.
     * @param version The library version.
     * @return  A component that provides {@link LibraryInfo}.
     *
     * @see LibraryInfo
     */
    public static c_2 createComponent(String name, String version) {
        return c_2.l(LibraryInfo.create(name, version), LibraryInfo.class);
    }

    /**
     * Create a component that takes a {@link Context} at runtime and extracts a version
     * string for the current environment.
     *
     * @param libraryName a name for the library being versioned.
     * @param extractor a {@link VersionExtractor} that reads the version from the context.
     * @return a component that provides {@link LibraryInfo}.
     *
     * @see LibraryInfo
     */
    public static c_2 createContextComponent(
            final String libraryName, final VersionExtractor extractor) {
        return c_2.m(LibraryInfo.class)
                .b(q_2.k(Context.class))
                .f(container -> createLibraryVersion(libraryName, extractor, container))
                .d();
    }

    private static LibraryInfo createLibraryVersion(String libraryName,
                                                    VersionExtractor extractor,
                                                    d_2 container) {
        Context ctx = container.get(Context.class);
        return LibraryInfo.create(libraryName, extractor.extract(ctx));
    }
}
