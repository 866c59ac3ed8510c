/*
 * Collects a mutual fund purchase order for one scheme and passes it to a preview screen. The
 * scheme arrives as a serializable "object" argument, and onActivityCreated reads it before
 * calling init. init fills the scheme labels, sets up the frequency spinner and start date,
 * registers the listeners and asks MFP for the mandate book. MFP answers through successMFMandate,
 * which fills the mandate spinner and mandateList; validate later indexes mandateList by the
 * spinner's position. The radio group switches between the lump-sum and SIP sections, and Proceed
 * runs validate, which packs the inputs into a Bundle and replaces the main frame with
 * FragMFPreviewOrder.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;

/**
 * Serves as its own callback for MFP's mandate book results, for view clicks and for spinner
 * selection, so all of this state lives in one instance.
 */
public class FragMFPlaceOrder extends Fragment implements MFP.MFMandatebookI, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    /**
     * The fields marked with BindView are filled from the mf_placeorder layout when
     * ButterKnife.bind runs in onCreateView and are set to null by unbind, so they can only be
     * used between those two calls.
     */
    @BindView(R.id.rgInvestTypeMP)
    RadioGroup rgInvestTypeMP;
    @BindView(R.id.rgGenTodayMP)
    RadioGroup rgGenTodayMP;
    @BindView(R.id.tvFundTypeMP)
    TextView tvFundTypeMP;
    @BindView(R.id.tvAMCTypeMP)
    TextView tvAMCTypeMP;
    @BindView(R.id.tvSchemeMP)
    TextView tvSchemeMP;
    @BindView(R.id.etAmtMP)
    EditText etAmtMP;
    @BindView(R.id.tvNAVMP)
    TextView tvNAVMP;
    @BindView(R.id.tvNAVDateMP)
    TextView tvNAVDateMP;
    @BindView(R.id.spMandateMP)
    Spinner spMandateMP;
    @BindView(R.id.tvMandateBalMP)
    TextView tvMandateBalMP;
    @BindView(R.id.tvStartDateMP)
    TextView tvStartDateMP;
    @BindView(R.id.tvMinAmtMP)
    TextView tvMinAmtMP;
    @BindView(R.id.tvProceedMP)
    TextView tvProceedMP;
    @BindView(R.id.tvClearMP)
    TextView tvClearMP;
    @BindView(R.id.etInstallAmtMP)
    EditText etInstallAmtMP;
    @BindView(R.id.etNoInstallMP)
    EditText etNoInstallMP;
    @BindView(R.id.spFreqTypeMP)
    Spinner spFreqTypeMP;
    @BindView(R.id.tvCreateMandateMFP)
    TextView tvCreateMandateMFP;
    /**
     * Handle returned by ButterKnife.bind. It stays null if binding threw, which is why onDestroy
     * checks it before unbinding.
     */
    Unbinder unbinder;
    /**
     * Holds the time at which initCalendar runs, and is only used to show today's date as the
     * initial start date.
     */
    private Calendar calendar;
    private Calendar calendar1;
    private DatePickerDialog dpd;
    /**
     * Created once in initCalendar and handed to each DatePickerDialog that onClick builds; it
     * writes the chosen date back into tvStartDateMP.
     */
    private DatePickerDialog.OnDateSetListener pickerListener;
    private int currDD, currDD1;
    private int currMM, currMM1;
    private int currYY, currYY1;
    /**
     * Scheme chosen on the previous screen. It is read from the arguments in onActivityCreated and
     * forwarded under the same key to the preview.
     */
    private GetSetMFScheme object;
    /**
     * Null until successMFMandate runs. Its order matches the spinner adapter, so validate can
     * look up the mandate by the spinner's selected position.
     */
    private ArrayList<GetSetMFMandatebook> mandateList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the view is returned unattached and the fragment manager
        // adds it to the container.
        View rootView = inflater.inflate(R.layout.mf_placeorder, null);
        try {
            // A binding failure is sent to crash logging rather than thrown, which leaves the view
            // fields null. init then fails at its first field access, and that exception is caught
            // as well.
            unbinder = ButterKnife.bind(this, rootView);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            // The arguments must hold a GetSetMFScheme under "object". If the arguments are
            // missing, this line throws and init never runs, so the form stays blank.
            object = (GetSetMFScheme) getArguments().getSerializable("object");
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Bindings are released here rather than in onDestroyView, so the fields keep their views
     * while the fragment sits on the back stack.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Any exception stops the rest of the setup. For example, a null scheme field here leaves
     * every later listener unregistered.
     */
    private void init() {
        try {
            if (getActivity() == null) {
                return;
            }
            tvFundTypeMP.setText(object.getBMSSCHEMETYPE().trim());
            tvAMCTypeMP.setText(object.getBMSAMCCODE().trim());
            tvSchemeMP.setText(object.getBMSSCHEMENAME().trim());
            tvNAVMP.setText(object.getBMSNAVVALUE().trim());
            // The frequency choices come from the freqType_mf string array; validate sends the
            // selected text as freqType.
            String[] freqList = getActivity().getResources().getStringArray(R.array.freqType_mf);
            ArrayAdapter<String> freqAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list, freqList);
            freqAdapter.setDropDownViewResource(R.layout.splist);
            spFreqTypeMP.setAdapter(freqAdapter);
            // The start date is parsed as yyyy-MM-dd'T'HH:mm:ss with the trailing Z matched as a
            // literal character, read in the zone named "IST". It is then printed as
            // day-month-year with a 12-hour clock and AM/PM in the device's default zone. If
            // parsing fails, only a stack trace is printed and the NAV date label stays empty.
            String dateSt = object.getBMSSTARTDATE().trim();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            TimeZone tz = TimeZone.getTimeZone("IST");
            formatter.setTimeZone(tz);
            Date value = null;
            try {
                value = formatter.parse(dateSt);
                SimpleDateFormat dateFormatterIST = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                dateSt = dateFormatterIST.format(value);
                tvNAVDateMP.setText(dateSt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The minimum purchase amount prefills the lump-sum field. It is also appended after
            // whatever text the minimum-amount label already holds from the layout.
            etAmtMP.setText(object.getBMSMINPURCHASEAMT() + "");
            tvMinAmtMP.setText(tvMinAmtMP.getText() + "" + object.getBMSMINPURCHASEAMT());


            spMandateMP.setOnItemSelectedListener(this);
            tvProceedMP.setOnClickListener(this);
            tvClearMP.setOnClickListener(this);
            tvCreateMandateMFP.setOnClickListener(this);
            initCalendar();
            tvStartDateMP.setOnClickListener(this);
            // MFP reports back through the MFMandatebookI methods. Until successMFMandate runs,
            // the mandate spinner has no adapter and mandateList is null.
            MFP mfp = new MFP(this, getActivity());
            mfp.getMandateBook();
            // Lump sum shows only llLumpSumMP, while SIP hides it and shows both SIP sections. The
            // sections are looked up through the activity, so they must be part of its current
            // view hierarchy.
            rgInvestTypeMP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rbtnLumpsumMP:
                            getActivity().findViewById(R.id.llLumpSumMP).setVisibility(View.VISIBLE);
                            getActivity().findViewById(R.id.llSIPMP).setVisibility(View.GONE);
                            getActivity().findViewById(R.id.llInstallSIPMP).setVisibility(View.GONE);
                            break;
                        case R.id.rbtnSIPMP:
                            getActivity().findViewById(R.id.llLumpSumMP).setVisibility(View.GONE);
                            getActivity().findViewById(R.id.llSIPMP).setVisibility(View.VISIBLE);
                            getActivity().findViewById(R.id.llInstallSIPMP).setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
            // The listener is registered before this default is checked, so checking it fires the
            // listener and the SIP sections start out hidden.
            rgInvestTypeMP.check(R.id.rbtnLumpsumMP);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Copies the list so that later changes by the caller cannot shift the positions validate
     * relies on. The adapter shows each mandate through its toString, and an empty list leaves an
     * empty spinner, which validate rejects for SIP.
     */
    @Override
    public void successMFMandate(List<GetSetMFMandatebook> getSetMFMandatebooks) {
        try {
            mandateList = new ArrayList<>(getSetMFMandatebooks);
            ArrayAdapter<GetSetMFMandatebook> bankAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mandateList.toArray(new GetSetMFMandatebook[0]));
            spMandateMP.setAdapter(bankAdapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorMFMandate() {

    }

    @Override
    public void internetErrorMFMandate() {

    }

    @Override
    public void paramErrorMFMandate() {

    }


    /**
     * Shows today's date as dd/MM/yyyy in the start-date label and builds the picker listener.
     * onClick later splits this same label on '/' to seed the dialog, so both sides must keep this
     * format.
     */
    private void initCalendar() {
        try {
            calendar = Calendar.getInstance(Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            pickerListener = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                                      int selectedDay) {

                    // The picker's month is zero-based, hence the +1. Parsing and reformatting
                    // pads single digits, so day 5 with month index 2 gives "5/3/year" and is
                    // shown as "05/03/year".
                    String monthST = (selectedMonth + 1) + "";
                    String dayST = selectedDay + "";
                    String st = dayST + "/" + monthST + "/" + selectedYear;

                    String newDateStr = st;
                    try {
                        SimpleDateFormat curFormater;
                        curFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        Date dateObj = null;
                        dateObj = curFormater.parse(st);
                        SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        newDateStr = postFormater.format(dateObj);
                    } catch (Exception e) {
                        // If parsing fails, the unpadded string is shown as it is.
                        StatMethod.sendCrashlytics(e);
                    }

                    tvStartDateMP.setText(newDateStr.toString());
                }
            };

            tvStartDateMP.setText(dateFormat.format(calendar.getTime()));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Clicks are ignored once the fragment is detached from its activity.
            if (getActivity() == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.tvProceedMP:
                    validate();
                    break;
                case R.id.tvCreateMandateMFP:
                    // Opens the mandate creation screen on the back stack.
                    // executePendingTransactions makes the replace take effect at once.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragCreateMandate()).addToBackStack("FragCreateMandate").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.tvStartDateMP:
                    // Seeds the dialog from the label's dd/MM/yyyy text and converts the month to
                    // the zero-based form DatePickerDialog expects, so "05/03/year" gives day 5
                    // and month 2.
                    int day = -1, mon = -1, year = -1;
                    if (!tvStartDateMP.getText().toString().equals("")) {
                        String[] dateSt = tvStartDateMP.getText().toString().split("/");
                        year = Integer.parseInt(dateSt[2]);
                        mon = Integer.parseInt(dateSt[1]) - 1;
                        day = Integer.parseInt(dateSt[0]);
                    }
                    dpd = new DatePickerDialog(getActivity(),
                            DatePickerDialog.THEME_HOLO_LIGHT, pickerListener, year, mon,
                            day);
                    dpd.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
                    // The minimum is set one second before now, so today stays selectable and
                    // earlier days are blocked.
                    dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    dpd.show();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the clicked mandate's AMOUNT as its balance; items that are not GetSetMFMandatebook
     * are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Object mandatebook = parent.getItemAtPosition(position);
            if (mandatebook instanceof GetSetMFMandatebook) {
                GetSetMFMandatebook mb = (GetSetMFMandatebook) mandatebook;
                tvMandateBalMP.setText(mb.getAMOUNT());
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows a one-button dialog through StatUI; validate uses it for each rejection.
     */
    private void createDialog(String message) {
        try {

            StatUI ui = new StatUI(getActivity());
            ui.createOneBtnDialog(true, message, false).show();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the preview arguments for whichever investment type is checked and stops with a
     * dialog at the first invalid input. If neither type is checked, only the common scheme fields
     * are sent.
     */
    private void validate() {
        try {
            Bundle args = new Bundle();
            if (getActivity() == null) {
                return;
            }
            switch (rgInvestTypeMP.getCheckedRadioButtonId()) {
                case R.id.rbtnLumpsumMP:
                    String amtStr = etAmtMP.getText().toString().trim();
                    double minAmount = object.getBMSMINPURCHASEAMT();
                    try {
                        // The lump sum must be at least the scheme minimum: with a minimum of 500,
                        // an entry of 499 is rejected and 500 passes. Empty or non-numeric text
                        // throws NumberFormatException and gets the invalid-amount dialog.
                        if (Double.parseDouble(amtStr) < minAmount) {
                            createDialog("Amount should be greater than " + minAmount);
                            return;
                        }
                    }catch (Exception e){
                        createDialog("Please enter valid amount!");
                        StatMethod.sendCrashlytics(e);
                        return;
                    }
                    args.putString("transCate", "Fresh");
                    args.putString("amount", etAmtMP.getText().toString());
                    args.putString("investType", "Lumpsum");
                    break;
                case R.id.rbtnSIPMP:
                    // The instalment amount and the count only need to parse as numbers; each is
                    // sent as the raw trimmed text, with no minimum applied.
                    String amt = etInstallAmtMP.getText().toString().trim();
                    try {
                        Double.parseDouble(amt);
                    }catch (Exception e){
                        StatMethod.sendCrashlytics(e);
                        createDialog("Please enter valid amount!");
                        return;
                    }
                    String freqType = spFreqTypeMP.getSelectedItem().toString().trim();
                    String noInst = etNoInstallMP.getText().toString().trim();
                    try {
                        Double.parseDouble(noInst);
                    }catch (Exception e){
                        StatMethod.sendCrashlytics(e);
                        createDialog("Please enter valid amount!");
                        return;
                    }
                    // genToday is "Y" only when rbtnYesMP is checked; if nothing is selected it
                    // counts as "N".
                    boolean isToday = rgGenTodayMP.getCheckedRadioButtonId() == R.id.rbtnYesMP;
                    String genTodayYN = "N";
                    if (isToday) {
                        genTodayYN = "Y";
                    }
                    String startDate = tvStartDateMP.getText().toString().trim();
                    // Guards the index lookup below. If the mandate book never loaded or came back
                    // empty, SIP cannot proceed.
                    if(mandateList==null||mandateList.size()==0){
                        createDialog("Please select a valid mandate!");
                        return;
                    }
                    // The spinner position indexes mandateList directly, which works because the
                    // adapter was built from this same list.
                    String mCode = mandateList.get(spMandateMP.getSelectedItemPosition()).getMANDATEID();
                    args.putString("transCate", "Fresh");
                    // The mandate chosen in the spinner goes to the preview.
                    args.putString("mandateID", mCode);
                    args.putString("freqType", freqType);
                    args.putString("noInstall", noInst);
                    args.putString("genToday", genTodayYN);
                    args.putString("startDate", startDate);
                    args.putString("installAmt", amt);
                    // The preview tells the two branches apart by investType, which is either
                    // "Lumpsum" or "XSIP".
                    args.putString("investType", "XSIP");
                    break;
            }
            // The scheme details are read back from the labels that init filled, and the whole
            // scheme object goes along under "object".
            args.putString("fundType", tvFundTypeMP.getText().toString());
            args.putString("amcName", tvAMCTypeMP.getText().toString());
            args.putString("schemeName", tvSchemeMP.getText().toString());
            args.putString("transType", "Purchase");
            args.putString("nav", tvNAVMP.getText().toString());
            args.putSerializable("object", object);
            FragMFPreviewOrder previewOrder = new FragMFPreviewOrder();
            previewOrder.setArguments(args);
            // The preview replaces this screen on the back stack, so Back returns here.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, previewOrder).addToBackStack("FragMFPreviewOrder").commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Runs when the user picks an item and also when an adapter with items is first set. It shows
     * the selected mandate's AMOUNT in the balance label.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            Object mandatebook = parent.getItemAtPosition(position);
            if (mandatebook instanceof GetSetMFMandatebook) {
                GetSetMFMandatebook mb = (GetSetMFMandatebook) mandatebook;
                tvMandateBalMP.setText(mb.getAMOUNT());
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
