/*
 * Row holder for an ItemAdapter that looks up each child view once, caches it by id, and records
 * which child ids should report clicks and long clicks. The id sets are returned as the live sets,
 * so ids added later are visible to whoever holds them.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

/** A row of an ItemAdapter: caches its views and keeps the ids of its clickable children. */
public class MultiItemViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> childLongClickViewIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> nestedViewIds = new LinkedHashSet<>();

    public MultiItemViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A missing id caches null, and null also counts as a miss, so findViewById runs again on
        // every call for that id.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public MultiItemViewHolder addOnClickListener(int viewId) {
        // The id is recorded even when the row has no such view. The set keeps the order in which
        // ids were added and drops repeats.
        childClickViewIds.add(viewId);
        View view = getView(viewId);
        if (view != null) {
            view.setClickable(true);
        }
        return this;
    }

    public MultiItemViewHolder addOnLongClickListener(int viewId) {
        childLongClickViewIds.add(viewId);
        View view = getView(viewId);
        if (view != null) {
            view.setLongClickable(true);
        }
        return this;
    }

    public Set<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public Set<Integer> getChildLongClickViewIds() {
        return childLongClickViewIds;
    }

    public Set<Integer> getNestedViewIds() {
        return nestedViewIds;
    }
}
