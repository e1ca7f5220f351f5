/*
 * Models a field built over a base field by a polynomial; degree and characteristic derive from
 * those parts, and equality and hashing compare both.
 */
package gf;

import org.bouncycastle.util.Integers;

import java.math.BigInteger;

class ExtensionField implements ExtendedField {
	protected final FiniteField baseField;
	protected final Polynomial polynomial;

	ExtensionField(FiniteField baseField, Polynomial polynomial) {
		this.baseField = baseField;
		this.polynomial = polynomial;
	}

	@Override
	public int getDegree() {
        // For example, base degree 1 and polynomial degree 8 give degree 8.
        return baseField.getDegree() * polynomial.getDegree();
    }

	@Override
	public BigInteger getCharacteristic() {
        return baseField.getCharacteristic();
    }

	@Override
	public Polynomial getPolynomial() { return polynomial; }

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
            return true;
        }
		if (!(obj instanceof ExtensionField)) {
            return false;
        }
		ExtensionField other = (ExtensionField) obj;
		return baseField.equals(other.baseField) && polynomial.equals(other.polynomial);
	}

	@Override
	public int hashCode() {
        // Rotating one hash keeps equal part hashes from cancelling under XOR.
        return baseField.hashCode() ^ Integers.rotateLeft(polynomial.hashCode(), 16);
    }
}
