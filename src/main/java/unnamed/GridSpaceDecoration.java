/*
 * Gives each grid cell left, right, top and bottom offsets so that neighbouring columns share the
 * spacing evenly. RecyclerView calls getItemOffsets for every child while laying it out. Example
 * with spanCount 3, spacing 30 and includeEdge: columns 0, 1 and 2 get left 30, 20 and 10 and
 * right 10, 20 and 30, so every inner gap is 10+20=30. Without includeEdge, left is 0, 10 and 20
 * and right is 20, 10 and 0, again 30 between cells.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns; includeEdge adds them at the sides
 * and the top too.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpaceDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = position >= spanCount ? spacing : 0;
        }
    }
}
