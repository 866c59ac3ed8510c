/*
 * Lets the user create a new price alert for one symbol passed in the arguments. onActivityCreated
 * reads the symbol and an optional previous price, and init fills the header, offers the LTP/ATP
 * and <=/>= spinners and wires the create button. PullLargeP delivers quotes to successPullLarge,
 * which stores them in valObj so that choosing a parameter copies the matching live price into the
 * price box; onResume restarts the feed and onPause stops it. The button requires a message and a
 * non-zero price, then submits through SetAlertsP with an empty alert ID, and successSetAlert
 * leaves the screen.
 */
package rs.quamenia.krchoksey.screen.alerts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.presenters.PullLargeP;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

public class FragSetAlerts extends Fragment implements SetAlertsP.AlertsI, PullLargeP.PullLargeI {
    Unbinder unbinder;
    private EditText etMsg, etPrice;
    private TextView tvSym, tvSymL, tvExch, tvLtpS, tvChng, tvPerChng, tvSetAlertA;
    private LinearLayout llSortSym;
    private SetAlertsP alertsP;
    private DecimalFormat decimalFormat;
    private Integer PriceForAPI;


    private PullLargeP pullLargeP;
    private GetSetSymbol object;
    private String previousPrice = "";
    /**
     * Written only by the condition spinner's listener, so it stays empty until that listener has
     * run.
     */
    private String conditionForAPI = "";
    /**
     * Latest quote; it is null until successPullLarge first runs, and while it is null the
     * parameter spinner leaves the price box alone.
     */
    private GetSetValues valObj;
    private ArrayList<GetSetAlerts> getSetAlerts;
    /**
     * Text of the chosen parameter, sent along with the alert.
     */
    private String selectedLTPATP ="";
    @BindView(R.id.spParameter)
    Spinner spParameter;
    @BindView(R.id.spAlert)
    Spinner spAlert;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the spinners are bound here; the other views are found through the activity in
        // init.
        View view = inflater.inflate(R.layout.set_alert, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling needs the symbol from the arguments. On first display init has already requested
        // data once, so this adds another request.
        if (object != null) {
            if (pullLargeP == null) {
                pullLargeP = new PullLargeP(this, getActivity());
            }
            pullLargeP.getPullLarge(object);
        }
    }

    @Override
    public void onPause() {
        try {

            super.onPause();
            if (pullLargeP != null) {
                // Stops the quote timers while the screen is paused; onResume starts them again.
                pullLargeP.killAllDataTimer();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Nulls the spinner fields; the binding throws if it is unbound twice.
            unbinder.unbind();
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.set_alert));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);


        // Without arguments the screen stays unfilled and object stays null, so onResume never
        // polls.
        if (getArguments() == null)
            return;

        /**
         * symbol data passed form parent fragment
         */
        object = (GetSetSymbol) getArguments().getSerializable("object");
        previousPrice = getArguments().getString("previousPrice");

        // Guarantees a non-null value for the equalsIgnoreCase check in init.
        if (previousPrice == null || previousPrice.equalsIgnoreCase("")) {
            previousPrice = "";
        }

        init();
    }

    /**
     * Follows the same setup order as the edit screen, but nothing is preselected from a formula,
     * so both spinners start at their first entries. An exception anywhere is logged and skips the
     * remaining steps.
     */
    private void init() {
        try {
            tvSym = getActivity().findViewById(R.id.tvSym);
            tvExch = getActivity().findViewById(R.id.tvExch);
            tvSymL = getActivity().findViewById(R.id.tvSymL);
            tvLtpS = getActivity().findViewById(R.id.tvLtpS);
            tvPerChng = getActivity().findViewById(R.id.tvPerChng);
            tvSetAlertA = getActivity().findViewById(R.id.tvSetAlertA);
            etMsg = getActivity().findViewById(R.id.etMsg);
            etPrice = getActivity().findViewById(R.id.etPrice);
            llSortSym = getActivity().findViewById(R.id.llSortSym);

            tvSym.setText(object.getTradeSym());
            tvExch.setText(object.getExch());
            tvSymL.setText(object.getSymLong());

            // Initial LTP as text; it is replaced once a live quote arrives.
            tvLtpS.setText(object.getLtp() + "");


            /**
             * Showing list of Parameter which can user select
             */
            List<String> categories = new ArrayList<>();
            categories.add("LTP");
            categories.add("ATP");

            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinnertv_list_white, categories);
            dataAdapter.setDropDownViewResource(R.layout.splist_new);
            spParameter.setAdapter(dataAdapter);
            spParameter.setTag(0);
            spParameter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                    // Checks the item at the selected position: LTP copies the live LTP and ATP
                    // the live ATP, but only after a quote has arrived.
                    if(valObj != null && "LTP".equals(adapterView.getItemAtPosition(i))){
                        etPrice.setText(valObj.getLtp());
                    }else if(valObj != null && "ATP".equals(adapterView.getItemAtPosition(i))){
                        etPrice.setText(valObj.getAtp());
                    }

                    selectedLTPATP =  spParameter.getSelectedItem().toString();


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            /**
             * Showing list of Conditions which can user select
             */
            List<String> alert = new ArrayList<>();

            alert.add("Less Then Equal To(<=)");
            alert.add("Greater Then Euqal To(>=)");

            final ArrayAdapter<String> conditionAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list_white, alert);
            conditionAdapter.setDropDownViewResource(R.layout.splist_new);
            spAlert.setAdapter(conditionAdapter);
            // No selection is set, so "<=", the first entry, is shown by default.
            spAlert.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    String sele = adapterView.getSelectedItem().toString().trim();

                    // Maps each label to its operator; the labels must match the entries added
                    // above exactly.
                    if (sele.equals("Less Then Equal To(<=)")) {
                        conditionForAPI = "<=";
                    } else if (sele.equals("Greater Then Euqal To(>=)")) {
                        conditionForAPI = ">=";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            tvSetAlertA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String priceStr = etPrice.getText().toString().trim();
                        String msg = etMsg.getText().toString().trim();

                        // A message is required here, unlike on the edit screen, and an empty one
                        // stops the submit.
                        if(msg.equalsIgnoreCase("")){
                            StatUI.showToast(getActivity(), "Enter some message Eg: Price below Support");
                            return;
                        }

                        if (priceStr.equals("")) {
                            StatUI.showToast(getActivity(), "Enter Valid Price");
                            return;
                        }
                        double price = 0;
                        try {
                            // A parse failure shows a toast and leaves price at 0, so the zero
                            // check below stops the submit.
                            price = Double.parseDouble(priceStr);
                        } catch (Exception e) {
                            try {
                                StatUI.showToast(getActivity(), "Enter Valid Price");
                                e.printStackTrace();
                            } catch (Exception ee) {
                                Crashlytics.logException(ee);
                                return;
                            }

                        }
                        // Rejects zero, whether it was typed or left by a failed parse; negative
                        // values are not checked.
                        if (price == 0) {
                            StatUI.showToast(getActivity(), "Enter Valid Price");
                            return;
                        }


                        // The exchange and segment strings become numeric IDs through the
                        // application's master data.
                        ESI_Master master = ((MyApplication) Objects.requireNonNull(getActivity()).getApplication()).getMaster();
                        int exchMktSegID = master.getExchID(object.getExch());
                        int instrument = master.getSegID(object.getExch(), object.getSeg());

                        // Passes an empty alert ID and false, where the edit screen passes its
                        // alert ID and true.
                        new SetAlertsP(getActivity(), FragSetAlerts.this)
                                .callAlertApi("", object.getSecID(), price, conditionForAPI, exchMktSegID,
                                instrument, msg, object.getTradeSym(), false,selectedLTPATP);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }

                }
            });

            /*if previous price is not blank*/

            if (!previousPrice.equalsIgnoreCase("")) {
                // Prefills the price box with the price from the arguments.
                etPrice.setText(previousPrice);
            }

            // Starts the first quote request; its results come back in successPullLarge.
            if (pullLargeP == null) {
                pullLargeP = new PullLargeP(this, getActivity());
            }
            pullLargeP.getPullLarge(object);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void showErrorDialog(String message) {
        new StatUI(getActivity()).createOneBtnDialog(true,
                message, false).show();
    }


    @Override
    public void successSetAlert() {
        try {
            // Once the alert is saved, a back press returns to the previous screen; if the
            // fragment is detached, the exception is only printed.
            Objects.requireNonNull(getActivity()).onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These alerts callbacks do nothing on this screen.
     */
    @Override
    public void successAlerts(List<GetSetAlerts> values) {
    }

    @Override
    public void errorAlerts() {
    }

    @Override
    public void internetAlertsError() {
    }

    @Override
    public void paramAlertsError() {
    }

    @Override
    public void successPullLarge(GetSetValues obj) {
        try {
            // Stored so that later parameter choices can copy the LTP or ATP.
            valObj = obj;
            etPrice.setHint("Rs. " + obj.getLtp());
            tvLtpS.setText(obj.getLtp());

            tvPerChng.setText(obj.getChange() + "(" + obj.getPercChng() + "%)");

            // A leading "-", as in "-0.50", selects light red; any other text gets the other
            // colour.
            if (obj.getPercChng().startsWith("-")) {
                tvPerChng.setTextColor(ContextCompat.getColor(getContext(), R.color.light_red));
            } else {
                tvPerChng.setTextColor(ContextCompat.getColor(getContext(), R.color.partly));
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


}
