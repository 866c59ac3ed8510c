/*
 * Splits one category's reports into one tab per sub-category. Each tab is a FragRsrchReportsList
 * holding only the reports whose trimmed description matches that sub-category. The fragment reads
 * "subCatList" and "list" from the arguments FragRsrchReports sets, and the tab order follows
 * subCatList.
 */
package rs.quamenia.krchoksey.screen.research;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;

/**
 * Fragment to show Sub-Tabs
 */
public class FragRsrchReportsSub extends Fragment {
    @BindView(R.id.viewPagerR)
    ViewPager viewPager;
    @BindView(R.id.pagerStripR)
    TabLayout tabLayout_Cat;

    Unbinder unbinder;

    private ArrayList<GetSetRPReport> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.research_subtab, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the pager is left with no adapter and no tabs.
        if(getArguments() == null)
            return;

        Bundle args = getArguments();
        ArrayList<String> subCategories = (ArrayList<String>) args.getSerializable("subCatList");
        list = (ArrayList<GetSetRPReport>) args.getSerializable("list");

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // When arguments exist, "subCatList" must be present; a null list throws here, and this
        // method has no catch.
        for(String subCat : subCategories) {
            // This local shadows the list field, which is why the filter call reads this.list.
            FragRsrchReportsList list = new FragRsrchReportsList();
            Bundle tempB = new Bundle();
            // Example: with reports described "Daily", "daily " and "Weekly" and a subCatList of
            // [Daily, Weekly], the Daily tab gets the first two, because matching trims and
            // ignores case.
            ArrayList<GetSetRPReport> temp = getFilterList(this.list, subCat);
            tempB.putSerializable("list", temp);
            list.setArguments(tempB);
            pagerAdapter.addFrag(list, StatMethod.toTitleCase(subCat));
        }

        viewPager.setAdapter(pagerAdapter);
        tabLayout_Cat.setupWithViewPager(viewPager);
    }

    /**
     * Function to get Sub-Category based filter list.
     * @param data
     * @param cat
     * @return
     */
    private ArrayList<GetSetRPReport> getFilterList(ArrayList<GetSetRPReport> data, String cat) {
        // Each call scans the whole category list, so building n tabs reads it n times; a report
        // with a null description throws in trim.
        ArrayList<GetSetRPReport> filterlist = new ArrayList<>();
        for(GetSetRPReport temp : data) {
            String subCat = temp.getReportDesc().trim();
            if(subCat.equalsIgnoreCase(cat))
                filterlist.add(temp);
        }

        return filterlist;
    }
}
