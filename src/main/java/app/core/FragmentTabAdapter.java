/*
 * Feeds a ViewPager from two parallel lists: index i of fragments is page i, and index i of titles
 * is its tab label.
 */
package app.core;
import androidx.fragment.app.FragmentManager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    /**
     * Callers may add to these lists directly, but each fragment needs a title at the same index,
     * or getPageTitle throws IndexOutOfBoundsException for that page.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    private Context context;

    public FragmentTabAdapter(FragmentManager fm) {
        this(fm, null);
    }

    public FragmentTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /** Adds a page with its tab title. */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        // Tells the pager that the count changed; edits made directly to the lists skip this call.
        notifyDataSetChanged();
    }
}
