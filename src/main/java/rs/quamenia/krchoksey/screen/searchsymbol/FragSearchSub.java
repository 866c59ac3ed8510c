/*
 * Lists search results or recent symbols for one asset type and narrows them through a chain of
 * filters. The field isRecent picks the mode: applyType sets the visible filters, and relist shows
 * the recent symbols or refills the expiries and reapplies showResults to the stored results.
 * Search replies replace results and switch the page to results mode, while text shorter than two
 * characters switches it back to recent symbols. Recent symbols live in AppVar.recentMap, which is
 * read once from StatVar.fileName and written back on every row action. EventBus delivers tab
 * changes and price updates only while the fragment is resumed.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.baskets.GetSetBaskets;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.Action;
import rs.quamenia.krchoksey.screen.global.AppVar;
import rs.quamenia.krchoksey.screen.global.AppVarHandler;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.Main;

/**
 * Symbol search of one asset type. The arguments "assType" ("equity", "FNO", "CURR" or "COMM")
 * and "fno" ("", "fut", "opt" or "currCom") pick the type; FragSearch shows one page per type.
 * Without them (as the baskets open it, with their "basket") it starts on equity and shows the
 * segment spinner so that the type can be changed; a buy or sell then adds the scrip to the basket.
 * Typing in ACTV runs the Solr search of SearchResultsP, whose results come back through
 * SearchResultsI; only the symbols of this page's type are listed, further narrowed by the
 * expiry, call/put and strike filters. With an empty search box the recently opened symbols of
 * the type are listed instead.
 * viewSwitchLoad shows tvloadSS as child 0 and the list as child 1.
 */
public class FragSearchSub extends Fragment implements SearchResultsP.SearchResultsI, ILBA_SS.ILBA_SSI {

    /**
     * Search box whose drop-down adapter is SearchResultsP; the replies come back to this fragment
     * instead of a drop-down list.
     */
    @BindView(R.id.actvSS)
    AutoCompleteTextView ACTV;
    @BindView(R.id.editSS)
    EditText editSS;
    @BindView(R.id.rvSearchSS)
    RecyclerView rvSearchSS;
    @BindView(R.id.tvloadSS)
    TextView tvloadSS;
    @BindView(R.id.imgclearSS)
    TextView imgclearSS;
    @BindView(R.id.llCurrCommSS)
    LinearLayout llCurrCommSS;
    @BindView(R.id.llCallPut)
    LinearLayout llCallPut;
    @BindView(R.id.llStrikeP)
    LinearLayout llStrikeP;
    @BindView(R.id.llExpiryD)
    LinearLayout llExpiryD;
    @BindView(R.id.tvFutSS)
    TextView tvFutSS;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tvPut)
    TextView tvPut;
    @BindView(R.id.spSegSS)
    Spinner spSegSS;
    @BindView(R.id.spExpD)
    Spinner spExpD;
    @BindView(R.id.tvOptSS)
    TextView tvOptSS;
    @BindView(R.id.llChooseExpiry)
    LinearLayout llChooseExpiry;
    @BindView(R.id.tvHeaderSS)
    TextView tvHeaderSS;
    @BindView(R.id.viewSwitchLoad)
    ViewSwitcher viewSwitchLoad;

    /**
     * Spinner order of spSegSS; the same order as the tabs of FragSearch.
     */
    private static final String[] SEGMENTS = {"Equity", "Futures", "Options", "Currency", "Commodity"};
    /**
     * Index i here belongs to SEGMENTS[i]; each pair holds assType and fno. Example: position 2,
     * "Options", gives {"FNO", "opt"}.
     */
    private static final String[][] SEG_ARGS = {{"equity", ""}, {"FNO", "fut"}, {"FNO", "opt"}, {"CURR", "currCom"}, {"COMM", "currCom"}};
    /**
     * Sentinel expiry that matches every symbol; it is always the first spinner item.
     */
    private static final String ALL_EXPIRIES = "All";

    private String assType = "equity";
    private String fno = "";
    /**
     * "FUT" or "OPT" for the currency and commodity pages, "" elsewhere.
     */
    private String futOpt = "";
    /**
     * "CE" or "PE" on an options list.
     */
    private String callPut = "CE";
    /**
     * Reset to "All" whenever the expiry spinner is refilled.
     */
    private String expiry = ALL_EXPIRIES;
    /**
     * The latest search reply, replaced as a whole on each reply and cleared when the text gets
     * short.
     */
    private ArrayList<GetSetSymbol> results = new ArrayList<>();
    /**
     * True while the recent symbols are shown; showResults does nothing then.
     */
    private boolean isRecent = true;
    private ILBA_SS adapter;
    private AppVarHandler handler;
    private AppVar appObj;
    /**
     * Set only when the fragment is opened without "assType"; it may be null and is passed along
     * with buy and sell.
     */
    private GetSetBaskets basket;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sq_search_sub, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super runs outside the try, so only this fragment's own setup failures are reported.
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() == null) {
                return;
            }
            Bundle bundle = getArguments();
            // The presence of "assType" alone decides between the tab page and the standalone
            // screen with the segment spinner.
            if (bundle != null && bundle.containsKey("assType")) {
                assType = bundle.getString("assType", "equity");
                fno = bundle.getString("fno", "");
                spSegSS.setVisibility(View.GONE);
            } else {
                // Opened on its own: it is the whole screen, so it sets the title as FragSearch does.
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.title_search));
                ((Main) getActivity()).enableViews(false);
                initSegSpinner();
                // getArguments can be null when the fragment is opened standalone, and then there
                // is no basket.
                basket = bundle == null ? null : (GetSetBaskets) bundle.getSerializable("basket");
            }
            handler = new AppVarHandler(getActivity());
            appObj = handler.readObject(StatVar.fileName);
            // With no saved file a fresh AppVar is used, so recentMap may still be null and is
            // checked before use.
            if (appObj == null) {
                appObj = new AppVar();
            }
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the fragment is registered at most once and gets no events while
        // paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is set to null after unbinding so that a second onDestroy cannot unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void init() {
        // The adapter starts empty; applyType at the end of init fills it with recent symbols.
        adapter = new ILBA_SS(getActivity(), new ArrayList<GetSetSymbol>(), this, true, true, "");
        rvSearchSS.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSearchSS.setAdapter(adapter);

        // A threshold of 2 matches the two-character rule in afterTextChanged and
        // showSearchResults, so searches and the switch back to recent symbols agree.
        ACTV.setThreshold(2);
        ACTV.setAdapter(new SearchResultsP(this, getActivity(), assType, fno));
        ACTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so " a " counts as one character and brings back the
                // recent list.
                if (s.toString().trim().length() < 2) {
                    results = new ArrayList<>();
                    showRecent();
                } else {
                    // isRecent stays true until showSearchResults, so filter changes made while
                    // loading still act on the recent list.
                    tvloadSS.setText(getString(R.string.stdLoad));
                    viewSwitchLoad.setDisplayedChild(0);
                }
            }
        });
        imgclearSS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing ACTV runs its watcher, which goes back to the recent symbols; clearing
                // editSS drops the strike filter.
                ACTV.setText("");
                editSS.setText("");
            }
        });

        // The strike filter of ILBA_SS keeps the rows whose strike price starts with the text.
        editSS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s.toString());
            }
        });

        View.OnClickListener typeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvFutSS:
                        setFutOpt("FUT");
                        break;
                    case R.id.tvOptSS:
                        setFutOpt("OPT");
                        break;
                    case R.id.tvCall:
                        setCallPut("CE");
                        break;
                    case R.id.tvPut:
                        setCallPut("PE");
                        break;
                }
            }
        };
        tvFutSS.setOnClickListener(typeClick);
        tvOptSS.setOnClickListener(typeClick);
        tvCall.setOnClickListener(typeClick);
        tvPut.setOnClickListener(typeClick);

        spExpD.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = parent.getItemAtPosition(position).toString();
                // fillExpiries resets expiry to "All" before setting the adapter, so when the
                // spinner reports its first item the listing is not run again.
                if (!selected.equals(expiry)) {
                    expiry = selected;
                    showResults();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // setCallPut comes first so callPut and the tabs are set; its showResults returns at once
        // because isRecent is still true.
        setCallPut("CE");
        applyType();
    }

    private void initSegSpinner() {
        spSegSS.setVisibility(View.VISIBLE);
        ArrayAdapter<String> segAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, SEGMENTS);
        segAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSegSS.setAdapter(segAdapter);
        spSegSS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the type already shown changes nothing; this also covers the spinner
                // reporting position 0 ("Equity") against the default equity type.
                if (SEG_ARGS[position][0].equals(assType) && SEG_ARGS[position][1].equals(fno)) {
                    return;
                }
                assType = SEG_ARGS[position][0];
                fno = SEG_ARGS[position][1];
                // The new adapter searches the new type. Results already held were fetched for the
                // old type, and relist filters them by the new one, which can leave the list empty
                // until the text changes.
                ACTV.setAdapter(new SearchResultsP(FragSearchSub.this, getActivity(), assType, fno));
                applyType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Shows the filters that fit the asset type and lists the symbols again.
     */
    private void applyType() {
        boolean isCurrComm = assType.equals("CURR") || assType.equals("COMM");
        llCurrCommSS.setVisibility(isCurrComm ? View.VISIBLE : View.GONE);
        llChooseExpiry.setVisibility(assType.equals("equity") ? View.GONE : View.VISIBLE);
        if (isCurrComm) {
            // The earlier FUT or OPT choice is kept, with FUT as the default; setFutOpt relists by
            // itself, so the branch does not call relist.
            setFutOpt(futOpt.equals("") ? "FUT" : futOpt);
        } else {
            // Only currency and commodity use futOpt, so it is cleared and isOptionList then
            // depends on fno alone.
            futOpt = "";
            showOptionFilters(fno.equalsIgnoreCase("opt"));
            relist();
        }
    }

    private void setFutOpt(String value) {
        futOpt = value;
        // The value is written to a global shared with other code, not only kept in this fragment.
        StatVar.isFUTCUR = value;
        tvFutSS.setSelected(value.equals("FUT"));
        tvOptSS.setSelected(value.equals("OPT"));
        showOptionFilters(value.equals("OPT"));
        relist();
    }

    private void setCallPut(String value) {
        callPut = value;
        tvCall.setSelected(value.equals("CE"));
        tvPut.setSelected(value.equals("PE"));
        showResults();
    }

    private void showOptionFilters(boolean isOption) {
        llCallPut.setVisibility(isOption ? View.VISIBLE : View.GONE);
        llStrikeP.setVisibility(isOption ? View.VISIBLE : View.GONE);
        if (!isOption) {
            // Clearing the strike text runs the editSS watcher, which filters with an empty
            // string.
            editSS.setText("");
        }
    }

    private void relist() {
        // In results mode the expiries are rebuilt first, since a type change alters which dates
        // apply.
        if (isRecent) {
            showRecent();
        } else {
            fillExpiries();
            showResults();
        }
    }

    /**
     * True when the symbol belongs to the asset type of this page.
     */
    private boolean isOfType(GetSetSymbol symbol) {
        // The match depends on the instrument name and assType. Examples: "OPTSTK" matches the
        // options page, "FUTIDX" the futures page, and "FUTCUR" the currency page while futOpt is
        // "FUT"; commodity also accepts "OPTFUT" when futOpt is "OPT". Equity matches on segment
        // "E" instead.
        String inst = symbol.getInst().toUpperCase();
        switch (assType) {
            case "FNO":
                String prefix = fno.equalsIgnoreCase("opt") ? "OPT" : "FUT";
                return inst.startsWith(prefix) && (inst.endsWith("STK") || inst.endsWith("IDX"));
            case "CURR":
                return inst.endsWith("CUR") && inst.startsWith(futOpt);
            case "COMM":
                return (inst.endsWith("COM") || inst.equals("OPTFUT")) && inst.startsWith(futOpt);
            default:
                return symbol.getSeg().equalsIgnoreCase("E");
        }
    }

    private boolean isOptionList() {
        // Options are shown either by the FNO options page or by the OPT choice on the currency or
        // commodity pages.
        return fno.equalsIgnoreCase("opt") || futOpt.equals("OPT");
    }

    private void showRecent() {
        isRecent = true;
        if (adapter == null) {
            return;
        }
        ArrayList<GetSetSymbol> recent = new ArrayList<>();
        if (appObj.recentMap != null) {
            for (GetSetSymbol symbol : appObj.recentMap.values()) {
                if (isOfType(symbol)) {
                    // Inserting at index 0 reverses the map's order, and addRecent moves a used
                    // symbol to the map's end, so the most recent comes first. Example: map A, B,
                    // C gives list C, B, A.
                    recent.add(0, symbol);
                }
            }
        }
        tvHeaderSS.setText(getString(R.string.sq_recent_searches));
        adapter.changeDataset(recent, true);
        if (recent.size() == 0) {
            tvloadSS.setText(getString(R.string.sq_search_hint));
            viewSwitchLoad.setDisplayedChild(0);
        } else {
            viewSwitchLoad.setDisplayedChild(1);
        }
    }

    /**
     * Fills the expiry spinner with "All" and each expiry date of the results, in their order.
     */
    private void fillExpiries() {
        ArrayList<String> expiries = new ArrayList<>();
        expiries.add(ALL_EXPIRIES);
        for (GetSetSymbol symbol : results) {
            // Distinct dates are kept in order of first appearance among symbols of this type.
            // Example: dates X, Y, X give the spinner items All, X, Y.
            if (isOfType(symbol) && symbol.getExpDate() != null && !expiries.contains(symbol.getExpDate())) {
                expiries.add(symbol.getExpDate());
            }
        }
        expiry = ALL_EXPIRIES;
        // With no dates, only "All" is left, so the spinner row is hidden.
        llExpiryD.setVisibility(expiries.size() > 1 ? View.VISIBLE : View.GONE);
        ArrayAdapter<String> expAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, expiries);
        expAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spExpD.setAdapter(expAdapter);
    }

    /**
     * Lists the search results of this page's type, of the chosen expiry and, for options, of the
     * chosen call or put side; the strike text then narrows them further.
     */
    private void showResults() {
        if (isRecent || adapter == null) {
            return;
        }
        ArrayList<GetSetSymbol> list = new ArrayList<>();
        for (GetSetSymbol symbol : results) {
            if (!isOfType(symbol)) {
                continue;
            }
            if (!expiry.equals(ALL_EXPIRIES) && !expiry.equals(symbol.getExpDate())) {
                continue;
            }
            // A symbol whose option type is null never equals callPut, so it is left out of option
            // lists.
            if (isOptionList() && !callPut.equalsIgnoreCase(symbol.getOptnType())) {
                continue;
            }
            list.add(symbol);
        }
        tvHeaderSS.setText(getString(R.string.sq_search_results));
        adapter.changeDataset(list, false);
        // changeDataset replaces the adapter's rows, so any strike text has to be applied again.
        if (editSS.getText().length() > 0) {
            adapter.getFilter().filter(editSS.getText().toString());
        }
        // The size is taken before the strike filter, so a filter that leaves no rows still shows
        // the list child.
        if (list.size() == 0) {
            tvloadSS.setText(getString(R.string.no_data));
            viewSwitchLoad.setDisplayedChild(0);
        } else {
            viewSwitchLoad.setDisplayedChild(1);
        }
    }

    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void showSearchResults(ArrayList<GetSetSymbol> list) {
        try {
            // A reply that arrives after the text dropped below two characters is ignored, so it
            // does not replace the recent list.
            if (isNotVisible() || ACTV.getText().toString().trim().length() < 2) {
                return;
            }
            isRecent = false;
            results = list;
            fillExpiries();
            showResults();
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
        tvloadSS.setText(getString(R.string.no_data));
        viewSwitchLoad.setDisplayedChild(0);
    }

    @Override
    public void paramErrorResults() {
        if (isNotVisible()) {
            return;
        }
        tvloadSS.setText(getString(R.string.stdErrMsg));
        viewSwitchLoad.setDisplayedChild(0);
    }

    /**
     * Row actions of ILBA_SS: "add" to a watchlist, "buy", "sell", or "main" for the quote screen.
     * The chosen symbol goes to the front of the recent symbols.
     */
    @Override
    public void sendSelectedObj(GetSetSymbol symbol, String what) {
        try {
            if (isNotVisible()) {
                return;
            }
            StatMethod.hideKeyboard(getActivity());
            // The symbol is saved to the recent list before the action, so it is recorded even if
            // the action throws.
            addRecent(symbol);
            switch (what) {
                case "add":
                    new Action().action(symbol, "add", getActivity(), "");
                    break;
                case "buy":
                    ((Main) getActivity()).gotoPlaceOrder(symbol, "BUY", basket);
                    break;
                case "sell":
                    ((Main) getActivity()).gotoPlaceOrder(symbol, "SELL", basket);
                    break;
                // Any value other than add, buy or sell opens the quote.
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
        // put on an existing key keeps its place in a LinkedHashMap, so the key is removed first
        // to move it to the end. The whole AppVar is then written back to the file.
        appObj.recentMap.remove(symbol.getKey());
        appObj.recentMap.put(symbol.getKey(), symbol);
        handler.writeObject(StatVar.fileName, appObj);
    }

    /**
     * FragSearch posts the tab it shows. The currency and commodity pages share StatVar.isFUTCUR,
     * so the page that comes into view sets it back to its own choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchPos(GetSetSearchPos searchPos) {
        // The page's tab index is found by matching its arguments against SEG_ARGS; if none match,
        // 0 is used.
        int position = 0;
        for (int i = 0; i < SEG_ARGS.length; i++) {
            if (SEG_ARGS[i][0].equals(assType) && SEG_ARGS[i][1].equals(fno)) {
                position = i;
            }
        }
        // Only the currency and commodity pages have a non-empty futOpt, so only they restore the
        // global when their tab is shown.
        if (searchPos.getSearchPos() == position && !futOpt.equals("")) {
            StatVar.isFUTCUR = futOpt;
        }
    }

    /**
     * FragSearch posts each recent symbol whose price it has refreshed; the row of the same key is
     * updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSymbolUpdate(GetSetSymbol symbol) {
        // Price updates apply only to the recent list; search results are not updated.
        if (adapter == null || !isRecent) {
            return;
        }
        ArrayList<GetSetSymbol> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            // Every row with the same key is replaced, not only the first.
            if (list.get(i).getKey().equals(symbol.getKey())) {
                adapter.updateRow(i, symbol);
            }
        }
    }
}
