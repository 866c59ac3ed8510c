/*
 * Hosts a tabbed pager of financial screens for one symbol. onActivityCreated reads the serialized
 * GetSetSymbol from the arguments, then init links the TabLayout to the ViewPager and builds a
 * ViewPagerAdapter with five child fragments. Each child gets a bundle carrying the symbol under
 * "object" and a "fragmentName" string. The tab titles come from the adapter, so the tabs fill in
 * once setAdapter runs.
 */
package rs.quamenia.krchoksey.screen.snapquote;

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

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragFinancials extends Fragment {
    @BindView(R.id.tabsFin)
    TabLayout tabsFin;
    private Unbinder unbinder;
    private GetSetSymbol object;

    @BindView(R.id.viewPagerFin)
    ViewPager viewPagerFin;

    public FragFinancials() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.financials, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without arguments there is no symbol to pass on, so the tabs are never built.
        if (getArguments() == null)
            return;
        object = (GetSetSymbol) getArguments().getSerializable("object");
        init();
    }

    private void init() {
        // setupWithViewPager runs before the adapter exists; the TabLayout refreshes its tabs when
        // the pager's adapter is set later.
        tabsFin.setupWithViewPager(viewPagerFin);
        addTabs(viewPagerFin);
    }

    private void addTabs(ViewPager viewPager) {
        try {
            // Using the child fragment manager ties the pages' lifecycle to this fragment rather
            // than to the activity.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            FragBalanceSheet bsFrag = new FragBalanceSheet();
            Bundle b = new Bundle();
            b.putSerializable("object", object);
            b.putString("fragmentName", "BalanceSheet");
            bsFrag.setArguments(b);
            adapter.addFrag(bsFrag, "Balance Sheet");

            // The P&L tab uses the same FragBalanceSheet class; only fragmentName "ProfitLoss"
            // differs.
            FragBalanceSheet PLFrag = new FragBalanceSheet();
            Bundle plArgs = new Bundle();
            plArgs.putSerializable("object", object);
            plArgs.putString("fragmentName", "ProfitLoss");
            PLFrag.setArguments(plArgs);
            adapter.addFrag(PLFrag, "P&L");

            FragShareHolding SHFrag = new FragShareHolding();
            Bundle shArgs = new Bundle();
            shArgs.putSerializable("object", object);
            shArgs.putString("fragmentName", "ShareHolding");
            SHFrag.setArguments(shArgs);
            adapter.addFrag(SHFrag, "Share Holding");
            FragProfitLoss pnlFrag = new FragProfitLoss();
            // Results and Key Ratios are given bundle b, so they also receive fragmentName
            // "BalanceSheet".
            pnlFrag.setArguments(b);
            adapter.addFrag(pnlFrag, "Results");
            FragKeyRatios krFrag = new FragKeyRatios();
            krFrag.setArguments(b);
            adapter.addFrag(krFrag, "Key Ratios");

            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(0);
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }
}
