/*
 * Loads the peer companies for a stock, identified by ISIN, exchange and series, and hands them to
 * a PeersI listener. The request body comes from RequestObj and is posted through Retrofit, and
 * Gson maps the JSON array reply into GetSetPeers objects.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class PeersP {
    private Service service;
    private PeersI peersI;
    private Activity activity;
    private String TAG = "Presenter.PeersP";
    
    public PeersP(PeersI peersI, Activity activity) {
    	this.peersI = peersI;
    	this.activity = activity;
		service = new Service();
	}

    public interface PeersI {
        void successPeers(List<GetSetPeers> jArray);
        void errorPeers();
        void errorParamPeers();
        void internetError();
    }

    public void getPeers(String isin, String exch,String series) {
        RequestObj obj = new RequestObj(StatVar.fileName, "A");
        JsonObject jsonObject = obj.getPeers(isin,exch,series);
        Call<JsonArray> call = service.getData(Service.uat,activity).peers(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
            	// The body is turned into text, read as an org.json array and serialized again
            	// before Gson maps it to GetSetPeers[]. Arrays.asList wraps that array in a
            	// fixed-size list, so receivers cannot add or remove entries.
            	if(response.isSuccessful()) {
            		try{
        				Gson gson = new GsonBuilder().create();
        				List<GetSetPeers> list = new ArrayList<GetSetPeers>();
        				JSONArray jsonArray = new JSONArray(response.body().toString());
        				try {
        					list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetPeers[].class));
        				}catch (Exception e){
							e.printStackTrace();
        					peersI.errorParamPeers();
        				}
        			
        				// An empty list reports errorPeers, and successPeers is still called with
        				// the list afterwards.
        				if(list.size()==0)
        					peersI.errorPeers();
        				peersI.successPeers(list);
        			}catch (Exception e){
        				peersI.errorPeers();
					}
            	}else {
            		peersI.errorPeers();
            	}
            }
            
            // Transport failures are logged under TAG and reported as internetError, while non-2xx
            // replies report errorPeers instead.
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            	Logger.logFail(TAG, t);
            	peersI.internetError();
            }
            });
    }
}
