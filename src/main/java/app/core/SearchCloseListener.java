/*
 * Handles the search view's close button by collapsing the item it was given and then the
 * toolbar's search item if still expanded; collapsing fires SearchToolbar's collapse listener,
 * which hides the toolbar.
 */
package app.core;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import safaricom.alpha.bonga.R;

final class SearchCloseListener implements View.OnClickListener {
  private final SearchToolbar controller;
  private final MenuItem item;

  @Override public void onClick(View v) {
    SearchToolbar controller = this.controller;
    item.collapseActionView();
    Menu menu = controller.toolbar.getMenu();
    MenuItem menuItem = menu.findItem(R.id.menu_item_search);
    if (menuItem.isActionViewExpanded()) {
      menuItem.collapseActionView();
    }
  }

  public SearchCloseListener(SearchToolbar controller, MenuItem item) {
    this.controller = controller;
    this.item = item;
  }
}
