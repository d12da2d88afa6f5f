package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;

/**
 * Headers and the footer of a SessionAdapter take the grid's whole width, items one cell.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final int spanCount;
    private final SessionAdapter<?> adapter;

    public GridSpanSizeLookup(int spanCount, SessionAdapter<?> adapter, EasyRecyclerView recyclerView) {
        this.spanCount = spanCount;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        int item = position - adapter.getHeaderCount();
        return item < 0 || item >= adapter.getCount() ? spanCount : 1;
    }
}
