/*
 * Supplies the two news pages and their titles. Position 0 gets the CongressNewsFragment instance
 * and any other position gets the OtherNewsFragment instance, and getPageTitle makes the same
 * split. Since every nonzero position is treated as the second tab, getCount's 2 is what keeps the
 * pager within those two pages.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.fragments.CongressNewsFragment;
import ir.belrorio.tabrizcongress.fragments.OtherNewsFragment;

/**
 * The two news tabs: the congress's news, then other news.
 */
public class NewsViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used only to resolve the tab title strings in getPageTitle.
     */
    private Context context;

    public NewsViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? CongressNewsFragment.getInstance() : OtherNewsFragment.getInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.congress_news : R.string.other_news);
    }
}
