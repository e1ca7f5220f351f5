package app.placeholder;

/**
 * Declares no members. Subclasses get only what ReservedRoot provides.
 */
public abstract class ReservedBase extends ReservedRoot {
}
