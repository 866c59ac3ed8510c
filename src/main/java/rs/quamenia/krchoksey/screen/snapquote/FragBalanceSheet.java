/*
 * Shows a consolidated or standalone statement for one symbol, as a balance sheet or a profit and
 * loss table chosen by the "fragmentName" argument. A two-item spinner drives it: each selection
 * asks the PnLP presenter for data and switches the ViewSwitcher to child 0 with a loading
 * message. The presenter answers through the PnLI callbacks in this class. A success callback
 * fills the shared list view with a matching adapter and switches to child 1. An error callback
 * puts a message on child 0 instead.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragBalanceSheet extends Fragment implements PnLP.PnLI {

    /**
     * Created on the first spinner selection and reused after that, with this fragment as the
     * callback target, so every request and reply goes through this one instance.
     */
    private PnLP presenter;
    @BindView(R.id.spBal)
    Spinner spBal;
    @BindView(R.id.lvStandAloneF)
    ListView lvStandAloneF;
    @BindView(R.id.tvDateSF)
    TextView tvDateSF;
    @BindView(R.id.tvCurYrs)
    TextView tvCurYrs;
    @BindView(R.id.tvBefYrs)
    TextView tvBefYrs;
    @BindView(R.id.tvLoadSF)
    TextView tvLoadSF;
    @BindView(R.id.llHeaderCol)
    LinearLayout llHeaderCol;
    @BindView(R.id.llKeyHeadF)
    LinearLayout llKeyHeadF;
    @BindView(R.id.vwBalance)
    ViewSwitcher vwBalance;
    /**
     * Set in onCreateView and released in onDestroy; the bound view fields are only usable between
     * those two points.
     */
    Unbinder unbinder;
    private GetSetSymbol symbol;
    /**
     * Only "BalanceSheet" and "ProfitLoss", compared ignoring case, make a selection load
     * anything. Any other value still shows the loading text, but no request is made.
     */
    private String fragmentName = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.balance_sheet, null);
        // Fills every @BindView field through FragBalanceSheet_ViewBinding; until this runs the
        // fields are null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Guards the case where onCreateView never ran, so no binding exists to release.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments init is skipped, so the spinner gets no adapter and no data is ever
        // requested.
        if (getArguments() == null) return;
        symbol = (GetSetSymbol) getArguments().getSerializable("object");
        fragmentName = getArguments().getString("fragmentName");
        init();
    }

    private void init() {
        try {
            if (getActivity() == null) return;
            // The listener matches items by their lower-cased text, so renaming these strings
            // would stop the switch cases from matching; "Consolidated" sits at position 0.
            ArrayList<String> splist = new ArrayList<>();
            splist.add("Consolidated");
            splist.add("Standalone");
            ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list_arr_yellow, splist);
            aa.setDropDownViewResource(R.layout.splist_yello);
            spBal.setAdapter(aa);
            spBal.setTag(0);
            // Setting the adapter selects position 0, so the listener normally fires once for
            // "Consolidated" after layout without any user touch. Each later selection issues a
            // fresh request.
            spBal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (getActivity() == null) return;
                        String val = parent.getSelectedItem().toString();
                        if (presenter == null) {
                            presenter = new PnLP(FragBalanceSheet.this, getActivity());
                        }
                        // Lower-casing the label lets "Consolidated" match the case
                        // "consolidated".
                        switch (val.toLowerCase()) {
                            case "consolidated":
                                // Balance sheet requests show the header column row, while profit
                                // and loss requests show the key header row; only one of the two
                                // is visible at a time.
                                if (fragmentName.equalsIgnoreCase("BalanceSheet")) {
                                    presenter.getConsolidatedBal(symbol, 3031);
                                    llHeaderCol.setVisibility(View.VISIBLE);
                                    llKeyHeadF.setVisibility(View.GONE);
                                } else if (fragmentName.equalsIgnoreCase("ProfitLoss")) {
                                    presenter.getConsolited(symbol, 3003, true);
                                    llKeyHeadF.setVisibility(View.VISIBLE);
                                    llHeaderCol.setVisibility(View.GONE);
                                }
                                break;
                            case "standalone":
                                if (fragmentName.equalsIgnoreCase("BalanceSheet")) {
                                    presenter.getStandaloneBal(symbol, 3030);
                                    llHeaderCol.setVisibility(View.VISIBLE);
                                    llKeyHeadF.setVisibility(View.GONE);
                                } else if (fragmentName.equalsIgnoreCase("ProfitLoss")) {
                                    presenter.getStandalone(symbol, 3002, false);
                                    llKeyHeadF.setVisibility(View.VISIBLE);
                                    llHeaderCol.setVisibility(View.GONE);
                                }
                                break;
                        }
                        // Runs after the request is issued, even when fragmentName matched
                        // nothing. Child 0 then shows the loading text until a callback replaces
                        // it.
                        tvLoadSF.setText(getString(R.string.stdLoad));
                        vwBalance.setDisplayedChild(0);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch(Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void successStandalone(JSONArray[] arrayList, List<GetSetStandalone> profitList, String year, int len) {
        try {
            tvCurYrs.setText("Mar " + year);
            // A non-numeric year throws here and is reported by the catch below. In that case the
            // current-year label is already set, the list keeps its old adapter, and child 0 keeps
            // showing the loading text.
            int yr = Integer.parseInt(year);
            tvBefYrs.setText("Mar " + (yr - 1));
            // The adapter gets the list view itself, the row count len and the raw JSON arrays
            // together with the parsed rows.
            ILBA_Standalone adapter = new ILBA_Standalone(getActivity(), profitList, lvStandAloneF, len, arrayList);
            lvStandAloneF.setAdapter(adapter);
            // Sizes the list from its child rows, with 350 passed through, before the list becomes
            // visible.
            StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
            vwBalance.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successConsolited(JSONArray[] arrayList, List<GetSetConsolited> consolited, String date, int len) {
        try {
            tvDateSF.setText(date);
            ILBA_Consolited adapter = new ILBA_Consolited(getActivity(), consolited, lvStandAloneF, len, arrayList);
            lvStandAloneF.setAdapter(adapter);
            StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
            vwBalance.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successStandaloneBal(JSONArray[] arrayList, List<GetSetBalanceSheet> list, String year, int len) {
        try {
            tvCurYrs.setText("Mar " + year);
            int yr = Integer.parseInt(year);
            tvBefYrs.setText("Mar " + (yr - 1));
            // The standalone balance adapter is given true as its last argument, while the
            // consolidated one below gets false.
            ILBA_StandaloneBal adapter = new ILBA_StandaloneBal(getActivity(), list, lvStandAloneF, len, arrayList, true);
            lvStandAloneF.setAdapter(adapter);
            StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
            vwBalance.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successConsolidatedBal(JSONArray[] arrayList, List<GetSetBalanceSheet> list, String year, int len) {
        try {
            tvCurYrs.setText("Mar " + year);
            int yr = Integer.parseInt(year);
            tvBefYrs.setText("Mar " + (yr - 1));
            ILBA_ConsolidatedBal adapter = new ILBA_ConsolidatedBal(getActivity(), list, lvStandAloneF, len, arrayList, false);
            lvStandAloneF.setAdapter(adapter);
            StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
            vwBalance.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorStandalone() {
        try {
            tvLoadSF.setText(getString(R.string.stdErrMsg));
            vwBalance.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorConsolited() {
        try {
            tvLoadSF.setText(getString(R.string.stdErrMsg));
            vwBalance.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try {
            tvLoadSF.setText(getString(R.string.paramError));
            vwBalance.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetError() {
        try {
            tvLoadSF.setText(getString(R.string.internet_Error));
            vwBalance.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
