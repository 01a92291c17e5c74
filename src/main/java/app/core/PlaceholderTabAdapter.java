/*
 * FragmentTabAdapter subclass that adds only a two-entry tabTitles array; page titles still come
 * from the inherited titles list.
 */
package app.core;
import androidx.fragment.app.FragmentManager;

import android.content.Context;

/** A {@link FragmentTabAdapter} with placeholder tab titles. */
public final class PlaceholderTabAdapter extends FragmentTabAdapter {

  private String[] tabTitles = new String[]{"Tab1", "Tab2"};

  public PlaceholderTabAdapter(FragmentManager fm, Context context) {
    super(fm, context);
  }
}
