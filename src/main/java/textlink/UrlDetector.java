package textlink;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the first http or https URL in a text.
 */
public class UrlDetector {

    private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    private final String text;

    public UrlDetector(String text) {
        this.text = text;
    }

    /**
     * Returns null when the text holds no URL.
     */
    public String find() {
        if (text == null) {
            return null;
        }
        Matcher m = URL.matcher(text);
        return m.find() ? m.group() : null;
    }
}
