/*
 * Shows the FNO trade summary for a date range, following the same flow as the equity screen. init
 * puts a one-month-back start date and today's end date into two labels, then requests data for
 * that range. Each date picked in a dialog rewrites its label and triggers a new request built
 * from both label texts. The BackOfficeP.BackOfficeI callbacks then show either the list, on the
 * ViewSwitcher's second child, or a message on its first. Parse failures here are reported through
 * StatMethod.sendCrashlytics rather than only printed.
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

public class FragTradeSummaryFNO extends Fragment implements BackOfficeP.BackOfficeI, View.OnClickListener {

    @BindView(R.id.llFromDTSFNO)
    LinearLayout llFromDTSFNO;

    @BindView(R.id.llToDTSFNO)
    LinearLayout llToDTSFNO;

    @BindView(R.id.tvDateFromTSFNO)
    TextView tvDateFromTSFNO;

    @BindView(R.id.tvDateToTSFNO)
    TextView tvDateToTSFNO;

    @BindView(R.id.rvTradeSummaryFNO)
    RecyclerView rvTradeSummaryFNO;

    @BindView(R.id.tvLoadTSFNO)
    TextView tvLoadTSFNO;

    @BindView(R.id.vsTradeSumFNO)
    ViewSwitcher vsTradeSumFNO;

    /**
     * Captured in init; callFrom is one month before now.
     */
    private Calendar callFrom, callTo;
    private DatePickerDialog dpdFrom, dpdTo;

    private Unbinder unbinder;

    private BackOfficeP backOfficeP;
    /**
     * Initial picker selections with zero-based months. Nothing after init updates them, so each
     * dialog reopens at its default date.
     */
    private int yyFrom = 0, mmFrom = 0, ddFrom = 0, yyTo = 0, mmTo = 0, ddTo = 0;

    private ILBA_TradeSummaryFNO adapFNO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not applied against
        // container.
        View v = inflater.inflate(R.layout.trade_summary_fno, null);
        // Held until onDestroy, where unbind nulls the bound view fields.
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
            // After unbinding, the view fields are null; callbacks arriving later must avoid them
            // or fail inside a catch.
            if(unbinder!=null) unbinder.unbind();
        } catch (Exception e) {  StatMethod.sendCrashlytics(e);  }
    }

    @Override
    public void onClick(View v) {
        // A hidden or detached fragment ignores taps. This handler has no try block, so an
        // exception from the dialogs propagates.
        if (isNotVisible()) return;

        switch (v.getId()) {
            case R.id.llFromDTSFNO:
                showFromDate();
                break;

            case R.id.llToDTSFNO:
                showToDate();
                break;
        }
    }

    private void init() {
        try {
            if (getActivity() == null) return;

            callFrom = Calendar.getInstance();
            // Month arithmetic clamps the day to the earlier month's length; for example, day 31
            // becomes day 30 in a 30-day month.
            callFrom.add(Calendar.MONTH, -1);
            yyFrom = callFrom.get(Calendar.YEAR);
            mmFrom = callFrom.get(Calendar.MONTH);
            ddFrom = callFrom.get(Calendar.DATE);
            // Converts the zero-based month to one-based text. For example, index 0 and day 7 give
            // "7-1-" plus the year, and reformatting pads both to two digits.
            String datePicked = ddFrom + "-" + (mmFrom + 1) + "-" + yyFrom;

            SimpleDateFormat inSDF = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            try {
                Date date = inSDF.parse(String.valueOf(datePicked));
                SimpleDateFormat outSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // This yyyy-MM-dd text is what callTradeSummaryFNO later reads as the request
                // start date.
                tvDateFromTSFNO.setText(outSDF.format(date));
            } catch (Exception e) {   StatMethod.sendCrashlytics(e);  }


            callTo = Calendar.getInstance();
            yyTo = callTo.get(Calendar.YEAR);
            mmTo = callTo.get(Calendar.MONTH);
            ddTo = callTo.get(Calendar.DATE);

            String toDatePicked = ddTo + "-" + (mmTo + 1) + "-" + yyTo;
            SimpleDateFormat inSDFTo = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            try {
                Date date = inSDFTo.parse(String.valueOf(toDatePicked));
                SimpleDateFormat outSDFTo = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                tvDateToTSFNO.setText(outSDFTo.format(date));
            } catch (Exception e) {   StatMethod.sendCrashlytics(e);  }

            // One listener serves both rows; onClick distinguishes them by view id.
            llFromDTSFNO.setOnClickListener(this);
            llToDTSFNO.setOnClickListener(this);

            callTradeSummaryFNO();
        } catch (Exception e) {   StatMethod.sendCrashlytics(e); }
    }

    private void showFromDate() {
        // Initial selection comes from the fields init set one month back.
        dpdFrom = new DatePickerDialog(getActivity(),fromListner, yyFrom, mmFrom, ddFrom);
        dpdFrom.show();
    }

    private DatePickerDialog.OnDateSetListener fromListner = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Rebuilds the picked date with slashes and a one-based month, then pads it through
            // the yyyy-MM-dd output format.
            String datePicked = day + "/" + (month + 1) + "/" + year;
            SimpleDateFormat inSDF = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

            try {
                Date date = inSDF.parse(String.valueOf(datePicked));
                SimpleDateFormat outSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                tvDateFromTSFNO.setText(outSDF.format(date));
                // The refetch runs only after a successful parse; otherwise the error is reported
                // and nothing else changes.
                callTradeSummaryFNO();
            } catch (Exception e) {   StatMethod.sendCrashlytics(e);  }
        }
    };

    private void showToDate() {
        // Opens at today as captured in init.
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
                // Only the end label changes; the start label's current text is reused by the
                // request.
                tvDateToTSFNO.setText(outSDF.format(date));
                callTradeSummaryFNO();
            } catch (Exception e) {  StatMethod.sendCrashlytics(e);  }
        }
    };

    private void callTradeSummaryFNO() {
        // Shows the loading text on the first ViewSwitcher child before each request, hiding any
        // earlier list or error.
        tvLoadTSFNO.setText(getString(R.string.stdLoad));
        vsTradeSumFNO.setDisplayedChild(0);

        String dtFrom = tvDateFromTSFNO.getText().toString().trim();
        String dtTo = tvDateToTSFNO.getText().toString().trim();

        // A fresh presenter is created per request, with this fragment receiving its callbacks.
        backOfficeP = new BackOfficeP(this, getActivity());
        backOfficeP.getTradeSummaryFNO(dtFrom,dtTo);
    }

    private boolean isNotVisible() {
        return !((getActivity()!=null) && isVisible());
    }

    /**
     * Only getTradeSummaryFNO is requested here, so the equity and ledger callbacks do nothing.
     */
    @Override
    public void successTradeSummaryEQ(List<GetSetTradeSummaryEQ> sumList) {

    }

    @Override
    public void successTradeSummaryFNO(List<GetSetTradeSummaryFNO> sumList) {
        // Skips updating when hidden or detached. There is no catch here, so errors from building
        // the list propagate to the caller.
        if(isNotVisible()) return;

        // Replaces the adapter and layout manager on every result, then shows child 1, the list.
        adapFNO = new ILBA_TradeSummaryFNO(getActivity(), sumList);
        rvTradeSummaryFNO.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTradeSummaryFNO.setAdapter(adapFNO);
        vsTradeSumFNO.setDisplayedChild(1);
    }

    @Override
    public void successLedger(List<GetSetLedger>ledList) {

    }

    @Override
    public void errorBackOffice() {
        try {
            // The message reuses the loading pane. With no visibility check, a failure on views
            // cleared by unbind ends in the catch and is reported.
            tvLoadTSFNO.setText("No data at the moment!");
            vsTradeSumFNO.setDisplayedChild(0);
        } catch (Exception e) {  StatMethod.sendCrashlytics(e);   }
    }
}
