/*
 * Hosts the markets section as a swipeable set of tabs. After the view is bound, onActivityCreated
 * sets the activity title, reads an optional start page from the "subwhich" argument and calls
 * init. init links the tab strip and builds the pager with eight fixed pages, plus two more for
 * logged-in users. While the fragment is resumed, a receiver for the "market" broadcast switches
 * the pager to the page index in its "which" extra, and onPause removes it again.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragMarkets extends Fragment {

    @BindView(R.id.tabMkt) TabLayout tabMkt;
    @BindView(R.id.viewPagerMkt) ViewPager viewPagerMkt;
    Unbinder unbinder;
    private int subWhich;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.markets, null);
        unbinder  = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.markets));

        // Without arguments or without the key, which keeps its start value of -1; with the key,
        // getInt falls back to 0 only if the stored value is not an int.
        if(getArguments() != null) {
            if(getArguments().containsKey("subwhich")) {
                which = getArguments().getInt("subwhich", 0);
                showWhich = true;
            }
        }
        init();
    }

    private void init() {

        if(getActivity() == null) return;

        tabMkt.setupWithViewPager(viewPagerMkt);
        addTabs();

    }

    /**
     * Page index to open, -1 until an argument supplies one; showWhich marks that an argument was
     * read.
     */
    private int which = -1;
    private boolean showWhich = false;

    /**
     * Jumps once to the requested page: with showWhich set and which 3 it opens page 3 and clears
     * the flag, while which 0 leaves both the page and the flag unchanged.
     */
    private void setCurrentPager() {
        if(showWhich) {
            if (which != 0) {
                viewPagerMkt.setCurrentItem(which, false);
                showWhich = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Releases the bound tab strip and pager fields.
            unbinder.unbind();
        }
    }

    private void addTabs() {

        // Any exception while building the pages is reported through StatMethod.sendCrashlytics;
        // if it happens before setAdapter, the pager keeps no adapter.
        try {

            ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            FragDashboard fragDashboard = new FragDashboard();
            FragIndices fragIndices = new FragIndices();
            FragMarketStat fragMarketStat = new FragMarketStat();
            FragCorporate fragCorporate = new FragCorporate();
            FragDeals fragDeals = new FragDeals();
            FragFiiDii fragFiiDii = new FragFiiDii();
            FragIPO fragIPO = new FragIPO();
            FragTopMF fragTopMF = new FragTopMF();

            // Page indices follow the addFrag order, from 0 for Overview to 7 for Mutual Fund.
            // Both the "subwhich" argument and the broadcast's "which" extra use these indices, so
            // 2 opens Market Stats.
            pagerAdapter.addFrag(fragDashboard, "Overview");
            pagerAdapter.addFrag(fragIndices, "Indices");
            pagerAdapter.addFrag(fragMarketStat, "Market Stats");
            pagerAdapter.addFrag(fragCorporate, "Corporate Action");
            pagerAdapter.addFrag(fragDeals, "Deals");
            pagerAdapter.addFrag(fragFiiDii, "FII/DII");
            pagerAdapter.addFrag(fragIPO, "IPO's");
            pagerAdapter.addFrag(fragTopMF, "Mutual Fund");

            // Exchange tabs are only available to logged-in users
            if (StatMethod.checkUserIsLogin(getActivity(), false)) {
                // Appended after the eight fixed pages, these become indices 8 and 9, which exist
                // only when the login check passes.
                FragExchMsg fragExchMsg = new FragExchMsg();
                FragMktStatus fragMktStatus = new FragMktStatus();

                pagerAdapter.addFrag(fragExchMsg, "Exchange Message");
                pagerAdapter.addFrag(fragMktStatus, "Market Status");
            }


            viewPagerMkt.setAdapter(pagerAdapter);
            // With no argument, which is -1; ViewPager clamps a negative index to 0, so the first
            // page, Overview, is shown.
            viewPagerMkt.setCurrentItem(which, false);
            // Keeps two pages on each side of the current one alive instead of recreating them.
            viewPagerMkt.setOffscreenPageLimit(2);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Switches to the tab given in the "which" extra of a "market" broadcast
    public BroadcastReceiver market = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // An intent without the extra opens page 0.
                int position = intent.getIntExtra("which", 0);
                viewPagerMkt.setCurrentItem(position, false);

            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registered here and removed in onPause, so broadcast tab switches only happen while
            // this fragment is resumed.
            getActivity().registerReceiver(market, new IntentFilter("market"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // An exception here, for example from unregistering a receiver that is not registered,
            // goes to crash reporting instead of crashing.
            getActivity().unregisterReceiver(market);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
