package unnamed;

import android.os.Bundle;

import com.mm.michat.liveroom.model.LiveTakeTwoEntity;

/**
 * A player event for the entity started with the given play id.
 */
public interface PlayEventListener {
    void onPlayEvent(int event, Bundle param, int playId, LiveTakeTwoEntity entity);
}
