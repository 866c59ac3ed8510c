/*
 * Sends a guest OTP check to the push URL and reports the outcome through GuestLoginI. The
 * constructor takes the shared Service from MyApplication. validOtp builds the body with
 * RequestObj, enqueues the Retrofit call, and routes the response to exactly one callback:
 * successOtp, errorOtp, paramError or internetError.
 */
package rs.quamenia.krchoksey.screen.login;

import android.app.Activity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 *         Description: - To Perform Guest Login Activity
 */
public class GuestLoginP {
    private String TAG = "Presenters.GuestLoginP";

    private GuestLoginI guestLoginI;
    private Activity activity;
    private Service service;

    public GuestLoginP(GuestLoginI guestLoginI, Activity activity) {
        this.activity = activity;
        this.guestLoginI = guestLoginI;
        // Reuses the Service held by the application instead of creating a new one.
        this.service = ((MyApplication) activity.getApplication()).getService();
    }

    public void validOtp(int request_Type, String mobile_No, String enteredOtp) {
        JsonObject obj = new RequestObj().getGuestObject(request_Type, mobile_No, enteredOtp);
        Call<Integer> call = service.getData(Service.pushUrl, activity).getValidGOtp(obj);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // Unboxes the body to an int. A null body throws here and is reported as
                        // paramError.
                        int otpReceived = response.body();
                        guestLoginI.successOtp(otpReceived);
                    } catch (Exception e) {
                        guestLoginI.paramError();
                    }
                } else {
                    // A non-2xx HTTP status goes to errorOtp, not paramError.
                    guestLoginI.errorOtp();
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // Transport failures, where no HTTP response arrived, are reported as
                // internetError.
                Logger.logFail(TAG, t);
                guestLoginI.internetError();
            }
        });
    }

    public interface GuestLoginI {
        void successOtp(int otpReceived);

        void errorOtp();

        void internetError();

        void paramError();
    }
}
