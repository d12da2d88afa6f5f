/*
 * Runs a repeating tick on the main thread between start and stop, using a Handler on the main
 * looper. Each tick tells the observers which range of positions in the attached list is visible,
 * so they refresh only those rows. register adds an observer both to the Observable and to a
 * separate set, which isRegistered checks.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * Ticks every interval on the main thread while started, telling its observers which positions
 * of the attached list are visible.
 */
public class CountdownHelper extends Observable {

    private final long interval;
    /**
     * When true, the first tick runs as soon as start is called. Otherwise it runs one interval
     * later.
     */
    private final boolean tickAtStart;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Mirrors the observers added through register, because Observable offers no way to test
     * whether it holds a given observer.
     */
    private final Set<Observer> registered = new HashSet<>();
    private RecyclerView recyclerView;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // stop removes pending callbacks, but an observer may call stop during
            // notifyObservers, after which the tick is posted again below. This check makes that
            // re-posted tick end the loop.
            if (!running) {
                return;
            }
            Tick t = new Tick();
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Both positions are -1 (RecyclerView.NO_POSITION) when the list shows no item.
                t.startPosition = manager.findFirstVisibleItemPosition();
                t.endPosition = manager.findLastVisibleItemPosition();
            } else {
                // With no list attached, or a layout manager that is not linear, the range 0 to
                // Integer.MAX_VALUE tells observers to treat every position as visible.
                t.startPosition = 0;
                t.endPosition = Integer.MAX_VALUE;
            }
            // Observable.notifyObservers does nothing unless the changed flag is set first.
            setChanged();
            notifyObservers(t);
            // Schedules the next tick one interval after this one finishes. Example: an interval
            // of 1000 gives about one tick per second.
            handler.postDelayed(this, interval);
        }
    };

    public CountdownHelper(long interval, boolean tickAtStart) {
        this.interval = interval;
        this.tickAtStart = tickAtStart;
    }

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void register(Observer observer) {
        registered.add(observer);
        addObserver(observer);
    }

    public boolean isRegistered(Observer observer) {
        return registered.contains(observer);
    }

    /**
     * A second start while running returns early, so the tick is never posted twice.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, tickAtStart ? 0 : interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** The range of positions a tick refreshes. */
    public static class Tick {
        public int startPosition;
        public int endPosition;
    }
}
