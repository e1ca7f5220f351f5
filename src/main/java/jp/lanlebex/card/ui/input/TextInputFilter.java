/*
 * Returns null, which leaves the input as typed, while every character is allowed; otherwise a
 * copy without ISO control characters, line breaks kept.
 */
package jp.lanlebex.card.ui.input;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps typed text to printable characters and line breaks. */
public class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Stays null until the first rejected character, so text that is all allowed is never
        // copied.
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean ok = c == '\n' || !Character.isISOControl(c);
            if (!ok && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (ok && kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }
}
