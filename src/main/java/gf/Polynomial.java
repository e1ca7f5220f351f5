package gf;

/**
 * A polynomial described by the exponents of its terms.
 */
public interface Polynomial {

	int[] getExponents();

	/**
	 * ArrayPolynomial takes this from its last exponent.
	 */
	int getDegree();
}
