package unnamed;

import androidx.annotation.Nullable;

/**
 * Implementers expose a text label; the getter is marked experimental.
 */
public interface Labeled {
    @Nullable
    String getLabel();
}
