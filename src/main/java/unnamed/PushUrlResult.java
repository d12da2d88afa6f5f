package unnamed;

/**
 * The backend's push address for the host's stream; the stream id and the CDN url are encrypted
 * with the protocol key.
 */
public class PushUrlResult {
    public int avPreset;
    public String publishStreamId;
    public String publishCdnUrl;
}
