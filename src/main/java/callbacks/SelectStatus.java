/*
 * Four selection outcomes, with a Kotlin EnumEntries list built statically from values().
 */
package callbacks;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectStatus {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED;

    private static final EnumEntries lookupTable = EnumEntriesKt.enumEntries(values());
}
