package app.core;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup menu anchored to a view, with its parts open to the caller: the context to inflate with,
 * the menu, the popup (gravity, show) and the item click listener.
 */
public class PopupMenuHolder {
    public final Context context;
    public final Menu menu;
    public final Popup popup;
    public OnMenuItemClickListener menuItemClickListener;

    public PopupMenuHolder(Context context, View anchor) {
        this.context = context;
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        this.menu = popupMenu.getMenu();
        this.popup = new Popup(popupMenu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item);
            }
        });
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public static final class Popup {
        private final PopupMenu popupMenu;
        public int dropDownGravity;

        Popup(PopupMenu popupMenu) {
            this.popupMenu = popupMenu;
        }

        public void show() {
            popupMenu.setGravity(dropDownGravity);
            popupMenu.show();
        }
    }
}
