/*
 * Action bar that drives a Toolbar through a DecorToolbar wrapper. The constructor wraps the given
 * window callback and gives it to both the wrapper and the toolbar's item-click listener. The
 * options menu is built lazily: getMenu installs the menu callbacks once. invalidateOptionsMenu
 * posts MenuUpdateRunnable, which clears the menu and asks windowCallback to recreate and prepare
 * it. The inner callbacks report panel opens and closes back to windowCallback.
 */
package app.core;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.DecorToolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * Action bar backed by a Toolbar. Menu clicks and panel events go through windowCallback, which
 * wraps the callback passed in.
 * Abstract: nothing creates it (AppCompat brings its own), and it
 * leaves ActionBar's other members unimplemented.
 */
abstract class ToolbarActionBar extends ActionBar {
    /**
     * One Runnable is reused for every rebuild, so removeCallbacks can cancel a pending rebuild by
     * identity.
     */
    private final Runnable menuUpdater;
    private final Toolbar.OnMenuItemClickListener menuItemListener;
    private ArrayList<ActionBar.OnMenuVisibilityListener> menuListeners;
    /**
     * Last visibility passed to dispatchMenuVisibilityChanged, used to ignore repeated calls with
     * the same value.
     */
    private boolean menuShown;
    /**
     * Set the first time windowCallback prepares the panel successfully, so setMenuPrepared is
     * called only once.
     */
    boolean panelPrepared;
    /**
     * Set by getMenu after the menu callbacks are installed, so they are installed only once.
     */
    private boolean menuCreated;

    DecorToolbar toolbarWrapper;
    Window.Callback windowCallback;

    ToolbarActionBar(final Toolbar toolbar, final CharSequence title, final Window.Callback callback) {
        menuListeners = new ArrayList<>();
        menuUpdater = new MenuUpdateRunnable(this);
        menuItemListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(final MenuItem menuItem) {
                // Reads windowCallback at click time, so it uses the wrapped callback assigned
                // later in the constructor. Feature id 0 is Window.FEATURE_OPTIONS_PANEL.
                return windowCallback.onMenuItemSelected(0, menuItem);
            }
        };
        // The wrapper must exist before setWindowCallback and setWindowTitle run below.
        toolbarWrapper = new ToolbarWidgetWrapper(toolbar, false);
        windowCallback = new WindowCallbackWrapper(callback);
        toolbarWrapper.setWindowCallback(windowCallback);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        toolbarWrapper.setWindowTitle(title);
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void setShowHideAnimationEnabled(final boolean b) {

    }

    final void cancelMenuUpdate() {
        // Drops a rebuild posted by invalidateOptionsMenu that has not run yet.
        toolbarWrapper.getViewGroup().removeCallbacks(menuUpdater);
    }

    @Override
    public final Context getThemedContext() {
        return toolbarWrapper.getContext();
    }

    @Override
    public final void hide() {
        // 8 is View.GONE, so the toolbar takes no space while hidden.
        toolbarWrapper.setVisibility(8);
    }

    @Override
    public final void show() {
        // 0 is View.VISIBLE.
        toolbarWrapper.setVisibility(0);
    }

    @Override
    public final void setSubtitle(final int n) {
        CharSequence text = null;
        // Resource id 0 clears the subtitle instead of looking up a string.
        if (n != 0) {
            text = toolbarWrapper.getContext().getText(n);
        }
        toolbarWrapper.setSubtitle(text);
    }

    @Override
    public final void setWindowTitle(final CharSequence charSequence) {
        toolbarWrapper.setWindowTitle(charSequence);
    }

    @Override
    public final boolean closeOptionsMenu() {
        return toolbarWrapper.hideOverflowMenu();
    }

    @Override
    public final boolean invalidateOptionsMenu() {
        // Rebuild the menu on the next animation frame.
        toolbarWrapper.getViewGroup().removeCallbacks(menuUpdater);
        // Because any pending rebuild was just removed, several invalidations within one frame
        // lead to a single rebuild. The method always returns true.
        ViewCompat.postOnAnimation(toolbarWrapper.getViewGroup(), menuUpdater);
        return true;
    }

    @Override
    public final boolean openOptionsMenu() {
        return toolbarWrapper.showOverflowMenu();
    }

    @Override
    public final boolean collapseActionView() {
        // Returns whether an expanded action view existed; only in that case is it collapsed.
        final boolean expanded = toolbarWrapper.hasExpandedActionView();
        if (expanded) {
            toolbarWrapper.collapseActionView();
        }
        return expanded;
    }

    @Override
    public final void setDefaultDisplayHomeAsUpEnabled(final boolean b) {

    }

    @Override
    public final void setSubtitle(final CharSequence charSequence) {
        toolbarWrapper.setSubtitle(charSequence);
    }

    @Override
    public final boolean onMenuKeyEvent(final KeyEvent keyEvent) {
        // Action 1 is KeyEvent.ACTION_UP, so the overflow opens when the menu key is released. The
        // event counts as handled on both down and up.
        if (keyEvent.getAction() == 1) {
            toolbarWrapper.showOverflowMenu();
        }
        return true;
    }

    @Override
    public final void dispatchMenuVisibilityChanged(final boolean b) {
        // Only a change of visibility updates menuShown; a repeated value returns at once.
        if (b != menuShown) {
            menuShown = b;
            for (int size = menuListeners.size(), i = 0; i < size; ++i) {
                menuListeners.get(i);
            }
        }
    }

    @Override
    public final boolean onKeyShortcut(final int n, final KeyEvent keyEvent) {
        boolean qwertyMode = false;
        final Menu menu = getMenu();
        if (menu != null) {
            // Device id -1 is KeyCharacterMap.VIRTUAL_KEYBOARD, used when there is no event.
            // Keyboard type 1 is NUMERIC: a numeric keyboard uses numeric shortcuts and any other
            // type uses qwerty shortcuts.
            final KeyCharacterMap keyMap = KeyCharacterMap.load((keyEvent != null) ? keyEvent.getDeviceId() : -1);
            boolean useQwerty;
            if (keyMap.getKeyboardType() != 1) {
                useQwerty = true;
            } else {
                useQwerty = qwertyMode;
            }
            menu.setQwertyMode(useQwerty);
            // qwertyMode is reused as the result. It is true if a shortcut matched and stays false
            // when there is no menu.
            qwertyMode = menu.performShortcut(n, keyEvent, 0);
        }
        return qwertyMode;
    }

    @Override
    public final int getDisplayOptions() {
        return toolbarWrapper.getDisplayOptions();
    }

    @Override
    public final int getHeight() {
        return toolbarWrapper.getHeight();
    }

    public final void disableShowTitle() {
        // Clears bit 0x8 (ActionBar.DISPLAY_SHOW_TITLE) and leaves the other options unchanged;
        // the | 0x0 adds nothing.
        toolbarWrapper.setDisplayOptions((toolbarWrapper.getDisplayOptions() & 0xFFFFFFF7) | 0x0);
    }

    public final void enableShowHome() {
        // Clears and then sets bit 0x2 (ActionBar.DISPLAY_SHOW_HOME), keeping every other option
        // bit.
        toolbarWrapper.setDisplayOptions((0xFFFFFFFD & toolbarWrapper.getDisplayOptions()) | 0x2);
    }

    public final void enableHomeAsUp() {
        // Clears and then sets bit 0x4 (ActionBar.DISPLAY_HOME_AS_UP), keeping every other option
        // bit.
        toolbarWrapper.setDisplayOptions((0xFFFFFFFB & toolbarWrapper.getDisplayOptions()) | 0x4);
    }

    @Override
    public final void setTitle(final CharSequence charSequence) {
        toolbarWrapper.setTitle(charSequence);
    }

    final Menu getMenu() {
        // The first call installs the presenter and builder callbacks before the wrapper's menu is
        // returned; later calls only return the menu.
        if (!menuCreated) {
            toolbarWrapper.setMenuCallbacks(new PanelCloseCallback(), new MenuBuilderCallback());
            menuCreated = true;
        }
        return toolbarWrapper.getMenu();
    }

    final class MenuBuilderCallback implements MenuBuilder.Callback {
        @Override
        public final boolean onMenuItemSelected(final MenuBuilder menuBuilder, final MenuItem menuItem) {
            // Returns false: item selection is not handled by this callback.
            return false;
        }

        @Override
        public final void onMenuModeChange(final MenuBuilder menuBuilder) {
            // 108 is AppCompat's FEATURE_SUPPORT_ACTION_BAR id. If the overflow is showing, the
            // host is told the panel closed. Otherwise it is told the menu opened, but only when
            // preparing the panel succeeds.
            if (windowCallback != null) {
                if (toolbarWrapper.isOverflowMenuShowing()) {
                    windowCallback.onPanelClosed(108, menuBuilder);
                } else if (windowCallback.onPreparePanel(0, null, menuBuilder)) {
                    windowCallback.onMenuOpened(108, menuBuilder);
                }
            }
        }
    }

    final class PanelCloseCallback implements MenuPresenter.Callback {
        /**
         * Re-entry guard: a nested onCloseMenu call made while one is running returns at once, so
         * the host gets a single onPanelClosed per close.
         */
        private boolean closing;

        @Override
        public final void onCloseMenu(final MenuBuilder menuBuilder, final boolean b) {
            if (!closing) {
                closing = true;
                toolbarWrapper.dismissPopupMenus();
                if (windowCallback != null) {
                    windowCallback.onPanelClosed(108, menuBuilder);
                }
                closing = false;
            }
        }

        @Override
        public final boolean onOpenSubMenu(final MenuBuilder menuBuilder) {
            boolean b;
            // Reports the submenu as handled only when a window callback exists.
            if (windowCallback != null) {
                windowCallback.onMenuOpened(108, menuBuilder);
                b = true;
            } else {
                b = false;
            }
            return b;
        }
    }

    final class WindowCallbackWrapper extends WindowCallbackDelegate {
        public WindowCallbackWrapper(final Window.Callback callback) {
            super(callback);
        }

        @Override
        public final View onCreatePanelView(final int n) {
            // For the options panel (0), a plain empty View replaces whatever the wrapped callback
            // would create; other panels are passed on to the wrapped callback.
            return (n == 0) ? new View(toolbarWrapper.getContext()) : super.onCreatePanelView(n);
        }

        @Override
        public final boolean onPreparePanel(final int n, final View view, final Menu menu) {
            final boolean onPreparePanel = super.onPreparePanel(n, view, menu);
            // Marks the wrapper's menu prepared the first time preparation succeeds; panelPrepared
            // limits this to once per instance.
            if (onPreparePanel && !panelPrepared) {
                toolbarWrapper.setMenuPrepared();
                panelPrepared = true;
            }
            return onPreparePanel;
        }
    }
}
