package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;

/**
 * The fast scroller's view provider (the fastscroll library inside CountryCodePicker) under the
 * member names FastScrollHandle uses: it makes the handle and the bubble, the handle has no
 * behaviour of its own.
 */
public abstract class FastScrollViewProvider extends ScrollerViewProvider {
    protected Scroller scroller;

    @Override
    public void setFastScroller(FastScroller fastScroller) {
        super.setFastScroller(fastScroller);
        scroller = new Scroller(fastScroller);
    }

    public abstract View createHandle();

    public abstract View createBubble(ViewGroup parentView);

    public abstract TextView getBubbleTextView();

    protected abstract ScrollBehavior createBubbleAnimator();

    @Override
    public View provideHandleView(ViewGroup container) {
        return createHandle();
    }

    @Override
    public View provideBubbleView(ViewGroup container) {
        return createBubble(container);
    }

    @Override
    public TextView provideBubbleTextView() {
        return getBubbleTextView();
    }

    @Override
    protected ViewBehavior provideHandleBehavior() {
        return null;
    }

    @Override
    protected ViewBehavior provideBubbleBehavior() {
        return createBubbleAnimator();
    }

    /** The scroller's context and its orientation when the provider was attached. */
    public static final class Scroller {
        public final int orientation;
        private final FastScroller fastScroller;

        Scroller(FastScroller fastScroller) {
            this.fastScroller = fastScroller;
            this.orientation = fastScroller.isVertical() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
        }

        public Context getContext() {
            return fastScroller.getContext();
        }
    }
}
