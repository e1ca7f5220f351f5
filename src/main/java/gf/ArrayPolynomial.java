package gf;

import org.bouncycastle.util.Arrays;

/**
 * Implements Polynomial using an int[] to hold the exponents of its terms.
 *
 * <p>The array is copied when the polynomial is created and when the exponents are returned.
 */
class ArrayPolynomial implements Polynomial {
	protected final int[] exponents;

	ArrayPolynomial(int[] exponents) {
		// Copied in the constructor and in getExponents, so callers cannot change the stored
		// exponents.
		this.exponents = Arrays.clone(exponents);
	}

	@Override
	public int[] getExponents() {
		return Arrays.clone(exponents);
	}

	@Override
	public int getDegree() {
		// The last exponent is the degree. This relies on the increasing order enforced by
		// createBinaryExtension.
		return exponents[exponents.length - 1];
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ArrayPolynomial)) {
			return false;
		}
		ArrayPolynomial other = (ArrayPolynomial) obj;
		return Arrays.areEqual(exponents, other.exponents);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(exponents);
	}
}
