/*
 * Turns a toolbar into a search bar that is revealed and hidden with a circular animation. The
 * constructor inflates the search menu, styles the SearchView's close button, hint, text colour
 * and cursor, and wires three routes to hiding: the navigation button, the close button and
 * collapsing the search item. All three end in setSearchVisible(false), which animates on API 21
 * and later and simply toggles visibility below that.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

import safaricom.alpha.bonga.R;

public final class SearchToolbar implements View.OnClickListener {

  private Context context;

  public SearchToolbar(Context context, Toolbar toolbar) {
    this.context = context;
    this.toolbar = toolbar;

    this.toolbar.inflateMenu(R.menu.menu_search);
    this.toolbar.setNavigationOnClickListener(this);

    Menu menu = this.toolbar.getMenu();

    MenuItem menuItem = menu.findItem(R.id.menu_item_search);
    MenuItemUtils.setOnActionExpandListener(menuItem, new MenuItemUtils.MenuItemListener() {
      @Override public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
      }

      @Override public boolean onMenuItemActionCollapse(MenuItem item) {
        setSearchVisible(false);
        return true;
      }
    });

    SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
    this.searchView = searchView;
    searchView.setSubmitButtonEnabled(false);

    ImageView closeButton = searchView.findViewById(com.hbb20.R.id.search_close_btn);
    closeButton.setImageResource(R.drawable.ic_cancel_white_24dp);
    closeButton.setOnClickListener(new SearchCloseListener(this, menuItem));

    EditText searchText = searchView.findViewById(com.hbb20.R.id.search_src_text);
    searchText.setHint("Search..");
    searchText.setHintTextColor(Color.DKGRAY);
    searchText.setTextColor(0xFF9B0C75);

    // Sets the cursor drawable through TextView's private field
    //noinspection JavaReflectionMemberAccess
    try {
      Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
      f.setAccessible(true);
      f.set(searchText, R.drawable.edit_text_cursor);
    } catch (Exception e) {
      // If the field is absent or inaccessible, the default cursor stays and only a debug log
      // records the failure.
      Logger2.debug(e);
    }
  }

  public Toolbar toolbar;
  public SearchView searchView;

  public final void setSearchVisible(boolean visible) {
    // Circular reveal needs API 21; older devices switch between VISIBLE and GONE without
    // animation.
    if (Build.VERSION.SDK_INT >= 21) {
      animateReveal(this.context, this.toolbar, visible);
    } else {
      toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  private static void animateReveal(Context context, final View appBarLayout, final boolean visible) {
    Resources res = context.getResources();
    int width = appBarLayout.getWidth();
    // Centre of the reveal sits on the search action button; its x also serves as the radius
    int cxT = width - (res.getDimensionPixelSize(com.hbb20.R.dimen.abc_action_button_min_width_material) * 1 - res.getDimensionPixelSize(com.hbb20.R.dimen.abc_action_button_min_width_material) / 2) - res.getDimensionPixelSize(com.hbb20.R.dimen.abc_action_button_min_width_overflow_material);
    int cyT = appBarLayout.getHeight() / 2;

    Animator animator;

    if (visible) {
      // Showing grows the circle from radius 0 to cxT; hiding shrinks it from cxT to 0, over 220
      // ms.
      animator = ViewAnimationUtils.createCircularReveal(appBarLayout, cxT, cyT, 0, cxT);
    } else {
      animator = ViewAnimationUtils.createCircularReveal(appBarLayout, cxT, cyT, cxT, 0);
    }

    animator.setDuration(220);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // Only hiding needs an end step: the view stays drawn while the circle shrinks, then
        // becomes INVISIBLE, keeping its layout space.
        if (!visible) {
          super.onAnimationEnd(animation);
          appBarLayout.setVisibility(View.INVISIBLE);
        }
      }
    });

    if (visible) {
      // The view is made visible before starting, otherwise the growing circle would reveal
      // nothing.
      appBarLayout.setVisibility(View.VISIBLE);
    }

    animator.start();
  }

  @Override public void onClick(View v) {
    setSearchVisible(false);
  }
}
