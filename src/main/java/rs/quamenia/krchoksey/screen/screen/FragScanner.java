/*
 * Builds the market-scanner menu as two tabs, each showing its own panel of tiles, and opens the
 * matching scanner screen when a tile is tapped. onCreateView inflates the layout and binds the
 * view fields through ButterKnife, and onActivityCreated then runs init(). init() registers this
 * fragment as the click listener for both tab labels and all fifteen tiles, then shows the panel
 * recorded in the static StatVar.checkDerv. onClick either switches tabs and updates that flag, or
 * replaces the host activity's flFrameMain container with a new scanner fragment on the back
 * stack. onDestroy releases the bindings and resets the flag to false.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.DerivateScanner.FragActiveCallRatio;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragLongShortBuild;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragMstActInd;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragOptIntLimit;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragPremiumDiscount;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragRollOverPer;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragTechnicalScanner;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

/**
 * The two tabs are told apart only by panel visibility and the static StatVar.checkDerv flag, so
 * the tab choice is not kept in this object.
 */
public class FragScanner extends Fragment implements View.OnClickListener {
    /**
     * Equity tab label; tapping it shows llEquityScanner and the viewEq indicator.
     */
    @BindView(R.id.tvEquity)
    TextView tvEquity;
    @BindView(R.id.tvDerivative)
    TextView tvDerivative;
    /**
     * Indicator views under the two tab labels, each visible only while its own tab is selected.
     */
    @BindView(R.id.viewEq)
    View viewEq;
    @BindView(R.id.viewDer)
    View viewDer;
    /**
     * Container panels for the two tabs; at most one of them is VISIBLE after init() or a tab
     * click.
     */
    @BindView(R.id.llEquityScanner)
    LinearLayout llEquityScanner;
    @BindView(R.id.llDerivativeScanner)
    LinearLayout llDerivativeScanner;
    /**
     * Tiles; each is matched by its layout id in onClick, so a new tile needs a binding here, a
     * listener in init() and a case in the switch.
     */
    @BindView(R.id.llOpenHLSS)
    LinearLayout llOpenHLSS;
    @BindView(R.id.llRiseFallSS)
    LinearLayout llRiseFallSS;
    @BindView(R.id.llStrongWeakSS)
    LinearLayout llStrongWeakSS;
    @BindView(R.id.llVolumeSS)
    LinearLayout llVolumeSS;
    @BindView(R.id.llCirBreakSS)
    LinearLayout llCirBreakSS;
    @BindView(R.id.llHighLowSS)
    LinearLayout llHighLowSS;
    @BindView(R.id.llSpreadSS)
    LinearLayout llSpreadSS;
    @BindView(R.id.llRnSSS)
    LinearLayout llRnSSS;
    @BindView(R.id.llTechnicalScanner)
    LinearLayout llTechnicalScanner;
    @BindView(R.id.llPremDiscFS)
    LinearLayout llPremDiscFS;
    @BindView(R.id.llLSBuild)
    LinearLayout lllLSBuild;
    @BindView(R.id.llROPer)
    LinearLayout llROPer;
    @BindView(R.id.llMstActInd)
    LinearLayout llMstActInd;
    @BindView(R.id.llOILimit)
    LinearLayout llOILimit;
    @BindView(R.id.llActivePCR)
    LinearLayout llActivePCR;
    private Activity activity;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroy to null the bound fields.
     */
    private Unbinder unbinder;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must finish before init() runs, because init() dereferences every bound field.
        View view = inflater.inflate(R.layout.frag_scanner, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        try {
            // Without a host activity there is nothing to configure, so the method returns and no
            // listeners are attached.
            if (getActivity() == null)
                return;
            // Every tile shares this one listener, and onClick tells them apart by view id.
            tvDerivative.setOnClickListener(this);
            tvEquity.setOnClickListener(this);
            llRiseFallSS.setOnClickListener(this);
            llVolumeSS.setOnClickListener(this);
            llStrongWeakSS.setOnClickListener(this);
            llCirBreakSS.setOnClickListener(this);
            llHighLowSS.setOnClickListener(this);
            llSpreadSS.setOnClickListener(this);
            llRnSSS.setOnClickListener(this);
            llOpenHLSS.setOnClickListener(this);
            llTechnicalScanner.setOnClickListener(this);
            llPremDiscFS.setOnClickListener(this);
            lllLSBuild.setOnClickListener(this);
            llROPer.setOnClickListener(this);
            llMstActInd.setOnClickListener(this);
            llOILimit.setOnClickListener(this);
            llActivePCR.setOnClickListener(this);
            // Restores the last tab chosen. For example, a user picks Derivative, opens a scanner
            // and presses back; this fragment builds its view again, checkDerv is still true, and
            // the derivative panel appears instead of the default equity one.
            if (StatVar.checkDerv) {
                llEquityScanner.setVisibility(View.GONE);
                llDerivativeScanner.setVisibility(View.VISIBLE);
                viewEq.setVisibility(View.GONE);
                viewDer.setVisibility(View.VISIBLE);
            } else {
                llEquityScanner.setVisibility(View.VISIBLE);
                llDerivativeScanner.setVisibility(View.GONE);
                viewEq.setVisibility(View.VISIBLE);
                viewDer.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Exceptions are passed to StatMethod.sendCrashlytics and not rethrown, so an error
            // here leaves the screen shown without the rest of its setup.
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Navigation needs the activity's fragment manager, so clicks after detachment are
            // ignored.
            if (getActivity() == null)
                return;
            // Assigned only by the navigation cases; the tab cases leave it null.
            FragmentTransaction frg = null;
            switch (v.getId()) {
                // Both tab cases set all four views and the flag together, keeping the visible
                // panel, its indicator and StatVar.checkDerv in agreement.
                case R.id.tvEquity:
                    llEquityScanner.setVisibility(View.VISIBLE);
                    llDerivativeScanner.setVisibility(View.GONE);
                    viewEq.setVisibility(View.VISIBLE);
                    viewDer.setVisibility(View.GONE);
                    StatVar.checkDerv = false;
                    break;
                case R.id.tvDerivative:
                    llEquityScanner.setVisibility(View.GONE);
                    llDerivativeScanner.setVisibility(View.VISIBLE);
                    viewEq.setVisibility(View.GONE);
                    viewDer.setVisibility(View.VISIBLE);
                    StatVar.checkDerv = true;
                    break;
                // Every navigation case follows the same pattern. It replaces whatever is in the
                // activity-level flFrameMain container with a new fragment instance. The
                // back-stack entry is named after that fragment's class, so Back returns to this
                // menu. executePendingTransactions then applies the commit at once instead of on a
                // later main-loop pass.
                case R.id.llOpenHLSS:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragOpenVsHighLow()).addToBackStack("FragOpenVsHighLow").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llRiseFallSS:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragRiseFall()).addToBackStack("FragRiseFall").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llStrongWeakSS:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragStrongWeak()).addToBackStack("FragStrongWeak").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llVolumeSS:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragVolumeShocker()).addToBackStack("FragVolumeShocker").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llCirBreakSS:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragCircuitBreakers()).addToBackStack("FragCircuitBreakers").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llHighLowSS:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragHighLow()).addToBackStack("FragHighLow").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llSpreadSS:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragSpreadChanges()).addToBackStack("FragSpreadChanges").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llRnSSS:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragResistanceSupport()).addToBackStack("FragResistanceSupport").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                // The remaining cases use the same replace, add-to-back-stack and execute sequence
                // for the scanners imported from the DerivateScanner package.
                case R.id.llTechnicalScanner:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragTechnicalScanner()).addToBackStack("FragTechnicalScanner").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llPremDiscFS:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragPremiumDiscount()).addToBackStack("FragPremiumDiscount").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llLSBuild:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragLongShortBuild()).addToBackStack("FragLongShortBuild").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llROPer:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragRollOverPer()).addToBackStack("FragRollOverPer").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llMstActInd:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragMstActInd()).addToBackStack("FragMstActInd").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llOILimit:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragOptIntLimit()).addToBackStack("FragOptIntLimit").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llActivePCR:
                    frg = getActivity().getSupportFragmentManager().beginTransaction();
                    frg.replace(R.id.flFrameMain, new FragActiveCallRatio()).addToBackStack("FragActiveCallRatio").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    // A view id with no case falls through the switch and nothing happens.
                    break;
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView assigned the unbinder.
        if (unbinder != null)
            unbinder.unbind();
        // Resetting the flag makes the next FragScanner open on the equity tab.
        StatVar.checkDerv = false;
    }
}
