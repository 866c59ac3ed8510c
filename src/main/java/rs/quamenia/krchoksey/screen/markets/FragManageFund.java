/*
 * Shows a two-page tabbed screen for moving funds. onCreateView inflates the layout and binds the
 * view fields. Once the activity exists, onActivityCreated puts the screen name into the
 * activity's title view and calls init. init ties the tab strip to the pager, then gives the pager
 * an adapter with a pay-in page and a pay-out page. Page order follows the order of the addFrag
 * calls.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Dialog;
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

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;

public class FragManageFund extends Fragment {

    @BindView(R.id.tabMangFund) TabLayout tabMangFund;
    @BindView(R.id.viewPagerMangFund) ViewPager viewPagerMangFund;
    Unbinder unbinder;
    @BindView(R.id.tvAddFunds) TextView tvAddFunds;

    private ArrayList<GetSetBankAcc> bankMList;
    private List<String> paymentList, segList;
    String payment_m = "";
    private FundTransferP fundTransferP;

    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.managefund, null);
        // The returned Unbinder is FragManageFund_ViewBinding, which has already filled the three
        // @BindView fields.
        unbinder  = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view is looked up in the activity's layout, not in this fragment's view.
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.manage_fund));
        init();
    }

    private void init() {

        if (getActivity() == null) {
            return;
        }

        tabMangFund.setupWithViewPager(viewPagerMangFund);
        addTabs();

    }

    private void addTabs() {

        // Uses the child fragment manager, so the two pages belong to this fragment rather than to
        // the activity.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        FragPayIn fragPayIn = new FragPayIn();
        FragPayout fragPayout = new FragPayout();

        pagerAdapter.addFrag(fragPayIn, "Pay In");
        pagerAdapter.addFrag(fragPayout, "Pay Out");

        viewPagerMangFund.setAdapter(pagerAdapter);

    }

}
