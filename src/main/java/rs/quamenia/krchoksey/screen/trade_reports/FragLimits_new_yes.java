/*
 * Shows a trading account's limits for one market segment at a time, a margin-utilisation detail
 * list, and a live notional profit and loss. onActivityCreated wires the click handlers, starts a
 * PositionsP feed and asks LimitP for the limits. LimitP answers through successLimit, which sorts
 * the rows by segment into a spinner, and each spinner pick fills the summary from that segment's
 * row. The detail list is requested by callDetailService and arrives through successLimitDetails,
 * while PositionsP pushes updateAdapter calls that add the notional amount to the realised profit.
 * The positions feed is stopped in onPause and onDestroy and started again in onResume, and
 * callService or callDetailService must run before the callbacks because they cache the views and
 * activity the callbacks use.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

/**
 * Receives results through the LimitP and PositionsP callback interfaces; the limit error
 * callbacks and most position callbacks have empty bodies, so only successLimit,
 * successLimitDetails and updateAdapter change the screen.
 */
public class FragLimits_new_yes extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        LimitP.LimitI, PositionsP.PositionsI {
    /**
     * Always two decimals with at least one integer digit and no grouping, so 1234.5 shows as
     * "1234.50" and -0.456 as "-0.46".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private String entityID = "", token = "";
    private ViewSwitcher switcher;
    private ArrayList<GetSetMgnUtilized> listDetails;
    private List<GetSetLimits> list;
    /**
     * segList holds the rows of the segment picked in the spinner; each other list is recreated
     * whenever a row with its code is seen, so it keeps at most one row, the last one.
     */
    private ArrayList<GetSetLimits> segList, eqList, deriList, currList, mcxList, allList;
    private TextView tvLoad, tvLoadLM, tvLoadLM1;
    private SwipeRefreshLayout swipeView1;
    private String TAG = "screen.FragLimits_new_yes";
    /**
     * Set by callService and callDetailService; isData, the spinner adapter in populateLimit and
     * updateAdapter read it, so they fail inside their try blocks if neither has run.
     */
    private Activity activity;
    private boolean isFirstTab = false;
    /**
     * Decides whether a pull-to-refresh repeats the detail request or the summary request.
     */
    private boolean isDetailOpen = false;
    /**
     * Spinner labels in display order; rebuilt on every limit response.
     */
    private ArrayList<String> spinList = new ArrayList<String>();
    /**
     * Latest notional profit and loss pushed by the positions feed.
     */
    private double notionalPL = 0;
    private PositionsP positionsP;
    /**
     * Last row of the latest limit list; updateAdapter reads its realised profit, so a positions
     * update that arrives before the first limit response throws and is only reported.
     */
    private GetSetLimits limitObj;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    Unbinder unbinder;

    @BindView(R.id.viewSwitchMG)
    ViewSwitcher viewSwitchMG;


    @BindView(R.id.listViewMG)
    ListView listViewMG;
    @BindView(R.id.viewSwitcher_L)
    ViewSwitcher viewSwitcher_L;
    @BindView(R.id.spSegType)
    Spinner spSegType;

    /**
     * Not annotated, so it is looked up from the activity in onActivityCreated and unbind does not
     * clear it.
     */
    RelativeLayout rlFundTransfer;

    @BindView(R.id.llCashLimit)
    LinearLayout llCashLimit;
    @BindView(R.id.llDetailLN)
    LinearLayout llDetailLN;
    @BindView(R.id.llViewDetailLN)
    LinearLayout llViewDetailLN;
    @BindView(R.id.ivBackLM)
    ImageView ivBackLM;
    @BindView(R.id.tvPayoutF)
    TextView tvPayoutF;
    @BindView(R.id.tvAddFundsLimit)
    TextView tvAddFundsLimit;
    @BindView(R.id.tvCashLimit)
    TextView tvCashLimit;
    @BindView(R.id.tvNonCashLimit)
    TextView tvNonCashLimit;
    @BindView(R.id.llNonCashLimit)
    LinearLayout llNonCashLimit;


    public FragLimits_new_yes() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout attributes are not resolved against container;
        // binding must happen here because init and the callbacks use the annotated fields.
        View rootView = inflater.inflate(R.layout.limits_new_yes, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            // Runs after onCreateView, so the bound views exist; the order is listeners first,
            // then the positions feed, then the limit request, and any failure is only printed.
            super.onActivityCreated(savedInstanceState);
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.reports));
            // The preference key is also passed as its own default value.
            entityID = StatMethod.getStrPref(getActivity(), StatVar.entityID_Pref, StatVar.entityID_Pref);

            rlFundTransfer = getActivity().findViewById(R.id.rlFundTransfer);
            token = ((MyApplication) getActivity().getApplication()).getTokenID();
            // initialize view
            init();
            //call service
            callApi();
            callService();
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    private void callApi() {
        // Stops the running feed before replacing it, so only one positions thread is active at a
        // time.
        if (positionsP != null)
            positionsP.stopThread();

        positionsP = new PositionsP(this, (getActivity()));
        positionsP.positions();

    }


    @Override
    public void onPause() {
        super.onPause();
        // The positions thread is stopped whenever the fragment leaves the foreground. onResume
        // starts it again.
        if (positionsP != null)
            positionsP.stopThread();
        // Clearing the reference is what tells onResume to start a new feed.
        positionsP = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated has already started it on the first resume.
        if (positionsP == null)
            callApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind the annotated fields are null, so a late callback that touches them throws
        // inside its try block.
        if (positionsP != null)
            positionsP.stopThread();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Registers the click handlers; it does nothing when the fragment is detached.
     */
    private void init() {
        try {
            if (getActivity() == null)
                return;

            // Opens the detail pane and requests the margin-utilisation rows.
            llViewDetailLN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDetailService();
                }
            });

            tvCashLimit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the cash breakdown; the icon shows minus while it is expanded and
                    // plus while it is collapsed.
                    if (llCashLimit.getVisibility() == View.GONE) {
                        tvCashLimit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.minus_white, 0, 0, 0);
                        llCashLimit.setVisibility(View.VISIBLE);
                    } else {
                        tvCashLimit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_white, 0, 0, 0);
                        llCashLimit.setVisibility(View.GONE);
                    }

                }
            });

            tvNonCashLimit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (llNonCashLimit.getVisibility() == View.GONE) {
                        tvNonCashLimit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.minus_white, 0, 0, 0);
                        llNonCashLimit.setVisibility(View.VISIBLE);
                    } else {
                        tvNonCashLimit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_white, 0, 0, 0);
                        llNonCashLimit.setVisibility(View.GONE);
                    }
                }
            });


            tvAddFundsLimit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Going back reloads the summary; callService also hides the detail pane through
            // showDetail(false).
            ivBackLM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callService();
                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }


    /**
     * Picks the refresh layout: swipe_view11 for the empty-state text and swipe_view12 for the
     * data view, and onRefresh later posts on whichever was chosen last.
     */
    private void isData(boolean isData) {
        try {
            if (!isData) {
                //tv view
                swipeView1 = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_view11);

            } else {
                //list view
                swipeView1 = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_view12);
            }
            swipeView1.setOnRefreshListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //populate data in view
    private void populateData() {
        // Writes the selected segment's figures; string fields go through Double.parseDouble, so a
        // non-numeric value throws and leaves the following fields unchanged.
        try {
            if (getActivity() == null) {
                return;
            }
            // The spinner can report a selection while the fragment is hidden, and nothing is
            // drawn then.
            if (!isVisible()) {
                return;
            }
            Activity activity = getActivity();
            if (segList != null && segList.size() > 0) {


                // Only the first row of the segment is shown.
                final GetSetLimits obj = segList.get(0);
                double REALISEDPROFITS = obj.getrEALISEDPROFITS();
                REALISEDPROFITS = notionalPL;
                ((TextView) activity.findViewById(R.id.tvClearBalL)).setText(df.format(obj.getcLEARBALANCE()));
                ((TextView) activity.findViewById(R.id.tvSODL)).setText(df.format(Double.parseDouble(obj.getlIMITSOD())));
                ((TextView) activity.findViewById(R.id.tvAdHocL)).setText(df.format(Double.parseDouble(obj.getaDHOCLIMIT())));
                ((TextView) activity.findViewById(R.id.tvReceivableL)).setText(df.format(obj.getrECEIVABLES()));
                ((TextView) activity.findViewById(R.id.tvTransferL)).setText(df.format(obj.getbANKHOLDING()));
                ((TextView) activity.findViewById(R.id.tvRealizedL)).setText(df.format(obj.getrEALISEDPROFITS()));
                ((TextView) activity.findViewById(R.id.tvTotalL)).setText(df.format(Double.parseDouble(obj.getsUMOFALL())));
                ((TextView) activity.findViewById(R.id.tvColl)).setText(df.format(obj.getcOLLATERALS()));
                ((TextView) activity.findViewById(R.id.tvUtilizedL)).setText(df.format(Double.parseDouble(obj.getaMOUNTUTILIZED())));
                ((TextView) activity.findViewById(R.id.tvAvailL)).setText(df.format(obj.getaVAILABLEBALANCE()));
                ((TextView) activity.findViewById(R.id.tvPayoutF)).setText(df.format(Double.parseDouble(obj.getpAYOUTAMT())));

            } else {
                // This local switcher shadows the field; child 0 holds the message text.
                ViewSwitcher switcher = (ViewSwitcher) activity.findViewById(R.id.viewSwitcher_L);
                TextView tv = (TextView) activity.findViewById(R.id.tvLoad_L);
                switcher.setDisplayedChild(0);
                tv.setText(getString(R.string.stdErrMsg));
            }
        } catch (
                Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Switches between the summary switcher and the detail pane and records the choice for
     * onRefresh.
     */
    private void showDetail(boolean b) {
        try {

            isDetailOpen = b;
            if (b) {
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
            // Waits 500 ms before hiding the spinner and reloading.
            swipeView1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeView1.setRefreshing(false);
                    if (isDetailOpen) {
                        callDetailService();
                    } else {
                        callService();
                    }
                }
            }, 500);
        } catch (Exception ex) {

            StatMethod.sendCrashlytics(ex);

        }
    }

    //==========================================       limit ==========================================================/
    private void callService() {
        try {
            if (getActivity() == null) {
                return;
            }
            // Returns to the summary, caches the views that populateLimit needs and shows child 0,
            // the loading text, until successLimit arrives.
            showDetail(false);
            activity = getActivity();
            tvLoad = (TextView) activity.findViewById(R.id.tvLoad_L);
            switcher = (ViewSwitcher) activity.findViewById(R.id.viewSwitcher_L);
            viewSwitcher_L.setDisplayedChild(0);
            LimitP limitP = new LimitP(this, (getActivity()));
            limitP.getLimit();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);

        }
    }

    private void callDetailService() {
        try {
            if (getActivity() == null) {
                return;
            }
            showDetail(true);
            activity = getActivity();
            // This caches tvLoadLM for populateDetailLimit, which uses it directly. Showing the
            // details before callDetailService has run would therefore throw a NullPointerException.
            tvLoadLM1 = (TextView) activity.findViewById(R.id.tvLoadLM);
            tvLoadLM1.setText(getString(R.string.stdLoad));
            // In viewSwitchMG child 1 holds the loading text and child 0 the list, the opposite of
            // viewSwitcher_L.
            viewSwitchMG.setDisplayedChild(1);
            LimitP limitP = new LimitP(this, (getActivity()));
            limitP.getLimitDetails();

        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }


    private void populateDetailLimit() {
        try {


            // A null or empty result keeps the text child and changes its message.
            if (listDetails == null || listDetails.size() == 0) {
                tvLoadLM1.setText(getString(R.string.looks_like_no_data));
                viewSwitchMG.setDisplayedChild(1);
            } else {

                // The adapter goes onto listViewMG, which is found again through the activity.
                ILBAMgnUtilized ilbaMgnUtilized = new ILBAMgnUtilized(getActivity(), listDetails);
                ((ListView) getActivity().findViewById(R.id.listViewMG)).setAdapter(ilbaMgnUtilized);

                viewSwitchMG.setDisplayedChild(0);
                // Sets visibility directly instead of through showDetail, so isDetailOpen is not
                // updated here.
                llDetailLN.setVisibility(View.VISIBLE);
                viewSwitcher_L.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // On failure the list child is shown, but only while the fragment is attached and
            // visible.
            if (getActivity() == null) {
                return;
            }
            if (!isVisible()) {
                return;
            }
            viewSwitchMG.setDisplayedChild(0);
        }

    }


    @Override
    public void successLimit(List<GetSetLimits> listGet) {
        try {
            // initialize list and set data
            list = listGet;
            // Everything after this depends on callService having cached tvLoad and activity.
            populateLimit();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successLimitDetails(ArrayList<GetSetMgnUtilized> listGet) {
        try {
            // initialize list and set data
            listDetails = listGet;
            populateDetailLimit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts the limit rows by segment code, builds the spinner and shows the data view.
     */
    private void populateLimit() {
        try {
            // Recreated on each response so labels do not pile up across reloads.
            spinList = new ArrayList<>();

            if (list == null || list.size() == 0) {
                // viewSwitcher_L stays on child 0, where callService left it, and now shows the
                // message.
                isData(false);
                tvLoad.setText(getString(R.string.looks_like_no_data));

            } else {
                for (int i = 0; i < list.size(); i++) {
                    GetSetLimits obj = list.get(i);
                    // After the loop this is the last row, whatever its segment.
                    limitObj = obj;

                    // Codes are compared without regard to case; a row with any code other than A,
                    // E, D, C or M gets no list and no label, and a null code throws and leads to
                    // the no_data fallback.
                    if (obj.getsEG().equalsIgnoreCase("A")) {
                        allList = new ArrayList<>();
                        allList.add(obj);
                        spinList.add("All");

                    } else if (obj.getsEG().equalsIgnoreCase("E")) {
                        eqList = new ArrayList<>();
                        eqList.add(obj);
                        // Equity goes to the front and the others are appended, so rows A, D, E
                        // give Equity, All, Derivative and position 0 is Equity.
                        spinList.add(0, "Equity");
                    } else if (obj.getsEG().equalsIgnoreCase("D")) {
                        deriList = new ArrayList<>();
                        deriList.add(obj);
                        spinList.add("Derivative");
                    } else if (obj.getsEG().equalsIgnoreCase("C")) {
                        currList = new ArrayList<>();
                        currList.add(obj);
                        spinList.add("Currency");
                    } else if (obj.getsEG().equalsIgnoreCase("M")) {
                        mcxList = new ArrayList<>();
                        mcxList.add(obj);
                        spinList.add("MCX");
                    }
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list, spinList);
                adapter.setDropDownViewResource(R.layout.splist);
                spSegType.setAdapter(adapter);
                // A Spinner reports its selection after layout, so the listener set below still
                // receives position 0 and fills the first segment.
                spSegType.setTag(0);
                spSegType.setSelection(0);

                spSegType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The labels are matched in lower case, so they must match the labels
                        // added above; segList is a fresh copy, so the per-segment lists can be
                        // replaced without changing it.
                        String spinnerValue = parent.getSelectedItem().toString().trim();
                        switch (spinnerValue.toLowerCase()) {
                            case "equity":
                                segList = new ArrayList<>();
                                // A missing segment becomes an empty list, so segList ends up
                                // empty and populateData shows the error message.
                                if (eqList == null || eqList.size() == 0) {
                                    eqList = new ArrayList<>();
                                }
                                segList.addAll(eqList);
                                break;
                            case "derivative":
                                segList = new ArrayList<>();
                                if (deriList == null || deriList.size() == 0) {
                                    deriList = new ArrayList<>();
                                }
                                segList.addAll(deriList);
                                break;
                            case "currency":
                                segList = new ArrayList<>();
                                if (currList == null || currList.size() == 0) {
                                    currList = new ArrayList<>();
                                }
                                segList.addAll(currList);
                                break;
                            case "mcx":
                                segList = new ArrayList<>();
                                if (mcxList == null || mcxList.size() == 0) {
                                    mcxList = new ArrayList<>();
                                }
                                segList.addAll(mcxList);
                                break;

                            case "all":
                                segList = new ArrayList<>();
                                if (allList == null || allList.size() == 0) {
                                    mcxList = new ArrayList<>();
                                }
                                segList.addAll(allList);
                                break;
                        }
                        populateData();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Registers the refresh listener on the data layout and shows child 1, the data.
                isData(true);
                viewSwitcher_L.setDisplayedChild(1);
            }
        } catch (Exception e) {
            // On failure the no_data text is shown, but only while the fragment is attached and
            // visible.
            if (getActivity() == null)
                return;
            if (!isVisible())
                return;
            isData(false);
            tvLoad.setText(R.string.no_data);
            viewSwitcher_L.setDisplayedChild(0);
        }
    }

    @Override
    public void internetErrorLimit() {

    }

    @Override
    public void errorLimit() {

    }

    @Override
    public void paramErrorLimit() {

    }

    @Override
    public void updateSegment(double deliveryLong, double deliveryShort, double marginLong, double marginShort,
                              double unrealisedPL, double notionalPL, double TurnoverAmount, double payOutAmount) {

    }

    @Override
    public void successConvert(String Message) {

    }

    @Override
    public void internetErrorPos() {

    }

    @Override
    public void errorPos() {

    }

    @Override
    public void paramErrorPos() {

    }

    @Override
    public void successPos(List<GetSetPosition> list) {

    }

    @Override
    public void updateAdapter(List<GetSetPosition> list, double rSumTotal, double notionPL, int openCount, double pNlCalc, double buyAvgPrize) {
        try {
            // Needs a limit response first, because limitObj is null until then.
            double REALISEDPROFITS = limitObj.getrEALISEDPROFITS();
            // The field is refreshed first, so net adds the notional P&L of this update. For
            // example, if realised is 100 and the new value is 30, then 130 is shown as net while
            // notional shows 30.
            notionalPL = notionPL;
            REALISEDPROFITS = REALISEDPROFITS + notionalPL;
            // The colour follows only the sign of the notional amount: zero is black, below zero
            // red, above zero green.
            if (notionPL == 0)
                ((TextView) activity.findViewById(R.id.tvNetGain)).setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            else if (notionPL < 0)
                ((TextView) activity.findViewById(R.id.tvNetGain)).setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            else
                ((TextView) activity.findViewById(R.id.tvNetGain)).setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

            ((TextView) activity.findViewById(R.id.tvNotionalPL)).setText(df.format(notionalPL));
            ((TextView) activity.findViewById(R.id.tvNetGainLoss)).setText(df.format(REALISEDPROFITS));

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    @Override
    public void successBuySell(JSONObject jsonObject) {

    }
}
