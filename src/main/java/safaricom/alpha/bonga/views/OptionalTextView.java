package safaricom.alpha.bonga.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A line of a chat bubble that only some messages fill (a date header, a sender's name, an error):
 * it takes no room while its text is empty.
 */
public class OptionalTextView extends AppCompatTextView {
    public OptionalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setVisibility(length() == 0 ? View.GONE : View.VISIBLE);
    }
}
