package app.placeholder;

/**
 * Declares no members. Subclasses get only what Reserved provides.
 */
public abstract class ReservedBase extends Reserved {
}
