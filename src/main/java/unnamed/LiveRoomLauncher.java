/*
 * Starts ZegoLiveActivityK1 for a listed room, passing it only the room id.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * Opens a blind-date room.
 */
public class LiveRoomLauncher {
    public static void enterRoom(AppCompatActivity activity, LiveListInfo info, boolean fromList) {
        // A null activity or null room info returns without starting anything.
        if (activity == null || info == null) {
            return;
        }
        Intent intent = new Intent(activity, ZegoLiveActivityK1.class);
        intent.putExtra(ZegoLiveActivityK1.EXTRA_ROOM_ID, info.room_id);
        activity.startActivity(intent);
    }
}
