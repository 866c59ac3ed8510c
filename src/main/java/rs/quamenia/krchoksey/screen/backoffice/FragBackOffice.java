/*
 * Hosts the back-office screen: a TabLayout bound to a ViewPager with three pages, EQ trade
 * summary, FNO trade summary and ledger. Views are bound in onCreateView. Once the activity
 * exists, the host title is set and the pager is filled. The bindings are released in onDestroy.
 * An optional "which" argument picks the page that opens first.
 */
package rs.quamenia.krchoksey.screen.backoffice;

import android.os.Bundle;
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

public class FragBackOffice extends Fragment{

    @BindView(R.id.tabsBO)
    TabLayout tabsBO;
    @BindView(R.id.viewPagerBO)
    ViewPager viewPagerBO;
    private Unbinder unbinder;

    //UI values
    private int which = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.back_office, null);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Set Title
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        // tvTitle lives in the host activity's layout, not in this fragment's, so it is found
        // through getActivity().
        tvTitle.setText("Back Office");

        init();
    }

    private void init() {
        try {

            if (getActivity() == null) {
                return;
            }

            Bundle args = getArguments();
            if (args != null) {
                // getInt returns 0 when the key is absent, which keeps the first tab.
                which = args.getInt("which");
            }

            //Control Setup
            tabsBO.setupWithViewPager(viewPagerBO);

            //Set Function
            addTabs(viewPagerBO);

        } catch (Exception ex) {

            StatMethod.sendCrashlytics(ex);
        }
    }

    private void addTabs(ViewPager viewPager) {
        try {

            // This uses the child fragment manager, so the pages are children of this
            // fragment.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            // Page order here defines the meaning of the "which" index.
            adapter.addFrag(new FragTradeSummaryEQ(), "TradeSummary EQ");
            adapter.addFrag(new FragTradeSummaryFNO(), "TradeSummary FNO");
            adapter.addFrag(new FragLedgerBO(), "Ledger");

            viewPager.setAdapter(adapter);

            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(0);
            // Called after setAdapter so the pager has pages to select. ViewPager clamps an index
            // outside 0 to 2 to the nearest page.
            viewPager.setCurrentItem(which);

        } catch (Exception ex) {

            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            // unbinder is null when onCreateView never ran. The binding throws if it is unbound
            // twice.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }
}
