/*
 * Shows the scrips of one basket, passed in the fragment arguments under "object". It loads them
 * through BasketsP and lists them in a RecyclerView whose adapter holds each row's checked state.
 * The Execute, Delete and Edit buttons first count the checked rows with getCount(), which also
 * remembers the last checked row in editDeleteObject: edit and delete need exactly one row, while
 * execute takes one or more. Execute sends one PlaceOrderP order per checked row, and successOrder
 * waits until one response has come in for each order before it reads the encrypted reply and
 * opens the order book. Edit asks BasketsP for the symbol details and opens PlaceOrder with the
 * row's values as extras. An empty basket offers to open the symbol search with this basket
 * attached.
 */
package rs.quamenia.krchoksey.screen.baskets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.OrderEntry.PlaceOrderP;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.searchsymbol.FragSearchSub;
import rs.quamenia.krchoksey.screen.trade_reports.FragOrderBook;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragBasketsScrips extends Fragment implements BasketsP.BasketsI, View.OnClickListener, PlaceOrderP.PlaceOrderI {

    @BindView(R.id.rvBasketScripsBS)
    RecyclerView rvBasketScripsBS;
    Unbinder unbinder;

    @BindView(R.id.tvLoadBS)
    TextView tvLoadBS;
    @BindView(R.id.tvExecuteLBS)
    TextView tvExecuteLBS;
    @BindView(R.id.tvDeleteLBS)
    TextView tvDeleteLBS;
    @BindView(R.id.tvEditLBS)
    TextView tvEditLBS;

    @BindView(R.id.tvBasketNameBS)
    TextView tvBasketNameBS;
    @BindView(R.id.tvBasketDescBS)
    TextView tvBasketDescBS;


    /**
     * Created lazily in init or in the button handlers, with this fragment as its BasketsI
     * listener. Its results come back through returnBasketsScrips, returnError and returnBuySell.
     */
    private BasketsP basketsP;
    /**
     * The basket read from the arguments. Its id drives fetchScrips, its name appears in the
     * headers and prompts, and it is handed on to the symbol search.
     */
    private GetSetBaskets basketObject;
    /**
     * Progress dialog for a basket execution. It is dismissed by the final successOrder call, by
     * error(), or by an exception in executeOrders.
     */
    private Dialog dialogLoad;
    /**
     * The last checked row found by getCount(). Edit and delete act on it, and execute only needs
     * it to be non-null.
     */
    private GetSetBasketsScrips editDeleteObject;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.baskets_scrips,null);
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This title view belongs to the host activity's layout, not to the fragment's own view.
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.Baskets));

        // Runs once the activity exists, so getActivity() can be passed to BasketsP and StatUI.
        init();
    }

    private void init() {
        try{
            // Without arguments there is no basket to load, so the user is told and sent back
            // instead.
            if(getArguments()==null)
            {
                gobackWithDialog();
                return;
            }

            tvExecuteLBS.setOnClickListener(this);
            tvDeleteLBS.setOnClickListener(this);
            tvEditLBS.setOnClickListener(this);

            // The "object" argument must hold a GetSetBaskets; any other Serializable fails the
            // cast, and the exception is caught below.
            basketObject= (GetSetBaskets) getArguments().getSerializable("object");

            if(basketObject==null){
                gobackWithDialog();
                return;
            }
            if (basketsP==null)
                basketsP=new BasketsP(getActivity(),this);

            // The scrips arrive later through returnBasketsScrips; if the basket is empty they
            // arrive through returnError.
            basketsP.fetchScrips(basketObject.getbASKETID());
            // This placeholder stays visible until returnBasketsScrips hides it.
            tvLoadBS.setText("Loading Scrips");
            tvBasketNameBS.setText("Basket: "+basketObject.getbASKETNAME());
            tvBasketDescBS.setText(basketObject.getdESCRIPTOR());

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void gobackWithDialog() {
        try{
            Dialog dialog = new StatUI(getActivity()).createOneBtnDialog(false,"Details not found for this Basket",false);
            dialog.show();

            // The back navigation waits for the dialog to be dismissed, so the message is seen
            // before the screen closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    getActivity().onBackPressed();
                }
            });
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Required by BasketsI; the basket list is not needed on this screen.
     */
    @Override
    public void returnBaskets(List<GetSetBaskets> mList) {

    }

    /**
     * Number of checked rows at the last button press. successOrder uses it as the number of order
     * responses to wait for.
     */
    private int count;
    @Override
    public void returnBasketsScrips(List<GetSetBasketsScrips> mList) {
        // isNotVisible() is true when the fragment is detached or hidden, so a late callback
        // returns here before it touches views or the activity.
        if (isNotVisible()) {
            return;
        }
        try{

            rvBasketScripsBS.setLayoutManager(new LinearLayoutManager(getActivity()));
            // A new adapter is built for each delivered list. The adapter is also the list that
            // getCount and executeOrders scan for checked rows.
            ilba_basketScrips=new ILBA_BasketScrips(mList,getActivity());
            rvBasketScripsBS.setAdapter(ilba_basketScrips);
            tvLoadBS.setVisibility(View.GONE);

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void returnError(int code) {
        // Only error code 2 opens the add-scrips prompt; other codes do nothing here.
        if(code==2)showErrorIfNoScrips();
    }

    private void showErrorIfNoScrips() {
        if (isNotVisible()) {
            return;
        }
        try{

            AlertDialog.Builder alertDialog = new StatUI(getActivity()).createTwoBtnDialog(true,"No Scrips in : "+ basketObject.getbASKETNAME()+" \n Would you like to add some?","Yes","No");
            // Only the positive button has a handler set here; "Yes" dismisses the prompt before
            // it navigates.
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    gotoSearchSymbol();
                }
            });

            AlertDialog dialog =alertDialog.create();
            dialog.show();

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void gotoSearchSymbol() {
        if (isNotVisible()) return;
        try
        {
            android.support.v4.app.FragmentManager fragmentManager;
            android.support.v4.app.FragmentTransaction fragmentTransaction;
            FragSearchSub searchSymbol=new FragSearchSub();
            // The search's buys and sells add their scrip to this basket.
            Bundle bundle=new Bundle();
            // The search screen reads the target basket from the "basket" key.
            bundle.putSerializable("basket",basketObject);
            searchSymbol.setArguments(bundle);
            fragmentManager = getActivity().getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // The search replaces this screen in the main frame and is put on the back stack, so
            // Back returns to this basket.
            fragmentTransaction.replace(R.id.flFrameMain, searchSymbol);
            fragmentTransaction.addToBackStack("FragSearchSub").commit();
            // Runs the commit at once instead of waiting for the next main-thread pass.
            getActivity().getSupportFragmentManager().executePendingTransactions();
        }catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View view) {
        try{

            switch (view.getId())
            {
                case R.id.tvExecuteLBS:

                    editDeleteExecuteScripFromBasket("execute");
                    break;

                case R.id.tvDeleteLBS:

                    editDeleteExecuteScripFromBasket("delete");
                    break;

                case R.id.tvEditLBS:

                    editDeleteExecuteScripFromBasket("edit");
                    break;

            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The type string is only used in the messages and to choose the action. Any value other than
     * "execute" or "edit" falls through to delete.
     */
    private void editDeleteExecuteScripFromBasket(String type) {
        try{
            // getCount also updates editDeleteObject as a side effect, so it must run before the
            // null check and the actions below.
            count=getCount();

            if(count==0){
                new StatUI(getActivity()).createOneBtnDialog(false,"Select at least only one scrip to "+type,false).show();
                return;
            }
            // Edit and delete accept exactly one row, while execute accepts any number. With three
            // rows checked, Edit shows "Select only one scrip to edit" and stops.
            if(!type.equalsIgnoreCase("execute"))
                if(count>1){
                    new StatUI(getActivity()).createOneBtnDialog(false,"Select only one scrip to "+type,false).show();
                    return;
                }

            if(editDeleteObject==null)return;
            if (basketsP==null)
                basketsP=new BasketsP(getActivity(),this);

            // Execute is confirmed first, and orders go out only after "Yes".
            if(type.equalsIgnoreCase("execute")){
                AlertDialog.Builder alert = new StatUI(getActivity()).createTwoBtnDialog(true,"Do you want to execute selected Scrips","Yes","No");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        executeOrders();
                    }
                });
                alert.create().show();
            }
            else if(type.equalsIgnoreCase("edit")){
                editOrder();
            }else
                basketsP.deleteScrip(editDeleteObject);

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void editOrder() {
        try{
            if (basketsP==null)
                basketsP=new BasketsP(getActivity(),this);

            // ESI_Master turns the row's exchange and segment strings into the numeric ids that
            // getBuySell expects.
            ESI_Master esi_master=new ESI_Master();
            int exchId=esi_master.getExchID(editDeleteObject.geteXCHID());
            int segId=esi_master.getSegID(editDeleteObject.geteXCHID(),editDeleteObject.getsEGMENT());

            // The answer comes back in returnBuySell, which then opens the order screen.
            basketsP.getBuySell(exchId,segId,editDeleteObject.getsCRIPTCODE());

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void returnBuySell(GetSetSymbol mGetSetSearch) {
        try{

            // PlaceOrder reads all of these keys. Both "action" and "type" carry "edit", and
            // "edit" carries the whole Serializable row.
            Intent intent=new Intent(getActivity(), PlaceOrder.class);

            intent.putExtra("action",edetGetAction());

            intent.putExtra("edit",editDeleteObject);

            intent.putExtra("type",edetGetType());

            intent.putExtra("qty",edetGetQty());

            intent.putExtra("product",edetGetProduct());

            intent.putExtra("buySell",edetGetSpinnerType());

            // The symbol details fetched by getBuySell for the row being edited.
            intent.putExtra("object",mGetSetSearch);

            intent.putExtra("ordType",edetGetOrdType());

            intent.putExtra("price",edetGetPrice());
            intent.putExtra("dqty",edetGetDQty());
            // The trigger price is the only extra put as a double; the numeric helpers turn the
            // other values into strings.
            intent.putExtra("trigPrc",edetGetTrigPrc());
            intent.putExtra("validity",edetGetValidity());

            intent.putExtra("tradeSym",edetGetTradeSym());

            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private String edetGetAction() {
        return "edit";
    }

    private String edetGetType() {
        return "edit";
    }

    /**
     * Numbers are turned into strings by concatenation: a quantity of 50 gives "50", and a price
     * of 125.5 gives "125.5".
     */
    private String edetGetQty() {
        return ""+editDeleteObject.getoRDQTY();
    }

    private String edetGetProduct() {
        return editDeleteObject.getpRODUCT();
    }

    private String edetGetSpinnerType() {
        return editDeleteObject.getbUYSELLIND();
    }

    private String edetGetOrdType() {
        return editDeleteObject.getoRDTYPE();
    }

    private String edetGetPrice() {
        return ""+editDeleteObject.getoRDPRICE();
    }

    private String edetGetDQty() {
        return ""+editDeleteObject.getoRDDISCQTY();
    }

    private double edetGetTrigPrc() {
        return editDeleteObject.getoRDTRIGGPRICE();
    }

    private String edetGetValidity() {
        return editDeleteObject.getoRDVALIDITY();
    }

    private String edetGetTradeSym() {
        return editDeleteObject.getoRDSYMBOL();
    }

    private void executeOrders() {

        try {
            dialogLoad = new StatUI(getActivity()).progressDialog("Sending Order....");
            dialogLoad.show();

            countS = 1;
            // One presenter serves every order in this run. Each reply arrives in successOrder or
            // in one of the error callbacks.
            PlaceOrderP orderP = new PlaceOrderP(FragBasketsScrips.this, getActivity());
            // Walks the whole adapter list and places an order only for checked rows, so the
            // number of orders equals count from the button press.
            for (GetSetBasketsScrips b : ilba_basketScrips.getList()) {
                if (b.isChecked()) {

                    // map the basket's one-letter segment to the order segment code
                    String segment = b.getsEGMENT();
                    // The match ignores case, so "e" also becomes "EQ". Any other letter, such as
                    // "C", is sent unchanged.
                    switch (b.getsEGMENT().toUpperCase()) {
                        case "E":
                            segment = "EQ";
                            break;
                        case "D":
                            segment = "DR";
                            break;
                    }
                    // Only the first character of the buy/sell value is sent, so "BUY" becomes
                    // "B". A price of 0 is sent as an empty string rather than "0.0".
                    orderP.placeOrder(b.geteXCHID(), segment, b.getsCRIPTCODE(), b.getpRODUCT(), ""+b.getbUYSELLIND().charAt(0), "" + b.getoRDDISCQTY(), ""+b.getoRDQTY(), b.getoRDPRICE() == 0 ? "" : "" + b.getoRDPRICE(), b.getoRDVALIDITY(), "" + b.getoRDTRIGGPRICE(), b.getoRDTYPE(),
                            "N", "0", "", "", "N","N","false", "", "", "", getActivity());
                }
            }

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
            // On failure the progress dialog is closed here, because no callback may arrive to
            // close it.
            if(dialogLoad!=null && dialogLoad.isShowing()){
                dialogLoad.dismiss();
            }
        }
    }

    /**
     * Starts at 1 and is reset to 1 by executeOrders() before each basket execution, so every
     * execution counts its own responses.
     */
    private int countS=1;
    /**
     * Counts the checked rows and leaves editDeleteObject on the last one in list order. With rows
     * 2 and 5 checked it returns 2 and keeps row 5. With none checked, editDeleteObject keeps its
     * earlier value.
     */
    private int getCount() {
        int checkedCount=0;
        for (GetSetBasketsScrips o:ilba_basketScrips.getList()) {
            if(o.isChecked())
            {
                editDeleteObject=o;
                checkedCount++;
            }
        }
        return checkedCount;
    }

    private boolean isNotVisible() {
        // Returns true when the UI must not be touched; callers return early when it is true.
        return getActivity() == null || !isVisible();
    }

    /**
     * With count 3, the first two calls raise countS to 2 and then 3 and return. The third call
     * finds count equal to countS and goes on to handle the reply.
     */
    @Override
    public void successOrder(JSONObject responseObj) {
        try{

            // wait until a response has arrived for every placed order
            if(count!=countS){
                countS++;
                return;
            }

            if(dialogLoad!=null && dialogLoad.isShowing())
                dialogLoad.dismiss();

            // The reply holds an encrypted "data" string and its "iv"; RequestHeader decrypts them
            // into the JSON that is parsed next.
            String readObject = responseObj.getString("data").trim();
            String iv = responseObj.getString("iv").trim();
            String decryptedString = new RequestHeader().decryptResponse(getActivity(), iv, readObject);
            JSONObject object = new JSONObject(decryptedString);
            object.getString("status").trim();
            String message = object.getString("message").trim();

            // A message containing "success" opens the order book at once. Any other message is
            // shown first, and the order book opens when it is dismissed.
            if (message.contains("success")) {
                gotoOrderBook();
            } else {
                Dialog dialog = new StatUI(getActivity()).createOneBtnDialog(false, message, false);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        gotoOrderBook();
                    }
                });
            }

        }catch (Exception e){
           // If the reply cannot be read or decrypted, the screen still moves on to the order
           // book.
           gotoOrderBook();
        }
    }

    private void gotoOrderBook() {
        try {

            // Returns quietly when the fragment is no longer attached to an activity.
            if (getActivity() == null) return;
            android.support.v4.app.FragmentManager fragmentManager;
            android.support.v4.app.FragmentTransaction fragmentTransaction;
            FragOrderBook orderBook = new FragOrderBook();
            fragmentManager = getActivity().getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.flFrameMain, orderBook);
            fragmentTransaction.addToBackStack("FragOrderBook").commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();

        } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSendOrder() {
        error();
    }

    /**
     * Shared by the send, parameter and network error callbacks. It closes the progress dialog and
     * goes to the order book once the error message is dismissed.
     */
    private void error() {
        try {
            if (dialogLoad != null && dialogLoad.isShowing())
                dialogLoad.dismiss();
            Dialog dialog = new StatUI(getActivity()).createOneBtnDialog(false, getString(R.string.stdErrMsg), false);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    gotoOrderBook();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        error();
    }

    @Override
    public void internetError() {
        error();
    }

    private void editScripFromBasket() {

    }

    /**
     * Stays null until returnBasketsScrips sets it; getCount and executeOrders read their rows
     * from it.
     */
    private ILBA_BasketScrips ilba_basketScrips;

}
