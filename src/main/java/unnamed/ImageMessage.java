/*
 * Wraps a Tencent IM V2TIMMessage that holds an image element. The message is either received or
 * created from a local path for sending. Paths and urls are read from that element. The url
 * lookups scan the element's image list for the wanted type, original or thumbnail, and fall back
 * to empty strings rather than null.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A picture chat message: the local path while sending, the original and thumbnail urls once it
 * is on the server.
 */
public class ImageMessage extends ChatMessage {

    /**
     * Wraps an existing message; its image element may be absent, so each read checks for it.
     */
    public ImageMessage(V2TIMMessage message) {
        timMessage = message;
    }

    public ImageMessage(String path) {
        timMessage = V2TIMManager.getMessageManager().createImageMessage(path);
    }

    /**
     * The first image of the given type wins; no element or no match gives "".
     */
    private String url(int type) {
        V2TIMImageElem elem = timMessage.getImageElem();
        if (elem != null) {
            for (V2TIMImageElem.V2TIMImage image : elem.getImageList()) {
                if (image.getType() == type) {
                    return image.getUrl();
                }
            }
        }
        return "";
    }

    public String getLocalPath() {
        V2TIMImageElem elem = timMessage.getImageElem();
        return elem == null || elem.getPath() == null ? "" : elem.getPath();
    }

    public String getOriginalUrl() {
        return url(V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN);
    }

    public String getThumbUrl() {
        return url(V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB);
    }

    public String getImageUrl() {
        return getOriginalUrl();
    }

    public String getImageConverUrl() {
        return getThumbUrl();
    }

    /** The file extension of the picture, "" when it has none. */
    public String getImageExt() {
        // The local path is preferred, so a message that is still being sent has an extension
        // before upload.
        String name = getLocalPath().isEmpty() ? getOriginalUrl() : getLocalPath();
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name. Example: /a.b/pic gives "",
        // /a/pic.jpg gives jpg, and a url ending p.jpg?x=1 gives jpg?x=1.
        return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot + 1);
    }

    @Override
    public String getContent() {
        // Fixed preview text, the same for every picture message.
        return "[图片]";
    }
}
