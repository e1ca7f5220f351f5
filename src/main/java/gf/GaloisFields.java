package gf;

import java.math.BigInteger;

/**
 * Factory methods for prime fields and binary extension fields.
 */
public abstract class GaloisFields {
    /**
     * Shared instances: getPrimeField returns them for 2 and 3, and binary extensions use GF2 as
     * their base.
     */
    static final FiniteField GF2 = new PrimeField(BigInteger.valueOf(2));
    static final FiniteField GF3 = new PrimeField(BigInteger.valueOf(3));

    /**
     * Creates the binary extension field with the specified polynomial exponents.
     *
     * @param polyExponents the exponents of the polynomial's terms, starting with 0 and strictly increasing.
     * @return the desired GF(2^n).
     */
    public static ExtendedField createBinaryExtension(int[] polyExponents) {
        // The array must not be empty, because index 0 is read. Exponent 0 is required.
        if (polyExponents[0] != 0) {
            throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");
        }

        // Strictly increasing: {0, 1, 4} passes, while {0, 4, 1} and {0, 1, 1} throw.
        // Irreducibility is not checked.
        for (int i = 1; i < polyExponents.length; i++) {
            if (polyExponents[i] <= polyExponents[i - 1]) {
                throw new IllegalArgumentException("Polynomial exponents must be montonically increasing");
            }
        }

        return new ExtensionField(GF2, new ArrayPolynomial(polyExponents));
    }

	/**
	 * Creates the prime field GF(p), where "p" is the modulus.
	 *
	 * @param modulus - for GF(p) the returned field is defined using the modulus "p".
	 * @return the desired prime field GF(p).
	 * @throws IllegalArgumentException if modulus is less than 2.
	 */
	public static FiniteField getPrimeField(BigInteger modulus) {
		// Negatives, 0 and 1 are rejected. A bit length below 3 leaves only 2 and 3. Primality is
		// not checked.
		int bitLength = modulus.bitLength();
		if (modulus.signum() <= 0 || bitLength < 2) {
			throw new IllegalArgumentException("'characteristic' must be >= 2");
		}
		if (bitLength < 3) {
			int x = modulus.intValue();
			if (x == 2) {
				return GF2;
			}
			if (x == 3) {
				return GF3;
			}
		}
		return new PrimeField(modulus);
	}
}
