/*
 * Exercises three media pieces against hand-built byte streams: a manifest whose chunk URIs come
 * from a bitrate and start-time template, a program-stream seeker driven until it settles on a
 * pack, and an RTP extractor fed one datagram per read. writePack and rtp build the bytes. input
 * and datagrams wrap them as ExtractorInput: input reads from any offset and can be rebuilt there,
 * while datagrams hands out one packet per read. Samples collects the extractor's output, acting
 * as both the ExtractorOutput and its only TrackOutput.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;


import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerPiecesTest {

    @Test
    public void smoothStreamingManifestBuildsSegmentsAndCopiesByStreamKey() {
        Format low = new Format.Builder().setId("lo").setPeakBitrate(500_000).build();
        Format high = new Format.Builder().setId("hi").setPeakBitrate(1_000_000).build();
        // The timescale is 10,000,000 ticks per second, chunks start at 0, 20M and 40M ticks, and
        // the last chunk lasts 20M ticks, so every chunk is 2 s long.
        DashManifest.Representation video = new DashManifest.Representation("http://example.com/media/",
                "QualityLevels({bitrate})/Fragments(video={start time})", 0, "video", 10_000_000L,
                MimeTypes.VIDEO_MP4, 1280, 720, 0, 0, null, new Format[] {low, high},
                Arrays.asList(0L, 20_000_000L, 40_000_000L), 20_000_000L);

        // Track 1 is the 1,000,000 bps format and chunk 1 starts at 20,000,000 ticks; those values
        // fill the {bitrate} and {start time} placeholders appended to the base URI.
        assertEquals("http://example.com/media/QualityLevels(1000000)/Fragments(video=20000000)",
                video.getSegmentUri(1, 1).toString());
        // 2.5 s is 25,000,000 ticks, which falls in the chunk starting at 20,000,000, so the index
        // is 1.
        assertEquals(1, video.getSegmentNum(2_500_000));
        // The last chunk has no following start time, so its length comes from the explicit
        // 20,000,000-tick last-chunk duration: 2,000,000 us.
        assertEquals(2_000_000, video.getSegmentDurationUs(2));

        DashManifest manifest = new DashManifest(2, 0, 10_000_000L, 60_000_000L, 0, 0, false, null,
                new DashManifest.Representation[] {video});
        // 60,000,000 ticks at the same 10,000,000-per-second timescale is 6 s.
        assertEquals(6_000_000, manifest.durationUs);
        assertEquals(C.TIME_UNSET, manifest.minBufferTimeUs);

        // The key picks group 0, track 1, so the copy keeps one adaptation set holding only the
        // high format.
        DashManifest copy = manifest.copyWithStreamKeys(Collections.singletonList(new StreamKey(0, 0, 1)));
        assertEquals(1, copy.adaptationSets.length);
        assertArrayEquals(new Format[] {high}, copy.adaptationSets[0].formats);
        // With no keys, the test expects every adaptation set to be dropped from the copy.
        assertEquals(0, manifest.copyWithStreamKeys(Collections.emptyList()).adaptationSets.length);
    }

    @Test
    public void psSeekerFindsPackByTime() throws IOException {
        // 20 packs of 2000 bytes, SCR 0.5 s apart: the target lands just after its pack's start code.
        byte[] stream = new byte[40_000];
        // Each pack starts at a multiple of 2000 bytes, and its SCR advances by 45,000 ticks,
        // which is 0.5 s on the 90 kHz system clock.
        for (int pack = 0; pack < 20; pack++) {
            writePack(stream, pack * 2000, pack * 45_000L);
        }
        PsBinarySearchSeeker seeker = new PsBinarySearchSeeker(
                new TimestampAdjuster(TimestampAdjuster.MODE_NO_OFFSET), 10_000_000L, stream.length);

        // 5 s is SCR 450,000, the start of pack 10 at byte 20,000; the result sits 4 bytes further
        // on, past that pack's start code.
        assertEquals(20_004, seek(seeker, stream, 5_000_000L));
        // 7.3 s lies inside pack 14, which covers 7.0 s to 7.5 s and starts at byte 28,000.
        assertEquals(28_004, seek(seeker, stream, 7_300_000L));
    }

    @Test
    public void rtpExtractorHandsPayloadsToReaderInOrder() throws IOException {
        RtpPacketExtractor extractor = new RtpPacketExtractor(new RtpPayloadFormat(
                new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_RAW).build(), 8000), 0);
        Samples samples = new Samples();
        extractor.init(samples);
        // packet 1 again comes after packet 2 was handed on: it is dropped
        ExtractorInput input = datagrams(
                rtp(1, 1000, "ABC"),
                rtp(2, 2800, "DE"),
                rtp(1, 1000, "X"),
                rtp(3, 4600, "F"));
        PositionHolder position = new PositionHolder();

        for (int i = 0; i < 4; i++) {
            // There is one read per datagram, so the four packets give four continues, the dropped
            // duplicate included.
            assertEquals(Extractor.RESULT_CONTINUE, extractor.read(input, position));
        }
        assertEquals(C.RESULT_END_OF_INPUT, extractor.read(input, position));

        // The stale duplicate's payload X never reaches the track, so only the three in-order
        // payloads are concatenated.
        assertEquals("ABCDEF", samples.data.toString());
        // 1800 ticks of an 8 kHz clock apart.
        assertEquals(Arrays.asList(0L, 225_000L, 450_000L), samples.timesUs);
        assertThrows(UnsupportedOperationException.class, () -> extractor.sniff(input));
    }

    /**
     * Writes a pack header at offset. The SCR's bits are spread over bytes 4 to 8 with fixed
     * marker bits OR-ed in. A padding-stream header then claims the pack's remaining 1980 bytes,
     * which is 2000 minus the 20 header bytes written here, so the seeker can step from pack to
     * pack. The rest of each pack stays zero.
     */
    private static void writePack(byte[] out, int offset, long scr) {
        byte[] header = {
                0, 0, 1, (byte) 0xBA,
                (byte) (0x44 | ((scr >> 30) & 7) << 3 | ((scr >> 28) & 3)),
                (byte) (scr >> 20),
                (byte) (((scr >> 15) & 0x1F) << 3 | 0x04 | ((scr >> 13) & 3)),
                (byte) (scr >> 5),
                (byte) ((scr & 0x1F) << 3 | 0x04),
                0x01, 0x01, (byte) 0x89, (byte) 0xC3, (byte) 0xF8,
                // padding stream filling the rest of the pack
                0, 0, 1, (byte) 0xBE, (byte) (1980 >> 8), (byte) (1980 & 0xFF)};
        System.arraycopy(header, 0, out, offset, header.length);
    }

    /**
     * Drives the seeker until it stops seeking. Each RESULT_SEEK rebuilds the input at the
     * position the seeker asked for. The final input position is where the seeker settled.
     */
    private static long seek(PsBinarySearchSeeker seeker, byte[] stream, long timeUs) throws IOException {
        seeker.setSeekTargetUs(timeUs);
        ExtractorInput input = input(stream, 0);
        PositionHolder holder = new PositionHolder();
        while (seeker.isSeeking()) {
            if (seeker.handlePendingSeek(input, holder) == Extractor.RESULT_SEEK) {
                input = input(stream, holder.position);
            }
        }
        return input.getPosition();
    }

    private static ExtractorInput input(byte[] data, long start) {
        // A one-element array lets the lambda advance its read cursor.
        int[] next = {(int) start};
        DataReader reader = (buffer, offset, length) -> {
            if (next[0] >= data.length) {
                return C.RESULT_END_OF_INPUT;
            }
            int n = Math.min(length, data.length - next[0]);
            System.arraycopy(data, next[0], buffer, offset, n);
            next[0] += n;
            return n;
        };
        // Starting the position at start makes getPosition report absolute stream offsets; the
        // full array length is the known input length.
        return new DefaultExtractorInput(reader, start, data.length);
    }

    /**
     * Builds a 12-byte RTP header followed by the payload. The header holds two constant leading
     * bytes, the sequence number and timestamp in big-endian order, and a constant source
     * identifier. The payload is copied in the platform's default charset.
     */
    private static byte[] rtp(int sequence, int timestamp, String payload) {
        byte[] data = new byte[12 + payload.length()];
        data[0] = (byte) 0x80;
        data[1] = (byte) 0xE0;
        data[2] = (byte) (sequence >> 8);
        data[3] = (byte) sequence;
        for (int i = 0; i < 4; i++) {
            data[4 + i] = (byte) (timestamp >> (24 - 8 * i));
            data[8 + i] = (byte) (0x12 + 0x22 * i);
        }
        System.arraycopy(payload.getBytes(), 0, data, 12, payload.length());
        return data;
    }

    /** Each read returns one whole datagram. */
    private static ExtractorInput datagrams(byte[]... packets) {
        ArrayDeque<byte[]> queue = new ArrayDeque<>(Arrays.asList(packets));
        DataReader reader = (buffer, offset, length) -> {
            byte[] packet = queue.poll();
            if (packet == null) {
                return C.RESULT_END_OF_INPUT;
            }
            // The whole packet is copied whatever length was asked for, so the caller's buffer
            // must be large enough to hold it.
            System.arraycopy(packet, 0, buffer, offset, packet.length);
            return packet.length;
        };
        // The length is unset because a datagram stream has no known end.
        return new DefaultExtractorInput(reader, 0, C.LENGTH_UNSET);
    }

    /**
     * Serves as the extractor's output and as every track it asks for. All sample bytes therefore
     * land in one buffer, and all sample times in one list, in arrival order.
     */
    private static final class Samples implements ExtractorOutput, TrackOutput {
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final List<Long> timesUs = new ArrayList<>();

        @Override
        public TrackOutput track(int id, int type) {
            return this;
        }

        @Override
        public void endTracks() {
        }

        @Override
        public void seekMap(SeekMap seekMap) {
        }

        @Override
        public void format(Format format) {
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) {
            // Only the byte-array path is expected; an extractor writing through a DataReader
            // makes the test fail with this exception.
            throw new UnsupportedOperationException();
        }

        @Override
        public void sampleData(ParsableByteArray bytes, int length, int part) {
            // Copies length bytes from the array's current position, then skips them so the caller
            // sees them consumed.
            data.write(bytes.getData(), bytes.getPosition(), length);
            bytes.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            timesUs.add(timeUs);
        }
    }
}
