/*
 * Hosts four mutual-fund fragments in a tabbed ViewPager, with a period spinner above them. init
 * shows the NAV date, fills the spinner with six period labels and builds the pager; each spinner
 * choice becomes a short period code kept in year. The code is pushed to the visible page through
 * SendObjectIMF when the spinner changes, and through PageSelector when the user switches tabs,
 * with pos tracking the current page. isFirst holds back every send until the spinner's first
 * selection callback has run.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.MyTextView;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class FragTopMF extends Fragment {

    ViewPagerAdapter adapter;

    @BindView(R.id.viewPagerTOP)
    ViewPager viewPagerTOP;
    @BindView(R.id.tabsMFAll)
    TabLayout tabsMFAll;
    @BindView(R.id.tvSymbolSQ)
    MyTextView tvSymbolSQ;
    @BindView(R.id.viewSQLine)
    View viewSQLine;
    @BindView(R.id.tvNavDate)
    TextView tvNavDate;
    @BindView(R.id.spYearMF)
    Spinner spYearMF;
    @BindView(R.id.tvLoad)
    TextView tvLoad;

    Unbinder unbinder;

    private SendObjectIMF sendObjectIMF;
    private PageSelector selector;
    /**
     * Period code sent to the pages. The spinner's first callback replaces it with "1M", because
     * the first label is "1 Month".
     */
    private String year = "1";
    private int pos = 0;
    /**
     * Stays false until the spinner's first onItemSelected call.
     */
    private boolean isFirst = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_mf, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        if (getActivity() == null)
            return;

        tvNavDate.setText("Returns as on " + StatVar.navDate);

        tvLoad.setVisibility(View.GONE);

        ArrayList<String> year = new ArrayList<>();
        year.add("1 Month");
        year.add("3 Month");
        year.add("1 Year");
        year.add("3 Year");
        year.add("5 Year");
        year.add("Inception");

        ArrayAdapter<String> adap = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, year);
        adap.setDropDownViewResource(R.layout.splist);
        spYearMF.setAdapter(adap);
        spYearMF.setTag(0);

        addTabs(viewPagerTOP);
        tabsMFAll.setupWithViewPager(viewPagerTOP);
        spYearMF.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Labels become codes by text: "1 Year" becomes "1" and "3 Month" becomes "3M".
                // "Inception" matches neither word and passes through unchanged.
                if (parent.getSelectedItem().toString().contains("Year")) {
                    FragTopMF.this.year = parent.getSelectedItem().toString().replace(" Year", "");
                } else
                    FragTopMF.this.year = parent.getSelectedItem().toString().replace(" Month", "M");


                // Only the selected tab is told now. The other tabs are told when they are selected.
                if (isFirst) {
                    ((SendObjectIMF) adapter.getItem(pos)).sendObject(FragTopMF.this.year);
                }

                // A Spinner reports its initial selection after layout. That first call only
                // stores the code, so no page receives a value before this flag is set.
                isFirst = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void addTabs(ViewPager viewPager) {
        try {

            // Every page added here must implement SendObjectIMF, because the spinner and
            // PageSelector cast getItem(pos) to it.
            adapter = new ViewPagerAdapter(getChildFragmentManager());

            adapter.addFrag(new FragEqMF(), "EQUITY");
            adapter.addFrag(new FragDebtMF(), "DEBT");
            adapter.addFrag(new FragHyMF(), "HYBRID");
            adapter.addFrag(new FragMoneyMF(), "MoneyMarket");


            viewPager.setAdapter(adapter);
            // A limit of 4 with four pages keeps every page alive, so switching tabs does not
            // rebuild them.
            viewPager.setOffscreenPageLimit(4);
            selector = new PageSelector();
            viewPager.addOnPageChangeListener(selector);
            // Adding the listener does not report the starting page, so page 0 is selected by hand
            // to set pos. isFirst is still false, so nothing is sent.
            selector.onPageSelected(0);
        } catch (Exception e) {
            // A failure while building the pager is passed to StatMethod.sendCrashlytics and
            // swallowed, and init then continues.
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //SENDING OBJECT TO FRAGMENT
    public interface SendObjectIMF {
        void sendObject(String year);
    }

    private class PageSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int position) {
            // pos is updated before sending, so the code goes to the newly selected page.
            pos = position;
            if (isFirst) {
                ((SendObjectIMF) adapter.getItem(pos)).sendObject(FragTopMF.this.year);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
}
