/*
 * Searches scrips against a Solr endpoint as the user types. Each query of two or more characters
 * starts a worker thread that fetches the grouped JSON with getUrl, flattens the groups into Doc
 * rows and hands them to fillList, which posts the list to the UI thread through ILBA_SSNew. The
 * shared field thread marks the latest worker so that older results are skipped, and count stops
 * list updates once it drops to zero. A tapped row sets actionP in sendObject, fetches the scrip's
 * details through SymbolDetailP, and successSymDetail then adds it to a watchlist, opens an order
 * or opens a quote. vsSearch shows the loading text as child 0 and the list as child 1.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.Action;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.searchsymbol.ILBA_SSNew;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class FragSolrSearch extends Fragment implements ILBA_SSNew.OnClickSendObj, SymbolDetailP.SymDetailI {
    /**
     * The five views are set by FragSolrSearch_ViewBinding in onCreateView and set back to null
     * when onDestroy unbinds.
     */
    @BindView(R.id.searchViewAS)
    SearchView searchViewl;
    @BindView(R.id.llSearchMainAS)
    LinearLayout llSearchMain;
    @BindView(R.id.rvTbSS)
    RecyclerView rvTbSS;
    @BindView(R.id.vsSearch)
    ViewSwitcher vsSearch;
    @BindView(R.id.tvLoadSS)
    TextView tvLoadSS;

    /**
     * isSIP is copied from StatVar.isSIP once in onActivityCreated, so later changes to the global
     * are not picked up by this fragment.
     */
    private int count=0;private boolean isSIP = false;
    /**
     * actionP holds the action of the last tapped row until its details arrive; dialog is the
     * progress dialog of that request.
     */
    private SymbolDetailP symbolDetailP;private String actionP;private Dialog dialog;
    /**
     * thread is the most recently started worker; the Runnables posted from fillList compare the
     * current thread against it.
     */
    private Thread thread; private String response;

    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout's root layout parameters are not
        // applied against the container.
        View view = inflater.inflate(R.layout.solarsearch, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            isSIP = StatVar.isSIP;
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.quote));
            if (isSIP)
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText("Equity SIP");
            // requireNonNull turns a missing toolbar view into an exception, which is reported and
            // also skips init.
            Objects.<View>requireNonNull(getActivity().findViewById(R.id.action_alert)).setVisibility(View.VISIBLE);
            Objects.<View>requireNonNull(getActivity().findViewById(R.id.action_index)).setVisibility(View.VISIBLE);
            ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
            init();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init(){
        try {
            // Each time the activity is created, the search box, loading text and switcher are
            // reset.
            tvLoadSS.setText("");
            vsSearch.setDisplayedChild(0);
            searchViewl.setQuery("",false);
            searchViewl.setIconified(true);
            // The platform's internal text field of the SearchView is looked up by name to
            // recolour it. An exception here also skips setting the query listener below, since
            // both share one try.
            int searchPlateId = searchViewl.getContext().getResources()
                    .getIdentifier("android:id/search_src_text", null, null);
            TextView searchPlate = (TextView) searchViewl.findViewById(searchPlateId);
            searchPlate.setTextColor(Color.WHITE);
            searchPlate.setHintTextColor(getResources().getColor(R.color.dull_gray));

            // Submit and every text change both go to searchText. Returning false leaves the
            // SearchView's default handling in place.
            searchViewl.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchText(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    searchText(newText);
                    return false;
                }
            });
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void searchText(String searchText){
          try {
              // The loading text is shown before the length checks, so it stays visible for
              // one-character queries.
              tvLoadSS.setText(getString(R.string.stdLoad));
              vsSearch.setDisplayedChild(0);
              // An empty query only clears the loading text and shows child 0; it bumps no counter
              // and starts no request.
              if(searchText.equals("")){
                  tvLoadSS.setText("");
                  vsSearch.setDisplayedChild(0);
                  return;
              }
              // One-character queries leave the loading text showing and send nothing, so at least
              // two characters reach the search service.
              if (searchText.length() < 2) {
                  return;
              }
              // Counts requests in flight; the UI-thread block in fillList only builds the list
              // while this is nonzero and decrements it once per filled result.
              count++;
              // Join the first two words with wildcards for the Solr query
              if(searchText.contains(" ")){
                  // Only the first two words are kept. "tata motors ltd" becomes "tata* *motors",
                  // and after upper-casing and the trailing "*" in the link the query is "TATA*
                  // *MOTORS*".
                  String[] arstr = searchText.split("\\s+");
                  searchText = arstr.length > 1 ? arstr[0]+"* *"+arstr[1] : arstr[0];
              }
              // URLEncoder turns spaces into "+", and "*" is left as it is. Example: "tata*
              // *motors" is sent as "TATA*+*MOTORS".
              final String finalQuery = URLEncoder.encode(searchText.toUpperCase(), "UTF-8");
              // Every keystroke starts a new thread, and earlier ones are never stopped, so
              // responses can arrive out of order; only the latest request's result is shown.
              thread = new Thread(new Runnable() {
                  @Override
                  public void run() {
                      ArrayList<Doc> searchList = new ArrayList<>();
                      String url = "";
                      // The reply is grouped by Seg_s, with at most 50 documents per group.
                      String link = "https://scripsearch.example:8983/solr/scrip/select?wt=json&indent=true&q=%7B!q.op=AND%20df=SearcTerm_s%7D" + finalQuery + "*&rows=10000&sort=Sym_t%20desc&group=true&group.field=Seg_s&group.limit=50";
                      url = getUrl(Service.local(link));
                      try {
                          // getUrl returns "" on any network failure, so this throws and the
                          // exception goes to the crash reporter; the screen keeps showing the
                          // loading text.
                          JSONObject rseObj = new JSONObject(url);
                          JSONObject groupObj = rseObj.getJSONObject("grouped");
                          JSONObject segObj = groupObj.getJSONObject("Seg_s");
                          JSONArray array = segObj.getJSONArray("groups");
                          GsonBuilder builder = new GsonBuilder();Gson gson = builder.create();
                          // Gson maps each group object to GetSetSearchDocData, and only its
                          // doclist.docs are used.
                          GetSetSearchDocData[] loadingC = gson.fromJson(array.toString(), GetSetSearchDocData[].class);
                          List<GetSetSearchDocData> loadingSingleC = Arrays.asList(loadingC);
                          for (GetSetSearchDocData dbC : loadingSingleC) {
                              // Groups are flattened in reply order, so all rows of one segment
                              // group come before those of the next.
                              searchList.addAll(dbC.getDoclist().getDocs());
                          }
                          // Reads the view from the worker thread; if the box was cleared while
                          // the request ran, the stale result is dropped instead of shown.
                          if(searchViewl.getQuery().length()==0){
                              // These view calls run on the worker thread rather than through
                              // runOnUiThread as fillList does.
                              tvLoadSS.setText("");
                              vsSearch.setDisplayedChild(0);
                          }else{
                              fillList(searchList);
                          }
                      }catch(Exception e){
                          StatMethod.sendCrashlytics(e);
                      }
                  }
              });
              thread.start();
          }catch(Exception e){
              StatMethod.sendCrashlytics(e);
          }
    }

    private void fillList(final ArrayList<Doc> searchList){
        try {
            // Runs on the worker thread; for an empty result it posts the "no data" text and
            // child 0 to the UI thread.
            final Thread worker = Thread.currentThread();
            if (searchList.size() == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result from an older request is dropped, so it cannot overwrite the
                        // text of a newer one.
                        if (worker != thread) return;
                        tvLoadSS.setText(getString(R.string.no_data));
                        vsSearch.setDisplayedChild(0);
                    }
                });
                return;
            }

            // For the SIP flow only instruments whose type is "EQUITY" or "EQUITIES" (any case)
            // are kept; a null type throws and is reported.
            if (isSIP) {
                ArrayList<Doc> sipList = new ArrayList<>();
                for (Doc doc : searchList) {
                    if (doc.getInstS().equalsIgnoreCase("EQUITY") || doc.getInstS().equalsIgnoreCase("EQUITIES")) {
                        sipList.add(doc);
                    }
                }
                // The list is filtered in place, so the list passed in and the one posted below
                // are the same object.
                searchList.clear();
                searchList.addAll(sipList);
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (worker != thread) return;
                    // Skips the update if the counter is already zero, so extra responses beyond
                    // the counted requests change nothing.
                    if(count != 0){
                        // Copies the list so the adapter does not share the list the worker thread
                        // filled.
                        ArrayList<Doc> fillSearchL = new ArrayList<>(searchList);
                        // A new layout manager and adapter are set on every update, replacing the
                        // previous list entirely.
                        rvTbSS.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        // This fragment receives row taps through sendObject.
                        ILBA_SSNew lba = new ILBA_SSNew(fillSearchL, FragSolrSearch.this, isSIP);
                        rvTbSS.setAdapter(lba);
                        vsSearch.setDisplayedChild(1);
                        count--;
                    }

                }
            });

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * Reads the whole body with the default charset. Any exception returns whatever was read so
     * far, often "". Only the connect timeout is set (10 s), not a read timeout.
     */
    public String getUrl(String url){
        // Text read so far; it is returned even when reading fails partway.
        StringBuilder chaine = new StringBuilder();
        try{
            URL uRL = new URL(url);
            URLConnection urlC = uRL.openConnection();
            if(urlC!=null){
                // 10000 ms applies only to connecting; reads can wait without limit.
                urlC.setConnectTimeout(10000);
            }
            InputStreamReader inputStream = null;
            if(urlC!=null && urlC.getInputStream()!=null){
                inputStream = new InputStreamReader(urlC.getInputStream(), Charset.defaultCharset());
                BufferedReader bufferedReader = new BufferedReader(inputStream);
                int charRead;
                char[] buffer = new char[1024];
                // The loop ends when read returns -1 at end of stream.
                while ((charRead = bufferedReader.read(buffer)) > 0) {
                    chaine.append(buffer,0, charRead);
                }
                bufferedReader.close();
            }
            // If the connection is null, inputStream is still null here, so this throws and the
            // exception is reported.
            inputStream.close();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
        return chaine.toString();
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            // Only drops the reference; a running worker thread keeps going and may still call
            // fillList after the views are gone.
            thread = null;
            // response is only cleared here.
            response = null;
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A second unbind throws in the binding class, so the try catches it and reports it.
        try {if (unbinder != null) {unbinder.unbind();}}catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

    @Override
    public void sendObject(Doc doc, String actionT) {
        try {
            // This is true when the fragment is detached or hidden, and taps are
            // then ignored.
            if (isNotVisible()) {
                return;
            }
            // The keyboard is hidden before the details request so the progress dialog and the
            // next screen are not covered.
            StatMethod.hideKeyboard(getActivity());
            // An unknown action leaves actionP at its previous value, or null, which makes the
            // switch in successSymDetail throw.
            switch (actionT) {
                // Maps the adapter's lower-case action names to the capitalised names that
                // successSymDetail switches on.
                case "add":
                    actionP= "Add";
                    break;
                case "buy":
                    actionP= "Buy";
                    break;
                case "sell":
                    actionP= "Sell";
                    break;
                case "snapquotes":
                    actionP= "Quotes";
                    break;
            }
            getSymDetail(doc);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void getSymDetail(Doc doc){
        try {
            int exch_Id; int seg_Id; String sid;
            ESI_Master obj = new ESI_Master();
            // Exchange and segment names of the Doc are turned into ids by ESI_Master, and with
            // the scrip id they form the scrip object of the request.
            exch_Id = obj.getExchID(doc.getExchS());
            seg_Id = obj.getSegID(doc.getExchS(), doc.getSegS());
            sid = doc.getSidS();
            RequestObj requestObj = new RequestObj();
            String scripObject = requestObj.createScriptObject(exch_Id, seg_Id, sid);
            RequestHeader requestHeader = new RequestHeader();
            // Request code 207 is passed to the header builder, and only element 1 of the returned
            // array is sent.
            String[] requestA = requestHeader.createRequestHeader(StatVar.tokenReqCode, scripObject, Service.getScripData());
            // Dismisses any earlier progress dialog first so repeated taps do not stack dialogs.
            if (dialog != null && dialog.isShowing()) {dialog.dismiss();}
            StatUI statUI = new StatUI(getActivity());
            dialog = statUI.progressDialog("Loading...");
            // A new presenter is made for each tap, and its replies come back to this fragment
            // through SymDetailI.
            symbolDetailP = new SymbolDetailP(FragSolrSearch.this, getActivity());
            // The details are requested from the analytics URL, and the reply arrives in one of
            // the four callbacks below.
            symbolDetailP.getSymDetails(Service.analyticUrl, requestA[1]);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private boolean isNotVisible(){
        // isVisible is false when the fragment is hidden or not added, so a detached fragment and
        // a hidden one are treated alike.
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successSymDetail(GetSetSymbol obj) {
        try {
            // The response may arrive after the fragment is hidden or detached; it is then dropped
            // and the dialog is left as is.
            if (isNotVisible()) {return;}
            if (dialog != null && dialog.isShowing()) {dialog.dismiss();}
            switch (actionP) {
                // "Add" goes to the shared Action helper, which receives the capitalised name.
                case "Add":new Action().action(obj, actionP, getActivity(), "");break;
                // Assumes the host activity is Main; any other host throws ClassCastException,
                // which is caught and reported.
                case "Buy": ((Main) getActivity()).gotoPlaceOrder(obj, "BUY");break;
                case "Sell": ((Main) getActivity()).gotoPlaceOrder(obj, "SELL");break;
                case "Quotes": ((Main) getActivity()).gotoSnapQuote(obj);break;
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSymDetail() {
        try {
            // The error and parameter error callbacks only close the progress dialog; only the
            // internet error also shows a message.
            if (dialog != null && dialog.isShowing()) {dialog.dismiss();}
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorSymDetail() {
        try {
            if (dialog != null && dialog.isShowing()) {dialog.dismiss();}
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorSymDetail() {
        try {
            if (dialog != null && dialog.isShowing()) {dialog.dismiss();}
            new StatUI(getActivity()).createOneBtnDialog(true,"No Data found..!",false).show();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
}
