package unnamed;

/**
 * Told when a send failed.
 */
public interface SendFailListener {
    void onFail(int code, String msg);
}
