package unnamed;

public final class RtpPayloadReaderFactory {
    /** Returns null for a format without a sample MIME type. */
    public RtpPayloadReader createPayloadReader(RtpPayloadFormat payloadFormat) {
        return payloadFormat.format.sampleMimeType == null ? null : new RtpPayloadReader(payloadFormat);
    }
}
