package app.core;

import android.view.MenuItem;

/**
 * Menu item helpers (as AndroidX MenuItemCompat).
 */
public final class MenuItemUtils {
    private MenuItemUtils() {
    }

    /** Expand and collapse of an action view. */
    public interface MenuItemListener extends MenuItem.OnActionExpandListener {
    }

    public static MenuItem setOnActionExpandListener(MenuItem item, MenuItemListener listener) {
        return item.setOnActionExpandListener(listener);
    }
}
