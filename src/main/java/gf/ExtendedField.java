package gf;

/**
 * A finite field extended from a base field by a polynomial.
 */
public interface ExtendedField extends FiniteField {
    /**
     * The polynomial defining this field.
     */
    Polynomial getPolynomial();
}
