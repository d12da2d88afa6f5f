/*
 * Holds a parsed streaming manifest: top-level timing, optional content protection and an array of
 * Representation entries, each carrying formats, segment start times and a URL template from which
 * segment URIs are built. Public constructors take times in timescale units and scale them to
 * microseconds once, then delegate to private constructors that store values as given. The copy
 * paths, copyWithFormats and copyWithStreamKeys, go through the private constructors so the
 * converted values are reused rather than scaled again. Segment lookups index the microsecond
 * start-time array, while getSegmentUri substitutes the original timescale values into the
 * template.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.UriUtil;
import com.google.android.exoplayer2.util.Util;

public class DashManifest implements StreamKeyFilterable<DashManifest> {

    public static final int UNSET_VALUE = -1;

    /**
     * Groups a scheme UUID with its raw data and per-scheme TrackEncryptionBox entries; the
     * constructor stores the arrays as passed.
     */
    public static class ContentProtection {

        public final UUID uuid;
        public final byte[] data;
        public final TrackEncryptionBox[] schemeDatas;

        public ContentProtection(UUID uuid, byte[] data, TrackEncryptionBox[] schemeDatas) {
            this.uuid = uuid;
            this.data = data;
            this.schemeDatas = schemeDatas;
        }

    }

    /**
     * One entry of the manifest's adaptationSets: a format array plus segment timing kept twice,
     * as raw timescale values for URL templates and as microseconds for time lookups.
     */
    public static class Representation {

        public final String id;
        public final int revisionId;
        public final Format[] formats;
        private final String baseUrl;
        public final int segmentCount;
        @Nullable
        public final String label;
        public final String mimeType;
        public final int width;
        public final int height;
        public final int segmentAlignment;
        public final int subsegmentAlignment;
        public final long timescale;

        /**
         * Parallel to segmentStartTimes but in microseconds; getSegmentNum binary-searches it, so
         * it has to be in ascending order.
         */
        private final long[] segmentStartTimesUs;
        private final String urlTemplate;
        private final long lastSegmentDurationUs;



        /**
         * Placeholders in urlTemplate; getSegmentUri replaces both spellings of each one.
         */
        private static final String TEMPLATE_BITRATE = "{bitrate}";
        private static final String TEMPLATE_BITRATE_UPPER = "{Bitrate}";
        private static final String TEMPLATE_START_TIME = "{start_time}";
        private static final String TEMPLATE_START_TIME_SPACED = "{start time}";
        private final List<Long> segmentStartTimes;

        /**
         * Takes the start times and the last duration in timescale units and scales each by
         * 1,000,000 / timescale, so timescale 1000 turns 2000 into 2,000,000 µs. The unscaled list
         * is kept as well for URL building.
         */
        public Representation(String baseUrl, String urlTemplate, int revisionId, String id,
                              long timescale, String mimeType, int width, int height, int segmentAlignment,
                              int subsegmentAlignment, @Nullable String label, Format[] formats,
                              List<Long> segmentStartTimes, long lastSegmentDuration) {
            this(baseUrl, urlTemplate, revisionId, id, timescale, mimeType, width, height,
                    segmentAlignment, subsegmentAlignment, label, formats, segmentStartTimes,
                    Util.scaleLargeTimestamps(segmentStartTimes, 1000000L, timescale),
                    Util.scaleLargeTimestamp(lastSegmentDuration, 1000000L, timescale));
        }


        /**
         * Builds a segment URL by template substitution and resolves it against baseUrl. Example:
         * template "{bitrate}/{start time}.m4s" with bitrate 500000 and start time 20000 gives
         * "500000/20000.m4s". The start time inserted is the raw timescale value, not the
         * microsecond one. formatIndex is not checked here, so an index outside formats throws
         * ArrayIndexOutOfBoundsException.
         */
        public Uri getSegmentUri(int formatIndex, int segmentIndex) {
            Assertions.checkState(formats != null);
            Assertions.checkState(segmentStartTimes != null);
            Assertions.checkState(segmentIndex < segmentStartTimes.size());
            String segmentUrl = urlTemplate;
            String bitrateString = Integer.toString(formats[formatIndex].bitrate);
            segmentUrl = segmentUrl
                    .replace(TEMPLATE_BITRATE, bitrateString)
                    .replace(TEMPLATE_BITRATE_UPPER, bitrateString);
            String segmentStartTimeString = segmentStartTimes.get(segmentIndex).toString();
            segmentUrl =
                    segmentUrl
                            .replace(TEMPLATE_START_TIME_SPACED, segmentStartTimeString)
                            .replace(TEMPLATE_START_TIME, segmentStartTimeString);
            return UriUtil.resolveToUri(baseUrl, segmentUrl);
        }

        /**
         * Returns a Representation with new formats that shares this one's URL fields, start-time
         * list and microsecond array by reference; the private constructor is used so the times
         * are not scaled a second time.
         */
        public Representation copyWithFormats(Format[] formats) {
            return new Representation(
                    baseUrl,
                    urlTemplate,
                    revisionId,
                    id,
                    timescale,
                    mimeType,
                    width,
                    height,
                    segmentAlignment,
                    subsegmentAlignment,
                    label,
                    formats,
                    segmentStartTimes,
                    segmentStartTimesUs,
                    lastSegmentDurationUs);
        }

        /**
         * The last segment has no following start time, so its length comes from
         * lastSegmentDurationUs; any other segment lasts until the next start. With starts 0,
         * 2,000,000 and 4,000,000 and three segments, segment 0 gives 2,000,000 and segment 2
         * gives lastSegmentDurationUs.
         */
        public long getSegmentDurationUs(int segmentNum) {
            return segmentNum == segmentCount - 1
                    ? lastSegmentDurationUs
                    : (segmentStartTimesUs[segmentNum + 1] - segmentStartTimesUs[segmentNum]);
        }

        /**
         * Returns the index of the last start time at or before timeUs, clamped to 0 for earlier
         * times: with starts 0, 2,000,000 and 4,000,000, both 3,000,000 and 2,000,000 map to 1.
         */
        public int getSegmentNum(long timeUs) {
            return Util.binarySearchFloor(segmentStartTimesUs, timeUs, true, true);
        }

        public long getSegmentStartTimeUs(int segmentNum) {
            return segmentStartTimesUs[segmentNum];
        }


        /**
         * Stores every value as given; segmentCount comes from the list size, so segmentStartTimes
         * must not be null.
         */
        private Representation(
                String baseUrl,
                String urlTemplate,
                int revisionId,
                String id,
                long timescale,
                String mimeType,
                int width,
                int height,
                int segmentAlignment,
                int subsegmentAlignment,
                @Nullable String label,
                Format[] formats,
                List<Long> segmentStartTimes,
                long[] segmentStartTimesUs,
                long lastSegmentDurationUs) {
            this.baseUrl = baseUrl;
            this.urlTemplate = urlTemplate;
            this.revisionId = revisionId;
            this.id = id;
            this.timescale = timescale;
            this.mimeType = mimeType;
            this.width = width;
            this.height = height;
            this.segmentAlignment = segmentAlignment;
            this.subsegmentAlignment = subsegmentAlignment;
            this.label = label;
            this.formats = formats;
            this.segmentStartTimes = segmentStartTimes;
            this.segmentStartTimesUs = segmentStartTimesUs;
            this.lastSegmentDurationUs = lastSegmentDurationUs;
            this.segmentCount = segmentStartTimes.size();
        }
    }

    public final int majorVersion;
    public final int minorVersion;
    /**
     * In microseconds, or -9223372036854775807 when the source value was 0; minBufferTimeUs
     * follows the same rule.
     */
    public final long durationUs;
    public final long minBufferTimeUs;
    public final boolean dynamic;
    public final int utcTimingType;
    @Nullable
    public final ContentProtection contentProtection;
    /**
     * Each entry holds one group of formats, addressed by StreamKey.groupIndex in
     * copyWithStreamKeys.
     */
    public final Representation[] adaptationSets;

    /**
     * Despite their names, durationSeconds and minBufferTimeSeconds are scaled with timescale like
     * segment times: timescale 1000 and 120000 give 120,000,000 µs. A value of 0 is not scaled and
     * becomes -9223372036854775807.
     */
    public DashManifest(
            int majorVersion,
            int minorVersion,
            long timescale,
            long durationSeconds,
            long minBufferTimeSeconds,
            int utcTimingType,
            boolean dynamic,
            @Nullable ContentProtection contentProtection,
            Representation[] adaptationSets) {
        this(
                majorVersion,
                minorVersion,
                durationSeconds == 0
                        ? -9223372036854775807L
                        : Util.scaleLargeTimestamp(durationSeconds, 1000000L, timescale),
                minBufferTimeSeconds != 0
                        ? Util.scaleLargeTimestamp(minBufferTimeSeconds, 1000000L, timescale)
                        : -9223372036854775807L,
                utcTimingType,
                dynamic,
                contentProtection,
                adaptationSets);
    }


    /**
     * Keeps only the formats named by streamKeys. The keys are sorted on a copy so that keys of
     * one group sit together, and each run sharing a Representation becomes one copy holding the
     * chosen formats in key order. Example: keys (1,0), (0,2), (1,1) give two entries, group 0
     * with formats[2] and group 1 with formats[0] and formats[1]. Groups with no key are dropped,
     * duplicate keys repeat a format, and an empty list yields no entries.
     */
    @Override
    public final DashManifest copyWithStreamKeys(List<StreamKey> streamKeys) {
        ArrayList<StreamKey> keys = new ArrayList<>(streamKeys);
        Collections.sort(keys);

        List<Representation> copyAdaptationSets = new ArrayList<>();
        List<Format> representationFormats = new ArrayList<>();
        Representation currentAdaptationSet = null;
        for (int i = 0; i < keys.size(); i++) {
            StreamKey key = keys.get(i);

            Representation adaptationSet = adaptationSets[key.groupIndex];
            // A change of Representation ends the previous run, so its formats are flushed and the
            // buffer cleared before the next run starts.
            if (adaptationSet != currentAdaptationSet && currentAdaptationSet != null) {
                copyAdaptationSets.add(
                        currentAdaptationSet.copyWithFormats(representationFormats.toArray(new Format[0])));
                representationFormats.clear();
            }
            currentAdaptationSet = adaptationSet;
            representationFormats.add(adaptationSet.formats[key.streamIndex]);
        }
        // Flushes the final run; skipped when there were no keys.
        if (currentAdaptationSet != null) {
            copyAdaptationSets.add(
                    currentAdaptationSet.copyWithFormats(representationFormats.toArray(new Format[0])));
        }
        Representation[] copiedAdaptationSets = copyAdaptationSets.toArray(new Representation[0]);
        // Uses the private constructor because durationUs and minBufferTimeUs are already in
        // microseconds.
        return new DashManifest(majorVersion, minorVersion, durationUs, minBufferTimeUs, utcTimingType,
                dynamic, contentProtection, copiedAdaptationSets);
    }

    /**
     * ================================= 私有构造函数 =================================
     */
    private DashManifest(
            int majorVersion,
            int minorVersion,
            long durationUs,
            long minBufferTimeUs,
            int utcTimingType,
            boolean dynamic,
            @Nullable ContentProtection contentProtection,
            Representation[] adaptationSets) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.durationUs = durationUs;
        this.minBufferTimeUs = minBufferTimeUs;
        this.utcTimingType = utcTimingType;
        this.dynamic = dynamic;
        this.contentProtection = contentProtection;
        this.adaptationSets = adaptationSets;
    }
}
