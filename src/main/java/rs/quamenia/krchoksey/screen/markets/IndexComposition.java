/*
 * Shows one market index: a header with its latest value, change, open, close, high and low, and a
 * sortable list of the scrips that make it up, kept current by polling. When the launch intent
 * carries a secId or symname extra, init lazily creates a single IndexCompositionP, asks it for
 * the index details and the scrip list, and it calls back successIndexScrip or one of the error
 * methods. The header is filled from GetSetIndices events received on the main thread while the
 * activity is registered, between onResume and onPause. For the list, ThreadScroll records the
 * visible row window in startCount/endCount, FetchLtp requests prices only for those rows on a
 * background executor, and displayList merges each response into the adapter rows on the UI
 * thread.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

public class IndexComposition extends Activity implements View.OnClickListener,IndexCompositionP.IndexCompositionI,
        OnClickInterface,GetPosI{
    /**
     * Stays -1 when the intent has only the symname extra, and that -1 is then what the presenter
     * receives.
     */
    private int secId = -1;
    private String symName,exch;
    private IndexCompositionP indexCompositionP;
    private ILBA_IndexComp listAdapter;
    private List<GetSetSymbol> listIndicesScrip;
    @BindView(R.id.viewSwitchIC)
    ViewSwitcher viewSwitchIC;
    @BindView(R.id.listIC)
    ListView listIC;
    @BindView(R.id.symShortIC)
    TextView symShortIC;
    @BindView(R.id.tvLoadIC)
    TextView tvLoadIC;
    /**
     * Static, so shared by every instance of this activity: the first visible row and one past the
     * last visible row. ThreadScroll writes them on the UI thread; createESMap reads and clamps
     * them on the polling thread.
     */
    private static int startCount;
    private static int endCount;
    @BindView(R.id.tvExchIC)
    TextView tvExchIC;
    @BindView(R.id.tvLTPIC)
    TextView tvLTPIC;
    @BindView(R.id.tvChangeIC)
    TextView tvChangeIC;
    @BindView(R.id.tvPercChngIC)
    TextView tvPercChngIC;
    @BindView(R.id.tvOpenIC)
    TextView tvOpenIC;
    @BindView(R.id.tvCloseIC)
    TextView tvCloseIC;
    @BindView(R.id.tvHighIC)
    TextView tvHighIC;
    @BindView(R.id.tvLowIC)
    TextView tvLowIC;
    @BindView(R.id.imgExpandIC)
    ImageView imgExpandIC;
    @BindView(R.id.llDetailIc)
    LinearLayout llDetailIc;
    @BindView(R.id.imgBackIC)
    ImageView imgBackIC;
    /**
     * Latest GetSetIndices event; populateDetails reads it, so it is set first.
     */
    private GetSetIndices indices;
    /**
     * tlThreadL is the single-thread executor that runs FetchLtp; startThreadList and
     * stopThreadList replace and clear it.
     */
    private ScheduledExecutorService tlThreadL,tlThreadSvc;
    private String TAG =  "screen.IndexComposition";

    //***************************** view HEADER *******************************
    @BindView(R.id.rlColSym_CH)
    LinearLayout rlColSymCH;

    @BindView(R.id.tvColSym_CH)
    TextView tvColSymCH;

    @BindView(R.id.imgFlipSym_CH)
    ViewFlipper imgFlipSymCH;

    @BindView(R.id.rlCol1_CH)
    LinearLayout rlCol1CH;

    @BindView(R.id.tvColumn1_CH)
    TextView tvColumn1CH;

    @BindView(R.id.tvColumn_sub_CH)
    TextView tvColumnSubCH;

    @BindView(R.id.imgFlipCol1_CH)
    ViewFlipper imgFlipCol1CH;

    @BindView(R.id.rlCol2_CH)
    LinearLayout rlCol2CH;

    @BindView(R.id.tvColumn2_CH)
    TextView tvColumn2CH;

    @BindView(R.id.tvColumn2_sub_CH)
    TextView tvColumn2SubCH;

    @BindView(R.id.imgFlipCol2_CH)
    ViewFlipper imgFlipCol2CH;
    @BindView(R.id.tvColumn1_sub_CH)
    TextView tvColumn1SubCH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before setContentView so the inflated layout uses it, and ButterKnife
        // binds only after the layout exists.
        setTheme(StatMethod.getTheme(this));
        setContentView(R.layout.index_comp);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without either extra init never runs and indexCompositionP stays null, so the lifecycle
        // methods below skip the presenter and the screen shows no data.
        if (intent.hasExtra("secId") ||intent.hasExtra("symname")) {
            secId = intent.getIntExtra("secId", -1);
            symName=intent.getStringExtra("symname");
            exch=intent.getStringExtra("exch");
            init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling; if the adapter does not exist yet, FetchLtp returns at once and
        // polling really begins in successIndexScrip.
        startThreadList();
        if (indexCompositionP!=null) {
            // Stopping before starting keeps a single presenter thread; on the first resume this
            // replaces the thread requestIndex already started.
            indexCompositionP.stopThread();
            indexCompositionP.startThread(secId);
        }


        // Paired with the unregister in onPause, so getIndices only receives events while the
        // screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling again in case the activity is destroyed without the usual pause.
        stopThreadList();
        if (indexCompositionP!=null)
            indexCompositionP.stopThread();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        stopThreadList();
        if (indexCompositionP!=null)
            indexCompositionP.stopThread();
    }

    private void init(){
        // Column header labels are set for slots 2, 4 and 5, and setRatio receives three width
        // weights.
        ColHeads colHeads=new ColHeads(findViewById(R.id.colHeadIC),-1,this);
        colHeads.setHeaderText(2,getString(R.string.chngP));
        colHeads.setHeaderText(4,getString(R.string.vol));
        colHeads.setHeaderText(5,getString(R.string.per_change));
        colHeads.setRatio(4.5f,3.5f,3.5f);

        // requestIndex runs first and creates the shared presenter that callIndexList then reuses.
        requestIndex();// IT Will Fetch  INDEX details (LTP)................
        callIndexList();// IT Will Fetch  INDEX stocks list ............
        imgBackIC.setOnClickListener(this);
        tvExchIC.setText(exch);
        symShortIC.setText(symName);

    }

    private void callIndexList(){
        // Lazy creation: whichever of these two methods runs first creates the presenter, and both
        // then use the same instance.
        if (indexCompositionP == null)
            indexCompositionP = new IndexCompositionP(this,this);
        indexCompositionP.getIndexScrip(secId,exch);
    }

    private void requestIndex(){
        if (indexCompositionP==null)
            indexCompositionP = new IndexCompositionP(this,this);
        indexCompositionP.requestIndex(secId);
        indexCompositionP.startThread(secId);

    }

    /**
     * Delivered on the main thread, so populateDetails can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIndices(GetSetIndices indices){
        this.indices=indices;
        populateDetails();
    }

    private void populateDetails(){
        // The exchange from the event replaces the one from the intent.
        exch = indices.getBHeader().getEi();
        // The name is rewritten only when it differs, ignoring case and surrounding spaces.
        if (!symShortIC.getText().toString().trim().equalsIgnoreCase(indices.getsIndexName()))
            symShortIC.setText(indices.getsIndexName());
        tvLTPIC.setText(getString(R.string.rupee)+" "+ StatVar.EQUITY_FORMATTER.format(indices.getfIndexValue()));
        tvChangeIC.setText( StatVar.EQUITY_FORMATTER.format(indices.getfChange()));
        tvPercChngIC.setText("("+ StatVar.EQUITY_FORMATTER.format(indices.getfPercentChange())+"%)");
        tvOpenIC.setText(StatVar.EQUITY_FORMATTER.format(indices.getfOpeningIndex()));
        tvCloseIC.setText(StatVar.EQUITY_FORMATTER.format(indices.getfClosingIndex()));
        tvHighIC.setText(StatVar.EQUITY_FORMATTER.format(indices.getfHighIndexValue()));
        tvLowIC.setText(StatVar.EQUITY_FORMATTER.format(indices.getfLowIndexValue()));
        tvExchIC.setText(indices.getBHeader().getEi());

        // Only a negative change is red; zero or positive is green, e.g. -1.25 shows red and 0
        // shows green.
        if (indices.getfChange()<0){
            tvChangeIC.setTextColor(ContextCompat.getColor(this,R.color.red));
            tvPercChngIC.setTextColor(ContextCompat.getColor(this,R.color.red));
        }
        else {
            tvChangeIC.setTextColor(ContextCompat.getColor(this,R.color.green));
            tvPercChngIC.setTextColor(ContextCompat.getColor(this,R.color.green));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.imgBackIC){
            onBackPressed();
        }
    }

    /**
     * Column 0 sorts by symbol, 1 by last price, 2 by change; isDesc true becomes argument 0,
     * which passes true to SortArrayList.sort. Any other column is ignored.
     */
    @Override
    public void onColClick(int pos, boolean isDesc) {
        switch (pos){
            case 0:
                if (isDesc)
                    sortSymI(0);
                else
                    sortSymI(1);
                break;
            case 1:
                if (isDesc)
                    sortLastI(0);
                else
                    sortLastI(1);
                break;
            case 2:
                if (isDesc)
                    sortChangeI(0);
                else
                    sortChangeI(1);
                break;
        }
    }
    /**
     * Sorts proxies of (name, original index) and rebuilds the list from those indexes, e.g. rows
     * [B, A, C] give proxies (B,0),(A,1),(C,2); if the sort orders them A, B, C, the indexes 1, 0,
     * 2 rebuild the rows in that order. Key 0 sorts by name.
     */
    private void sortSymI(int pos) {
        if(listIC == null)
            return;
        if (listIndicesScrip!=null) {
            SortArrayList aList = new SortArrayList();
            for (int i = 0; i < listIndicesScrip.size(); i++) {
                GetSetSymbol row = listIndicesScrip.get(i);
                GetSetSort gForSort = new GetSetSort();
                gForSort.setName(row.getSymShort());
                gForSort.setIndex(i);
                aList.add(gForSort);
            }

            if (pos == 0) {
                aList = aList.sort(0, true);
            } else if (pos == 1) {
                aList = aList.sort(0, false);
            }

            ArrayList<GetSetSymbol> resultList = new ArrayList<>();
            int resLen = aList.size();
            for (int i = 0; i < resLen; i++)
                resultList.add(listIndicesScrip.get(aList.get(i).getIndex()));

            // A new list replaces the old one, so the adapter receives a fresh reference through
            // notifyAdapterList.
            listIndicesScrip = new ArrayList<GetSetSymbol>();
            listIndicesScrip.addAll(resultList);
            notifyAdapterList();
        }
    }
    private void sortLastI(int pos) {
        if (listIndicesScrip!=null && listAdapter!=null) {
            SortArrayList aList = new SortArrayList();
            // Reloads from the adapter so the sort uses the prices displayList has just written
            // into the rows; key 1 sorts by the double value.
            listIndicesScrip = listAdapter.getList();
            for (int i = 0; i < listIndicesScrip.size(); i++) {
                GetSetSymbol row = listIndicesScrip.get(i);
                GetSetSort gForSort = new GetSetSort();
                gForSort.setdValue(row.getLtp());
                gForSort.setIndex(i);
                aList.add(gForSort);
            }

            if (pos == 0) {
                aList = aList.sort(1, true);
            } else if (pos == 1) {
                aList = aList.sort(1, false);
            }

            ArrayList<GetSetSymbol> resultList = new ArrayList<>();
            int resLen = aList.size();
            for (int i = 0; i < resLen; i++)
                resultList.add(listIndicesScrip.get(aList.get(i).getIndex()));

            listIndicesScrip = new ArrayList<GetSetSymbol>();
            listIndicesScrip.addAll(resultList);
            notifyAdapterList();
        }
    }
    private void sortChangeI(int pos) {
        if (listIndicesScrip!=null && listAdapter!=null) {
            SortArrayList aList = new SortArrayList();

            // Same reload as in sortLastI, so the latest change values are sorted.
            listIndicesScrip = listAdapter.getList();

            for (int i = 0; i < listIndicesScrip.size(); i++) {
                GetSetSymbol row = listIndicesScrip.get(i);
                GetSetSort gForSort = new GetSetSort();
                gForSort.setdValue(row.getChange());
                gForSort.setIndex(i);

                aList.add(gForSort);
            }

            if (pos == 0) {
                aList = aList.sort(1, true);
            } else if (pos == 1) {
                aList = aList.sort(1, false);
            }

            ArrayList<GetSetSymbol> resultList = new ArrayList<>();
            int resLen = aList.size();
            for (int i = 0; i < resLen; i++)
                resultList.add(listIndicesScrip.get(aList.get(i).getIndex()));

            listIndicesScrip = new ArrayList<GetSetSymbol>();
            listIndicesScrip.addAll(resultList);
            notifyAdapterList();
        }
    }
    @Override
    public void successIndexScrip(List<GetSetSymbol> listIndexScrip) {
        // notifyAdapterList must run before startThreadList, because FetchLtp exits at once while
        // listAdapter is null.
        this.listIndicesScrip=listIndexScrip;
        notifyAdapterList();
        // The scroll listener starts keeping the visible window that createESMap uses to choose
        // which rows to poll.
        listIC.setOnScrollListener(new ThreadScroll());
        startThreadList();
    }

    @Override
    public void errorIndexScrip() {
        // Child 0 of the switcher is the message view and child 1 is the list; each error callback
        // shows its own message on child 0.
        if (tvLoadIC!=null)
            tvLoadIC.setText(getString(R.string.stdErrMsg));
        if (viewSwitchIC!=null)
            viewSwitchIC.setDisplayedChild(0);
    }

    @Override
    public void paramError() {
        if (tvLoadIC!=null)
            tvLoadIC.setText(getString(R.string.paramError));
        if (viewSwitchIC!=null)
            viewSwitchIC.setDisplayedChild(0);
    }

    @Override
    public void internetError() {
        if (tvLoadIC!=null)
            tvLoadIC.setText(getString(R.string.internet_Error));
        if (viewSwitchIC!=null)
            viewSwitchIC.setDisplayedChild(0);
    }

    @Override
    public void successIndexComposition(List<GetSetSymbol> listIndexComposition) {

    }

    @Override
    public void errorIndexComposition() {
    }

    /**
     * A null or empty list changes nothing, so the switcher keeps showing child 0 and no adapter
     * is created. The first non-empty list creates the adapter and later lists go through
     * datasetChange.
     */
    private void notifyAdapterList(){
        if(this.listIndicesScrip != null && this.listIndicesScrip.size() != 0) {
            if (listAdapter==null){
                listAdapter=new ILBA_IndexComp(this,listIndicesScrip,this);
                listIC.setAdapter(listAdapter);
                viewSwitchIC.setDisplayedChild(1);
            }
            else {
                listAdapter.datasetChange(listIndicesScrip);
                viewSwitchIC.setDisplayedChild(1);
            }
        }
    }

    /**
     * Tracks the visible window, e.g. firstVisibleItem 5 with 8 visible rows gives startCount 5
     * and endCount 13; the fields are written only when that window changes.
     */
    private class ThreadScroll implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem!=startCount || startCount+visibleItemCount!=endCount){
                startCount=firstVisibleItem;
                endCount=startCount+visibleItemCount;
            }
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    }

    private void startThreadList() {
        // Stopping first keeps only one poller running.
        stopThreadList();
        tlThreadL = Executors.newSingleThreadScheduledExecutor();
        // FetchLtp is a Thread, but here it is only submitted as a Runnable, so its run method
        // executes on the executor's own thread.
        tlThreadL.submit(new FetchLtp());
    }

    private void stopThreadList() {
        if (tlThreadL != null) {
            // shutdownNow interrupts FetchLtp, whose InterruptedException handling then ends its
            // loop.
            tlThreadL.shutdownNow();
            tlThreadL = null;
        }
    }

    @Override
    public void getPosI(int pos, String button) {
        // A position of -1 is ignored; any other position indexes the adapter's list, which
        // follows the current sort order.
        if(pos != -1)
        {
            GetSetSymbol stockSymbol = listAdapter.getList().get(pos);
            String exch = stockSymbol.getExch();
            ESI_Master eSeg = new ESI_Master();
            // The segment ID is looked up with segment "E", and the numeric secID is passed as a
            // string.
            StatMethod.action(eSeg.getExchID(exch), eSeg.getSegID(exch, "E"), stockSymbol.getSecID() + "", button, IndexComposition.this,"Indexcomposition");
        }
    }

    /**
     * Groups the secIDs of the visible rows by an "exchange-segment" key, e.g. visible rows
     * (X,E,11), (X,E,22), (Y,E,33) give {"X-E":[11,22], "Y-E":[33]}. Rows with an empty exchange
     * or segment are skipped, and a null or empty list returns an empty map.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> requestData = new HashMap<String, ArrayList<String>>();
        if(listIndicesScrip == null || listIndicesScrip.size() == 0)
            return requestData;
        // Clamps the shared window after the list shrinks, e.g. endCount 13 with 10 rows becomes
        // 10.
        if (endCount > listIndicesScrip.size())
            endCount = listIndicesScrip.size();
        for (int i = startCount; i < endCount; i++) {
            GetSetSymbol dataModel = listIndicesScrip.get(i);
            if (dataModel.getExch().equals("") || dataModel.getSeg().equals(""))
                continue;
            String esKey = dataModel.getExch() + "-" + dataModel.getSeg();
            if (requestData.containsKey(esKey)) {
                requestData.get(esKey).add(dataModel.getSecID());
            } else {
                ArrayList<String> list = new ArrayList<String>();
                list.add(dataModel.getSecID());
                requestData.put(esKey, list);
            }
        }
        return requestData;
    }

    /**
     * Each adapter row is matched against every parsed entry by comparing secIds as strings; a
     * matching row receives its new price, percent change, volume and change.
     */
    private void displayList(String response) {
        JsonReader obj = new JsonReader();
        ArrayList<GetSetValues> stockMatch = obj.readLTP(response);
        List<GetSetSymbol> rows = listAdapter.getList();
        for (int i = 0; i < rows.size(); i++) {
            GetSetSymbol dataModel = rows.get(i);
            for (GetSetValues stockMatchItem : stockMatch) {
                if (String.valueOf(stockMatchItem.getSecId()).equals(dataModel.getSecID())) {
                    double oldltp = dataModel.getLtp();
                    double newltp = Double.parseDouble(stockMatchItem.getLtp());
                    double ltpPercChange = Double.parseDouble(stockMatchItem.getPercChng());
                    // Volume is trimmed, parsed as a double and rounded, e.g. "1234.6" becomes
                    // 1235.
                    long tradeVol = Math.round(Double.parseDouble(stockMatchItem.getVolume().trim()));
                    double ltpChange = Double.parseDouble(stockMatchItem.getChange());
                    dataModel.setLtp(newltp);
                    dataModel.setPercChng(ltpPercChange);
                    dataModel.setVolume(tradeVol);
                    dataModel.setChange(ltpChange);

                    // The colour stored on the row comes from compareData, e.g. old 100 and new
                    // 102.5 give StatVar.GREEN.
                    int ltpBgColor = compareData(oldltp, newltp);
                    if (oldltp == newltp)
                        dataModel.setLtpBgColor(0);
                    else if (oldltp < newltp)
                        dataModel.setLtpBgColor(R.color.green);
                    else
                        dataModel.setLtpBgColor(R.color.red);

                    dataModel.setLtpBgColor(ltpBgColor);
                    // Writes back at the same index, which requires listIndicesScrip and the
                    // adapter's list to hold the rows in the same order.
                    listIndicesScrip.set(i, dataModel);
                    listAdapter.updateRow(i, dataModel);
                }
            }
        }
    }

    /**
     * Polls while the thread is not interrupted: each round sends one request per exchange-segment
     * group of visible rows, then waits before the next round.
     */
    private class FetchLtp extends Thread {
        String response;

        public void run() {
            // With no target Runnable, Thread.run does nothing here.
            super.run();
            if(listAdapter == null)
                return;
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        // The map is rebuilt each round, so scrolling changes which rows the next
                        // round requests.
                        final HashMap<String, ArrayList<String>> requestData = createESMap();
                        ESI_Master eSeg = new ESI_Master();
                        Set<String> esSet = requestData.keySet();
                        ArrayList<String> esKeys = new ArrayList<String>();
                        esKeys.addAll(esSet);
                        for (String tempE : esKeys) {
                            // Waits 200 ms before each group's request, so three groups add 600 ms
                            // to a round.
                            Thread.sleep(200);
                            // The key comes from createESMap, so element 0 is the exchange and
                            // element 1 is the segment.
                            String nvString[] = tempE.split("-");
                            String exchange = nvString[0];
                            String segment = nvString[1];
                            int exchID = eSeg.getExchID(exchange);
                            int segID = eSeg.getSegID(exchange, segment);
                            JSONArray scripArray = new JSONArray();
                            ArrayList<String> list = requestData.get(tempE);
                            for (String scrip : list)
                                scripArray.put(scrip);
                            String[] params = StatMethod.fetchTlMbpParams(exchID, segID, scripArray);
                            HttpFetch httpFetch = new HttpFetch();
                            response = httpFetch.postJsonUrl(params[0], params[1]);
                            // an empty response ends the polling thread
                            if(response == null || response.equals(""))
                                return;
                            // Views may only be touched on the UI thread, so the response is
                            // handed to displayList there.
                            IndexComposition.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    displayList(response);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        // Rethrown so the outer catch ends the loop; any other failure is printed
                        // and the next round still runs.
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sleeps in 500 ms steps until the counter reaches StatVar.sleeper + 1000,
                    // e.g. sleeper 2000 gives six sleeps, about 3 s; an interrupt during any step
                    // ends the thread.
                    for (int i = 0; i < StatVar.sleeper + 1000; i = i + 500)
                        Thread.sleep(500);
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "interrupted");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns StatVar.RED when the value fell, StatVar.GREEN when it rose and StatVar.WHITE when
     * it is unchanged.
     */
    private int compareData(double oldval, double currentval) {
        if (oldval > currentval)
            return StatVar.RED;
        else if (oldval < currentval)
            return StatVar.GREEN;
        else
            return StatVar.WHITE;
    }
}
