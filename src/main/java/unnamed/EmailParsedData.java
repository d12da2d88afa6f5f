/*
 * Keeps an e-mail's recipients, subject and body as a ZXing result of type EMAIL_ADDRESS and joins
 * them into one display string; the arrays are kept as given.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * The recipients, subject and body of an e-mail read from a scanned code.
 */
public final class EmailParsedData extends ParsedResult {
    public final String[] tos;
    public final String[] ccs;
    public final String[] bccs;
    public final String subject;
    public final String body;

    public EmailParsedData(String to) {
        // Single-address case: tos becomes a one-element array and the rest stay null.
        this(new String[] {to}, null, null, null, null);
    }

    public EmailParsedData(String[] tos, String[] ccs, String[] bccs, String subject, String body) {
        super(ParsedResultType.EMAIL_ADDRESS);
        this.tos = tos;
        this.ccs = ccs;
        this.bccs = bccs;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public String getDisplayResult() {
        // The text runs to, cc, bcc, subject, body, each added through ParsedResult.maybeAppend.
        StringBuilder result = new StringBuilder(30);
        maybeAppend(tos, result);
        maybeAppend(ccs, result);
        maybeAppend(bccs, result);
        maybeAppend(subject, result);
        maybeAppend(body, result);
        return result.toString();
    }
}
