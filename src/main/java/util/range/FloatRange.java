/*
 * Package-private closed float range. Its bound checks go through lessThanOrEqual, which unboxes
 * both Numbers to float and compares them with <=.
 */
package util.range;

final class FloatRange implements ComparableRange {
  private final float start;

  private final float endInclusive;

  public FloatRange(float start, float endInclusive) {
    this.start = start;
    this.endInclusive = endInclusive;
  }

  @Override
  public boolean lessThanOrEqual(Comparable a, Comparable b) {
    return compareFloats(((Number) a).floatValue(), ((Number) b).floatValue());
  }

  @Override
  public Float getEndInclusive() {
    return endInclusive;
  }

  @Override
  public Float getStart() {
    return start;
  }

  public boolean compareFloats(float a, float b) {
    return a <= b;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof FloatRange) {
      // Any two empty ranges are equal, so 2..1 equals 5..0; non-empty ranges must have identical
      // bounds.
      return isEmpty() && ((FloatRange) other).isEmpty()
          || (start == ((FloatRange) other).start && endInclusive == ((FloatRange) other).endInclusive);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Every empty range hashes to -1, which keeps hashCode consistent with equals.
    return isEmpty() ? -1 : 31 * Float.hashCode(start) + Float.hashCode(endInclusive);
  }

  @Override
  public boolean isEmpty() {
    // A NaN bound makes <= false, so such a range is empty; 1.0..1.0 is not empty.
    return !lessThanOrEqual(start, endInclusive);
  }

  @Override
  public String toString() {
    return start + ".." + endInclusive;
  }
}
