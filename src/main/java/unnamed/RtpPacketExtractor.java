/*
 * Turns a stream of RTP packets into media samples for a player. Each read takes one packet from
 * the input, parses it and pushes it into a jitter buffer with its arrival time. It then hands
 * every packet the buffer releases to a payload reader chosen from the payload format. seek and
 * requestFlush only record state under a lock, and the next read that sees the flush carries it
 * out. init must run before read.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;

import androidx.annotation.GuardedBy;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class RtpPacketExtractor implements Extractor {

  private final ParsableByteArray packetBuffer;
  private final ParsableByteArray sampleBuffer;
  private final RtpPayloadReader payloadReader;
  private final Object lock;
  private final RtpJitterBuffer jitterBuffer;
  private final int trackIndex;

  private ExtractorOutput output;

  private boolean started;

  @GuardedBy("lock")
  private boolean flushRequested;

  /**
   * Volatile so that values set through the setters on another thread are seen by read. An unset
   * value is filled from the first released packet.
   */
  private volatile long firstTimestamp;
  private volatile int firstSequenceNumber;

  @GuardedBy("lock")
  private long pendingSeekStartUs;

  @GuardedBy("lock")
  private long pendingSeekEndUs;

  /**
   * Creates an instance.
   *
   * @param payloadFormat The RTP payload format.
   * @param trackIndex The track index of the RTP stream.
   */
  public RtpPacketExtractor(RtpPayloadFormat payloadFormat, int trackIndex) {
    this.trackIndex = trackIndex;
    RtpPayloadReaderFactory payloadReaderFactory = new RtpPayloadReaderFactory();
    payloadReader =
        Assertions.checkNotNull(payloadReaderFactory.createPayloadReader(payloadFormat));
    // Holds one packet, and each read asks the input for at most 65507 bytes.
    packetBuffer = new ParsableByteArray(65507);
    sampleBuffer = new ParsableByteArray();
    lock = new Object();
    jitterBuffer = new RtpJitterBuffer();
    // -9223372036854775807L marks a time that is not set.
    firstTimestamp = -9223372036854775807L;
    firstSequenceNumber = -1;
    pendingSeekStartUs = -9223372036854775807L;
    pendingSeekEndUs = -9223372036854775807L;
  }

  @Override
  public void seek(long position, long timeUs) {
    synchronized (lock) {
      pendingSeekStartUs = position;
      pendingSeekEndUs = timeUs;
    }
  }

  @Override
  public boolean sniff(ExtractorInput input) {
    throw new UnsupportedOperationException(
        "RTP packets are transmitted in a packet stream do not support sniffing.");
  }

  @Override
  public void init(ExtractorOutput output) {
    payloadReader.init(output, trackIndex);
    output.endTracks();
    output.seekMap(new SeekMap.Unseekable(/* durationUs= */ -9223372036854775807L));
    this.output = output;
  }

  public boolean isStarted() {
    return started;
  }

  public void requestFlush() {
    synchronized (lock) {
      flushRequested = true;
    }
  }

  public void setFirstSequenceNumber(int firstSequenceNumber) {
    this.firstSequenceNumber = firstSequenceNumber;
  }

  public void setFirstTimestamp(long firstTimestamp) {
    this.firstTimestamp = firstTimestamp;
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {

    Assertions.checkNotNull(output);
    // Read and parse the RTP packet.
    int readLength = input.read(packetBuffer.getData(), /* offset= */ 0, 65507);
    if (readLength == -1) {
      return -1;
    } else if (readLength == 0) {
      return 0;
    }
    packetBuffer.setPosition(0);
    packetBuffer.setLimit(readLength);

    // A packet that fails to parse is dropped, and read returns 0 so the caller keeps reading.
    RtpPacket packet = RtpPacket.parse(packetBuffer);
    if (packet == null) {
      return 0;
    }
    long receivedTimeMs = SystemClock.elapsedRealtime();
    // The playout time passed to pop is 30 ms before arrival. For example, arrival at 10000 ms
    // gives 9970 ms.
    long playoutTimeMs = applyJitterOffset(receivedTimeMs);
    jitterBuffer.push(packet, receivedTimeMs);

    // Pop the next packet to write.
    packet = jitterBuffer.pop(playoutTimeMs);
    if (packet == null) {
      return 0;
    }

    // On the first released packet the reader learns the starting timestamp and sequence number.
    // Values set earlier through the setters win over those of the packet.
    if (!started) {
      if (firstTimestamp == -9223372036854775807L) {
        firstTimestamp = packet.timestamp;
      }
      if (firstSequenceNumber == -1) {
        firstSequenceNumber = packet.sequenceNumber;
      }
      payloadReader.onReceivingFirstPacket(firstTimestamp, firstSequenceNumber);
      started = true;
    }

    synchronized (lock) {
      if (flushRequested) {
        // If the flush was initiated by a seek, perform it.
        if (pendingSeekStartUs == -9223372036854775807L || pendingSeekEndUs == -9223372036854775807L) {
          return 0;
        }
        // The buffer is cleared before the reader seeks, which drops packets from before the seek.
        // Both seek values are then reset to unset, so the next flush needs a new seek.
        jitterBuffer.clear();
        payloadReader.seek(pendingSeekStartUs, pendingSeekEndUs);
        flushRequested = false;
        pendingSeekStartUs = -9223372036854775807L;
        pendingSeekEndUs = -9223372036854775807L;
        return 0;
      }
      // Drains every packet the buffer releases at this playout time while holding the lock, so
      // requestFlush cannot set a flush in the middle of the drain.
      do {
        sampleBuffer.reset(packet.payload);
        payloadReader.consume(
            sampleBuffer, packet.timestamp, packet.sequenceNumber, packet.marker);
        packet = jitterBuffer.pop(playoutTimeMs);
      } while (packet != null);
    }
    return 0;
  }

  @Override
  public void release() {}

  private static long applyJitterOffset(long receivedTimeMs) {
    return receivedTimeMs - 30L;
  }
}
