package unnamed;

import com.mm.michat.home.entity.CommonNoticeControler;

/**
 * The thresholds of a prompt, and how far the user has got (e.g. rows seen).
 */
public class SearchNoticeEvent {
    public CommonNoticeControler controler;
    public int count;

    public SearchNoticeEvent(CommonNoticeControler controler, int count) {
        this.controler = controler;
        this.count = count;
    }
}
