/*
 * Shows an order-entry screen for one symbol: a header with name, exchange, contract label, last
 * traded price and change, over a single "ORDER" tab that holds an order-entry fragment. The
 * symbol either arrives ready-made as the serialized "object" extra, so init runs at once, or is
 * looked up from exchange and segment plus a security id or ISIN. In the lookup case a
 * GetScripDetail or FetchScripCode task posts the request, picks a symbol from the reply and runs
 * initParams then init, or closes the screen if none is found. init starts PullLargeP polling, and
 * each update reaches successPullLarge, which refreshes the header and reposts the data on the
 * default EventBus. onDestroy stops the polling timers.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.SIP.FragSipOrderEntry;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.PullLargeP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Implements PullLargeI to receive price updates from PullLargeP, and OnClickListener for the
 * submit button.
 */
public class PlaceOrder extends AppCompatActivity implements PullLargeP.PullLargeI, View.OnClickListener {
    @BindView(R.id.tabsO)
    TabLayout tabsR;

    @BindView(R.id.viewPagerO)
    ViewPager viewPagerR;

    @BindView(R.id.imgPO)
    ImageView imgPO;

    @BindView(R.id.tvSyMNameO)
    TextView tvSyMNameO;

    @BindView(R.id.tvExchO)
    TextView tvExchO;

    @BindView(R.id.tvFutO)
    TextView tvFutO;

    @BindView(R.id.btnPreviewPO)
    TextView btnSubmit;

    @BindView(R.id.tvLtpO)
    TextView tvLtpO;

    @BindView(R.id.tvChngO)
    TextView tvChngO;

    @BindView(R.id.tvChangePerO)
    TextView tvChangePerO;

    @BindView(R.id.imgSwitchP)
    ImageSwitcher imgSwitchP;

    /**
     * The symbol shown in the header and handed to the fragment. It stays null until the intent or
     * a fetch task supplies it, and init and initParams both dereference it.
     */
    private GetSetSymbol object;
    Unbinder unbinder;
    private PullLargeP pullLargeP;
    /**
     * Keeps "BUY" on the direct path unless a buySell extra is given. On the lookup path it is
     * replaced by the intent's buySell value, which may be absent.
     */
    private String buySell = "BUY";
    private boolean isSIP = false;

    /**
     * Assigned only in initParams, which only the two fetch tasks call; the path that receives the
     * object directly does not run it.
     */
    private DecimalFormat df, tick_df;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // layout uses it.
        setTheme(StatMethod.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders);

        // Fills the @BindView fields through PlaceOrder_ViewBinding, so it must come after
        // setContentView.
        ButterKnife.bind(this);

        if (getIntent().hasExtra("object")) {
            object = (GetSetSymbol) getIntent().getSerializableExtra("object");
            if (getIntent().hasExtra("buySell")) {
                buySell = getIntent().getStringExtra("buySell");
            }
            // Main's gotoPlaceOrder sets it for a buy from the drawer's SIP symbol search.
            isSIP = getIntent().getBooleanExtra("isSIP", false);
            init();

        }
        else {

            Intent intent = getIntent();

            // A launch from a "researchnoti" action carries the notification id in noti_id, and
            // that notification is dismissed here; -1 means no id was given.
            if ("researchnoti".equalsIgnoreCase(intent.getAction())) {
                int id = intent.getIntExtra("noti_id",-1);
                if (id != -1) {
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(id);
                }
            }


            String exchange = intent.getStringExtra("exch");
            String segment = intent.getStringExtra("seg");
            String action = intent.getStringExtra("buySell");
            // The action is also passed to the fetch task, which upper-cases its first letter as
            // the symbol type; for example, "buy" becomes "B".
            buySell = action;

            // With no segment extra nothing is fetched, so the header and tabs stay unset.
            if (segment!=null && !(segment.equals(""))){
                if (intent.hasExtra("secid")) {

                    String secID = intent.getStringExtra("secid");

                    ESI_Master master = new ESI_Master();
                    int exch_id =  master.getExchID(exchange);
                    int seg_id = 0;
                    // Segment codes longer than one character are looked up with getSegIDByInst, single
                    // letters with getSegID. Both receive the upper-cased code.
                    if (segment.length() > 1) {
                        seg_id = master.getSegIDByInst(exchange, segment.toUpperCase());
                    }
                    else
                        seg_id = master.getSegID(exchange, segment.toUpperCase());

                    RequestHeader header = new RequestHeader();
                    // createRequestHeader returns a request array whose first two elements the
                    // task passes to HttpFetch.postJsonUrl.
                    String[] req = header.createRequestHeader(StatVar.tokenReqCode, createScriptObject(exch_id, seg_id, secID), Service.getScripData());
                    new GetScripDetail(action).execute(req);

                }
                else {

                    // ISIN path: the single ISIN is wrapped in a one-element JSON array under
                    // "ScripIdISIN".
                    String isin = intent.getStringExtra("isin");

                    JSONArray isins_arr = new JSONArray();
                    isins_arr.put(isin);

                    ESI_Master master = new ESI_Master();
                    int exch_id =  master.getExchID(exchange);
                    // Unlike the secid branch, the segment is passed as given, without
                    // upper-casing, and always goes through getSegID.
                    int seg_id =  master.getSegID(exchange, segment);

                    JSONObject object = new JSONObject();

                    try {
                        object.put("Exch", exch_id);
                        object.put("Seg", seg_id);
                        object.put("ScripIdISIN", isins_arr);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    RequestHeader header = new RequestHeader();
                    String[] req = header.createRequestHeader(215, object.toString(), Service.getScripData());
                    // The exchange is passed so that FetchScripCode can keep only the reply entry
                    // on that exchange.
                    new FetchScripCode(exchange, action).execute(req[0], req[1]);
                }
            }
        }
    }

    /**
     * Picks the price formats. Segment "C" (any case) gets four decimals, so 1.5 becomes "1.5000";
     * any other segment gets two, giving "1.50". tick_df formats with no decimals.
     */
    private void initParams() {

        tick_df = new DecimalFormat("#");

        // Fails if object is null. FetchScripCode closes the screen instead of calling this when
        // no returned scrip matches the exchange.
        if (object.getSeg().equalsIgnoreCase("C")) {
            df = new DecimalFormat("#0.0000");
        } else {
            df = new DecimalFormat("#0.00");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = getIntent();
        if (intent != null) {
            // Opened from a notification: go back to the main screen if it is on top of the task
            if (intent.getAction() != null && intent.getAction().toLowerCase().equals("researchnoti")) {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Asks for at most one task, so index 0 is the top task.
                List<ActivityManager.RunningTaskInfo> activitys = am.getRunningTasks(1);
                int tracker = StatMethod.getIntPref(PlaceOrder.this, StatVar.screenTracker, StatVar.screenTracker);
                if (activitys.get(0).topActivity.getClassName().endsWith("Main")) {
                    if (tracker == 5) {
                        StatMethod.saveIntPrefs(PlaceOrder.this, StatVar.screenTracker, StatVar.screenTracker, -1);
                    }
                    Intent mainIntent = new Intent(this, Main.class);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        }
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Builds the by-id request body with keys "Exch", "ScripId" and "Segment". A failing put is
     * ignored, so that key is missing from the result.
     */
    private String createScriptObject(int exch, int seg, String secId) {
        JSONObject scripArr = new JSONObject();
        try {
            scripArr.put("Exch", exch);
            scripArr.put("ScripId", secId);
            scripArr.put("Segment", seg);
        } catch (Exception e) {
        }

        return scripArr.toString();
    }

    /**
     * Needs a non-null object and bound views. It wires the listeners, starts price polling,
     * builds the tab, then fills the header from the symbol.
     */
    private void init() {

        btnSubmit.setOnClickListener(this);
        imgPO.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }
        );

        // The activity is both the context and the callback, so polled data comes back through
        // successPullLarge.
        pullLargeP = new PullLargeP(this, this);
        pullLargeP.getPullLarge(object);


        // The TabLayout follows the pager, so the tab appears once addTabs sets the adapter.
        tabsR.setupWithViewPager(viewPagerR);
        addTabs(viewPagerR);


        String exchLabel = "";
        tvSyMNameO.setText(object.getTradeSym());
        tvExchO.setText(object.getExch());


        // Segment "E" shows the long symbol name. Other segments are labelled as derivatives: an
        // instrument starting with "FUT" gives "<expiry> FUT", and anything else gives "<expiry>
        // OPT <option type>", such as "28MAR OPT CE".
        if (object.getSeg().equals("E")) {
            exchLabel = object.getSymLong();
        } else {

            if (object.getInst().startsWith("FUT")) {
                exchLabel = object.getExpDate() + " FUT";
            } else {
                exchLabel = object.getExpDate() + " OPT " + object.getOptnType();
            }
        }

        tvFutO.setText(exchLabel);

        // These are starting values only; fillTLData overwrites them on each update.
        tvLtpO.setText(object.getLtp() + "");
        tvChngO.setText(object.getChange() + "");
        tvChangePerO.setText(" (" +StatVar.EQUITY_FORMATTER.format(object.getPercChng()) + "%)");

    }


    /**
     * Builds one page, the SIP fragment when isSIP is set and otherwise FragOrderEntry, with the
     * symbol, the side and any basket. When the intent has an "action" extra, the existing order
     * fields are copied too, so the fragment can start prefilled.
     */
    private void addTabs(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        Fragment frgO = isSIP ? new FragSipOrderEntry() : new FragOrderEntry();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", object);
        bundle.putString("buySell", buySell);
        // Main's gotoPlaceOrder sets it for a buy or sell from the baskets' symbol search.
        bundle.putSerializable("basket", getIntent().getSerializableExtra("basket"));


        if (this.getIntent().hasExtra("action")) {
            bundle.putString("action", this.getIntent().getStringExtra("action"));
            bundle.putString("qty", this.getIntent().getStringExtra("qty"));
            bundle.putString("ordType", this.getIntent().getStringExtra("ordType"));
            bundle.putString("price", this.getIntent().getStringExtra("price"));
            bundle.putString("dqty", this.getIntent().getStringExtra("dqty"));
            bundle.putString("trigPrc", this.getIntent().getStringExtra("trigPrc"));
            bundle.putString("product", this.getIntent().getStringExtra("product"));
            bundle.putString("validity", this.getIntent().getStringExtra("validity"));

            // This replaces the buySell value put above with the raw intent extra.
            bundle.putString("buySell", this.getIntent().getStringExtra("buySell"));
            bundle.putString("tradeSym", this.getIntent().getStringExtra("tradeSym"));
            bundle.putString("orderNum", this.getIntent().getStringExtra("orderNum"));
            bundle.putString("gateWayOrderNo", this.getIntent().getStringExtra("gateWayOrderNo"));
            bundle.putString("serialNum", this.getIntent().getStringExtra("serialNum"));
            bundle.putString("fillQty", this.getIntent().getStringExtra("fillQty"));
            bundle.putString("status", this.getIntent().getStringExtra("status"));
            bundle.putString("gtdDate", this.getIntent().getStringExtra("gtdDate"));

            // Defaults to false when the caller did not set isModify.
            bundle.putBoolean("isModify", this.getIntent().getBooleanExtra("isModify", false));

            if (this.getIntent().hasExtra("edit")) {
                bundle.putSerializable("edit", this.getIntent().getSerializableExtra("edit"));
            }
        }

        frgO.setArguments(bundle);

        adapter.addFrag(frgO, "ORDER");

        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one in memory.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * The PullLargeP timers are stopped so that no updates arrive after the activity is gone.
     * unbinder is cleared only when it was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder!=null) {
            unbinder.unbind();
        }
        if (pullLargeP != null)
            pullLargeP.killAllDataTimer();
    }

    /**
     * Describes the symbol as JSON, with exchange and segment ids from ESI_Master, source "A" and
     * the stored login ID. If any step throws, the keys added so far are still returned.
     */
    private String sendData(GetSetSymbol dataObj) {
        JSONObject dataObject = new JSONObject();

        try {
            ESI_Master master = new ESI_Master();

            int exch_id = master
                    .getExchID(dataObj.getExch());
            int seg_id = master.getSegID(dataObj.getExch(), dataObj.getSeg());

            dataObject.put("eid", exch_id);
            dataObject.put("sid", seg_id);
            dataObject.put("exch", dataObj.getExch());
            dataObject.put("seg", dataObj.getSeg());
            dataObject.put("inst", dataObj.getInst());
            dataObject.put("expCode", dataObj.getExpCode());
            dataObject.put("optnType", dataObj.getOptnType());
            dataObject.put("strkPrc", dataObj.getStrkPrc());
            dataObject.put("src", "A");
            dataObject.put("userID", StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref));
            dataObject.put("Series", dataObj.getSeries());
            dataObject.put("symbol", dataObj.getUnderlying());
            dataObject.put("secID", dataObj.getSecID());

        } catch (Exception e) {
            e.printStackTrace();
        }


        return dataObject.toString();
    }


    @Override
    public void successPullLarge(GetSetValues datagot) {

        fillTLData(datagot);
        EventBus.getDefault().post(datagot);
    }

    /**
     * Compares the new LTP with the one on screen. Higher turns the price green and shows switcher
     * child 0; equal or lower turns it red with child 1. For example, shown 100.5 and new 101
     * gives green, and new 100.5 gives red. If a parse throws, the values not yet parsed stay 0.0,
     * so unparsable on-screen text leaves both at 0 and gives red.
     */
    private void fillTLData(GetSetValues scripdataObj) {

        if (scripdataObj == null)
            return;

        double ltpp = 0.0;
        double ltpl = 0.0;
        String lasttrdP = tvLtpO.getText().toString().trim();
        String lasttrdL = scripdataObj.getLtp();

        try {
            ltpp = Double.parseDouble(lasttrdP);
            ltpl = Double.parseDouble(lasttrdL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ltpl > ltpp) {
            tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            imgSwitchP.setDisplayedChild(0);
        } else {
            tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            imgSwitchP.setDisplayedChild(1);
        }
        tvLtpO.setText(scripdataObj.getLtp());


        tvChngO.setText(scripdataObj.getChange());
        // The percent change string is parsed as a double and formatted with EQUITY_FORMATTER
        // inside parentheses.
        tvChangePerO.setText(" (" + StatVar.EQUITY_FORMATTER.format(Double.parseDouble(scripdataObj.getPercChng())) + "%)");

        // The sign comes only from a leading "-" in the change string, so "0.00" is shown green.
        if (scripdataObj.getChange().startsWith("-")) {
            tvChngO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            tvChangePerO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        } else {

            tvChngO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            tvChangePerO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
        }

    }



    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnPreviewPO:
                intent = new Intent("orderValidate");
                sendBroadcast(intent);
                break;
        }
    }


    /**
     * Fetches scrip details by security id and uses the first returned symbol. A null or empty
     * response closes the loading dialog and the screen.
     */
    private class GetScripDetail extends AsyncTask<String, Void, String> {

        /**
         * A loading dialog, shown in onPreExecute and dismissed on every outcome of onPostExecute.
         */
        private Dialog dialog;
        private String action = "";

        private GetScripDetail(String action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StatUI statUI = new StatUI(PlaceOrder.this);
            dialog = statUI.createLoadingDialog(PlaceOrder.this.getString(R.string.stdLoad), "");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            HttpFetch httpFetch = new HttpFetch();
            // Runs off the UI thread. Its result, possibly null or empty, goes to onPostExecute.
            return httpFetch.postJsonUrl(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null && !(s.equals(""))) {
                JsonReader jsonReader = new JsonReader();
                ArrayList<GetSetSymbol> arrayList = jsonReader.srchSymbol(s);
                if (arrayList.isEmpty()) {
                    dialog.dismiss();
                    finish();
                    return;
                }
                // The result list is not empty here.
                object = arrayList.get(0);
                // The first letter of the action, upper-cased, becomes the symbol type; for
                // example, "sell" becomes "S".
                object.setType(action.substring(0, 1).toUpperCase());
                dialog.dismiss();
                // initParams runs before init, and both need object to be set.
                initParams();
                init();
            } else {
                dialog.dismiss();
                finish();
            }
        }
    }

    /**
     * Fetches symbols by ISIN and keeps the one whose exchange matches, ignoring case. When no
     * entry matches, or the reply is null or empty, the dialog and the screen are closed.
     */
    private class FetchScripCode extends AsyncTask<String, Void, String> {

        private Dialog dialog;
        private String exch = "", action = "";

        private FetchScripCode(String exch, String action) {
            this.exch = exch;
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StatUI statUI = new StatUI(PlaceOrder.this);
            dialog = statUI.createLoadingDialog(PlaceOrder.this.getString(R.string.stdLoad), "");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            HttpFetch httpFetch = new HttpFetch();
            return httpFetch.postJsonUrl(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null && !(s.equals(""))) {
                JsonReader jsonReader = new JsonReader();
                ArrayList<GetSetSymbol> arrayList = jsonReader.srchSymbol(s);
                // The loop does not stop at the first match, so if several entries share the
                // exchange, the last one is kept.
                for (GetSetSymbol dObject : arrayList) {
                    if (dObject.getExch().equalsIgnoreCase(exch)) {
                        object = dObject;
                        object.setType(action.substring(0, 1).toUpperCase());
                    }
                }
                dialog.dismiss();
                // On this path object started null, so it is still null only when nothing matched.
                if (object == null) {
                    finish();
                    return;
                }
                initParams();
                init();
            } else {
                dialog.dismiss();
                finish();
            }
        }
    }
}
