package unnamed;

import android.util.Base64;

/**
 * The backend sends stream addresses in Base64.
 */
public class StringCodec {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
