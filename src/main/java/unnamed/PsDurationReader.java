package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Reads the system clock reference (SCR, 90 kHz) of an MPEG-PS pack header.
 */
public final class PsDurationReader {
    private PsDurationReader() {
    }

    /**
     * Reads the SCR from the 9 bytes after a pack start code, leaving the position unchanged.
     * Returns C.TIME_UNSET when fewer bytes remain or a marker bit is wrong.
     */
    public static long readScrValueFromPack(ParsableByteArray packetBuffer) {
        if (packetBuffer.bytesLeft() < 9) {
            return C.TIME_UNSET;
        }
        byte[] b = new byte[9];
        int position = packetBuffer.getPosition();
        packetBuffer.readBytes(b, 0, 9);
        packetBuffer.setPosition(position);
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04
                || (b[5] & 0x01) != 0x01 || (b[8] & 0x03) != 0x03) {
            return C.TIME_UNSET;
        }
        return ((b[0] & 0x38L) >> 3) << 30
                | (b[0] & 0x03L) << 28
                | (b[1] & 0xFFL) << 20
                | ((b[2] & 0xF8L) >> 3) << 15
                | (b[2] & 0x03L) << 13
                | (b[3] & 0xFFL) << 5
                | (b[4] & 0xF8L) >> 3;
    }
}
