package unnamed;

import com.mm.michat.chat.entity.GiftsListsInfo;

/** A gift was sent: the gift with its count (choosenum) and kind (giftModel). */
public class GiftSelectEvent {
    public GiftsListsInfo.GiftBean gift;

    public GiftSelectEvent(GiftsListsInfo.GiftBean gift) {
        this.gift = gift;
    }
}
