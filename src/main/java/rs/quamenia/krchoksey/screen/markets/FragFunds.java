/*
 * onCreateView binds the pager and tab fields. onActivityCreated then writes the fund_transfer
 * string into the activity's tvTitleMH view and calls init, which builds the two pages through
 * addTabs when an activity is present. onDestroy clears the bindings.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;

/**
 * Hosts the pay-in and pay-out records in tabs tied to a ViewPager and sets the activity title on
 * creation.
 */
public class FragFunds extends Fragment {
    @BindView(R.id.viewPagerFunds) ViewPager viewPagerFunds;
    @BindView(R.id.tabsFunds) TabLayout tabsFunds;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.funds, null);
        // addTabs needs both bound fields, and it runs later, from onActivityCreated.
        unbinder = ButterKnife.bind(FragFunds.this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // After the super call, tvTitleMH is looked up in the activity's layout, so that id must
        // exist there and not in the funds layout.
        super.onActivityCreated(savedInstanceState);

        ((TextView) getActivity().findViewById(R.id.tvTitleMH)).setText(getString(R.string.fund_transfer));
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind is called without a try block, and FragFunds_ViewBinding throws on a second call,
        // so it must run only once per binding.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void init(){
        // Without an activity the pager is left with no pages.
        if (getActivity() == null){
            return;
        }
        addTabs();
    }

    private void addTabs(){
        // The pay-in and pay-out records are the pages; the tabs take their titles.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new FragPayInDetails(), "Pay In");
        adapter.addFrag(new FragPayOutDetails(), "Pay Out");
        viewPagerFunds.setAdapter(adapter);
        tabsFunds.setupWithViewPager(viewPagerFunds);
    }
}
