package unnamed;

public class QqSupportEvent {
    public boolean open;

    public QqSupportEvent(boolean open) {
        this.open = open;
    }
}
