/*
 * Shows the ledger for a chosen date range. On start it fills the two date labels with one month
 * ago and today in yyyy-MM-dd, then asks BackOfficeP for ledger rows. Picking a date in either
 * dialog rewrites that label and requests again, and the labels are the only source of the range
 * sent. The ViewSwitcher shows a text view (child 0) while loading or after an error. It shows the
 * RecyclerView (child 1) once rows arrive through successLedger.
 */
package rs.quamenia.krchoksey.screen.backoffice;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragLedgerBO extends Fragment implements BackOfficeP.BackOfficeI, View.OnClickListener{
    @BindView(R.id.llFromDL)
    LinearLayout llFromDL;
    @BindView(R.id.llToDL)
    LinearLayout llToDL;
    @BindView(R.id.tvDateFromL)
    TextView tvDateFromL;
    @BindView(R.id.tvDateToL)
    TextView tvDateToL;
    @BindView(R.id.rvLedger)
    RecyclerView rvLedger;
    @BindView(R.id.tvLoadL)
    TextView tvLoadL;
    @BindView(R.id.vsLedger)
    ViewSwitcher vsLedger;
    private Unbinder unbinder;

    //UI values
    private ILBA_Ledger adapLedger;
    //DatePicker Dialog
    private DatePickerDialog dpdFrom, dpdTo;
    private Calendar callFrom, callTo;
    /**
     * Year, 0-based month and day used to open the pickers. They are set only in init, so each
     * dialog reopens at the initially computed date even after the user picks another.
     */
    private int yyFrom = 0, mmFrom = 0, ddFrom = 0;
    private int yyTo = 0, mmTo = 0, ddTo = 0;

    //Call
    private BackOfficeP backOfficeP;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ledger, null);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    /**
     * Shows the loading text, reads the range from the two labels and starts a request. A new
     * BackOfficeP is made each time, and the result returns asynchronously through this fragment's
     * BackOfficeI methods.
     */
    private void callLedger(){

        try {

            tvLoadL.setText(getString(R.string.stdLoad));
            // Switches back to the text view so an earlier list is hidden while the new range
            // loads.
            vsLedger.setDisplayedChild(0);

            String fromDate = tvDateFromL.getText().toString().trim();
            String toDate = tvDateToL.getText().toString().trim();

            //Load LedgerBO
            backOfficeP = new BackOfficeP(this, getActivity());
            backOfficeP.getLedger(fromDate, toDate);

        }catch (Exception ex){

            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            if(unbinder != null){
                unbinder.unbind();
            }
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    private void init() {
        try {

            if(getActivity() == null){
                return;
            }

            //From Date
            callFrom = Calendar.getInstance();
            // Calendar.add clamps the day to the target month's length. For example, the 31st
            // minus one month lands on the 30th when that month has 30 days.
            callFrom.add(Calendar.MONTH, -1);
            yyFrom = callFrom.get(Calendar.YEAR);
            mmFrom = callFrom.get(Calendar.MONTH);
            ddFrom = callFrom.get(Calendar.DAY_OF_MONTH);

            //Set the date
            String dtFrom = ddFrom +"-"+ (mmFrom+1) +"-"+ yyFrom;
            // Calendar months are 0-based, hence the +1 above. Parsing and re-formatting adds zero
            // padding and reorders the parts: day 5 with month index 2 gives "5-3-YYYY" and then
            // "YYYY-03-05".
            SimpleDateFormat formatterFrom = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            try {
                java.util.Date ISTDateFrom = formatterFrom.parse(String.valueOf(dtFrom));
                SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                tvDateFromL.setText(sdfFrom.format(ISTDateFrom));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //To date
            callTo = Calendar.getInstance();
            yyTo = callTo.get(Calendar.YEAR);
            mmTo = callTo.get(Calendar.MONTH);
            ddTo = callTo.get(Calendar.DAY_OF_MONTH);

            //Set the date
            String dtTo = ddTo +"-"+ (mmTo+1) +"-"+ yyTo;
            SimpleDateFormat formatterTo = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            try {
                java.util.Date ISTDateTo = formatterTo.parse(String.valueOf(dtTo));
                SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                tvDateToL.setText(sdfTo.format(ISTDateTo));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Both date rows share onClick, which tells them apart by view id.
            llFromDL.setOnClickListener(this);
            llToDL.setOnClickListener(this);

            //Data Call
            callLedger();

        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            //Check Data
            if(isNotVisible()){
                return;
            }

            switch (v.getId()) {

                case R.id.llFromDL:

                    showFromDate();

                    break;

                case R.id.llToDL:

                    showToDate();

                    break;
            }

        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * DatePicker months are 0-based like Calendar's. The pick is converted to yyyy-MM-dd the same
     * way init does, and the ledger is then reloaded using both labels.
     */
    private DatePickerDialog.OnDateSetListener fromListner = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            //Set the date
            String dtLedgerFrom = dayOfMonth +"/"+ (month+1) +"/"+ year;
            SimpleDateFormat formatterLedgerFrom = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                java.util.Date ISTDateLedgerFrom = formatterLedgerFrom.parse(String.valueOf(dtLedgerFrom));
                SimpleDateFormat sdfLedgerFrom = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                tvDateFromL.setText(sdfLedgerFrom.format(ISTDateLedgerFrom));

                //Load
                callLedger();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Same as fromListner, but for the end-date label.
     */
    private DatePickerDialog.OnDateSetListener toListner = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            //Set the date
            String dtLedgerTo = dayOfMonth +"/"+ (month+1) +"/"+ year;
            SimpleDateFormat formatterLedgerTo = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                java.util.Date ISTDateLedgerTo = formatterLedgerTo.parse(String.valueOf(dtLedgerTo));
                SimpleDateFormat sdfLedgerTo = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                tvDateToL.setText(sdfLedgerTo.format(ISTDateLedgerTo));

                //Load
                callLedger();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private void showFromDate() {
        dpdFrom = new DatePickerDialog(getActivity(), fromListner, yyFrom, mmFrom, ddFrom);
        dpdFrom.show();
    }

    private void showToDate() {
        dpdTo = new DatePickerDialog(getActivity(), toListner, yyTo, mmTo, ddTo);
        dpdTo.show();
    }

    private boolean isNotVisible() {
        // True when the fragment is detached or not currently shown. Used to drop clicks and late
        // results.
        return getActivity() == null || !isVisible();
    }

    @Override
    public void errorBackOffice() {
        try {

            tvLoadL.setText("No data at the moment!");
            vsLedger.setDisplayedChild(0);

        }catch (Exception ex){

            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successTradeSummaryEQ(List<GetSetTradeSummaryEQ> listTradeSummary) {

    }

    @Override
    public void successTradeSummaryFNO(List<GetSetTradeSummaryFNO> listTradeSummary) {

    }

    @Override
    public void successLedger(List<GetSetLedger> listLedger) {
        // Drops the rows if the fragment left the screen while the request was running.
        try {

            //Check Data
            if(isNotVisible()){
                return;
            }

            //Set Adapter
            adapLedger = new ILBA_Ledger(getActivity(), listLedger);
            // The layout manager and adapter are set on each success, replacing any previous list.
            rvLedger.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvLedger.setAdapter(adapLedger);

            // Reveals the list only after the adapter holds the new rows.
            vsLedger.setDisplayedChild(1);

        }catch (Exception ex){

            StatMethod.sendCrashlytics(ex);
        }
    }
}
