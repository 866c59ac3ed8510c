/*
 * An autocomplete adapter whose filtering step turns the typed text into a Solr query map, sends
 * it asynchronously through Service, and converts the returned docs via GetSetSymbolNew and
 * JsonReader into GetSetSymbol lists. The query method always returns a null cursor, so results
 * reach the screen only through SearchResultsI callbacks, which are posted to the UI thread. Error
 * code 1 means the converted list was null or empty, and code 2 means the request could not be
 * built, failed, or could not be parsed. The asset type and FNO type given at construction drive
 * the instrument and segment mappings further down.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.app.Activity;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

public class SearchResultsP extends SimpleCursorAdapter{

    /**
     * Binds a "symbol_name" column to text1 in the auto_popup layout, although the cursor handed
     * to the adapter is null.
     */
    static final String[] from = { "symbol_name" };
    static final int[] to = { android.R.id.text1 };
    private Activity activity;
    private String term="";
    private SearchResultsI searchResultsI;
    private HttpFetch fetchObj;
    private String assType,fnoType;
    /**
     * Each variable holds its own name as text, so the "fl" list below can be built from them.
     */
    private String Sid_s="Sid_s",Seg_s="Seg_s",Sym_t="Sym_t",Ticker_t="Ticker_t",TradeSym_t="TradeSym_t",CompName_t="CompName_t",Inst_s="Inst_s",Series_s="Series_s",ExpDate_s="ExpDate_s",OptType_s="OptType_s",Strike_d="Strike_d",ExpCode_s="ExpCode_s",UnderLyingId_s="UnderLyingId_s",_Exch_s="_Exch_s",NSE_tick_size_d="NSE_tick_size_d",NSE_Regular_lot_i="NSE_Regular_lot_i",Mcx_Multiplier_i="Mcx_Multiplier_i",SearcTerm_s="SearcTerm_s",ISIN_code_s="ISIN_code_s",LOT_UNITS_s="LOT_UNITS_s",volume_i="volume_i",ExchTradingSymbol_s="ExchTradingSymbol_s",Upper_ckt_d="Upper_ckt_d",LoweCkt_d="LoweCkt_d";

    /**
     * Starts with a null cursor; rows are never supplied through the cursor, only through the
     * callbacks.
     */
    public SearchResultsP(SearchResultsI searchResultsI, Activity activity, String Assettype,String fnotype) {
        super(activity, R.layout.auto_popup, null, from, to);
        this.assType = Assettype;
        this.fnoType = fnotype;
        this.activity = activity;
        this.searchResultsI = searchResultsI;
        fetchObj = new HttpFetch();
    }

    /**
     * Runs on the filter's worker thread. A null constraint sends no request and no callback.
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint)
    {
        if (constraint != null)
        {
            // Upper-cased and trimmed, so "  infy " becomes "INFY".
            term = constraint.toString().toUpperCase().trim();
            Service newService=null;
            try{
                newService =new Service();
                LinkedHashMap<String,String>req=new LinkedHashMap<>();
                req.put("wt","json");
                req.put("indent","true");
                // A single word with only letters gets a trailing wildcard (prefix match), e.g.
                // "INFY" gives "{!q.op=AND df=SearcTerm_s}INFY*". An empty term also matches the
                // letters-only pattern and becomes a bare "*".
                if(!term.contains(" ")){
                    if (term.matches("^[a-zA-Z]*$")) {
                        req.put("q", "{!q.op=AND df=SearcTerm_s}" + term + "*");
                    }
                    else {
                        // Any digit or symbol wraps the word in wildcards, e.g. "NIFTY50" gives
                        // "*NIFTY50*".
                        req.put("q", "{!q.op=AND df=SearcTerm_s}*" + term + "*");
                    }
                }else{
                    try{
                        String[] temp=term.split(" ");
                        String tempString="{!q.op=AND df=SearcTerm_s}";
                        // Each word gets "* *" appended, with a leading "*" if it is not letters
                        // only. For "TATA 25" this gives "TATA* **25* *"; dropping the last
                        // character and trimming leaves "TATA* **25*", and q.op=AND makes every
                        // clause required.
                        for(String str:temp){
                            if (str.matches("^[a-zA-Z]*$")) {
                                tempString+=str+"* *";
                            }
                            else {
                                tempString+="*"+str+"* *";
                            }
                        }
                        tempString=tempString.substring(0,tempString.length()-1).trim();
                        req.put("q",tempString);
                    }catch (Exception e){
                        // If building the multi-word query throws, the spaces are removed and a
                        // plain prefix query is used instead.
                        term=term.replace(" ","");
                        req.put("q","{!q.op=AND df=SearcTerm_s}"+term+"*");
                    }
                }
                // One negative filter that drops the listed exchange/segment pairs, every MCX and
                // NCDEX document, and every Seg_s:C document.
                List<String>facetQueries=new ArrayList<>();
                facetQueries.add("-((_Exch_s:BSE AND Seg_s:C)OR(_Exch_s:NSE AND Seg_s:M)OR(_Exch_s:BSE AND Seg_s:M)OR(_Exch_s:BSE AND Seg_s:D)OR(_Exch_s:NCDEX)OR(_Exch_s:MCX)OR(Seg_s:C)OR(_Exch_s:MCX AND Inst_s:COM))");
                // Caps results at 100, orders them by instrument and then by expiry, and limits
                // the returned fields to the list above.
                req.put("rows","100");
                req.put("sort","Inst_s  asc, ExpDate_s asc");
                req.put("fl",Sid_s+","+Seg_s+","+Sym_t+","+Ticker_t+","+TradeSym_t+","+CompName_t+","+Inst_s+","+Series_s+","+ExpDate_s+","+OptType_s+","+Strike_d+","+ExpCode_s+","+UnderLyingId_s+","+_Exch_s+","+NSE_tick_size_d+","+NSE_Regular_lot_i+","+Mcx_Multiplier_i+","+SearcTerm_s+","+ISIN_code_s+","+LOT_UNITS_s+","+volume_i+","+ExchTradingSymbol_s+","+LoweCkt_d+","+Upper_ckt_d);
                // The call is queued, so the callbacks below usually run after this method has
                // already returned null.
                newService.getData(Service.solr,activity).solrObjS(req,facetQueries).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try{
                            // Retrofit's body() is null for a non-2xx response; the resulting
                            // exception lands in the catch and reports code 2.
                            JSONObject jsonObject=new JSONObject(response.body().toString()).getJSONObject("response");
                            JSONArray jsonArray=jsonObject.getJSONArray("docs");
                            final Gson gson = new GsonBuilder().create();
                            // Arrays.asList gives a fixed-size list backed by the parsed array,
                            // which is then converted into GetSetSymbol objects.
                            List<GetSetSymbolNew> list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetSymbolNew[].class));
                            ArrayList<GetSetSymbol> templist=new JsonReader().srchSymbolFromNew(list);
                            if(templist==null){
                                sendError(1);
                            }else if(templist.size()==0){
                                sendError(1);
                            }else{
                                sendSuccess(templist);
                            }
                        }catch (Exception e){
                            sendError(2);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or transport failure is reported as code 2, the same as a parse
                        // failure.
                        sendError(2);
                    }
                });
            }catch (Exception e){
                // Covers failures while building the request map or the service.
                sendError(2);
            }
        }
        return null;
    }



    /**
     * Reads the whole body in 1024-character chunks using the platform default charset. Only the
     * connect timeout (10 s) is set. On any exception the error goes to Crashlytics and the text
     * read so far, possibly empty, is returned.
     */
    public String getUrl(String url){
        StringBuilder sb = new StringBuilder();
        try {
            URL mUrl = new URL(url);
            URLConnection urlConnection = mUrl.openConnection();
            if (urlConnection != null)
                urlConnection.setConnectTimeout(10000);
            InputStreamReader inputStreamReader = null;
            if (urlConnection != null && urlConnection.getInputStream() != null) {
                inputStreamReader = new InputStreamReader(
                        urlConnection.getInputStream(),
                        Charset.defaultCharset()
                );
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                char[] buffer = new char[1024];
                int amountRead = bufferedReader.read(buffer);
                while (amountRead != -1) {
                    sb.append(buffer, 0, amountRead);
                    amountRead = bufferedReader.read(buffer);
                }
                bufferedReader.close();
                inputStreamReader.close();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return sb.toString();
    }

    /**
     * Switches to the UI thread because the Retrofit callbacks may run off it.
     */
    private void sendSuccess(final ArrayList<GetSetSymbol> list){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchResultsI.showSearchResults(list);
            }
        });
    }

    private void sendSuccessOpt(final ArrayList<String> list){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchResultsI.showSearchOpt(list);
            }
        });
    }

    /**
     * Code 1 calls errorResults and code 2 calls paramErrorResults; any other value posts a
     * runnable that does nothing.
     */
    private void sendError(final int which){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (which){
                    case 1:
                        searchResultsI.errorResults();
                        break;
                    case 2:
                        searchResultsI.paramErrorResults();
                        break;
                }


            }
        });
    }

    interface SearchResultsI{
        void showSearchResults(ArrayList<GetSetSymbol> list);
        void showSearchOpt(ArrayList<String> list);
        void errorResults();
        void paramErrorResults();
    }

    /**
     * Maps assType to an Inst_s filter expression, e.g. FNO with "fut" gives "(FUTSTK OR FUTIDX)".
     * CURR gives "*CUR" and COMM gives "(FUTCOM OR OPTFUT)" for both FUT and OPT. Unmatched types
     * give "". Switching on a null assType throws NullPointerException.
     */
    private String checkInstrumenttype() {

        String instruement = "";
        switch (assType) {
            case "equity":
                instruement="EQUITY";
                break;
            case "FNO":
                if(fnoType.equalsIgnoreCase("fut"))
                    instruement="(FUTSTK OR FUTIDX)";
                else if(fnoType.equalsIgnoreCase("opt"))
                    instruement="(OPTSTK OR OPTIDX)";
                else
                    instruement="";
                break;
            case "CURR":
                if(StatVar.isFUTCUR.equalsIgnoreCase("FUT")) {
                    instruement = "*CUR";
                }
                else if(StatVar.isFUTCUR.equalsIgnoreCase("OPT")){
                    instruement="*CUR";
                }
                else
                {
                    instruement="";
                }
                break;
            case "COMM":
                if(StatVar.isFUTCUR.equalsIgnoreCase("FUT")) {
                    instruement = "(FUTCOM OR OPTFUT)";
                }
                else if(StatVar.isFUTCUR.equalsIgnoreCase("OPT")){
                    instruement="(FUTCOM OR OPTFUT)";
                }
                else
                {
                    instruement="";
                }
                break;

        }
        return instruement;
    }
    /**
     * Builds request JSON; for example, ("INFY", 3) with FNO gives
     * {"Search":"INFY","ReqNo":3,"SegName":"D"}. SegName is "E" unless assType is FNO, CURR or
     * COMM. Exceptions are swallowed, so whatever keys were already added are returned.
     */
    private String createScripDetail(String term,int reqId){
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("Search",term);
                jsonObject.put("ReqNo",reqId);
                String segName="E";
                switch(assType){
                    case "FNO":
                        segName="D";
                        break;
                    case "CURR":
                        segName="C";
                        break;
                    case "COMM":
                        segName="M";
                        break;
                }
                jsonObject.put("SegName",segName);
            }
            catch (Exception e){

            }
            return jsonObject.toString();
    }

}
