package gf;

import java.math.BigInteger;

/**
 * A finite field described by its characteristic and its degree.
 */
public interface FiniteField {
    /**
     * The degree of the field. For a prime field, this is 1.
     */
    int getDegree();

    /** The characteristic of the field. */
    BigInteger getCharacteristic();
}
