/*
 * Shows a two-page tab screen, strategies and scanners, inside the host activity. onCreateView
 * inflates the layout and binds the tab bar and the pager. onActivityCreated then retitles the
 * host, shows two toolbar actions, calls the host's enableViews(false), reads which page to open
 * from the "subWhich" argument and builds the pages. onDestroy releases the bindings.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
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

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragAnalytic extends Fragment {

    @BindView(R.id.tabAnalMkt)
    TabLayout tabAnalMkt;
    @BindView(R.id.viewPagerAnalMkt)
    ViewPager viewPagerAnalMkt;
    private String TAG = "Screen.FragAnalytic";
    private Unbinder unbinder;
    private Activity activity;
    private int subWhich; // index of the tab shown first: 0 -> strategies, 1 -> scanners

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment system attaches the returned view.
        View view = inflater.inflate(R.layout.frag_analytic, null);
        // The Unbinder is kept so onDestroy can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // With no host activity nothing is set up and the pager stays empty.
            if (getActivity() == null) {
                return;
            }
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.analytics));
            getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);

            ((Main) getActivity()).enableViews(false);

            // Missing arguments leave subWhich at 0, which opens the first tab.
            if (getArguments() != null) {
                subWhich = getArguments().getInt("subWhich", 0);
            }
            init();
            activity = getActivity();
        } catch (Exception e) {
            // A failure in the host lookups above, including a host that is not Main, is logged
            // and init still runs, so the tabs get built anyway.
            Crashlytics.logException(e);
            init();
        }
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        // Linking first lets the tab bar take its titles from the adapter set in addTabs.
        tabAnalMkt.setupWithViewPager(viewPagerAnalMkt);
        addTabs();
    }

    private void addTabs() {
        try {
            // The child fragment manager ties both pages to this fragment's lifecycle.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            adapter.addFrag(new FragMkt(), "STRATEGIES");
            adapter.addFrag(new FragScanner(), "SCANNERS");
            viewPagerAnalMkt.setAdapter(adapter);
            viewPagerAnalMkt.setCurrentItem(subWhich);
            // A limit of 2 keeps both pages alive while swiping between them.
            viewPagerAnalMkt.setOffscreenPageLimit(2);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null)
            unbinder.unbind();
    }
}
