/*
 * Wraps a new FrameLayout, made to fill its parent and given a freshly generated id, in a
 * RecyclerView view holder with view-state saving turned off.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class FrameLayoutViewHolder extends RecyclerView.ViewHolder {

    private FrameLayoutViewHolder(@NonNull FrameLayout frameLayout) {
        super(frameLayout);
    }


    @NonNull
    public static FrameLayoutViewHolder create(@NonNull ViewGroup parent) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setId(ViewCompat.generateViewId());
        frameLayout.setSaveEnabled(false);
        return new FrameLayoutViewHolder(frameLayout);
    }

    @NonNull
    public FrameLayout getFrameLayout() {
        // The cast cannot fail: the constructor is private and takes a FrameLayout, so create is
        // the only way to get an instance.
        return (FrameLayout) this.itemView;
    }
}
