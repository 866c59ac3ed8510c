package rs.quamenia.krchoksey.screen.searchsymbol;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Presenter Class for token search,
 * this Class can be used in any activity or fragment by implementing {@link TokenSearchI}
 */
public class TokenSearcherP
{
    private Service service;
    private String TAG = "Presenters.TokenSearcherP";
    private TokenSearchI tokenSearchI;
    private TokenSearchAI tokenSearchAI;
    private Activity activity;

    /**
     * @param ts Reference to implementation of {@link TokenSearchI} which receives the result
     * @see TokenSearchI
     */
    public TokenSearcherP(TokenSearchI ts,Activity ac){
        // Creates its own Service rather than using the one held by the Application.
        service = new Service();
        tokenSearchI = ts;
        activity=ac;
    }

    /**
     * Searches the token and passes the NSE and BSE symbols matching the given ISIN to {@link TokenSearchI#successList}.
     */

    public void getTokenSearch(final String token,final String isin,String deviceId){
        // The request body is built from token and deviceId; isin is used only to filter the
        // response.
        JsonObject jsonObject= new RequestObj().getTokenSearch(token,deviceId);
        service.getData(Service.newSearch,activity).tokenSearch(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                // The service is kept once the call finishes, so the next search reuses it.
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        ArrayList<GetSetSymbol> tempSymbolList= new JsonReader().srchSymbol(response.body().toString());
                        // Null or empty results return without calling successList, so the
                        // receiver gets no callback at all.
                        if(tempSymbolList==null) return;
                        else if(tempSymbolList.size()==0)return;
                        else {
                            GetSetSymbol nse=null;
                            GetSetSymbol bse=null;
                            for(GetSetSymbol gss:tempSymbolList){
                                // When several entries on one exchange match the ISIN, the last
                                // one wins; either argument to successList can be null.
                                if(gss.getIsin().equals(isin)){
                                    String exch=gss.getExch();
                                    if(exch.equalsIgnoreCase("nse")){
                                        nse=gss;
                                    }else if(exch.equalsIgnoreCase("bse")){
                                        bse=gss;
                                    }
                                }
                            }
                            tokenSearchI.successList(nse,bse);
                        }
                    } catch (Exception e) {
                        // Parse errors and exceptions from successList are only printed, and the
                        // receiver is not told.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // On failure the receiver gets no callback; the failure is only logged.
                Logger.logFail(TAG, t);
            }
        });
    }




    public interface TokenSearchAI{
        void successObject(GetSetSymbol gss ,String Searchkey);

    }

    /**
     * Interface Class which passes response to Client by putting the NSE and BSE {@link GetSetSymbol} in
     * {@link #successList(GetSetSymbol, GetSetSymbol)} this method must be implemented by activity or fragment if {@link TokenSearcherP} is used
     */
    public interface TokenSearchI{
        void successList(GetSetSymbol Nsesymbol,GetSetSymbol Bsesymbol);

    }

}
