/*
 * Shows the account funds and limits report, with a segment spinner and a margin-utilized detail
 * list. onActivityCreated reads the entity id and token, wires click listeners and calls
 * callService, which shows a loading message and asks a new LimitP for the limits. LimitP answers
 * through the LimitI callbacks: successLimit hands the records to populateLimit, which sorts them
 * by segment code into buckets and fills the spinner. A spinner choice copies one bucket into
 * segList, and populateData writes that record's figures into text views. The detail path runs
 * callDetailService, then successLimitDetails, then populateDetailLimit. The isDetailOpen flag
 * decides which of the two paths a swipe refresh repeats.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.FragManageFund;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

/**
 * Implements LimitP.LimitI so that each LimitP built with this fragment can deliver its results
 * back through the success and error callbacks below.
 */
public class FragLimits extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LimitP.LimitI {

    Unbinder unbinder;
    @BindView(R.id.tvAddFundsLimit)
    TextView tvAddFundsLimit;
    @BindView(R.id.tvNetAvailFund)
    TextView tvNetAvailFund;
    /**
     * Looked up in the host activity's layout, not the fragment's, during onActivityCreated.
     */
    RelativeLayout rlFundTransfer;

    /**
     * entityID comes from preferences and token from the application object, both set in
     * onActivityCreated.
     */
    private String entityID = "", token = "";
    private String TAG = "screen.FragLimits";

    private SwipeRefreshLayout swipeView1;
    /**
     * callService assigns tvLoad, and populateLimit reuses it for its empty and error text, so
     * callService must run before the limit callback arrives; tvLoadLM1 is likewise assigned in
     * callDetailService before populateDetailLimit reads it.
     */
    private TextView tvLoadLM, tvLoadLM1, tvLoad;
    private Activity activity;
    private ViewSwitcher switcher;
    /**
     * isDetailOpen mirrors the last argument given to showDetail, so onRefresh reloads the panel
     * the user is looking at.
     */
    private boolean isFirstTab = false, isDetailOpen = false;

    @BindView(R.id.viewSwitchMG)
    ViewSwitcher viewSwitchMG;
    @BindView(R.id.viewSwitcher_L)
    ViewSwitcher viewSwitcher_L;
    @BindView(R.id.listViewMG)
    ListView listViewMG;
    @BindView(R.id.ivBackLM)
    ImageView ivBackLM;
    @BindView(R.id.spSegType)
    Spinner spSegType;
    @BindView(R.id.llFundtrans)
    LinearLayout llFundtrans;
    @BindView(R.id.llDetailLN)
    LinearLayout llDetailLN;
    @BindView(R.id.tvbookPL)
    TextView tvbookPL;
    @BindView(R.id.llDeposit)
    LinearLayout llDeposit;
    @BindView(R.id.tvDep)
    TextView tvDep;

    /**
     * One bucket per segment code. Each branch in populateLimit allocates a new list before
     * adding, so a bucket holds only the last record seen with its code. segList is the copy of
     * the selected bucket that populateData reads.
     */
    private ArrayList<GetSetLimits> allList, eqList, deriList, currList, mcxList, segList;
    private ArrayList<GetSetMgnUtilized> listDetails;
    private ArrayList<String> spinList = new ArrayList<>();
    private GetSetLimits limitObj;
    private List<GetSetLimits> list ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root view of limit_new is inflated without layout params from a
        // container.
        View view = inflater.inflate(R.layout.limit_new, null);
        // Fills the @BindView fields through FragLimits_ViewBinding; those fields are null until
        // this call returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An unbind failure is logged to Crashlytics instead of being thrown out of the lifecycle
        // callback.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title view belongs to the host activity, so this needs the activity's layout to
        // contain tvTitle.
        TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.reports));

        // The preference key doubles as the default value, so when nothing is stored entityID
        // equals the key text.
        entityID = StatMethod.getStrPref(getActivity(), StatVar.entityID_Pref, StatVar.entityID_Pref);

        rlFundTransfer = (RelativeLayout) getActivity().findViewById(R.id.rlFundTransfer);
        token = ((MyApplication) getActivity().getApplication()).getTokenID();
        // init runs before callService, so the fund-transfer listener is in place before any data
        // is loaded.
        init();
        callService();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void init() {
        try {
            if (getActivity() == null) return;
            // Replaces the main frame with FragManageFund and adds it to the back stack, so Back
            // returns here; executePendingTransactions applies the replacement at once.
            llFundtrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragManageFund()).addToBackStack("FragManageFund")
                        .commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
            }
        });
            tvAddFundsLimit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Attaches the refresh listener to the swipe view of the empty or the data layout
    private void isData(boolean isGood) {
        // Reads the activity field that callService assigns; any failure here is only printed.
        // swipe_view11 belongs to the empty layout and swipe_view12 to the data layout.
        try {
            if (!isGood) {
                swipeView1 = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_view11);
            } else {
                swipeView1 = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_view12);
            }
            swipeView1.setOnRefreshListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateData() {
        try {
            if (getActivity() == null) return;
            // The views below are found through the activity, so nothing is written while the
            // fragment is detached or hidden.
            if (!isVisible()) return;

            Activity activity = getActivity();
            // An empty selection shows child 0 of viewSwitcher_L with the standard error message.
            if (segList == null || segList.size() == 0) {
                ViewSwitcher switcher = (ViewSwitcher) activity.findViewById(R.id.viewSwitcher_L);
                TextView tvLoad = (TextView) activity.findViewById(R.id.tvLoad_L);
                switcher.setDisplayedChild(0);
                tvLoad.setText(getString(R.string.stdErrMsg));
                return;
            } else {
                // Only the first record of the selected segment is displayed.
                GetSetLimits obj = segList.get(0);

                // "#0.00" keeps at least one integer digit and exactly two decimals without
                // grouping, so 1234.5 becomes "1234.50" and 0.5 becomes "0.50". Payout and
                // utilized amounts arrive as text and go through Double.parseDouble, so
                // non-numeric text throws and is reported below. The limit figure for tvDep is
                // shown unformatted.
                DecimalFormat df = new DecimalFormat("#0.00");

                ((TextView) activity.findViewById(R.id.tvFundTT)).setText(df.format(obj.getbANKHOLDING()));
                ((TextView) activity.findViewById(R.id.tvFundW)).setText(df.format(Double.parseDouble(obj.getpAYOUTAMT())));
                ((TextView) activity.findViewById(R.id.tvUtilTotal)).setText(df.format(Double.parseDouble(obj.getaMOUNTUTILIZED())));
                ((TextView) activity.findViewById(R.id.tvUtilizedL)).setText(df.format(Double.parseDouble(obj.getaMOUNTUTILIZED())));
                ((TextView) activity.findViewById(R.id.tvAvailL)).setText(df.format(obj.getaVAILABLEBALANCE()));
                ((TextView) activity.findViewById(R.id.tvmtmpl)).setText(df.format(obj.getmTMCOMBINED()));
                ((TextView) activity.findViewById(R.id.tvNetAvailL)).setText(df.format(obj.getaVAILABLEBALANCE()));
                ((TextView) activity.findViewById(R.id.tvColl)).setText(df.format(obj.getcOLLATERALS()));
                ((TextView) activity.findViewById(R.id.tvbookPL)).setText(df.format(obj.getrEALISEDPROFITS()));
                ((TextView) activity.findViewById(R.id.tvDep)).setText(obj.getlIMITSOD());

            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Switches between the summary (viewSwitcher_L) and the detail panel (llDetailLN), keeping
     * exactly one of them visible.
     */
    private void showDetail(boolean isTrue) {
        try {
            isDetailOpen = isTrue;
            if (isTrue) {
                viewSwitcher_L.setVisibility(View.GONE);
                llDetailLN.setVisibility(View.VISIBLE);
            } else {
                viewSwitcher_L.setVisibility(View.VISIBLE);
                llDetailLN.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Uses the swipe view chosen by isData. After 500 ms it hides the refresh indicator
            // and reloads.
            swipeView1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeView1.setRefreshing(false);
                    if (isDetailOpen) callDetailService();
                    else callService();
                }
            }, 500);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Resets to the summary panel and caches the activity, tvLoad and switcher fields that isData
     * and populateLimit later read. Each call builds a new LimitP, whose answer arrives through
     * successLimit.
     */
    private void callService() {
        try {
            if (getActivity() == null) return;
            showDetail(false);
            activity = getActivity();
            tvLoad = (TextView) activity.findViewById(R.id.tvLoad_L);
            switcher = (ViewSwitcher) activity.findViewById(R.id.viewSwitcher_L);

            tvLoad.setText(getString(R.string.stdLoad));
            // Child 0 of viewSwitcher_L is the loading and message view; populateLimit switches to
            // child 1 once data exists.
            viewSwitcher_L.setDisplayedChild(0);
            LimitP limitP = new LimitP(this, getActivity());
            limitP.getLimit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail panel and shows the loading text in tvLoadLM. In viewSwitchMG, child 1 is
     * the message view and child 0 the list.
     */
    private void callDetailService() {
        try {
            if (getActivity() == null) return;
            showDetail(true);
            activity = getActivity();
            tvLoadLM1 = (TextView) activity.findViewById(R.id.tvLoadLM);
            tvLoadLM1.setText(getString(R.string.stdLoad));
            viewSwitchMG.setDisplayedChild(1);
            LimitP limitP = new LimitP(this, getActivity());
            limitP.getLimitDetails();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows a no-data message when the detail list is empty. Otherwise it fills listViewMG through
     * ILBAMgnUtilized and shows the list. Its back button calls callService, which reloads the
     * summary instead of reusing the earlier data.
     */
    private void populateDetailLimit() {
        try {

            if (listDetails == null || listDetails.size() == 0) {
                tvLoadLM1.setText(getString(R.string.looks_like_no_data));
                viewSwitchMG.setDisplayedChild(1);
            } else {
                ILBAMgnUtilized ilbaMgnUtilized = new ILBAMgnUtilized(getActivity(), listDetails);
                ((ListView) getActivity().findViewById(R.id.listViewMG)).setAdapter(ilbaMgnUtilized);
                viewSwitchMG.setDisplayedChild(0);
                llDetailLN.setVisibility(View.VISIBLE);
                viewSwitcher_L.setVisibility(View.GONE);

                ivBackLM.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callService();
                    }
                });
            }
        } catch (Exception e) {
            // On failure, and only while attached and visible, it switches viewSwitchMG to the
            // list child.
            if (getActivity() == null) return;
            if (!isVisible()) return;
            viewSwitchMG.setDisplayedChild(0);
        }
    }

    @Override
    public void successLimit(List<GetSetLimits> list) {
        // Stored in a field because populateLimit reads the records from there rather than from a
        // parameter.
        this.list = list;
        populateLimit();
    }

    @Override
    public void successLimitDetails(ArrayList<GetSetMgnUtilized> list) {
        listDetails = list;
        populateDetailLimit();
    }

    /**
     * This callback and the two after it have empty bodies, so the screen keeps whatever loading
     * or data state it had.
     */
    @Override
    public void errorLimit() {

    }

    @Override
    public void internetErrorLimit() {

    }

    @Override
    public void paramErrorLimit() {

    }

    private void populateLimit() {
        try {
            // spinList is rebuilt on every load. The segment buckets are reassigned only for codes
            // present in the new records.
            spinList = new ArrayList<>();
            if (list == null || list.size() == 0) {
                isData(false);
                tvLoad.setText(getString(R.string.looks_like_no_data));
                return;
            } else {
                // Sort the limits by segment code and build the spinner entries
                for (int i = 0; i < list.size(); i++) {
                    // Codes are compared case-insensitively and unknown codes are skipped. Spinner
                    // labels follow arrival order: codes E, D and a give ["Equity", "Derivative",
                    // "All"], with allList holding the "a" record. A repeated code adds a second
                    // label.
                    limitObj = list.get(i);
                    if (limitObj.getsEG().equalsIgnoreCase("A")) {
                        allList = new ArrayList<>();
                        allList.add(limitObj);

                        spinList.add("All");
                    } else if (limitObj.getsEG().equalsIgnoreCase("E")) {
                        eqList = new ArrayList<>();
                        eqList.add(limitObj);

                        spinList.add("Equity");
                    } else if (limitObj.getsEG().equalsIgnoreCase("D")) {
                        deriList = new ArrayList<>();
                        deriList.add(limitObj);

                        spinList.add("Derivative");
                    } else if (limitObj.getsEG().equalsIgnoreCase("C")) {
                        currList = new ArrayList<>();
                        currList.add(limitObj);

                        spinList.add("Currency");
                    } else if (limitObj.getsEG().equalsIgnoreCase("M")) {
                        mcxList = new ArrayList<>();
                        mcxList.add(limitObj);

                        spinList.add("MCX");
                    }
                }

                // Uses the activity field assigned by callService.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue,
                        spinList);
                adapter.setDropDownViewResource(R.layout.splist);
                spSegType.setAdapter(adapter);
                spSegType.setTag(0);
                spSegType.setSelection(0);
                spSegType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The chosen label text is mapped back to an index; mPosition does not
                        // follow the spinner's order. Any other text leaves -1, which matches no
                        // case, so segList keeps its previous contents.
                        String data = adapterView.getSelectedItem().toString().trim().toLowerCase();

                        int mPosition = -1;
                        switch (data) {
                            case "equity":
                                mPosition = 0;
                                break;
                            case "derivative":
                                mPosition = 1;
                                break;
                            case "currency":
                                mPosition = 2;
                                break;
                            case "mcx":
                                mPosition = 3;
                                break;
                            case "all":
                                mPosition = 4;
                                break;
                        }
                        switch (mPosition) {
                            case 0:
                                // Each case copies into a new segList. A null bucket is replaced
                                // by an empty list, so segList ends up empty and populateData
                                // shows the error message.
                                segList = new ArrayList<>();

                                if (eqList == null || eqList.size() == 0)
                                    eqList = new ArrayList<>();

                                segList.addAll(eqList);
                                break;
                            case 1:
                                segList = new ArrayList<>();

                                if (deriList == null || deriList.size() == 0)
                                    deriList = new ArrayList<>();

                                segList.addAll(deriList);
                                break;
                            case 2:
                                segList = new ArrayList<>();

                                if (currList == null || currList.size() == 0)
                                    currList = new ArrayList<>();

                                segList.addAll(currList);
                                break;
                            case 3:
                                segList = new ArrayList<>();

                                if (mcxList == null || mcxList.size() == 0) mcxList = new ArrayList<>();

                                segList.addAll(mcxList);
                                break;
                            case 4:
                                segList = new ArrayList<>();

                                if (allList == null || allList.size() == 0) allList = new ArrayList<>();
                                segList.addAll(allList);

                                break;
                        }
                        populateData();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // Hooks the refresh listener to the data layout and reveals the data child.
                isData(true);
                viewSwitcher_L.setDisplayedChild(1);
            }
        } catch (Exception e) {
            // On failure, and only while attached and visible, it shows the no_data text on the
            // message child.
            if (getActivity() == null) return;
            if (!isVisible()) return;
            isData(false);
            tvLoad.setText(R.string.no_data);
            viewSwitcher_L.setDisplayedChild(0);
        }
    }


}
