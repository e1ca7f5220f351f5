package app.util2;

import java.security.SecureRandom;

/**
 * Utilities to generate random character sequences.
 */
public abstract class RandomStrings {
    /**
     * These fields are initialised in declaration order, so LETTERS and ALPHANUMERIC must stay
     * below the ranges they join.
     */
    private static final String LOWERCASE_LETTERS = charRange('a', 'z');
    private static final String UPPERCASE_LETTERS = charRange('A', 'Z');
    private static final String DIGITS = charRange('0', '9');

    private static final String LETTERS = LOWERCASE_LETTERS + UPPERCASE_LETTERS;
    /**
     * 26 + 26 + 10 = 62 characters.
     */
    private static final String ALPHANUMERIC = LETTERS + DIGITS;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Generate a sequence of characters at random.
     *
     * @param length the number of characters
     * @return a generated sequence of {@link #ALPHANUMERIC characters}
     */
    public static String randomString(int length) {
        // For example, length 8 draws 8 characters from the 62, each chosen uniformly.
        return randomStringFrom(ALPHANUMERIC, length);
    }

    /**
     * Generate a sequence of characters at random.
     *
     * @param alphabet providing the pool of available characters
     * @param length   the number of characters
     * @return a generated sequence of characters taken from {@code alphabet}
     */
    public static String randomStringFrom(String alphabet, int length) {
        // A length of zero or less gives an empty string; an empty alphabet with a positive length
        // makes nextInt throw.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }

        return sb.toString();
    }

    /**
     * Generate a sequence of characters corresponding to a character range.
     *
     * @param a the first character of the sequence
     * @param z the final character of the sequence
     * @return a {@link String} representing {@code a..z} inclusive
     */
    public static String charRange(char a, char z) {
        StringBuilder sb = new StringBuilder();
        // Both ends are inclusive, so ('0', '9') yields 10 characters; if a is greater than z the
        // result is empty.
        for (char c = a; c <= z; c++) {
            sb.append(c);
        }

        return sb.toString();
    }


}
