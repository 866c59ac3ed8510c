/*
 * Wraps login-related server calls: validation, password check, unblock, forgot password, password
 * change, guest registration and logout. Each method builds a Gson body with RequestObj, enqueues
 * it on Retrofit, and reports back through LoginI. Successful bodies are turned into org.json
 * JSONObjects by a toString round trip. Every call except regGuest goes through
 * service.getService(activity); regGuest uses getData with Service.pushUrl. logOff ends in
 * sucessLogOff on every path, while generateValdate and regGuest have paths that call no callback.
 */
package rs.quamenia.krchoksey.screen.login;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class LoginP {
    private String TAG = "Presenters.LoginP";

    private LoginI loginI;

    private Activity activity;
    private Service service;


    public LoginP(LoginI loginI, Activity activity) {
        this.activity = activity;
        this.loginI = loginI;
        // One Service is created per presenter and kept for every later call.
        service = new Service();
    }

    /**
     * Sends the body built by RequestObj.getValDate to the authenticate endpoint. Only this method
     * passes the response through StatMethod.authCheck first.
     */
    public void generateValdate(String loginID, String value) {

        JsonObject obj = new RequestObj().getValDate(loginID, activity, value);

        retrofit2.Call<JsonObject> call = service.getService(activity).authenticate(obj);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // Converts the Gson body to org.json by its string form. A null body
                        // throws, which leads to paramError plus a crash report.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // When authCheck returns false, the method returns without calling any
                        // LoginI callback.
                        if (!StatMethod.authCheck(activity, jsonObject.toString()))
                            return;
                        loginI.successValidate(jsonObject);
                    } catch (Exception e) {
                        loginI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    // A non-2xx status is reported as errorLogin, separately from the network
                    // failure handled in onFailure.
                    loginI.errorLogin();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                loginI.internetError();
            }
        });
    }

    /**
     * Passes cryptoLib and salt on to RequestObj, which builds the body. The response goes to
     * successPwd with no authCheck.
     */
    public void valPwd(final String userId, String password, String pan, CryptoLib cryptoLib, String salt) {
        JsonObject result = new RequestObj().getValPwd(userId, password, pan, activity, cryptoLib, salt);
        retrofit2.Call<JsonObject> call = service.getService(activity).valPwd(result);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        loginI.successPwd(jsonObject);
                    } catch (Exception e) {
                        loginI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    loginI.errorLogin();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                loginI.internetError();
            }
        });
    }

    /**
     * Calls the unblockUser endpoint and reports through successForgot, or through errorForgot for
     * a non-2xx status.
     */
    public void unblockPwd(final String userId, String one, String otp, CryptoLib cryptoLib) {
        JsonObject obj = new RequestObj().unblockPwd(userId, one, otp, activity, cryptoLib);
        retrofit2.Call<JsonObject> call = service.getService(activity).unblockUser(obj);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject forgotObj = new JSONObject(response.body().toString());
                        String username = response.body().toString();
                        loginI.successForgot(forgotObj);
                    } catch (Exception e) {
                        loginI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    loginI.errorForgot();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                loginI.internetError();
            }
        });
    }

    /**
     * Calls the forgotPwd endpoint and reports through successUnblock, or through errorUnblock for
     * a non-2xx status.
     */
    public void forgotPwd(final String loginID, String one, String otp, CryptoLib cryptoLib) {
        JsonObject obj = new RequestObj().forgotPwd(loginID, one, otp, activity, cryptoLib);
        retrofit2.Call<JsonObject> call = service.getService(activity).forgotPwd(obj);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject unblockObj = new JSONObject(response.body().toString());
                        loginI.successUnblock(unblockObj);
                    } catch (Exception e) {
                        loginI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    loginI.errorUnblock();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                loginI.internetError();
            }
        });
    }

    /**
     * A successful body goes to successChange, and a non-2xx status is reported through
     * errorUnblock.
     */
    public void getChange(String username, String oldpwd, String newpwd, String confirmpwd, String salt) {
        JsonObject obj = new RequestObj().getChange(username, oldpwd, newpwd, confirmpwd, salt, activity);

        retrofit2.Call<JsonObject> call = service.getService(activity).getChange(obj);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonRes = new JSONObject(response.body().toString());
                        loginI.successChange(jsonRes);
                    } catch (Exception e) {
                        loginI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    loginI.errorUnblock();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                loginI.internetError();
            }
        });
    }

    /**
     * Uses the push URL; like every call here, it can be made again on the same instance.
     */
    public void regGuest(String userId, String userPin) {
        try {

            JsonObject obj = new RequestObj().userReg(userId, userPin);
            Call<JsonObject> call = service.getData(Service.pushUrl, activity).guestReg(obj);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    // Here a parse failure is only printed, with no callback. A non-2xx status
                    // goes to error with an empty code, and a transport failure goes to paramError
                    // rather than internetError.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            loginI.successGuestReg(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        loginI.error("", "Authentication Error");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    loginI.paramError();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void logOff() {
        try {
            String loginId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String grpId = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String transId = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
            // Only the stored login ID is placed in the logout body.
            JsonObject obj = new RequestObj().getLogout(loginId, activity);
            Call<JsonObject> call = service.getService(activity).logout(obj);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    // Success, a non-2xx status, a thrown exception and a transport failure all
                    // end in sucessLogOff, so the caller gets the same callback whether or not the
                    // server call worked.
                    if (response.isSuccessful()) {
                        try {
                            loginI.sucessLogOff();
                        } catch (Exception e) {
                            loginI.sucessLogOff();
                        }
                    } else {
                        loginI.sucessLogOff();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    loginI.sucessLogOff();
                }
            });
        } catch (Exception e) {
            // A failure while building or enqueuing the request still reports sucessLogOff, and
            // then sends the exception to crash reporting.
            loginI.sucessLogOff();
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Receives the results of the methods above. The method names do not always match the
     * endpoint; for example, unblockPwd reports through successForgot, and getChange reports
     * errors through errorUnblock.
     */
    public interface LoginI {

        void successValidate(JSONObject jsonObject);

        void successPwd(JSONObject jsonObject);

        void successForgot(JSONObject jsonObject);

        void successUnblock(JSONObject jsonObject);

        void successChange(JSONObject jsonObject);

        void errorLogin();

        void errorForgot();

        void errorUnblock();

        void internetError();

        void paramError();

        void successGuestReg(JSONObject jsonObject);

        void error(String error, String errorMessage);

        void sucessLogOff();
    }
}
