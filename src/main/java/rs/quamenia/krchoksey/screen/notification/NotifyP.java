/*
 * Registers this device with the push server. getNotification reads the stored device id, build
 * and model, takes the push token from prefs or, if none is stored, from GCMRegister, adds the
 * global user type, and has RequestObj build the JSON body. Service then posts it asynchronously
 * to Service.pushUrl, and failures are only logged.
 */
package rs.quamenia.krchoksey.screen.notification;

import android.app.Activity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class NotifyP {

	private String TAG = "Presenters.NotifyP";
	private Activity activity;
	private Service service;

	/**
	 * The activity serves as the Context for every pref read and for building the network call.
	 */
	public NotifyP(Activity activity) {
		this.activity = activity;
		service = new Service();
	}

	//push noti to server
	public void getNotification() {
		String deviceIdPref = StatMethod.getStrPref(activity,	StatVar.imei_Pref,	StatVar.imei_Pref);
		String buildPref = StatMethod.getStrPref(activity,	StatVar.build_Pref,	StatVar.build_Pref);
		String modelPref = StatMethod.getStrPref(activity,	StatVar.model_Pref,	StatVar.model_Pref);

		String finalToken;
		// The token is read from prefs only when the key exists; otherwise GCMRegister is asked
		// for it.
		if (StatMethod.hasPrefKey(activity, StatVar.gcm_Pref, StatVar.gcm_Pref)){
			finalToken = StatMethod.getStrPref(activity,	StatVar.gcm_Pref,	StatVar.gcm_Pref);

		} else {
			GCMRegister gcmRegister = new GCMRegister(activity);
			finalToken = gcmRegister.getToken();
		}

		String userType = StatVar.userType;

		RequestObj obj = new RequestObj();
		JsonObject jsonObj = obj.getNotify(deviceIdPref, buildPref, modelPref, finalToken, userType);

		// enqueue returns at once; the callbacks run later, so the caller gets no result from this
		// method.
		service.getpushNoti(Service.pushUrl, activity).pushNoti(jsonObj).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				response.isSuccessful();
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// Network or conversion failures are logged under this class's tag and not
				// retried.
				Logger.logFail(TAG, t);
			}
		});
	}
}
