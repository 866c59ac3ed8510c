/*
 * Holds fragments and their tab titles in two parallel lists that addFrag fills before the adapter
 * is given to a pager. getItem, getCount and getPageTitle all read by position, so index i of one
 * list always pairs with index i of the other, and a position past the end throws.
 */
package rs.quamenia.krchoksey.screen.custom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of fragments with their tab titles, filled with addFrag.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Appends to both lists in one step, which keeps them the same length. There is no check for
     * null or duplicates.
     */
    public void addFrag(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
