/*
 * Runs a withdrawal form. Once the activity exists, init sets up the amount field and buttons and
 * asks a FundTransferP presenter for the user's bank accounts. successBankDetails stores that list
 * and fills three spinners for segment, account type and account number. Their selection listeners
 * write the chosen values into string fields, and picking an account number also copies its bank
 * name, id and IFSC code. Submit reads those fields plus amount and remarks, shows a progress
 * dialog and, if the amount checks pass, calls getFundTransferPayOut. The reply arrives in
 * successFundTransferPayout, which closes the dialog and shows the server's message.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.DecimalDigitsInputFilter;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;

public class FragPayout extends Fragment implements
        FundTransferP.FundTransferI, View.OnClickListener {

    @BindView(R.id.spAccNoWD)
    Spinner spAccNoWD;
    @BindView(R.id.spAccTypeWD)
    Spinner spAccTypeWD;
    @BindView(R.id.spSegAcc)
    Spinner spSegAcc;
    @BindView(R.id.tvBankNameWD)
    TextView tvBankNameWD;
    @BindView(R.id.tvSubmitWD)
    TextView tvSubmitWD;
    @BindView(R.id.etAmtWD)
    EditText etAmtWD;
    @BindView(R.id.negAmtFT)
    TextView negAmtFT;
    @BindView(R.id.posAmtFT)
    TextView posAmtFT;
    @BindView(R.id.etRemarks)
    EditText etRemarks;

    /**
     * Progress dialog opened by the submit click. showErrorMsg and most result callbacks close it
     * if it is still showing.
     */
    private Dialog dialog;
    Unbinder unbinder;
    private FundTransferP fundTransferP;
    /**
     * Set in successBankDetails and searched by filldetails, so it stays null until bank details
     * arrive.
     */
    private List<GetSetBankAcc> bankList;
    /**
     * Form state written by the spinner listeners and filldetails and read on submit. While bankN
     * is still empty, submit does nothing.
     */
    private String accNo = "",bankN = "",accType = "",seg="",bankID="",ifscCode ="";
    
    public FragPayout(){
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.withdraw_funds,null);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * The presenter replies through successBankDetails or errorBankList on this fragment.
     */
    private void callBankDetails(){
        try {
            fundTransferP = new FundTransferP(getActivity(),this);
            fundTransferP.getBankDetails();
        }catch (Exception ex){
            Crashlytics.logException(ex);
        }
    }

    private void init(){
        try {
            tvSubmitWD.setText("WITHDRAW");

            etAmtWD.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(11,2)});
            posAmtFT.setOnClickListener(this);
            negAmtFT.setOnClickListener(this);
            tvSubmitWD.setOnClickListener(this);

            callBankDetails();
        }catch (Exception ex){
            Crashlytics.logException(ex);
        }
    }


    /**
     * Fills the form's spinners from the fetched accounts and opens no dialog. Segments are used
     * exactly as given. Account types and numbers are each kept once, in first-seen order; for
     * example, accounts (A1, savings) and (A2, savings) give types [savings] and numbers [A1, A2].
     * An empty list makes get(0) throw, which the catch logs, leaving the spinners without
     * adapters.
     */
    private void showAddFundsDialog(final List<GetSetBankAcc> bankList, List<String> segment) {
        try {

            if(getActivity() == null){
                return;
            }
            List<String> accTypeList = new ArrayList<>();
            List<String> accNoList = new ArrayList<>();
            List<String> bankNameList = new ArrayList<>();

            // Shows the first account's bank name at once. The account-number listener overwrites
            // it when a selection is reported.
            tvBankNameWD.setText(bankList.get(0).getBankName());
            for(int i =0; i < bankList.size(); i++){
                GetSetBankAcc getSetBankAcc = bankList.get(i);

                // contains keeps each value once, so accounts sharing a type collapse into one
                // spinner entry.
                if(!accTypeList.contains(getSetBankAcc.getAccType())){
                    accTypeList.add(getSetBankAcc.getAccType());
                }

                if(!bankNameList.contains(getSetBankAcc.getBankName())){
                    bankNameList.add(getSetBankAcc.getBankName());
                }

                if(!accNoList.contains(getSetBankAcc.getAccNo())){
                    accNoList.add(getSetBankAcc.getAccNo());
                }

            }


            ArrayAdapter<String> langAdapterSeg = new ArrayAdapter<String>(getActivity(), R.layout.sp_prod_valid, segment);
            langAdapterSeg.setDropDownViewResource(R.layout.splist);
            spSegAcc.setAdapter(langAdapterSeg);

            ArrayAdapter<String> langAdapterAccType = new ArrayAdapter<String>(getActivity(), R.layout.sp_prod_valid, accTypeList);
            langAdapterAccType.setDropDownViewResource(R.layout.splist);
            spAccTypeWD.setAdapter(langAdapterAccType);

            ArrayAdapter<String> langAdapterAccNo = new ArrayAdapter<String>(getActivity(), R.layout.sp_prod_valid, accNoList);
            langAdapterAccNo.setDropDownViewResource(R.layout.splist);
            spAccNoWD.setAdapter(langAdapterAccNo);

            // Android's Spinner reports its initial selection once laid out. Without a tap, this
            // fills accNo and the bank fields from the first account number, and the other two
            // listeners fill accType and seg.
            spAccNoWD.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    accNo = spAccNoWD.getSelectedItem().toString();

                    // Keeps bankN, bankID and ifscCode in step with the chosen account number.
                    filldetails(accNo);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            spAccTypeWD.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    accType = spAccTypeWD.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            spSegAcc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    seg = spSegAcc.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });


        }catch (Exception ex){
            Crashlytics.logException(ex);
        }
    }

    /**
     * Searches bankList linearly, comparing account numbers without regard to case. The first
     * match sets the label and the bank fields and returns. With no match, the earlier values
     * stay, so bankList must already be set by successBankDetails.
     */
    private void filldetails(String accNo){
        try {
            for(GetSetBankAcc getSetBankAcc :  bankList){
                String accountNo = getSetBankAcc.getAccNo();
                String bankName = getSetBankAcc.getBankName();
                if(accNo.equalsIgnoreCase(accountNo)){
                    bankName = getSetBankAcc.getBankName();
                    tvBankNameWD.setText(bankName);
                    bankN = getSetBankAcc.getBankName();
                    bankID = getSetBankAcc.getBankId();
                    ifscCode = getSetBankAcc.getIfsc();

                    return;
                }
            }

        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unbinding waits until the fragment itself is destroyed, after super.onDestroy. The null
     * check covers a fragment whose onCreateView never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            if(unbinder != null) {
                unbinder.unbind();
            }
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Checks the amount before calling the presenter. "" and "." are rejected as invalid. ".5"
     * passes that test but 0.5 is under 50, and "49.99" is also rejected, while "50" passes. Text
     * parseFloat cannot read throws, and the catch logs it. Each rejection goes through
     * showErrorMsg, which closes the submit dialog.
     */
    private void callFundTransferPayout(String accNo,String amt,String accType,String bankName,String ifscCode,String remarks,String seg){
        try {

            if (getActivity() == null){
                return;
            }

            if(amt.equals("") || (amt.startsWith(".") && amt.length() < 2)){
                showErrorMsg("Please enter a valid amount!");
                return;
            }

            if(Float.parseFloat(amt) < 50) {
                showErrorMsg("Amount cannot be less than 50rupees !");
                return;
            }


            // A new presenter per submission, whose reply comes back through
            // successFundTransferPayout.
            fundTransferP = new FundTransferP(getActivity(),this);
            fundTransferP.getFundTransferPayOut(accNo,amt,accType,bankName,ifscCode,remarks,seg);

        }catch (Exception ex){
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> bankList, List<String> segment, List<String> accType) {
        try {
            // Stored before the spinners are filled, because the account-number listener calls
            // filldetails, which reads this field.
            this.bankList = bankList;
            showAddFundsDialog(bankList,segment);
        }catch (Exception ex){
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> fundDetailsList) {
        try {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }

        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void errorBankList(String msg) {
        try {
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
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }

        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Closes the progress dialog first so that only the one-button message remains on screen.
     */
    private void showErrorMsg(String msg){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        new StatUI(getActivity()).createOneBtnDialog(true,msg,false).show();
    }

    @Override
    public void successFundTransferPayout(JSONObject jO) {
        try {
            // The dialog is closed before parsing, so a reply missing "status" or "message" still
            // closes it. The getString call then throws, and the catch logs it without showing any
            // message.
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }

            String statusUser = jO.getString("status").toLowerCase();
            String msgUser = jO.getString("message");

            // Either outcome shows the server's message in the same one-button dialog.
            if(statusUser.equalsIgnoreCase("success")){
                new StatUI(getActivity()).createOneBtnDialog(true,msgUser,false).show();
            }else{
                new StatUI(getActivity()).createOneBtnDialog(true,msgUser,false).show();
            }

        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successFundTransfer(JSONObject jO) {
        try {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.negAmtFT : {
                // An empty field or a lone "." is treated as 50 before stepping; the result is
                // never below 50, so "" becomes "50" on either button.
                String amtWD = etAmtWD.getText().toString().trim();
                if(amtWD.equals("") || amtWD.equals(".")){
                    amtWD = "50";
                }
                // Float text can look like "51.0"; for example 52 minus 1 gives "51.0".
                float toDeduct = Float.parseFloat(amtWD);
                toDeduct = toDeduct - 1;
                if(toDeduct < 50) {
                    amtWD = "50";
                }else {
                    amtWD = "" + toDeduct;
                }
                etAmtWD.setText(amtWD);
            }
            break;

            // A blank or "." value counts as 50 before adding 1, so "" becomes "51.0" and "60"
            // becomes "61.0". Any value below 49 becomes "50" instead.
            case R.id.posAmtFT : {
                String amtWD = etAmtWD.getText().toString().trim();
                if(amtWD.equals("") || amtWD.equals(".")){
                    amtWD = "50";
                }
                float toAdd = Float.parseFloat(amtWD);
                toAdd = toAdd + 1;
                if(toAdd < 50) {
                    amtWD = "50";
                }else {
                    amtWD = "" + toAdd;
                }
                etAmtWD.setText(amtWD);
            }
            break;

            // Submit is ignored while the bank name is empty, a single space or "-", which is the
            // case until filldetails has matched an account.
            case R.id.tvSubmitWD : {
                String bankname = bankN;
                if(bankname.equalsIgnoreCase("") || bankname.equalsIgnoreCase(" ") || bankname.equalsIgnoreCase("-")){
                    return;
                }
                // Kept in the field so the presenter callbacks and showErrorMsg can close it
                // later.
                dialog = new StatUI(getActivity()).progressDialog("Loading");
                dialog.show();
                callFundTransferPayout(accNo,etAmtWD.getText().toString().trim(),accType,bankN,ifscCode,etRemarks.getText().toString().trim(),seg);
            }
            break;

            default:
                //do nothing
        }
    }


}
