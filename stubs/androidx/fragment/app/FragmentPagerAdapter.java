// Stand-in for androidx.fragment.app.FragmentPagerAdapter (androidx is not served here): adds each page's
// fragment to the pager through the framework FragmentManager; only the current page shows its menu items.
package androidx.fragment.app;

import android.app.FragmentTransaction;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.manager.beginTransaction();
        }
        // Always asks getItem and adds a new fragment, whereas androidx first looks up the tagged
        // fragment and reattaches it if present.
        Fragment fragment = getItem(position);
        fragment.setMenuVisibility(false);
        transaction.add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + position);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setMenuVisibility(getItem(i) == object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.manager.executePendingTransactions();
        }
    }
}
