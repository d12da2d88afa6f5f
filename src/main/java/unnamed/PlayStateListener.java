/*
 * Told by index when playback of an item fails or finishes.
 */
package unnamed;

public interface PlayStateListener {
    void onError(int index);

    void onComplete(int index);
}
