package unnamed;

import com.mm.michat.home.entity.ImCallTimeBean;

/**
 * The call time left, pushed by the server.
 */
public class CallTimeEvent {
    public ImCallTimeBean bean;

    public CallTimeEvent(ImCallTimeBean bean) {
        this.bean = bean;
    }
}
