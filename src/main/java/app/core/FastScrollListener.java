/*
 * Keeps a fast scroller's handle in step with a RecyclerView. onScrollStateChanged compares each
 * new state with the last one it saw, so the view provider hears onScrollStarted when scrolling
 * leaves idle and onScrollFinished when it returns. onScrolled turns the list's scroll offset into
 * a 0 to 1 fraction and hands it to setScrollPosition.
 */
package app.core;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class FastScrollListener extends RecyclerView.OnScrollListener
{
    private final FastScrollView scroller;
    /**
     * Starting as idle makes the first non-idle state fire onScrollStarted.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private List<Object> items = new ArrayList<>();

    public FastScrollListener(FastScrollView scroller)
    {
        this.scroller = scroller;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView rv, int newState)
    {
        super.onScrollStateChanged(rv, newState);
        // Only idle boundaries count, so a change such as dragging to settling fires neither
        // callback.
        if(newState == RecyclerView.SCROLL_STATE_IDLE && scrollState != RecyclerView.SCROLL_STATE_IDLE)
        {
            scroller.viewProvider.onScrollFinished();
        }
        else if(newState != RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_IDLE)
        {
            scroller.viewProvider.onScrollStarted();
        }
        scrollState = newState;
    }
    
    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy)
    {
        // Updates are skipped while the user drags the handle, so the finger's position is not
        // overwritten, and also when there is no handle or no child views.
        if(scroller.handle != null && !scroller.draggingHandle && scroller.recyclerView.getChildCount() > 0)
        {
            updateScrollFraction(rv);
        }
    }

    final void updateScrollFraction(RecyclerView rv)
    {
        float proportion;
        if(scroller.orientation != LinearLayout.VERTICAL)
        {
            int offset = rv.computeHorizontalScrollOffset();
            int extent = rv.computeHorizontalScrollExtent();
            int range = rv.computeHorizontalScrollRange();
            // The offset is divided by the scrollable distance. For example, range 1000, extent
            // 200 and offset 400 give 400 / 800 = 0.5. When content fits (range <= extent), the
            // result is 0 and no division by zero happens.
            proportion = range > extent ? (float)offset / (range - extent) : 0f;
        }
        else
        {
            int offset = rv.computeVerticalScrollOffset();
            int extent = rv.computeVerticalScrollExtent();
            int range = rv.computeVerticalScrollRange();
            proportion = range > extent ? (float)offset / (range - extent) : 0f;
        }
        scroller.setScrollPosition(proportion);

        for(Object item : items)
        {
        }
    }
}
