/*
 * Hands out pre-fill types in round-robin order until every requested bitmap is handed out. The
 * constructor keeps the given map itself and counts its entries down as remove is called, dropping
 * each type when its last bitmap goes. keyList and keyIndex walk the types still left.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The bitmaps still to allocate, handed out one type after another in turn.
 */
final class PreFillQueue {
    /**
     * The caller's map, changed in place by remove.
     */
    private final Map<PreFillType, Integer> bitmapsPerType;
    private final List<PreFillType> keyList = new ArrayList<>();
    private int bitmapsRemaining;
    private int keyIndex;

    PreFillQueue(Map<PreFillType, Integer> bitmapsPerType) {
        this.bitmapsPerType = bitmapsPerType;
        for (Map.Entry<PreFillType, Integer> entry : bitmapsPerType.entrySet()) {
            // Types with a count of zero or less are skipped and never handed out.
            if (entry.getValue() > 0) {
                keyList.add(entry.getKey());
                bitmapsRemaining += entry.getValue();
            }
        }
    }

    PreFillType remove() {
        // Requires a non-empty queue; otherwise keyList.get throws.
        PreFillType result = keyList.get(keyIndex);
        int count = bitmapsPerType.get(result);
        if (count == 1) {
            bitmapsPerType.remove(result);
            // Removing at keyIndex slides the next type into that slot, so the index stays put.
            keyList.remove(keyIndex);
        } else {
            bitmapsPerType.put(result, count - 1);
            keyIndex++;
        }
        bitmapsRemaining--;
        // Wraps to the front. With {A:2, B:1} and keys [A, B], the order is A, B, A: B's removal
        // leaves index 1 over a one-type list, and 1 % 1 returns it to A.
        keyIndex = keyList.isEmpty() ? 0 : keyIndex % keyList.size();
        return result;
    }

    int getSize() {
        return bitmapsRemaining;
    }

    boolean isEmpty() {
        return bitmapsRemaining == 0;
    }
}
