package rs.quamenia.krchoksey.screen.searchsymbol;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

/**
 * Presenter that searches symbols of the given asset type and passes the results to {@link SearchPI}.
 */
public class SearchP
{
    private String assType,fnoType;
    private Activity activity;
    private Service service;
    private SearchPI searchI;
    private String TAG = "searchsymbol.SearchP";
    private List<GetSetSymbolNew> templist;

    /**
     * @param sp Receiver of the search results
     * @param act An Activity Object to get the Application and to post results on the UI thread
     */
    public SearchP(SearchPI sp, Activity act, String assestType, String fnoTypes){
        this.service = ((MyApplication)act.getApplication()).getService();
        this.assType = assestType;
        this.fnoType = fnoTypes;
        this.searchI = sp;
        activity=act;
    }

    /**
     * Searches symbols matching the given term for the instrument type of {@link SearchP#assType}
     * (and {@link SearchP#fnoType} for FNO) on a background thread and passes the result to {@link #successResult(boolean)}.
     * @param term The Text given by User
     * @param req Search Request Id
     * @param Segname Segment name
     */

    public void searchResults(final String term,final int req,String Segname){
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The term is appended without URL encoding, uppercased and followed by
                        // "*" for a prefix match; results are grouped by Seg_s with at most 150
                        // per group.
                        String url="https://solr.example:8983/solr/scrip/select?wt=json&indent=true&q=%7B!q.op=AND%20df=SearcTerm_s%7D"+term.toUpperCase()+"*&fq=Inst_s:"+checkInstrumenttype()+"&fq=-((_Exch_s:BSE AND Seg_s:C)OR(_Exch_s:NSE AND Seg_s:M)OR(_Exch_s:BSE AND Seg_s:D))&rows=10000&sort=Sym_t%20desc&group=true&group.field=Seg_s&group.limit=150";
                        String jsonStr = getUrl(Service.local(url));
                        if (jsonStr == null) {
                            successResult(true);
                        }
                        // Only the first group is read below, so when the response holds several
                        // segments the others are not shown.
                        JSONArray jsonArray=new JSONObject(jsonStr).getJSONObject("grouped").getJSONObject("Seg_s").getJSONArray("groups");
                        if(jsonArray==null){
                            successResult(true);
                        }else {
                            JSONArray Jarray=jsonArray.getJSONObject(0).getJSONObject("doclist").getJSONArray("docs");
                            final Gson gson = new GsonBuilder().create();
                            // Arrays.asList gives a fixed-size list backed by the array; it can be
                            // read but not added to or removed from.
                            templist = Arrays.asList(gson.fromJson(Jarray.toString(), GetSetSymbolNew[].class));
                            if(templist.size()==0){
                                successResult(true);
                            }
                            successResult(false);
                        }
                    } catch (Exception e) {
                        // Any parse or network exception ends the search as an error on the UI
                        // thread and is also reported to Crashlytics.
                        successResult(true);
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }).start();
        }
        catch (Exception e)
        {
            // Only exceptions from creating or starting the thread reach here; failures inside
            // run() are caught by the inner handler.
            successResult(true);
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Maps the asset type, and the FNO type or StatVar.isFUTCUR, to the Inst_s filter value; an
     * unknown combination gives "", so the filter becomes "Inst_s:".
     */
    private String checkInstrumenttype() {
        String instruement = "";
        switch (assType) {
            case "equity":
                instruement="EQUITY";
                break;
            case "FNO":
                // Matched ignoring case, so "FUT" and "fut" both select FUTIDX; fnoType must be
                // non-null when assType is "FNO".
                if(fnoType.equalsIgnoreCase("fut"))
                    instruement="FUTIDX";
                else if(fnoType.equalsIgnoreCase("opt"))
                    instruement="OPTIDX";
                else
                    instruement="";
                break;
            case "CURR":
                // CURR and COMM read the shared StatVar.isFUTCUR flag rather than fnoType, so they
                // follow whatever that flag holds at call time.
                if(StatVar.isFUTCUR.equalsIgnoreCase("FUT")) {
                    instruement = "FUTCUR";
                }
                else if(StatVar.isFUTCUR.equalsIgnoreCase("OPT")){
                    instruement="OPTCUR";
                }
                else
                {
                    instruement="";
                }
                break;
            case "COMM":
                if(StatVar.isFUTCUR.equalsIgnoreCase("FUT")) {
                    instruement = "FUTCOM";
                }
                else if(StatVar.isFUTCUR.equalsIgnoreCase("OPT")){
                    instruement="OPTFUT";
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
     * Passes the search result to the client on the UI thread.
     * @param isError indicates whether there was any error during the search
     */
    private void successResult(boolean isError){
        try {
            // Posts to the UI thread because the interface methods are invoked from the background
            // search thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isError){
                            searchI.errorSearch();
                        }
                        else {
                            // An empty or null list, or an empty conversion result, reports
                            // errorSearch rather than showing an empty list.
                            if (templist == null) searchI.errorSearch();
                            else if (templist.size() == 0) searchI.errorSearch();
                            else {
                                ArrayList<GetSetSymbol> tempSymbolList=new JsonReader().srchSymbolFromNew(templist);
                                if (tempSymbolList == null) searchI.errorSearch();
                                else if (tempSymbolList.size() == 0) searchI.errorSearch();
                                else {
                                    searchI.showSearchP(tempSymbolList);
                                }

                            }
                        }
                    }
                    catch (Exception e){
                        // Exceptions thrown by the receiver are only reported, so a failing
                        // callback does not crash the app.
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Reads the response body of the given URL as text.
     * @return The response text, empty on error
     */

    public String getUrl(String url){
        StringBuilder sb = new StringBuilder();

        try {
            URL mUrl = new URL(url);
            URLConnection urlConnection = mUrl.openConnection();
            if (urlConnection != null)
                urlConnection.setConnectTimeout(10000);
            InputStreamReader inputStreamReader=null;

            // getInputStream() is called twice; the reader is built from the second call.
            if (urlConnection != null && urlConnection.getInputStream() != null) {
                inputStreamReader= new InputStreamReader(
                        urlConnection.getInputStream(),
                        Charset.defaultCharset()
                );

                BufferedReader bufferedReader= new BufferedReader(inputStreamReader);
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
        // On any failure this returns whatever was read so far, often "", never null.
        return sb.toString();
    }

    /**
     * Interface Class which passes response to Client by putting {@link GetSetSymbol} objects in
     * {@link #showSearchP(ArrayList)} this method must be implemented by activity or fragment if {@link SearchP} is used
     */
    interface SearchPI{
        void showSearchP(ArrayList<GetSetSymbol> list);
        void errorSearch();
        void paramErrorSearch();
    }

}
