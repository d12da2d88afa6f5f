package unnamed;

import com.mm.michat.call.entity.InviteCalledUserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state of incoming call invitations: the one on screen and the ones rejected (with why).
 */
public class CallManager {
    private static final CallManager instance = new CallManager();
    public static InviteCalledUserInfo pendingInvite;
    /** Rejected call ids and the reason code ("2" declined, "3" busy, "5" timed out). */
    public final Map<String, String> rejected = new ConcurrentHashMap<>();

    public static CallManager getInstance() {
        return instance;
    }

    public void rejectCall(String callId, String userId, String reason) {
        if (callId != null) {
            rejected.put(callId, reason);
        }
        if (pendingInvite != null && callId != null && callId.equals(pendingInvite.callid)) {
            pendingInvite = null;
        }
    }

    /** An invitation is on screen or a call is running. */
    public boolean isBusy() {
        return pendingInvite != null || ChatCallState.inCall;
    }
}
