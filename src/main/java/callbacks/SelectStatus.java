package callbacks;

import enums.EnumValueList;
import enums.EnumValueLists;

public enum SelectStatus {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED;

    /**
     * values() returns the constants in declaration order, so reordering them changes the input to
     * this table.
     */
    private static final EnumValueList lookupTable = EnumValueLists.of(values());
}
