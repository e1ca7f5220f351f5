/*
 * Enum of three location modes, whose values are also held in a private EnumEntries list built
 * from values().
 */
package app.location;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationMode {
  NEARBY, RANDOM_NO_LOCATION_PERM, RANDOM_CANT_GET_LOCATION;

  private static final EnumEntries<LocationMode> lookup = EnumEntriesKt.enumEntries(values());
}
