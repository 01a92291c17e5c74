package app.core;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * A popup menu (AppCompat's PopupMenu); its OnMenuItemClickListener is PopupMenu's.
 */
public class MenuPopup extends PopupMenu {
    public MenuPopup(Context context, View anchor) {
        super(context, anchor);
    }
}
