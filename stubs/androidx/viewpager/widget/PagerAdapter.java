// Stand-in for androidx.viewpager.widget.PagerAdapter (androidx is not served here): the pages of a ViewPager.
package androidx.viewpager.widget;

import android.view.ViewGroup;

public abstract class PagerAdapter {

    public static final int POSITION_NONE = -2;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
