package unnamed;

/** The chat asks the peer for a photo. */
public class PhotoRequestEvent {
}
