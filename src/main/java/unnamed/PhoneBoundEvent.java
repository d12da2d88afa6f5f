package unnamed;

/**
 * Posted on the EventBus when a phone number (area code and number) has been bound.
 */
public class PhoneBoundEvent {
    public final String phone;

    public PhoneBoundEvent(String phone) {
        this.phone = phone;
    }
}
