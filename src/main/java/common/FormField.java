package common;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Text field of the create-pocket form, bound where the fragment holds TextInputEditText fields.
 */
public class FormField extends TextInputEditText {
    public FormField(Context context) {
        super(context);
    }

    public FormField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
