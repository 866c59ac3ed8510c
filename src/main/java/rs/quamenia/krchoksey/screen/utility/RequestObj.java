/*
 * Builds the JSON request bodies the app sends to its back-end services, one public method per
 * call, each returning a Gson JsonObject made by serialising an org.json JSONObject and parsing
 * that text back. Three envelopes recur: a flat envelope carrying RequestCode, UserId and UserType
 * from the userID and userType fields; a session envelope from getMainObj that nests the payload
 * under parameters with a session id and key; and an encrypted envelope made by
 * RequestHeader.createServiceHeader from the Activity and the body text, which this class also
 * builds itself in createServiceHeader and createServiceHeaderForUser. The remaining calls hand a
 * request code and payload text to one of the RequestHeader helpers and parse the string they
 * return. Most methods catch and print exceptions while filling the payload, so a failing put
 * leaves a partly filled object rather than stopping the call.
 */
package rs.quamenia.krchoksey.screen.utility;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPosition;

/**
 * Apart from the two identity fields, instances keep no state, so one instance can build any
 * number of requests in any order, and only the flat-envelope methods read the fields at all.
 */
public class RequestObj
{
    /**
     * Sent as UserId by rearchObj, getRsrchRepMainObj, getPnMainObj and getScores. It is assigned
     * only by the constructors and never changed afterwards in this class.
     */
    private String userID = "";
    /**
     * Sent as UserType by the same four methods; getGuestObject and newsObj ignore it and send
     * fixed types of their own.
     */
    private String userType = "";

    /**
     * Gives Request Object
     */
    public RequestObj()
    {
        // A null or empty StatVar.fileName falls back to "guest", so requests built by this
        // instance carry a non-empty user id.
        if (StatVar.fileName != null && !StatVar.fileName.equals(""))
            userID = StatVar.fileName;
        else
            userID = "guest";
        // This check is independent of the one above, so a set fileName with an empty
        // StatVar.userType yields that real id paired with type "G".
        if (StatVar.userType != null && !StatVar.userType.equals(""))
            userType = StatVar.userType;
        else
            userType = "G";
    }

    /**
     * Both values are taken as given with no null or empty check. A null here reaches the JSON
     * puts, and org.json removes a key whose value is null, so UserId or UserType would then be
     * missing from the flat envelope.
     */
    public RequestObj(String userID, String userType)
    {
        this.userID = userID;
        this.userType = userType;

    }

    /**
     * Wraps the version under APP_VERSION and hands the text to createRequestHeader with request
     * code 130 and Service.pushUrl. That helper returns an array, and element 1 of it is the
     * request text parsed below.
     */
    public JsonObject checkVersion(String version)
    {
        JSONObject obje = new JSONObject();

        try
        {
            obje.put("APP_VERSION", version);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader hd = new RequestHeader();
        String[] reqHead = hd.createRequestHeader(130, obje.toString(),
                Service.pushUrl);

        JsonParser jp = new JsonParser();

        // The array index is read outside any try, so an array shorter than two elements throws
        // ArrayIndexOutOfBoundsException to the caller.
        return jp.parse(reqHead[1]).getAsJsonObject();

    }

    /**
     * Builds the flat envelope directly with no RequestHeader step: val goes under Data as a
     * string, mainKey under RequestCode, Count is fixed at 50, compression is off and Source is
     * "A". UserId and UserType come from the instance fields set in the constructor.
     */
    public JsonObject rearchObj(String val,int mainKey)
    {
        JSONObject obj = new JSONObject();

        try
        {
            obj.put("Count", 50);
            obj.put("Data",val);
            obj.put("DoCompress",false);
            obj.put("RequestCode",mainKey);
            obj.put("Reserved","");
            obj.put("Source","A");
            obj.put("UserId",userID);
            obj.put("UserType",userType);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The org.json text is parsed into a Gson tree because callers take a Gson JsonObject
        // while the body is built with org.json; the same round trip ends almost every method
        // here.
        JsonParser parser = new JsonParser();
        return parser.parse(obj.toString()).getAsJsonObject();
    }

    /**
     * Only the mobile number and IMEI are sent, with no request code or header. A failing put is
     * ignored without any trace, and a null argument simply drops its key.
     */
    public JsonObject userReg(String mob, String imei)
    {
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("MOB", mob);
            obj.put("IMEI", imei);
        }

        catch (Exception e)
        {

        }
        JsonParser parser = new JsonParser();
        return parser.parse(obj.toString()).getAsJsonObject();


    }

    /**
     * Nests the same flat envelope that rearchObj builds under pRequest and adds report fields
     * that are all empty strings, so only the envelope carries data from the caller.
     */
    public JsonObject getRsrchRepMainObj(String data, int RC)
    {
        JSONObject dataObj = new JSONObject();
        JSONObject mainObj = new JSONObject();

        try
        {
            dataObj.put("Count", 50);
            dataObj.put("Data",data);
            dataObj.put("DoCompress",false);
            dataObj.put("RequestCode",RC);
            dataObj.put("Reserved","");
            dataObj.put("Source","A");
            dataObj.put("UserId",userID);
            dataObj.put("UserType",userType);

            mainObj.put("pRequest", dataObj);
            mainObj.put("ReportID","");
            mainObj.put("ReportName","");
            mainObj.put("MediaUrl","");
            mainObj.put("ReportDesc","");
            mainObj.put("ReportStatus","");
            mainObj.put("UpdatedBy","");
            mainObj.put("UpdatedIP","");
            mainObj.put("Createddate","");
            mainObj.put("Updateddate","");
            mainObj.put("MediaType","");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        JsonParser parser = new JsonParser();
        return parser.parse(mainObj.toString()).getAsJsonObject();
    }

    /**
     * Device registration for notifications: OS is fixed to "Android" and TnCFlg to "Y". The
     * userType parameter shadows the field of the same name, so UType carries the argument, not
     * the instance value. The body is wrapped by createRequestHeader with code 601 and the push
     * URL.
     */
    public JsonObject getNotify(String imei, String ver, String model,
                                String regId, String userType)
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("IMEI", imei);
            object.put("ModelNo", model);
            object.put("OS", "Android");
            object.put("OSVer", ver);
            object.put("RegId", regId);
            object.put("TnCFlg", "Y");
            object.put("UType", userType);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader hd = new RequestHeader();
        String[] reqHead = hd.createRequestHeader(601, object.toString(),
                Service.pushUrl);

        JsonParser jp = new JsonParser();

        // Element 1 of the returned array is the request text, as in checkVersion; a shorter array
        // throws here.
        return jp.parse(reqHead[1]).getAsJsonObject();
    }

    /**
     * Sends the exchange number and security id under Exch and SecID through
     * createRequestHeaderSingle with code 3016. That helper returns one string rather than the
     * array createRequestHeader gives, so it is parsed directly.
     */
    public JsonObject getCompanyInfo(int exh, String secid)
    {

        JSONObject obj = new JSONObject();

        try
        {
            obj.put("Exch", exh);
            obj.put("SecID", secid);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestHeader hd = new RequestHeader();
        String reqHead = hd.createRequestHeaderSingle(3016, obj.toString());
        JsonParser jp = new JsonParser();
        return jp.parse(reqHead).getAsJsonObject();

    }

    /**
     * Wraps any session-based payload as parameters holding jSessionID, jKey, jData and ProdCode
     * 12. Every method that takes a client id, group id, session id and key returns through here,
     * and so do getLoginObj and getChangeObj, which pass empty strings for both session id and
     * key.
     */
    private JsonObject getMainObj(String sesId, String acekey, JSONObject jDataObj)
    {
        JSONObject jData = new JSONObject();
        JSONObject jParent = new JSONObject();

        try
        {
            jData.put("jSessionID", sesId);
            jData.put("jKey", acekey);
            // jDataObj is stored as a nested object, not as its text, so it serialises as
            // structured JSON inside parameters.
            jData.put("jData", jDataObj);
            jData.put("ProdCode", 12);
            jParent.put("parameters", jData);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        JsonParser parser = new JsonParser();
        // There is one try for all puts, so if an earlier put fails, jParent never receives
        // parameters and the result is an empty object.
        return parser.parse(jParent.toString()).getAsJsonObject();
    }

    /**
     * Reads the client id from the login id preference and the token from MyApplication, then
     * encrypts token_id and client_id through RequestHeader.createServiceHeader. The Activity's
     * application must be a MyApplication; otherwise the cast throws ClassCastException, which is
     * caught and leaves jData empty.
     */
    public JsonObject getIpos(Activity act) {
        JSONObject jData = new JSONObject();
        try {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            String tId = (((MyApplication) act.getApplication())).getTokenID();
            jData.put("token_id", tId);
            jData.put("client_id", cParty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHeader hd = new RequestHeader();
        // createServiceHeader runs outside the try, so an exception raised while encrypting
        // propagates to the caller instead of being printed.
        String request = hd.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    /**
     * IPO cancel body. The exchange, category, source "M" and client type "C" are fixed in the
     * code; the reference number, three ref values, company id, instrument type and bid count come
     * from the caller. The client id and the user id are read from two different preferences,
     * loginID and userid.
     */
    public JsonObject getIpoOrderCancel(Activity act,String refNo,String ref1,String ref2,String ref3,String compID,
                                        int noOfBids,String instType)

    {
        JSONObject jData = new JSONObject();
        try
        {
            // The preference reads and the token lookup sit inside the try, so a failure in any of
            // them leaves jData empty and the encrypted body then wraps an empty object.
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            String tId = (((MyApplication) act.getApplication())).getTokenID();
            String userId = StatMethod.getStrPref(act, StatVar.userid, StatVar.userid);

            jData.put("sReferenceNo", refNo);
            jData.put("ref1",ref1);
            jData.put("ref2",ref2);
            jData.put("ref3",ref3);
            jData.put("sCompanyId",compID);
            jData.put("token_id", tId);
            jData.put("source","M");
            jData.put("client_type","C");
            jData.put("inst_type", instType);
            jData.put("client_id",cParty );
            jData.put("exchange","NSE");
            jData.put("user_id", userId);
            jData.put("iNoOfBids",noOfBids);
            jData.put("sCategory","IND");

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader hd = new RequestHeader();
        String request = hd.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    /**
     * IPO entry or modify body; each element of jArr is one bid and the whole array is sent under
     * data_list.
     */
    public JsonObject getIpoOrderEntryModify(Activity act, long lRefNo, String sCat,String instType, String exch
            ,String sCompany, JSONArray jArr) {

        JSONObject jData = new JSONObject();
        try {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            String tId = (((MyApplication) act.getApplication())).getTokenID();
            String userId = StatMethod.getStrPref(act, StatVar.userid, StatVar.userid);

            // lRefNo is stored as a number here, while getIpoOrderCancel sends its reference
            // number as a string.
            jData.put("sReferenceNo",lRefNo);
            jData.put("token_id",tId);
            jData.put("source","M"); //"M"
            jData.put("client_type","C");
            jData.put("sCategory",sCat);
            jData.put("sRemarks",""); //""
            jData.put("client_id",cParty);
            jData.put("inst_type",instType); // eq / fo
            jData.put("user_id",userId);
            jData.put("exchange",exch); // "NSE"

            jData.put("sCompanyId",sCompany);

            // The bid count is derived from the array, so an empty array sends 0 and a null array
            // throws NullPointerException on this line; the catch below prints it and data_list is
            // never set.
            jData.put("iNoOfBids",jArr.length()); // number of bids in the list
            jData.put("data_list",jArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHeader hd = new RequestHeader();
        String request = hd.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    /**
     * Gives Json Object for login
     *
     * @param cliID    ClientID
     * @param password Password
     * @return returns JsonObject
     */
    public JsonObject getLoginObj(String cliID, String password)
    {


        // The password goes through Encrypt before the payload is built, and only the value
        // Encrypt.encrypt returns is placed under Pwd, alongside PwdEncrypt true.
        String pass = new Encrypt().encrypt(password);
        JSONObject jLoginData = new JSONObject();
        try
        {
            // MsgCode "101", ConnectionType 4, LoginTag 12, ForceLoginTag 1 and AuthenticateFlag 0
            // are fixed; getChangeObj sends the same set with NewPwd filled and the old password
            // under Pwd.
            jLoginData.put("MsgCode", "101");
            jLoginData.put("UserID", cliID);
            jLoginData.put("GroupID", "");
            jLoginData.put("Pwd", pass);
            jLoginData.put("NewPwd", "");
            jLoginData.put("ConnectionType", 4);
            jLoginData.put("PwdEncrypt", true);
            jLoginData.put("IPAddr", "");
            jLoginData.put("LoginTag", 12);
            jLoginData.put("ForceLoginTag", 1);
            jLoginData.put("AuthenticateFlag", 0);
            jLoginData.put("SSOToken", "");
            jLoginData.put("IFrame", false);
        } catch (Exception e)
        {
            e.printStackTrace();

        }
        // Passes empty session id and key to the session envelope, so jSessionID and jKey are sent
        // as empty strings.
        return getMainObj("", "", jLoginData);
    }

    /**
     * Gives Json Object for Question and Answers
     *
     * @param cliID    ClientID
     * @param groupID  GroupID
     * @param sessID   SessionID
     * @param acekey   acekey
     * @return returns JsonObject
     */
    public JsonObject getQuest(String cliID, String groupID, String sessID, String acekey)
    {


        // Same four-key payload as getOrdersTrades, getParamList, getLoginHelp, getPeriodicities,
        // getStockView and getWatchList. Nothing in the body tells these calls apart, and the UCC
        // ids are always sent empty.
        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return getMainObj(sessID, acekey, jdata);
    }

    /**
     * Gives Json Object for saving Question and Answers
     *
     * @param cliID    ClientID
     * @param groupID  GroupID
     * @param sessID   SessionID
     * @param acekey   acekey
     * @param Qustdata Question and Answers
     * @return returns JsonObject
     */
    public JsonObject saveQuest(String cliID, String groupID, String
            sessID, String acekey, JSONArray Qustdata)
    {


        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
            // Qustdata is nested as a JSON array under Data; a null array removes the key, leaving
            // the other four fields.
            jdata.put("Data", Qustdata);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return getMainObj(sessID, acekey, jdata);
    }

    public JsonObject authenticateUser(String cliID, String groupID, String
            sessID, String acekey, String otp)
    {

        // The one-time code goes under Token; IsLoginAuth true and SSOLoginSession false are
        // fixed, and the UCC ids are sent empty as in the other session payloads.
        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
            jdata.put("Token", otp);
            jdata.put("IsLoginAuth", true);
            jdata.put("SSOLoginSession", false);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return getMainObj(sessID, acekey, jdata);
    }

    /**
     * Gives Json Object for changing Password
     *
     * @param cliID    ClientID
     * @param cOldPwd  oldPwd
     * @param newPwd   Newpwd
     * @return returns JsonObject
     */
    public JsonObject getChangeObj(String cliID, String cOldPwd, String newPwd)
    {
        // One Encrypt instance encrypts both the old and the new password before either is used;
        // the arguments are overwritten, so the plain values never reach the payload.
        Encrypt en = new Encrypt();
        cOldPwd = en.encrypt(cOldPwd);
        newPwd = en.encrypt(newPwd);

        JSONObject jLoginData = new JSONObject();
        try
        {
            // The body mirrors getLoginObj key for key; only NewPwd differs, carrying the
            // encrypted new password instead of an empty string.
            jLoginData.put("MsgCode", "101");
            jLoginData.put("UserID", cliID);
            jLoginData.put("GroupID", "");
            jLoginData.put("Pwd", cOldPwd);
            jLoginData.put("NewPwd", newPwd);
            jLoginData.put("ConnectionType", 4);
            jLoginData.put("PwdEncrypt", true);
            jLoginData.put("IPAddr", "");
            jLoginData.put("LoginTag", 12);
            jLoginData.put("ForceLoginTag", 1);
            jLoginData.put("AuthenticateFlag", 0);
            jLoginData.put("SSOToken", "");
            jLoginData.put("IFrame", false);
        } catch (Exception e)
        {
            e.printStackTrace();

        }
        return getMainObj("", "", jLoginData);
    }

    /**
     * Gives Json Object for LogOff
     *
     * @param cliID    ClientID
     * @param groupID  GroupID
     * @param sessID   SessionID
     * @param acekey   acekey
     * @return returns JsonObject
     */
    public JsonObject logOff(String cliID, String groupID, String sessID,
                             String acekey)
    {

        // Log-off payload with NOTFReadTime always sent empty and no UCC keys.
        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("NOTFReadTime", "");

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return getMainObj(sessID, acekey, jdata);
    }

/**
 * Gets Request code object for given UserID and  RequestCode
 */

    public JsonObject getGuestObject(int requestCode, String data, String user_id)
    {

        // Unlike rearchObj, Count is 100 and UserType is fixed to "G", and the user id comes from
        // the argument, so the instance fields play no part in this envelope.
        JSONObject object = new JSONObject();
        try
        {
            object.put("Count", 100);
            object.put("Data", data);
            object.put("DoCompress", false);
            object.put("RequestCode", requestCode);
            object.put("Reserved", "");
            object.put("Source", "A");
            object.put("UserId", user_id);
            object.put("UserType", "G");

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        JsonParser jp = new JsonParser();
        return jp.parse(object.toString()).getAsJsonObject();
    }

    /**
     * Gives simplified registration object with the device details
     */

    public JsonObject getSimplifiedObject(String version, String mobileNo, String iemi, String model, String osVer,
                                          String regNo, char tncFlag, boolean overRide)
    {

        // Registration body wrapped by createRequestHeader with code 619 and Service.masterDataUrl
        // instead of the push URL used by checkVersion and getNotify. IS_SIMPLIFIED_LOGIN is fixed
        // false, DEVICE_KEY is empty and overRide goes under OVERRIDE_REG.
        JSONObject object = new JSONObject();
        try
        {
            object.put("APP_VERSION", version);
            object.put("DEVICE_KEY", "");
            object.put("IS_SIMPLIFIED_LOGIN", false);
            object.put("MOB_NUMBER", mobileNo);
            object.put("MRM_IMEI_NUMBER", iemi);
            object.put("MRM_MODEL_NUMBER", model);
            object.put("MRM_MODEL_OS", "Android");
            object.put("MRM_MODEL_OS_VER", osVer);
            object.put("MRM_REG_NUMBER", regNo);
            object.put("MRM_TNC_FLAG", 89);
            object.put("MRM_USER_TYPE", tncFlag);
            object.put("OVERRIDE_REG", overRide);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader hd = new RequestHeader();
        String[] reqHead = hd.createRequestHeader(619, object.toString(),
                Service.masterDataUrl);

        JsonParser jp = new JsonParser();

        // As in checkVersion, element 1 of the returned array is parsed, and a shorter array
        // throws to the caller.
        return jp.parse(reqHead[1]).getAsJsonObject();

    }

    /**
     * Gives Json Object for OrderEntry
     */
    public JsonObject orderEntry(String cliID, String groupID, String
            sessID, String acekey,
                                 boolean isSpread,
                                 boolean isModify,
                                 boolean iscancel,
                                 String BuyOrSell,
                                 double Exchid,
                                 String scripToken,
                                 double Ordtyp,
                                 double bos,
                                 double qty,
                                 double dqty,
                                 double price,
                                 double trigprice,
                                 double valid,
                                 long cliOrdNo,
                                 String instyp,
                                 double ordGtd,
                                 String excOrdNo,
                                 String productTyp,
                                 String symbol,
                                 String serials,
                                 int bseToken,
                                 String gatewayOrdNo,
                                 double slPrice,
                                 double psPrice,
                                 double slJumpPrice,
                                 double ltpJump
    )
    {

        // Order payload with MsgCode "121". isModify and iscancel fill ModifyFlag and CancelFlag
        // on the same message, and isSpread fills both IsSpread and IsSpreadScrip. Quantities and
        // ids go out as given; only the price fields are rescaled below.
        JSONObject jLoginData = new JSONObject();
        try
        {
            jLoginData.put("MsgCode", "121");
            jLoginData.put("UserID", cliID);
            jLoginData.put("GroupID", groupID);
            jLoginData.put("IsSpread", isSpread);
            jLoginData.put("ModifyFlag",isModify);
            jLoginData.put("CancelFlag", iscancel);
            jLoginData.put("IsSpreadScrip", isSpread);
            jLoginData.put("OrderSide", BuyOrSell);
            jLoginData.put("MKtSegId", Exchid);
            jLoginData.put("ScripTkn", scripToken);
            jLoginData.put("OrdType", Ordtyp);
            jLoginData.put("BuyOrSell", bos);
            jLoginData.put("OrgQty", qty);
            jLoginData.put("DiscQty", dqty);
            // positive prices are scaled by 100, or by 1e7 for currency derivatives
            double ordPrice = price > 0.0
                    ? (!instyp.equalsIgnoreCase("FUTCUR") && !instyp.equalsIgnoreCase("OPTCUR") ? 100.0 : 1E07) * price : price;
            // The same factor as OrdPrice applies to each price below. For instyp "EQ" a trigprice
            // of 101.25 becomes 10125.0; for "futcur", matched ignoring case, 0.5 becomes
            // 5000000.0; a value of 0 or less is sent unchanged, so 0 stays 0. A null instyp
            // throws NullPointerException at the first positive price, and the catch leaves every
            // key from OrdPrice on unset.
            double ordTrigPrice = trigprice > 0.0
                    ? (!instyp.equalsIgnoreCase("FUTCUR") && !instyp.equalsIgnoreCase("OPTCUR") ? 100.0 : 1E07) * trigprice : trigprice;
            double slTrigPrice = slPrice > 0.0
                    ? (!instyp.equalsIgnoreCase("FUTCUR") && !instyp.equalsIgnoreCase("OPTCUR") ? 100.0 : 1E07) * slPrice : slPrice;
            double profitPrice = psPrice > 0.0
                    ? (!instyp.equalsIgnoreCase("FUTCUR") && !instyp.equalsIgnoreCase("OPTCUR") ? 100.0 : 1E07) * psPrice : psPrice;
            double slJump = slJumpPrice > 0.0
                    ? (!instyp.equalsIgnoreCase("FUTCUR") && !instyp.equalsIgnoreCase("OPTCUR") ? 100.0 : 1E07) * slJumpPrice : slJumpPrice;
            double ltpJumpPrice = ltpJump > 0.0
                    ? (!instyp.equalsIgnoreCase("FUTCUR") && !instyp.equalsIgnoreCase("OPTCUR") ? 100.0 : 1E07) * ltpJump : ltpJump;
            // org.json put with a double throws JSONException on NaN or infinite values; that
            // exception is caught below, so a non-finite price stops the payload here and later
            // keys are missing.
            jLoginData.put("OrdPrice", ordPrice);
            jLoginData.put("TrigPrice", ordTrigPrice);
            jLoginData.put("Validity",valid);
            jLoginData.put("Days", "");
            // Instrument carries the raw instyp string, the same value that chose the price scale
            // above.
            jLoginData.put("Instrument",instyp);
            jLoginData.put("OrdGTD", ordGtd);
            jLoginData.put("ExchOrdNo",excOrdNo);
            jLoginData.put("ProdType", productTyp);
            // InstrumentId takes the bseToken argument, while ScripTkn above carries scripToken.
            jLoginData.put("InstrumentId", bseToken);
            jLoginData.put("Symbol",symbol);
            jLoginData.put("Series", serials);
            jLoginData.put("ExpDt","");
            // Strike, option type, lot, tick and time fields are fixed strings here rather than
            // drawn from the scrip.
            jLoginData.put("StrkPrc","0");
            jLoginData.put("OptType","");
            jLoginData.put("MktLot","1");
            jLoginData.put("PrcTick","5");
            jLoginData.put("OrdTime","0");
            jLoginData.put("ParticipantId","");
            jLoginData.put("ClientOrdNo", cliOrdNo);
            jLoginData.put("GatewayOrdNo", gatewayOrdNo);
            jLoginData.put("MPExpVal","");
            jLoginData.put("MPStrkPrcVal","");
            jLoginData.put("MPBasePrice","");
            jLoginData.put("MPMFFlag","");
            jLoginData.put("MPFirstLegPrice",0);
            jLoginData.put("BOSLOrderType","");

            // The stop-loss trigger, profit price and the two jump values use the scaled numbers
            // computed above, not the raw arguments.
            jLoginData.put("SLTriggerPrice",slTrigPrice);

            jLoginData.put("ProfitOrderPrice",profitPrice);
            jLoginData.put("SLJumpPrice",slJump);
            jLoginData.put("LTPJumpPrice", ltpJumpPrice);
            jLoginData.put("BracketOrderId","");
            jLoginData.put("LegIndicator","");
            jLoginData.put("BOModifyTerms","");
            jLoginData.put("SPOSType","12");
            jLoginData.put("FIILimit ","0");
            jLoginData.put("NRILimit","0");
            jLoginData.put("IsSOR",false);
            jLoginData.put("MktProt", 0);
            jLoginData.put("OFSMargin","");
            jLoginData.put("RecoId","");
            jLoginData.put("COL",1);
            jLoginData.put("ParticipantIDTag","60");


        } catch (Exception e)
        {
            e.printStackTrace();

        }
        // Wrapped in the session envelope with the caller's session id and key.
        return getMainObj(sessID, acekey, jLoginData);
    }

    public JsonObject getOrdersTrades(String cliID, String groupID, String
            sessID, String acekey)
    {

        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return getMainObj(sessID, acekey, jdata);
    }

    public JsonObject getParamList(String cliID, String groupID, String
            sessID, String acekey)
    {

        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return getMainObj(sessID, acekey, jdata);
    }

    public JsonObject getLoginHelp(String cliID, String groupID, String
            sessID, String acekey)
    {

        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return getMainObj(sessID, acekey, jdata);
    }

    public JsonObject getUnlock(String cliID, String groupID, String
            sessID, String acekey, String mail, String pan, String mob)
    {

        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
            jdata.put("Email", mail);
            jdata.put("MobileNo", mob);
            jdata.put("Pan", pan);
            jdata.put("SecretQAFlag", 0);
            jdata.put("SecretQuesCode", "");
            jdata.put("SecretAns", "");
            jdata.put("SendMode", 9);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return getMainObj(sessID, acekey, jdata);
    }

    public JsonObject getforgot(String cliID, String groupID, String
            sessID, String acekey, String mail, String pan, String mob)
    {

        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
            jdata.put("Email", mail);
            jdata.put("MobileNo", mob);
            jdata.put("Pan", pan);
            jdata.put("SecretQAFlag", 0);
            jdata.put("SecretQuesCode", null);
            jdata.put("SecretAns", null);
            jdata.put("SendMode", 0);


        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return getMainObj(sessID, acekey, jdata);
    }

    public JsonObject getLimits(String cliID, String groupID, String
            sessID, String acekey, long interval)
    {


        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
            jdata.put("IntPeriodicities", interval);
            jdata.put("ApiCall", true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return getMainObj(sessID, acekey, jdata);
    }

    public JsonObject getPeriodicities(String cliID, String groupID, String
            sessID, String acekey)
    {


        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return getMainObj(sessID, acekey, jdata);
    }

    public JsonObject getStockView(String cliID, String groupID, String
            sessID, String acekey)
    {


        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return getMainObj(sessID, acekey, jdata);
    }

    public JsonObject convertPos(String userID, String groupID, String sessID, String acekey,
                                 int MKtSegId,
                                 String ScripTkn,
                                 String symbol,
                                 String series,
                                 long clientOrdNo,
                                 String gatewayOrdNo,
                                 int orderSide,
                                 int orgQty,
                                 String productTo,
                                 String productFrom
    )
    {
        // Position-conversion payload with MsgCode "250". MKtSegId, orderSide and orgQty go as
        // integers and OdrReqType is fixed at 1; productFrom goes under SourceProductType and
        // productTo under ToProductType.
        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", userID);
            jdata.put("MsgCode", "250");
            jdata.put("MktSegId", MKtSegId);
            jdata.put("ScripTkn",ScripTkn);
            jdata.put("Symbol",symbol);
            jdata.put("Series",series);
            jdata.put("ClientOdrNo",clientOrdNo);
            jdata.put("GatewayOdrNo",gatewayOrdNo);
            jdata.put("BuyOrSell",orderSide);
            jdata.put("OriginalQty",orgQty);
            jdata.put("UserRemarks","");
            jdata.put("OdrReqType",1);
            jdata.put("ToProductType",productTo);
            jdata.put("SourceProductType",productFrom);
            jdata.put("IsSpreadScrip","");
            jdata.put("BOGatewayOdrNo","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getMainObj(sessID, acekey, jdata);
    }

    /**
     * Encrypted holdings request using the rws_ key names; row_1 and row_2 are sent empty and
     * source is "M".
     */
    public JsonObject getHoldings(Activity act) {
        JSONObject jData = new JSONObject();
        try {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            String tId = (((MyApplication) act.getApplication())).getTokenID();
            jData.put("rws_token_id", tId);
            jData.put("rws_clientcode", cParty);
            jData.put("source", "M");
            jData.put("row_1", "");
            jData.put("row_2", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestHeader hd = new RequestHeader();
        String request = hd.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }



 /**
  * Same shape as the other session payloads with PosType fixed at 1.
  */
 public JsonObject getPositions(String cliID, String groupID, String
 sessID, String acekey)
 {
 JSONObject jdata = new JSONObject();
 try
 {
 jdata.put("UserID", cliID);
 jdata.put("GroupID", groupID);
 jdata.put("UCCClientID", "");
 jdata.put("UCCGroupID", "");
 jdata.put("PosType", 1);
 } catch (Exception e) {
 e.printStackTrace();
 }
 return getMainObj(sessID, acekey, jdata);
 }

    public JsonObject getWatchList(String cliID, String groupID, String
            sessID, String acekey)
    {
        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return getMainObj(sessID, acekey, jdata);
    }

    /**
     * Unlike its siblings, sends LogonTag "1" and the caller's proid as VendorId, and carries no
     * UCC keys.
     */
    public JsonObject checkAuth(String cliID, String groupID, String
            sessID, String acekey, String proid)
    {


        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("LogonTag", "1");
            jdata.put("VendorId",proid);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return getMainObj(sessID, acekey, jdata);
    }

    /**
     * Names the watchlist by ProfId and ProfNm; ColProfId 0 and ApiCall true are fixed.
     */
    public JsonObject getScrips(String cliID, String groupID, String
            sessID, String acekey, String profid, String profnm)
    {


        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
            jdata.put("ProfId", profid);
            jdata.put("ProfNm", profnm);
            jdata.put("ColProfId", 0);
            jdata.put("ApiCall", true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return getMainObj(sessID, acekey, jdata);
    }

    /**
     * Session-based watchlist delete; the Activity-based delWatch overload further down builds the
     * encrypted form of the same operation.
     */
    public JsonObject delWatch(String userId, String groupId, String sessID, String acekey, String profId, String profNm)
    {

        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", userId);
            jdata.put("GroupID", groupId);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
            jdata.put("ProfId", profId);
            jdata.put("ProfNm", profNm);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return getMainObj(sessID, acekey, jdata);

    }

    /**
     * Identifies the list by its current id and name and sends the replacement name as NewProfNm.
     */
    public JsonObject renameWatch(String cliID, String groupID, String
            sessID, String acekey, String OldProfId, String oldProfName, String
                                          NewProfnm)
    {


        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
            jdata.put("ProfId", OldProfId);
            jdata.put("ProfNm", oldProfName);
            jdata.put("NewProfNm", NewProfnm);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return getMainObj(sessID, acekey, jdata);
    }

    /**
     * stockArray goes under MktDet while ProfId and ProfNm keep the existing list's id and name; a
     * null array drops MktDet.
     */
    public JsonObject addWatch(String cliID, String groupID, String
            sessID, String acekey, String OldProfId, String oldProfName, JSONArray stockArray)
    {


        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("UCCClientID", "");
            jdata.put("UCCGroupID", "");
            jdata.put("ProfId", OldProfId);
            jdata.put("ProfNm", oldProfName);
            jdata.put("MktDet", stockArray);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return getMainObj(sessID, acekey, jdata);
    }

    /**
     * Parameter order differs from the other session methods: session id and key come first, then
     * client id and group id. A failing put is ignored without any trace.
     */
    public JsonObject getSecInfo(String sessID, String acekey, String cliID, String groupID, int marektSegId, String scripToken)
    {

        JSONObject jdata = new JSONObject();
        try
        {
            jdata.put("UserID", cliID);
            jdata.put("GroupID", groupID);
            jdata.put("MktSegId", marektSegId);
            jdata.put("ScripTkn", scripToken);
        } catch (JSONException e)
        {
        }
        return getMainObj(sessID, acekey, jdata);
    }

    /**
     * Gives the scrip search request data
     */

    public String createScripDetail(String search, int req, String segName)
    {
        // Returns the search body as text for getTokenSearch; the segment name is reduced to a
        // one-letter code before sending.
        JSONObject object = new JSONObject();
        try
        {
            object.put("Search", search);
            object.put("ReqNo", req);
            String seg = "";
            // The String switch is case-sensitive: "FNO" gives "D", "CURR" gives "C", "COMM" and
            // "FUTCOM" give "M", and any other value, including "fno", gives "E". A null segName
            // throws NullPointerException, which the empty catch swallows, so the text has Search
            // and ReqNo but no SegName.
            switch (segName)
            {
                case "FNO":
                    seg = "D";
                    break;
                case "CURR":
                    seg = "C";
                    break;
                case "COMM":
                case "FUTCOM":
                    seg = "M";
                    break;
                default:
                    seg = "E";
            }
            object.put("SegName", seg);
        } catch (Exception e)
        {
        }
        return object.toString();
    }

    /**
     * Returns text, not a JsonObject; segID is sent under Segment and secId under ScripId.
     */
    public String createScriptObject(int exchID, int segID, String secId)
    {

        JSONObject object = new JSONObject();
        try
        {
            object.put("Exch", exchID);
            object.put("ScripId", secId);
            object.put("Segment", segID);

        } catch (Exception e)
        {
        }
        return object.toString();
    }

    /**
     * Gets Json Object for top gainers and losers.
     */

    public JsonObject getMovers(int requestCode, int dLevelInd, int exchId, int secCode, int segId, String typ)
    {

        // The caller supplies the request code; the payload text comes from createTopGainersLosers
        // and is wrapped by createSingleRequestHeader.
        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createSingleRequestHeader(requestCode, createTopGainersLosers(dLevelInd, exchId, secCode, segId, typ));
        JsonParser jp = new JsonParser();
        return jp.parse(req_obj).getAsJsonObject();
    }

    /**
     * Gets Json Object for advances and declines of an index.
     */

    public JsonObject getAdvDec(int scode)
    {
        // Only the index code varies: DayLevelIndicator 0, Seg 1, TypeFlag "I" and Exch 1 are
        // fixed, and request code 134 is used.
        JSONObject jb = new JSONObject();
        try
        {
            jb.put("DayLevelIndicator", 0);
            jb.put("SecIdxCode", scode);
            jb.put("Seg", 1);
            jb.put("TypeFlag", "I");
            jb.put("Exch", 1);

        } catch (Exception e)
        {
        }
        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createSingleRequestHeader(134, jb.toString());

        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();

    }

    /**
     * Returns the mover criteria as text with the same key set getAdvDec uses, every value taken
     * from the caller.
     */
    private String createTopGainersLosers(int lvlInd, int exchID, int secCode, int seg, String typ)
    {
        JSONObject gainLossObj = new JSONObject();
        try
        {
            gainLossObj.put("DayLevelIndicator", lvlInd);
            gainLossObj.put("Exch", exchID);
            gainLossObj.put("SecIdxCode", secCode);
            gainLossObj.put("Seg", seg);
            gainLossObj.put("TypeFlag", typ);
        } catch (JSONException e)
        {
        }
        return gainLossObj.toString();
    }

    /**
     * Same flat envelope as rearchObj, nested under header rather than pRequest, with empty
     * Symbol, Category, SubCategory and Action.
     */
    public JsonObject getPnMainObj(String data, int RC)
    {
        JSONObject dataObj = new JSONObject();
        JSONObject mainObj = new JSONObject();

        try
        {
            dataObj.put("Count", 50);
            dataObj.put("Data",data);
            dataObj.put("DoCompress",false);
            dataObj.put("RequestCode",RC);
            dataObj.put("Reserved","");
            dataObj.put("Source","A");
            dataObj.put("UserId",userID);
            dataObj.put("UserType",userType);

            mainObj.put("header", dataObj);
            mainObj.put("Symbol","");
            mainObj.put("Category","");
            mainObj.put("SubCategory","");
            mainObj.put("Action","");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        JsonParser parser = new JsonParser();
        return parser.parse(mainObj.toString()).getAsJsonObject();
    }

    /**
     * Gets Json Object for News Request
     */

    public JsonObject newsObj(String source, String symbol,
                              String categorySec, int page, int pageSize, String user_id)
    {

        // Unlike the other flat envelopes, RequestCode is fixed at 6001, UserType "C", Source "M"
        // and Count 100, and the user id comes from the argument rather than the field.
        JSONObject pRequest = new JSONObject();
        JSONObject header = new JSONObject();
        try
        {
            pRequest.put("RequestCode", 6001);
            pRequest.put("UserId", user_id);
            pRequest.put("UserType", "C");
            pRequest.put("Source", "M");
            pRequest.put("DoCompress", false);
            pRequest.put("Reserved", "JMF1408");
            pRequest.put("Count", 100);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // A separate try means a failure while filling pRequest still lets the paging and filter
        // keys be set.
        try
        {
            header.put("pRequest", pRequest);
            header.put("rn_source", source);
            header.put("rn_symbol", symbol);
            header.put("rn_category", categorySec);
            header.put("PageNumber", page);
            header.put("pageSize", pageSize);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        JsonParser parser = new JsonParser();
        return parser.parse(header.toString()).getAsJsonObject();
    }

    /**
     * Request code 3001 with the Exch and SecID body from createFundamental.
     */
    public JsonObject getOverviewFundamental(GetSetSymbol gss)
    {
        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(3001, createFundamental(gss));
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();
    }
    /**
     * No payload: the body handed to the header helper is an empty string.
     */
    public JsonObject getCorpNewsSector()
    {
        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(4002, "");
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();
    }

    /**
     * Asks for items 1 through 20 for the company id sent under origin; symbol is sent empty.
     */
    public JsonObject getCorpNews(String compId)
    {
        JSONObject fundamental = new JSONObject();
        try
        {
            fundamental.put("origin", compId);
            fundamental.put("StrtCnt", 1);
            fundamental.put("EndCnt", 20);
            fundamental.put("symbol", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(4001,
                fundamental.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();
    }

    /**
     * Turns the exchange name into its number through ESI_Master.getExchID. For a segment of "D"
     * in any case, the underlying security id replaces the scrip's own. A null segment throws
     * NullPointerException before any put, so the caught failure yields an empty object text.
     */
    private String createFundamental(GetSetSymbol gss)
    {
        JSONObject jo = new JSONObject();
        ESI_Master mst = new ESI_Master();


        try
        {
            String secId = gss.getSecID();

            if (gss.getSeg().equalsIgnoreCase("D"))
            {
                secId = gss.getUnderlyingSecID();
            }
            jo.put("Exch", mst.getExchID(gss.getExch()));
            jo.put("SecID", secId);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Gets Json Object for getting Token
     */
    public JsonObject getTokenSearch(String searchStr, String segName)
    {
        // Request code 218 with the search body from createScripDetail, whose ReqNo is fixed at 0
        // here.
        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(218, createScripDetail(searchStr, 0, segName));
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();
    }

    /**
     * Same Exch and SecID body as getOverviewFundamental, with the request code chosen by the
     * caller.
     */
    public JsonObject getPNL(GetSetSymbol gss, int requestCode)
    {
        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(requestCode, createFundamental(gss));
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();
    }

    /**
     * Request code 3004 with the createFundamental body.
     */
    public JsonObject getShareHold(GetSetSymbol gss)
    {
        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(3004, createFundamental(gss));
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();
    }

    /**
     * Request code 209 with the body from createFiveDaydelivery, which uses exchange, segment id
     * and underlying id rather than the plain security id.
     */
    public JsonObject getFiveDayDelivery(GetSetSymbol gss)
    {
        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(209, createFiveDaydelivery(gss));
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();
    }

    /**
     * Empty body with request code 30.
     */
    public JsonObject getFiiDii()
    {
        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(30, "");
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();
    }

    /**
     * Empty body with request code 122.
     */
    public JsonObject getCorpData()
    {
        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(122, "");
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();
    }

    /**
     * Unlike most encrypted requests, createServiceHeader runs inside the try, so if it throws,
     * request stays empty; parsing an empty string yields JsonNull, whose getAsJsonObject throws
     * IllegalStateException to the caller.
     */
    public JsonObject getExchMsg(String clientId, String tokenID,Activity act)
    {
        JSONObject jData = new JSONObject();
        String request = "";
        try
        {
            jData.put("token_id_2", tokenID);
            jData.put("user_id_2", clientId);

            RequestHeader rh = new RequestHeader();
            request = rh.createServiceHeader(act, jData.toString());
        } catch (Exception e)
        {
            e.printStackTrace();
        }




        JsonParser parser = new JsonParser();
        return parser.parse(request.toString()).getAsJsonObject();


    }

    /**
     * Same flow as getExchMsg with token_id, client_id and source "M", and the same empty-request
     * outcome when building fails.
     */
    public JsonObject getMktStatus(String clientId, String tokenID,Activity act)
    {
        JSONObject jData = new JSONObject();
        String request = "";
        try
        {
            jData.put("token_id", tokenID);
            jData.put("client_id", clientId);
            jData.put("source", "M");

            RequestHeader rh = new RequestHeader();
            request = rh.createServiceHeader(act, jData.toString());
        } catch (Exception e)
        {
            e.printStackTrace();
        }




        JsonParser parser = new JsonParser();
        return parser.parse(request.toString()).getAsJsonObject();


    }

    /**
     * mfType is sent under Year; request code 4007.
     */
    public JsonObject getMF(String category, String subCategory, String mfType)
    {
        JSONObject jData = new JSONObject();
        try
        {
            jData.put("Category", category);
            jData.put("SubCategory", subCategory);
            jData.put("Year", mfType);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(4007, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();

    }

    /**
     * Empty body with the caller's request code.
     */
    public JsonObject getBulkB(int reqCode)
    {

        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(reqCode, "");
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();

    }

    /**
     * Passes the JSONObject itself to createRequestHeaderDetails rather than its text; dataArr
     * goes under ScripIdLst, while SecIdxCode and WName are empty.
     */
    public JsonObject getTech(int requestCode, String exch, String seg, JSONArray dataArr)
    {
        JSONObject jData = new JSONObject();
        try
        {
            jData.put("Exch", exch);
            jData.put("SecIdxCode", "");
            jData.put("Seg", seg);
            jData.put("WName", "");
            jData.put("ScripIdLst", dataArr);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderDetails(requestCode, jData);

        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();

    }

    public JsonObject getTimeSales(String exchID, String exp,
                                   String intrument, String optType, String secid,
                                   String stock, String symbol, String series)
    {

        // exchID goes under E, intrument under I, secid under S and optType under OT; IntHist is
        // empty and Period is 1. createTimeRequestHeader wraps it with code 135.
        JSONObject job = new JSONObject();
        try
        {
            job.put("E", exchID);
            job.put("Exp", exp);
            job.put("I", intrument);
            job.put("IntHist", "");
            job.put("OT", optType);
            job.put("S", secid);
            job.put("Stk", stock);
            job.put("Sym", symbol);
            job.put("Period", 1);
            job.put("Series", series);

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createTimeRequestHeader(135, job.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    /**
     * The token and client id are placed in the inner body under token_id_2 and user_id_2 along
     * with the scrip code, then encrypted.
     */
    public JsonObject getContract(Activity act, String clientId, String tokenID, String scripcode)
    {
        JSONObject jData = new JSONObject();
        try
        {
            jData.put("token_id_2", tokenID);
            jData.put("user_id_2", clientId);
            jData.put("Scripcode", scripcode);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getDelDetails(String exch, String sym, String secid)
    {
        // Builds a one-month window ending today from Calendar fields; Calendar.MONTH is
        // zero-based, which is why 1 is added.
        Calendar cal = Calendar.getInstance();
        int d = cal.get(Calendar.DAY_OF_MONTH);
        int m = cal.get(Calendar.MONTH) + 1;
        int y = cal.get(Calendar.YEAR);

        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");

        String toDate = y + "-" + m + "-" + d;
        // Subtracting 1 from the month gives 0 in the first month, and SimpleDateFormat is lenient
        // by default, so a month of 0 parses as December of the year before. A day past the end of
        // the earlier month rolls forward: day 31 against a 30-day month becomes day 1 of the
        // month after.
        String fromDate = y + "-" + (m - 1) + "-" + d;

        try
        {
            // The parse and format round trip pads single digits, so month 3 and day 5 become "03"
            // and "05". If a ParseException occurs, the unpadded strings are kept.
            Date dt = form.parse(toDate);
            Date ft = form.parse(fromDate);

            toDate = form.format(dt);
            fromDate = form.format(ft);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        JSONObject jData = new JSONObject();
        try
        {
            jData.put("Symbol", sym);
            jData.put("Exch", exch);
            jData.put("ToDate", toDate);
            jData.put("FromDate", fromDate);
            jData.put("Year", 0);
            jData.put("SecID", secid);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        // Request code 20 through createSingleRequestHeader; Year is sent as 0 alongside the
        // explicit date range.
        String request = rh.createSingleRequestHeader(20, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    /**
     * Only the flag is sent, under Flag, with the caller's request code.
     */
    public JsonObject getIpo(int req, String flag)
    {
        JSONObject jData = new JSONObject();
        try
        {
            jData.put("Flag", flag);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createRequestHeaderSingle(req, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    /**
     * Gives Request Object for 5 Day Delivery required parameter are ExchId, Segment and UnderlyingId
     */
    private String createFiveDaydelivery(GetSetSymbol gss)
    {
        ESI_Master mst = new ESI_Master();

        int iExchid = mst.getExchID(gss.getExch());
        String seg = gss.getSeg();

        // A derivative segment "D" is looked up as "E" when resolving the segment id, so exchange
        // plus "E" decides Seg for derivatives.
        if (gss.getSeg().equalsIgnoreCase("D"))
            seg = "E";

        int intSegid = mst.getSegID(gss.getExch(), seg);
        // The scrip's own id is used only for segment "E"; every other segment, including "D",
        // sends the underlying id.
        String underlyingSecId = (gss.getSeg().equalsIgnoreCase("E")) ? gss
                .getSecID() : gss.getUnderlyingSecID();


        JSONObject job = new JSONObject();
        try
        {
            job.put("Exch", iExchid);
            job.put("Seg", intSegid);
            job.put("UnderlyingSId", underlyingSecId);

        } catch (Exception e)
        {

        }
        return job.toString();
    }

    public JsonObject getFutures(int exchid, int segID, long segCode)
    {

        // Request code 117; segCode is sent as a number under SecIdxCode and ScripIdLst is empty.
        JSONObject job = new JSONObject();
        try
        {
            job.put("Exch", exchid);
            job.put("SecIdxCode", segCode);
            job.put("Seg", segID);
            job.put("ScripIdLst", "");

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(117, job.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request.toString()).getAsJsonObject();

    }
    public JsonObject getOptions(int exchid, int segID, String segCode, String exp)
    {

        // Request code 162; segCode goes under UnderlyingSId and exp under Exp.
        JSONObject job = new JSONObject();
        try
        {
            job.put("Exch", exchid);
            job.put("Seg", segID);
            job.put("UnderlyingSId", segCode);
            job.put("Exp", exp);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(162, job.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request.toString()).getAsJsonObject();

    }
    public JsonObject getPeers(String exchId, String seg, String sector)
    {

        // Request code 173; the sector goes under SecIdxCode, and exchange and segment are sent as
        // strings.
        JSONObject job = new JSONObject();
        try
        {
            job.put("Exch", exchId);
            job.put("Seg", seg);
            job.put("ScripIdLst", "");
            job.put("SecIdxCode", sector);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(173, job.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request.toString()).getAsJsonObject();

    }

    /**
     * The caller supplies the request code. The exchange id is sent under the Exch key.
     */
    public JsonObject getIndexcomposition(int reqc, int exchId, int secCode,
                                          String segID)
    {

        JSONObject job = new JSONObject();
        try
        {
            job.put("Exch", exchId);
            job.put("Seg", segID);
            job.put("ScripIdLst", "");
            // secCode goes under SecIdxCode, and segID is sent as a string under Seg.
            job.put("SecIdxCode", secCode);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(reqc, job.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request.toString()).getAsJsonObject();

    }

    /**
     * Puts the single index code in a one-element array under ScripIdLst with Exch 0, Seg 0 and
     * SecIdxCode -1. The request code is read from StatVar.tlMbpReqCode at call time.
     */
    public JsonObject getIndexObject(int indcode) {

        Arrays.toString(new String[]{String.valueOf(indcode)});
        JSONArray jArr = new JSONArray();

        try {
            jArr.put(indcode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jData = new JSONObject();
        try {
            jData.put("Exch",0);
            jData.put("Seg",0);
            jData.put("ScripIdLst", jArr);
            jData.put("SecIdxCode",-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(StatVar.tlMbpReqCode, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request.toString()).getAsJsonObject();
    }

    /**
     * seg serves both as the exchange name for getExchID and, paired with "E", for getSegID;
     * request code 213.
     */
    public JsonObject getIndexScrip(int scid, String seg)
    {

        ESI_Master mst = new ESI_Master();

        JSONObject job = new JSONObject();
        try
        {
            job.put("Exch", mst.getExchID(seg));
            job.put("ScripIdLst", "");
            job.put("SecIdxCode", scid);
            job.put("Seg", mst.getSegID(seg, "E"));

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(213, job.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    /**
     * Creates an alert with push notification on and mail and SendMsg off; AlertID is empty. The
     * formula joins indicator, compare and value with single spaces, so "RSI", ">" and "70" give
     * "RSI > 70". Request code 139.
     */
    public JsonObject getAlertsObj(String scripId, String msg,
                                   int exchId, int segId, String compare, String value, String indicator)
    {

        JSONObject job = new JSONObject();
        try
        {
            job.put("ScripID", scripId);
            job.put("AlertID", "");
            job.put("Msg", msg);
            job.put("ExchID", exchId);
            job.put("SegID", segId);
            job.put("SendPushNoti", true);
            job.put("SendMail", false);
            job.put("SendMsg", false);
            job.put("Formula", indicator + " " + compare + " " + value);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(139, job.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    /**
     * Same fields as getAlertsObj plus the caller's alert id, sent with request code 142.
     */
    public JsonObject deleteAlertObj(String AlertId, String scripId, String msg,
                                     int exchId, int segId, String compare, String value, String indicator)
    {

        JSONObject job = new JSONObject();
        try
        {
            job.put("ScripID", scripId);
            job.put("AlertID", AlertId);
            job.put("Msg", msg);
            job.put("ExchID", exchId);
            job.put("SegID", segId);
            job.put("SendPushNoti", true);
            job.put("SendMail", false);
            job.put("SendMsg", false);
            // Indicator and compare are joined with no space between them, so the same inputs give
            // "RSI> 70".
            job.put("Formula", indicator + compare + " " + value);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(142, job.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }


    /**
     * Lists alerts with request code 143, sending -1 for SegID along with the ScripID and turning
     * all notify flags off.
     */
    public JsonObject getAlerts()
    {
        JSONObject job = new JSONObject();
        try
        {
            job.put("Msg", "");
            job.put("Formula", "");
            job.put("AlertID", "");
            job.put("ScripID", -1); // security id
            job.put("SegID", -1);
            job.put("SendMsg", false);
            job.put("SendMail", false);
            job.put("SendPushNoti", false);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(143, job.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    /**
     * Only the alert id carries data; ScripID is an empty string here, and request code 141 is
     * used.
     */
    public JsonObject deleteAlert(String id)
    {

        JSONObject obj = new JSONObject();
        try
        {
            obj.put("Msg", "");
            obj.put("AlertID", id);
            obj.put("Formula", "");
            obj.put("ScripID", "");
            obj.put("SendPushNoti", true);
            obj.put("SendMail", false);
            obj.put("SendMsg", false);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(141, obj.toString());

        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    /**
     * Sends fixed credential fields, AppName "MOBAPP" and an empty Password, with no request
     * header.
     */
    public JsonObject getPortfolioLogin(String clientID)
    {

        JSONObject profile = new JSONObject();

        try
        {


            profile.put("APIRequestPassword", "<API_REQUEST_PASSWORD>");
            profile.put("APIRequestUserId", "<API_REQUEST_USER_ID>");
            profile.put("AppName", "MOBAPP");
            profile.put("Password", "");
            profile.put("UserId", "<USER_ID>");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        JsonParser jp = new JsonParser();

        return jp.parse(profile.toString()).getAsJsonObject();

    }

    /**
     * The date range is fixed in the code and only the party comes from the caller; no request
     * header is added.
     */
    public JsonObject getPortfolioData(String clientID)
    {

        JSONObject profile = new JSONObject();

        try
        {

            profile.put("FromDate", "19900909");
            profile.put("Party", clientID);
            profile.put("ToDate","20180930");
            profile.put("WithSMC", true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        JsonParser jp = new JsonParser();

        return jp.parse(profile.toString()).getAsJsonObject();

    }


    /**
     * The script id text itself is the body, with request code 905.
     */
    public JsonObject getHealthScore(String scriptId)
    {

        RequestHeader hd = new RequestHeader();
        String req_obj = hd.createRequestHeaderSingle(905, scriptId);
        JsonParser jp = new JsonParser();
        return jp.parse(req_obj).getAsJsonObject();

    }

    /**
     * Request code 208 with the body from createScanShort.
     */
    public JsonObject getStratScans(GetSetSymbol gss)
    {

        RequestHeader rh = new RequestHeader();
        String req_obj = rh.createRequestHeaderSingle(208, createScanShort(gss));
        JsonParser parser = new JsonParser();
        return parser.parse(req_obj).getAsJsonObject();
    }

    /**
     * Unlike createFundamental, it keeps the scrip's own id even for derivatives, and the segment
     * id comes from the scrip's actual segment.
     */
    private String createScanShort(GetSetSymbol gss)
    {
        ESI_Master mst = new ESI_Master();

        int ExchID = mst.getExchID(gss.getExch());
        int SegID = mst.getSegID(gss.getExch(), gss.getSeg());

        JSONObject ob = new JSONObject();
        try
        {
            ob.put("Exch", ExchID);
            ob.put("SecIdxCode", gss.getSecID());
            ob.put("Seg", SegID);
        } catch (Exception e)
        {
        }
        return ob.toString();
    }

    /**
     * Not wrapped or encrypted: the user id, the pub_key value and the stored IMEI are returned as
     * plain JSON with source "M".
     */
    public JsonObject getValDate(String clientID, Activity act, String cValue)
    {

        JSONObject jLoginData = new JSONObject();
        try
        {
            String cImeNo = StatMethod.getStrPref(act, StatVar.imei_Pref, StatVar.imei_Pref);
            jLoginData.put("user_id_2", clientID);
            jLoginData.put("pub_key", cValue);
            jLoginData.put("source", "M");
            jLoginData.put("imei_no", cImeNo);
        } catch (Exception e)
        {
            e.printStackTrace();
        }


        JsonParser parser = new JsonParser();
        return parser.parse(jLoginData.toString()).getAsJsonObject();
    }

    /**
     * Builds its own encrypted envelope: the password is hashed with StatVar.salt, the inner JSON
     * is encrypted with MyApplication's AES key and a fresh IV, and the envelope holds the user
     * id, token, IV and ciphertext.
     */
    public JsonObject getValPwd(String clientID, String cPass, String cPan, Activity act, CryptoLib cl, String cPwdType)
    {

        JSONObject jLoginData = new JSONObject();
        // Hashing, the IMEI read and IV creation run outside the try, so a failure in CryptoLib or
        // a null cl propagates to the caller.
        cPass = cl.hashString(StatVar.salt, cPass);
        String cImeNo = StatMethod.getStrPref(act, StatVar.imei_Pref, StatVar.imei_Pref);
        // This IV is the one passed to encryptStringAES and the one placed under iv, so the
        // ciphertext and the IV sent with it stay paired.
        String cIv = cl.createIV();

        try
        {
            jLoginData.put("pass", cPass);
            jLoginData.put("pass_type", cPwdType);
            jLoginData.put("imei_no", cImeNo);
            jLoginData.put("pan_no", cPan);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        String cData = cl.encryptStringAES(cl.stringToAESKey(((MyApplication) act.getApplication()).getAesKey()), jLoginData.toString(), cIv);

        JSONObject jData = new JSONObject();
        try
        {
            jData.put("user_id_2", clientID);
            jData.put("token_id_2", ((MyApplication) act.getApplication()).getTokenID());
            jData.put("iv", cIv);
            jData.put("source", "M");
            jData.put("data", cData);
        } catch (Exception e)
        {
        }

        JsonParser parser = new JsonParser();
        return parser.parse(jData.toString()).getAsJsonObject();
    }

    public JsonObject unblockPwd(String mail, String pan, String clientID, Activity act, CryptoLib cl)
    {

        JSONObject jLoginData = new JSONObject();

        // Stores clientID as the login id preference before anything else, so later reads of that
        // preference, such as the one in this class's createServiceHeader, return it.
        StatMethod.savePrefs(act, StatVar.loginID, StatVar.loginID, clientID);
        StatMethod.getStrPref(act, StatVar.imei_Pref, StatVar.imei_Pref);
        cl.createIV();

        try
        {
            // The email, PAN and client id go into the inner body with the current token, and the
            // body is encrypted by RequestHeader.createServiceHeader.
            jLoginData.put("email_id", mail);
            jLoginData.put("pan_id", pan);
            jLoginData.put("entity_id", clientID);
            jLoginData.put("token_id", ((MyApplication) act.getApplication()).getTokenID());


        } catch (Exception e)
        {
            e.printStackTrace();
        }


        RequestHeader reqHeader = new RequestHeader();
        String request = reqHeader.createServiceHeader(act, jLoginData.toString());

        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject forgotPwd(String mail, String pan, String mob, Activity act, CryptoLib cl)
    {

        JSONObject jLoginData = new JSONObject();

        // Stores the mobile number as the login id preference and sends it as entity_id; otherwise
        // the body matches unblockPwd.
        StatMethod.savePrefs(act, StatVar.loginID, StatVar.loginID, mob);
        StatMethod.getStrPref(act, StatVar.imei_Pref, StatVar.imei_Pref);
        cl.createIV();

        try
        {
            jLoginData.put("email_id", mail);
            jLoginData.put("pan_id", pan);
            jLoginData.put("entity_id", mob);
            jLoginData.put("token_id", ((MyApplication) act.getApplication()).getTokenID());


        } catch (Exception e)
        {
            e.printStackTrace();
        }


        RequestHeader reqHeader = new RequestHeader();
        String request = reqHeader.createServiceHeader(act, jLoginData.toString());

        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    /**
     * Password change request. It uses createServiceHeaderForUser so that the header user is the userid
     * given here, not the stored login id.
     */
    public JsonObject getChange(String userid, String tokenid, String exist, String newpwd, String confirmpwd, Activity act)
    {

        JSONObject jData = new JSONObject();
        try
        {
            // The existing, new and confirmation passwords go into the body as given; no
            // comparison of newpwd and confirmpwd is done here.
            jData.put("rws_clientcode", userid);
            jData.put("rws_token_id", tokenid);
            jData.put("exist_pwd", exist);
            jData.put("new_change_pwd", newpwd);
            jData.put("confirm_pwd", confirmpwd);
            jData.put("source", "M");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeaderForUser(act, jData.toString(), userid);
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    /**
     * Encrypts reqData with MyApplication's AES key and an IV from createIV, then returns the text
     * of an object holding user_id_2, token_id_2, iv, source "M" and the ciphertext under data.
     * userid is used exactly as passed.
     */
    public String createServiceHeaderForUser(Activity act, String reqData, String userid)
    {
        CryptoLib clib = new CryptoLib(false);
        String aesKey = ((MyApplication) act.getApplication()).getAesKey();
        String tokenId = ((MyApplication) act.getApplication()).getTokenID();
        SecretKey aes_key = clib.stringToAESKey(aesKey);
        // The IV created here is both used for encryption and placed in the header, so the
        // receiver gets the IV the data was encrypted with.
        String iv = clib.createIV();
        String encryptedReqData = clib.encryptStringAES(aes_key, reqData, iv);

        JSONObject headerObj = new JSONObject();

        try
        {
            headerObj.put("user_id_2",userid);
            headerObj.put("token_id_2", tokenId);
            headerObj.put("iv", iv);
            headerObj.put("source", "M");
            headerObj.put("data", encryptedReqData);
        } catch (Exception e)
        {

        }
        return headerObj.toString();
    }

    /**
     * Same envelope as createServiceHeaderForUser, but user_id_2 is the stored login id
     * upper-cased, so "ab123" is sent as "AB123". The preference read, the cast and the encryption
     * run outside the try, so a null preference value or a cast failure throws to the caller.
     */
    public String createServiceHeader(Activity act, String reqData)
    {
        CryptoLib clib = new CryptoLib(false);
        String aesKey = ((MyApplication) act.getApplication()).getAesKey();
        String clientCode = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID).toUpperCase();
        String tokenId = ((MyApplication) act.getApplication()).getTokenID();
        SecretKey aes_key = clib.stringToAESKey(aesKey);

        String iv = clib.createIV();
        String encryptedReqData = clib.encryptStringAES(aes_key, reqData, iv);
        JSONObject headerObj = new JSONObject();
        try
        {
            headerObj.put("user_id_2", clientCode);
            headerObj.put("token_id_2", tokenId);
            headerObj.put("iv", iv);
            headerObj.put("source", "M");
            headerObj.put("data", encryptedReqData);
        } catch (Exception e)
        {

        }
        return headerObj.toString();
    }


    /**
     * Lists watchlist names for the stored login id and current token.
     */
    public JsonObject getWatchlistNames(Activity act)
    {

        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            String tId = (((MyApplication) act.getApplication())).getTokenID();
            jData.put("rws_clientcode", cParty);
            jData.put("rws_token_id", tId);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    /**
     * Fetches the scrips of one watchlist, named under wl_name.
     */
    public JsonObject getWatchScrips(Activity act, String profNM)
    {
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            String tId = (((MyApplication) act.getApplication())).getTokenID();
            jData.put("rws_clientcode", cParty);
            jData.put("rws_token_id", tId);
            jData.put("wl_name",profNM);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

      /**
       * Creates a watchlist with def_flg fixed to "N".
       */
      public JsonObject addWatch(Activity act, String newWatchName)
      {
      JSONObject jData = new JSONObject();
      try {
      String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
      String tId = (((MyApplication) act.getApplication())).getTokenID();
      jData.put("rws_clientcode", cParty);
      jData.put("rws_token_id", tId);
      jData.put("def_flg", "N");
      jData.put("wl_name", newWatchName);
      } catch (Exception e) {
      e.printStackTrace();
      }
      RequestHeader rh = new RequestHeader();
      String request = rh.createServiceHeader(act, jData.toString());
      JsonParser parser = new JsonParser();
      return parser.parse(request).getAsJsonObject();

      }

       /**
        * Adds one scrip to a named watchlist, identified by segment, exchange and security id.
        */
       public JsonObject addScrip(Activity act, String segmentName,String CatName,String SedId,String WatchlistName)
       {
       JSONObject jData = new JSONObject();
       try {
       String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
       String tId = (((MyApplication) act.getApplication())).getTokenID();
       jData.put("rws_clientcode", cParty);
       jData.put("rws_token_id", tId);
       jData.put("segment", segmentName); // comdty, currency, derivative, equity, mutual_fund
       jData.put("exch", CatName); // mcx, ncdex, nse, bse etc in capitals
       jData.put("sec_id",SedId);
       jData.put("wl_name",WatchlistName);
       } catch (Exception e) {
       e.printStackTrace();
       }
       RequestHeader rh = new RequestHeader();
       String request = rh.createServiceHeader(act, jData.toString());
       JsonParser parser = new JsonParser();
       return parser.parse(request).getAsJsonObject();

       }

       /**
        * The body is identical to addScrip's; nothing in it marks the request as a removal.
        */
       public JsonObject delScrips(Activity act, String segmentName,String CatName,String SedId,String WatchlistName)
         {

         JSONObject jData = new JSONObject();
         try
         {
         String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
         String tId = (((MyApplication) act.getApplication())).getTokenID();
         jData.put("rws_clientcode", cParty);
         jData.put("rws_token_id", tId);
         jData.put("segment", segmentName); // comdty, currency, derivative, equity, mutual_fund
         jData.put("exch", CatName); // mcx, ncdex, nse, bse etc in capitals
         jData.put("sec_id",SedId);
         jData.put("wl_name",WatchlistName);
         } catch (Exception e)
         {
         e.printStackTrace();
         }

         RequestHeader rh = new RequestHeader();
         String request = rh.createServiceHeader(act, jData.toString());
         JsonParser parser = new JsonParser();
         return parser.parse(request).getAsJsonObject();

         }

         /**
          * Deletes a watchlist by name only.
          */
         public JsonObject delWatch(Activity act, String WatchlistName)
         {
         JSONObject jData = new JSONObject();
         try
         {
         String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
         String tId = (((MyApplication) act.getApplication())).getTokenID();
         jData.put("rws_clientcode",cParty);
         jData.put("rws_token_id",tId);
         jData.put("wl_name",WatchlistName);

         } catch (Exception e)
         {
         e.printStackTrace();
         }
         RequestHeader rh = new RequestHeader();
         String request = rh.createServiceHeader(act, jData.toString());
         JsonParser parser = new JsonParser();
         return parser.parse(request).getAsJsonObject();

         }

         /**
          * The old name is sent under wl_id and the new one under wl_name, with the caller's
          * default flag under def_flg.
          */
         public JsonObject renameWatch(Activity act, String oldName,String newName,String defaultFlag)
         {
         JSONObject jData = new JSONObject();
         try
         {
         String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
         String tId = (((MyApplication) act.getApplication())).getTokenID();
         jData.put("rws_clientcode", cParty);
         jData.put("rws_token_id", tId);
         jData.put("wl_id", oldName);
         jData.put("def_flg", defaultFlag);
         jData.put("wl_name", newName);
         } catch (Exception e)
         {
         e.printStackTrace();
         }
         RequestHeader rh = new RequestHeader();
         String request = rh.createServiceHeader(act, jData.toString());
         JsonParser parser = new JsonParser();
         return parser.parse(request).getAsJsonObject();

         }

         public JsonObject ordersModify(String exchange, String userId,
                                        String inst_type, String secId, String clientId, String productlst,
                                        String buysell, String offlineflg, String disQty, String quantity,
                                        String price, String tocken, String orderType, String triggerPrice,
                                        String quantityType, String marketProflg, String marketProVal,

                                        String parTicipateType, String settler, String gtcFlag,
                                        String encashFlag, String modSerNo, String modOrderNo,
                                        String tradedQty, String ordSts, String gtddt, Activity act)
         {
         // If the try below fails, request stays empty and the final parse returns JsonNull, whose
         // getAsJsonObject throws IllegalStateException to the caller.
         String request = "";

         // An empty price becomes "0". A null price throws NullPointerException on this line,
         // before the try, and reaches the caller.
         if (price.equals(""))
         price = "0";

         JSONObject jData = new JSONObject();

         try
         {

         jData.put("token_id", tocken);
         jData.put("client_id", clientId);
         jData.put("user_type", "C");
         jData.put("user_id", userId);
         jData.put("source", "M");
         jData.put("exch_client_id", clientId);
         // quantity fills both modqty_remng and modquantity, and clientId fills both client_id and
         // exch_client_id.
         jData.put("modqty_remng", quantity);
         jData.put("modorder_serial_number", modSerNo);
         jData.put("modorder_number", modOrderNo);
         jData.put("modsecurityid", secId);
         jData.put("modinst_type", inst_type);
         jData.put("modexchange", exchange);
         jData.put("modscripname", "");
         jData.put("modbuysell", buysell);
         jData.put("modquantitytype", quantityType);
         jData.put("modquantity", quantity);
         jData.put("modprice", price);
         jData.put("modtriggerprice", triggerPrice);
         jData.put("modproductlist", productlst);
         jData.put("modOrderType", orderType);
         jData.put("moddisclosequantity", disQty);
         jData.put("modtraded_qty", tradedQty);
         jData.put("ord_status", ordSts);
         jData.put("offline_flag", offlineflg);
         // GTDdate is added only for a "gtd" order type in any case; other types omit the key. A
         // null orderType throws here and is caught, which leaves request empty.
         if (orderType.equalsIgnoreCase("gtd")) {
         jData.put("GTDdate", gtddt);
         }

         jData.put("marketProflag", marketProflg);
         jData.put("marketProVal", marketProVal);
         jData.put("ParticipantType",parTicipateType );
         jData.put("settlor", settler);
         jData.put("Gtcflag", gtcFlag);
         jData.put("EncashFlag", encashFlag);

         jData.put("EncashFlag", encashFlag);
         // pan_id is read from the stored PAN preference rather than passed in.
         jData.put("pan_id", StatMethod.getStrPref(act,StatVar.pan,StatVar.pan));
         RequestHeader rh = new RequestHeader();
         request = rh.createServiceHeader(act, jData.toString());
         } catch (Exception e) {
         e.printStackTrace();
         }

         JsonParser parser = new JsonParser();
         return parser.parse(request.toString()).getAsJsonObject();

         }



             /**
              * Order-entry body whose keys depend on productList: "v" sends a two-leg order, "b" a
              * three-leg order with profit and stop-loss tick values and a trailing value of 0,
              * and any other value the regular single-order keys. All prices and quantities stay
              * strings.
              */
             public JsonObject orders(String exch, String User_id, String inst_type,
                             String secid, String clintid, String productList, String buysell, String offline_flag,
                             String discLmtQty, String quantity, String price, String token,
                             String orderType, String triggerPrice, String quantityType,
                             String marketflg, String marketPrice,
                             String participantType, String settlor, String gtcflg, String encashFlag,
                             String SingleSlVal, String slTrigger, String gfd, Activity act)
         {

             if (price.equals(""))
                 price = "";

            String request = "";

            JSONObject jLoginData = new JSONObject();

             try
             {
                 jLoginData.put("exchange", exch);
                 jLoginData.put("user_id", User_id);
                 jLoginData.put("source", "M");
                 jLoginData.put("inst_type", inst_type);
                 jLoginData.put("securityid", secid);
                 jLoginData.put("client_id", clintid);
                 jLoginData.put("productlist", productList);
                 jLoginData.put("buysell", buysell);
                 jLoginData.put("offline_flag", offline_flag);
                 jLoginData.put("quantity", quantity);
                 jLoginData.put("price", price);
                 jLoginData.put("user_type", "C");
                 jLoginData.put("token_id", token);
                 jLoginData.put("exch_client_id", clintid);

                 // GTDdate takes the gfd argument only for a "gtd" order type, matched ignoring
                 // case.
                 if (orderType.equalsIgnoreCase("gtd")) {
                     jLoginData.put("GTDdate",gfd);
                 }

                 // In the "v" and "b" branches quantityType travels as order_type and orderType as
                 // order_validity, while the regular branch sends them as quantitytype and
                 // OrderType.
                 if (productList.equalsIgnoreCase("v")) {
                     jLoginData.put("fTriggerPrice2", triggerPrice);
                     jLoginData.put("order_type", quantityType); // lo/mo/sl
                     jLoginData.put("order_validity", orderType);
                     jLoginData.put("iNoOfLeg", "2");
                     jLoginData.put("disclosequantity", discLmtQty);

                 } else if (productList.equalsIgnoreCase("b")) {

                     jLoginData.put("order_type", quantityType);// lo/mo/sl
                     jLoginData.put("order_validity", orderType);
                     jLoginData.put("fPBTikAbsValue", SingleSlVal);
                     jLoginData.put("fSLTikAbsValue", slTrigger);
                     jLoginData.put("fTrailingSLValue", 0);
                     jLoginData.put("iNoOfLeg", "3");

                 }

                 else {
                     jLoginData.put("disclosequantity", discLmtQty);
                     jLoginData.put("OrderType", orderType);
                     jLoginData.put("row_1", "");
                     jLoginData.put("row_2", "");

                     jLoginData.put("triggerprice", triggerPrice);
                     jLoginData.put("quantitytype", quantityType);

                 }

                     // These market-protection, participant and flag keys are added after the
                     // branch for every product type.
                     jLoginData.put("marketProflag", marketflg);
                     jLoginData.put("marketProVal", marketPrice);
                     jLoginData.put("ParticipantType",participantType );
                     jLoginData.put("settlor", settlor);
                     jLoginData.put("Gtcflag", gtcflg);
                     jLoginData.put("EncashFlag", encashFlag);


                 // pan_id comes from the stored PAN preference; the encrypted request is built
                 // inside the try.
                 jLoginData.put("pan_id", StatMethod.getStrPref(act,StatVar.pan,StatVar.pan));
                 RequestHeader rh = new RequestHeader();
                 request = rh.createServiceHeader(act, jLoginData.toString());

             }

             catch (Exception e)
             {
                 e.printStackTrace();
             }
             JsonParser parser = new JsonParser();

             // A failure anywhere in the try leaves request empty, and this parse then throws
             // IllegalStateException, as in ordersModify.
             return parser.parse(request.toString()).getAsJsonObject();




         }

    public JsonObject getLogout(String userid, Activity act)
    {

        JSONObject jData = new JSONObject();
        try
        {
            // Only login_id and source are sent; the login id comes from the argument, not from
            // the preference.
            jData.put("login_id", userid);
            jData.put("source", "M");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());

        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getPosition(Activity act)
    {

        // getPosition, getOrders and getTrades send identical bodies, so nothing in the body tells
        // them apart.
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("rws_token_id", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("rws_clientcode", cParty);
            jData.put("source", "M");
            jData.put("row_1", "");
            jData.put("row_2", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    public JsonObject getOrders(Activity act)
    {
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("rws_token_id", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("rws_clientcode", cParty);
            jData.put("source", "M");
            jData.put("row_1", "");
            jData.put("row_2", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getTrades(Activity act)
    {

        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("rws_token_id", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("rws_clientcode", cParty);
            jData.put("source", "M");
            jData.put("row_1", "");
            jData.put("row_2", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    public JsonObject getConvert(Activity act, GetSetPosition gsp,
                                 String orderSide, String convertQuty,
                                 String convertFromProductType,
                                 String convertToProductType)
    {
        // Client id, user id and token are read before the try, so a failure there propagates. The
        // segment fills both seg and inst_type, and the client id fills client_id and
        // exch_client_id. A failing put is ignored without any trace.
        JSONObject jb = new JSONObject();
        String clientID = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
        String userID = StatMethod.getStrPref(act, StatVar.userid, StatVar.userid);
        String tocken = (((MyApplication) act.getApplication())).getTokenID();

        try
        {
            jb.put("user_id", userID);
            jb.put("token_id", tocken);
            jb.put("client_type", "C");
            jb.put("user_type", "C");
            jb.put("exchange", gsp.getEXCHID());
            jb.put("source", "M");
            jb.put("seg", gsp.getSEGMNT());

            jb.put("securityid", gsp.getSECURITYID());
            jb.put("client_id", clientID);
            jb.put("exch_client_id", clientID);
            jb.put("buysell", orderSide);
            jb.put("quantity", convertQuty);
            jb.put("productfrom", convertFromProductType);
            jb.put("productto", convertToProductType);
            jb.put("inst_type", gsp.getSEGMNT());


        } catch (Exception e)
        {
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jb.toString());

        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getOrderHistory(Activity act, String segment, String ordeno)
    {

        // The order number goes under ord_no and the segment under segment, with the stored login
        // id and current token.
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("rws_token_id", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("rws_clientcode", cParty);
            jData.put("ord_no", ordeno);
            jData.put("segment", segment);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    public JsonObject getFundDetails(Activity act, String date)
    {


        // Only client_id is sent in the body.
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("client_id",cParty);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getBankDetails(Activity act)
    {

        // Casts getApplicationContext() to MyApplication for the token, where the other methods
        // cast getApplication().
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("token_id", (((MyApplication)act.getApplicationContext())).getTokenID());
            jData.put("client_id", cParty);
            jData.put("source","M");

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getFundTransfer(Activity act, String accNo,String amnt, String BankNm,
                                      String bnkid, String PayGatwy,String seg, String ifsc)
    {

        // The amount is sent as the caller's string under amt; nothing here checks its format or
        // range.
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("client_id", cParty);
            jData.put("account_no", accNo);
            jData.put("amt", amnt);
            jData.put("Bank_name", BankNm);
            jData.put("bank_id", bnkid);
            jData.put("payment_gateway", PayGatwy);
            jData.put("segment", seg);
            jData.put("ifsc", ifsc);
            jData.put("source", "M");

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getLimit(Activity act)
    {
        // Limit request with the rws_ key names and source "M".
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("rws_token_id", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("rws_clientcode", cParty);
            jData.put("source","M");
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getLimitDetails(Activity act){
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("rws_token_id", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("rws_clientcode", cParty);
            jData.put("source","M");

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, "");
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    public JsonObject getMFOrderbook(Activity act)
    {

        // Upper-case key names, with ORDER_TYPE fixed to "ALL".
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("TOKEN_ID", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("CLIENT_ID", cParty);
            jData.put("ORDER_TYPE", "ALL");
            jData.put("SOURCE","M");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getMfLimits(Activity act)
    {
        // Same three-key body as getLimit.
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("rws_token_id", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("rws_clientcode", cParty);
            jData.put("source","M");

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getMfMandatebook(Activity act)
    {
        // Sends only CLIENT_ID and SOURCE.
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            (((MyApplication) act.getApplication())).getTokenID();
            jData.put("CLIENT_ID", cParty);
            jData.put("SOURCE","M");

        }

       catch (Exception e)
     {
         e.printStackTrace();
     }



        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getMfAMC(Activity act){

        // The token and login id are placed in the inner body under token_id_2 and user_id_2.
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("token_id_2", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("user_id_2", cParty);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getMfCategory(Activity act, String amcCode)
    {
        // Adds AmcCode to the getMfAMC body.
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("token_id_2", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("user_id_2", cParty);
            jData.put("AmcCode", amcCode);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getMfSchemeFlag(Activity act, String amcCode, String schemeType)
    {
        // Adds Schemetype to the getMfCategory body.
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("token_id_2", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("user_id_2", cParty);
            jData.put("AmcCode", amcCode);
            jData.put("Schemetype", schemeType);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getMfScheme(Activity act, String amcCode,
                                  String schmType, String schmFlg)
    {

        // Adds SchemeFlag to the getMfSchemeFlag body.
        JSONObject jData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("token_id_2", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("user_id_2", cParty);
            jData.put("AmcCode", amcCode);
            jData.put("Schemetype", schmType );
            jData.put("SchemeFlag", schmFlg);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }


    /**
 * Gets Json Object for Fund Trsansfer for buying and selling mutual fund
 */
    public JsonObject placeNrmlOrder(Activity act, String schmCde, String buysell,
                                     String buysellType, String reqtyp, String ordrId, String qty,
                                     String amnt, String redAll
    )
    {


        // ORDER_TYPE is fixed at the number 1; CLIENT_ID and ENTITY_ID both take the stored login
        // id, and the token goes under TOKENID.
        JSONObject jLoginData = new JSONObject();
        try
        {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jLoginData.put("TOKENID", (((MyApplication) act.getApplication())).getTokenID());
            jLoginData.put("CLIENT_ID",cParty);
            jLoginData.put("SCHEME_CODE", schmCde);
            jLoginData.put("ORDER_TYPE", 1);
            jLoginData.put("BUY_SELL", buysell);
            jLoginData.put("BUY_SELL_TYPE", buysellType);//FRESH
            jLoginData.put("REQUEST_TYPE", reqtyp);
            jLoginData.put("ORDER_ID", ordrId);
            jLoginData.put("QTY", qty);
            jLoginData.put("AMOUNT",amnt);
            jLoginData.put("REDEEM_ALL", redAll);
            jLoginData.put("SOURCE","M");
            jLoginData.put("ENTITY_ID",cParty);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jLoginData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    /**
 * Gets Json Object for XSIP Order for buying and selling mutual fund
 */
    public JsonObject placeXSIP(Activity act, String schmCde,
                                String orderType, String reqType, String ordrid, String amnt,
                                String frqncy, String installmt, String fot, String strtDt,
                                String mandateClient
    )
    {

        // Unlike placeNrmlOrder, ORDER_TYPE comes from the caller as a string, and frequency,
        // installment count, FOT, start date and mandate id are sent as given.
        JSONObject jLoginData = new JSONObject();
        try
        {

            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);

            jLoginData.put("TOKENID",(((MyApplication) act.getApplication())).getTokenID());
            jLoginData.put("CLIENT_ID",cParty );
            jLoginData.put("ENTITY_ID",cParty );
            jLoginData.put("SCHEME_CODE",schmCde );
            jLoginData.put("ORDER_TYPE", orderType);
            jLoginData.put("REQUEST_TYPE", reqType);
            jLoginData.put("ORDER_ID", ordrid);// for modify purpose
            jLoginData.put("AMOUNT", amnt );
            jLoginData.put("FREQUENCY", frqncy);
            jLoginData.put("INSTALLMENTS", installmt);
            jLoginData.put("FOT", fot);
            jLoginData.put("START_DATE", strtDt);
            jLoginData.put("MANDATE_ID",mandateClient);
            jLoginData.put("SOURCE","M");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jLoginData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();

    }

    /**
 * Gets Json Object for Creating mandate mutual fund
 */
    public JsonObject createMandate(Activity act, String amnt,
                                    String mndtEncry, String strtDt, String endDt)
    {

        // Mandate body with amount, type and start and end dates as given, plus the stored login
        // id and token.
        JSONObject jLoginData = new JSONObject();

        try
        {

            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);

            jLoginData.put("TOKENID",(((MyApplication) act.getApplication())).getTokenID());
            jLoginData.put("CLIENT_ID", cParty);
            jLoginData.put("AMOUNT",amnt );
            jLoginData.put("MANDATE_TYPE",mndtEncry );
            jLoginData.put("START_DATE", strtDt);
            jLoginData.put("END_DATE", endDt);
            jLoginData.put("SOURCE","M");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jLoginData.toString());
        JsonParser parser = new JsonParser();

        return parser.parse(request).getAsJsonObject();

    }
    //key search----- this is for mutual fund
    public JsonObject srchSchemeName(Activity act, String searchText) {
        JSONObject jData = new JSONObject();
        try {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);

            // The search text is sent under SchemeName.
            jData.put("token_id_2", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("user_id_2", cParty);
            jData.put("SchemeName", searchText);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getSchemeDetails(Activity act, String schemeCode) {
        JSONObject jData = new JSONObject();
        try {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);

            jData.put("token_id_2", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("user_id_2",cParty);
            // The scheme code is sent under SchemeName, the same key srchSchemeName uses for its
            // search text.
            jData.put("SchemeName",schemeCode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    /**
     * The client id and account number are sent under client_id and acc_number.
     */
    public JsonObject getClientBalance(Activity act, String cid, String accNo) {
        JSONObject jData = new JSONObject();
        try {
            jData.put("client_id",cid);
            jData.put("acc_number", accNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());

        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    /**
     * Flat envelope with request code 720 and the scrip id sent as a number under Data, where
     * rearchObj sends a string.
     */
    public JsonObject getScores(int scid) {
        JSONObject jData = new JSONObject();
        try {
            jData.put("Count", 50);
            jData.put("Data", scid);
            jData.put("DoCompress", false);
            jData.put("RequestCode", 720);
            jData.put("Reserved", "");
            jData.put("Source", "A");
            jData.put("UserId", userID);
            jData.put("UserType", userType);

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonParser parse = new JsonParser();
        return parse.parse(jData.toString()).getAsJsonObject();
    }

    /**
     * The caller chooses code, user id and type; Count is an empty string and Source is "M",
     * unlike the "A" the other flat envelopes use.
     */
    public JsonObject getRecommPort(String cid, int RC, String type, String valu) {
        JSONObject jData = new JSONObject();

        try {
            jData.put("RequestCode", RC);
            jData.put("UserId", cid);
            jData.put("Data", valu);
            jData.put("Count", "");
            jData.put("DoCompress", false);
            jData.put("UserType", type);
            jData.put("Source", "M");
            jData.put("Reserved", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonParser parse = new JsonParser();
        return parse.parse(jData.toString()).getAsJsonObject();
    }

    /**
     * Only ClientName is sent, with no header.
     */
    public JsonObject getEncyptedKey(String clientID) {
        JSONObject jData = new JSONObject();
        try {

            jData.put("ClientName", clientID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonParser pr = new JsonParser();
        return pr.parse(jData.toString()).getAsJsonObject();
    }

    /**
     * Equity SIP body: inst_type "EQ", segment "E", product "C", validity "DAY" and the flags "N".
     * user_type is read from StatVar.userType at call time rather than from this instance, and
     * pan_id comes from the argument.
     */
    public JsonObject sip_orders(String clId, String toke, String userId, String pan, String startdate, String forperiod, String scripcode, String frequency, String orderval, String date, String exch, Activity act)
    {

        JSONObject jData = new JSONObject();
        try {

            jData.put("amount", orderval);
            jData.put("buysell", "B");        //sip only for buy
            jData.put("cFrequency", frequency);
            jData.put("client_id", clId);
            jData.put("cSIPFlag", "Y");
            jData.put("EncashFlag","N");

            jData.put("exchange", exch);
            jData.put("exchange_segment", "E");
            jData.put("Gtcflag", "N");
            jData.put("iForPeriod", forperiod);
            jData.put("inst_type", "EQ");

            jData.put("marketProflag", "N");
            jData.put("marketProVal", "0");
            jData.put("order_validity","DAY" );
            jData.put("pan_id",pan);
            jData.put("ParticipantType", "");

            jData.put("productlist", "C");
            jData.put("quantity", date);
            jData.put("securityid", scripcode);
            jData.put("settlor", "");
            jData.put("source", "M");

            jData.put("sStartDate", startdate);
            jData.put("user_id", userId);
            jData.put("user_type", StatVar.userType);
            jData.put("token", toke);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getFundTransferPayout(Activity act, String acno,
                                            String amount, String limittype, String bnkName,
                                            String ifsc, String remrk, String seg) {
        // Payout body with the stored login id and token plus the caller's account, amount, bank,
        // IFSC, remark, limit type and segment.
        JSONObject jData = new JSONObject();
        try {
            String cParty = StatMethod.getStrPref(act, StatVar.loginID, StatVar.loginID);
            jData.put("token_id", (((MyApplication) act.getApplication())).getTokenID());
            jData.put("client_id", cParty);
            jData.put("account_no", acno);
            jData.put("amount", amount);
            jData.put("bank_name", bnkName);
            jData.put("ifsc_code", ifsc);
            jData.put("remark", remrk);
            jData.put("limit_type", limittype);
            jData.put("segment", seg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getTradeSummaryCash(Activity act, String party,
                                          String fromdate, String todate) {
        // Party and dates come from the caller rather than the stored login id; getTradeSummaryFNO
        // and getLedger send the same three keys.
        JSONObject jData = new JSONObject();
        try {
            jData.put("from_party",party);
            jData.put("from_date",fromdate);
            jData.put("to_date",todate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getTradeSummaryFNO(Activity act, String party,
                                         String fromdate, String todate) {
        JSONObject jData = new JSONObject();
        try {

            jData.put("from_party",party);
            jData.put("from_date",fromdate);
            jData.put("to_date",todate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getLedger(Activity act, String party, String fromdate,
                                String todate) {
        JSONObject jData = new JSONObject();

        try {

            jData.put("from_party",party);
            jData.put("from_date",fromdate);
            jData.put("to_date",todate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createServiceHeader(act, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getPremiumDiscount(int segID, String inst, String flag,
                                         int UnderlyingID) {
        // Request codes 179 through 184 go through createRequestHeaderNew, which takes the
        // JSONObject itself rather than its text.
        JSONObject obj = new JSONObject();
        try {
            obj.put("SegId", segID);
            obj.put("Inst", inst);
            obj.put("Flag", flag);
            obj.put("UNDID", UnderlyingID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createRequestHeaderNew(179, obj);
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getLongShortBuild(int exchID, int segID, int scanType) {
        // Request code 180; scanType is sent as a number under ScanType.
        JSONObject obj = new JSONObject();
        try {
            obj.put("SegId", segID);
            obj.put("ExchId", exchID);
            obj.put("ScanType",scanType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createRequestHeaderNew(180, obj);
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getRollOverPerc(int exchID, int segID) {
        // Request code 181 with type sent empty.
        JSONObject obj = new JSONObject();
        try {
            obj.put("SegId", segID);
            obj.put("ExchId", exchID);
            obj.put("type",  "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createRequestHeaderNew(181, obj);
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getMstActInd(int segID, int undID, String inst) {
        // Request code 182 with Flag sent empty.
        JSONObject obj = new JSONObject();
        try {
            obj.put("SegId", segID);
            obj.put("UNDID", undID);
            obj.put("Inst", inst); //OPTSTK   OPT
            obj.put("Flag", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createRequestHeaderNew(182, obj);
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getOptIntLimit(int segID, int undID, String inst) {
        // Same body as getMstActInd; only request code 183 differs.
        JSONObject obj = new JSONObject();

        try {
            obj.put("SegId", segID);
            obj.put("UNDID", undID);
            obj.put("Inst", inst); //OPTSTK   OPT
            obj.put("Flag", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createRequestHeaderNew(183, obj);
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getActivePCRatio(int exchID, int segID, int expireCode, String inst)
    {
        // Request code 184 with the expiry code under ExpCode.
        JSONObject obj = new JSONObject();
        try {
            obj.put("SegId", segID);
            obj.put("ExchId",exchID);
            obj.put("ExpCode", expireCode);
            obj.put("Inst", inst);//OPTSTK
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHeader rh = new RequestHeader();
        String request = rh.createRequestHeaderNew(184, obj);
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    /**
     * The scannerUrl argument is not sent. Count is always "10" and Flag is always "1".
     */
    public JsonObject getTechnicalScanner(int exchID, int segID, String operator, String value1, String value2, String value3, int sector, String scannerUrl)
    {
        // The three values pass through as strings without parsing; request code 161.
        JSONObject jData = new JSONObject();
        try {

            jData.put("Exch", exchID);
            jData.put("Seg", segID);
            jData.put("Operator", operator);
            jData.put("Value1", value1);
            jData.put("Value2", value2);
            jData.put("Value3", value3);
            jData.put("Count", "10");
            jData.put("Flag", "1");
            jData.put("Sector", sector);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(161, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }

    public JsonObject getTechnicalValue()
    {
        // Request code 172 with every field sent as an empty string.
        JSONObject jData = new JSONObject();
        try {

            jData.put("Exch", "");
            jData.put("Seg","");
            jData.put("Operator", "");
            jData.put("Value1", "");
            jData.put("Value2", "");
            jData.put("Value3", ""); // keep blank
            jData.put("Count", ""); // keep blank
            jData.put("Flag","" ); // keep blank
            jData.put("Sector", ""); // keep blank
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHeader rh = new RequestHeader();
        String request = rh.createSingleRequestHeader(172, jData.toString());
        JsonParser parser = new JsonParser();
        return parser.parse(request).getAsJsonObject();
    }


    /**
     * flag true selects the first index symbol and false the second, both on exchange "IDX" with
     * Period "5" and IntHist "I". The live-feed address comes from Service.getLiveFeed() at call
     * time and is passed with code 133.
     */
    public JsonObject getChartParam(Activity act, boolean flag) {
        JSONObject jData = new JSONObject();

        try {

            if (flag) {
                jData.put("Sym", "Nifty 50");
            } else {
                jData.put("Sym", "Sensex");
            }
            jData.put("E", "IDX");
            jData.put("Period", "5");
            jData.put("IntHist", "I");
            jData.put("I", "");
            jData.put("Exp", "");
            jData.put("OT", "");
            jData.put("S", "I");
            jData.put("Stk", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHeader hd = new RequestHeader();
        String reqHead = hd.createRequestHeaderChart(133, jData.toString(), Service.getLiveFeed());
        JsonParser jp = new JsonParser();
        return jp.parse(reqHead).getAsJsonObject();

    }
}
