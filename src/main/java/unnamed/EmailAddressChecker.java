/*
 * Screens e-mail strings by character set alone.
 */
package unnamed;

import java.util.regex.Pattern;

public final class EmailAddressChecker {
    private static final Pattern ATEXT_ALPHANUMERIC = Pattern.compile("[a-zA-Z0-9@.!#$%&'*+\\-/=?^_`{|}~]+");

    private EmailAddressChecker() {
    }

    /** Only address characters, and an '@' somewhere. */
    public static boolean isBasicallyValid(String email) {
        return email != null && ATEXT_ALPHANUMERIC.matcher(email).matches() && email.indexOf('@') >= 0;
    }
}
