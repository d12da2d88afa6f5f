package unnamed;

/** Asks the seats to stop their players. */
public class CallResetEvent {
}
