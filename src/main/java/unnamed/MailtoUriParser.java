/*
 * Turns a scanned Result's text into EmailParsedData, accepting either a mailto URI or a bare
 * address, and returns null when neither form parses.
 */
package unnamed;

import java.util.Map;
import java.util.regex.Pattern;

import com.google.zxing.Result;

public final class MailtoUriParser extends ResultTextParser {

    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    @Override
    public EmailParsedData parse(Result result) {
        String rawText = ResultTextParser.getMassagedText(result);

        // Only the exact prefixes mailto: and MAILTO: count as URIs; other text, mixed case
        // included, is kept only if it passes the basic address check.
        if (!rawText.startsWith("mailto:") && !rawText.startsWith("MAILTO:")) {

            return EmailAddressChecker.isBasicallyValid(rawText) ? new EmailParsedData(rawText) : null;
        }

        // Skips the 7-character prefix; the addresses run up to the first '?'.
        String schemeSpecificPart = rawText.substring(7);
        int paramsStart = schemeSpecificPart.indexOf('?');
        String hostsPart = paramsStart >= 0
                ? schemeSpecificPart.substring(0, paramsStart)
                : schemeSpecificPart;

        String[] tos = null;
        String decodedHostsPart;
        try {
            decodedHostsPart = ResultTextParser.urlDecode(hostsPart);
        } catch (IllegalArgumentException ignored) {

            // Malformed percent-encoding in the address part rejects the whole result.
            return null;
        }
        if (!decodedHostsPart.isEmpty()) {
            tos = COMMA_PATTERN.split(decodedHostsPart);
        }

        String[] ccs = null;
        String[] bccs = null;
        String subject = null;
        String body = null;

        Map<String, String> nameValues = ResultTextParser.parseNameValuePairs(rawText);
        if (nameValues != null) {
            if (tos == null) {
                String tosString = nameValues.get("to");
                if (tosString != null) {
                    tos = COMMA_PATTERN.split(tosString);
                }
            }
            String ccString = nameValues.get("cc");
            if (ccString != null) {
                ccs = COMMA_PATTERN.split(ccString);
            }
            String bccString = nameValues.get("bcc");
            if (bccString != null) {
                bccs = COMMA_PATTERN.split(bccString);
            }
            subject = nameValues.get("subject");
            body = nameValues.get("body");
        }

        return new EmailParsedData(tos, ccs, bccs, subject, body);
    }
}
