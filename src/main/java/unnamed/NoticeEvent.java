package unnamed;

import com.mm.michat.home.entity.CommonNoticeControler;

/**
 * How far down a list the user has come (count rows), with the rules of the prompt it may bring.
 */
public class NoticeEvent {
    public CommonNoticeControler controler;
    public int count;

    public NoticeEvent(CommonNoticeControler controler, int count) {
        this.controler = controler;
        this.count = count;
    }
}
