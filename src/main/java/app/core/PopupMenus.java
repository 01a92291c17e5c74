/*
 * Builds a popup menu anchored to a view: MenuBuilder holds the items, MenuPopupHelper shows them
 * at the anchor, and item selections pass through the builder callback to the optional click
 * listener. Dismissal is routed to onDismiss, which does nothing.
 */
package app.core;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupMenus implements PopupWindow.OnDismissListener {

    private final View anchorView;

    public final Context context;

    public final MenuBuilder menu;

    public final MenuPopupHelper popup;

    /**
     * May be null; with no listener set, selections are reported as unhandled.
     */
    public OnMenuItemClickListener menuItemClickListener;

    /**
     * Chains through the byte and char overloads to the constructor that does the setup; the extra
     * arguments are ignored.
     */
    public PopupMenus(Context context, View anchor) {
        this(context, anchor, (byte) 0);
    }

    private PopupMenus(Context context, View anchor, byte ignored) {
        this(context, anchor, '\0');
    }

    private PopupMenus(Context context, View anchor, char ignored) {
        this.context = context;
        this.anchorView = anchor;
        this.menu = new MenuBuilder(context);
        this.menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
                // Returning false tells the menu the item was not handled.
                return PopupMenus.this.menuItemClickListener != null? PopupMenus.this.menuItemClickListener.onMenuItemClick(item):false;
            }

            @Override
            public final void onMenuModeChange(MenuBuilder menuBuilder) {

            }
        });
        // false means the popup is not overflow-only; style resource 0 leaves styling to the
        // popupMenuStyle attribute.
        this.popup = new MenuPopupHelper(context, this.menu, anchor, false, com.hbb20.R.attr.popupMenuStyle, 0);
        this.popup.setGravity(Gravity.NO_GRAVITY);
        this.popup.setOnDismissListener(this);
    }

    @Override
    public final void onDismiss() {

    }

    /**
     * Return true to mark the item as handled.
     */
    public static interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

}
