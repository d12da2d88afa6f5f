package unnamed;

/** The chat opens the lucky wheel. */
public class ShowUserDialogEvent {
}
