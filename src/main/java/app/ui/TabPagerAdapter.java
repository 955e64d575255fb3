package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alrozo.btcminingnetwork.R;

/**
 * Passes the manager and behaviour value straight to the superclass; its pages are the four intro
 * layouts, one plain Fragment each.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public static final int[] PAGES = {R.layout.intro_page1, R.layout.intro_page2, R.layout.intro_page3, R.layout.intro_page4};

    public TabPagerAdapter(FragmentManager fm, int behaviour) {
        super(fm, behaviour);
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment(PAGES[position]);
    }
}
