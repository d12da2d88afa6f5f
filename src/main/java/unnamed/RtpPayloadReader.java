/*
 * Turns each RTP payload into one key-frame sample on an ExoPlayer track, timing it by how far its
 * RTP timestamp lies from a base timestamp, plus an offset. init must run first, because it
 * creates the track and gives it the format. onReceivingFirstPacket or seek then sets the base
 * that consume measures from.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

/**
 * Writes each RTP payload as one sample, timed by its RTP timestamp from the first packet's.
 */
public class RtpPayloadReader {
    private final RtpPayloadFormat payloadFormat;
    private TrackOutput trackOutput;
    private long firstTimestamp = C.TIME_UNSET;
    private long startTimeOffsetUs;

    public RtpPayloadReader(RtpPayloadFormat payloadFormat) {
        this.payloadFormat = payloadFormat;
    }

    public void init(ExtractorOutput output, int trackId) {
        trackOutput = output.track(trackId, MimeTypes.getTrackType(payloadFormat.format.sampleMimeType));
        trackOutput.format(payloadFormat.format);
    }

    public void onReceivingFirstPacket(long timestamp, int sequenceNumber) {
        firstTimestamp = timestamp;
    }

    public void consume(ParsableByteArray data, long timestamp, int sequenceNumber, boolean rtpMarker) {
        int size = data.bytesLeft();
        trackOutput.sampleData(data, size);
        // The difference is scaled from clock-rate ticks to microseconds: at 90000 Hz, 180000
        // ticks past the base give 2000000 us, which is added to the offset.
        long timeUs = startTimeOffsetUs
                + Util.scaleLargeTimestamp(timestamp - firstTimestamp, C.MICROS_PER_SECOND, payloadFormat.clockRate);
        trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, size, 0, null);
    }

    public void seek(long nextRtpTimestamp, long timeUs) {
        firstTimestamp = nextRtpTimestamp;
        // After a seek, the RTP timestamp of the next packet maps to exactly timeUs.
        startTimeOffsetUs = timeUs;
    }
}
