/*
 * ClosedRange that decides emptiness through a pluggable lessThanOrEqual comparison of its bounds.
 */
package util.range;

public interface ComparableRange extends ClosedRange {
  boolean lessThanOrEqual(Comparable a, Comparable b);

  @Override
  boolean isEmpty();
}
