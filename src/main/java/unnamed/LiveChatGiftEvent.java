package unnamed;

/** The chat opens its gift panel. */
public class LiveChatGiftEvent {
}
