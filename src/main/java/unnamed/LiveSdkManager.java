package unnamed;

import com.faceunity.nama.FURenderer;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Holds the live SDK objects the live features share: the Zego room client and the beauty renderer.
 */
public class LiveSdkManager {
    private static final LiveSdkManager instance = new LiveSdkManager();
    private ZegoLiveRoom liveRoom;
    private FURenderer renderer;

    public static LiveSdkManager getInstance() {
        return instance;
    }

    public synchronized ZegoLiveRoom getLiveRoom() {
        if (liveRoom == null) {
            liveRoom = new ZegoLiveRoom();
        }
        return liveRoom;
    }

    public synchronized FURenderer getFURenderer() {
        if (renderer == null) {
            renderer = new FURenderer();
        }
        return renderer;
    }
}
