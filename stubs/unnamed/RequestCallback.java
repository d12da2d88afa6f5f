// Stand-in for the ShanYan SDK's HTTP answer callback (renamed).
package unnamed;

public interface RequestCallback {
    void onSuccess(String body);

    void onFailure(int code, String msg);
}
