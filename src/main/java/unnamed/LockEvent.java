package unnamed;

/**
 * Posted by the unlock dialog.
 */
public class LockEvent {
    private final boolean unlocked;

    public LockEvent(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
