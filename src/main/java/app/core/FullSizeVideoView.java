/*
 * Video view that, after the standard measure, replaces its measured size with the incoming width
 * and height spec values, so it fills what the parent offers rather than keeping the video's
 * proportions.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullSizeVideoView extends VideoView {
    public FullSizeVideoView(Context context) {
        super(context);
    }

    public FullSizeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullSizeVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
