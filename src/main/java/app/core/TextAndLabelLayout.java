/*
 * Relative layout that places a text view and a second view, both found by ids from its styled
 * attributes once attached. onMeasure measures normally, then picks a size from the text's line
 * count, its last-line width and both views' margin-inclusive sizes, and measures again with
 * exactly that size. onLayout pins the text to the top-left padding corner and the second view to
 * the bottom-right, using sizes stored by the last onMeasure.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import safaricom.alpha.bonga.R;

public class TextAndLabelLayout extends RelativeLayout {
    private int secondHeight;
    private int secondWidth;
    private int textHeight;
    private TextView textView;
    private int textWidth;
    private TypedArray attributes;
    private View secondView;
    private LayoutParams secondParams;
    private LayoutParams textParams;

    public TextAndLabelLayout(Context context) {
        super(context);
    }

    public TextAndLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        attributes = context.obtainStyledAttributes(attrs, R.styleable.TextAndLabelLayout, 0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With the one-argument constructor attributes stays null, so this throws, is logged, and
        // both views stay null. An id of -1 also yields null, and onMeasure and onLayout then act
        // as a plain RelativeLayout.
        try {
            textView = (TextView) findViewById(attributes.getResourceId(12, -1));
            secondView = findViewById(attributes.getResourceId(13, -1));
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }

    // Puts the second view after the last text line when it fits there, otherwise below the text.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e("[View name] onMeasure w", MeasureSpec.toString(widthMeasureSpec));
        Log.e("[View name] onMeasure h", MeasureSpec.toString(heightMeasureSpec));
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        if (textView != null && secondView != null && maxWidth > 0) {
            int w2 = (maxWidth - getPaddingLeft()) - getPaddingRight();
            int h2 = getPaddingTop() + getPaddingBottom();
            textParams = (LayoutParams) this.textView.getLayoutParams();
            textWidth = (textParams.leftMargin + textView.getMeasuredWidth()) + textParams.rightMargin;
            textHeight = (textParams.topMargin + textView.getMeasuredHeight()) + textParams.bottomMargin;
            secondParams = (LayoutParams) secondView.getLayoutParams();
            secondWidth = (secondParams.leftMargin + secondView.getMeasuredWidth()) + secondParams.rightMargin;
            secondHeight = (secondParams.topMargin + secondView.getMeasuredHeight()) + secondParams.bottomMargin;
            int textLineCount = this.textView.getLineCount();
            // getLineCount is 0 until the text has a layout, so getLayout is only read when it
            // exists.
            float lastLineWidth = textLineCount > 0 ? this.textView.getLayout().getLineWidth(textLineCount - 1) : 0.0f;
            int newWidth = 0 + (getPaddingLeft() + getPaddingRight());
            int newHeight = h2;
            if (textLineCount > 1 && ((float) this.secondWidth) + lastLineWidth < ((float) this.textView.getMeasuredWidth())) {
                newWidth += this.textWidth;
                newHeight += this.textHeight;
            } else if (textLineCount <= 1 || lastLineWidth + ((float) this.secondWidth) < ((float) w2)) {
                // A single line too wide to share a row stacks the views; otherwise they sit side
                // by side. For example, text 150 and second view 60 with 300 available give width
                // 210 plus padding and the text's height.
                if (textLineCount == 1 && this.textWidth + this.secondWidth >= w2) {
                    newWidth += this.textView.getMeasuredWidth();
                    newHeight += this.textHeight + this.secondHeight;
                } else {
                    newWidth += this.textWidth + this.secondWidth;
                    newHeight += this.textHeight;
                }
            } else {
                newWidth += this.textWidth;
                newHeight += this.textHeight + this.secondHeight;
            }
            setMeasuredDimension(newWidth, newHeight);
            // 1073741824 is MeasureSpec.EXACTLY, so the children are measured again against the
            // final box.
            super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, 1073741824), MeasureSpec.makeMeasureSpec(newHeight, 1073741824));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (textView != null && secondView != null) {
            textView.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + textView.getWidth(), getPaddingTop() + textView.getHeight());
            // The right and bottom edges sit at the padding, using the margin-inclusive
            // secondWidth and secondHeight.
            secondView.layout((r - l) - secondWidth - getPaddingRight(), ((b - t) - getPaddingBottom()) - secondHeight, (r - l) - getPaddingRight(), (b - t) - getPaddingBottom());
        }
    }
}
