package unnamed;

/**
 * The answer of a backend request, delivered on the main thread.
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String msg);
}
