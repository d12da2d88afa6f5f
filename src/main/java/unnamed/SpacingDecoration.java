/*
 * Sets item offsets for a SessionAdapter in a linear or grid layout. getItemOffsets shifts the
 * adapter position past the headers to get a data index and treats anything outside the data as a
 * header or footer. For data items it reads the column from the GridLayoutManager's span lookup
 * and splits the gap between neighbours. The setters only change fields read while offsets are
 * computed, so they show on the next layout pass.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of space px between the items of a SessionAdapter list or grid; paddingEdge also puts it at
 * the sides, paddingStart above the first row, paddingHeaderFooter around headers and footer.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdge;
    private boolean paddingStart;
    private boolean paddingHeaderFooter;

    public SpacingDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdge(boolean paddingEdge) {
        this.paddingEdge = paddingEdge;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed, or lists with another kind of adapter, get no offset.
        if (position == RecyclerView.NO_POSITION || !(parent.getAdapter() instanceof SessionAdapter)) {
            return;
        }
        SessionAdapter<?> adapter = (SessionAdapter<?>) parent.getAdapter();
        int item = position - adapter.getHeaderCount();
        if (item < 0 || item >= adapter.getCount()) {
            if (paddingHeaderFooter) {
                outRect.set(paddingEdge ? space : 0, 0, paddingEdge ? space : 0, space);
            }
            return;
        }
        int spanCount = 1;
        int column = 0;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = manager.getSpanCount();
            // The span index is looked up with the raw adapter position, headers included.
            column = manager.getSpanSizeLookup().getSpanIndex(position, spanCount);
        }
        int edge = paddingEdge ? space : 0;
        // With spanCount 3, space 20 and paddingEdge, the columns get left/right 20/10, 10/10 and
        // 10/20; without paddingEdge the outer sides are 0, and a single-column list gets the edge
        // value on both sides.
        outRect.left = column == 0 ? edge : space / 2;
        outRect.right = column == spanCount - 1 ? edge : space / 2;
        // Only the first row, the items below spanCount, can get a top gap; every data item gets
        // space below it.
        outRect.top = item < spanCount ? (paddingStart ? space : 0) : 0;
        outRect.bottom = space;
    }
}
