/*
 * Shows technical indicators and moving averages for one instrument and tallies them into buy,
 * sell and neutral counts. onActivityCreated reads the symbol from the arguments and selects the
 * simple tab. While the fragment is started it listens on EventBus, and the first price event that
 * parses stores the last traded price and sends a single TechnicalP request. successTech then
 * fills the values, colours each tile, counts the results and draws them on a split progress bar,
 * while errorTech shows a message instead. The symbol must be set before the first price event
 * arrives, because callIndicator reads it.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

public class FragIndicators extends Fragment implements TechnicalP.TechnicalI, View.OnClickListener {
    /**
     * Running tallies written by successTech and setIndicatorColor, and reset to zero at the start
     * of successTech and on each tab click.
     */
    int buyCount = 0, sellCount = 0, neutalCount = 0;
    private Unbinder unbinder;
    private GetSetSymbol object;
    private TechnicalP technicalP;
    /**
     * The price each moving average is compared with; it stays 0.0 until the first price event
     * parses.
     */
    private double ltp = 0.00;
    /**
     * Gate so that only the first successfully parsed price event triggers the indicator request.
     */
    private boolean isLoad = true;

    private String type = "simple";   // This one for toggle bet simple and expo chain indicator

    @BindView(R.id.tvRangeRSI)
    LinearLayout tvRangeRSI;
    @BindView(R.id.tvRangeCCI)
    LinearLayout tvRangeCCI;
    @BindView(R.id.tvRangeW)
    LinearLayout tvRangeW;
    @BindView(R.id.tvRangeMon)
    LinearLayout tvRangeMon;
    @BindView(R.id.tvRangeRate)
    LinearLayout tvRangeRate;
    @BindView(R.id.tvRangeAdx)
    LinearLayout tvRangeAdx;
    @BindView(R.id.tvRangeAtr)
    LinearLayout tvRangeAtr;
    @BindView(R.id.tvValRsi)
    TextView tvValRsi;
    @BindView(R.id.tvValCci)
    TextView tvValCci;
    @BindView(R.id.tvValWilliam)
    TextView tvValWilliam;
    @BindView(R.id.tvValMoney)
    TextView tvValMoney;
    @BindView(R.id.tvValRate)
    TextView tvValRate;
    @BindView(R.id.tvValAdx)
    TextView tvValAdx;
    @BindView(R.id.tvValAtr)
    TextView tvValAtr;

    @BindView(R.id.tvBuyC)
    TextView tvBuyC;
    @BindView(R.id.tvSellC)
    TextView tvSellC;
    @BindView(R.id.tvNeutralC)
    TextView tvNeutralC;
    @BindView(R.id.progressBarS)
    ProgressBar progressBarS;

    @BindView(R.id.llM5S)
    LinearLayout llM5S;
    @BindView(R.id.llM5E)
    LinearLayout llM5E;
    @BindView(R.id.tv5DMAST)
    TextView tv5DMAST;
    @BindView(R.id.tv5DMAET)
    TextView tv5DMAET;

    @BindView(R.id.llM10S)
    LinearLayout llM10S;
    @BindView(R.id.llM10E)
    LinearLayout llM10E;
    @BindView(R.id.tv10DMAST)
    TextView tv10DMAST;
    @BindView(R.id.tv10DMAET)
    TextView tv10DMAET;

    @BindView(R.id.llM20S)
    LinearLayout llM20S;
    @BindView(R.id.llM20E)
    LinearLayout llM20E;
    @BindView(R.id.tv20DMAST)
    TextView tv20DMAST;
    @BindView(R.id.tv20DMAET)
    TextView tv20DMAET;

    @BindView(R.id.llM50S)
    LinearLayout llM50S;
    @BindView(R.id.llM50E)
    LinearLayout llM50E;
    @BindView(R.id.tv50DMAST)
    TextView tv50DMAST;
    @BindView(R.id.tv50DMAET)
    TextView tv50DMAET;

    @BindView(R.id.llM100S)
    LinearLayout llM100S;
    @BindView(R.id.llM100E)
    LinearLayout llM100E;
    @BindView(R.id.tv100DMAST)
    TextView tv100DMAST;
    @BindView(R.id.tv100DMAET)
    TextView tv100DMAET;

    @BindView(R.id.llM200S)
    LinearLayout llM200S;
    @BindView(R.id.llM200E)
    LinearLayout llM200E;
    @BindView(R.id.tv200DMAST)
    TextView tv200DMAST;
    @BindView(R.id.tv200DMAET)
    TextView tv200DMAET;

    @BindView(R.id.tvSimpleI)
    TextView tvSimpleI;
    @BindView(R.id.tvExpoI)
    TextView tvExpoI;
    @BindView(R.id.viewSimple)
    View viewSimple;
    @BindView(R.id.viewExpo)
    View viewExpo;
    @BindView(R.id.viewSwitcherI)
    ViewSwitcher viewSwitcherI;

    @BindView(R.id.viewSwitchTch)
    ViewSwitcher viewSwitchTch;
    @BindView(R.id.tvLoadTech)
    TextView tvLoadTech;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding fills every @BindView field from this view; the returned Unbinder is kept so
        // onDestroy can release the bindings.
        View view = inflater.inflate(R.layout.indicators, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Delivered on the main thread because the chain ends in view updates; events that arrive
     * while the fragment is detached are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues valObj) {
        if (getActivity() == null)
            return;
        fillPivotData(valObj);
    }

    private void fillPivotData(GetSetValues valObj) {
        try {
            // isLoad is cleared only after parseDouble succeeds, so a non-numeric price leaves it
            // true and the next event tries again.
            if (isLoad) {
                ltp = Double.parseDouble(valObj.getLtp());
                isLoad = false;
                // Any exception inside callIndicator is caught there, and isLoad is already false
                // by then, so a failed request is not retried by later events.
                callIndicator();
            }
        } catch (NumberFormatException e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callIndicator() {
        try {
            JSONArray secArray = new JSONArray();
            // The security ID is sent as the only integer element of a JSON array.
            secArray.put(Integer.parseInt(object.getSecID()));
            ESI_Master esi_master = new ESI_Master();
            // The numeric segment ID is looked up from the exchange and segment pair, then passed
            // to getTech as a string.
            int segmentID = esi_master.getSegID(object.getExch(), object.getSeg());
            // This fragment is handed over as the TechnicalI callback, so the result comes back
            // through successTech or errorTech.
            technicalP = new TechnicalP(FragIndicators.this, getActivity());
            technicalP.getTech(object.getExch(), "" + segmentID, secArray);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, object stays null and the later request fails inside
            // callIndicator's catch.
            object = (GetSetSymbol) bundle.getSerializable("object");
        }
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so price events reach this fragment only between
        // start and stop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        if (getActivity() == null)
            return;
        tvSimpleI.setOnClickListener(this);
        tvExpoI.setOnClickListener(this);

        // performClick runs onClick to set the simple tab as the initial state, which is why both
        // listeners are attached first.
        tvSimpleI.performClick();

    }

    @Override
    public void successTech(List<GetSetTech> listTech) {
        try {
            // Child 1 of this switcher holds the indicator content, and child 0 holds the loading
            // or message text used by errorTech.
            viewSwitchTch.setDisplayedChild(1);
            // Counts are zeroed so that a repeated callback replaces the tallies instead of adding
            // to them.
            buyCount = 0;
            sellCount = 0;
            neutalCount = 0;
            // Only the first entry is shown; an empty list throws here, and the exception is
            // logged by the catch after the switcher has already moved to child 1.
            GetSetTech getSetTech = listTech.get(0);
            tvValRsi.setText("" + getSetTech.getTIData().getrSI14());
            tvValCci.setText("" + getSetTech.getTIData().getcCI20());
            tvValWilliam.setText("" + getSetTech.getTIData().getwILLR14());
            tvValMoney.setText("" + getSetTech.getTIData().getmFI14());
            tvValRate.setText("" + getSetTech.getTIData().getrOC12());
            tvValAdx.setText("" + getSetTech.getTIData().getaDX14());
            tvValAtr.setText("" + getSetTech.getTIData().getaTR14());


            // indicator color set

            setIndicatorColor(tvRangeRSI, getSetTech.getTechIndicator().getrSI14());
            // Each of these six calls also adds one to a count according to the indicator's state.
            setIndicatorColor(tvRangeCCI, getSetTech.getTechIndicator().getcCI20());
            setIndicatorColor(tvRangeW, getSetTech.getTechIndicator().getwILLR14());
            setIndicatorColor(tvRangeMon, getSetTech.getTechIndicator().getmFI14());
            setIndicatorColor(tvRangeRate, getSetTech.getTechIndicator().getrOC12());
            setIndicatorColor(tvRangeAdx, getSetTech.getTechIndicator().getaDX14());

            // ATR gets the neutral colour but adds nothing to neutalCount; the extra 1 in the bar
            // and the neutral label below covers this tile.
            tvRangeAtr.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_black_fill)); // setting only neutal for ATR

            double m5S = getSetTech.getTIData().getsMA5();
            double m10S = getSetTech.getTIData().getsMA10();
            double m20S = getSetTech.getTIData().getsMA20();
            double m50S = getSetTech.getTIData().getsMA50();
            double m100S = getSetTech.getTIData().getsMA100();
            double m200S = getSetTech.getTIData().getsMA200();
            double m5E = getSetTech.getTIData().geteMA5();
            double m10E = getSetTech.getTIData().geteMA10();
            double m20E = getSetTech.getTIData().geteMA20();
            double m50E = getSetTech.getTIData().geteMA50();
            double m100E = getSetTech.getTIData().geteMA100();
            double m200E = getSetTech.getTIData().geteMA200();
            DecimalFormat decimalFormat = new DecimalFormat("#,##,###.00");

            // The raw double is concatenated as it is, so 1234.5 shows as "S: 1234.5".
            tv5DMAST.setText("S: " + m5S);
            tv10DMAST.setText("S: " + m10S);
            tv20DMAST.setText("S: " + m20S);
            tv50DMAST.setText("S: " + m50S);
            tv100DMAST.setText("S: " + m100S);
            tv200DMAST.setText("S: " + m200S);

            tv5DMAET.setText("E: " + m5E);
            tv10DMAET.setText("E: " + m10E);
            tv20DMAET.setText("E: " + m20E);
            tv50DMAET.setText("E: " + m50E);
            tv100DMAET.setText("E: " + m100E);
            tv200DMAET.setText("E: " + m200E);


            // 5 DAYS MA

            if (m5S > ltp) {
                llM5S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m5S == 0d) {
                llM5S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM5S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }
            if (m10S > ltp) {
                llM10S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m10S == 0d) {
                llM10S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM10S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }
            if (m20S > ltp) {
                llM20S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m20S == 0d) {
                llM20S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM20S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }
            if (m50S > ltp) {
                llM50S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m50S == 0d) {
                llM50S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM50S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }
            if (m100S > ltp) {
                llM100S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m100S == 0d) {
                llM100S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM100S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }
            if (m200S > ltp) {
                llM200S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m200S == 0d) {
                llM200S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM200S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }


            // Exponential averages follow the same rule as the simple ones and feed the same three
            // counts, so both tabs together make up one tally.
            if (m5E > ltp) {
                llM5E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m5E == 0d) {
                llM5E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM5E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }
            if (m10E > ltp) {
                llM10E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m10E == 0d) {
                llM10E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM10E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }
            if (m20E > ltp) {
                llM20E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m20E == 0d) {
                llM20E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM20E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }
            if (m50E > ltp) {
                llM50E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m50E == 0d) {
                llM50E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM50E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }
            if (m100E > ltp) {
                llM100E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m100E == 0d) {
                llM100E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM100E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }
            if (m200E > ltp) {
                llM200E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m200E == 0d) {
                llM200E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM200E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }


            // The bar stacks three segments: buy up to progress, neutral up to secondaryProgress,
            // and sell for the rest. With buy 10, neutral 3 and sell 5, max is 19, progress is 10
            // and secondary progress is 14, which leaves 5 for sell. When every tile is
            // classified, the maximum equals the 19 tiles, ATR included.
            progressBarS.setMax(buyCount + sellCount + neutalCount + 1);
            progressBarS.setProgress(buyCount);
            progressBarS.setSecondaryProgress(buyCount + neutalCount + 1);

            tvBuyC.setText("Buy(" + buyCount + ")");
            tvSellC.setText("Sell(" + sellCount + ")");
            // The neutral label adds the same 1 as the bar, so 3 counted neutrals display as
            // "Neutral(4)".
            tvNeutralC.setText("Neutral(" + Math.abs(neutalCount + 1) + ")");

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void errorTech() {
        // Shown in child 0 of the switcher, which replaces the indicator content.
        tvLoadTech.setText("NO DATA");
        viewSwitchTch.setDisplayedChild(0);
    }


    /**
     * Colours one indicator tile from its state string and adds to the matching count. The
     * comparison is made in lower case, so "Positive" and "POSITIVE" both match. Any other value
     * leaves both the background and the counts unchanged, and a null value throws, which the
     * catch logs.
     */
    private void setIndicatorColor(LinearLayout linearLayout, String indicatorVal) {
        try {
            switch (indicatorVal.toLowerCase()) {
                case "positive":
                    linearLayout.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_green_fill));
                    buyCount++;
                    break;
                case "negative":
                    linearLayout.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_reddark_fill));
                    sellCount++;
                    break;
                case "neutral":
                    linearLayout.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_black_fill));
                    neutalCount++;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Bindings are released here, after super; the null check covers a fragment that is
        // destroyed before onCreateView ever ran.
        super.onDestroy();
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View view) {
        // Switches between the simple tab (child 0 of viewSwitcherI) and the exponential tab
        // (child 1), and resets the counts. It sends no new request and does not redraw the bar or
        // the count labels.
        switch (view.getId()) {
            case R.id.tvSimpleI:
                buyCount = 0;
                sellCount = 0;
                neutalCount = 0;
                type = "simple";
                tvSimpleI.setSelected(true);
                tvExpoI.setSelected(false);
                viewSimple.setVisibility(View.VISIBLE);
                viewExpo.setVisibility(View.INVISIBLE);
                viewSwitcherI.setDisplayedChild(0);
                break;
            case R.id.tvExpoI:
                buyCount = 0;
                sellCount = 0;
                neutalCount = 0;
                type = "exp";
                tvExpoI.setSelected(true);
                tvSimpleI.setSelected(false);
                viewExpo.setVisibility(View.VISIBLE);
                viewSimple.setVisibility(View.INVISIBLE);
                viewSwitcherI.setDisplayedChild(1);
                break;
        }
    }
}
