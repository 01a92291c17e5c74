package app.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box whose button tint screens change with ButtonTints.
 */
public class TintableCheckBox extends AppCompatCheckBox {
    public TintableCheckBox(Context context) {
        super(context);
    }

    public TintableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
