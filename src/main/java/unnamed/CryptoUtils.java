/*
 * Encrypts and decrypts text fields with AES in ECB mode and PKCS5 padding. The key is the MD5
 * digest of the key string, which is 16 bytes and so gives AES-128. Ciphertext is written as hex
 * using the digit table the caller supplies, which must be the same table for encrypt and decrypt.
 * Any failure in either direction is logged and returned as "".
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend protocol's field encryption: AES with the MD5 of the key, as hex text.
 */
public class CryptoUtils {

    public static String encrypt(String text, String key, char[] hexDigits) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(out.length * 2);
            for (byte b : out) {
                // Masking with 0xf after the shift removes the sign extension of negative bytes.
                // Example: byte 0x3C is written as hexDigits[3] then hexDigits[12].
                hex.append(hexDigits[(b >> 4) & 0xf]).append(hexDigits[b & 0xf]);
            }
            return hex.toString();
        } catch (Exception e) {
            AppLog.e("encrypt: " + e.getMessage());
            return "";
        }
    }

    /**
     * The plain text, or "" when the text is not hex of this key's cipher.
     */
    public static String decrypt(String hexText, String key, char[] hexDigits) {
        try {
            String digits = new String(hexDigits);
            // An odd-length input drops its final character, because the length is divided by two.
            byte[] in = new byte[hexText.length() / 2];
            for (int i = 0; i < in.length; i++) {
                // Each input character is lower-cased before the lookup, so upper-case input
                // matches only lower-case entries of the table.
                int high = digits.indexOf(Character.toLowerCase(hexText.charAt(2 * i)));
                int low = digits.indexOf(Character.toLowerCase(hexText.charAt(2 * i + 1)));
                if (high < 0 || low < 0) {
                    return "";
                }
                in[i] = (byte) ((high << 4) | low);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            AppLog.e("decrypt: " + e.getMessage());
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, "AES"));
        return cipher;
    }
}
