/*
 * Holds an immutable pair of nullable Integers with value equality, and is Serializable so it can
 * be stored or passed where that interface is required.
 */
package app.category;

import java.io.Serializable;

public class IntPair implements Serializable {
    public final Integer first;
    public final Integer second;

    public IntPair(Integer first, Integer second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Two pairs are equal when both slots match, and two nulls count as a match. Classes must
     * match exactly, so a subclass instance never equals a plain IntPair.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            IntPair intPair = (IntPair)o;
            if (this.first != null) {
                if (!this.first.equals(intPair.first)) {
                    return false;
                }
            } else if (intPair.first != null) {
                return false;
            }

            if (this.second != null) {
                return this.second.equals(intPair.second);
            } else {
                return intPair.second == null;
            }
        } else {
            return false;
        }
    }

    /**
     * A null slot hashes as 0. For example, (1, 2) gives 31*1+2 = 33, which stays consistent with
     * equals.
     */
    public int hashCode() {
        int result = this.first != null ? this.first.hashCode() : 0;
        return 31 * result + (this.second != null ? this.second.hashCode() : 0);
    }
}
