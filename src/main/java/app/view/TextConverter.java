package app.view;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Turns shop names, furigana, genres and addresses into the forms the card database keeps:
 * toDisplay for showing (width-normalized), convert for searching (also lower case, katakana as
 * hiragana), so a search keyword converted the same way matches regardless of how it was typed.
 */
public final class TextConverter {

    private static final TextConverter INSTANCE = new TextConverter();

    private TextConverter() {
    }

    public static TextConverter getInstance() {
        return INSTANCE;
    }

    public String toDisplay(String text) {
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFKC);
    }

    public String convert(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(toDisplay(text).toLowerCase(Locale.ROOT));
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            // Katakana ァ..ヶ sit 0x60 above their hiragana.
            if (c >= '\u30A1' && c <= '\u30F6') {
                sb.setCharAt(i, (char) (c - 0x60));
            }
        }
        return sb.toString();
    }
}
