/*
 * Replaces any value, null included, with one fixed mask string.
 */
package app.util2;

public abstract class Redactor {

    public static Object mask(Object __) {
        return "#####";
    }

}
