/*
 * Shows multi-year financial ratios for one symbol in a sectioned list. After the activity is
 * created, it reads the symbol from the fragment arguments and fetches that symbol's yearly
 * fundamentals from the application object. It labels the header with the year of the latest year
 * end. It then picks section headings and row-label arrays by sector code, turns each ratio into a
 * JSON array of year and value pairs, and hands the headings, raw list and arrays to one of two
 * adapters for the HeaderListView. When the list is empty, a no-data message is shown instead.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.HeaderListView;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

/**
 * Has a public no-argument constructor, which the framework needs to re-create the fragment. Its
 * input comes only through the arguments bundle, under the key "object".
 */
public class FragKeyRatios extends Fragment {
    /**
     * Bound by ButterKnife in onCreateView. These fields are null before that call and must not be
     * read earlier.
     */
    @BindView(R.id.hlvListKeyRatio)
    HeaderListView hlvListSF;

    @BindView(R.id.tvDateSF)
    TextView tvDateSF;
    @BindView(R.id.tvLoadKeyRatio)
    TextView tvLoadKeyRatio;
    /**
     * Symbol taken from the arguments. Its key selects the cached fundamentals, and its instrument
     * type is compared against "Curr".
     */
    private GetSetSymbol object;
    private SnapQuoteP snapQuoteP;
    /**
     * Yearly fundamentals for the symbol, as returned by the application object. Index 0 supplies
     * the sector code, and the list is walked from its last index to its first when chart data is
     * built.
     */
    private ArrayList<GetSetOverviewFundamental> list;
    private Unbinder unbinder;

    public FragKeyRatios() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.key_ratios, null);
        // Binding must follow inflation, since it fills the @BindView fields from this view. The
        // returned Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the fragment stops here. Nothing is read, and the list and loading
        // text stay as the layout defines them.
        if (getArguments() == null) {
            return;
        }
        // The argument must be a GetSetSymbol stored as a Serializable. Any other type fails the
        // cast with ClassCastException.
        object = (GetSetSymbol) getArguments().getSerializable("object");
        // Sets the inner ListView's id to -1, the value of View.NO_ID, before init() attaches an
        // adapter.
        hlvListSF.getListView().setId(-1);
        init();
    }


    private void init() {
        // The method returns early when the fragment has no activity or no view yet, and
        // nothing calls init() again from this class.
        if (hasNoView()) {
            return;
        }

        // Reads shared state on the application object, keyed by the symbol's key. This fragment
        // does no loading of its own, so the data must already be there when the activity is
        // created.
        list = ((MyApplication) getActivity().getApplication())
                .getFundMap(object.getKey());

        // An empty list shows the no-data text and leaves the list without an adapter. The header
        // year is not set in this case.
        if (list.size() == 0) {
            tvLoadKeyRatio.setText(getString(R.string.looks_like_no_data));
            tvLoadKeyRatio.setVisibility(View.VISIBLE);
            return;
        }

        DecimalFormat df;
        df = new DecimalFormat("#,##,##0.00");
        // Only this last assignment is used below. Every value is formatted with at least one
        // integer digit, exactly two decimals and no grouping; for example, 1234.5 becomes
        // "1234.50".
        df = new DecimalFormat("#0.00");

        if (object.getInst().equalsIgnoreCase("Curr")) {
            new DecimalFormat("#,##,##0.0000");
        }

        // LinkedHashMap keeps insertion order, so sections appear in the order their headings are
        // added. Each heading maps to the string array holding that section's row labels.
        LinkedHashMap<String, String[]> map = new LinkedHashMap<>();
        ArrayList<String> arrValHeads = new ArrayList<>();

        // The sector code of the first entry decides the layout for all years. It must be a
        // parsable integer string, or Integer.parseInt throws NumberFormatException, which nothing
        // here catches. Code 6 gives four sections; any other code gives five.
        if (Integer.parseInt(list.get(0).getsECTORCODE()) == 6) {
            arrValHeads.add("Margin Ratios (%)");
            arrValHeads.add("Growth Ratios (%)");
            arrValHeads.add("Provision (x)");
            arrValHeads.add("Growth (%)");

            String[] arrValMarginRatios = getResources().getStringArray(R.array.marginRatioArrB);
            String[] arrValGrowthRatios = getResources().getStringArray(R.array.growthRatio);
            String[] arrValGProvision = getResources().getStringArray(R.array.provision);
            String[] arrValdGrowth = getResources().getStringArray(R.array.growth);

            map.put(arrValHeads.get(0), arrValMarginRatios);
            map.put(arrValHeads.get(1), arrValGrowthRatios);
            map.put(arrValHeads.get(2), arrValGProvision);
            map.put(arrValHeads.get(3), arrValdGrowth);
        } else {
            arrValHeads.add("Key Financial Ratios (x)");
            arrValHeads.add("Return Ratios (%)");
            arrValHeads.add("Turnover Ratios (x)");
            arrValHeads.add("Profitability Ratios (%)");
            arrValHeads.add("Growth (%)");

            String[] arrValKeyFinRatio = getResources().getStringArray(R.array.keyFinRatio);
            String[] arrValReturnRatio = getResources().getStringArray(R.array.returnRatioArr);
            String[] arrValTurnOverRatio = getResources().getStringArray(R.array.turnOverRatioArr);
            String[] arrValProfitabilityRatio = getResources().getStringArray(R.array.profitabilityRatio);
            String[] arrValdGrowth = getResources().getStringArray(R.array.growth);

            map.put(arrValHeads.get(0), arrValKeyFinRatio);
            map.put(arrValHeads.get(1), arrValReturnRatio);
            map.put(arrValHeads.get(2), arrValTurnOverRatio);
            map.put(arrValHeads.get(3), arrValProfitabilityRatio);
            map.put(arrValHeads.get(4), arrValdGrowth);
        }

        GetSetOverviewFundamental latestFund = new GetSetOverviewFundamental();


        // find the most recent year end
        int latestYearEnd = 0;
        for (int i = 0; i < list.size(); i++) {
            // yrEnd must also parse as an integer. Values are compared numerically, which orders
            // them correctly as long as each has the same yyyyMM shape.
            int yearEnd = Integer.parseInt(list.get(i).getYrEnd());

            // Strict greater-than keeps the first entry on a tie. For yrEnd values 202203, 202403
            // and 202303, the loop ends with latestYearEnd at 202403.
            if (yearEnd > latestYearEnd) {
                latestFund = list.get(i);
                latestYearEnd = yearEnd;
            }

        }

        // yrEnd is read as year plus month, e.g. 202403 is shown as "2024". If latestYearEnd stays 0,
        // parsing fails, the exception is only logged, and the date text is left unchanged.
        SimpleDateFormat inputformat1 = new SimpleDateFormat("yyyyMM");
        Date endDate;
        try {
            endDate = inputformat1.parse(String.valueOf(latestYearEnd));
            SimpleDateFormat outputformat1 = new SimpleDateFormat("yyyy");
            String year = outputformat1.format(endDate);


            tvDateSF.setText(year);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The branch is chosen by section count, not by sector code directly: four sections means
        // the code-6 headings above, and five means the rest. Adding or removing a heading in
        // either set changes which adapter is used.
        if (map.size() == 4) {

            // Array of objects which was grouped with keys
            JSONArray jsonNII = new JSONArray();
            JSONArray jsonPGNPA = new JSONArray();
            JSONArray jsonPNNPA = new JSONArray();
            JSONArray jsonProfit = new JSONArray();
            JSONArray jsonCrDR = new JSONArray();
            JSONArray jsonLLP = new JSONArray();
            JSONArray jsonOP = new JSONArray();
            JSONArray jsonSTO = new JSONArray();
            JSONArray jsonEG = new JSONArray();
            JSONArray jsonNP = new JSONArray();


            // Walks the list from its last index to its first, so each JSON array holds years in
            // reverse of the list's order. For a list of years 2024, 2023, 2022, the arrays read
            // 2022, 2023, 2024.
            for (int i = list.size() - 1; i >= 0; i--) {
                GetSetOverviewFundamental yearFund = list.get(i);

                try {
                    JSONObject NII = new JSONObject();
                    // Every entry has the same shape: "letter" holds the year as returned by
                    // getYear(), and "frequency" holds the value as text formatted by df.
                    NII.put("letter", yearFund.getYear());
                    NII.put("frequency", df.format(yearFund.getnIM()));
                    jsonNII.put(NII);


                    JSONObject PGNPA = new JSONObject();
                    PGNPA.put("letter", yearFund.getYear());
                    PGNPA.put("frequency", df.format(yearFund.getpGNPA()));
                    jsonPGNPA.put(PGNPA);
                    JSONObject PNNPA = new JSONObject();
                    PNNPA.put("letter", yearFund.getYear());
                    PNNPA.put("frequency", df.format(yearFund.getpNNPA()));
                    jsonPNNPA.put(PNNPA);

                    JSONObject Profit = new JSONObject();
                    Profit.put("letter", yearFund.getYear());
                    Profit.put("frequency", df.format(yearFund.getProfit()));
                    jsonProfit.put(Profit);
                    JSONObject CrDR = new JSONObject();
                    CrDR.put("letter", yearFund.getYear());
                    CrDR.put("frequency", df.format(yearFund.getCrDR()));
                    jsonCrDR.put(CrDR);
                    JSONObject LLP = new JSONObject();
                    LLP.put("letter", yearFund.getYear());
                    LLP.put("frequency", df.format(yearFund.getlLP()));
                    jsonLLP.put(LLP);
                    JSONObject OP = new JSONObject();
                    OP.put("letter", yearFund.getYear());
                    OP.put("frequency", df.format(yearFund.getoP()));
                    jsonOP.put(OP);
                    JSONObject STO = new JSONObject();
                    STO.put("letter", yearFund.getYear());
                    STO.put("frequency", df.format(yearFund.getsTO()));
                    jsonSTO.put(STO);
                    JSONObject EG = new JSONObject();
                    EG.put("letter", yearFund.getYear());
                    EG.put("frequency", df.format(yearFund.geteG()));
                    jsonEG.put(EG);
                    JSONObject NP = new JSONObject();
                    NP.put("letter", yearFund.getYear());
                    NP.put("frequency", df.format(yearFund.getnP()));
                    jsonNP.put(NP);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Ten arrays passed by position, so reordering them changes which ratio the adapter
            // finds at each index.
            JSONArray[] bankArrays = {jsonNII, jsonPGNPA, jsonPNNPA, jsonProfit, jsonCrDR, jsonLLP, jsonOP, jsonSTO, jsonEG, jsonNP};

            // The adapter receives the section map, the raw yearly list and the chart arrays
            // together.
            ILBA_FundamentalBank adp = new ILBA_FundamentalBank(getActivity(), map, list, bankArrays);
            hlvListSF.setAdapter(adp);
        } else {
            // Array of objects which was grouped with keys
            JSONArray DebtEQRatio = new JSONArray();
            JSONArray LTDEQ = new JSONArray();
            JSONArray CrRatio = new JSONArray();
            JSONArray PayOut = new JSONArray();
            JSONArray RetCMPer = new JSONArray();
            JSONArray RetNWPer = new JSONArray();
            JSONArray FxdAssets = new JSONArray();
            JSONArray Inv = new JSONArray();

            JSONArray Debtors = new JSONArray();
            JSONArray TotTO = new JSONArray();
            JSONArray DoubleCoverRatio = new JSONArray();
            JSONArray OpPftMrginPer = new JSONArray();
            JSONArray ProfitBfrdouble = new JSONArray();
            JSONArray GrossPMPer = new JSONArray();
            JSONArray CashPMPer = new JSONArray();
            JSONArray AdNPMPer = new JSONArray();

            JSONArray sTO = new JSONArray();
            JSONArray eG = new JSONArray();
            JSONArray nP = new JSONArray();


            // Same reverse walk and entry shape as the four-section branch, over nineteen ratios.
            // The last three use getsTO(), geteG() and getnP(), the same getters as the last three
            // bank arrays.
            for (int i = list.size() - 1; i >= 0; i--) {
                GetSetOverviewFundamental yearFund = list.get(i);
                try {
                    JSONObject debtEQRatio = new JSONObject();
                    debtEQRatio.put("letter", yearFund.getYear());
                    debtEQRatio.put("frequency", df.format(yearFund.getDebtEQRatio()));
                    DebtEQRatio.put(debtEQRatio);
                    JSONObject lTDEQ = new JSONObject();
                    lTDEQ.put("letter", yearFund.getYear());
                    lTDEQ.put("frequency", df.format(yearFund.getlTDEQ()));
                    LTDEQ.put(lTDEQ);
                    JSONObject crRatio = new JSONObject();
                    crRatio.put("letter", yearFund.getYear());
                    crRatio.put("frequency", df.format(yearFund.getCrRatio()));
                    CrRatio.put(crRatio);
                    JSONObject payOut = new JSONObject();
                    payOut.put("letter", yearFund.getYear());
                    payOut.put("frequency", df.format(yearFund.getPayOut()));
                    PayOut.put(payOut);
                    JSONObject retCMPer = new JSONObject();
                    retCMPer.put("letter", yearFund.getYear());
                    retCMPer.put("frequency", df.format(yearFund.getRetCMPer()));
                    RetCMPer.put(retCMPer);
                    JSONObject retNWPer = new JSONObject();
                    retNWPer.put("letter", yearFund.getYear());
                    retNWPer.put("frequency", df.format(yearFund.getRetNWPer()));
                    RetNWPer.put(retNWPer);
                    JSONObject fxdAssets = new JSONObject();
                    fxdAssets.put("letter", yearFund.getYear());
                    fxdAssets.put("frequency", df.format(yearFund.getFxdAssets()));
                    FxdAssets.put(fxdAssets);
                    JSONObject inv = new JSONObject();
                    inv.put("letter", yearFund.getYear());
                    inv.put("frequency", df.format(yearFund.getInv()));
                    Inv.put(inv);

                    JSONObject debtors = new JSONObject();
                    debtors.put("letter", yearFund.getYear());
                    debtors.put("frequency", df.format(yearFund.getDebtors()));
                    Debtors.put(debtors);
                    JSONObject totTO = new JSONObject();
                    totTO.put("letter", yearFund.getYear());
                    totTO.put("frequency", df.format(yearFund.getTotTO()));
                    TotTO.put(totTO);
                    JSONObject doubleCoverRatio = new JSONObject();
                    doubleCoverRatio.put("letter", yearFund.getYear());
                    doubleCoverRatio.put("frequency", df.format(yearFund.getDoubleCoverRatio()));
                    DoubleCoverRatio.put(doubleCoverRatio);
                    JSONObject opPftMrginPer = new JSONObject();
                    opPftMrginPer.put("letter", yearFund.getYear());
                    opPftMrginPer.put("frequency", df.format(yearFund.getOpPftMrginPer()));
                    OpPftMrginPer.put(opPftMrginPer);
                    JSONObject profitBfrdouble = new JSONObject();
                    profitBfrdouble.put("letter", yearFund.getYear());
                    profitBfrdouble.put("frequency", df.format(yearFund.getProfitBfrdouble()));
                    ProfitBfrdouble.put(profitBfrdouble);
                    JSONObject grossPMPer = new JSONObject();
                    grossPMPer.put("letter", yearFund.getYear());
                    grossPMPer.put("frequency", df.format(yearFund.getGrossPMPer()));
                    GrossPMPer.put(grossPMPer);
                    JSONObject cashPMPer = new JSONObject();
                    cashPMPer.put("letter", yearFund.getYear());
                    cashPMPer.put("frequency", df.format(yearFund.getCashPMPer()));
                    CashPMPer.put(cashPMPer);
                    JSONObject adNPMPer = new JSONObject();
                    adNPMPer.put("letter", yearFund.getYear());
                    adNPMPer.put("frequency", df.format(yearFund.getAdNPMPer()));
                    AdNPMPer.put(adNPMPer);
                    JSONObject sTO1 = new JSONObject();
                    sTO1.put("letter", yearFund.getYear());
                    sTO1.put("frequency", df.format(yearFund.getsTO()));
                    sTO.put(sTO1);
                    JSONObject eG1 = new JSONObject();
                    eG1.put("letter", yearFund.getYear());
                    eG1.put("frequency", df.format(yearFund.geteG()));
                    eG.put(eG1);
                    JSONObject nP1 = new JSONObject();
                    nP1.put("letter", yearFund.getYear());
                    nP1.put("frequency", df.format(yearFund.getnP()));
                    nP.put(nP1);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Nineteen arrays passed by position to ILBA_SEFundamental, the same way the bank
            // branch passes its ten.
            JSONArray[] companyArrays = {DebtEQRatio, LTDEQ, CrRatio, PayOut, RetCMPer, RetNWPer, FxdAssets, Inv, Debtors, TotTO, DoubleCoverRatio, OpPftMrginPer, ProfitBfrdouble, GrossPMPer, CashPMPer, AdNPMPer, sTO, eG, nP};

            ILBA_SEFundamental adp = new ILBA_SEFundamental(getActivity(), map, list, companyArrays);
            hlvListSF.setAdapter(adp);
        }

        // Reached only on the non-empty path, after an adapter is set, so the loading text is
        // hidden once rows exist.
        tvLoadKeyRatio.setVisibility(View.GONE);
    }


    /**
     * Returns true when init() must not run, meaning there is no activity or the fragment has no
     * view.
     */
    private boolean hasNoView() {
        // getView() is non-null only after onCreateView has returned and until the view is
        // destroyed, while getActivity() is null whenever the fragment is detached. Either check
        // alone would miss one of these states.
        return getActivity() == null || getView() == null;
    }
}
