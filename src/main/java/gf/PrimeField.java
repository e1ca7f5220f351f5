/*
 * Models GF(p) by its characteristic alone; degree is fixed at 1.
 */
package gf;

import java.math.BigInteger;

/**
 * Implements a prime field GF(p) of degree 1.
 */
class PrimeField implements FiniteField {
    protected final BigInteger characteristic;

    PrimeField(BigInteger characteristic) {
        this.characteristic = characteristic;
    }

    @Override
    public int getDegree() {
        // ExtensionField multiplies this by the polynomial degree, so over a prime field its
        // degree equals the polynomial's.
        return 1;
    }

    @Override
    public BigInteger getCharacteristic() {
        return characteristic;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrimeField)) {
            return false;
        }
        PrimeField other = (PrimeField) obj;
        // Value equality on the BigInteger, so GaloisFields' shared GF2 equals any new PrimeField
        // built from 2.
        return characteristic.equals(other.characteristic);
    }

    @Override
    public int hashCode() {
        return characteristic.hashCode();
    }
}
