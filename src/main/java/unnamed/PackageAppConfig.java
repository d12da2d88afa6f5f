package unnamed;

public class PackageAppConfig {
    /** Digits of the hex text that CryptoUtils writes and reads. */
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
}
