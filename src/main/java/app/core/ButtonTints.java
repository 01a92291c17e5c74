package app.core;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

/**
 * Tints a check box's or radio button's button drawable (CompoundButtonCompat on every API level).
 */
public final class ButtonTints {
    private ButtonTints() {
    }

    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        CompoundButtonCompat.setButtonTintList(button, tint);
    }
}
