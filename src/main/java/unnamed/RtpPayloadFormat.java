package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * The media format carried in an RTP stream and its RTP clock rate (Hz).
 */
public final class RtpPayloadFormat {
    public final Format format;
    public final int clockRate;

    public RtpPayloadFormat(Format format, int clockRate) {
        this.format = format;
        this.clockRate = clockRate;
    }
}
