/*
 * Iterator over an int progression that runs from start toward end by step, counting down when
 * step is not positive.
 */
package util.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
  private final int step;

  private final int end;

  private boolean hasNext;

  private int next;

  public IntProgressionIterator(int start, int end, int step) {
    this.step = step;
    this.end = end;

    // Example: (1, 5, 2) yields 1, 3, 5, while (5, 1, 1) yields nothing because start is already
    // past end.
    this.hasNext = step > 0 ? start <= end : start >= end;
    this.next = this.hasNext ? start : end;
  }

  @Override
  public int nextInt() {
    int value = this.next;
    // end is returned once and then hasNext is cleared, so a further call throws.
    if (value == this.end) {
      if (!this.hasNext) {
        throw new NoSuchElementException();
      }

      this.hasNext = false;
    } else {
      this.next += this.step;
    }

    return value;
  }

  @Override
  public boolean hasNext() {
    return this.hasNext;
  }
}
