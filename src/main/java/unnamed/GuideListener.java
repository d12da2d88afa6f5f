/*
 * Notified when a GuideView is put on screen and again when it is taken off.
 */
package unnamed;

public interface GuideListener {
    void onShowed(GuideView view);

    void onRemoved(GuideView view);
}
