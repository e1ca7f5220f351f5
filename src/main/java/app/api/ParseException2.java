/*
 * SstException subtype that carries only a message and can be caught separately by its type.
 */
package app.api;

public class ParseException2 extends SstException {
    public ParseException2(String s) {
        super(s);
    }
}
