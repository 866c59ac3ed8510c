/*
 * Lets the user search option symbols and then opens a calculation screen for the chosen contract.
 * Typing in the autocomplete field runs a network search on the filter's background thread, keyed
 * by exchange (fixed to NSE) and the instrument type picked from a popup. The search posts its
 * results to a separate list on the UI thread. Tapping a result arrives here as an
 * "optionCalculate" broadcast carrying the row position. That broadcast triggers a second request
 * for that name's contracts, whose first contract and strike list go to FragOptionCalculation. The
 * receiver is only registered between onResume and onPause, so selections are handled only while
 * the fragment is resumed.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.searchsymbol.GetSetSS;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * The fragment is its own click listener for the views that init registers, and onClick dispatches
 * on the clicked view's id.
 */
public class FragOptionCalculator extends Fragment implements View.OnClickListener {
    private EditText etSpotPriceOC, etDividendRateOC, etVoltilityOC, etInterestOC, etMaturityOC;
    private Spinner spStrikePriceOC;
    private RelativeLayout ivDropDwon, flSearch;
    private TextView tvLoad, tvExch, tvInst;
    private ListPopupWindow instWindow;
    private ImageView imgclearSetting;
    private ViewSwitcher viewSwitcher;
    private AutoCompleteTextView ACTV;
    /**
     * Holds a copy of the contracts returned by the most recent contract fetch in the broadcast
     * receiver.
     */
    private ArrayList<GetSetSymbol> mainList;
    private RelativeLayout ivDropDownExch;

    /**
     * inst and exch are the current instrument type and exchange, and both requests turn them into
     * ids through ESI_Master; strikePrice is only written by setStrikePrice.
     */
    private String inst, exch, strikePrice;
    private ListView listView;
    private EditText etSearch;
    /**
     * Bound to listView by notifyAdapter; setting it to null forces the next result set to build
     * and bind a new ILBA_OC.
     */
    private ILBA_OC adapter;

    /**
     * Trimmed copies of the five inputs, filled by validate before it checks them.
     */
    String edSpotPriceOC, edDividendRateOC, edVoltilityOC, edInterestOC, edMaturityOC;

    /**
     * Together with from, maps the cursor column "symbol_name" onto text1 of each auto_popup row.
     */
    static final int[] to = new int[]{android.R.id.text1};
    static final String[] from = new String[]{"symbol_name"};
    private String TAG = "screen.FragOptionCalculator";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.option_calculator, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view lives in the hosting activity, not in this fragment's layout, which is
        // why init runs here, after the activity exists, and looks up every view through it.
        TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.option_calculator));
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unRegReceiver in onPause, so result taps are only acted on while this
        // fragment is resumed.
        regReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the adapter means the next search result creates and binds a fresh ILBA_OC.
        adapter = null;
        unRegReceiver();

    }

    private void init() {
        Activity act = getActivity();

        View llSymbolSearchO = act.findViewById(R.id.llSymbolSearchO);
        llSymbolSearchO.setVisibility(View.VISIBLE);

        /*Buttons*/
        imgclearSetting = (ImageView) act.findViewById(R.id.imgclearSetting);
        /*TextViews*/
        viewSwitcher = (ViewSwitcher) act.findViewById(R.id.viewSwitchOC);
        tvLoad = (TextView) act.findViewById(R.id.tvLoadOC);
        listView = (ListView) act.findViewById(R.id.listOC);
        ivDropDwon = (RelativeLayout) act.findViewById(R.id.ivDropDwon);
        /*Init Views*/
        showView(0);
        setLoadText("");

        /*Auto Complete TExt View*/
        ACTV = (AutoCompleteTextView) act.findViewById(R.id.actvSymbolOC);
        ACTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear button and empties the result list, because
                // notifyAdapter receives an empty list.
                if (ACTV.getText().toString().trim().equals("")) {
                    imgclearSetting.setVisibility(View.INVISIBLE);
                    notifyAdapter(new ArrayList<GetSetSS>());
                } else {
                    imgclearSetting.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each change of the typed text makes the filter call runQueryOnBackgroundThread, which
        // fills listView rather than the dropdown.
        AutoCompleteAdapter AutoCompleteAdapter = new AutoCompleteAdapter(getActivity());
        ACTV.setAdapter(AutoCompleteAdapter);

        /*Edittexts*/
        etSearch = (EditText) act.findViewById(R.id.etSymbolOC);
        flSearch = (RelativeLayout) act.findViewById(R.id.flEtSrchOC);

        /*Button*/
        View ibClearOC = act.findViewById(R.id.ibClearOC);
        // These three views are handled by onClick below.
        ibClearOC.setOnClickListener(this);
        ivDropDwon.setOnClickListener(this);
        imgclearSetting.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Clearing the selected-name field swaps back to an emptied autocomplete field.
                if (etSearch.getText().toString().trim().equals("")) {
                    showACTV(true, "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        initSpinner();
    }

    /**
     * true shows ACTV cleared and hides flSearch; false does the reverse and puts val in etSearch.
     * With false and an empty val, the setText below fires etSearch's watcher, which calls back
     * with true, so the net result is again an emptied, visible ACTV.
     */
    private void showACTV(boolean b, String val) {
        if (b) {
            ACTV.setText("");
            ACTV.setVisibility(View.VISIBLE);
            flSearch.setVisibility(View.GONE);
        } else {
            ACTV.setVisibility(View.GONE);
            flSearch.setVisibility(View.VISIBLE);
            etSearch.setText(val);
        }
    }

    /**
     * Posted to the UI thread because the filter's background thread calls this too.
     */
    private void showView(final int viewNum) {
        Activity act = getActivity();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewSwitcher.setDisplayedChild(viewNum);
            }
        });

    }

    /**
     * Also posted to the UI thread, since the background search sets loading and error texts.
     */
    private void setLoadText(final String err) {
        Activity act = getActivity();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvLoad.setText(err);
            }
        });

    }

    /**
     * The exchange is fixed to NSE, and the instrument popup offers three types, with the first,
     * OPTSTK, preselected.
     */
    private void initSpinner() {
        Activity act = getActivity();
        /*Text View*/
        tvExch = (TextView) act.findViewById(R.id.tvExch_OC);
        tvInst = (TextView) act.findViewById(R.id.tvInst_OC);

        tvExch.setText("NSE");
        exch = "NSE";

        /*Inst Spinner*/
        ArrayList<String> instList = new ArrayList<>();
        instList.add("OPTSTK");
        instList.add("OPTIDX");
        instList.add("OPTCUR");

        instWindow = new ListPopupWindow(act);
        instWindow.setAdapter(new ArrayAdapter<String>(act, R.layout.list_symbol_tv, instList));
        instWindow.setAnchorView(act.findViewById(R.id.llInstOC));
        instWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        instWindow.setDropDownGravity(Gravity.LEFT);
        instWindow.setModal(true);

        tvInst.setText(instList.get(0));
        inst = instList.get(0);

        instWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking an instrument returns the search to an empty autocomplete, following the
                // showACTV trace, so old results typed under another type are not reused.
                showACTV(false, "");
                instWindow.dismiss();
                // Updates inst, which the next search and the contract fetch use for the
                // instrument id.
                inst = adapterView.getItemAtPosition(position).toString();
                tvInst.setText(inst);
            }
        });
        instWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDropDownExch:
                StatMethod.hideKeyboard(getActivity());
                instWindow.show();
                break;
            case R.id.ivDropDwon:
                StatMethod.hideKeyboard(getActivity());
                instWindow.show();
                break;
            case R.id.llInstOC:
                StatMethod.hideKeyboard(getActivity());
                // For this id the popup is sized to the width of the tapped view before it opens.
                int width = v.getWidth();
                instWindow.setWidth(width);
                instWindow.show();
                break;
            case R.id.ibClearOC:
                // Following showACTV's watcher round trip, this leaves an emptied, visible
                // autocomplete field.
                showACTV(false, "");
                break;
            case R.id.imgclearSetting:
                // Clearing the text runs ACTV's watcher first, which empties the current list;
                // nulling adapter afterwards makes the next result set build and bind a new
                // adapter.
                ACTV.setText("");
                adapter = null;
                imgclearSetting.setVisibility(View.GONE);
                break;
        }
    }

    private void clearAll() {
        etSpotPriceOC.setText("");
        etDividendRateOC.setText("");
        etVoltilityOC.setText("");
        etInterestOC.setText("");
        etMaturityOC.setText("");
    }

    /**
     * Approximates the standard normal cumulative distribution with a fifth-degree polynomial in
     * K, computed on |X| and reflected as 1 minus the value when X is negative. For L above 6 it
     * returns 1.0 without evaluating the polynomial.
     */
    private double normalCdf(double X) {
        double L = 0, K = 0, dCND = 0;
        final double a1 = 0.31938153, a2 = -0.356563782, a3 = 1.781477937;
        final double a4 = -1.821255978, a5 = 1.330274429;
        L = Math.abs(X);
        if (L > 6.0) {
            return 1.0;
        }
        // At X = 0, L is 0, so K = 1/(1 + 0) = 1.
        K = 1.0 / (1.0 + 0.2316419 * L);
        // Worked at X = 0: exp(0) is 1 and the five coefficients sum to about 1.2533141, times
        // 0.3989423 gives about 0.5, so dCND ≈ 1 − 0.5 = 0.5.
        dCND = 1.0 - 0.3989423 * Math.exp(-L * L / 2.0) * (a1 * K + a2 * K * K + a3 * Math.pow(K, 3.0) + a4 * Math.pow(K, 4.0) + a5 * Math.pow(K, 5.0));
        if (X < 0) {
            return 1.0 - dCND;
        }
        return dCND;
    }

    /**
     * Standard normal density: ndist(0) = 1/√(2π) ≈ 0.3989 and ndist(1) ≈ 0.2420.
     */
    private double ndist(double X) {
        return Math.exp(-Math.pow(X, 2.0) / 2.0) / Math.sqrt(2 * Math.PI);
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure, so at most one dialog is
     * shown. The dividend rate only rejects empty text or a lone ".", so zero passes, while the
     * other four inputs go through StatMethod.isZeroBlankNull.
     */
    private void validate() {
        edSpotPriceOC = etSpotPriceOC.getText().toString().trim();
        edDividendRateOC = etDividendRateOC.getText().toString().trim();
        edVoltilityOC = etVoltilityOC.getText().toString().trim();
        edInterestOC = etInterestOC.getText().toString().trim();
        edMaturityOC = etMaturityOC.getText().toString().trim();

        if (StatMethod.isZeroBlankNull(edSpotPriceOC)) {
            showErrMsg("Please enter valid spot price!", etSpotPriceOC);
        } else if (edDividendRateOC.equals("") || edDividendRateOC.equals(".")) {
            showErrMsg("Please enter valid dividend rate!", etDividendRateOC);
        } else if (StatMethod.isZeroBlankNull(edVoltilityOC)) {
            showErrMsg("Please enter valid volatility!", etInterestOC);
        } else if (StatMethod.isZeroBlankNull(edInterestOC)) {
            showErrMsg("Please enter valid interest rate!", etMaturityOC);
        } else if (StatMethod.isZeroBlankNull(edMaturityOC)) {
            showErrMsg("Please enter valid maturity!", etSpotPriceOC);
        }
    }

    /**
     * The dialog is shown first and then focus moves to the given field.
     */
    private void showErrMsg(String err, EditText et) {
        showDialog(err);
        et.requestFocus();
    }

    private void showDialog(String Dispmsg) {
        StatUI statUI = new StatUI(getActivity());
        statUI.createOneBtnDialog(true, Dispmsg, false).show();

    }

    /**
     * A cursor adapter whose query step does the network search and pushes results into listView
     * via notifyAdapter. Every path of runQueryOnBackgroundThread returns null, so the dropdown
     * itself receives no cursor.
     */
    class AutoCompleteAdapter extends SimpleCursorAdapter {

        ESI_Master master = new ESI_Master();
        String term = "";
        /**
         * A single HttpFetch instance is reused for every query this adapter runs.
         */
        HttpFetch fetchObj = new HttpFetch();

        public AutoCompleteAdapter(Context context) {
            super(context, R.layout.auto_popup, null, from, to);
        }

        /**
         * Builds the search body with a fixed Count of 100 and ReqNo 0, plus the exchange id,
         * instrument id and the typed text; keys appear in JSONObject's own order.
         */
        private String createScripDetail(String search, int exchID, int instrumentID) {
            int reqNo = 0, count = 100;
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("Count", count);
                jsonObject.put("Exchid", exchID);
                jsonObject.put("InstrumentId", instrumentID);
                jsonObject.put("ReqNo", reqNo);
                jsonObject.put("Search", search);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        @Override
        public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            // A null constraint skips the request entirely.
            if (constraint != null) {
                term = (constraint.toString());
                try {
                    // Shows the loading text on child 0 while the blocking request runs on this
                    // background thread.
                    showView(0);
                    setLoadText(getString(R.string.stdLoad));
                    /*get exchange id*/
                    int exchID = master.getExchID(exch);
                    int instID = master.getInstID(exch, inst);
                    /*create body*/
                    String body = createScripDetail(term, exchID, instID);
                    /*requestHeader*/
                    String[] params = new RequestHeader().createSrchReqHeader(201, body, Service.getScripData());
                    /*make request*/
                    String response = fetchObj.postJsonUrl(params[0], params[1]);
                    // A null or empty response shows the standard error text and stops.
                    if (response == null || response.equals("")) {
                        showView(0);
                        setLoadText(getString(R.string.stdErrMsg));
                        return null;
                    }

                    /*read data*/
                    ArrayList<String> names = new JsonReader().readOptnNames(response);
                    // No parsed names, or a body starting with "[]", shows the no-data text
                    // instead of a list.
                    if (names == null || names.size() == 0 || response.startsWith("[]")) {
                        showView(0);
                        setLoadText(getString(R.string.no_data));
                        return null;
                    }
                    // Each name is tagged with the exchange used for the search; the broadcast
                    // receiver later reads name and exchange back from this list by row position.
                    ArrayList<GetSetSS> list = new ArrayList<GetSetSS>();
                    for (String name : names) {
                        GetSetSS ss = new GetSetSS();
                        ss.setExch(exch);
                        ss.setName(name);
                        list.add(ss);
                    }
                    // The keyboard is hidden before the list, child 1, is shown.
                    StatMethod.hideKeyboard(getActivity());
                    notifyAdapter(list);
                    showView(1);
                } catch (Exception e) {
                    showView(0);
                    setLoadText(getString(R.string.stdErrMsg));
                    e.printStackTrace();
                }

            }
            return null;
        }
    }

    /**
     * Runs on the UI thread, and runs at once when already on it. It creates and binds the adapter
     * the first time and after it was nulled; otherwise it swaps the dataset of the bound one. The
     * option flag is set in both paths.
     */
    private void notifyAdapter(final ArrayList<GetSetSS> list) {
        Activity act = getActivity();

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    adapter = new ILBA_OC(getActivity(), list);
                    adapter.setIsOption(true);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setIsOption(true);
                    adapter.changeDataset(list);
                }

            }
        });
    }

    /**
     * Stores the strike price and shows it in the activity's tvStrikePriceOC.
     */
    private void setStrikePrice(String strP) {
        strikePrice = strP;
        TextView tvStrikePriceOC = (TextView) getActivity().findViewById(R.id.tvStrikePriceOC);
        tvStrikePriceOC.setText(strikePrice);
    }

    /**
     * Any exception from registering is printed rather than thrown.
     */
    private void regReceiver() {
        try {
            Activity act = getActivity();
            act.registerReceiver(optionCalculator, new IntentFilter("optionCalculate"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unRegReceiver() {
        try {
            Activity act = getActivity();
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered; the catch absorbs it.
            act.unregisterReceiver(optionCalculator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an int extra "pos" and a string extra "type"; only a set position with type "main"
     * starts a contract fetch.
     */
    BroadcastReceiver optionCalculator = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("optionCalculate")) {
                final int pos = intent.getIntExtra("pos", -1);
                String type = intent.getStringExtra("type");

                if (pos != -1 && type.equalsIgnoreCase("main")) {
                    StatUI statUI = new StatUI(getActivity());
                    // StatUI builds this dialog, and the UI-thread runnable below dismisses it
                    // before showing an error, no-data text or the next screen.
                    final Dialog dialog = statUI.progressDialog(getString(R.string.fetching_contracts));

                    // The position indexes the list held by the adapter bound to the result list.
                    GetSetSS selected = ((ILBA_OC) listView.getAdapter()).getList().get(pos);
                    String name = selected.getName();
                    String exch = selected.getExch();
                    // A non-empty name keeps etSearch's watcher from swapping back, so the fixed
                    // field now shows the selection.
                    showACTV(false, name);

                    /*exch id*/
                    ESI_Master esi_master = new ESI_Master();
                    // The exchange id comes from the selected row, but the instrument id below
                    // uses the current inst field.
                    final int exchId = esi_master.getExchID(exch);

                    /*inst id*/
                    int instId = esi_master.getInstID(exch, inst);

                    /*create json body*/
                    String body = createOptionScript(name, exchId, instId);

                    RequestHeader requestHeader = new RequestHeader();
                    final String[] params = requestHeader.createSrchReqHeader(201, body, Service.getScripData());

                    /*make request*/
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpFetch fetch = new HttpFetch();
                            final String response = fetch.postJsonUrl(params[0], params[1]);

                            // If the fragment has been detached by the time the response arrives,
                            // getActivity is null and the UI step is skipped.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response == null || response.equals("")) {
                                        dialog.dismiss();
                                        showView(0);
                                        setLoadText(getString(R.string.stdErrMsg));
                                        return;
                                    }

                                    ArrayList<GetSetSymbol> list = new JsonReader().srchSymbol(response);
                                    if (list == null || list.size() == 0) {
                                        dialog.dismiss();
                                        showView(0);
                                        setLoadText(getString(R.string.no_data));
                                        return;
                                    }
                                    // Keeps its own copy, sized to the result, of the parsed
                                    // contracts.
                                    mainList = new ArrayList<>(list.size());
                                    mainList.addAll(list);

                                    /*get list of strike price*/
                                    ArrayList<String> listOfStrikePrice = new ArrayList<>();

                                    // Each contract's strike text is parsed and trimmed to at most
                                    // two decimals, so "1250.00" becomes "1250" and "1250.456"
                                    // becomes "1250.46". The order follows the contract list.
                                    for (GetSetSymbol getSetScripMaster : list) {
                                        DecimalFormat format = new DecimalFormat("#.##");
                                        double strPrc = Double.parseDouble(getSetScripMaster.getStrkPrc());
                                        listOfStrikePrice.add(format.format(strPrc));
                                    }
                                    dialog.dismiss();
                                    /*get first contract of the chosen name*/
                                    GetSetSymbol getSetScripMaster = list.get(0);

                                    /*pass object to next fragment*/
                                    Bundle bundle = new Bundle();
                                    // FragOptionCalculation receives the contract and the strike
                                    // list as its arguments under these two keys.
                                    bundle.putSerializable("object", getSetScripMaster);
                                    bundle.putStringArrayList("liststrikeprice", listOfStrikePrice);

                                    FragOptionCalculation calculation = new FragOptionCalculation();
                                    calculation.setArguments(bundle);

                                    // Replace the frame with new Fregment (Layout)
                                    getActivity().getSupportFragmentManager().beginTransaction().
                                            replace(R.id.flFrameMain, calculation).
                                            addToBackStack("FragOptionCalculation").commit();
                                    // Runs the replace at once instead of leaving it queued on the
                                    // main thread.
                                    getActivity().getSupportFragmentManager().executePendingTransactions();

                                }
                            });

                        }
                    });
                    thread.start();

                }
            }
        }
    };

    /**
     * Builds the contract request body with a fixed Count of 50 and ReqNo 1; any JSONException is
     * printed and the partly built object is still returned.
     */
    private String createOptionScript(String search, int exchID, int instID) {
        int count = 50, reqNo = 1;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Count", count);
            jsonObject.put("Exchid", exchID);
            jsonObject.put("InstrumentId", instID);
            jsonObject.put("ReqNo", reqNo);
            jsonObject.put("Search", search);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

}
