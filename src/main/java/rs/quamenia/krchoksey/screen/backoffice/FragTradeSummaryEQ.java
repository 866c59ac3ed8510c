/*
 * Shows an equity trade summary for a date range. onCreateView inflates the layout and binds its
 * views, then onActivityCreated runs init, which fills the two date labels with a default range
 * from one month back to today and requests data. The fetch reads the range back from those
 * labels, so the TextViews are the state shared between the date pickers and the request. Picking
 * a date in either dialog rewrites its label and fetches again. Results arrive through the
 * BackOfficeP.BackOfficeI callbacks: a list swaps the ViewSwitcher to its second child, and an
 * error puts a message on the first.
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

public class FragTradeSummaryEQ extends Fragment implements BackOfficeP.BackOfficeI, View.OnClickListener {

    @BindView(R.id.llFromDTSEQ)
    LinearLayout llFromDTSEQ;

    @BindView(R.id.llToDTSEQ)
    LinearLayout llToDTSEQ;

    @BindView(R.id.tvDateFromTSEQ)
    TextView tvDateFromTSEQ;

    @BindView(R.id.tvDateToTSEQ)
    TextView tvDateToTSEQ;

    @BindView(R.id.rvTradeSumEQ)
    RecyclerView rvTradeSumEQ;

    @BindView(R.id.tvLoadTSC)
    TextView tvLoadTSC;

    @BindView(R.id.vsTradeSumCash)
    ViewSwitcher vsTradeSumCash;

    /**
     * Captured in init; callFrom is shifted back one month from now.
     */
    private Calendar callFrom, callTo;
    private DatePickerDialog dpdFrom, dpdTo;

    private Unbinder unbinder;
    private BackOfficeP backOfficeP;
    /**
     * Year, zero-based month and day used as each picker's initial selection. Only init assigns
     * them, so a dialog reopens at the default date rather than the one last picked.
     */
    private int yyFrom = 0, mmFrom = 0, ddFrom = 0, yyTo = 0, mmTo = 0, ddTo = 0;

    private ILBA_TradeSummaryCash adapCash;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // container.
        View v = inflater.inflate(R.layout.trade_summary_cash, null);
        // Kept so onDestroy can set every bound view field back to null.
        unbinder = ButterKnife.bind(this,v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // After this the bound views are null, so later callbacks depend on their own
            // visibility checks or catch blocks.
            if(unbinder!=null) unbinder.unbind();
        } catch (Exception e) {      StatMethod.sendCrashlytics(e);  }
    }

    /**
     * This fragment only starts the getTradeSummaryCash request, so the ledger and FNO callbacks
     * are left empty.
     */
    @Override
    public void successLedger(List<GetSetLedger>ledList) {

    }

    @Override
    public void onClick(View v) {
        try {
            // Ignores taps once the fragment is hidden or detached, because the dialogs need a
            // live activity.
            if (isNotVisible()) return;

            switch (v.getId()) {
                case R.id.llFromDTSEQ:
                    showFromDate();
                    break;

                case R.id.llToDTSEQ:
                    showToDate();
                    break;
            }
        } catch (Exception e) {      StatMethod.sendCrashlytics(e);  }
    }

    private void init() {
        try {
            if (getActivity() == null) return;

            callFrom = Calendar.getInstance();
            // Calendar.add clamps the day when the earlier month is shorter; for example, day 31
            // moved into a 30-day month becomes day 30.
            callFrom.add(Calendar.MONTH, -1);
            yyFrom = callFrom.get(Calendar.YEAR);
            mmFrom = callFrom.get(Calendar.MONTH);
            ddFrom = callFrom.get(Calendar.DATE);
            // Builds an unpadded day-month-year string, adding one to Calendar's zero-based month.
            // For example, month index 2 and day 5 give "5-3-" plus the year; dd-MM-yyyy parsing
            // accepts the single digits, and the output format pads them to 05 and 03.
            String datePicked = ddFrom + "-" + (mmFrom + 1) + "-" + yyFrom;

            SimpleDateFormat inSDF = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            try {
                Date date = inSDF.parse(String.valueOf(datePicked));
                SimpleDateFormat outSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // The label text, not the Calendar, is what callTradeSummaryCash sends, so it has
                // to stay in yyyy-MM-dd form.
                tvDateFromTSEQ.setText(outSDF.format(date));
            } catch (Exception e) {   e.printStackTrace();  }


            callTo = Calendar.getInstance();
            yyTo = callTo.get(Calendar.YEAR);
            mmTo = callTo.get(Calendar.MONTH);
            ddTo = callTo.get(Calendar.DATE);

            String toDatePicked = ddTo + "-" + (mmTo + 1) + "-" + yyTo;
            SimpleDateFormat inSDFTo = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            try {
                Date date = inSDFTo.parse(String.valueOf(toDatePicked));
                SimpleDateFormat outSDFTo = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                tvDateToTSEQ.setText(outSDFTo.format(date));
            } catch (Exception e) {   e.printStackTrace();  }

            // Both rows route to onClick, which tells them apart by view id.
            llFromDTSEQ.setOnClickListener(this);
            llToDTSEQ.setOnClickListener(this);

            callTradeSummaryCash();
        } catch (Exception e) {  StatMethod.sendCrashlytics(e);    }
    }

    private void callTradeSummaryCash() {
        // Each fetch first resets the first ViewSwitcher child to the loading text and shows it,
        // replacing any earlier list or error message.
        tvLoadTSC.setText(getString(R.string.stdLoad));
        vsTradeSumCash.setDisplayedChild(0);

        String dtFrom = tvDateFromTSEQ.getText().toString().trim();
        String dtTo = tvDateToTSEQ.getText().toString().trim();

        // A new presenter is made for each request with this fragment as its callback target, so
        // every date change sends a fresh request over the current label range.
        backOfficeP = new BackOfficeP(this, getActivity());
        backOfficeP.getTradeSummaryCash(dtFrom,dtTo);
    }

    private void showFromDate() {
        // Opens at the from-date fields set in init; the chosen date comes back through
        // fromListner.
        dpdFrom = new DatePickerDialog(getActivity(),fromListner, yyFrom, mmFrom, ddFrom);
        dpdFrom.show();
    }

    private DatePickerDialog.OnDateSetListener fromListner = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Same zero-based month handling as init, but with slashes. For example, month 11 and
            // day 9 give "9/12/" plus the year, which is reformatted to yyyy-MM-dd.
            String datePicked = day + "/" + (month + 1) + "/" + year;
            SimpleDateFormat inSDF = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

            try {
                Date date = inSDF.parse(String.valueOf(datePicked));
                SimpleDateFormat outSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                tvDateFromTSEQ.setText(outSDF.format(date));
                // Refetches only when parsing succeeded, so a failed parse leaves the label and
                // the list unchanged.
                callTradeSummaryCash();
            } catch (Exception e) {   e.printStackTrace();  }
        }
    };

    private void showToDate() {
        // Opens at today's date as captured in init; the chosen date comes back through toListner.
        dpdTo = new DatePickerDialog(getActivity(),toListner, yyTo, mmTo, ddTo);
        dpdTo.show();
    }

    private DatePickerDialog.OnDateSetListener toListner = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String datePicked = day + "/" + (month + 1) + "/" + year;
            SimpleDateFormat inSDF = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

            try {
                Date date = inSDF.parse(String.valueOf(datePicked));
                SimpleDateFormat outSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Only the end label changes here; the start label keeps its current text for the
                // new request.
                tvDateToTSEQ.setText(outSDF.format(date));
                callTradeSummaryCash();
            } catch (Exception e) {   e.printStackTrace();  }
        }
    };

    /**
     * Returns true when the fragment cannot update its UI: detached from the
     * activity or not visible.
     */
    private boolean isNotVisible() {
        return !(getActivity()!=null && isVisible());
    }

    @Override
    public void successTradeSummaryEQ(List<GetSetTradeSummaryEQ> sumList) {
        try {
            if (isNotVisible()) return;

            // Each result builds a new adapter and layout manager instead of updating the old
            // ones, then flips to child 1 to show the list.
            adapCash = new ILBA_TradeSummaryCash(getActivity(), sumList);
            rvTradeSumEQ.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvTradeSumEQ.setAdapter(adapCash);
            vsTradeSumCash.setDisplayedChild(1);
        } catch (Exception e) {   StatMethod.sendCrashlytics(e);   }
    }

    @Override
    public void successTradeSummaryFNO(List<GetSetTradeSummaryFNO> sumList) {

    }

    @Override
    public void errorBackOffice() {
        try {
            // Reuses the loading pane for the message. Unlike the success path there is no
            // visibility check, so a failure on views already nulled by unbind is caught and
            // reported.
            tvLoadTSC.setText("No data at the moment!");
            vsTradeSumCash.setDisplayedChild(0);
        } catch (Exception e) { StatMethod.sendCrashlytics(e); }
    }
}
