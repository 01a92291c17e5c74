/*
 * Holds three fragments created together with the adapter and returns the same instance on every
 * getItem call. Position 0 gives the gallery fragment, 1 the list fragment and 2 the layout
 * fragment; any other position gives null. The page count is the tab count passed to the
 * constructor.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class MediaPagerAdapter extends FragmentTabAdapter {
    private MediaGalleryFragment firstFragment = new MediaGalleryFragment();
    private LayoutInflateFragment thirdFragment = new LayoutInflateFragment();
    private MediaListFragment secondFragment = new MediaListFragment();
    private int count;

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = this.firstFragment;
                break;
            case 1:
                fragment = this.secondFragment;
                break;
            case 2:
                fragment = this.thirdFragment;
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    public MediaPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.count = tabCount;
    }
}
