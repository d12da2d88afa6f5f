/*
 * Maps a seek time to a byte position in a program-stream file for ExoPlayer's BinarySearchSeeker.
 * The superclass narrows a byte range and calls PsSeekMapReader.searchForTimestamp at each
 * candidate position. That method peeks up to 20000 bytes, scans them for pack markers and reads
 * each pack's clock value through PsDurationReader. It converts the value with the shared
 * TimestampAdjuster and reports whether the target lies before, inside or after the window.
 * onSeekFinished frees the scratch buffer between seeks.
 */
package unnamed;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;

/**
 * Time-to-byte search for PS files, used to handle seeking.
 */
public final class PsBinarySearchSeeker  extends BinarySearchSeeker {
    private static final int TIMESCALE_MS = 1000;
    private static final int SCAN_LIMIT_BYTES = 20000;
    /**
     * A pack that starts within 100 ms below the target is accepted as the seek point.
     */
    private static final long SEEK_MARGIN_US = 100000L;

    /**
     * Creates an instance.
     *
     * @param timestampAdjuster   A timestamp adjuster for the stream's timestamps.
     * @param durationUs          The duration of the stream in microseconds.
     * @param inputLength         The length of the stream in bytes.
     */
    public PsBinarySearchSeeker(
            TimestampAdjuster timestampAdjuster, long durationUs, long inputLength) {
        super(
                new BinarySearchSeeker.DefaultSeekTimestampConverter(),
                new PsSeekMapReader(timestampAdjuster),
                durationUs,
                /* timeBegin= */ 0,
                /* timeEnd= */ durationUs + 1,
                /* bytePosition= */ 0,
                /* bytePositionEnd= */ inputLength,
                /* approxBytesPerFrame= */ 188,
                TIMESCALE_MS);
    }

    public static final class PsSeekMapReader
            implements BinarySearchSeeker.TimestampSeeker {

        private final TimestampAdjuster timestampAdjuster;
        private final ParsableByteArray scratch;

        private PsSeekMapReader(TimestampAdjuster timestampAdjuster) {
            this.timestampAdjuster = timestampAdjuster;
            // Reused across searches; each reset sizes it to the current peek window.
            this.scratch = new ParsableByteArray();
        }

        @Override
        public void onSeekFinished() {
            // Drops the buffered data once a seek completes.
            scratch.reset(Util.EMPTY_BYTE_ARRAY);
        }

        @Override
        public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp)
                throws IOException {
            long startPos = input.getPosition();
            // The window is 20000 bytes or whatever remains of the input, whichever is smaller;
            // for example, 5000 bytes when only 5000 remain. peekFully reads without moving the
            // input position.
            int bytesToSearch = (int) Math.min(SCAN_LIMIT_BYTES, input.getLength() - startPos);
            scratch.reset(bytesToSearch);
            input.peekFully(scratch.getData(), 0, bytesToSearch);
            return searchPosition(scratch, targetTimestamp, startPos);
        }

        /**
         * Searches for {@code targetTimestamp} in {@code packetBuffer}.
         *
         * @param packetBuffer    A buffer with the data read from the input.
         * @param targetTimestamp The target timestamp in microseconds.
         * @param inputPosition   The input position corresponding to the first byte of {@code packetBuffer}.
         * @return The result of the seek.
         */
        private BinarySearchSeeker.TimestampSearchResult searchPosition(
                ParsableByteArray packetBuffer, long targetTimestamp, long inputPosition) {
            // -9223372036854775807L serves as the "no timestamp yet" marker for nextPts. Both
            // positions stay -1 until a pack has been handled, and they are read only after
            // nextPts is set.
            int pesScratchPosition = -1;
            long nextPts = -9223372036854775807L;
            int scrPosition = -1;

            while (packetBuffer.bytesLeft() >= 4) {
                // Reads the 4 bytes that the loop condition guarantees. Any word other than 442
                // advances the scan by one byte to resync.
                if (readInt(packetBuffer.getData(), packetBuffer.getPosition()) != 442) {
                    // Move the parser along one byte.
                    packetBuffer.skipBytes(1);
                    continue;
                }

                packetBuffer.skipBytes(4);

                // A pack whose clock value reads as the marker is skipped without a timestamp.
                long adjuster = PsDurationReader.readScrValueFromPack(packetBuffer);

                if(adjuster!=-9223372036854775807L){
                    long adjustedPtsUs = timestampAdjuster.adjustTsTimestamp(adjuster);
                    // If no earlier pack in this window was below the target, the whole window is
                    // too late and an overestimate is returned. Otherwise the previous pack's
                    // recorded position is returned as the target.
                    if (adjustedPtsUs > targetTimestamp) {
                        if (nextPts == -9223372036854775807L) {
                            return BinarySearchSeeker.TimestampSearchResult.overestimatedResult(adjustedPtsUs, inputPosition);
                        } else {
                            return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(inputPosition + scrPosition);
                        }
                    }
                    // Example: with a target of 5,000,000 µs and a pack at 4,950,000 µs, 4,950,000
                    // + 100,000 exceeds the target, so the current position is accepted.
                    if (adjustedPtsUs + SEEK_MARGIN_US > targetTimestamp) {
                        return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(inputPosition + packetBuffer.getPosition());
                    }
                    // Remembers this pack as the latest one found before the target.
                    scrPosition = packetBuffer.getPosition();
                    nextPts = adjustedPtsUs;
                }
                skipToNextPacket(packetBuffer);
                // The scan resumes here after the skip, and this position is what an underestimate
                // reports.
                pesScratchPosition = packetBuffer.getPosition();
            }
            // If only packs before the target were found, the target lies beyond the point where
            // the scan stopped. If no timestamp was found at all, the window holds none.
            return nextPts != -9223372036854775807L
                    ? BinarySearchSeeker.TimestampSearchResult.underestimatedResult(nextPts, inputPosition + pesScratchPosition)
                    : BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
        }

        /**
         * Attempts to skip to the next PS packet. If unsuccessful, {@code packetBuffer}'s position is
         * set to its limit.
         */
        private static void skipToNextPacket(ParsableByteArray packetBuffer) {
            int endOfBuffer = packetBuffer.limit();
            // 检查是否有足够的数据来读取头部
            if (packetBuffer.bytesLeft() < 10) {
                packetBuffer.setPosition(endOfBuffer);
                return;
            }

            // Nine bytes are skipped, and the low three bits of the tenth byte give a stuffing
            // length of 0 to 7.
            packetBuffer.skipBytes(9);
            int packStuffingLength = packetBuffer.readUnsignedByte() & 0x07;

            if (packetBuffer.bytesLeft() < packStuffingLength) {
                packetBuffer.setPosition(endOfBuffer);
                return;
            }
            packetBuffer.skipBytes(packStuffingLength);

            if (packetBuffer.bytesLeft() < 4) {
                packetBuffer.setPosition(endOfBuffer);
                return;
            }
            // An optional block marked by 443 is skipped using its 2-byte length.
            if (readInt(packetBuffer.getData(), packetBuffer.getPosition()) == 443) {
                packetBuffer.skipBytes(4);
                int systemHeaderLength = packetBuffer.readUnsignedShort();
                if (packetBuffer.bytesLeft() < systemHeaderLength) {
                    packetBuffer.setPosition(endOfBuffer);
                    return;
                }
                packetBuffer.skipBytes(systemHeaderLength);
            }

            // Skips following chunks whose first three bytes are 00 00 01, each by its 2-byte
            // length, clamped to the limit. The loop stops at the next 442 or 441 word, or at any
            // other bytes, and leaves the position there for the outer scan.
            while (packetBuffer.bytesLeft() >= 4) {

                int streamId = readInt(packetBuffer.getData(), packetBuffer.getPosition()); // 获取流 ID

                if (streamId == 442 || streamId == 441 || (streamId >>> 8) != 1){
                    break;
                }

                packetBuffer.skipBytes(4);
                if (packetBuffer.bytesLeft() < 2) {
                    packetBuffer.setPosition(endOfBuffer);
                    return;
                }

                int packLength = packetBuffer.readUnsignedShort();
                packetBuffer.setPosition(Math.min(packetBuffer.limit(), packetBuffer.getPosition() + packLength));

            }

        }
    }

    /**
     * Big-endian read at an absolute index. Callers must ensure four bytes remain, and both call
     * sites check this.
     */
    private static int readInt(byte[] buffer, int position) {
        int value = ((buffer[position] & 0xFF) << 24)
                | ((buffer[position + 1] & 0xFF) << 16)
                | ((buffer[position + 2] & 0xFF) << 8)
                | (buffer[position + 3] & 0xFF);
        return value;
    }
}
