// Stands in for WeCamera's feature selector interface (picks one of the supported values).
package unnamed;

import java.util.List;

public interface Selector<T> {
    T select(List<T> items, ScreenInfo screenInfo);
}
