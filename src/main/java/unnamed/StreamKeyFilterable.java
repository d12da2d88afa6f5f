package unnamed;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

/**
 * A manifest that can be copied down to the streams that the keys name.
 */
public interface StreamKeyFilterable<T> {
    T copyWithStreamKeys(List<StreamKey> streamKeys);
}
