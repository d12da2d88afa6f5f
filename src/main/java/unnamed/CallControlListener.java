package unnamed;

import com.mm.michat.call.entity.OperationType;

/**
 * Receives the clicks on the call screen's controls.
 */
public interface CallControlListener {
    void onControl(OperationType type);
}
