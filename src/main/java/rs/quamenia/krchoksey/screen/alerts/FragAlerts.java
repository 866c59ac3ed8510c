/*
 * Shows the user's price alerts in a list and sends row actions on to other screens. When the
 * activity is created it sets the shared title and column headers, then asks AlertsP for the
 * alerts, which come back through successAlerts or one of three error callbacks. Delete is
 * confirmed and sent straight to AlertsP. Edit, buy, sell, chart and details instead store the
 * action and alert in fields and fetch full symbol details, and successSymDetail reads those
 * fields to choose the next screen. Tapping the first column header re-sorts the list in place by
 * symbol name.
 */
package rs.quamenia.krchoksey.screen.alerts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.Action;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.searchsymbol.FragSearchSub_Upstock;
import rs.quamenia.krchoksey.screen.snapquote.Chart;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Serves as the view for both the alerts presenter and the symbol-detail presenter, as the row
 * listener for the adapter, and as the click listener for the column headers and the set-alert
 * button.
 */
public class FragAlerts extends Fragment implements AlertsP.AlertsI, ILBA_Alerts.AlertI, OnClickInterface,
        SymbolDetailP.SymDetailI,View.OnClickListener {
    // True when the fragment is detached or hidden and its views should not be touched
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }
    @BindView(R.id.tvLoadAL)
    TextView tvLoadAL;
    @BindView(R.id.rvAlertsAL)
    RecyclerView rvAlertsAL;
    /**
     * Holds the view bindings made in onCreateView and is released in onDestroy.
     */
    Unbinder unbinder;

    private AlertsP alertsP;
    /**
     * Progress dialog shown while a symbol lookup runs; each symbol-detail callback dismisses it
     * and the next lookup replaces it.
     */
    private Dialog dialog;
    /**
     * Pending row action, written by searchSym and read by successSymDetail; a later lookup
     * overwrites it, so the most recent tap decides the screen.
     */
    private String action = "";
    /**
     * This fragment's own copy of the loaded alerts; sortSym reorders it in place and the adapter
     * is built on this same instance.
     */
    private ArrayList<GetSetAlerts> scripList;
    /**
     * Edited alert's formula split on '=', kept for successSymDetail, which passes element 1 on as
     * the previous price.
     */
    private String[] previousprice;
    private ILBA_Alerts adapter;
    private LinearLayout llSortSym;
    private ArrayList<GetSetSymbol> list;
    /**
     * Alert paired with the pending action, read later for its message, id and formula.
     */
    private GetSetAlerts object;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alerts_list, null);
        // Binds the annotated fields to views in this layout, and the returned Unbinder clears
        // them again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that is destroyed before its view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @BindView(R.id.llSetAlert)
    LinearLayout llSetAlert;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);

            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.notifications));
            ((Main) Objects.requireNonNull(getActivity())).enableViews(false);

            llSetAlert.setOnClickListener(this);

            llSortSym = getActivity().findViewById(R.id.llSortSym);
            // The header row is part of the activity's layout, not this fragment's, so it is found
            // through getActivity, and this fragment is passed in as the OnClickInterface that
            // receives onColClick.
            ColHeads cols = new ColHeads(getActivity().findViewById(R.id.colHeadW), 0, this);
            getActivity().findViewById(R.id.colHeadW).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
            getActivity().findViewById(R.id.colHeadW).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);

            cols.setHeaderText(0, getString(R.string.scrips));
            cols.setHeaderText(1, getString(R.string.condition));
            cols.setHeaderText(2, getString(R.string.status));

            // Width ratios for the three columns, 3.5 : 3.5 : 3.0 out of a total of 10.
            cols.setRatio(3.5f, 3.5f, 3.0f);

            alertsP = new AlertsP(getActivity(), this);
            // Results come back through successAlerts, or through errorAlerts, paramAlertsError or
            // internetAlertsError.
            alertsP.getAlerts();

        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successAlerts(List<GetSetAlerts> alertsList) {
        // The callback can arrive after the fragment has left the screen, and touching the views
        // is skipped in that case.
        if (isNotVisible()) {
            return;
        }
        rvAlertsAL.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Copies into a new ArrayList so that sorting here never reorders the list the presenter
        // handed over.
        scripList = new ArrayList<>(alertsList);
        adapter = new ILBA_Alerts(scripList, (getActivity()), this);
        rvAlertsAL.setAdapter(adapter);
        tvLoadAL.setVisibility(View.GONE);
    }

    /**
     * Each alerts error callback maps to one showError option: 1 for a general error, 2 for a
     * parameter error, 3 for an internet error.
     */
    @Override
    public void errorAlerts() {
        try {
            showError(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void paramAlertsError() {
        try {
            showError(2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void internetAlertsError() {
        try {
            showError(3);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendObject(final GetSetAlerts object, String action) {
        try {
            // Switching on a null action string throws a NullPointerException, and the catch below
            // reports it.
            switch (action) {
                case "edit":
                    // For a formula such as "LTP=120" this gives ["LTP", "120"], and "120" later
                    // becomes the previous price; a formula with no '=' has no element 1, so
                    // successSymDetail throws and its catch reports it.
                    previousprice = object.getFormula().split("=");
                    searchSym(object, action);
                    break;
                case "delete":
                    AlertDialog.Builder builder = new StatUI(getActivity()).createTwoBtnDialog(true, "Do you want to delete this Alert ?", "Yes", "No");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Uses FragAlerts.this, because inside the listener this refers to the
                            // anonymous class; a fresh AlertsP is created at confirmation time.
                            alertsP = new AlertsP(getActivity(), FragAlerts.this);
                            alertsP.deleteAlert(object.getAlertID());
                        }
                    });
                    builder.create().show();
                    break;
                case "buy":
                    // Buy, sell, chart and details all share the lookup, and the stored action
                    // string picks the destination once the details arrive.
                    searchSym(object, action);
                    break;
                case "sell":
                    searchSym(object, action);
                    break;
                case "chart":
                    searchSym(object, action);
                    break;
                case "details":
                    searchSym(object, action);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    private void showError(int option) {
        try {
            if (isNotVisible()) {
                return;
            }
            // An unknown option leaves the previous text in place but still makes the label
            // visible.
            switch (option) {
                case 1:
                    tvLoadAL.setText(getActivity().getString(R.string.alertsError));
                    break;
                case 2:
                    tvLoadAL.setText(getActivity().getString(R.string.paramError));
                    break;
                case 3:
                    tvLoadAL.setText(getActivity().getString(R.string.internet_Error));
                    break;
                default:
                    break;
            }
            tvLoadAL.setVisibility(View.VISIBLE);
            return;
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Resolves the alert's exchange and segment ids, builds a scrip request and sends it through
     * SymbolDetailP; the outcome arrives in successSymDetail or in one of the three symbol-detail
     * error callbacks.
     */
    private void searchSym(GetSetAlerts object, String action) {
        try {
            // Stored before the request is sent so the callback can tell what to do with the
            // result.
            this.action = action;
            this.object = object;
            ESI_Master master = new ESI_Master();
            int eID = master.getExchID(object.getExchID());
            int sID = master.getSegIDSMC(object.getExchID(), object.getInst());

            String scrip = new RequestObj().createScriptObject(eID, sID, object.getScripID());
            String[] reqHeader = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, scrip, Service.getScripData());

            // Closes any earlier progress dialog so only one stays on screen when rows are tapped
            // in quick succession.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            SymbolDetailP symbolDetailP = new SymbolDetailP(this, getActivity());
            // Only element 1 of the built header array is sent as the request data.
            symbolDetailP.getSymDetails(Service.analyticUrl, reqHeader[1]);

        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Option 0 sorts by symbol name ascending and option 1 descending. Any other value keeps the
     * list order. Rows are rebuilt through a name-to-indices map.
     */
    private void sortSym(int option) {
        try {
            if (scripList != null) {
                String[] sym = new String[scripList.size()];
                // Maps each name to every position that holds it, so each duplicate name still
                // gets its own row back.
                HashMap<String, List<Integer>> hash = new HashMap<>();
                for (int i = 0; i < scripList.size(); i++) {
                    sym[i] = scripList.get(i).getSymbolName();
                    if (!hash.containsKey(sym[i])) {
                        hash.put(sym[i], new ArrayList<Integer>());
                    }
                    hash.get(sym[i]).add(i);
                }
                switch (option) {
                    case 0:
                        Arrays.sort(sym);
                        break;
                    case 1:
                        Arrays.sort(sym);
                        // Arrays.asList is backed by sym, so reversing the list reverses the
                        // array; toArray then copies it in that order.
                        List<String> symList = Arrays.asList(sym);
                        Collections.reverse(symList);
                        sym = symList.toArray(new String[0]);
                        break;
                }
                ArrayList<GetSetAlerts> sortSymAlerts = new ArrayList<>();
                for (int j = 0; j < sym.length; j++) {
                    // remove(0) takes the lowest unused index for a name, so equal names keep
                    // their original relative order. Example: names [B, A, B] give B->[0,2] and
                    // A->[1]; ascending [A, B, B] yields rows 1, 0, 2 and descending [B, B, A]
                    // yields 0, 2, 1.
                    int index = hash.get(sym[j]).remove(0);
                    sortSymAlerts.add(scripList.get(index));
                }
                // Clears and refills the same list instance rather than replacing it, so any
                // holder of that reference sees the new order.
                scripList.clear();
                scripList.addAll(sortSymAlerts);
                notifyAdapter();
            } else {
                Log.e("a", "List Null");
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Builds the adapter if none exists yet; otherwise passes the reordered list to
     * dataSetChanged.
     */
    private void notifyAdapter() {
        try {
            if (adapter == null) {
                adapter = new ILBA_Alerts(scripList, getActivity(), this);
                rvAlertsAL.setAdapter(adapter);
            } else {
                adapter.dataSetChanged(scripList);
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Dismisses the progress dialog and then dispatches on the action stored by searchSym, using
     * the alert object and previousprice stored together with it.
     */
    @Override
    public void successSymDetail(GetSetSymbol getSetSymbol) {
        try {
            if (isNotVisible()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (action) {
                case "edit":
                    Bundle bundle = new Bundle();
                    FragEditAlert fragEditAlert = new FragEditAlert();
                    bundle.putSerializable("object", getSetSymbol);
                    bundle.putSerializable("previousPrice", previousprice[1]);
                    bundle.putSerializable("message", object.getMsg());
                    bundle.putSerializable("alertID", object.getAlertID());
                    bundle.putSerializable("formula", object.getFormula());
                    fragEditAlert.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragEditAlert).addToBackStack("FragEditAlert").commit();
                    // executePendingTransactions applies the replace immediately instead of on a
                    // later main-loop pass.
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case "delete":
                    new Action().action(getSetSymbol, action, getActivity(), "");
                    break;
                case "buy":
                    ((Main) getActivity()).gotoPlaceOrder(getSetSymbol, "BUY");
                    break;
                case "sell":
                    ((Main) getActivity()).gotoPlaceOrder(getSetSymbol, "SELL");
                    break;
                case "details":
                    ((Main) getActivity()).gotoSnapQuote(getSetSymbol);
                    break;
                case "chart":
                    Intent chart = new Intent(getActivity(), Chart.class);
                    // The chart screen receives both the JSON description from sendData and the
                    // symbol object itself.
                    chart.putExtra("data", sendData(getSetSymbol));
                    chart.putExtra("object", getSetSymbol);
                    startActivity(chart);
                    break;
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Builds the JSON that is passed to the chart screen; if a put throws partway, the keys added
     * so far are kept and the error is only printed, so the result can be partial.
     */
    private String sendData(GetSetSymbol object) {
        JSONObject mJsonData = new JSONObject();
        try {
            ESI_Master esi_master = new ESI_Master();
            int exchgID = esi_master.getExchID(object.getExch());
            int segmentID = esi_master.getSegID(object.getExch(), object.getSeg());

            mJsonData.put("eid", exchgID);
            mJsonData.put("sid", segmentID);
            mJsonData.put("exch", object.getExch());
            mJsonData.put("seg", object.getSeg());
            mJsonData.put("inst", object.getInst());
            mJsonData.put("expCode", object.getExpCode());
            mJsonData.put("optnType", object.getOptnType());
            mJsonData.put("strkPrc", object.getStrkPrc());
            mJsonData.put("src", "A");
            mJsonData.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            mJsonData.put("Series", object.getSeries());
            mJsonData.put("symbol", object.getUnderlying());
            mJsonData.put("secID", object.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mJsonData.toString();
    }

    /**
     * Each symbol-detail error only closes the progress dialog; no message is shown, and the
     * stored action stays until the next lookup overwrites it.
     */
    @Override
    public void errorSymDetail() {
        if (isNotVisible()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void paramErrorSymDetail() {
        try {
            if (isNotVisible()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void internetErrorSymDetail() {
        try {
            if (isNotVisible()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onColClick(int col, boolean asc) {
        // Only the symbol column (0) sorts, with asc true mapping to sortSym option 0 and false to
        // option 1; taps on columns 1 and 2 do nothing.
        switch (col) {
            case 0:
                try {
                    if (asc) {
                        sortSym(0);
                    } else {
                        sortSym(1);
                    }
                } catch (Exception ex) {
                    try {
                        Crashlytics.logException(ex);
                    } catch (Exception ex1) {
                        StatMethod.sendCrashlytics(ex1);
                    }
                }
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // The set-alert button opens the symbol search with from set to "alert", and adds
                // it to the back stack so Back returns to this list.
                case R.id.llSetAlert:
                    Bundle bundle = new Bundle();
                    FragSearchSub_Upstock fragment = new FragSearchSub_Upstock();
                    bundle.putString("from", "alert");
                    fragment.setArguments(bundle);

                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment).addToBackStack("FragSearchSub_Upstock").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();

                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }
}
