/*
 * Shows a list of research reports that a presenter fetches, filters it with two spinners
 * (category, then sub-category), and opens a report's link when its row is tapped.
 * onActivityCreated sets the activity title, then init shows the message child of the switcher and
 * asks the presenter for reports. The presenter answers through successReport or one of three
 * error callbacks. successReport stores the reports in mainList and builds the category spinner,
 * whose selection runs filterList. filterList saves its matches in filterCategoryList and rebuilds
 * the sub-category spinner, whose selection runs filterSubList on those matches.
 */
package rs.quamenia.krchoksey.screen.research;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.markets.RsrchReccoP;
import rs.quamenia.krchoksey.screen.trade_reports.ILBA_RsrchReport;

/**
 * Serves both as the presenter's view, receiving the RsrchReccoIR callbacks, and as the row
 * listener of the report adapter, which passes the tapped report's URL to onClick(String).
 */
public class FragRsrchReports_new extends Fragment implements RsrchReccoP.RsrchReccoIR, ILBA_RsrchReport.OnClicker {
    Unbinder unbinder;
    private RsrchReccoP presenter;
    /**
     * Copy of the last non-empty report list received, with blank sub-categories set to "All".
     * Every category filter starts from it.
     */
    private List<GetSetRPReport> mainList;
    private ILBA_RsrchReport adapterO;
    private LinkedHashMap<String, ArrayList<String>> catMap;
    @BindView(R.id.viewSwitchRR)
    ViewSwitcher viewSwitchRR;
    @BindView(R.id.tvLoadRR)
    TextView tvLoadRR;
    @BindView(R.id.rvRR)
    RecyclerView rvRR;
    @BindView(R.id.spinCat)
    Spinner spinCat;
    @BindView(R.id.spinSubC)
    Spinner spinSubC;
    /**
     * filterCategoryList holds the latest category matches and is the only input of filterSubList.
     * filterSubCategoryList holds that method's latest result.
     */
    ArrayList<GetSetRPReport> filterCategoryList, filterSubCategoryList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.research_new, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            // The title view belongs to the hosting activity. If the activity has no tvTitle, this
            // line throws, the catch reports it, and init never runs.
            super.onActivityCreated(savedInstanceState);
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.research_reports));
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {

            // Child 0 is the one every message path shows. Child 1 is shown only once reports are
            // listed.
            viewSwitchRR.setDisplayedChild(0);
            presenter = new RsrchReccoP(this, getActivity());
            // The result comes back through successReport or one of parseError, error and
            // networkError below.
            presenter.getReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void successReport(List<GetSetRPReport> list) {
        try {
            // A result that arrives while the fragment is detached or not visible is dropped,
            // because the spinner adapters need an activity. A null or empty list is dropped too,
            // which leaves the message child showing.
            if (!isFragVisible()) {
                return;
            }
            if (list == null || list.size() == 0) {
                return;
            }
            // The list is copied, but the report objects are shared with the presenter's list, so
            // the "All" replacement below changes those objects in place.
            mainList = new ArrayList<>();
            mainList.addAll(list);
            for (int i = 0; i < mainList.size(); i++) {
                GetSetRPReport objSub = mainList.get(i);
                // A blank or null sub-category becomes "All", so these reports match the "All"
                // entry later.
                if (objSub.getSubCategory() == null || objSub.getSubCategory().equalsIgnoreCase(""))
                    objSub.setSubCategory("All");
            }

            // The first category selection, not this method, fills the list.
            initSpin();
            tvLoadRR.setVisibility(View.GONE);
            viewSwitchRR.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initSpin() {
        try {
            if (getActivity() == null)
                return;
            // Each category appears once, in first-seen order, after a leading "All". contains
            // compares case-sensitively, so "Equity" and "equity" are both offered, although
            // filtering treats them alike.
            ArrayList<String> categoryList = new ArrayList<>();
            categoryList.add("All");
            for (GetSetRPReport objMain : mainList) {
                if (objMain.getCategory() != null) {
                    if (!categoryList.contains(objMain.getCategory())) {
                        categoryList.add(objMain.getCategory());
                    }
                }
            }
            ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list_blue, categoryList);
            adp.setDropDownViewResource(R.layout.splist_whiteo);
            spinCat.setAdapter(adp);
            // Selecting position 0 makes the spinner report "All" to the listener once it is laid
            // out, which lists every report.
            spinCat.setTag(0);
            spinCat.setSelection(0);

            spinCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = spinCat.getSelectedItem().toString().toLowerCase();
                    // filterList also installs a new sub-category adapter, so each category change
                    // resets the sub-category choice to "All".
                    ArrayList<GetSetRPReport> list = filterList();
                    if (list.size() == 0) {
                        tvLoadRR.setText(getString(R.string.no_data));
                        viewSwitchRR.setDisplayedChild(0);
                    } else {
                        // Reports are keyed by their created-date string. Two reports with the
                        // same string collapse into one, and put keeps the later one in the list.
                        Map<String, GetSetRPReport> currencyReport = new HashMap<>(list.size());
                        for (GetSetRPReport r : list) {
                            currencyReport.put(r.getCreateddate(), r);
                        }
                        ArrayList<String> dateList = new ArrayList<>(currencyReport.keySet());
                        // Dates are compared as parsed values because the text starts with the
                        // day. Compared as plain strings, day 04 of a later month would come
                        // before day 05 of an earlier month.
                        Collections.sort(dateList, new Comparator<String>() {
                            @Override
                            public int compare(String s1, String s2) {
                                // "HH" is the 24-hour field of the created time. A string that fails
                                // to parse falls back to plain string order. Sorting is oldest first.
                                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                try {
                                    return format.parse(s1).compareTo(format.parse(s2));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return s1.compareTo(s2);
                                }

                            }
                        });
                        // Rebuilding from the sorted keys gives the adapter one report per date,
                        // oldest first.
                        ArrayList<GetSetRPReport> cryptoList = new ArrayList<>(list.size());
                        for (String key : dateList) {
                            cryptoList.add(currencyReport.get(key));
                        }
                        // Passing this fragment as the listener routes row taps to onClick(String)
                        // below.
                        adapterO = new ILBA_RsrchReport(getActivity(), cryptoList, FragRsrchReports_new.this);
                        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        rvRR.setLayoutManager(lm);
                        rvRR.setAdapter(adapterO);
                        viewSwitchRR.setDisplayedChild(1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Collects the reports of the selected category and, as a side effect, rebuilds the
     * sub-category spinner from them. For example, with categories A (sub-categories X and Y) and
     * B, choosing A keeps only the A reports and offers All, X and Y. Choosing "All" keeps every
     * report but offers only the All choice.
     */
    private ArrayList<GetSetRPReport> filterList() {
        ArrayList<String> subCategoryList = new ArrayList<>();
        subCategoryList.add("All");
        ArrayList<GetSetRPReport> filterList = new ArrayList<>();

        filterCategoryList = new ArrayList<>();
        String selected = spinCat.getSelectedItem().toString().toLowerCase();

        // Category matching ignores case, because the selected text was lowercased. With a
        // specific category chosen, a report with a null category is skipped.
        if (selected.equalsIgnoreCase("all")) {
            filterCategoryList.addAll(mainList);
        } else {
            for (int i = 0; i < mainList.size(); i++) {
                GetSetRPReport objData = new GetSetRPReport();
                objData = mainList.get(i);
                if (selected.equalsIgnoreCase(objData.getCategory())) {
                    filterCategoryList.add(objData);
                }
            }
        }
        // With no matches, the sub-category spinner keeps its previous adapter and listener.
        if (filterCategoryList.size() == 0) {
            return filterCategoryList;
        }
        //filter subcategory
        if (!selected.equalsIgnoreCase("All")) {
            for (int i = 0; i < filterCategoryList.size(); i++) {
                GetSetRPReport objSub = filterCategoryList.get(i);
                if (objSub.getSubCategory() != null && !subCategoryList.contains(objSub.getSubCategory()) && !objSub.getSubCategory().equalsIgnoreCase("") && !objSub.getSubCategory().equalsIgnoreCase(" ")) {
                    subCategoryList.add(objSub.getSubCategory());
                }
            }
        }
        ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list_blue, subCategoryList);
        adp.setDropDownViewResource(R.layout.splist_whiteo);
        spinSubC.setAdapter(adp);
        // The tag holds the last position the listener acted on. Starting it at 0 makes the
        // listener skip the new adapter's initial "All" selection, so the list already built from
        // the category matches stays on screen.
        spinSubC.setTag(0);

        spinSubC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int tagPos = (int) parent.getTag();
                // Selecting the position that was already handled does nothing. Any other position
                // is recorded and then filtered.
                if (tagPos == position) return;
                else {
                    parent.setTag(position);
                    ArrayList<GetSetRPReport> list = filterSubList();
                    if (list.size() == 0) {
                        tvLoadRR.setText(getString(R.string.no_data));
                        viewSwitchRR.setDisplayedChild(0);
                    } else {
                        // Same de-duplication by created date and oldest-first date sort as in the
                        // category listener.
                        Map<String, GetSetRPReport> currencyReport = new HashMap<>(list.size());
                        for (GetSetRPReport r : list) {
                            currencyReport.put(r.getCreateddate(), r);
                        }
                        ArrayList<String> dateList = new ArrayList<>(currencyReport.keySet());
                        Collections.sort(dateList, new Comparator<String>() {
                            @Override
                            public int compare(String s1, String s2) {
                                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                try {
                                    return format.parse(s1).compareTo(format.parse(s2));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return s1.compareTo(s2);
                                }

                            }
                        });
                        ArrayList<GetSetRPReport> cryptoList = new ArrayList<>(list.size());
                        for (String key : dateList) {
                            cryptoList.add(currencyReport.get(key));
                        }
                        adapterO = new ILBA_RsrchReport(getActivity(), cryptoList, FragRsrchReports_new.this);
                        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        rvRR.setLayoutManager(lm);
                        rvRR.setAdapter(adapterO);
                        viewSwitchRR.setDisplayedChild(1);
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The returned list is the same object kept in filterCategoryList.
        return filterCategoryList;
    }

    /**
     * Narrows filterCategoryList to the selected sub-category, ignoring case. "All" keeps every
     * report of the category, not only those whose blank sub-category was set to "All".
     * successReport made every sub-category non-null, so getSubCategory() is never null here.
     */
    private ArrayList<GetSetRPReport> filterSubList() {
        filterSubCategoryList = new ArrayList<>();
        String selected = spinSubC.getSelectedItem().toString().toLowerCase();
        if (filterCategoryList.size() != 0) {
            if (selected.equalsIgnoreCase("All")) {
                filterSubCategoryList.addAll(filterCategoryList);
            } else {
                for (int i = 0; i < filterCategoryList.size(); i++) {
                    GetSetRPReport objData = new GetSetRPReport();
                    objData = filterCategoryList.get(i);
                    if (objData.getSubCategory().equalsIgnoreCase(selected)) {
                        filterSubCategoryList.add(objData);
                    }
                }
            }
        }
        return filterSubCategoryList;
    }


    /**
     * Parse, server and network failures all show the same fixed text on the message child.
     */
    @Override
    public void parseError() {
        tvLoadRR.setText("No Research report present!");
        viewSwitchRR.setDisplayedChild(0);
    }

    @Override
    public void error() {
        tvLoadRR.setText("No Research report present!");
        viewSwitchRR.setDisplayedChild(0);
    }

    @Override
    public void networkError() {
        tvLoadRR.setText("No Research report present!");
        viewSwitchRR.setDisplayedChild(0);
    }

    /**
     * True only while attached to an activity and visible. Callbacks that arrive otherwise are
     * ignored.
     */
    private boolean isFragVisible() {
        return getActivity() != null && isVisible();
    }

    /**
     * A null or empty URL does nothing. Otherwise the link opens through an ACTION_VIEW intent.
     * startActivity throws when no installed app can handle the intent, and in that case the
     * dialog explains that no browser was found.
     */
    @Override
    public void onClick(String url) {
        if (url == null || url.equals("")) {

        } else {
            if (!isFragVisible())
                return;
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            try {
                getActivity().startActivity(intent);
            } catch (Exception e) {
                StatUI objUI = new StatUI(getActivity());
                objUI.createOneBtnDialog(true, "Unable to find a browser to open the link", false).show();
                e.printStackTrace();
            }
        }
    }
}
