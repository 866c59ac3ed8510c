/*
 * Shows a list of fund-detail rows under column headers for amount, reference id, date, account
 * number and status. After the host activity is created, it labels the shared header row, puts a
 * loading message on child 0 of a view switcher, and asks a FundTransferP presenter for details of
 * kind "withdraw". The presenter answers through the FundTransferI callbacks. successFundDetails
 * fills the RecyclerView and flips the switcher to the list, while errorFundDetails keeps the
 * message pane and shows a no-data text. init, the fetch and the callbacks that do work catch
 * exceptions and report them through StatMethod.sendCrashlytics.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragPayOutDetails extends Fragment implements
        FundTransferP.FundTransferI {

    @BindView(R.id.rvFundTransfer)
    RecyclerView rvFundTransfer;
    @BindView(R.id.vsFundTransfer)
    ViewSwitcher vsFundTransfer;
    Unbinder unbinder;
    @BindView(R.id.tvLoadFT)
    TextView tvLoadFT;
    @BindView(R.id.tvAddFunds)
    TextView tvAddFunds;

    private Dialog dialog;
    private ILBA_FundTransfer adapter;
    /**
     * Created once in onCreateView and reused each time an adapter is attached in
     * successFundDetails.
     */
    private LinearLayoutManager lvm;
    private FundTransferP fundTransferP;

    public FragPayOutDetails() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_fundtransfer, null);
        unbinder = ButterKnife.bind(this, rootView);

        lvm = new LinearLayoutManager(getActivity());

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init(){
        try {
            // The header row lives in the activity's layout, not in this fragment's view, so it is
            // reached through getActivity(). A detached fragment returns here before touching it.
            if(getActivity() == null){
                return;
            }

            ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadFT),0,FragPayOutDetails.this);
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipSym_CH).setVisibility(View.GONE);
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);

            colHeads.setHeaderText(0,getString(R.string.amt));
            colHeads.setHeaderText(1,getString(R.string.ref_id));
            colHeads.setHeaderText(2,getString(R.string.date));
            colHeads.setHeaderText(3,getString(R.string.acc_no));
            // Index 4 is skipped, so only five of the header positions get text here.
            colHeads.setHeaderText(5,getString(R.string.status));

            callFundDetails();

        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    private void callFundDetails(){
        try {
            // Child 0 of the switcher is the pane used for tvLoadFT's messages. Child 1 is shown
            // only once the list has been filled.
            tvLoadFT.setText(getString(R.string.stdLoad));
            vsFundTransfer.setDisplayedChild(0);
            // A new presenter is made per call, with this fragment as the listener, so the result
            // arrives in successFundDetails or errorFundDetails.
            fundTransferP = new FundTransferP(getActivity(),this);
            fundTransferP.getFundDetails("withdraw");
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * No payout or bank lookup is started from this screen, so these callbacks have nothing to
     * handle.
     */
    @Override
    public void successFundTransferPayout(JSONObject jO) {
    }

    @Override
    public void successFundTransfer(JSONObject jO) {
    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> bankList, List<String> segment, List<String> accType) {
    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> fundDetailsList) {
        try {
            // A fresh adapter replaces any earlier one each time details arrive.
            adapter = new ILBA_FundTransfer(fundDetailsList);
            rvFundTransfer.setLayoutManager(lvm);
            rvFundTransfer.setAdapter(adapter);
            vsFundTransfer.setDisplayedChild(1);
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void errorBankList(String msg) {
        try {
            if(getActivity() == null){
                return;
            }

            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void errorFundDetails(){
        try {
            if(getActivity() == null){
                return;
            }

            tvLoadFT.setText("No fund details available!");
            // Switching back to child 0 makes this text visible even if a list was showing before.
            vsFundTransfer.setDisplayedChild(0);

        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }


}
