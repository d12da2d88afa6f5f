package unnamed;

/**
 * The search filters changed: the list pages reload.
 */
public class RefreshSearchEvent {
}
