package unnamed;

/**
 * A gift animation was shown; data is the gift id.
 */
public class GiftShownEvent {
    public String giftId;

    public GiftShownEvent(String giftId) {
        this.giftId = giftId;
    }
}
