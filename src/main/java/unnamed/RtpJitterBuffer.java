package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts received RTP packets back in sequence order. A packet leaves when it is the next in
 * sequence, or once it was received at or before the cutoff time so that a lost one is skipped.
 */
public final class RtpJitterBuffer {
    private final List<RtpPacket> packets = new ArrayList<>();
    private final List<Long> receivedTimes = new ArrayList<>();
    private int lastSequenceNumber = -1;

    public synchronized void push(RtpPacket packet, long receivedTimeMs) {
        int i = packets.size();
        // Sequence numbers wrap at 65536; the signed 16-bit difference orders them.
        while (i > 0 && (short) (packets.get(i - 1).sequenceNumber - packet.sequenceNumber) > 0) {
            i--;
        }
        // a packet at or before the last one handed on is late: dropped
        if (i > 0 && packets.get(i - 1).sequenceNumber == packet.sequenceNumber
                || lastSequenceNumber != -1 && (short) (packet.sequenceNumber - lastSequenceNumber) <= 0) {
            return;
        }
        packets.add(i, packet);
        receivedTimes.add(i, receivedTimeMs);
    }

    public synchronized RtpPacket pop(long cutoffTimeMs) {
        if (packets.isEmpty()) {
            return null;
        }
        RtpPacket head = packets.get(0);
        if (lastSequenceNumber == -1 || head.sequenceNumber == ((lastSequenceNumber + 1) & 0xFFFF)
                || receivedTimes.get(0) <= cutoffTimeMs) {
            packets.remove(0);
            receivedTimes.remove(0);
            lastSequenceNumber = head.sequenceNumber;
            return head;
        }
        return null;
    }

    public synchronized void clear() {
        packets.clear();
        receivedTimes.clear();
        lastSequenceNumber = -1;
    }
}
