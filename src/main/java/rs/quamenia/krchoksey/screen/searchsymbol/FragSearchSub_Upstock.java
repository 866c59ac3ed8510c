/*
 * Builds a four-page tab pager of symbol lists under one autocomplete box and keeps the pages in
 * step with what is typed. Text of two or more trimmed characters shows a loading message until
 * SearchResultsP calls back; fillTabs then sorts the symbols into pages by instrument through
 * tabOf. Shorter text shows the saved recent symbols, newest first. Each page's ILBA_SS adapter
 * and its message view sit in two arrays indexed by tab, which the pager's constructor fills, so
 * init must build the pager before anything shows data. Row taps return through sendSelectedObj,
 * which moves the symbol to the end of AppVar's recentMap, writes AppVar back to its file and then
 * runs the chosen action.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.alerts.FragSetAlerts;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.Action;
import rs.quamenia.krchoksey.screen.global.AppVar;
import rs.quamenia.krchoksey.screen.global.AppVarHandler;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.voice.VoiceUtil;

/**
 * The search screen of the bottom bar, the shortcuts and the watchlist and alert screens. One box
 * (ACTV) searches every segment through SearchResultsP; the results are split into the Equity,
 * Futures, Options and Currency tabs. With an empty box each tab lists the recent symbols of its
 * kind. The argument "from" is "watch" when opened to add a scrip to a watchlist and "alert" when
 * opened to set an alert: a tap on a row then does that instead of opening the quote.
 */
public class FragSearchSub_Upstock extends Fragment implements SearchResultsP.SearchResultsI, ILBA_SS.ILBA_SSI {

    @BindView(R.id.actvSS)
    AutoCompleteTextView ACTV;
    @BindView(R.id.tabSearch)
    TabLayout tabSearch;
    @BindView(R.id.btnSpeak)
    ImageView btnSpeak;
    @BindView(R.id.viewPagerSearch)
    ViewPager viewPagerSearch;
    @BindView(R.id.imgclearSS)
    TextView imgclearSS;

    /**
     * The order fixes the tab numbers that tabOf returns (0 to 3) and the length of the adapters
     * and loadViews arrays.
     */
    private static final String[] TABS = {"Equity", "Futures", "Options", "Currency"};

    /**
     * Stays empty unless the arguments carry "from". It is handed to every page adapter when the
     * pager is built, so it has to be read before init runs.
     */
    private String from = "";
    /**
     * Both arrays hold nulls until the TabPages constructor runs; fillTabs and showText index them
     * without checking.
     */
    private ILBA_SS[] adapters = new ILBA_SS[TABS.length];
    private TextView[] loadViews = new TextView[TABS.length];
    private AppVarHandler handler;
    private AppVar appObj;
    private VoiceUtil voiceUtil;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout params from the XML are not applied; the fragment
        // container sizes the view.
        View view = inflater.inflate(R.layout.sq_search_sub_upstock, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // A detached fragment does nothing at all: no title, no pager and no listeners.
            if (getActivity() == null) {
                return;
            }
            if (getArguments() != null && getArguments().getString("from") != null) {
                from = getArguments().getString("from");
            }
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.title_search));
            ((Main) getActivity()).enableViews(false);
            handler = new AppVarHandler(getActivity());
            // Falls back to an empty AppVar so that showRecent and addRecent can use appObj
            // without a null check, even when the file is missing.
            appObj = handler.readObject(StatVar.fileName);
            if (appObj == null) {
                appObj = new AppVar();
            }
            // Runs last because the pager reads "from" and showRecent reads appObj.
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes a second call a no-op, and it also covers onCreateView never
        // having run.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void init() {
        // The TabPages constructor creates the adapters and message views. showRecent, at the end
        // of this method, and the text listener depend on them.
        viewPagerSearch.setAdapter(new TabPages());
        // With a limit equal to the page count, all four pages stay attached, so destroyItem is
        // not hit during swipes.
        viewPagerSearch.setOffscreenPageLimit(TABS.length);
        tabSearch.setupWithViewPager(viewPagerSearch);

        // The threshold of 2 matches the trimmed-length checks in afterTextChanged and
        // showSearchResults, so the adapter queries exactly when the pages switch from recent
        // symbols to results.
        ACTV.setThreshold(2);
        ACTV.setAdapter(new SearchResultsP(this, getActivity(), "equity", ""));
        ACTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming counts only real characters: "R " trims to length 1 and shows the
                // recent symbols, while "RE" blanks the pages with the loading text until a
                // callback arrives.
                if (s.toString().trim().length() < 2) {
                    showRecent();
                } else {
                    showText(getString(R.string.stdLoad));
                }
            }
        });
        imgclearSS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which brings back the recent lists.
                ACTV.setText("");
            }
        });
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Created on the first tap and kept for later taps.
                    if (voiceUtil == null) {
                        voiceUtil = new VoiceUtil(getActivity());
                    }
                    voiceUtil.onStart();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
        showRecent();
    }

    /**
     * The tab of a symbol: 0 equity, 1 futures, 2 options, 3 currency; -1 for any other kind.
     */
    private int tabOf(GetSetSymbol symbol) {
        // The CUR suffix is tested first, so a currency future or option such as "FUTCUR" lands in
        // tab 3 and never in futures. Upper-casing makes "futidx" match FUTIDX and give 1.
        String inst = symbol.getInst().toUpperCase();
        if (inst.endsWith("CUR")) {
            return 3;
        } else if (inst.equals("FUTSTK") || inst.equals("FUTIDX")) {
            return 1;
        } else if (inst.equals("OPTSTK") || inst.equals("OPTIDX")) {
            return 2;
        } else if (symbol.getSeg().equalsIgnoreCase("E")) {
            return 0;
        }
        // Callers drop symbols of any other kind.
        return -1;
    }

    private void fillTabs(ArrayList<GetSetSymbol> list, boolean isRecent) {
        // Fresh lists on every call, so no symbol from an earlier search survives.
        ArrayList<ArrayList<GetSetSymbol>> lists = new ArrayList<>();
        for (int i = 0; i < TABS.length; i++) {
            lists.add(new ArrayList<GetSetSymbol>());
        }
        for (GetSetSymbol symbol : list) {
            int tab = tabOf(symbol);
            if (tab >= 0) {
                lists.get(tab).add(symbol);
            }
        }
        for (int i = 0; i < TABS.length; i++) {
            adapters[i].changeDataset(lists.get(i), isRecent);
            // The message is the hint for empty recent lists and "no data" for empty results. For
            // example, a result of three equity symbols hides the Equity message and shows "no
            // data" on the other three tabs.
            loadViews[i].setText(isRecent ? getString(R.string.sq_search_hint) : getString(R.string.no_data));
            loadViews[i].setVisibility(lists.get(i).size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void showRecent() {
        ArrayList<GetSetSymbol> recent = new ArrayList<>();
        // recentMap is null until the first addRecent.
        if (appObj.recentMap != null) {
            recent.addAll(appObj.recentMap.values());
        }
        ArrayList<GetSetSymbol> newestFirst = new ArrayList<>();
        // Prepending each value reverses the map's order. With a LinkedHashMap, as addRecent
        // creates, the last symbol inserted is listed first.
        for (GetSetSymbol symbol : recent) {
            newestFirst.add(0, symbol);
        }
        fillTabs(newestFirst, true);
    }

    /**
     * Empties every tab and shows the given text in its place.
     */
    private void showText(String text) {
        for (int i = 0; i < TABS.length; i++) {
            // Clears the rows as well, so old results never sit under the loading or error text.
            adapters[i].changeDataset(new ArrayList<GetSetSymbol>(), false);
            loadViews[i].setText(text);
            loadViews[i].setVisibility(View.VISIBLE);
        }
    }

    private boolean isNotVisible() {
        // Callbacks can arrive after the fragment left or was hidden; this check stops them
        // touching its views.
        return getActivity() == null || !isVisible();
    }

    @Override
    public void showSearchResults(ArrayList<GetSetSymbol> list) {
        try {
            // Drops late results when the box has since been cut below two characters, so the
            // recent lists shown then are not overwritten.
            if (isNotVisible() || ACTV.getText().toString().trim().length() < 2) {
                return;
            }
            fillTabs(list, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void showSearchOpt(ArrayList<String> list) {
    }

    @Override
    public void errorResults() {
        if (isNotVisible()) {
            return;
        }
        // An empty or failed reply and a parameter error show different texts, but both clear
        // every tab.
        showText(getString(R.string.no_data));
    }

    @Override
    public void paramErrorResults() {
        if (isNotVisible()) {
            return;
        }
        showText(getString(R.string.stdErrMsg));
    }

    /**
     * Row actions of ILBA_SS: "add", "buy", "sell", "main" (quote screen), "mainW" (add to the
     * chosen watchlist) and "mainA" (set an alert). The symbol goes to the front of the recent
     * symbols.
     */
    @Override
    public void sendSelectedObj(GetSetSymbol symbol, String what) {
        try {
            if (isNotVisible()) {
                return;
            }
            // The keyboard is hidden and the symbol recorded before the switch, so even an alert
            // refused at the login check below still moves the symbol up the recent list.
            StatMethod.hideKeyboard(getActivity());
            addRecent(symbol);
            switch (what) {
                case "add":
                    new Action().action(symbol, "add", getActivity(), "");
                    break;
                case "buy":
                    ((Main) getActivity()).gotoPlaceOrder(symbol, "BUY");
                    break;
                case "sell":
                    ((Main) getActivity()).gotoPlaceOrder(symbol, "SELL");
                    break;
                case "mainW":
                    new Action().action(symbol, "add", getActivity(), "watch");
                    break;
                case "mainA":
                    // When the check fails, nothing else happens here.
                    if (!StatMethod.checkUserIsLogin(getActivity(), true)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", symbol);
                    FragSetAlerts fragSetAlerts = new FragSetAlerts();
                    fragSetAlerts.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragSetAlerts).addToBackStack("FragSetAlerts").commit();
                    // Runs the replace at once, so the alert screen is in place before this method
                    // returns.
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                // "main" and any unknown action open the quote screen.
                default:
                    ((Main) getActivity()).gotoSnapQuote(symbol);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void addRecent(GetSetSymbol symbol) {
        if (appObj.recentMap == null) {
            appObj.recentMap = new LinkedHashMap<>();
        }
        // Removing first matters: re-putting an existing key keeps its old position in a
        // LinkedHashMap. For example, with A, B, C saved and A picked again, the order becomes B,
        // C, A, so A is shown first.
        appObj.recentMap.remove(symbol.getKey());
        appObj.recentMap.put(symbol.getKey(), symbol);
        // Every selection rewrites the whole AppVar file.
        handler.writeObject(StatVar.fileName, appObj);
    }

    /**
     * One page per tab: the list of that kind with a text over it while the list is empty.
     */
    private class TabPages extends PagerAdapter {
        /**
         * Built once and reused for the life of the adapter; instantiateItem never inflates
         * anything.
         */
        private View[] pages = new View[TABS.length];

        TabPages() {
            for (int i = 0; i < TABS.length; i++) {
                FrameLayout page = new FrameLayout(getActivity());
                RecyclerView recyclerView = new RecyclerView(getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // Each adapter starts empty and reports row taps back to this fragment.
                adapters[i] = new ILBA_SS(getActivity(), new ArrayList<GetSetSymbol>(), FragSearchSub_Upstock.this, true, true, from);
                recyclerView.setAdapter(adapters[i]);
                page.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView loadView = new TextView(getActivity());
                loadView.setGravity(Gravity.CENTER);
                loadViews[i] = loadView;
                // Added after the list so it draws on top of it, centred in the page.
                page.addView(loadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                pages[i] = page;
            }
        }

        @Override
        public int getCount() {
            return TABS.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is its own key, because instantiateItem returns the view itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A view can have only one parent, so destroyItem has to remove a page before the
            // pager adds it again.
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TABS[position];
        }
    }
}
