/*
 * Builds the default handle and bubble views for a fast scroller and works out where the bubble
 * sits relative to the handle. createHandle makes a plain View whose background is inset on the
 * axis across the scroll direction, sized by the scroller's orientation. createBubble inflates the
 * bubble layout. getBubbleTextView, getBubbleOffset and createBubbleAnimator read the fields those
 * two methods fill, so both creators must run first.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hbb20.R;

public final class FastScrollHandle extends FastScrollViewProvider
{
    private View handle;
    private View bubble;

    @Override
    public final View createHandle()
    {
        handle = new View(scroller.getContext());
        Drawable handleDrawable = DrawableLoader.load(scroller.getContext(), R.drawable.fastscroll__default_handle);
        // Vertical scrollers get no top or bottom inset, and horizontal ones get the dimension
        // resource on top and bottom, so the drawn bar is narrowed only across the scroll axis.
        int inset;
        if(scroller.orientation == LinearLayout.VERTICAL)
        {
            inset = 0;
        }
        else
        {
            inset = scroller.getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        }
        int horizontalInset;
        if(scroller.orientation != LinearLayout.VERTICAL)
        {
            horizontalInset = 0;
        }
        else
        {
            horizontalInset = scroller.getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        }
        // The inset shrinks only the drawn background, so the touchable view keeps the full size
        // set below.
        InsetDrawable drawable = new InsetDrawable(handleDrawable, horizontalInset, inset, horizontalInset, inset);

        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            handle.setBackground(drawable);
        }
        else
        {
            handle.setBackgroundDrawable(drawable);
        }

        // The two dimensions swap with orientation: vertical uses clickable width by handle
        // height, and horizontal uses handle height by clickable width.
        int contentWidthClickable = scroller.getContext().getResources().getDimensionPixelSize(scroller.orientation == LinearLayout.VERTICAL?R.dimen.fastscroll__handle_clickable_width:R.dimen.fastscroll__handle_height);
        int contentHeightClickable = scroller.getContext().getResources().getDimensionPixelSize(scroller.orientation == LinearLayout.VERTICAL?R.dimen.fastscroll__handle_height:R.dimen.fastscroll__handle_clickable_width);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(contentWidthClickable, contentHeightClickable);
        handle.setLayoutParams(params);

        return handle;
    }

    @Override
    public View createBubble(ViewGroup parentView)
    {
        // Passing the parent with attachToRoot false lets the parent type resolve the layout
        // params without adding the bubble to it.
        bubble = LayoutInflater.from(scroller.getContext()).inflate(R.layout.fastscroll__default_bubble, parentView, false);
        return bubble;
    }

    @Override
    public TextView getBubbleTextView()
    {
        // This cast needs the bubble layout's root to be a TextView; any other root throws
        // ClassCastException.
        return (TextView)bubble;
    }

    @Override
    public final int getBubbleOffset()
    {
        // Places the bubble's far edge at the handle's midpoint. For example, a handle height of
        // 48 and a bubble height of 88 give 24 - 88 = -64, and the cast truncates toward zero.
        return (int)(scroller.orientation == LinearLayout.VERTICAL ? handle.getHeight()/2f - bubble.getHeight() : handle.getWidth()/2f - bubble.getWidth());
    }

    @Override
    protected final ScrollBehavior createBubbleAnimator()
    {
        return new BubbleScrollBehavior(new VisibilityAnimator.Builder(bubble).withPivotX().withPivotY().build());
    }
}
