/*
 * Builds JSON request headers and encrypted request envelopes for the server, and decrypts its
 * replies. Each header carries the user ID and user type fixed at construction, either passed in
 * or taken from the shared StatVar values with "guest" and "G" as fallbacks. The builders differ
 * in Count, in the Reserved value, in whether Data or Status is filled, and in whether the header
 * is returned alone, paired with a caller key, or placed inside a request object. The service
 * methods encrypt data with AES under the application's key and a fresh IV and wrap it with a user
 * ID and token.
 */
package rs.quamenia.krchoksey.screen.utility;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class RequestHeader {

    private String TAG = "getset.RequestHeader";
    private String userType = "";
    private String userID = "";

    /**
     * A null or empty StatVar.fileName becomes "guest" and a null or empty StatVar.userType
     * becomes "G", so headers from this instance always carry a non-empty user ID and type.
     */
    public RequestHeader() {

        if (StatVar.fileName != null && !StatVar.fileName.equals("")) {
            userID = StatVar.fileName;
        } else {
            userID = "guest";
        }

        if (StatVar.userType != null && !StatVar.userType.equals("")) {
            userType = StatVar.userType;
        } else {
            userType = "G";
        }
    }

    /**
     * Values are stored as given with no fallback; with org.json, a null value leaves that key out
     * of the header.
     */
    public RequestHeader(String userID, String userType) {
        this.userID = userID;
        this.userType = userType;
    }

    /**
     * Returns a two-element array, the caller's key at index 0 and the header JSON text at index
     * 1, with Count taken from the argument.
     */
    public String[] createRequestHeader(int count, int requestCode, String data, String jsonKey) {

        JSONObject jsonHeader = new JSONObject();
        try {
            jsonHeader.put("Count", count);
            jsonHeader.put("Data", data);
            jsonHeader.put("DoCompress", false);
            jsonHeader.put("RequestCode", requestCode);
            jsonHeader.put("Reserved", "YES0124");
            jsonHeader.put("Source", "A");
            jsonHeader.put("UserId", userID);
            jsonHeader.put("UserType", userType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new String[]{jsonKey, jsonHeader.toString()};

    }

    /**
     * Same pair as the version above but with Count fixed at 50, and failures are reported through
     * StatMethod.sendCrashlytics instead of being printed.
     */
    public String[] createRequestHeader(int requestCode, String data, String jsonKey) {

        JSONObject jsonHeader = new JSONObject();
        try {
            jsonHeader.put("Count", 50);
            jsonHeader.put("Data", data);
            jsonHeader.put("DoCompress", false);
            jsonHeader.put("RequestCode", requestCode);
            jsonHeader.put("Reserved", "YES0124");
            jsonHeader.put("Source", "A");
            jsonHeader.put("UserId", userID);
            jsonHeader.put("UserType", userType);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return new String[]{jsonKey, jsonHeader.toString()};
    }

    /**
     * Same fields as the 50-count pair version, returned as bare JSON text with no key.
     */
    public String createSingleRequestHeader(int requestCode, String data) {

        JSONObject jsonHeader = new JSONObject();
        try {
            jsonHeader.put("Count", 50);
            jsonHeader.put("Data", data);
            jsonHeader.put("DoCompress", false);
            jsonHeader.put("RequestCode", requestCode);
            jsonHeader.put("Reserved", "YES0124");
            jsonHeader.put("Source", "A");
            jsonHeader.put("UserId", userID);
            jsonHeader.put("UserType", userType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonHeader.toString();
    }

    /**
     * Differs from createSingleRequestHeader only in Count, which is 1 here instead of 50.
     */
    public String createTimeRequestHeader(int requestCode, String data) {

        JSONObject jsonHeader = new JSONObject();
        try {
            jsonHeader.put("Count", 1);
            jsonHeader.put("Data", data);
            jsonHeader.put("DoCompress", false);
            jsonHeader.put("RequestCode", requestCode);
            jsonHeader.put("Reserved", "YES0124");
            jsonHeader.put("Source", "A");
            jsonHeader.put("UserId", userID);
            jsonHeader.put("UserType", userType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonHeader.toString();
    }

    /**
     * Builds the same header as createSingleRequestHeader.
     */
    public String createRequestHeaderSingle(int requestCode, String data) {

        JSONObject jsonHeader = new JSONObject();
        try {
            jsonHeader.put("Count", 50);
            jsonHeader.put("Data", data);
            jsonHeader.put("DoCompress", false);
            jsonHeader.put("RequestCode", requestCode);
            jsonHeader.put("Reserved", "YES0124");
            jsonHeader.put("Source", "A");
            jsonHeader.put("UserId", userID);
            jsonHeader.put("UserType", userType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonHeader.toString();
    }

    /**
     * Sets Status to an empty string in place of Data and omits Data.
     */
    public String createRequestHeaderDetails(int requestCode, JSONObject requestObj) {

        JSONObject jsonHeader = new JSONObject();
        try {
            jsonHeader.put("Count", 50);
            jsonHeader.put("Status", "");
            jsonHeader.put("DoCompress", false);
            jsonHeader.put("RequestCode", requestCode);
            jsonHeader.put("Reserved", "YES0124");
            jsonHeader.put("Source", "A");
            jsonHeader.put("UserId", userID);
            jsonHeader.put("UserType", userType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The header is stored as a JSON string, not a nested object, under "Header"; the
            // caller's object is changed in place and its text returned.
            requestObj.put("Header", jsonHeader.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObj.toString();
    }

    /**
     * Count 100 and an empty Reserved; any exception is swallowed with no output, and whatever
     * fields were set are returned.
     */
    public String[] createSrchReqHeader(int requestCode, String data, String jsonKey) {

        JSONObject jsonHeader = new JSONObject();
        try {
            jsonHeader.put("Count", 100);
            jsonHeader.put("Data", data);
            jsonHeader.put("DoCompress", false);
            jsonHeader.put("RequestCode", requestCode);
            jsonHeader.put("Reserved", "");
            jsonHeader.put("Source", "A");
            jsonHeader.put("UserId", userID);
            jsonHeader.put("UserType", userType);

        } catch (Exception e) {

        }
        return new String[]{jsonKey, jsonHeader.toString()};
    }

    public JsonObject createSrchReqHeaderJson(int requestCode, String data) {

        JSONObject jsonHeader = new JSONObject();
        try {
            jsonHeader.put("Count", 100);
            jsonHeader.put("Data", data);
            jsonHeader.put("DoCompress", false);
            jsonHeader.put("RequestCode", requestCode);
            jsonHeader.put("Reserved", "");
            jsonHeader.put("Source", "A");
            jsonHeader.put("UserId", userID);
            jsonHeader.put("UserType", userType);

        } catch (Exception e) {

        }
        // Converts the org.json text through Gson's JsonParser to return a Gson JsonObject.
        return new JsonParser().parse(jsonHeader.toString()).getAsJsonObject();
    }

    /**
     * Encrypts data with the application's AES key and a fresh IV from createIV, then wraps it
     * with the login ID, the application's token, the IV and source "M". The IV travels beside the
     * data because decryption needs the same IV. Any exception is sent to Crashlytics and an empty
     * string is returned.
     */
    public String createServiceHeader(Activity activity, String data) {

        CryptoLib crypto = new CryptoLib(false);
        try {
            String aes = ((MyApplication) activity.getApplication()).getAesKey();
            String user_id_2 = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
            // The login ID is sent in upper case.
            user_id_2 = user_id_2.toUpperCase();
            String token_id_2 = ((MyApplication) activity.getApplication()).getTokenID();

            SecretKey aesKey = crypto.stringToAESKey(aes);

            String iv = crypto.createIV();
            String encryptData = crypto.encryptStringAES(aesKey, data, iv);
            JSONObject jo = new JSONObject();
            jo.put("user_id_2", user_id_2);
            jo.put("token_id_2", token_id_2);
            jo.put("iv", iv);
            jo.put("source", "M");
            jo.put("data", encryptData);

            return jo.toString();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return "";

    }


    /**
     * Like createServiceHeader, but the caller's user ID is sent as given, without upper-casing,
     * and the key and encryption steps run outside the try, so their exceptions reach the caller
     * instead of yielding an empty string.
     */
    public String createServiceHeaderForUser(Activity activity, String data, String user_id_2) {

        CryptoLib crypto = new CryptoLib(false);
        String aes = ((MyApplication) activity.getApplication()).getAesKey();
        String token_id_2 = ((MyApplication) activity.getApplication()).getTokenID();

        SecretKey aesKey = crypto.stringToAESKey(aes);

        String iv = crypto.createIV();
        String encryptData = crypto.encryptStringAES(aesKey, data, iv);
        JSONObject jo = new JSONObject();
        try {
            jo.put("user_id_2", user_id_2);
            jo.put("token_id_2", token_id_2);
            jo.put("iv", iv);
            jo.put("source", "M");
            jo.put("data", encryptData);
        } catch (Exception e) {
        }
        return jo.toString();

    }

    /**
     * Reverses the service encryption: uses the same application AES key with the IV that came
     * with the data, and returns whatever decryptStringAES gives.
     */
    public String decryptResponse(Activity activity, String iv, String data) {

        CryptoLib crypto = new CryptoLib(false);
        String aes = ((MyApplication) activity.getApplication()).getAesKey();

        SecretKey aesKey = crypto.stringToAESKey(aes);

        return crypto.decryptStringAES(aesKey, data, iv);

    }


    /**
     * Unlike createRequestHeaderDetails, nests the header as a JSON object under lowercase
     * "header", with Reserved "PL0511", empty Data and Count 100; the caller's object is changed
     * in place.
     */
    public String createRequestHeaderNew(int requestCode, JSONObject requestObj) {

        JSONObject jsonHeader = new JSONObject();
        try {
            jsonHeader.put("RequestCode", requestCode);
            jsonHeader.put("UserId", userID);
            jsonHeader.put("UserType", userType);
            jsonHeader.put("Source", "A");
            jsonHeader.put("DoCompress", false);
            jsonHeader.put("Reserved", "PL0511");
            jsonHeader.put("Data", "");
            jsonHeader.put("Count", 100);
        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }

        try {
            requestObj.put("header", jsonHeader);

        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }
        return requestObj.toString();
    }

    /**
     * Count 1 and an empty Reserved, returned as bare JSON text.
     */
    public String createRequestHeaderChart(int requestCode, String data, String jsonKey) {

        JSONObject jsonHeader = new JSONObject();
        try {
            jsonHeader.put("Count", 1);
            jsonHeader.put("Data", data);
            jsonHeader.put("DoCompress", false);
            jsonHeader.put("RequestCode", requestCode);
            jsonHeader.put("Reserved", "");
            jsonHeader.put("Source", "A");
            jsonHeader.put("UserId", userID);
            jsonHeader.put("UserType", userType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonHeader.toString();
    }
}
