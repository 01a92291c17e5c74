/*
 * Decoration whose offsets depend only on an item's adapter position.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Shifts items 1 to 5 to the left so that they overlap their predecessor.
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int leftOffset = -30;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Position 0 keeps the rect as passed in; a view with no adapter position (-1) passes both
        // tests and gets the -30 offset.
        if (itemPosition != 0) {
            if (itemPosition <= 5) {
                outRect.set(this.leftOffset, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
