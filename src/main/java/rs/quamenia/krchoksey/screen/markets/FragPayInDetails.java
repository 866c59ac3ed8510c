/*
 * Shows the pay-in history. On activity creation it labels the column header and asks a
 * FundTransferP presenter for fund details of kind "payin". The FundTransferI callbacks then
 * switch a ViewSwitcher between a status text (child 0) and the RecyclerView list (child 1). Bank
 * details, when delivered, are stored on the application object and offered in an AlertDialog
 * form. Callbacks other than the two empty ones and successFundTransfer guard UI work with
 * getActivity() or isNotVisible first.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class FragPayInDetails extends Fragment implements FundTransferP.FundTransferI, OnClickInterface
{
    @BindView(R.id.rvFundTransfer) RecyclerView rvFundTransfer;
    @BindView(R.id.tvAddFunds) TextView tvAddFunds;
    @BindView(R.id.vsFundTransfer) ViewSwitcher vsFundTransfer;
    @BindView(R.id.tvLoadFT) TextView tvLoadFT;


    private FundTransferP fundTransferP;
    private Dialog dialog;
    Unbinder unbinder;
    private LinearLayoutManager lvm;
    private ILBA_FundTransfer adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_fundtransfer, null);
        unbinder = ButterKnife.bind(this, view);
        // Created once and reused each time successFundDetails attaches a new adapter.
        lvm =  new LinearLayoutManager(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init()
    {
        try
        {
            if(getActivity() == null) return;

            // The header view is looked up through the Activity's view hierarchy, not this
            // fragment's view, so it must be attached there when init runs.
            ColHeads CH = new ColHeads(getActivity().findViewById(R.id.colHeadFT), 0, this);

            // Hides the three flip icons in the header, leaving the labelled columns without them.
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipSym_CH).setVisibility(View.GONE);
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);
            CH.setHeaderText(0, getString(R.string.amt));
            CH.setHeaderText(1, getString(R.string.ref_id));
            CH.setHeaderText(2, getString(R.string.date));
            CH.setHeaderText(3, getString(R.string.acc_no));
            CH.setHeaderText(5, getString(R.string.status));

            callFundDetails();
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callFundDetails()
    {
        try
        {
            // Before each request, the status text is reset to the loading message and child 0 is
            // shown.
            tvLoadFT.setText(getString(R.string.stdLoad));
            vsFundTransfer.setDisplayedChild(0);
            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getFundDetails("payin");
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callFundTransfer(String accNo, String amt)
    {
        try
        {
            if(getActivity() == null) return;
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> bankList, List<String> bankSegAcc, List<String> segListAcc)
    {
        try
        {
            // isNotVisible() returns true when the fragment should not touch the UI, so a
            // true result means return early.
            if(isNotVisible()) return;

            ((MyApplication)getActivity().getApplication()).setBankList(bankList);
            showAddFundsDialog(bankList);
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> fundList)
    {
        try
        {
            if(isNotVisible()) return;

            // A new adapter is built for each result list and attached with the shared layout
            // manager, then the list child is shown.
            adapter = new ILBA_FundTransfer(fundList);
            rvFundTransfer.setLayoutManager(lvm);
            rvFundTransfer.setAdapter(adapter);
            vsFundTransfer.setDisplayedChild(1);
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void successFundTransfer(JSONObject jsonObject)
    {

    }

    @Override
    public void successFundTransferPayout(JSONObject jsonObject)
    {

    }

    private void showAddFundsDialog(List<GetSetBankAcc> bankList)
    {
        try
        {
            if(getActivity() == null) return;

            // The dialog is cancelable by Back or an outside touch, has no title, and wraps its
            // content.
            final AlertDialog aDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
            aDialog.setCancelable(true);
            aDialog.setCanceledOnTouchOutside(true);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            View view = aDialog.getLayoutInflater().inflate(R.layout.add_funds, null);

            Spinner spAccType = view.findViewById(R.id.spAccTypeFT);
            TextView tvBankName = view.findViewById(R.id.tvBankNameFT);
            Spinner spAccNo = view.findViewById(R.id.spAccNoFT);
            EditText etAmt = view.findViewById(R.id.etAmtFT);
            TextView tvSubmit = view.findViewById(R.id.tvSubmitF);

            ArrayList<String> accType = new ArrayList<>();
            ArrayList<String> accNo = new ArrayList<>();

            // The bank name comes from the first record only. An empty list throws here, and the
            // catch reports it, so no dialog appears.
            tvBankName.setText(bankList.get(0).getBankName());

            // Account types and numbers are listed one per record in the same order, duplicates
            // included.
            for(int i = 0; i < bankList.size(); i++)
            {
                GetSetBankAcc bl = bankList.get(i);
                accType.add(bl.getAccType());
                accNo.add(bl.getAccNo());
            }

            ArrayAdapter accTypeM = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accType);
            accTypeM.setDropDownViewResource(R.layout.splist);
            spAccType.setAdapter(accTypeM);

            ArrayAdapter accNoM = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accNo);
            accNoM.setDropDownViewResource(R.layout.splist);
            spAccNo.setAdapter(accNoM);

            tvSubmit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Order: the progress dialog is shown and kept in the field, the form is
                    // closed, then the selected account number and trimmed amount are passed on.
                    dialog = new StatUI(getActivity()).progressDialog("Loading");
                    dialog.show();
                    aDialog.dismiss();
                    callFundTransfer(spAccNo.getSelectedItem().toString(), etAmt.getText().toString().trim());
                }
            });
            aDialog.setView(view);
            aDialog.show();
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void onColClick(int pos, boolean AD)
    {

    }

    @Override
    public void errorBankList(String error)
    {
        try
        {
            if(isNotVisible()) return;

            if(dialog != null && dialog.isShowing())
                dialog.dismiss();
            new StatUI(getActivity()).createOneBtnDialog(false, error, false).show();
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorFundDetails()
    {
        try
        {
            if(isNotVisible()) return;

            // Reuses the status text on child 0 to show that nothing was loaded.
            tvLoadFT.setText("No fund details available!");
            vsFundTransfer.setDisplayedChild(0);
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * True means there is no Activity or the fragment is
     * not visible, so callers should skip any UI work.
     */
    public boolean isNotVisible()
    {
        // isVisible is also false while the fragment is hidden or its view is detached, so late
        // callbacks skip the UI.
        if(getActivity() == null || !isVisible())
            return true;
        
        return false;
    }
}
