/*
 * Mandate entry screen. It shows the client code and name from preferences, loads the bank name
 * and account number through BankDetP, and lets the user pick dd/MM/yyyy start and end dates and a
 * mandate type. It then hands all values as Bundle arguments to FragMFPreviewMandate. onCreateView
 * binds the views, and onActivityCreated then runs init, which fills the fields, creates the two
 * date listeners and starts the bank request. The listeners must exist before a date field is
 * tapped, because onViewClicked passes them to each new picker dialog. Bank details arrive later
 * in successDetails.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;

/**
 * Implements BankDetI so BankDetP reports the bank request straight back to this fragment.
 */
public class FragCreateMandate extends Fragment implements BankDetP.BankDetI{

    @BindView(R.id.tvCientCodeCM) TextView tvCientCodeCM;
    @BindView(R.id.tvNameCM) TextView tvNameCM;
    @BindView(R.id.tvBankNameCM) TextView tvBankNameCM;
    @BindView(R.id.tvAccNoCM) TextView tvAccNoCM;
    @BindView(R.id.etAmtCM) EditText etAmtCM;
    @BindView(R.id.tvStartDateCM) TextView tvStartDateCM;
    @BindView(R.id.tvEndDateCM) TextView tvEndDateCM;
    @BindView(R.id.rbtnEmandateCM) RadioButton rbtnEmandateCM;
    @BindView(R.id.rbtnXSIPCM) RadioButton rbtnXSIPCM;
    @BindView(R.id.rbtnSIPCM) RadioButton rbtnSIPCM;
    @BindView(R.id.rgMandateTypeCM) RadioGroup rgMandateTypeCM;
    @BindView(R.id.tvClearMCM) TextView tvClearMCM;
    @BindView(R.id.tvProceedMCM) TextView tvProceedMCM;

    /**
     * Set by ButterKnife.bind and released in onDestroy; stays null if binding threw.
     */
    Unbinder unbinder;
    private Calendar calendar;
    private DatePickerDialog.OnDateSetListener startDateListener, endDateListener;
    /**
     * Holds the most recent picker dialog; each tap on a date field replaces it with a new one.
     */
    private DatePickerDialog dpd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mf_create_mandate, null);
        try {
            unbinder = ButterKnife.bind(FragCreateMandate.this, v);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            if (getActivity() == null)
                return;

            String clientName = StatMethod.getStrPref(getActivity(), StatVar.loginaccountname, StatVar.loginaccountname);
            String clientId = StatMethod.getStrPref(getActivity(), StatVar.userid, StatVar.userid);
            tvCientCodeCM.setText(clientId);
            tvNameCM.setText(clientName);

            // Fills both dates before the request starts, so the form can be validated even if
            // bank details never arrive.
            initCalendar();
            // The presenter is not kept; its answer comes back asynchronously through the BankDetI
            // methods below.
            BankDetP bankDetP = new BankDetP(FragCreateMandate.this, getActivity());
            bankDetP.getDetails();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @OnClick({R.id.tvClearMCM, R.id.tvProceedMCM, R.id.tvStartDateCM, R.id.tvEndDateCM})
    public void onViewClicked(View view) {
        try {
            if (getActivity() == null)
                return;
            switch (view.getId()) {
                case R.id.tvClearMCM: {
                    // Clear leaves the screen through back navigation without validating anything.
                    getActivity().onBackPressed();
                }
                break;
                case R.id.tvProceedMCM: {
                    validate();
                }
                break;
                case R.id.tvStartDateCM: {
                    int yy = -1;
                    int mm = -1;
                    int dd = -1;
                    // The field is normally filled, since initCalendar sets it to today; only when
                    // it is blank are the -1 values passed to the dialog.
                    if (!tvStartDateCM.getText().toString().equals("")) {
                        // Splits dd/MM/yyyy text: index 0 is the day, 1 the month, 2 the year. The
                        // month drops by one because picker months are zero-based, so "04" becomes
                        // 3.
                        String[] dateParts = tvStartDateCM.getText().toString().split("/");
                        yy = Integer.parseInt(dateParts[2]);
                        mm = Integer.parseInt(dateParts[1]) - 1;
                        dd = Integer.parseInt(dateParts[0]);
                    }

                    // The selected date comes back through startDateListener, which writes it into
                    // tvStartDateCM.
                    dpd = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, startDateListener, yy, mm, dd);

                    //to set Monday as first day of the week in calender
                    dpd.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);

                    // The minimum is one second before now, so no day before today can be picked.
                    dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    dpd.show();
                }
                break;
                case R.id.tvEndDateCM: {
                    int yy = -1;
                    int mm = -1;
                    int dd = -1;
                    if (!tvEndDateCM.getText().toString().equals("")) {
                        String[] dateParts = tvEndDateCM.getText().toString().split("/");
                        yy = Integer.parseInt(dateParts[2]);
                        mm = Integer.parseInt(dateParts[1]) - 1;
                        dd = Integer.parseInt(dateParts[0]);
                    }

                    // The selected date comes back through endDateListener, which writes it into
                    // tvEndDateCM.
                    dpd = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, endDateListener, yy, mm, dd);

                    //to set Monday as first day of the week in calender
                    dpd.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);

                    // The end date gets the same minimum as the start date; validate() checks
                    // that the end date falls on or after the start date.
                    dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    dpd.show();
                }
                break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initCalendar() {
        try {
            calendar = Calendar.getInstance(Locale.US);
            // One shared pattern formats both listeners' results and the initial dates, and it
            // matches the pattern validate parses.
            final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

            startDateListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // The picker month is zero-based, hence +1. The text is unpadded: day 5 with
                    // month index 2 gives "5/3/" followed by the year.
                    String dateText = day + "/" + (month + 1) + "/" + year;

                    try {
                        // The parse-and-format round trip zero-pads the text, so "5/3/…" becomes
                        // "05/03/…". If parsing throws, the unpadded text is kept.
                        Date date = formatter.parse(dateText);
                        dateText = formatter.format(date);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }


                    tvStartDateCM.setText(dateText);
                }
            };

            endDateListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    String dateText = day + "/" + (month + 1) + "/" + year;

                    try {
                        Date date = formatter.parse(dateText);
                        dateText = formatter.format(date);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }

                    tvEndDateCM.setText(dateText);
                }
            };

            //Set start and end date to today
            tvStartDateCM.setText(formatter.format(calendar.getTime()));
            tvEndDateCM.setText(formatter.format(calendar.getTime()));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * A blank amount or an end date before the start date is rejected; the dates are otherwise
     * passed on as they appear on screen.
     */
    private void validate() {
        try {
            // The amount is only checked for being non-blank; it is passed on as typed, without
            // numeric parsing.
            String amount = etAmtCM.getText().toString().trim();
            if(amount.equals("")) {
                createDialog("Please enter valid amount!");
                return;
            }
            String startDate = tvStartDateCM.getText().toString().trim();
            String endDate = tvEndDateCM.getText().toString().trim();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            // before is strict, so equal dates pass. Text that does not parse throws into the
            // catch block, and no dialog is shown.
            if (dateFormat.parse(endDate).before(dateFormat.parse(startDate))) {
                createDialog("End date cannot be before start date!");
                return;
            }

            // SIP covers both rbtnSIPCM and no selection at all; rbtnEmandateCM maps to "Lumpsum"
            // and rbtnXSIPCM maps to "XSIP".
            String mandateType = "SIP";
            switch (rgMandateTypeCM.getCheckedRadioButtonId()) {
                case R.id.rbtnEmandateCM: {
                    mandateType = "Lumpsum";
                }
                break;
                case R.id.rbtnXSIPCM: {
                    mandateType = "XSIP";
                }
                break;
            }

            FragMFPreviewMandate previewMandate = new FragMFPreviewMandate();
            Bundle args = new Bundle();
            // Each value is stored under its own string key in the arguments Bundle for the
            // preview fragment.
            args.putString("clientcode", tvCientCodeCM.getText().toString());
            args.putString("name", tvNameCM.getText().toString());
            args.putString("amount", amount);
            args.putString("mandatetype", mandateType);
            args.putString("startdate", startDate);
            args.putString("enddate", endDate);
            previewMandate.setArguments(args);
            FragmentTransaction transaction =  getActivity().getSupportFragmentManager().beginTransaction();
            // Replaces the content of flFrameMain and adds the change to the back stack, so Back
            // returns to this form.
            transaction.replace(R.id.flFrameMain, previewMandate).addToBackStack("FragMFPreviewMandate").commit();
            // Runs the committed transaction at once instead of on a later main-thread pass.
            getActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * This and the other failure callbacks leave the bank name and account fields unchanged.
     */
    @Override
    public void internetErrorDetails() {

    }

    @Override
    public void successDetails(List<GetSetBankDetails> list) {
        try {
            // Only the first account is shown; BankDetP calls this method only with a non-empty
            // list.
            GetSetBankDetails getSetBankDetails = list.get(0);
            if(getSetBankDetails != null) {
                tvAccNoCM.setText(getSetBankDetails.getAccNo());
                tvBankNameCM.setText(getSetBankDetails.getBankName());
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorDetails() {

    }

    @Override
    public void paramErrorDetails() {

    }

    private void createDialog(String msg) {
        try {
            // Shows the message in a one-button dialog built by StatUI.
            Dialog d = new StatUI(getActivity()).createOneBtnDialog(true, msg, false);
            d.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
