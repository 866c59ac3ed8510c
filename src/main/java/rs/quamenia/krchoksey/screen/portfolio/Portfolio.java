/*
 * Activity that shows portfolio totals: market value, day's, open and overall profit or loss, and
 * invested amount. On start it calls the presenter's portfolioLogin when no "PA872" cookie is
 * stored, and otherwise calls getPortfolioData and getPortfolioHoldingData directly. successPLogin
 * makes those same two calls afterwards. Results come back through the PortfolioI callbacks, and
 * only the summary callback fills the screen. Two text tabs, overview and analysis, switch their
 * selected state on click.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.presenters.PortfolioP;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class Portfolio extends Activity implements PortfolioP.PortfolioI,
        View.OnClickListener {

    Unbinder unbinder;

    @BindView(R.id.tvMarketValuePort)
    TextView tvMarketValuePort;
    @BindView(R.id.tvDaysPLPort)
    TextView tvDaysPLPort;
    @BindView(R.id.tvDaysPLPercPort)
    TextView tvDaysPLPercPort;
    @BindView(R.id.tvOpenPLPort)
    TextView tvOpenPLPort;
    @BindView(R.id.tvOpenPLPercPort)
    TextView tvOpenPLPercPort;
    @BindView(R.id.tvOverallPLPort)
    TextView tvOverallPLPort;
    @BindView(R.id.tvOverallPLPercPort)
    TextView tvOverallPLPercPort;
    @BindView(R.id.tvInvestedAmt)
    TextView tvInvestedAmt;
    @BindView(R.id.tvOverviewPort)
    TextView tvOverviewPort;
    @BindView(R.id.tvAnalysisPort)
    TextView tvAnalysisPort;

    private PortfolioP portfolioP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the window and the
        // inflated views both use it.
        int theme = StatMethod.getTheme(Portfolio.this);
        setTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portfolio);
        // Binding has to follow setContentView, since the views are looked up in the layout just
        // set.
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The presenter is created once and reused if init runs again.
        if (portfolioP == null) {
            portfolioP = new PortfolioP(Portfolio.this, Portfolio.this);
        }

        String loginStr = StatMethod.getStrPref(MyApplication.getContext(), StatVar.loginID_pref,
                StatVar.loginID_pref);

        // no portfolio session cookie yet: log in first, otherwise load the data directly
        if (StatMethod.getCookies(MyApplication.getContext(), "PA872").size() == 0) {
            portfolioP.portfolioLogin();
        } else {
            portfolioP.getPortfolioData();
            portfolioP.getPortfolioHoldingData();
        }

        // Listeners are attached before performClick so the simulated click goes through onClick
        // and selects the overview tab at start.
        tvOverviewPort.setOnClickListener(this);
        tvAnalysisPort.setOnClickListener(this);
        tvOverviewPort.performClick();
    }


    @Override
    public void onClick(View view) {
        // Selecting one tab always deselects the other, so after any click exactly one of the two
        // shows as selected.
        switch (view.getId()) {
            case R.id.tvOverviewPort:
                tvOverviewPort.setSelected(true);
                tvAnalysisPort.setSelected(false);

                break;
            case R.id.tvAnalysisPort:
                tvAnalysisPort.setSelected(true);
                tvOverviewPort.setSelected(false);
                break;
        }
    }

    @Override
    public void successPLogin() {
        // Creates the presenter if this callback arrives while it is unset, so the two loads below
        // always have one to call.
        if (portfolioP == null) {
            portfolioP = new PortfolioP(Portfolio.this, Portfolio.this);
        }
        portfolioP.getPortfolioData();
        portfolioP.getPortfolioHoldingData();
    }

    @Override
    public void successPHolding(List<GetSetPHolding> pHoldingList) {
    }

    @Override
    public void successPSummary(List<GetSetPSummary> pSummaryList) {
        // Each summary overwrites the same text views, so with several entries the last one stays
        // on screen, and an empty list leaves the texts as they were.
        for (GetSetPSummary getsetPSummary : pSummaryList) {
            double odysey_value = getsetPSummary.getMktValue();
            double day_gl = getsetPSummary.getGain();

            double open_gl_value = getsetPSummary.getHoldVal();
            double overall_gl_value = getsetPSummary.getOverallGain();
            double invest_amt = getsetPSummary.getPrvValue();

            tvMarketValuePort.setText("" + StatVar.EQUITY_SINGLE_COMMA.format(odysey_value));
            tvDaysPLPort.setText("" + StatVar.EQUITY_SINGLE_COMMA.format(day_gl));
            tvOpenPLPort.setText("" + StatVar.EQUITY_SINGLE_COMMA.format(open_gl_value));
            tvOverallPLPort.setText("" + StatVar.EQUITY_SINGLE_COMMA.format(overall_gl_value));
            tvInvestedAmt.setText("" + StatVar.EQUITY_SINGLE_COMMA.format(invest_amt));
        }
    }

    /**
     * These error callbacks do nothing, so the screen keeps whatever values it showed before.
     */
    @Override
    public void errorPLogin() {
    }

    @Override
    public void errorPHolding() {
    }

    @Override
    public void errorPSummary() {
    }

    @Override
    public void internetError() {

    }

    @Override
    public void paramError() {

    }
}
