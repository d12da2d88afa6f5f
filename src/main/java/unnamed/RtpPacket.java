/*
 * Parses one RTP datagram from a ParsableByteArray into its marker, payload type, sequence number,
 * timestamp and a copied payload. parse reads the fixed 12-byte header, skips the SSRC, any CSRC
 * list and any header extension, then strips trailing padding. It returns null as soon as a
 * version or length check fails.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * One RTP packet (RFC 3550): header fields and payload.
 */
public final class RtpPacket {
    public final boolean marker;
    public final int payloadType;
    public final int sequenceNumber;
    /**
     * Unsigned 32-bit RTP timestamp, held in a long so that values above 2^31 stay positive.
     */
    public final long timestamp;
    public final byte[] payload;

    private RtpPacket(boolean marker, int payloadType, int sequenceNumber, long timestamp, byte[] payload) {
        this.marker = marker;
        this.payloadType = payloadType;
        this.sequenceNumber = sequenceNumber;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    /** Returns null for a datagram that is too short or not RTP version 2. */
    public static RtpPacket parse(ParsableByteArray data) {
        if (data.bytesLeft() < 12) {
            return null;
        }
        int first = data.readUnsignedByte();
        // The top two bits are the version. A first byte of 0x80 gives 2 and passes, with no
        // padding, no extension and zero CSRCs.
        if ((first >> 6) != 2) {
            return null;
        }
        boolean padding = (first & 0x20) != 0;
        boolean extension = (first & 0x10) != 0;
        int csrcCount = first & 0x0F;
        int second = data.readUnsignedByte();
        int sequenceNumber = data.readUnsignedShort();
        long timestamp = data.readUnsignedInt();
        data.skipBytes(4); // SSRC
        int headerRest = csrcCount * 4;
        if (data.bytesLeft() < headerRest) {
            return null;
        }
        data.skipBytes(headerRest);
        if (extension) {
            if (data.bytesLeft() < 4) {
                return null;
            }
            data.skipBytes(2);
            // The length field counts 32-bit words, so a value of 3 means 12 bytes follow the
            // 4-byte extension header.
            int extensionBytes = data.readUnsignedShort() * 4;
            if (data.bytesLeft() < extensionBytes) {
                return null;
            }
            data.skipBytes(extensionBytes);
        }
        int payloadLength = data.bytesLeft();
        if (padding && payloadLength > 0) {
            // The padding count is the last byte of the whole buffer. With 10 bytes left ending in
            // 3, the payload is 7 bytes.
            payloadLength -= data.getData()[data.limit() - 1] & 0xFF;
            if (payloadLength < 0) {
                return null;
            }
        }
        byte[] payload = new byte[payloadLength];
        data.readBytes(payload, 0, payloadLength);
        // Marker is the second byte's high bit and payload type is its low seven bits: 0xE0 gives
        // marker true and type 96.
        return new RtpPacket((second & 0x80) != 0, second & 0x7F, sequenceNumber, timestamp, payload);
    }
}
