/*
 * Fetches volume rows and converts them into GetSetUnusualPotentialVolume lists for a
 * VolumeShockerI listener. Both request methods post the caller's JsonObject through the same
 * unusualPotentialVolumeData call at Service.analyticUrl. They differ in which success callback
 * receives the list, how an empty or throwing result is handled, and failure logging. Each reply
 * is parsed with Gson, and each row is copied into a new object. The indicator picks the 5 or 22
 * getters for its average-volume pair, the PerAbvAgvVol value is rounded to two decimals, and a
 * key is built from scrip id and exch.
 */
package rs.quamenia.krchoksey.screen.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetUnusualPotentialVolume;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class VolumeShockerP {
    private String TAG = "Presenters.VolumeShockerP";

    /**
     * Each request has its own success callback, but the three error callbacks are shared and take
     * no arguments, so an error call alone does not say which request it came from.
     */
    public interface VolumeShockerI {
        void successUnusualVol(ArrayList<GetSetUnusualPotentialVolume> arrayList);
        void successPotentialVol(ArrayList<GetSetUnusualPotentialVolume> arrayList);

        void errorVolumeShocker();

        void paramErrorVolumeShocker();

        void internetErrorVolumeShocker();
    }

    private ArrayList<GetSetUnusualPotentialVolume> unusualVolumeList;

    private Activity activity;
    private Service service;
    private VolumeShockerI volumeShockerI;

    public VolumeShockerP(VolumeShockerI volumeShockerI, Activity activity) {
        this.volumeShockerI = volumeShockerI;
        this.activity = activity;
        service = new Service();
    }


    /**
     * Requests rows for the unusual list; indicator picks 5 or 22 for the average-volume pair and
     * exch goes into each row key. An empty array is reported through errorVolumeShocker, not as
     * an empty success.
     */
    public void unusualVolumeShocker(final int indicator, JsonObject jsonObject, final String exch) {
        // Recreates the Service that an earlier response or failure set to null; the first call
        // uses the one built in the constructor.
        if (service == null) service = new Service();
        Call<JsonArray> call = service.getData(Service.analyticUrl, activity).unusualPotentialVolumeData(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // The Service reference is cleared once the response arrives; the next request
                // on this instance creates it again.
                service = null;
                if (response.isSuccessful()) {
                    try{
                        // Text that is not a JSON array throws JSONException and ends in
                        // paramErrorVolumeShocker through the outer catch.
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        Gson gson = new GsonBuilder()
                                .create();

                        ArrayList<GetSetUnusualPotentialVolume> data = new ArrayList<>();
                        // Locale.US fixes the decimal separator to a dot so Double.parseDouble can
                        // read the formatted text back; with a comma separator the parse would
                        // throw. With the default half-even rounding, 12.3456 becomes "12.35" and
                        // then 12.35, and 3.0 becomes "3.00" and then 3.0.
                        DecimalFormat dots = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        ArrayList<GetSetUnusualPotentialVolume> getSetUnusualPotentialVolumes = new ArrayList<>();

                        try {
                            // Gson maps the array text onto GetSetUnusualPotentialVolume objects;
                            // these rows are only read from and are not themselves handed to the
                            // listener.
                            List<GetSetUnusualPotentialVolume> parsedRows =
                                    new ArrayList<>(Arrays.asList(gson.fromJson(jsonArray.toString(),
                                            GetSetUnusualPotentialVolume[].class)));
                            // Zero rows stop here with errorVolumeShocker, the same callback a
                            // non-2xx reply gets, and no success call follows.
                            if(parsedRows.size() == 0){
                                volumeShockerI.errorVolumeShocker();
                                return;
                            }
                            for (int i = 0; i < parsedRows.size(); i++) {
                                GetSetUnusualPotentialVolume getSetUnusualPotentialVolume = new GetSetUnusualPotentialVolume();
                                // Both indicator values fill the AvgVol5 and PerAbvAgvVol5
                                // setters, so the listener reads one pair whichever was requested;
                                // for 22 that pair holds the AvgVol22 and PerAbvAgvVol22 values.
                                // Any other indicator leaves the pair unset by this loop.
                                if(indicator == 5) {
                                    getSetUnusualPotentialVolume.setAvgVol5(parsedRows.get(i).getAvgVol5());
                                    getSetUnusualPotentialVolume.setPerAbvAgvVol5(Double.parseDouble(dots.format(parsedRows.get(i).getPerAbvAgvVol5())));
                                }else if(indicator == 22){
                                    getSetUnusualPotentialVolume.setAvgVol5(parsedRows.get(i).getAvgVol22());
                                    getSetUnusualPotentialVolume.setPerAbvAgvVol5(Double.parseDouble(dots.format(parsedRows.get(i).getPerAbvAgvVol22())));
                                }

                                getSetUnusualPotentialVolume.setAvgTradePrice(parsedRows.get(i).getAvgTradePrice());
                                getSetUnusualPotentialVolume.setFlag(parsedRows.get(i).getFlag());
                                getSetUnusualPotentialVolume.setHLPrice(parsedRows.get(i).getHLPrice());
                                getSetUnusualPotentialVolume.setLtp(parsedRows.get(i).getLtp());
                                getSetUnusualPotentialVolume.setNetPriceChange(parsedRows.get(i).getNetPriceChange());
                                getSetUnusualPotentialVolume.setScripId(parsedRows.get(i).getScripId());
                                getSetUnusualPotentialVolume.setSymbol(parsedRows.get(i).getSymbol());
                                getSetUnusualPotentialVolume.setTime(parsedRows.get(i).getTime());
                                getSetUnusualPotentialVolume.setVolumeTraded(parsedRows.get(i).getVolumeTraded());

                                // Joins the copied scrip id, the fixed text "-E-" and exch; scrip
                                // id 1234 with exch "A" gives "1234-E-A".
                                getSetUnusualPotentialVolume.setKey(getSetUnusualPotentialVolume.getScripId()+"-E-"+exch);

                                getSetUnusualPotentialVolumes.add(getSetUnusualPotentialVolume);
                            }
                        } catch (Exception e) {
                            // Any exception while mapping or rounding a row abandons the whole
                            // list: the listener gets a param error and no partial result.
                            volumeShockerI.paramErrorVolumeShocker();
                            return;
                        }
                        // Delivery sits outside the inner try, so an exception thrown by the
                        // listener here is not turned into a param error.
                        volumeShockerI.successUnusualVol(getSetUnusualPotentialVolumes);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        volumeShockerI.paramErrorVolumeShocker();
                    }

                } else {
                    volumeShockerI.errorVolumeShocker();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Unlike potentialVolumeShocker, this failure path reports the internet error
                // without logging the throwable.
                service = null;
                volumeShockerI.internetErrorVolumeShocker();
            }
        });
    }

    /**
     * Requests rows for the potential list with the same endpoint, field mapping and key as
     * unusualVolumeShocker. An empty array, however, reaches successPotentialVol as an empty list.
     */
    public void potentialVolumeShocker(final int indicator, JsonObject jsonObject, final String exch) {
        if (service == null) service = new Service();
        // Only the caller's JsonObject distinguishes this query from the unusual one.
        Call<JsonArray> call = service.getData(Service.analyticUrl, activity).unusualPotentialVolumeData(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                if (response.isSuccessful()) {
                    try{
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        Gson gson = new GsonBuilder()
                                .create();

                        DecimalFormat dots = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        ArrayList<GetSetUnusualPotentialVolume> data = new ArrayList<>();

                        try {
                            List<GetSetUnusualPotentialVolume> parsedRows =
                                    new ArrayList<>(Arrays.asList(gson.fromJson(jsonArray.toString(),
                                            GetSetUnusualPotentialVolume[].class)));
                            ArrayList<GetSetUnusualPotentialVolume> getSetUnusualPotentialVolumes = new ArrayList<>();
                            for (int i = 0; i < parsedRows.size(); i++) {
                                GetSetUnusualPotentialVolume getSetUnusualPotentialVolume = new GetSetUnusualPotentialVolume();
                                if(indicator == 5){
                                    getSetUnusualPotentialVolume.setAvgVol5(parsedRows.get(i).getAvgVol5());
                                    getSetUnusualPotentialVolume.setPerAbvAgvVol5(Double.parseDouble(dots.format(parsedRows.get(i).getPerAbvAgvVol5())));

                                }else if(indicator == 22){
                                    getSetUnusualPotentialVolume.setAvgVol5(parsedRows.get(i).getAvgVol22());
                                    getSetUnusualPotentialVolume.setPerAbvAgvVol5(Double.parseDouble(dots.format(parsedRows.get(i).getPerAbvAgvVol22())));
                                }

                                getSetUnusualPotentialVolume.setAvgTradePrice(parsedRows.get(i).getAvgTradePrice());
                                getSetUnusualPotentialVolume.setFlag(parsedRows.get(i).getFlag());
                                getSetUnusualPotentialVolume.setHLPrice(parsedRows.get(i).getHLPrice());
                                getSetUnusualPotentialVolume.setLtp(parsedRows.get(i).getLtp());
                                getSetUnusualPotentialVolume.setNetPriceChange(parsedRows.get(i).getNetPriceChange());
                                getSetUnusualPotentialVolume.setScripId(parsedRows.get(i).getScripId());
                                getSetUnusualPotentialVolume.setSymbol(parsedRows.get(i).getSymbol());
                                getSetUnusualPotentialVolume.setTime(parsedRows.get(i).getTime());
                                getSetUnusualPotentialVolume.setVolumeTraded(parsedRows.get(i).getVolumeTraded());

                                getSetUnusualPotentialVolume.setKey(getSetUnusualPotentialVolume.getScripId()+"-E-"+exch);
                                getSetUnusualPotentialVolumes.add(getSetUnusualPotentialVolume);
                            }
                            // Delivery sits inside the inner try, so an exception thrown by the
                            // listener's successPotentialVol is caught below and followed by
                            // paramErrorVolumeShocker.
                            volumeShockerI.successPotentialVol(getSetUnusualPotentialVolumes);
                        } catch (Exception e) {
                            volumeShockerI.paramErrorVolumeShocker();
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        volumeShockerI.paramErrorVolumeShocker();
                    }

                } else {
                    volumeShockerI.errorVolumeShocker();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Logs the throwable through Logger before the internet-error callback.
                service = null;
                Logger.logFail(TAG, t);
                volumeShockerI.internetErrorVolumeShocker();
            }
        });
    }

}
