/*
 * Hosts the app's main screen as one activity whose centre, the flFrameMain container, is swapped
 * between feature fragments. The swaps come from a bottom bar, an expandable drawer, toolbar
 * items, launcher shortcuts, launch-intent extras and a "voicenav" broadcast. onCreate applies the
 * theme, binds views, wires the toolbar toggle and opens the first screen through goToScreen; init
 * then builds the drawer from the menuDash group names and the child lists in mapper. Almost every
 * navigation path replaces the container, adds a back-stack entry and runs pending transactions at
 * once, then calls selectTab, which reads the new fragment's class name to mark the matching
 * bottom-bar item. Broadcast receivers live between onResume and onPause and EventBus
 * subscriptions between onStart and onStop, while presenter callbacks feed the sliding index
 * strip, the alert badge and lists kept on the application object.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.MF.FragCreateMandate;
import rs.quamenia.krchoksey.screen.MF.FragMFOrderbook;
import rs.quamenia.krchoksey.screen.MF.FragMFSearch;
import rs.quamenia.krchoksey.screen.MF.FragMandatebook;
import rs.quamenia.krchoksey.screen.MessageEvent;
import rs.quamenia.krchoksey.screen.ModelFund.FragModelFund;
import rs.quamenia.krchoksey.screen.ModelFund.GetSetBasketList;
import rs.quamenia.krchoksey.screen.ModelFund.GetSetModelFund;
import rs.quamenia.krchoksey.screen.ModelFund.GetSetProfQues;
import rs.quamenia.krchoksey.screen.ModelFund.ModelPortP;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.SIP.FragSipOrderBook;
import rs.quamenia.krchoksey.screen.adapter.ILBA_MainDrawer;
import rs.quamenia.krchoksey.screen.alerts.FragSetAlerts;
import rs.quamenia.krchoksey.screen.backoffice.FragBackOffice;
import rs.quamenia.krchoksey.screen.baskets.FragBaskets;
import rs.quamenia.krchoksey.screen.baskets.GetSetBaskets;
import rs.quamenia.krchoksey.screen.custom.CountDrawable;
import rs.quamenia.krchoksey.screen.getset.GetSetSelectedTab;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.ipo.FragIpo;
import rs.quamenia.krchoksey.screen.ipo.FragIpoOrderbook;
import rs.quamenia.krchoksey.screen.ipo.FragPlaceIpoOrder;
import rs.quamenia.krchoksey.screen.ipo.GetSetIpo;
import rs.quamenia.krchoksey.screen.markets.FragCorporate;
import rs.quamenia.krchoksey.screen.markets.FragDashboard;
import rs.quamenia.krchoksey.screen.markets.FragDeals;
import rs.quamenia.krchoksey.screen.markets.FragFiiDii;
import rs.quamenia.krchoksey.screen.markets.FragIPO;
import rs.quamenia.krchoksey.screen.markets.FragIndices;
import rs.quamenia.krchoksey.screen.markets.FragManageFund;
import rs.quamenia.krchoksey.screen.markets.FragMarketStat;
import rs.quamenia.krchoksey.screen.markets.FragMarkets;
import rs.quamenia.krchoksey.screen.markets.FragNewsAll;
import rs.quamenia.krchoksey.screen.markets.FragOverView;
import rs.quamenia.krchoksey.screen.markets.FragTopMF;
import rs.quamenia.krchoksey.screen.markets.FundTransferP;
import rs.quamenia.krchoksey.screen.markets.GetSetBankAcc;
import rs.quamenia.krchoksey.screen.markets.GetSetFundDetails;
import rs.quamenia.krchoksey.screen.markets.GetSetIndex;
import rs.quamenia.krchoksey.screen.markets.GetSetIndices;
import rs.quamenia.krchoksey.screen.markets.GetSetMcxDash;
import rs.quamenia.krchoksey.screen.markets.GetSetRsrchModel;
import rs.quamenia.krchoksey.screen.markets.IndicesP;
import rs.quamenia.krchoksey.screen.markets.MainP;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.notification.NotifyP;
import rs.quamenia.krchoksey.screen.portfolio.FragPortfolio_Back;
import rs.quamenia.krchoksey.screen.research.FragResearchNew;
import rs.quamenia.krchoksey.screen.research.FragRsrchReports;
import rs.quamenia.krchoksey.screen.research.FragRsrchReports_new;
import rs.quamenia.krchoksey.screen.searchsymbol.FragSearchSub_Upstock;
import rs.quamenia.krchoksey.screen.snapquote.Snapquote;
import rs.quamenia.krchoksey.screen.trade_reports.FragHolding;
import rs.quamenia.krchoksey.screen.trade_reports.FragLimits_new_yes;
import rs.quamenia.krchoksey.screen.trade_reports.FragNetPosition;
import rs.quamenia.krchoksey.screen.trade_reports.FragOrderBook;
import rs.quamenia.krchoksey.screen.trade_reports.FragReports;
import rs.quamenia.krchoksey.screen.trade_reports.FragTradeBook;

public class Main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ExpandableListView.OnGroupClickListener, View.OnClickListener, ExpandableListView.OnChildClickListener,IndicesP.IndicesI,FundTransferP.FundTransferI,ModelPortP.ModelFundI,MainP.MainI {
    /**
     * Toolbar toggle whose home icon and click listener enableViews swaps between a hamburger that
     * opens or closes the drawer and a back arrow that runs onBackPressed.
     */
    private ActionBarDrawerToggle toggle;
    private Toolbar toolbar;
    /**
     * Drawer adapter built in init from the group names, the mapper child lists and the group icon
     * array, all three matched by position.
     */
    private ILBA_MainDrawer adapter;
    /**
     * Bound by ButterKnife and set again in init from the same id, so both assignments hold the
     * same view; every drawer open or close outside onCreate goes through this field.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    /**
     * Symbol list handed between screens through getList and setList; nothing in this class fills
     * it.
     */
    private List<GetSetSymbol> list;
    /**
     * The "subWhich" launch extra, -1 when the intent does not carry it.
     */
    private int subWhich;
    @BindView(R.id.listGlobalMenu)
    ExpandableListView listView;
    /**
     * Symbol carried in the launch intent's "object" extra. goToScreen hands it to Snapquote for
     * screen 3 and to FragSetAlerts for screen 12, and it is null when the extra is absent.
     */
    private GetSetSymbol object;
    private boolean mToolBarNavigationListenerIsRegistered;
    /**
     * Last snackbar made by showSnack. It is kept so that a later connected event can dismiss that
     * same bar, and so that a repeated offline event does not stack a second bar on top.
     */
    private Snackbar snackbar;
    /**
     * Options menu captured in onPrepareOptionsMenu. showNotiBadge reads it, and it stays null
     * until the menu has been prepared once.
     */
    private Menu menu;
    /**
     * The alert item's layered icon and the item itself, looked up again on every badge refresh
     * rather than cached across menu rebuilds.
     */
    private LayerDrawable icon;
    private MenuItem menuItem;
    /**
     * Message of the one-button dialog shown for entries that have no screen, such as unknown
     * drawer names, the pay in and pay out children, or goToScreen(18).
     */
    private String status = "Coming Soon!";
    private BottomNavigationView bottomNavigationView;
    /**
     * Drawer group names from R.array.menuDash, loaded in init. list() and the icon array in init
     * both read positions 0 to 14, so the resource needs at least fifteen names. voiceNavRcvr and
     * the group and child handlers index into it by group position.
     */
    private String[] array = null;
    private NotifyP notifyP;
    private TextView tvLogout, tvSetting;
    /**
     * Screen number read from preferences in onCreate.
     */
    private int iScreenTracker = -1;
    /**
     * Created empty in onCreate.
     */
    private HashMap<String, Integer> profileList;
    /**
     * Maps each drawer group name to its ordered child names. onChildClick and voiceNavRcvr read
     * it as mapper.get(array[group]).get(child), so positions here must match what the adapter
     * shows.
     */
    private HashMap<String, ArrayList> mapper;
    /**
     * Index-strip presenter, created lazily the first time showHideIndex slides the strip in and
     * reused after that; its results arrive at successIndex.
     */
    private IndicesP indicesP;
    /**
     * Checked for null before its timers are stopped whenever the strip moves.
     */
    private MainP mainP;
    private TextView tvshare;
    private TextView tvrateus;
    private TextView tvwhatsapp;
    private TextView tvcallandtrade;
    /**
     * Client id. init sets it from the userid preference, onGroupClick replaces it from the
     * loginID preference just before an encryption request, and success passes it to the
     * recommendation request.
     */
    private String userid;
    /**
     * First row of the index strip. successIndex fills it for index id 29, and successMCXIndex
     * fills it from the first MCX item, including the name view.
     */
    @BindView(R.id.tvLtpG_I)
    TextView tvGoldP;
    @BindView(R.id.tvPChngG_I)
    TextView tvGoldPC;
    @BindView(R.id.tvChngG_I)
    TextView tvGoldC;
    @BindView(R.id.tvGoldN)
    TextView tvGoldN;
    /**
     * Refreshes the alert badge whenever a broadcast with the counter action arrives.
     * invalidateOptionsMenu leads to onPrepareOptionsMenu, which calls showNotiBadge to read the
     * stored count again.
     */
    BroadcastReceiver GCMBcastRcvr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // An intent without an action throws here, and the catch only reports it.
                if (intent.getAction().equalsIgnoreCase(StatVar.gcmCounter_Pref)) {
                    invalidateOptionsMenu();
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };
    // VoiceUtil's words whose screen has another name: the name of the bar, drawer or toolbar item
    // or of onGroupClick's case that opens it, else Analytics' tab (0 strategies, 1 scanners) or the
    // row of its FragMkt/FragScanner that opens it
    private static final Object[][] VOICE = {{"orders", "order book"}, {"trades", "trade book"},
            {"netposition", "positions"}, {"investmentsummary", "portfolio"}, {"marketwatch", "watchlist"},
            {"home", "dashboard"}, {"research", "research calls"}, {"recommendation", "research calls"},
            {"transfer", "fund transfer"}, {"moneytransfer", "fund transfer"}, {"sip", "sip symbol search"},
            {"sap", "sip symbol search"}, {"equitysip", "sip symbol search"}, {"equitysap", "sip symbol search"},
            {"thematicbasket", "model fund"}, {"help", "help"}, {"strategies", 0}, {"scanners", 1},
            {"bullish", R.id.llBullSS}, {"bearish", R.id.llBearSS}, {"barrish", R.id.llBearSS},
            {"neutral", R.id.llNeutSS}, {"ivscanner", R.id.llIVScanSS}, {"indicesscanner", R.id.llIndSS},
            {"riseandfall", R.id.llRiseFallSS}, {"volumeshocker", R.id.llVolumeSS},
            {"strongandweak", R.id.llStrongWeakSS}, {"circuitbreaker", R.id.llCirBreakSS},
            {"spread", R.id.llSpreadSS}, {"highlow", R.id.llHighLowSS}, {"rns", R.id.llRnSSS},
            {"openequalshighlow", R.id.llOpenHLSS}};
    // MyApplication.gotoClass's "voicenav": the spoken keyword (or its name in VOICE) opens what the
    // bottom bar, then the drawer, then the toolbar, then onGroupClick opens for the same name
    // (spaces aside, or with a plural "s")
    BroadcastReceiver voiceNavRcvr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The spoken keyword arrives as the "whichScreen" extra. named() lowercases and
                // strips spaces only from menu titles, and the VOICE lookup uses plain equals, so
                // a keyword with capitals or spaces matches nothing.
                String k = intent.getStringExtra("whichScreen");
                Object to = null;
                // The loop does not stop at a hit, so a later duplicate key would win. The keys in
                // VOICE are all distinct, so at most one entry matches.
                for (Object[] word : VOICE) {
                    if (word[0].equals(k)) {
                        to = word[1];
                    }
                }
                // Integer targets all lead to Analytics: 0 and 1 pick a pager tab, and anything
                // else is the view id of a scanner row. Android resource ids are far above 1, so
                // the two kinds cannot collide.
                if (to instanceof Integer) {
                    analytics((Integer) to);
                    return;
                }
                if (to != null) {
                    // Spaces are removed from the target so it compares like a title: "orders"
                    // becomes "order book", then "orderbook", which named() matches against a
                    // title such as "Order Book".
                    k = ((String) to).replace(" ", "");
                }
                // Search order is the bottom bar, then the drawer groups with their children, then
                // the toolbar, then the name-based group handler. The first hit wins and the rest
                // are skipped.
                if (item(bottomNavigationView.getMenu(), k)) {
                    return;
                }
                // Each group name is tried before its own children, so a group and a child with
                // the same normalised name resolve to the group.
                for (int g = 0; g < array.length; g++) {
                    if (named(array[g], k)) {
                        // The view is null and the id repeats the position. onGroupClick ignores
                        // both and looks up array[g].
                        onGroupClick(listView, null, g, g);
                        return;
                    }
                    for (int c = 0; c < mapper.get(array[g]).size(); c++) {
                        if (named((String) mapper.get(array[g]).get(c), k)) {
                            // Children work the same way: onChildClick reads only the group and
                            // child positions, so the null view and repeated id do no harm.
                            onChildClick(listView, null, g, c, c);
                            return;
                        }
                    }
                }
                // The fallback passes the spaced target, for example "research calls", because
                // onGroupClick's cases keep their spaces. A keyword with no VOICE entry and no
                // menu match does nothing.
                if (!item(toolbar.getMenu(), k) && to != null) {
                    onGroupClick((String) to);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

        // Analytics from the bottom bar, then its tab, or the row's click once its pages are laid out
        private void analytics(final int which) {
            // Selecting Analytics runs the bottom-bar listener synchronously, and that listener
            // executes its pending transaction, so the analytics screen is in the activity's view
            // tree before the pager lookup. If the lookup still returns null, the next line throws
            // and onReceive's catch reports it.
            item(bottomNavigationView.getMenu(), "analytics");
            ViewPager pager = (ViewPager) findViewById(R.id.viewPagerAnalMkt);
            if (which < 2) {
                // Worked case: "strategies" maps to 0 and shows the first pager page, and
                // "scanners" maps to 1 and shows the second.
                pager.setCurrentItem(which);
            } else {
                // The row is clicked one message-loop turn later through post, once the pager has
                // laid out. findViewById searches the whole activity hierarchy, so the row is
                // found wherever the pager placed it.
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(which).performClick();
                    }
                });
            }
        }

        // Runs the first item whose title matches. performIdentifierAction with flag 0 goes
        // through the menu's own callback, so the bottom bar's listener or the activity's
        // onOptionsItemSelected handles it exactly as it would a tap.
        private boolean item(Menu menu, String k) {
            for (int i = 0; i < menu.size(); i++) {
                if (named(menu.getItem(i).getTitle().toString(), k)) {
                    menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                    return true;
                }
            }
            return false;
        }

        // Example: the title "Market Stats" becomes "marketstats", which matches k "marketstats",
        // or k "marketstat" through the added "s". k itself is neither lowercased nor stripped.
        private boolean named(String name, String k) {
            String n = name.replace(" ", "").toLowerCase();
            return n.equals(k) || n.equals(k + "s");
        }
    };
    /**
     * Second strip row, filled by successIndex for index id 13.
     */
    @BindView(R.id.tvLtpN_I)
    TextView tvNiftyP;
    @BindView(R.id.tvPChngN_I)
    TextView tvNiftyPC;
    @BindView(R.id.tvChngN_I)
    TextView tvNiftyC;
    /**
     * Third strip row, filled by successIndex for index id 51.
     */
    @BindView(R.id.tvLtpS_I)
    TextView tvSensexP;
    @BindView(R.id.tvPChngS_I)
    TextView tvSensexPC;
    @BindView(R.id.tvChngS_I)
    TextView tvSensexC;
    /**
     * Fourth strip row, filled by successIndex for index id 25.
     */
    @BindView(R.id.tvLtpU_I)
    TextView tvUsdP;
    @BindView(R.id.tvPChngU_I)
    TextView tvUsdPC;
    @BindView(R.id.tvChngU_I)
    TextView tvUsdC;
    /**
     * Tapping this area or ivExit calls showHideIndex, so either one toggles the strip in the same
     * way as the toolbar's index item.
     */
    @BindView(R.id.llMainI)
    LinearLayout llMainI;
    /**
     * Strip container. showHideIndex flips its visibility and reads that visibility to choose the
     * animation direction.
     */
    @BindView(R.id.llIndexMH)
    RelativeLayout llIndexMH;
    @BindView(R.id.ivExit)
    ImageView ivExit;

    /**
     * Day low and day high views for each row. successIndex always paints lows ask_red and highs
     * partly, whatever the values.
     */
    @BindView(R.id.tvLowG_I)
    TextView tvLowG_I;
    @BindView(R.id.tvHighG_I)
    TextView tvHighG_I;
    @BindView(R.id.tvLowN_I)
    TextView tvLowN_I;
    @BindView(R.id.tvHighN_I)
    TextView tvHighN_I;
    @BindView(R.id.tvLowU_I)
    TextView tvLowU_I;
    @BindView(R.id.tvHighU_I)
    TextView tvHighU_I;
    @BindView(R.id.tvLowS_I)
    TextView tvLowS_I;
    @BindView(R.id.tvHighS_I)
    TextView tvHighS_I;
    /**
     * Created in callBankDetails with this activity as both context and callback; the result comes
     * back to successBankDetails.
     */
    private FundTransferP fundTransferP;
    /**
     * Rebuilt for every request. Encryption results arrive at successEncryption, model fund lists
     * at success and risk-profile questions at successRiskPro.
     */
    private ModelPortP modelPortP;

    /**
     * Hashes the UTF-8 pass phrase with SHA-256, giving 32 bytes, and keeps bytes 0 to 23 as the
     * 24-byte Triple DES key. The same phrase always yields the same key, which is what lets
     * decrypt undo encrypt.
     */
    private static SecretKey deriveKey(String pkey) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(pkey.getBytes("UTF-8"));
        return new SecretKeySpec(Arrays.copyOf(digest, 24), "DESede"); //Use a Triple DES key
    }

    public static byte[] encrypt(String str, String pkey) throws Exception {
        SecretKey key;
        key = deriveKey(pkey); //Use the submitted key to derive this

        // "DESede" without a mode or padding takes the provider's default transformation, so
        // encrypt and decrypt round-trip only under the same provider. str.getBytes() here and new
        // String in decrypt use the platform default charset, which must also agree on both sides.
        Cipher cipher = Cipher.getInstance("DESede");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(str.getBytes());
    }

    public static String decrypt(byte[] str, String pkey)
            throws Exception {

        SecretKey key;
        key = deriveKey(pkey); //Use the submitted key to derive this

        Cipher cipher = Cipher.getInstance("DESede");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Any failure in doFinal, such as bad padding after the wrong phrase, propagates to the
        // caller, which must handle the declared Exception.
        byte[] plainTextBytes = cipher.doFinal(str);
        return new String(plainTextBytes);
    }

    /**
     * Stops bottom-bar items from shifting and shows every label. The labelled mode is set first;
     * reflection then tries to clear mShiftingMode where that field exists, and reapplies each
     * item's checked state so the views redraw.
     */
    @SuppressLint("RestrictedApi")
    static void removeShiftMode(BottomNavigationView view) {
        // The bottom bar's first child is cast to its menu view. A different child type throws
        // ClassCastException, which neither catch below handles, so it reaches onCreate's catch.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        view.setLabelVisibilityMode(android.support.design.bottomnavigation.LabelVisibilityMode.LABEL_VISIBILITY_LABELED); // 28.0.0 has no mShiftingMode field: labelled items do not shift
        try {
            // When the field is absent, getDeclaredField throws at once and the per-item loop
            // below is skipped, leaving the labelled mode alone in charge.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Accessibility is turned back off once the value has been written.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
        } catch (IllegalAccessException e) {
            Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
        }
    }

    /**
     * Called after invalidateOptionsMenu, for instance from GCMBcastRcvr. The menu is kept for
     * showNotiBadge, and returning true keeps the menu displayed even when the badge update fails.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            this.menu = menu;
            showNotiBadge();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return true;
    }

    private void showNotiBadge() {
        try {
            // The badge is drawn only once a counter has been stored; before that the alert icon
            // keeps the layers its resource defines.
            if (StatMethod.hasPrefKey(Main.this, StatVar.gcmCounter_Pref, StatVar.gcmCounter_Pref)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The alert item's icon must be a LayerDrawable with an ic_group_count
                            // layer. A plain drawable throws ClassCastException, which the inner
                            // catch reports.
                            menuItem = menu.findItem(R.id.action_alert);
                            icon = (LayerDrawable) menuItem.getIcon();

                            Drawable reuse = icon.findDrawableByLayerId(R.id.ic_group_count);

                            CountDrawable badge;
                            // A CountDrawable already in the layer is reused, so repeated
                            // refreshes update one badge instead of swapping in a new drawable
                            // each time.
                            if (reuse != null && reuse instanceof CountDrawable) {
                                badge = (CountDrawable) reuse;
                            } else {
                                badge = new CountDrawable(Main.this);
                            }
                            // The stored int is turned into text, so a count of 3 is drawn as "3".
                            badge.setCount(StatMethod.getIntPref(Main.this, StatVar.gcmCounter_Pref, StatVar.gcmCounter_Pref) + "");
                            // mutate gives this icon its own drawable state, so replacing the
                            // layer does not alter other users of the same icon resource.
                            icon.mutate();
                            icon.setDrawableByLayerId(R.id.ic_group_count, badge);
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * From API 25, replaces the launcher's dynamic shortcuts with four entries.
     * setDynamicShortcuts swaps the whole set, so on success each onCreate leaves exactly these
     * four. Each shortcut reopens Main with an action string that onCreate's shortcut switch
     * recognises.
     */
    private void DyanamicShortcut() {
        try {
            if (Build.VERSION.SDK_INT >= 25) {
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                List<ShortcutInfo> shortcuts = new ArrayList<>();
                shortcuts.add(shortcutInfo("1", R.string.shortcut_search, R.string.shortcut_search_long, R.drawable.search, "FragSearchSub_Upstock"));
                shortcuts.add(shortcutInfo("2", R.string.shortcut_position, R.string.shortcut_position_long, R.drawable.ic_trade, "FragNetPosition"));
                shortcuts.add(shortcutInfo("3", R.string.shortcut_portfolio, R.string.shortcut_portfolio_long, R.drawable.ic_portfolio, "FragPortfolio_Back"));
                shortcuts.add(shortcutInfo("4", R.string.shortcut_watchlist, R.string.shortcut_watchlist_long, R.drawable.news_svg, "FragWatchlist"));
                shortcutManager.setDynamicShortcuts(shortcuts);
            }
        } catch (Exception e) {
            // Failures here go only to the log, not to crash reporting.
            e.printStackTrace();
        }
    }

    /**
     * Builds one shortcut whose intent targets Main with the given action string. Its id keeps it
     * distinct within the set, and the short and long labels and the icon come from resources.
     */
    private ShortcutInfo shortcutInfo(String id, int shortLabel, int longLabel, int iconRes, String action) {
        if (Build.VERSION.SDK_INT >= 26) {
            return new ShortcutInfo.Builder(this, id)
                    .setShortLabel(getString(shortLabel))
                    .setLongLabel(getString(longLabel))
                    .setIcon(Icon.createWithResource(this, iconRes))
                    .setIntent(new Intent(this, Main.class).setAction(action))
                    .build();
        }
        return null;
    }

    /**
     * The package lookup throws when the messaging app is not installed, which skips
     * startActivity; the exception is only logged.
     */
    private void callWhatsapp() {
        try {
            String url = "https://api.whatsapp.com/send?phone=" + getString(R.string.whatsapp_number);
            getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Starts a bank-details request; the presenter reports back through successBankDetails on this
     * activity.
     */
    private void callBankDetails() {
        try {
            fundTransferP = new FundTransferP(Main.this, Main.this);
            fundTransferP.getBankDetails();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The theme must be set before setContentView so the inflated views pick up its
            // attributes.
            setThemeD();
            setContentView(R.layout.main);
            // ButterKnife can bind the annotated fields only once the layout exists, hence after
            // setContentView.
            ButterKnife.bind(this);
            toolbar = findViewById(R.id.toolbar);
            // The toolbar becomes the action bar here, and the getSupportActionBar calls below
            // read it.
            setSupportActionBar(toolbar);
            // This local shadows the bound field. The toolbar click listener below captures the
            // local, which refers to the same drawer view.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            profileList = new HashMap<>();

            bottomNavigationView = findViewById(R.id.bottom_navigation);
            removeShiftMode(bottomNavigationView);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // With the drawer indicator disabled, the toggle shows the hamburger drawable set next
            // and forwards toolbar navigation clicks to the listener below instead of toggling the
            // drawer itself. Without that listener the icon would do nothing.
            toggle.setDrawerIndicatorEnabled(false);

            toggle.setHomeAsUpIndicator(R.drawable.hamburger_menu);
            // syncState applies the chosen indicator to the toolbar now rather than waiting for
            // the next drawer event.
            toggle.syncState();
            toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    } else {
                        drawer.openDrawer(GravityCompat.START);
                    }
                }
            });

            iScreenTracker = StatMethod.getIntPref(this, StatVar.screenTracker, StatVar.screenTracker);
            Intent intent = getIntent();
            object = (GetSetSymbol) intent.getSerializableExtra("object");
            // A missing "whichScreen" extra gives -1 and opens screen 0, the markets page. Any
            // other number goes straight to goToScreen, so a launch carrying 5 opens the stored
            // research notification as an order.
            int which = intent.getIntExtra("whichScreen", -1);
            subWhich = intent.getIntExtra("subWhich", -1);
            if (which == -1) {
                goToScreen(0);
            } else if (which != -1) {
                goToScreen(which);
            } else {
                if (iScreenTracker != -1) {
                    goToScreen(iScreenTracker);
                }
            }
            // Shortcut actions are handled after the first screen is already in place, so the
            // shortcut's fragment replaces it and markets stays beneath on the back stack. For the
            // portfolio shortcut, Back returns to markets.
            String action = "";
            if (intent != null && intent.getAction() != null) {
                // Actions set by the launcher shortcuts
                switch (intent.getAction()) {
                    case "FragSearchSub_Upstock":
                        action = "FragSearchSub_Upstock";
                        break;
                    case "FragNetPosition":
                        action = "FragNetPosition";
                        break;
                    case "FragPortfolio_Back":
                        action = "FragPortfolio_Back";
                        break;
                    case "FragWatchlist":
                        action = "FragWatchlist";
                        break;
                    default:
                        break;
                }
                // Only the four shortcut actions survive the first switch. Any other action leaves
                // the empty string, which matches no case here.
                switch (action) {
                    case "FragSearchSub_Upstock":
                        try {
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearchSub_Upstock()).addToBackStack("FragSearchSub_Upstock").commit();
                            getSupportFragmentManager().executePendingTransactions();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "FragNetPosition":
                        try {
                            // When checkUserIsLogin returns false, nothing is pushed and the
                            // markets screen from goToScreen stays on top.
                            if (StatMethod.checkUserIsLogin(Main.this, true)) {
                                getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragNetPosition()).addToBackStack("FragNetPosition").commit();
                                getSupportFragmentManager().executePendingTransactions();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "FragPortfolio_Back":
                        try {
                            if (StatMethod.checkUserIsLogin(Main.this, true)) {
                                getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragPortfolio_Back()).addToBackStack("FragPortfolio_Back").commit();
                                getSupportFragmentManager().executePendingTransactions();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "FragWatchlist":
                        try {
                            if (StatMethod.checkUserIsLogin(Main.this, true)) {
                                getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragWatchlist()).addToBackStack("FragWatchlist").commit();
                                getSupportFragmentManager().executePendingTransactions();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }

            NavigationView navigationView = findViewById(R.id.nav_view);
            // Drawer menu taps only close the drawer, in onNavigationItemSelected; real navigation
            // runs through the expandable list built in init.
            navigationView.setNavigationItemSelectedListener(this);

            View headerView = navigationView.getHeaderView(0);
            TextView tvUserID = headerView.findViewById(R.id.tvUserID);
            TextView tvLoginID = headerView.findViewById(R.id.tvLoginID);
            TextView tvCustID = headerView.findViewById(R.id.tvCustomerID);
            ImageView imgLogout = headerView.findViewById(R.id.imgLogout);
            String accountName = "", loginID = "";
            // A "G" user type shows "GUEST" with the stored guest id; any other type shows the
            // stored account name and login id.
            if (StatVar.userType.equalsIgnoreCase("G")) {
                accountName = "GUEST";
                loginID = StatMethod.getStrPref(Main.this, StatVar.GuestID_pref, StatVar.GuestID_pref);
            } else {
                accountName = StatMethod.getStrPref(Main.this, StatVar.loginaccountname, StatVar.loginaccountname);
                loginID = StatMethod.getStrPref(Main.this, StatVar.loginID_pref, StatVar.loginID_pref);
            }
            if (accountName != null) {
                tvUserID.setText(accountName);
            }
            // The login id is written to both the login id view and the customer id view.
            tvLoginID.setText(loginID);
            tvCustID.setText(loginID);

            imgLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StatUI(Main.this).showLogoutDialog();
                }
            });

            tvLogout = findViewById(R.id.imgLogout);
            tvSetting = findViewById(R.id.tvSetting);
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Main.this, Settings.class);
                    // SINGLE_TOP keeps a Settings screen that is already on top from being started
                    // a second time.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    drawer.closeDrawer(GravityCompat.START);
                }
            });

            // init calls setBottomNavigationBar again, so the listener is installed twice with
            // identical behaviour. init must run after setContentView because it looks up drawer
            // and strip views.
            DyanamicShortcut();
            setBottomNavigationBar();
            registerForPushNoti();
            init();
        } catch (Exception e) {
            // Any failure here is only reported, leaving the activity with whatever parts were
            // already set up.
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registered in onStart and released in onStop, so non-sticky events posted while the
            // screen is stopped are missed. onThemeChnages is sticky and still receives the latest
            // String on return.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The event's message is passed as showSnack's connected flag: true removes the offline
        // bar, false shows it.
        showSnack(event.getMessage());
    }

    /**
     * Receives every String posted on the bus, including the sticky last one at registration. On
     * "SuccessThemeChanges" it recreates only while the themeChanges preference reads "true", then
     * writes "false", so the same sticky event delivered again after recreation does not loop.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onThemeChnages(String msg) {
        if (msg.equalsIgnoreCase("SuccessThemeChanges")) {
            if (StatMethod.hasPrefKey(Main.this, StatVar.themeChanges, StatVar.themeChanges)) {
                if (StatMethod.getStrPref(Main.this, StatVar.themeChanges, StatVar.themeChanges).equalsIgnoreCase("true")) {
                    recreate();
                    getSupportFragmentManager().popBackStack();
                    StatMethod.savePrefs(Main.this, StatVar.themeChanges, StatVar.themeChanges, "false");
                }
            }
        }
    }

    public void setThemeD() {
        // Called before setContentView in onCreate. recreate() in onThemeChnages runs onCreate
        // again, which is how a newly chosen theme takes effect.
        setTheme(StatMethod.getTheme(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Paired with onPause's unRegRcvr, so badge and voice broadcasts are handled only
            // while this screen is in the foreground.
            regRcvr();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void regRcvr() {
        try {
            // The counter preference key doubles as the broadcast action, matching the action
            // check in GCMBcastRcvr.
            registerReceiver(GCMBcastRcvr, new IntentFilter(StatVar.gcmCounter_Pref));
            registerReceiver(voiceNavRcvr, new IntentFilter("voicenav"));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Installs the bottom-bar listener. A tab returns false when its fragment is already on top,
     * which keeps the item unselected and adds no back-stack entry; otherwise it replaces the
     * container and returns true so the item shows as selected. Positions behave differently: when
     * any reports fragment is showing, it broadcasts "report" with which 2 so that screen changes
     * tab in place.
     */
    public void setBottomNavigationBar() {
        try {
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // The current fragment is read once, before the switch, and every case
                    // compares against it.
                    Fragment f = getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
                    switch (item.getItemId()) {
                        case R.id.nav_dashboard:
                            try {
                                if (f instanceof FragMarkets) {
                                    return false;
                                } else {
                                    FragMarkets fragMarkets = new FragMarkets();
                                    Bundle bundle = new Bundle();
                                    // "subwhich" picks the FragMarkets page; 0 is its first page,
                                    // as in goToScreen(0).
                                    bundle.putInt("subwhich", 0);
                                    fragMarkets.setArguments(bundle);
                                    getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragMarkets").commit();
                                    getSupportFragmentManager().executePendingTransactions();
                                }
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                            break;
                        case R.id.nav_watchlist:
                            try {
                                if (f instanceof FragWatchlist) {
                                    return false;
                                } else {
                                    // Watchlist, portfolio and positions need checkUserIsLogin to
                                    // pass. When it fails, no screen changes.
                                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragWatchlist()).addToBackStack("FragWatchlist").commit();
                                        getSupportFragmentManager().executePendingTransactions();
                                    }
                                }
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                            break;
                        case R.id.nav_analytics:
                            try {
                                if (f instanceof FragAnalytic) {
                                    return false;
                                } else {

                                    getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragAnalytic()).addToBackStack("FragAnalytic").commit();
                                    getSupportFragmentManager().executePendingTransactions();
                                }

                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                            break;
                        case R.id.nav_portfolio:
                            try {
                                if (f instanceof FragPortfolio_Back) {
                                    return false;
                                } else {
                                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragPortfolio_Back()).addToBackStack("FragPortfolio_Back").commit();
                                        getSupportFragmentManager().executePendingTransactions();
                                    }
                                }
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                            break;
                        case R.id.nav_position:
                            try {
                                if (StatMethod.checkUserIsLogin(Main.this, true)) {
                                    if (chechkFragmentReport(f)) {
                                        // Example: with FragTradeBook on top, this broadcasts
                                        // which 2 and the reports screen moves to positions
                                        // without adding a fragment.
                                        sendBroadcast(new Intent("report").putExtra("which", 2));
                                        drawer.closeDrawer(GravityCompat.START);
                                        return false;
                                    } else {
                                        FragReports fragNetPosition = new FragReports();
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putInt("subwhich", 2);
                                        fragNetPosition.setArguments(bundle2);
                                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragNetPosition).addToBackStack("FragNetPosition").commit();
                                        getSupportFragmentManager().executePendingTransactions();
                                        drawer.closeDrawer(GravityCompat.START);
                                    }
                                }
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                            break;
                    }
                    // Only paths that fall out of the switch reach this line; the early returns
                    // leave the bar as it was.
                    selectTab(getFragmentName());

                    return true;
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Expects the stock toast view, a LinearLayout whose first child is the message TextView. A
     * different layout throws and is only reported, so no toast appears.
     */
    public void showToast(String msg, int gravity, int xOffset, int yOffset) {
        try {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            LinearLayout viewGroup = (LinearLayout) toast.getView();
            TextView messageTextView = (TextView) viewGroup.getChildAt(0);
            int iToastFontSize = getResources().getInteger(R.integer.toastTextSize);
            messageTextView.setTextSize(iToastFontSize);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Maps the current fragment's simple class name, lowercased, to a bottom-bar title.
     * FragReports and FragNetPosition both mark Positions, and FragAnalytic marks Analytics. Any
     * other name, or null, makes every item uncheckable so that no tab looks selected.
     */
    private void selectTab(String tabName) {
        try {
            if (tabName != null) {
                switch (tabName.toLowerCase()) {
                    case "fragwatchlist":
                        updateNavigationBarState(getString(R.string.watchlist));
                        break;
                    case "fragnetposition":
                        updateNavigationBarState(getString(R.string.positions));
                        break;
                    case "fragmarkets":
                        updateNavigationBarState(getString(R.string.markets));
                        break;
                    case "fraganalytic":
                    case "fraganalytics":
                        updateNavigationBarState(getString(R.string.analytics));
                        break;
                    case "fragsearch":
                        updateNavigationBarState(getString(R.string.quote));
                        break;
                    case "fragorderbook":
                        updateNavigationBarState(getString(R.string.orderbook));
                        break;
                    case "fragreports":
                        updateNavigationBarState(getString(R.string.positions));
                        break;
                    case "fragportfolio_back":
                        updateNavigationBarState(getString(R.string.portfolio));
                        break;
                    default:
                        bottomMenuSelected(bottomNavigationView,false);
                        break;
                }
            } else {
                bottomMenuSelected(bottomNavigationView,false);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Checks the first bottom-bar item whose string form equals the given title, ignoring case.
     * setCheckable is needed because bottomMenuSelected(false) may have turned checking off, and
     * only the matched item gets it back. A title with no item leaves the bar unchanged.
     */
    private void updateNavigationBarState(String tabName) {
        try {
            Menu menu = bottomNavigationView.getMenu();
            int len = menu.size();
            for (int i = 0; i < len; i++) {
                MenuItem item = menu.getItem(i);
                String title = "" + item;
                if (title.equalsIgnoreCase(tabName)) {
                    item.setChecked(true);
                    item.setCheckable(true);
                    Log.e("Selected tab", title + "==========" + tabName);
                    break;
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Back closes an open drawer first. Otherwise the top task's activity count decides: above
     * two, this activity finishes with a slide-right animation. At two or fewer, a back stack with
     * more than one entry pops a fragment, and a single entry opens the logout dialog instead of
     * leaving.
     */
    @Override
    public void onBackPressed() {
        try {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // Every screen change adds an entry, including the first one from goToScreen, so a
                // count of 1 means only the starting screen remains.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    ActivityManager tempAM = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    // getRunningTasks(1) returns at most the top task, and numActivities counts
                    // its activities. Example: with Main alone in its task and three entries, the
                    // count is 1, so super pops back to the previous fragment.
                    List tempList = tempAM.getRunningTasks(1);
                    ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo) tempList.get(0);
                    int numActivities = runningTaskInfo.numActivities;
                    if (numActivities > 2) {
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    ActivityManager tempAM = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    List tempList = tempAM.getRunningTasks(1);
                    ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo) tempList.get(0);
                    int numActivities = runningTaskInfo.numActivities;
                    Log.e("dfignidfni", "number of activities====" + numActivities);
                    if (numActivities > 2) {
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else {
                        new StatUI(Main.this).showLogoutDialog();
                    }

                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // R.menu.main supplies the index, search, home and alert items handled in
            // onOptionsItemSelected; onPrepareOptionsMenu then draws the badge on the alert item.
            getMenuInflater().inflate(R.menu.main, menu);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();

            // Settings is consumed without any action.
            if (id == R.id.action_settings) {
                return true;
            } else {
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
                switch (id) {
                    case R.id.action_index:
                        showHideIndex();
                        break;
                    case R.id.action_search:
                        // Search, home and alert each return false when their fragment is already
                        // on top, so the same screen is not stacked twice.
                        if (f instanceof FragSearchSub_Upstock) {
                            return false;
                        } else {
                            // Clearing StatVar.isSIP marks this as a plain search; the drawer's
                            // SIP search sets it instead, and gotoPlaceOrder reads the flag.
                            StatVar.isSIP = false;
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearchSub_Upstock()).addToBackStack("FragSearchSub_Upstock").commit();
                            getSupportFragmentManager().executePendingTransactions();
                        }
                        break;
                    case R.id.action_home:
                        if (f instanceof FragMarkets) {
                            return false;
                        } else {
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragMarkets()).addToBackStack("FragMarkets").commit();
                            getSupportFragmentManager().executePendingTransactions();
                        }
                        break;
                    case R.id.action_alert:
                        if (f instanceof FragNotiAlerts) {
                            return false;
                        } else {
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragNotiAlerts()).addToBackStack("FragNotiAlerts").commit();
                            getSupportFragmentManager().executePendingTransactions();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Every other path ends in the superclass handler, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        try {
            // Items of the NavigationView menu only close the drawer and are reported as handled.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return true;
    }

    /**
     * Keeps at most one offline snackbar. When disconnected, it shows an indefinite bar only if
     * none is showing; when connected, it dismisses that bar. LENGTH_INDEFINITE never times out,
     * so the bar stays until this method dismisses it.
     */
    private void showSnack(boolean isConnected) {
        try {
            if (isConnected) {
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                }
            } else {
                if (snackbar == null || !snackbar.isShown()) {
                    String message = "Sorry! Not connected to internet";
                    snackbar = Snackbar.make(findViewById(R.id.appbarmain),
                            message, Snackbar.LENGTH_INDEFINITE);
                    View sbView = snackbar.getView();
                    // The message view is found by the support library's snackbar_text id and
                    // painted white.
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        } catch (Exception e) {
            Log.e("", "ha ha ha=============showSnack==============" + e.toString());
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens a screen by number, as used by launch extras. 0 is markets; 1 and 6 are FragReports on
     * pages 0 and 2; 2 is the watchlist; 3 is the quote activity; 4 is search; 5 is the stored
     * research notification; 19 is settings; 17 is alerts. Numbers without a case do nothing
     * except resync the bottom bar.
     */
    public void goToScreen(int which) {
        try {
            final String userType = StatVar.userType;
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
            switch (which) {
                case 0:

                    try {
                        FragMarkets fragMarkets = new FragMarkets();
                        Bundle bundle = new Bundle();
                        // Both branches open FragMarkets on its first page, so the screen is the
                        // same whatever checkUserIsLogin returns.
                        if(StatMethod.checkUserIsLogin(Main.this, false)){
                            bundle.putInt("subwhich", 0);

                            fragMarkets.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragMarkets").commit();
                            getSupportFragmentManager().executePendingTransactions();

                        }else{
                            bundle.putInt("subwhich", 0);

                            fragMarkets.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragMarkets").commit();
                            getSupportFragmentManager().executePendingTransactions();
                        }

                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    break;
                case 1:
                    try {
                        if (StatMethod.checkUserIsLogin(Main.this, true)) {
                            FragReports fragReports = new FragReports();
                            Bundle bundle = new Bundle();
                            bundle.putInt("subwhich", 0);
                            fragReports.setArguments(bundle);
                            // Back-stack names are labels only. selectTab reads the class, so this
                            // FragReports entry marks the Positions tab even though it opens on
                            // page 0.
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragOrderBook").commit();
                            getSupportFragmentManager().executePendingTransactions();
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    break;
                case 2:
                    try {
                        if (StatMethod.checkUserIsLogin(Main.this, true)) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragWatchlist()).addToBackStack("FragWatchlist").commit();
                            getSupportFragmentManager().executePendingTransactions();
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    break;
                case 3:
                    try {
                        Intent intent = new Intent(Main.this, Snapquote.class);
                        // The launch intent's symbol goes to the quote screen, or null if the
                        // launch carried none.
                        intent.putExtra("object", object);
                        startActivity(intent);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    break;
                case 4:
                    try {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearchSub_Upstock()).addToBackStack("FragSearchSub_Upstock").commit();
                        getSupportFragmentManager().executePendingTransactions();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    break;
                case 5:
                    try {
                        if (StatMethod.checkUserIsLogin(Main.this, true)) {
                            // Without a stored research notification this falls back to screen 0.
                            // The return skips this call's selectTab because the nested call has
                            // already run it.
                            if (!StatMethod.hasPrefKey(Main.this, StatVar.researchNotiPref, StatVar.researchNotiPref)) {
                                goToScreen(0);
                                return;
                            } else {
                                Intent intent = new Intent(Main.this, PlaceOrder.class);
                                String notiObject = StatMethod.getStrPref(Main.this, StatVar.researchNotiPref, StatVar.researchNotiPref);
                                int noti = StatMethod.getIntPref(Main.this, StatVar.researchNotiPref1, StatVar.researchNotiPref1);
                                // Both preferences are removed before parsing, so a notification
                                // is consumed once even when its JSON fails to parse.
                                StatMethod.removePrefs(Main.this, StatVar.researchNotiPref, StatVar.researchNotiPref);
                                StatMethod.removePrefs(Main.this, StatVar.researchNotiPref1, StatVar.researchNotiPref1);
                                intent.setAction("ResearchNoti");
                                GetSetRsrchModel modelPort = new GetSetRsrchModel();
                                try {
                                    // On a parse failure modelPort keeps the empty instance
                                    // created above, and the order screen opens with whatever its
                                    // getters return.
                                    modelPort = (new Gson().fromJson(notiObject, GetSetRsrchModel.class));
                                } catch (Exception e) {
                                    StatMethod.sendCrashlytics(e);
                                }
                                // Mutual-fund notifications are not opened as orders; the markets
                                // screen opens instead.
                                if(modelPort.getType() != null && modelPort.getType().equals("MF")) {
                                    goToScreen(0);
                                    return;
                                }else {
                                    intent.putExtra("exch", modelPort.getExch());
                                    intent.putExtra("seg", modelPort.getSeg());
                                    intent.putExtra("isin", modelPort.getIsin());
                                    intent.putExtra("secid", modelPort.getScripID());
                                    intent.putExtra("noti_id", noti);
                                    // The action is lowercased and trimmed before
                                    // StatMethod.isBuySellR maps it, so " SELL " is passed as
                                    // "sell"; a null action sends "buy".
                                    intent.putExtra("buySell", modelPort.getAction() != null ? StatMethod.isBuySellR(modelPort.getAction().toLowerCase().trim()) : "buy");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            }
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    break;
                case 6:
                    try {
                        if (StatMethod.checkUserIsLogin(Main.this, true)) {
                            FragReports fragReports = new FragReports();
                            Bundle bundle = new Bundle();
                            bundle.putInt("subwhich", 2);
                            fragReports.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragNetPosition").commit();
                            getSupportFragmentManager().executePendingTransactions();
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    break;
                case 7:
                    getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragRsrchReports()).addToBackStack("FragRsrchReports").commit();
                    getSupportFragmentManager().executePendingTransactions();
                    break;
                case 8:
                    // Cases 8 to 11 return early when their fragment is already on top, which also
                    // skips the selectTab at the end.
                    if(f instanceof FragResearchNew){
                        return;
                    }else{
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragResearchNew()).addToBackStack("FragResearchNew").commit();
                        getSupportFragmentManager().executePendingTransactions();
                    }
                    break;
                case 9:
                    if(f instanceof FragHolding){
                        return;
                    }else{
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragHolding()).addToBackStack("FragHolding").commit();
                        getSupportFragmentManager().executePendingTransactions();
                    }
                    break;
                case 10:
                    if(f instanceof FragSipOrderBook){
                        return;
                    }else{
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragSipOrderBook()).addToBackStack("FragSipOrderBook").commit();
                        getSupportFragmentManager().executePendingTransactions();
                    }
                    break;
                case 11:
                    if(f instanceof FragMarkets){
                        return;
                    }else{
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragMarkets()).addToBackStack("FragMarkets").commit();
                        getSupportFragmentManager().executePendingTransactions();
                    }
                    break;
                case 12: {
                    FragSetAlerts fragSetAlerts = new FragSetAlerts();
                    Bundle bundle = new Bundle();
                    // The launch symbol becomes the alerts screen's "object" argument, null when
                    // the launch carried none.
                    bundle.putSerializable("object", object);
                    fragSetAlerts.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragSetAlerts).addToBackStack("FragSetAlerts").commit();
                    getSupportFragmentManager().executePendingTransactions();
                    break;
                }
                case 13:
                    try {
                        FragRsrchReports_new fragResearchReports = new FragRsrchReports_new();
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragResearchReports).addToBackStack("FragRsrchReports_new").commit();
                        getSupportFragmentManager().executePendingTransactions();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    break;
                case 17:
                    try {
                        // whichScreenN is reset to "0" before the alerts screen opens.
                        StatMethod.savePrefs(Main.this, StatVar.whichScreenN, StatVar.whichScreenN, "0");
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragNotiAlerts()).addToBackStack("FragNotiAlerts").commit();
                        getSupportFragmentManager().executePendingTransactions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 18:
                    try {
                        new StatUI(this).createOneBtnDialog(true, status, false).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 19: {
                    Intent intent = new Intent(Main.this, Settings.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                }
                case 20:
                    getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragChangePwd()).addToBackStack("FragChangePwd").commit();
                    getSupportFragmentManager().executePendingTransactions();
                    break;
                case 21:
                    getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragLinks()).addToBackStack("FragLinks").commit();
                    getSupportFragmentManager().executePendingTransactions();
                    break;
                case 22:
                    getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragOptionCalculator()).addToBackStack("FragOptionCalculator").commit();
                    getSupportFragmentManager().executePendingTransactions();
                    break;
                default:
                    break;
            }
            // Runs after every case that did not return early, keeping the bottom bar in step with
            // the fragment now on top.
            selectTab(getFragmentName());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void gotoSnapQuote(GetSetSymbol symbol) {
        try {
            Intent intent = new Intent(Main.this, Snapquote.class);
            intent.putExtra("object", symbol);
            startActivity(intent);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void gotoPlaceOrder(GetSetSymbol symbol, String buySell) {
        // Plain orders carry no basket.
        gotoPlaceOrder(symbol, buySell, null);
    }

    /** With a basket (the baskets' symbol search) the order entry adds the scrip to it in place of an order. */
    public void gotoPlaceOrder(GetSetSymbol symbol, String buySell, GetSetBaskets basket) {
        try {
            // Nothing opens unless checkUserIsLogin passes.
            if (StatMethod.checkUserIsLogin(Main.this, true)) {
                Intent intent = new Intent(Main.this, PlaceOrder.class);
                intent.putExtra("whichScreen", 1);
                intent.putExtra("object", symbol);
                intent.putExtra("buySell", buySell);
                // SIP is sent only while the search screen is on top and the flag is set. For
                // example, if the SIP search set the flag and another screen then took over, this
                // sends false.
                intent.putExtra("isSIP", StatVar.isSIP && getSupportFragmentManager().findFragmentById(R.id.flFrameMain) instanceof FragSearchSub_Upstock);
                intent.putExtra("basket", basket);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void gotoMarkets(int subWhich) {
        try {
            FragOverView fragOverView = new FragOverView();
            Bundle bundle = new Bundle();
            // FragOverView receives "subWhich" with a capital W, unlike the "subwhich" key given
            // to FragMarkets and FragReports; bundle keys are case-sensitive.
            bundle.putInt("subWhich", subWhich);
            fragOverView.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragOverView).addToBackStack("FragOverView").commit();
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * true shows a back arrow that runs onBackPressed. false restores the hamburger that opens or
     * closes the drawer, and hides the soft keyboard both when switching and on each tap. The
     * listener installed here replaces the one set in onCreate.
     */
    public void enableViews(boolean enable) {
        try {
            if (enable) {
                toggle.setHomeAsUpIndicator(R.drawable.back_arrow_white);
                toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                StatMethod.hideKeyboard(Main.this);
                toggle.setHomeAsUpIndicator(R.drawable.hamburger_menu);
                toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatMethod.hideKeyboard(Main.this);
                        if (drawer.isDrawerOpen(GravityCompat.START)) {
                            drawer.closeDrawer(GravityCompat.START);
                        } else {
                            drawer.openDrawer(GravityCompat.START);
                        }
                    }
                });
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child name is lowercased and matched against the cases below, so list() entries must
        // equal them ignoring case; for example, "TradeSummary FNO" reaches "tradesummary fno".
        // There is no outer try, so an exception in a case without its own catch reaches the
        // caller.
        String menuName = ((String) mapper.get(array[groupPosition]).get(childPosition)).toLowerCase();
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
        // A name with no case falls to the default and shows the placeholder dialog.
        switch (menuName) {
            case "overview":
                try {
                    // When any markets-family fragment is on top, the "market" broadcast with the
                    // child's index changes that screen's page in place and the drawer closes.
                    // Otherwise a new FragMarkets opens at that page. The indices follow the
                    // markets list, so Deals, the fifth entry, sends 4.
                    if (chechkFragment(f)) {
                        sendBroadcast(new Intent("market").putExtra("which", 0));
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    } else {
                        FragMarkets fragMarkets = new FragMarkets();
                        Bundle bundle = new Bundle();
                        bundle.putInt("subwhich", 0);
                        fragMarkets.setArguments(bundle);
                        // Each market child uses its own back-stack label, but every entry holds a
                        // FragMarkets.
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragOverViewNew").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "indices":
                try {
                    if (chechkFragment(f)) {
                        sendBroadcast(new Intent("market").putExtra("which", 1));
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    } else {
                        FragMarkets fragMarkets = new FragMarkets();
                        Bundle bundle = new Bundle();
                        bundle.putInt("subwhich", 1);
                        fragMarkets.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragIndices").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "market stats":
                try {
                    if (chechkFragment(f)) {
                        sendBroadcast(new Intent("market").putExtra("which", 2));
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    } else {
                        FragMarkets fragMarkets = new FragMarkets();
                        Bundle bundle = new Bundle();

                        bundle.putInt("subwhich", 2);
                        fragMarkets.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragMarketStat").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "corporate action":
                try {
                    if (chechkFragment(f)) {
                        sendBroadcast(new Intent("market").putExtra("which", 3));
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    } else {
                        FragMarkets fragMarkets = new FragMarkets();
                        Bundle bundle = new Bundle();
                        bundle.putInt("subwhich", 3);
                        fragMarkets.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragCorporate").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "deals":
                try {
                    if (chechkFragment(f)) {
                        sendBroadcast(new Intent("market").putExtra("which", 4));
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    } else {
                        FragMarkets fragMarkets = new FragMarkets();
                        Bundle bundle = new Bundle();
                        bundle.putInt("subwhich", 4);
                        fragMarkets.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragDeals").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "fii/dii":
                try {
                    if (chechkFragment(f)) {
                        sendBroadcast(new Intent("market").putExtra("which", 5));
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    } else {
                        FragMarkets fragMarkets = new FragMarkets();
                        Bundle bundle = new Bundle();
                        bundle.putInt("subwhich", 5);
                        fragMarkets.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragFiiDii").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "ipo's":
                try {
                    if (chechkFragment(f)) {
                        sendBroadcast(new Intent("market").putExtra("which", 6));
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    } else {
                        FragMarkets fragMarkets = new FragMarkets();
                        Bundle bundle = new Bundle();
                        bundle.putInt("subwhich", 6);
                        fragMarkets.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragIPO").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "mutual fund":
                try {
                    if (chechkFragment(f)) {
                        sendBroadcast(new Intent("market").putExtra("which", 7));
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    } else {
                        FragMarkets fragMarkets = new FragMarkets();
                        Bundle bundle = new Bundle();
                        bundle.putInt("subwhich", 7);
                        fragMarkets.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragTopMF").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "order book":
                try {
                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                        // Report children follow the same pattern with the "report" broadcast and
                        // FragReports, indexed by their place in the report list: Order Book is 0
                        // and Limits is 4.
                        if (chechkFragmentReport(f)) {
                            sendBroadcast(new Intent("report").putExtra("which", 0));
                            drawer.closeDrawer(GravityCompat.START);
                            return false;
                        } else {
                            FragReports fragReports = new FragReports();
                            Bundle bundle = new Bundle();
                            bundle.putInt("subwhich", 0);
                            fragReports.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragOrderBook").commit();
                            getSupportFragmentManager().executePendingTransactions();
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "trade book":
                try {
                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                        if (chechkFragmentReport(f)) {
                            sendBroadcast(new Intent("report").putExtra("which", 1));
                            drawer.closeDrawer(GravityCompat.START);
                            return false;
                        } else {
                            FragReports fragReports = new FragReports();
                            Bundle bundle = new Bundle();
                            bundle.putInt("subwhich", 1);
                            fragReports.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragTradeBook").commit();
                            getSupportFragmentManager().executePendingTransactions();
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "positions":
                try {
                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                        if (chechkFragmentReport(f)) {
                            sendBroadcast(new Intent("report").putExtra("which", 2));
                            drawer.closeDrawer(GravityCompat.START);
                            return false;
                        } else {
                            FragReports fragReports = new FragReports();
                            Bundle bundle = new Bundle();
                            bundle.putInt("subwhich", 2);
                            fragReports.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragNetPosition").commit();
                            getSupportFragmentManager().executePendingTransactions();
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "holding":
                try {
                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                        if (chechkFragmentReport(f)) {
                            sendBroadcast(new Intent("report").putExtra("which", 3));
                            drawer.closeDrawer(GravityCompat.START);
                            return false;
                        } else {
                            FragReports fragReports = new FragReports();
                            Bundle bundle = new Bundle();
                            bundle.putInt("subwhich", 3);
                            fragReports.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragHolding").commit();
                            getSupportFragmentManager().executePendingTransactions();
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "limits":
                try {
                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                        if (chechkFragmentReport(f)) {
                            sendBroadcast(new Intent("report").putExtra("which", 4));
                            drawer.closeDrawer(GravityCompat.START);
                            return false;
                        } else {

                            FragReports fragReports = new FragReports();
                            Bundle bundle = new Bundle();
                            bundle.putInt("subwhich", 4);
                            fragReports.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragLimits_new_yes").commit();
                            getSupportFragmentManager().executePendingTransactions();
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case "tradesummary cash":
                if (StatMethod.checkUserIsLogin(Main.this, true)) {
                    // Any FragBackOffice on top makes all three back-office children do nothing,
                    // even when a different "which" page is showing.
                    if (f instanceof FragBackOffice) {
                        return false;
                    } else {
                        FragBackOffice fragBackOffice = new FragBackOffice();
                        Bundle bundle = new Bundle();
                        // "which" picks the FragBackOffice view in the bOff list's order: 0 for
                        // cash, 1 for FNO, 2 for ledger.
                        bundle.putInt("which", 0);
                        fragBackOffice.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragBackOffice).addToBackStack("FragBackOffice").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                break;
            case "tradesummary fno":
                if (StatMethod.checkUserIsLogin(Main.this, true)) {
                    if (f instanceof FragBackOffice) {
                        return false;
                    } else {
                        FragBackOffice fragBackOffice = new FragBackOffice();
                        Bundle bundle = new Bundle();
                        bundle.putInt("which", 1);
                        fragBackOffice.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragBackOffice).addToBackStack("FragBackOffice").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                break;
            case "ledger":
                if (StatMethod.checkUserIsLogin(Main.this, true)) {
                    if (f instanceof FragBackOffice) {
                        return false;
                    } else {
                        FragBackOffice fragBackOffice = new FragBackOffice();
                        Bundle bundle = new Bundle();
                        bundle.putInt("which", 2);
                        fragBackOffice.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragBackOffice).addToBackStack("FragBackOffice").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                break;
            case "pay in":
                new StatUI(this).createOneBtnDialog(true, status, false).show();
                break;
            case "pay out":
                new StatUI(this).createOneBtnDialog(true, status, false).show();
                break;
            case "ipo":
                if(f instanceof FragIpo){
                    return false;
                }else{
                    getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragIpo()).addToBackStack("FragIpo").commit();
                    getSupportFragmentManager().executePendingTransactions();
                }
                // The drawer closes only when the IPO screen was replaced; the early return above
                // leaves it open.
                drawer.closeDrawer(GravityCompat.START);
                break;
            case "ipo orderbook":
                try {
                    if(f instanceof FragIpoOrderbook){
                        return false;
                    }else{
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragIpoOrderbook()).addToBackStack("FragIpoOrderbook").commit();
                        getSupportFragmentManager().executePendingTransactions();
                    }
                    drawer.closeDrawer(GravityCompat.START);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;

            case "mandate book":
                if (StatMethod.checkUserIsLogin(Main.this, true)) {
                    if (f instanceof FragMandatebook) {
                        return false;
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragMandatebook()).addToBackStack("FragMandatebook").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                break;
            case "new mandate book":
                if (StatMethod.checkUserIsLogin(Main.this, true)) {
                    if (f instanceof FragCreateMandate) {
                        return false;
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragCreateMandate()).addToBackStack("FragCreateMandate").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                break;
            case "mf order book":
                if (StatMethod.checkUserIsLogin(Main.this, true)) {
                    if (f instanceof FragMFOrderbook) {
                        return false;
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragMFOrderbook()).addToBackStack("FragMFOrderbook").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                break;
            case "mf search":
                if (StatMethod.checkUserIsLogin(Main.this, true)) {
                    if (f instanceof FragMFSearch) {
                        return false;
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragMFSearch()).addToBackStack("FragMFSearch").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                break;
            case "sip symbol search":
                // Returns early only when the search screen is on top and already in SIP mode. A
                // plain search on top is replaced by a new one with the flag set, which
                // gotoPlaceOrder then reads.
                if (f instanceof FragSearchSub_Upstock && StatVar.isSIP) {
                    return false;
                } else {
                    StatVar.isSIP = true;
                    getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearchSub_Upstock()).addToBackStack("FragSearchSub_Upstock").commit();
                    getSupportFragmentManager().executePendingTransactions();
                    drawer.closeDrawer(GravityCompat.START);
                }
                break;

            case "profile":
                getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragProfile()).addToBackStack("FragProfile").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case "sip orderbook":
                if (f instanceof FragSipOrderBook) {
                    return false;
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSipOrderBook()).addToBackStack("FragSipOrderBook").commit();
                    getSupportFragmentManager().executePendingTransactions();
                    drawer.closeDrawer(GravityCompat.START);
                }
                break;
            case "model fund":
                // Model Fund, a child under the others group, reuses the group handler's case.
                // Returning its result skips selectTab here, which the group handler calls itself.
                return onGroupClick(menuName);
            default:
                new StatUI(this).createOneBtnDialog(true, status, false).show();
                break;
        }
        selectTab(getFragmentName());
        // false tells the list that the click was not consumed.
        return false;
    }

    /**
     * True when the fragment on top is FragMarkets or one of the listed market page types, so
     * onChildClick can change pages through the broadcast instead of stacking another FragMarkets.
     * A null fragment gives false, because instanceof is false for null, and the new-fragment path
     * runs.
     */
    private boolean chechkFragment(Fragment f) {
        boolean isOverview = false;
        try {
            isOverview = (f instanceof FragMarkets ||f instanceof FragDashboard || f instanceof FragIndices || f instanceof FragMarketStat || f instanceof FragCorporate || f instanceof FragDeals || f instanceof FragFiiDii || f instanceof FragIPO || f instanceof FragTopMF);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return isOverview;
    }

    /**
     * True for FragReports and the individual report fragment types. This lets report children and
     * the positions tab redirect an existing reports screen through the "report" broadcast; a null
     * fragment gives false.
     */
    private boolean chechkFragmentReport(Fragment f) {
        boolean isReports = false;
        try {
            isReports = (f instanceof FragReports || f instanceof FragOrderBook|| f instanceof FragTradeBook || f instanceof FragNetPosition|| f instanceof FragHolding || f instanceof FragLimits_new_yes);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return isReports;
    }

    private void init() {
        try {
            StatMethod sm = new StatMethod();
            StatMethod.hideKeyboard(this);
            // The group names must be loaded and list() must fill mapper before the adapter is
            // built, since the adapter is handed both.
            array = getResources().getStringArray(R.array.menuDash);
            list();
            // Fifteen icons, one per group position, in the order of the menuDash names.
            int icon[] = new int[]{R.drawable.ic_dashboard, R.drawable.ic_market, R.drawable.ic_trade, R.drawable.ic_portfolio, R.drawable.ic_resreport, R.drawable.ic_rescalls, R.drawable.news_svg,R.drawable.ic_fundtrans, R.drawable.ic_backoff, R.drawable.settings_svg, R.drawable.ic_others, R.drawable.ic_user_manual, R.drawable.ic_backoff, R.drawable.ic_contactus, R.drawable.ic_logout};
            // Found again from the same id that ButterKnife bound, so this assignment points at
            // the same view.
            listView = (ExpandableListView) findViewById(R.id.listGlobalMenu);
            adapter = new ILBA_MainDrawer(this, array, mapper, icon, listView);
            listView.setAdapter(adapter);
            listView.setOnGroupClickListener(this);
            listView.setOnChildClickListener(this);

            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

            setBottomNavigationBar();
            ivExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHideIndex();
                }
            });
            llMainI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHideIndex();
                }
            });

            tvshare = findViewById(R.id.tvshare);
            tvrateus = findViewById(R.id.tvrateus);
            tvwhatsapp = findViewById(R.id.tvwhatsapp);
            tvcallandtrade = findViewById(R.id.tvcallandtrade);
            tvshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the store link string as plain text through a chooser titled "Refer
                    // the app".
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Trading App");
                    String shareMessage = getString(R.string.playStoreUrl);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "Refer the app"));
                }
            });
            tvrateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the store link with whichever app handles that view intent.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playStoreUrl)));
                    startActivity(intent);
                }
            });
            tvwhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatUI.showToast(Main.this,"Coming Soon!!");
                }
            });
            tvcallandtrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in; no call is
                    // placed and no call permission is needed.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+91-00-00000000", null));
                    startActivity(dialIntent);
                }
            });
            userid = StatMethod.getStrPref(this, StatVar.userid, StatVar.userid);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns whatever setList stored, null before its first call.
     */
    public List<GetSetSymbol> getList() {
        try {
            return list;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return new ArrayList<>();
        }
    }

    public void setList(List<GetSetSymbol> list) {
        try {
            this.list = list;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void list() {
        try {
            // The map is replaced before anything else, so an exception partway leaves entries for
            // the groups handled so far and none for the rest.
            mapper = new HashMap<>();

            ArrayList<String> report = new ArrayList<>();
            report.add("Order Book");
            report.add("Trade Book");
            report.add("Positions");
            report.add("Holding");
            report.add("Limits");

            ArrayList<String> bOff = new ArrayList<>();
            bOff.add("TradeSummary Cash");
            bOff.add("TradeSummary FNO");
            bOff.add("Ledger");

            ArrayList<String> mutFund = new ArrayList<>();

            mutFund.add("MF Search");
            mutFund.add("MF Order Book");
            mutFund.add("Mandate Book");
            mutFund.add("New Mandate Book");

            ArrayList<String> sip = new ArrayList<>();
            sip.add("SIP Symbol Search");
            sip.add("SIP OrderBook");

            ArrayList<String> ipo = new ArrayList<>();
            ipo.add("IPO");
            ipo.add("IPO Orderbook");

            ArrayList<String> markets = new ArrayList<>();
            markets.add("Overview");
            markets.add("Indices");
            markets.add("Market Stats");
            markets.add("Corporate Action");
            markets.add("Deals");
            markets.add("FII/DII");
            markets.add("IPO's");
            markets.add("Mutual Fund");

            ArrayList<String> ifPresence = new ArrayList<>();

            // Only the second, third, "Back Office" and "Others" drawer groups have children
            mapper.put(array[0], new ArrayList<String>());
            // Keys are the resource names themselves, so two groups with the same name would share
            // one entry.
            mapper.put(array[1], markets);
            mapper.put(array[2], report);
            mapper.put(array[3], new ArrayList());
            mapper.put(array[4], new ArrayList());
            mapper.put(array[5], new ArrayList());
            mapper.put(array[6], new ArrayList());
            mapper.put(array[7],new ArrayList());
            mapper.put(array[8], bOff);
            mapper.put(array[9], new ArrayList());
            // The others group lists Profile, the four MF entries, the two SIP entries, the two
            // IPO entries and Model Fund, ten children at positions 0 to 9.
            ArrayList<String> others = new ArrayList<>(Arrays.asList("Profile"));
            others.addAll(mutFund);
            others.addAll(sip);
            others.addAll(ipo);
            others.add("Model Fund");
            mapper.put(array[10], others);
            mapper.put(array[11], new ArrayList());
            mapper.put(array[12], new ArrayList());
            mapper.put(array[13], new ArrayList());
            mapper.put(array[14], new ArrayList());

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse groups that have children, on top of
        // any action taken here.
        return onGroupClick(array[groupPosition]);
    }

    // the group's case by its name; voiceNavRcvr also reaches the cases that no group carries
    private boolean onGroupClick(String menuName) {
        try {
            final String userType = StatVar.userType;
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
            // Names are compared lowercased, so "Back Office" from the resource reaches "back
            // office".
            switch (menuName.toLowerCase()) {
                case "mutual fund":
                case "equity sip":
                case "back office":
                case "my reports":
                    // These groups open a reports web page. After the login check, ModelPortP
                    // encrypts the loginID preference, and successEncryption opens the result in a
                    // web view titled "My Reports". The drawer closes whether or not the check
                    // passed.
                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                        // userid is overwritten here and later reused by success for the
                        // recommendation request.
                        userid = StatMethod.getStrPref(Main.this, StatVar.loginID, StatVar.loginID);
                        modelPortP = new ModelPortP(Main.this, this);
                        modelPortP.getEncyptedUserID(userid);
                    }
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                case "research":
                    if (f instanceof FragResearchNew) {
                        return false;
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragResearchNew()).addToBackStack("FragResearchNew").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                    break;
                case "model fund":
                    if (f instanceof FragModelFund) {
                        return false;
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragModelFund()).addToBackStack("FragModelFund").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                    break;
                case "news":
                    if (f instanceof FragNewsAll) {
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    } else {
                        drawer.closeDrawer(GravityCompat.START);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragNewsAll()).addToBackStack("FragNewsAll").commit();
                        getSupportFragmentManager().executePendingTransactions();
                    }
                    break;
                case "analytics":
                    if (f instanceof FragAnalytic) {
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragAnalytic()).addToBackStack("FragAnalytic").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                    break;
                case "option calculator":
                    if (f instanceof FragOptionCalculator) {
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragOptionCalculator()).addToBackStack("FragOptionCalculator").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                    break;
                case "fund transfer":
                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                        if (f instanceof FragManageFund) {
                            drawer.closeDrawer(GravityCompat.START);
                            return false;
                        } else {
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragManageFund()).addToBackStack("FragManageFund").commit();
                            getSupportFragmentManager().executePendingTransactions();
                        }
                    }
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                case "mf search":
                    if (f instanceof FragMFSearch) {
                        return false;
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragMFSearch()).addToBackStack("FragMFSearch").commit();
                        getSupportFragmentManager().executePendingTransactions();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                    break;
                case "dashboard":
                    if (f instanceof FragMarkets) {
                        return false;
                    } else {
                        FragMarkets fragMarkets = new FragMarkets();
                        Bundle bundle = new Bundle();
                        bundle.putInt("subwhich", 0);
                        fragMarkets.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragMarkets).addToBackStack("FragOverViewNew").commit();
                        drawer.closeDrawer(GravityCompat.START);
                    }
                    break;
                case "portfolio":
                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                        if (f instanceof FragPortfolio_Back) {
                            return false;
                        } else {
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragPortfolio_Back()).addToBackStack("FragPortfolio_Back").commit();
                            getSupportFragmentManager().executePendingTransactions();
                        }
                    }
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                case "research reports":
                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                        if (f instanceof FragRsrchReports_new) {
                            return false;
                        } else {
                            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragRsrchReports_new()).addToBackStack("FragRsrchReports_new").commit();
                            getSupportFragmentManager().executePendingTransactions();
                        }
                    }
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                case "research calls":
                    if(f instanceof FragResearchNew){
                        return false;
                    }else{
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragResearchNew()).addToBackStack("FragResearchNew").commit();
                        getSupportFragmentManager().executePendingTransactions();
                    }
                    drawer.closeDrawer(GravityCompat.START);
                    break;

                case "baskets":
                    if(f instanceof FragBaskets){
                        return false;
                    }else{
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragBaskets()).addToBackStack("FragBaskets").commit();
                        getSupportFragmentManager().executePendingTransactions();
                    }
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                case "settings":
                    if (StatMethod.checkUserIsLogin(Main.this, true)) {
                            Intent intent = new Intent(Main.this, Settings.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        drawer.closeDrawer(GravityCompat.START);
                    }
                    break;
                // These groups only expand their children, so nothing opens and the drawer stays
                // open.
                case "markets":
                case "trade":
                case "others":
                    break;
                case "help":
                    StatUI.showToast(Main.this,"Coming Soon!!");
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                case "user manual & glossary":
                    String text = "USER MANUAL & GLOSSARY";
                    String link = getString(R.string.user_manual);
                    final FragLinksWebViewGooglePdf fragLinksWebView = new FragLinksWebViewGooglePdf();
                    Bundle bundle = new Bundle();
                    bundle.putString("text", text);
                    bundle.putString("url", link);
                    fragLinksWebView.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragLinksWebView).addToBackStack("FragLinksWebViewGooglePdf").commit();
                    getSupportFragmentManager().executePendingTransactions();
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                case "faqs":
                    StatUI.showToast(Main.this,"Coming Soon!!");
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                case "contact us":
                  String text1 = "Contact Us";
                  String link1 = getString(R.string.contact_us);
                  FragLinksWebView fragLinksWebView1 = new FragLinksWebView();
                  Bundle bundle1 = new Bundle();
                  bundle1.putString("url", link1);
                  bundle1.putString("text", text1);
                  fragLinksWebView1.setArguments(bundle1);
                  getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragLinksWebView1).addToBackStack("FragLinksWebView").commit();
                  getSupportFragmentManager().executePendingTransactions();
                  drawer.closeDrawer(GravityCompat.START);
                  break;
                case "logout":
                    // Logout leaves the drawer open behind the dialog.
                    new StatUI(Main.this).showLogoutDialog();
                    break;
                case "new ipo":
                    break;

                default:
                    new StatUI(Main.this).createOneBtnDialog(true, status, false).show();
                    break;
            }
            selectTab(getFragmentName());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Always false, so a group click never suppresses the list's own expand and collapse
        // behaviour.
        return false;
    }


    /**
     * MD5 of the UTF-8 key yields 16 bytes. copyOf pads them to 24, and the loop below then
     * overwrites bytes 16 to 23 with bytes 0 to 7.
     */
    public byte[] encrypt(String plainText) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("md5");
        String key = "YOUR_ENCRYPTION_KEY";


        byte[] digestOfPassword = md5.digest(key.getBytes("utf-8"));
        byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);

        // Fill the last 8 key bytes with the first 8 to form a 24-byte 3DES key
        for (int j = 0, k = 16; j < 8; ) {
            keyBytes[k++] = keyBytes[j++];
        }

        SecretKey k = new SecretKeySpec(keyBytes, "DESede");
        IvParameterSpec iv = new IvParameterSpec(new byte[8]);
        // CBC with PKCS5 padding always adds padding, so the output length is the next multiple of
        // 8 above the input: 5 bytes of text give 8, and exactly 8 give 16.
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, k, iv);
        return cipher.doFinal(plainText.getBytes("utf-8"));
    }

    /**
     * Opens the IPO order entry in modify mode. The four bid arrays go into the bundle as given,
     * under the bid keys the entry screen reads.
     */
    public void gotoPlaceOrderIPO(GetSetIpo object, int bidQty[], double bidPrice[], String cutOff[], String ref_NO[]) {
        Bundle bundle=new Bundle();
        FragPlaceIpoOrder fragPlaceIpoOrder = new FragPlaceIpoOrder();
        bundle.putSerializable("object", object);
        bundle.putString("action", "modify");
        bundle.putIntArray("bidQty",bidQty);
        bundle.putDoubleArray("bidPrice",bidPrice);
        bundle.putStringArray("bidCutOff",cutOff);
        bundle.putStringArray("bidRefNo",ref_NO);
        fragPlaceIpoOrder.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragPlaceIpoOrder).setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out).addToBackStack("FragPlaceIpoOrder").commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    public void gotoIPOORderbook() {
        // onBackPressed applies its own rules here. In a short task with more than one entry it
        // pops the current fragment before the order book is pushed, but with a single entry it
        // opens the logout dialog instead.
        onBackPressed();
        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragIpoOrderbook()).setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out).addToBackStack("FragIpoOrderbook").commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    private void showHideIndex() {
        try {
            // Visibility alone decides the direction: a visible strip slides up and hides,
            // otherwise it slides down and shows.
            if (llIndexMH.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(Main.this, R.anim.bottom_to_top);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The strip is hidden as the exit animation starts and its polling timers
                        // are stopped, so no refresh lands while it is gone.
                        llIndexMH.setVisibility(View.GONE);
                        if(indicesP != null)
                        indicesP.killAllDataTimer();
                        if (mainP != null)
                        mainP.killAllDataTimer();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                llIndexMH.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(Main.this, R.anim.top_to_bottom);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // At the end of the slide-in, old timers are stopped before getIndices
                        // starts a new request, so repeated openings do not stack refreshes;
                        // results come back to successIndex.
                        llIndexMH.setVisibility(View.VISIBLE);
                        if(indicesP != null)
                        indicesP.killAllDataTimer();
                        if (indicesP == null) {
                            indicesP = new IndicesP(Main.this, Main.this);
                        }
                        indicesP.getIndices(false, "");
                         if (mainP != null)
                        mainP.killAllDataTimer();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                llIndexMH.startAnimation(animation);
                // The view is made visible straight away so the slide-in can be drawn; the
                // listener sets it visible again when the animation ends.
                llIndexMH.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    private void registerForPushNoti() {
        try {
            WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The notification request is made once per onCreate.
            notifyP = new NotifyP(Main.this);
            notifyP.getNotification();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successIndex(List<GetSetIndices> details) {
        try {
            for(GetSetIndices getSetIndices: details){
                // Only ids 29, 51, 25 and 13 have rows. Other indices in the list are ignored, and
                // each known id updates its row in place on every refresh.
                switch (getSetIndices.getiIdxId()){
                    case 29:
                        // The price colour compares the old displayed text with the new value
                        // before the text is replaced: a rise paints partly, a fall ask_red, and
                        // no change or an unparsable old text white.
                        int whichColor = compare(tvGoldP.getText().toString(), String.valueOf(getSetIndices.getfIndexValue()));
                        tvGoldP.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfIndexValue()));
                        tvGoldP.setTextColor(ContextCompat.getColor(Main.this, whichColor));
                        tvGoldC.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfChange()));
                        tvGoldPC.setText("(" + StatVar.EQUITY_FORMATTER.format(getSetIndices.getfPercentChange()) + " %)");
                        tvLowG_I.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfLowIndexValue()));
                        tvHighG_I.setText( StatVar.EQUITY_FORMATTER.format(getSetIndices.getfHighIndexValue()));
                        tvLowG_I.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                        tvHighG_I.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                        // The sign of the change is read from the formatted text, so the colour
                        // follows what the user sees rather than the raw value.
                        if (StatVar.EQUITY_FORMATTER.format(getSetIndices.getfChange()).startsWith("-")) {
                            tvGoldC.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                            tvGoldPC.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                        } else {
                            tvGoldC.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                            tvGoldPC.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                        }
                        break;
                    case 51:
                        int whichColor1 = compare(tvSensexP.getText().toString(), String.valueOf(getSetIndices.getfIndexValue()));
                        tvSensexP.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfIndexValue()));
                        tvSensexP.setTextColor(ContextCompat.getColor(Main.this, whichColor1));
                        tvSensexC.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfChange()));
                        tvSensexPC.setText("(" + StatVar.EQUITY_FORMATTER.format(getSetIndices.getfPercentChange()) + "%)");
                        tvLowS_I.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfLowIndexValue()));
                        tvHighS_I.setText( StatVar.EQUITY_FORMATTER.format(getSetIndices.getfHighIndexValue()));
                        tvLowS_I.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                        tvHighS_I.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                        if (StatVar.EQUITY_FORMATTER.format(getSetIndices.getfChange()).startsWith("-")) {
                            tvSensexC.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                            tvSensexPC.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                        } else {
                            tvSensexC.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                            tvSensexPC.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                        }
                        break;
                    case 25:
                        int whichColor2 = compare(tvUsdP.getText().toString(), String.valueOf(getSetIndices.getfIndexValue()));
                        tvUsdP.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfIndexValue()));
                        tvUsdP.setTextColor(ContextCompat.getColor(Main.this, whichColor2));
                        tvUsdC.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfChange()));
                        tvUsdPC.setText("(" + StatVar.EQUITY_FORMATTER.format(getSetIndices.getfPercentChange()) + "%)");
                        tvLowU_I.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfLowIndexValue()));
                        tvHighU_I.setText( StatVar.EQUITY_FORMATTER.format(getSetIndices.getfHighIndexValue()));
                        tvLowU_I.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                        tvHighU_I.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                        if (StatVar.EQUITY_FORMATTER.format(getSetIndices.getfChange()).startsWith("-")) {
                            tvUsdC.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                            tvUsdPC.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                        } else {
                            tvUsdC.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                            tvUsdPC.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                        }
                        break;
                    case 13:
                        int whichColor3 = compare(tvNiftyP.getText().toString(), String.valueOf(getSetIndices.getfIndexValue()));
                        tvNiftyP.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfIndexValue()));
                        tvNiftyP.setTextColor(ContextCompat.getColor(Main.this, whichColor3));
                        tvNiftyC.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfChange()));
                        tvNiftyPC.setText("(" + StatVar.EQUITY_FORMATTER.format(getSetIndices.getfPercentChange()) + "%)");
                        tvLowN_I.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfLowIndexValue()));
                        tvHighN_I.setText( StatVar.EQUITY_FORMATTER.format(getSetIndices.getfHighIndexValue()));
                        tvLowN_I.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                        tvHighN_I.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                         if (StatVar.EQUITY_FORMATTER.format(getSetIndices.getfChange()).startsWith("-")) {
                            tvNiftyC.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                            tvNiftyPC.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                        } else {
                            tvNiftyC.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                            tvNiftyPC.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                        }
                        break;
                }


            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private int compare(String oldValue, String newValue) {
        // Example: old "100.5" and new "101.2" give partly; "101.2" to "100.5" gives ask_red;
        // equal values keep white. Any parse failure, such as a non-numeric initial text, is
        // reported and white is returned.
        int color = R.color.white;
        try {
            double oldVal = Double.parseDouble(oldValue);
            double newVal = Double.parseDouble(newValue);
            if (oldVal < newVal) {
                color = R.color.partly;
            } else if (oldVal > newVal) {
                color = R.color.ask_red;
            }
            return color;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return color;
        }
    }

    /**
     * The presenter interfaces require these callbacks; the empty ones leave the screen as it was
     * for that outcome.
     */
    @Override
    public void errorIndex() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            unRegRcvr();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void unRegRcvr() {
        try {
            // Both calls share one try, so an exception from the first skips the second.
            unregisterReceiver(GCMBcastRcvr);
            unregisterReceiver(voiceNavRcvr);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void internetErrorIndex() {

    }

    @Override
    public void successIndexMain(List<GetSetIndex> details) {

    }

    @Override
    public void paramErrorIndex() {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void interneterror() {

    }

    @Override
    public void paramerror() {

    }

    /**
     * Turns checking on or off for every bottom-bar item. false is what leaves no tab looking
     * selected, and updateNavigationBarState re-enables checking for one item.
     */
    public void bottomMenuSelected(BottomNavigationView navigation, boolean setCheck) {
        try {
            Menu menu = navigation.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                menuItem.setCheckable(setCheck);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public String getFragmentName() {
        // Throws NullPointerException when the container holds no fragment. Callers evaluate this
        // before entering selectTab, so it is their own try that would catch it.
        return getSupportFragmentManager().findFragmentById(R.id.flFrameMain).getClass().getSimpleName();
    }

    public void gotoMandatebook() {
        // Two back presses run onBackPressed's rules twice before the mandate book is pushed. In a
        // short task with enough entries they pop the top two fragments first.
        onBackPressed();
        onBackPressed();
        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragMandatebook()).setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out).addToBackStack("FragIpoOrderbook").commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    public void gotoMFORderbook() {
        // Same sequence as gotoMandatebook, ending on the MF order book instead.
        onBackPressed();
        onBackPressed();
        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragMFOrderbook()).setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out).addToBackStack("FragIpoOrderbook").commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void errorBankList(String msg) {

    }

    @Override
    public void successFundTransfer(JSONObject jsonObject) {

    }

    @Override
    public void successFundTransferPayout(JSONObject jsonObject) {

    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> list, List<String> listAcc, List<String> bankname) {
        try {
            // Only the account list is kept, on the application object for other screens; the
            // account-number and bank-name lists are dropped.
            MyApplication myApplication = (MyApplication) getApplication();
            myApplication.setBankList(list);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> list) {

    }

    @Override
    public void errorFundDetails() {

    }

    @Override
    public void success(List<GetSetModelFund> portList) {
        try {
            // A null or empty result stores nothing and makes no follow-up request. Otherwise the
            // list goes to the application object and a recommendation request follows for the
            // current userid.
            if(portList != null && portList.size() != 0) {
                MyApplication myApplication = (MyApplication) getApplication();
                myApplication.setModelFundList(portList);
                modelPortP = new ModelPortP(Main.this, this);
                modelPortP.getRecom(userid, 719, StatVar.userType, "");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successRiskPro(List<GetSetProfQues> questionList) {
        try {
            if(questionList!= null && questionList.size() !=0){
                MyApplication myApplication = (MyApplication) getApplication();
                myApplication.setProfQuesList(questionList);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successEncryption(String encryptedUserID) {
        try {
            // The encrypted id becomes the clientcode query value. The address passes through
            // Service.local and is then loaded in FragLinksWebView under the title "My Reports".
            String url=Service.local("https://portfoliotracker.example/Redirect_Portfolio.aspx?clientcode="+encryptedUserID);
            final FragLinksWebView fragWebView = new FragLinksWebView();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("text", "My Reports");
            fragWebView.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragWebView).addToBackStack("FragLinksWebView").commit();
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void succesBasketList(List<GetSetBasketList> basketList) {
    }

    @Override
    public void successMCXIndex(ArrayList<GetSetMcxDash> details) {
        try {
            // Views are updated inside runOnUiThread because this callback may arrive off the main
            // thread. Only the first item of the list is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GetSetMcxDash indices = details.get(0);
                    int whichColor = compare(tvGoldP.getText().toString(), indices.getLtp());
                    tvGoldP.setText(indices.getLtp());
                    tvGoldP.setTextColor(ContextCompat.getColor(Main.this, whichColor));
                    tvGoldC.setText(indices.getPriceChange());
                    tvGoldN.setText(indices.getSymbol());
                    tvGoldPC.setText("(" + indices.getPc() + "%)");
                    tvLowG_I.setText(indices.getLowPrc());
                    tvHighG_I.setText(indices.getHighPrc());
                    tvLowG_I.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                    tvHighG_I.setTextColor(ContextCompat.getColor(Main.this, R.color.partly));
                    // The sign of pc decides the colour of both change views: green_bid for rises
                    // here, rather than the partly used by successIndex.
                    if (indices.getPc().startsWith("-")) {
                        tvGoldPC.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                        tvGoldC.setTextColor(ContextCompat.getColor(Main.this, R.color.ask_red));
                    } else {
                        tvGoldPC.setTextColor(ContextCompat.getColor(Main.this, R.color.green_bid));
                        tvGoldC.setTextColor(ContextCompat.getColor(Main.this, R.color.green_bid));
                    }
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectedTab(GetSetSelectedTab value) {
        // A true message resyncs the bottom bar with the fragment now on top; a false one is
        // ignored.
        if (value.ismMessage()) {
            selectTab(getFragmentName());
        }
    }

}
