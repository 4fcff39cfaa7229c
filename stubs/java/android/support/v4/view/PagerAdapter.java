// Stand-in for the support library's PagerAdapter: makes and drops the pages that a ViewPager shows.
package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Lacks isViewFromObject and notifyDataSetChanged, which the library's PagerAdapter has.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
