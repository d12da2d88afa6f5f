// Stand-in for MobTech's SMS SDK callback (cn.smssdk).
package cn.smssdk;

public abstract class EventHandler {
    /** result is SMSSDK.RESULT_COMPLETE or RESULT_ERROR; data is the Throwable of a failure. */
    public abstract void afterEvent(int event, int result, Object data);
}
