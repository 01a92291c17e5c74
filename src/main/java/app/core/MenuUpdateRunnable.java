/*
 * Runnable that rebuilds a ToolbarActionBar's options menu by clearing it and asking the window
 * callback to create and prepare it again. The class also holds a separate cubic easing helper.
 */
package app.core;
import androidx.appcompat.view.menu.MenuBuilder;

import android.view.Menu;

public final class MenuUpdateRunnable implements Runnable {
    final ToolbarActionBar actionBar;

    MenuUpdateRunnable(final ToolbarActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final void run() {
        final ToolbarActionBar bar = actionBar;
        final Menu menu = bar.getMenu();
        final MenuBuilder menuBuilder = (menu instanceof MenuBuilder) ? (MenuBuilder) menu : null;
        if (menuBuilder != null) {
            // Item-change dispatch is paused during the rebuild so that listeners see one update;
            // the finally block resumes it even if a callback throws.
            menuBuilder.stopDispatchingItemsChanged();
        }
        try {
            menu.clear();
            // If creation or preparation returns false, the partly built menu is cleared so no
            // items show.
            if (!bar.windowCallback.onCreatePanelMenu(0, menu) || !bar.windowCallback.onPreparePanel(0, null, menu)) {
                menu.clear();
            }
        } finally {
            if (menuBuilder != null) {
                menuBuilder.startDispatchingItemsChanged();
            }
        }
    }

    public MenuUpdateRunnable() {
        this.actionBar = null;
    }

    // Cubic ease-in-out curve starting at zero.
    public static float easeInOutCubic(final float time, final float change, final float duration) {
        // progress runs from 0 to 2 over the duration. For example, time 0.25, duration 1 and
        // change 1 give progress 0.5 and a value of 0.0625. At time equal to duration, shifted is
        // 0 and the value equals change.
        final float progress = time / (duration / 2.0F);
        float value;
        if (progress < 1.0F) {
            value = progress * (change / 2.0F * progress * progress) + 0.0F;
        } else {
            final float shifted = progress - 2.0F;
            value = (shifted * (shifted * shifted) + 2.0F) * (change / 2.0F) + 0.0F;
        }
        return value;
    }
}
