/*
 * Builds the pay-in form: on activity creation it asks a FundTransferP presenter for bank details,
 * and the presenter answers through the FundTransferI callbacks that this fragment implements.
 * successBankDetails stores the list on the application object and fills four spinners. Selections
 * then cascade: the segment listener rebuilds the account-number spinner, the account listener
 * rebuilds the gateway spinner, and the gateway listener resolves bankName, bankId and ifsc into
 * fields. The submit button shows a progress dialog and passes those fields to the presenter. Its
 * successFundTransfer or error callback dismisses that dialog and, on success, replaces the screen
 * with a web-view fragment.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.global.DecimalDigitsInputFilter;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.screen.FragLinksWebViewHTML;
import rs.quamenia.krchoksey.screen.screen.FragLinksWebViewJSAlert;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class FragPayIn extends Fragment implements FundTransferP.FundTransferI
{

    @BindView(R.id.spAccNoFT) Spinner spAccNoFT;
    @BindView(R.id.spAccTypeFT) Spinner spAccTypeFT;
    @BindView(R.id.tvBankNameFT) TextView tvBankNameFT;
    @BindView(R.id.etAmtFT) EditText etAmtFT;
    @BindView(R.id.tvSubmitF) TextView tvSubmitF;
    @BindView(R.id.spPaymentGateway) Spinner spPaymentGateway;
    @BindView(R.id.spSegAcc) Spinner spSegAcc;
    /**
     * Gateway chosen in spPaymentGateway. It is reset to "" when the chosen segment matches no
     * account.
     */
    String payment_m = "";


    private FundTransferP fundTransferP;
    private Dialog dialog;
    Unbinder unbinder;
    /**
     * These selection fields are written by the spinner listeners and read by the submit handler.
     * They start as "", so a submit before any selection sends empty strings.
     */
    private String accNo = "";
    private String ifsc = "";
    private String bankName = "";
    private String bankId = "";
    private String seg = "";
    /**
     * Copy of the bank list taken when the form is built. The account-number and gateway listeners
     * filter this copy.
     */
    private ArrayList<GetSetBankAcc> bankMList;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.add_funds, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView so that ButterKnife has already bound the
        // views it touches.
        init();
    }

    private void init()
    {
        try
        {
            // The request's outcome returns through successBankDetails or errorBankList, which
            // build the form or show the error.
            callBankDetails();
            etAmtFT.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(11, 2)});
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fills the spinners from the bank records and wires the cascading selection listeners and the
     * submit button. It returns at once without an Activity because every adapter needs it as
     * Context.
     */
    private void showAddFundsDialog(final List<GetSetBankAcc> bankList, List<String> segList)
    {
        try
        {
            if(getActivity() == null) return;

            bankMList = new ArrayList<>();
            bankMList.addAll(bankList);

            ArrayList<String> accType = new ArrayList<>();
            ArrayList<String> accNoList = new ArrayList<>();
            ArrayList<String> pg = new ArrayList<>();

            // Account types and numbers keep one entry per record, duplicates included, while
            // gateways are deduplicated. For example, two records both using gateway "X" give pg
            // one "X".
            for(int i = 0; i < bankList.size(); i++)
            {
                GetSetBankAcc bl = bankList.get(i);
                accType.add(bl.getAccType());
                accNoList.add(bl.getAccNo());

                if(!pg.contains(bl.getPaymentGateway()))
                    pg.add(bl.getPaymentGateway());
            }


            ArrayAdapter segM = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, segList);
            segM.setDropDownViewResource(R.layout.splist);
            spSegAcc.setAdapter(segM);


            ArrayAdapter accTypeM = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accType);
            accTypeM.setDropDownViewResource(R.layout.splist);
            spAccTypeFT.setAdapter(accTypeM);


            ArrayAdapter accNoM = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accNoList);
            accNoM.setDropDownViewResource(R.layout.splist);
            spAccNoFT.setAdapter(accNoM);

            ArrayAdapter payInGateway = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, pg);
            payInGateway.setDropDownViewResource(R.layout.splist);
            spPaymentGateway.setAdapter(payInGateway);

            // Replacing a spinner's adapter normally makes Android report its first item as
            // selected, so this chain also runs when the form is first shown.
            spSegAcc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                {
                    seg = spSegAcc.getSelectedItem().toString();
                    ArrayList<String> accNum = new ArrayList<>();
                    // Segment rule: "all" takes every account; equity, derivative, currency and
                    // capital take records typed "capital" or "all"; commodity takes "commodity"
                    // or "all"; any other segment needs an exact type match. Example: segment
                    // "Equity" with records A1 "capital", A2 "commodity" and A3 "all" gives [A1,
                    // A3].
                    for(GetSetBankAcc bl: bankList)
                    {
                        if(seg.equalsIgnoreCase("all"))
                        {
                            if(!accNum.contains(bl.getAccNo()))
                                accNum.add(bl.getAccNo());
                        }

                        else if(seg.equalsIgnoreCase("equity") || seg.equalsIgnoreCase("derivative") || seg.equalsIgnoreCase("currency") || seg.equalsIgnoreCase("capital"))
                        {
                            if(bl.getAccType().equalsIgnoreCase("capital") || bl.getAccType().equalsIgnoreCase("all"))
                            {
                                if(!accNum.contains(bl.getAccNo()))
                                    accNum.add(bl.getAccNo());
                            }
                        }
                        else if(seg.equalsIgnoreCase("commodity"))
                        {
                            if(bl.getAccType().equalsIgnoreCase("commodity") || bl.getAccType().equalsIgnoreCase("all"))
                            {
                                if(!accNum.contains(bl.getAccNo()))
                                    accNum.add(bl.getAccNo());
                            }
                        }
                        else
                        {
                            if(seg.equalsIgnoreCase(bl.getAccType()))
                            {
                                if(!accNum.contains(bl.getAccNo()))
                                    accNum.add(bl.getAccNo());
                            }
                        }
                    }
                    // With no matching account, every chosen value is cleared and the bank name is
                    // blanked. A submit in that state sends empty strings.
                    if(accNum.isEmpty())
                    {
                        accNo = "";
                        bankName = "";
                        bankId = "";
                        ifsc = "";
                        payment_m = "";
                        tvBankNameFT.setText(bankName);
                    }
                    // Setting this adapter drives the account-number listener below, which
                    // rebuilds the gateway list for the newly selected account.
                    ArrayAdapter<String> accNoAdapter = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accNum);
                    accNoAdapter.setDropDownViewResource(R.layout.splist);
                    spAccNoFT.setAdapter(accNoAdapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });

            spAccNoFT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
                {
                    accNo = spAccNoFT.getSelectedItem().toString();

                    ArrayList<String> pm = new ArrayList<>();
                    // Collects the distinct gateways of every record with this account number,
                    // whatever its segment. For example, records (A1, X), (A1, Y) and (A1, X) give
                    // [X, Y].
                    for(GetSetBankAcc bl: bankMList)
                    {
                        if(bl.getAccNo().equalsIgnoreCase(accNo))
                        {
                            if(!pm.contains(bl.getPaymentGateway()))
                                pm.add(bl.getPaymentGateway());
                        }
                    }

                    ArrayAdapter accNoM = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, pm);
                    accNoM.setDropDownViewResource(R.layout.splist);
                    spPaymentGateway.setAdapter(accNoM);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spPaymentGateway.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
                {
                    payment_m = parent.getSelectedItem().toString().trim();
                    // Uses the same segment rule as the segment listener and also requires the
                    // gateway and account number to match. Later matches overwrite earlier ones,
                    // so the last matching record wins. If nothing matches, bankName, bankId and
                    // ifsc keep their earlier values.
                    for(GetSetBankAcc bl : bankMList)
                    {
                        // Reads the segment from the spinner itself rather than from the seg
                        // field.
                        String getSelecteGV = spSegAcc.getSelectedItem().toString().trim();
                        if(getSelecteGV.equalsIgnoreCase("all"))
                        {
                            if(payment_m.equalsIgnoreCase(bl.getPaymentGateway()) && accNo.equalsIgnoreCase(bl.getAccNo()))
                            {
                                bankName = bl.getBankName();
                                bankId = bl.getBankId();
                                ifsc = bl.getIfsc();
                            }
                        }

                        else if(getSelecteGV.equalsIgnoreCase("equity") || getSelecteGV.equalsIgnoreCase("derivative") || getSelecteGV.equalsIgnoreCase("currency") || getSelecteGV.equalsIgnoreCase("capital"))
                        {
                            if((bl.getAccType().equalsIgnoreCase("capital"))||(bl.getAccType().equalsIgnoreCase("all")))
                            {
                                if(payment_m.equalsIgnoreCase(bl.getPaymentGateway()) && accNo.equalsIgnoreCase(bl.getAccNo()))
                                {
                                    bankName = bl.getBankName();
                                    bankId = bl.getBankId();
                                    ifsc = bl.getIfsc();
                                }
                            }
                        }
                        else if(getSelecteGV.equalsIgnoreCase("commodity"))
                        {
                            if((bl.getAccType().equalsIgnoreCase("commodity"))||(bl.getAccType().equalsIgnoreCase("all")))
                            {
                                if(payment_m.equalsIgnoreCase(bl.getPaymentGateway()) && accNo.equalsIgnoreCase(bl.getAccNo()))
                                {
                                    bankName = bl.getBankName();
                                    bankId = bl.getBankId();
                                    ifsc = bl.getIfsc();
                                }
                            }
                        }
                        else
                        {

                            if(getSelecteGV.equalsIgnoreCase(bl.getAccType()))
                            {
                                if(payment_m.equalsIgnoreCase(bl.getPaymentGateway()) && accNo.equalsIgnoreCase(bl.getAccNo()))
                                {
                                    bankName = bl.getBankName();
                                    bankId = bl.getBankId();
                                    ifsc = bl.getIfsc();
                                }
                            }

                        }
                        Log.e("BankID",bankId);
                        // Runs on every pass of the loop, so the label ends up showing bankName as
                        // it stands after the last record.
                        tvBankNameFT.setText(bankName);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            tvSubmitF.setText("ADD FUND");
            tvSubmitF.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only an exactly empty field is rejected. Any other text is trimmed and sent
                    // as the amount.
                    if(etAmtFT.getText().toString().equalsIgnoreCase(""))
                    {
                        new StatUI(getActivity()).createOneBtnDialog(true, "Please Enter Amount!", false).show();
                        return;
                    }
                    // The dialog is kept in a field so that the presenter callbacks can dismiss
                    // it.
                    dialog = new StatUI(getActivity()).progressDialog("Loading");
                    dialog.show();
                    callFundTransfer(accNo, etAmtFT.getText().toString().trim(), bankName, bankId, payment_m, seg, ifsc);
                }
            });
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callFundTransfer(String accNo, String amt, String bankName, String bankId, String paymentGateway, String seg, String ifsc)
    {
        try
        {
            if(getActivity() == null) return;

            // Each call builds a fresh presenter and replaces the one held in the field.
            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getFundTransfer(accNo, amt, bankName, bankId, paymentGateway, seg, ifsc);
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callBankDetails()
    {
        try
        {
            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getBankDetails();
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> bankList, List<String> bankSegAc, List<String> segListAcc)
    {
        try
        {
            if(getActivity() == null) return;

            ((MyApplication)getActivity().getApplication()).setBankList(bankList);
            // The second list, bankSegAc, becomes the segment spinner's options.
            showAddFundsDialog(bankList, bankSegAc);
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
            // Only dismisses a progress dialog that is still showing.
            if(dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void successFundTransfer(JSONObject jsonObject)
    {
        try
        {
            if(getActivity() == null) return;

            if(dialog != null && dialog.isShowing())
                dialog.dismiss();

            // getString throws JSONException when "type" or "message" is missing; the catch below
            // reports it, leaving the progress dialog already closed.
            String type = jsonObject.getString("type");
            String message = jsonObject.getString("message");

            // For "html", the message is parsed and passed on to the HTML fragment. Any other
            // type passes the message itself as the URL to load.
            if(type.equalsIgnoreCase("html"))
            {
                // Html.fromHtml decodes markup and entities into text. For example, "&lt;form&gt;"
                // becomes "<form>", and that decoded string is passed under the "url" key.
                String replacedMsg = Html.fromHtml(message).toString();
                FragLinksWebViewHTML fragLinksWebViewHTML = new FragLinksWebViewHTML();
                Bundle b = new Bundle();
                b.putString("url", replacedMsg);
                b.putString("text", "Fund Transfer");
                fragLinksWebViewHTML.setArguments(b);

                // The replace goes onto the back stack so that Back returns to this form.
                // executePendingTransactions applies the commit immediately instead of on a later
                // loop.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragLinksWebViewHTML).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
            }
            else
            {

                FragLinksWebViewJSAlert fragLinksWebViewJSAlert = new FragLinksWebViewJSAlert();

                Bundle bundle = new Bundle();
                bundle.putString("url", message);
                bundle.putString("text", "Fund Transfer");
                fragLinksWebViewJSAlert.setArguments(bundle);

                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragLinksWebViewJSAlert).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();

            }
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundTransferPayout(JSONObject jsonObject)
    {
        try
        {
            if(dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorBankList(String error)
    {
        try
        {
            if(getActivity() == null) return;

            // Closes any progress dialog before showing the presenter's error text in a one-button
            // dialog.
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
            // Only closes the progress dialog; no message is shown for this error.
            if(getActivity() == null) return;

            if(dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }
}
