/*
 * Abstract BaseRange subclass that adds no members of its own.
 */
package util.range;

public abstract class AbstractRange extends BaseRange {
}
