package app.core;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for a numeric code (the sign-up code, the PIN).
 */
public class PinEntryEditText extends AppCompatEditText {
    public PinEntryEditText(Context context) {
        super(context);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The field keeps taking digits: a screen that clears its key listener (to handle Enter
     * itself) gets the digit listener instead of a field without input.
     */
    @Override
    public void setKeyListener(KeyListener input) {
        super.setKeyListener(input != null ? input : DigitsKeyListener.getInstance("0123456789"));
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }
}
