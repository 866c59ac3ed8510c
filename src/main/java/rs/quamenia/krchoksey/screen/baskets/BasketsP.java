/*
 * Builds basket requests for the order-basket service and turns its replies into callbacks on a
 * BasketsI listener. Each public method reads the client code from preferences, packs a JSONObject
 * and sends it through the inherited getDecryptedString or getJSONObject with a request code.
 * returnString and returnJsonObject switch on that code to pick a parser. The single dialog field
 * is shared: it holds the create-basket form or a progress dialog, and every request and reply
 * dismisses whatever is showing before replacing it. Create and delete-scrip replies chain into a
 * fresh fetch, so the listener then sees the updated list.
 */
package rs.quamenia.krchoksey.screen.baskets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Every method catches all exceptions and reports them through StatMethod.sendCrashlytics, so a
 * failure leaves the screen as it was instead of crashing. The parsers also pass their request
 * code to returnError.
 */
public class BasketsP extends Service {
    private Activity activity;
    private Dialog dialog;
    /**
     * Receives parsed lists, symbol data and error codes; the fragment passes itself in here.
     */
    private BasketsI basketsI;
    /**
     * Built lazily by the first parser that needs it and then reused for every later reply.
     */
    private Gson gson;
    private GsonBuilder gsonBuilder;
    /**
     * Set by deleteScripfromBasket and read when its reply arrives, so the follow-up fetch reloads
     * the same basket. It must hold digits for the Integer.parseInt call there.
     */
    private String basketID;
    /**
     * Form fields of the create-basket dialog. They are bound only after createBasket has run, and
     * validateCreation reads them.
     */
    private EditText etNameCB;
    private EditText etDescCB;
    private TextView tvCancelCB;
    private TextView tvCreateCB;

    public BasketsP(Activity activity, BasketsI basketsI) {
        try {
            this.activity = activity;
            this.basketsI = basketsI;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void createBasket() {
        try {
            // A new Dialog is built on each call and stored in the shared field, replacing any
            // earlier reference.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.create_basket);
            // The transparent window background lets the layout's own shape show, and the
            // MATCH_PARENT width stretches the form across the screen.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            etNameCB = (EditText) dialog.findViewById(R.id.etNameCB);
            etDescCB = (EditText) dialog.findViewById(R.id.etDescCB);
            tvCancelCB = (TextView) dialog.findViewById(R.id.tvCancelCB);
            tvCreateCB = (TextView) dialog.findViewById(R.id.tvCreateCB);
            tvCancelCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvCreateCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Create does not close the form directly; validateCreation dismisses it only
                    // after both fields pass.
                    validateCreation();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void validateCreation() {
        try {
            String bName = etNameCB.getText().toString();
            String bDesc = etDescCB.getText().toString();
            // The checks run in order, so with both fields blank only the name message appears.
            // Whitespace-only text passes, because nothing is trimmed.
            if (bName.equals("")) {
                StatUI.showToast(activity, "Basket Name cannot be empty");
            } else if (bDesc.equals("")) {
                StatUI.showToast(activity, "Basket Description cannot be empty");
            } else {
                String clientCode = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
                String uId = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);
                JSONObject jObj = new JSONObject();
                jObj.put("clientcode", clientCode);
                jObj.put("BaskName", bName);
                jObj.put("BaskDesc", bDesc);
                jObj.put("UserId", uId);

                // The form is dismissed here and the field is reused for the progress dialog,
                // which returnString closes when the reply comes in.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
                dialog.show();
                StatMethod.hideKeyboard(activity);
                // Request code 3 routes the reply to parseCreateBaskets.
                getDecryptedString(activity, mainUrl + "UserOrderBasket/", "CreateBasket", jObj.toString(), 3);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void getBaskets() {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("source", "M");
            // Request code 0 routes the reply to parseBaskets. Unlike the other write requests, no
            // progress dialog is opened for this one.
            getDecryptedString(activity, mainUrl + "UserOrderBasket/", "FetchBasket", jObj.toString(), 0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void deleteBasket(int bId) {
        try {
            String clientId = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);

            JSONObject jObj = new JSONObject();
            jObj.put("ClientId", clientId);
            // The int id is sent as a string; for example, 42 becomes "42".
            jObj.put("BasketId", "" + bId);

            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
            dialog.show();
            // Request code 1. parseDeleteBasket ignores the reply body and reloads the list.
            getDecryptedString(activity, mainUrl + "UserOrderBasket/", "DeleteBasket", jObj.toString(), 1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void fetchScrips(int bId) {
        try {
            String clientId = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);

            JSONObject jObj = new JSONObject();
            jObj.put("ClientId", clientId);
            jObj.put("BasketId", "" + bId);

            // Request code 2, parsed by parseScrips. No progress dialog is opened for this fetch.
            getDecryptedString(
                    activity, mainUrl + "UserOrderBasket/", "FetchScriptBasket", jObj.toString(), 2);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void deleteScrip(final GetSetBasketsScrips object) {
        try {
            StatUI statUI = new StatUI(activity);
            AlertDialog.Builder alert = statUI.createTwoBtnDialog(true,
                    "Do you want to delete this Scrip " + object.getoRDSYMBOL() +
                            " from : " + object.getbASKETNAME() + " ?", "Yes", "No");
            // Only the Yes button sends the delete; the rest of the dialog comes from
            // createTwoBtnDialog.
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This parameter shadows the shared dialog field, so dismissing it leaves any
                    // progress dialog untouched.
                    dialog.dismiss();
                    deleteScripfromBasket(object);
                }
            });
            // This local also shadows the field; the confirmation is never stored in it.
            AlertDialog dialog = alert.create();
            dialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void deleteScripfromBasket(GetSetBasketsScrips object) {
        try {
            String clientCode = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
            // Saved in the field so parseDeleteScripsFromBasket can refetch this basket's scrips
            // once the reply arrives.
            basketID = object.getbASKETID();
            JSONObject jObj = new JSONObject();
            jObj.put("clientcode", clientCode);
            jObj.put("basket_name", object.getbASKETNAME());
            jObj.put("basket_id", basketID);
            jObj.put("exch_id", object.geteXCHID());
            jObj.put("segment", object.getsEGMENT());
            jObj.put("scriptcode", object.getsCRIPTCODE());
            jObj.put("order_qty", object.getoRDQTY());
            jObj.put("order_price", object.getoRDPRICE());
            // Any case of ACTIVE is sent as "A", for example "Active" becomes "A"; any other
            // status goes out unchanged.
            String sS = object.getsCRIPTSTATUS();
            if (sS.equalsIgnoreCase("ACTIVE"))
                sS = "A";
            // Only the first character of the buy/sell text is sent, so "BUY" gives "B". An empty
            // string throws here; the catch reports it and no request is sent.
            char ch = object.getbUYSELLIND().charAt(0);
            jObj.put("script_stat", sS);
            jObj.put("ord_product", object.getpRODUCT());
            jObj.put("buy_sell_indi", "" + ch);
            jObj.put("order_validity", object.getoRDVALIDITY());
            jObj.put("trigger_price", object.getoRDTRIGGPRICE());
            jObj.put("disc_qty", object.getoRDDISCQTY());
            jObj.put("ord_type", object.getoRDTYPE());
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
            dialog.show();
            // Request code 4. parseDeleteScripsFromBasket shows the message and refetches the
            // scrips of basketID.
            getDecryptedString(
                    activity, mainUrl + "UserOrderBasket/", "DelScriptToBasket",
                    jObj.toString(), 4);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void addScripToBasket(String exchScrp, String buySel, String price,
                                 String validity, String product, String amtByQty,
                                 String quantity, String qtyByDQ, String triggerPrice,
                                 String bName, String eSegment, String bID,
                                 String bStatus, String isActive) {
        try {
            // Product names are matched lower-cased, so "Intraday" and "INTRADAY" both become "I".
            // "normal" and "hybrid" share "H", and a name not listed passes through unchanged.
            switch (product.toLowerCase()) {
                case "bo":
                    product = "B";
                    break;
                case "normal":
                case "hybrid":
                    product = "H";
                    break;
                case "cnc":
                    product = "C";
                    break;
                case "mtf":
                    product = "F";
                    break;
                case "intraday":
                    product = "I";
                    break;
                case "co":
                    product = "V";
                    break;
            }

            // The price argument carries the order type, not a number. "market" or "SL-M" becomes
            // "MKT", and anything else, including "SL", becomes "LMT".
            if (price.equalsIgnoreCase("market") || price.equalsIgnoreCase("SL-M")) {
                price = "MKT";
            } else {
                price = "LMT";
            }

            // GFD is sent as DAY; other validities pass unchanged.
            if (validity.equalsIgnoreCase("GFD")) {
                validity = "DAY";
            }

            String clientCode = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
            String uId = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);

            JSONObject jObj = new JSONObject();
            jObj.put("scriptcode", exchScrp);
            jObj.put("buy_sell_indi", buySel);
            jObj.put("ord_type", price);
            jObj.put("order_validity", validity);
            jObj.put("ord_product", product);
            // Blank optional amounts are sent as "0.00", while quantity has no default and is sent
            // as given.
            jObj.put("order_price", amtByQty.equals("") ? "0.00" : amtByQty);
            jObj.put("order_qty", quantity);
            jObj.put("entity_id", clientCode);
            jObj.put("disc_qty", qtyByDQ.equals("") ? "0.00" : qtyByDQ);
            jObj.put("trigger_price", triggerPrice.equals("") ? "0.00" : triggerPrice);
            jObj.put("user_id", uId);
            jObj.put("basket_name", bName);
            jObj.put("segment", eSegment);
            jObj.put("basket_id", bID);
            // The bStatus argument fills exch_id and isActive fills script_stat.
            jObj.put("exch_id", bStatus);
            jObj.put("script_stat", isActive);
            jObj.put("rws_clientcode", clientCode);

            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
            dialog.show();
            // Request code 5. The reply only produces a message dialog and does not trigger a
            // refetch.
            getDecryptedString(
                    activity, mainUrl + "UserOrderBasket/", "AddScriptToBasket",
                    jObj.toString(), 5);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void modifyScripToBasket(String exchScrp, String buySel, String price,
                                    String validity, String product, String amtByQty,
                                    String quantity, String qtyByDQ, String triggerPrice,
                                    String bName, String eSegment, String bID,
                                    String bStatus, String isActive, int sEQNO) {
        try {
            // Maps a copy of the type. Unlike addScripToBasket, only "market" and "limit" are
            // mapped here, so "SL" or "SL-M" is sent unchanged.
            String sP = price;
            switch (product.toLowerCase()) {
                case "bo":
                    product = "B";
                    break;
                case "normal":
                case "hybrid":
                    product = "H";
                    break;
                case "cnc":
                    product = "C";
                    break;
                case "mtf":
                    product = "F";
                    break;
                case "intraday":
                    product = "I";
                    break;
                case "co":
                    product = "V";
                    break;
            }

            if (sP.equalsIgnoreCase("market")) {
                sP = "MKT";
            } else if (sP.equalsIgnoreCase("limit")) {
                sP = "LMT";
            }

            if (validity.equalsIgnoreCase("GFD")) {
                validity = "DAY";
            }

            String clientCode = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
            StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);

            JSONObject jObj = new JSONObject();
            jObj.put("rws_clientcode", clientCode);
            // script_seq picks which row of the basket changes; the payload carries no basket id
            // or name.
            jObj.put("script_seq", sEQNO);
            jObj.put("exch_id", bStatus);
            jObj.put("segment", eSegment);
            jObj.put("scriptcode", exchScrp);
            jObj.put("order_qty", quantity);
            jObj.put("order_price", amtByQty.equals("") ? "0.00" : amtByQty);
            jObj.put("ord_type", sP);
            jObj.put("script_status", isActive);
            jObj.put("ord_product", product);
            jObj.put("buy_sell_indi", buySel);
            jObj.put("order_validity", validity);
            jObj.put("trigger_price", triggerPrice.equals("") ? "0.00" : triggerPrice);
            jObj.put("disc_qty", qtyByDQ.equals("") ? "0.00" : qtyByDQ);

            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
            dialog.show();
            // Request code 6, which showDialog handles the same way as code 5.
            getDecryptedString(
                    activity, mainUrl + "UserOrderBasket/", "ModifiyScriptToBasket",
                    jObj.toString(), 6);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void getBuySell(int exchId, int segId, String scrpCode) {
        try {
            RequestObj reqObj = new RequestObj();
            // Builds the scrip request through RequestObj and RequestHeader and sends the second
            // element of the returned array. Request code 100 reaches parseBuySell through
            // returnJsonObject.
            String scripJson = reqObj.createScriptObject(exchId, segId, scrpCode);
            RequestHeader reqHeader = new RequestHeader();
            String[] strArr = reqHeader.createRequestHeader(
                    StatVar.tokenReqCode, scripJson, Service.getScripData());
            getJSONObject(activity, analyticUrl, "ScripData", strArr[1], 100);

            // The progress dialog is opened after the request is issued; returnJsonObject or
            // returnError closes it.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
            dialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void returnString(String string, int requestCode) {
        try {
            // The progress dialog is closed before the switch, so every reply clears it, even one
            // with an unknown code.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            // Codes 0 to 6 match those passed with each getDecryptedString call; any other code is
            // ignored.
            switch (requestCode) {
                case 0:
                    parseBaskets(string, requestCode);
                    break;
                case 1:
                    parseDeleteBasket(string, requestCode);
                    break;
                case 2:
                    parseScrips(string, requestCode);
                    break;
                case 3:
                    parseCreateBaskets(string, requestCode);
                    break;
                case 4:
                    parseDeleteScripsFromBasket(string, requestCode);
                    break;
                case 5:
                    parseAddScripsToBasket(string, requestCode);
                    break;
                case 6:
                    parseModifyScripsToBasket(string, requestCode);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void returnJsonObject(JSONObject object, int requestCode) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            // Only code 100 from getBuySell is handled here.
            switch (requestCode) {
                case 100:
                    parseBuySell(object, requestCode);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void returnError(int error) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // Forwards the code unchanged to the listener. parseBuySell also routes its failures
            // through here, so the dialog is closed first.
            basketsI.returnError(error);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void parseCreateBaskets(String string, int requestCode) {
        try {
            JSONObject jObj = new JSONObject(string);
            // getString throws when the key is absent, and the catch turns that into
            // returnError(3).
            String msg = jObj.getString("message");
            // An empty message stops here, with no dialog and no reload.
            if (msg.equals(""))
                return;
            new StatUI(activity).createOneBtnDialog(false, msg, false).show();
            // Reloads the list so the new basket appears; the reload's request code 0 then reaches
            // parseBaskets.
            getBaskets();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            basketsI.returnError(requestCode);
        }
    }

    private void parseDeleteBasket(String string, int requestCode) {
        try {
            // The reply body is not read; any answer triggers a reload with code 0.
            getBaskets();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            basketsI.returnError(requestCode);
        }
    }

    private void parseBaskets(String string, int requestCode) {
        try {
            if (gsonBuilder == null)
                gsonBuilder = new GsonBuilder();
            if (gson == null)
                gson = gsonBuilder.create();

            List<GetSetBaskets> data = new ArrayList<>();
            // The reply must be a JSON array. A null or malformed body throws and becomes
            // returnError(requestCode).
            GetSetBaskets[] objectArr = gson.fromJson(string, GetSetBaskets[].class);
            // Arrays.asList gives a fixed-size view of the array, so the listener cannot add or
            // remove items.
            data = Arrays.asList(objectArr);
            // An empty array is reported as error 0 instead of an empty list, and the fragment
            // shows its no-baskets text for that code.
            if (data.size() == 0) {
                basketsI.returnError(requestCode);
            } else {
                basketsI.returnBaskets(data);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            basketsI.returnError(requestCode);
        }
    }

    private void parseScrips(String string, int requestCode) {
        try {
            if (gsonBuilder == null)
                gsonBuilder = new GsonBuilder();
            if (gson == null)
                gson = gsonBuilder.create();

            List<GetSetBasketsScrips> data = new ArrayList<>();
            GetSetBasketsScrips[] objectArr = gson.fromJson(string, GetSetBasketsScrips[].class);
            data = Arrays.asList(objectArr);

            // Same rule as parseBaskets: an empty array becomes returnError(2).
            if (data.size() == 0) {
                basketsI.returnError(requestCode);
            } else {
                basketsI.returnBasketsScrips(data);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            basketsI.returnError(requestCode);
        }
    }

    private void parseDeleteScripsFromBasket(String string, int requestCode) {
        try {
            JSONObject jObj = new JSONObject(string);
            // The message is shown even when it is empty, unlike in parseCreateBaskets.
            String msg = jObj.getString("message").trim();
            new StatUI(activity).createOneBtnDialog(false, msg, false).show();
            // Reloads the scrips of the basket saved by deleteScripfromBasket. A non-numeric id
            // throws here and gives returnError(4).
            fetchScrips(Integer.parseInt(basketID));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            basketsI.returnError(requestCode);
        }
    }

    private void parseAddScripsToBasket(String string, int requestCode) {
        showDialog(string, requestCode);
    }

    /**
     * Shared by codes 5 and 6. It shows the trimmed message in a one-button dialog and does
     * nothing else.
     */
    private void showDialog(String string, int rC) {
        try {
            JSONObject jObj = new JSONObject(string);
            String msg = jObj.getString("message").trim();
            new StatUI(activity).createOneBtnDialog(false, msg, false).show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            basketsI.returnError(rC);
        }
    }

    private void parseModifyScripsToBasket(String string, int requestCode) {
        showDialog(string, requestCode);
    }

    private void parseBuySell(final JSONObject jObj, int requestCode) {
        try {
            JsonReader jReader = new JsonReader();
            // Only the first parsed symbol is used.
            ArrayList<GetSetSymbol> sData = jReader.srchSymbol(jObj.toString());
            if (sData.size() == 0) {
                // Calls this class's returnError rather than the listener's, so the progress
                // dialog is closed before error 100 is forwarded.
                returnError(requestCode);
            } else {
                GetSetSymbol object = sData.get(0);
                if (object == null) {
                    returnError(requestCode);
                } else {
                    basketsI.returnBuySell(object);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            returnError(requestCode);
        }
    }

    /**
     * Implemented by the screen that owns this presenter. Each reply leads to at most one of these
     * calls, chosen by its request code.
     */
    public interface BasketsI {
        void returnBaskets(List<GetSetBaskets> list);

        void returnBasketsScrips(List<GetSetBasketsScrips> list);

        void returnError(int error);

        void returnBuySell(GetSetSymbol object);
    }
}
