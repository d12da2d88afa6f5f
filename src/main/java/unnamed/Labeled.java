package unnamed;

import androidx.annotation.Nullable;

/**
 * Implementers expose a text label, which may be null.
 */
public interface Labeled {
    @Nullable
    String getLabel();
}
