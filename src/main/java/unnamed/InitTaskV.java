/*
 * Registers the chat-message notification channel with high importance.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Creates the notification channel of chat messages.
 */
public class InitTaskV extends Task {
    /**
     * Notifications posted to this channel must use the same id.
     */
    public static final String CHANNEL_ID = "chat_message";

    @Override
    public void run(Context context) {
        // Notification channels exist only from Android 8.0, so older versions skip this; creating
        // a channel that already exists is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
