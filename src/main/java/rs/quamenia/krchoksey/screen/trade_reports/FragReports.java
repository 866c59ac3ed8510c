/*
 * Hosts the reports screen, a tab strip over a pager of five child fragments. Once the activity
 * exists, it sets the activity title, calls enableViews(false) on the Main activity, reads the
 * starting page from the subwhich argument and builds the pager. While resumed, it listens for a
 * "report" broadcast whose which extra switches the page. Failures in these steps go to
 * Crashlytics through StatMethod instead of propagating.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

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

import com.crashlytics.android.Crashlytics;

import java.util.Objects;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.screen.Main;

public class FragReports extends Fragment {

    @BindView(R.id.tabsR)
    TabLayout tabsR;
    @BindView(R.id.viewPagerR)
    ViewPager viewPagerR;
    Unbinder unbinder;

    /**
     * Index of the page to open first. It stays 0 without arguments or when the key is missing.
     */
    private int subWhich;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.reports,null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            if (getActivity() == null) {
                return;
            }
            ((TextView) getActivity().findViewById(R.id.tvTitle))
                    .setText(getString(R.string.reports));
            ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
            // Reached only if the activity is a Main; otherwise the cast above throws, the catch
            // reports it, and no tabs are built.
            if (getArguments() != null) {
                subWhich = getArguments().getInt("subwhich", 0);
            }
            init();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            if (getActivity() == null) {
                return;
            }
            // Registered here and removed in onPause, so the receiver is active only while the
            // fragment is resumed; an unregister with no matching register throws and is caught.
            getActivity().registerReceiver(report, new IntentFilter("report"));

        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            if (getActivity() == null) {
                return;
            }
            getActivity().unregisterReceiver(report);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    public BroadcastReceiver report = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing extra selects page 0, and passing false jumps straight to the page,
                // e.g. which=2 shows Net Position.
                int which = intent.getIntExtra("which", 0);
                viewPagerR.setCurrentItem(which, false);
            } catch (Exception ex) {
                StatMethod.sendCrashlytics(ex);
            }
        }
    };

    private void init() {
        try {
            if (getActivity() == null) {
                return;
            }

            tabsR.setupWithViewPager(viewPagerR);
            addTabs(viewPagerR);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    private void addTabs(ViewPager pager) {
        try {

            // getChildFragmentManager makes the pages children of this fragment, so they are
            // managed with it rather than with the activity.
            ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

            FragOrderBook fragOrderBook = new FragOrderBook();
            pagerAdapter.addFrag(fragOrderBook, "Order Book");

            FragTradeBook fragTradeBook = new FragTradeBook();
            pagerAdapter.addFrag(fragTradeBook, "Trade Book");

            FragNetPosition fragNetPosition = new FragNetPosition();
            pagerAdapter.addFrag(fragNetPosition, "Net Position");

            FragHolding holding = new FragHolding();
            pagerAdapter.addFrag(holding, "Holding");

            FragLimits_new_yes limit = new FragLimits_new_yes();
            pagerAdapter.addFrag(limit, "Limit Statement");

            // The order of addFrag calls fixes the indexes that subwhich and the which extra use:
            // 0 order book, 1 trade book, 2 net position, 3 holding, 4 limit statement. ViewPager
            // clamps a larger index to the last page.
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(subWhich);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the bound views; the null check covers the case where onCreateView never
            // ran, and the exception from a second unbind is logged.
            if (unbinder != null) unbinder.unbind();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
