package app.ui;

import androidx.fragment.app.d0_2;
import androidx.fragment.app.i0_2;

/**
 * Passes the manager and behaviour value straight to the superclass and adds no behaviour of its
 * own.
 */
public class TabPagerAdapter extends i0_2 {

    public TabPagerAdapter(d0_2 fm, int behaviour) {
        super(fm, behaviour);
    }
}
