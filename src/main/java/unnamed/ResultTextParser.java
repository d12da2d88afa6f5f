package unnamed;

import com.google.zxing.client.result.ResultParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Parser base with the URI helpers that zxing keeps package-private.
 */
public abstract class ResultTextParser extends ResultParser {
    private static final Pattern AMPERSAND = Pattern.compile("&");
    private static final Pattern EQUALS = Pattern.compile("=");

    /** Throws IllegalArgumentException on malformed percent-encoding. */
    static String urlDecode(String encoded) {
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The decoded name=value pairs after '?', or null without one; malformed values are skipped. */
    static Map<String, String> parseNameValuePairs(String uri) {
        int paramStart = uri.indexOf('?');
        if (paramStart < 0) {
            return null;
        }
        Map<String, String> result = new HashMap<>(3);
        for (String keyValue : AMPERSAND.split(uri.substring(paramStart + 1))) {
            String[] tokens = EQUALS.split(keyValue, 2);
            if (tokens.length == 2) {
                try {
                    result.put(tokens[0], urlDecode(tokens[1]));
                } catch (IllegalArgumentException ignored) {
                    // an escape such as %0t: the pair is left out
                }
            }
        }
        return result;
    }
}
