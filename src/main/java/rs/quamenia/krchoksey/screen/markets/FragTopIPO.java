/*
 * Shows a sortable list of top IPOs in a fragment. After the activity is created, init puts the
 * loading page in front, labels six column headers and asks IpoP for the data, passing this
 * fragment as the callback. IpoP then calls one of four methods. successIPO copies the rows into
 * ipoList, installs an ILBA_IPOs adapter and switches to the list; each error method writes a
 * message on the loading page. Header taps reach onColClick, which rebuilds ipoList in a new order
 * and hands it to the adapter through notifyAdapterIPO, so sorting has an effect only after a
 * successful load.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;

public class FragTopIPO extends Fragment implements IpoP.IpoI, OnClickInterface {

    private Unbinder unbinder;
    @BindView(R.id.tvLoadIPO)
    TextView tvLoadIPO;
    @BindView(R.id.rvTopIpo)
    RecyclerView rvTopIpo;
    @BindView(R.id.vwTopIPO)
    ViewSwitcher vwTopIPO;

    /**
     * Presenter that fetches the IPO rows and reports back through this fragment's IpoP.IpoI
     * methods.
     */
    private IpoP ipoP;
    /**
     * Rows in their current display order. It stays null until successIPO runs, which is why each
     * sort method returns early on null.
     */
    private ArrayList<GetSetIpos> ipoList;
    /**
     * List adapter, created in successIPO with mode 1 and then updated in place by
     * notifyAdapterIPO.
     */
    private ILBA_IPOs adapIPO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_ipo, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init reads the column header through getActivity(), so it runs once the activity exists
        // rather than in onCreateView.
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        if (getActivity() == null)
            return;

        tvLoadIPO.setText(getString(R.string.stdLoad));
        
        // Child 0 of the ViewSwitcher is the loading and message page and child 1 is the list;
        // every error path returns to 0 and only successIPO shows 1.
        vwTopIPO.setDisplayedChild(0);

        // Taps on this header row are delivered to this fragment's onColClick.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadTopIpo), -1, this);
        colHeads.setHeaderText(0, "IPO Name");
        colHeads.setHeaderText(1, getString(R.string.perc_change));
        colHeads.setHeaderText(2, "Closed Price");
        colHeads.setHeaderText(3, "List Date");
        colHeads.setHeaderText(4, "Issue Price");
        colHeads.setHeaderText(5, "List Price");

        ipoP = new IpoP(getActivity(), this);
        // The second argument is "0" here and "1" in FragUpComingIPO; that is the only difference
        // between the two requests.
        ipoP.getIpo(4005, "0");
    }

    @Override
    public void successIPO(List<GetSetIpos> ipoList) {
        // isNotVisible() returns true when the fragment is detached or hidden, so a late response is
        // dropped and never touches views.
        if (isNotVisible())
            return;
        // The rows are copied, so later sorts replace this copy and never modify the list IpoP
        // passed in.
        this.ipoList = new ArrayList<>();
        this.ipoList.addAll(ipoList);

        adapIPO = new ILBA_IPOs(getActivity(), ipoList, 1);
        rvTopIpo.setAdapter(adapIPO);
        rvTopIpo.setLayoutManager(new LinearLayoutManager(getActivity()));

        vwTopIPO.setDisplayedChild(1);
    }

    @Override
    public void errorIPO() {
        if (isNotVisible())
            return;

        tvLoadIPO.setText("No Top IPO at the moment");
        vwTopIPO.setDisplayedChild(0);

    }

    @Override
    public void errorParam() {
        if (isNotVisible())
            return;

        tvLoadIPO.setText(getString(R.string.paramError));
        vwTopIPO.setDisplayedChild(0);

    }

    @Override
    public void internetError() {
        if (isNotVisible())
            return;

        tvLoadIPO.setText(getString(R.string.internetError));
        vwTopIPO.setDisplayedChild(0);

    }

    @Override
    public void onColClick(int pos, boolean asc) {
        if (isNotVisible())
            return;

        // Only headers 0 to 2 are handled: name, percent change and close price. Taps on headers 3
        // to 5 leave the order unchanged. asc true maps to sort type 0 and false to 1.
        switch (pos) {
            case 0:
                if (asc)
                    sortIPO(0);
                else
                    sortIPO(1);
                break;
            case 1:
                if (asc)
                    sortFaceVal(0);
                else
                    sortFaceVal(1);
                break;
            case 2:
                if (asc)
                    sortIssuePrc(0);
                else
                    sortIssuePrc(1);
                break;
        }
    }

    /**
     * Sorts by name without moving the rows themselves. Each GetSetSort pairs a row's name with
     * its position i, SortArrayList reorders the pairs, and the rows are picked back out by stored
     * index. If the pairs come back as indexes 1, 0, 2, the new list is old rows 1, 0, 2.
     */
    private void sortIPO(int sortType) {

        if (ipoList == null)
            return;

        SortArrayList sortArrayList = new SortArrayList();

        for (int i = 0; i < ipoList.size(); i++) {
            GetSetIpos ob = ipoList.get(i);

            GetSetSort sort = new GetSetSort();
            sort.setName(ob.getLNAME());
            sort.setIndex(i);

            sortArrayList.add(sort);
        }

        // A sortType other than 0 or 1 skips sorting, so the rows keep their original order.
        if (sortType == 0) {
            sortArrayList = sortArrayList.sort(0, true);
        } else if (sortType == 1) {
            sortArrayList = sortArrayList.sort(0, false);
        }

        ArrayList<GetSetIpos> sortedIpoArray = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) {
            GetSetSort sort1 = sortArrayList.get(i);
            sortedIpoArray.add(ipoList.get(sort1.getIndex()));
        }

        // ipoList is replaced only after the rebuild, because the loop above reads rows from the
        // old list by their original index.
        this.ipoList = new ArrayList<>();
        this.ipoList.addAll(sortedIpoArray);

        notifyAdapterIPO();
    }

    /**
     * Uses the same index-pair scheme as sortIPO, but keys on the percent change as a number and
     * sorts with key 1 instead of key 0.
     */
    private void sortFaceVal(int sortType) {

        if (ipoList == null)
            return;

        SortArrayList sortArrayList = new SortArrayList();

        for (int i = 0; i < ipoList.size(); i++) {
            GetSetIpos ob = ipoList.get(i);

            GetSetSort sort = new GetSetSort();

            // If reading the percent change throws, that row sorts with value 0 and the rest of
            // the sort continues.
            try {
                sort.setdValue(ob.getPERCHANGE());
            } catch (Exception e) {
                sort.setdValue(0);
            }

            sort.setIndex(i);

            sortArrayList.add(sort);
        }

        if (sortType == 0) {
            sortArrayList = sortArrayList.sort(1, true);
        } else if (sortType == 1) {
            sortArrayList = sortArrayList.sort(1, false);
        }

        ArrayList<GetSetIpos> sortedIpoArray = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) {
            GetSetSort sort1 = sortArrayList.get(i);
            sortedIpoArray.add(ipoList.get(sort1.getIndex()));
        }

        this.ipoList = new ArrayList<>();
        this.ipoList.addAll(sortedIpoArray);

        notifyAdapterIPO();
    }

    /**
     * Uses the same scheme, keyed on getCLOSE() as a number. There is no try here, so an exception
     * from the getter leaves the method before ipoList changes.
     */
    private void sortIssuePrc(int sortType) {

        if (ipoList == null)
            return;

        SortArrayList sortArrayList = new SortArrayList();

        for (int i = 0; i < ipoList.size(); i++) {
            GetSetIpos ob = ipoList.get(i);

            GetSetSort sort = new GetSetSort();
            sort.setdValue(ob.getCLOSE());
            sort.setIndex(i);

            sortArrayList.add(sort);
        }

        if (sortType == 0) {
            sortArrayList = sortArrayList.sort(1, true);
        } else if (sortType == 1) {
            sortArrayList = sortArrayList.sort(1, false);
        }

        ArrayList<GetSetIpos> sortedIpoArray = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) {
            GetSetSort sort1 = sortArrayList.get(i);
            sortedIpoArray.add(ipoList.get(sort1.getIndex()));
        }

        this.ipoList = new ArrayList<>();
        this.ipoList.addAll(sortedIpoArray);

        notifyAdapterIPO();
    }

    /**
     * Pushes the reordered ipoList to the screen, and skips that step when the fragment has no
     * activity or is hidden. The new order is kept in ipoList either way.
     */
    private void notifyAdapterIPO() {
        if (getActivity() == null)
            return;

        if (!isVisible())
            return;

        if (adapIPO == null) {
            adapIPO = new ILBA_IPOs(getActivity(), ipoList, 1);
            rvTopIpo.setAdapter(adapIPO);
        } else
            adapIPO.datasetChange(ipoList);
    }

    /**
     * This returns true when the fragment cannot show results: no activity, or
     * not visible.
     */
    private boolean isNotVisible() {
        if (getActivity() == null)
            return true;

        if (!isVisible())
            return true;

        return false;
    }
}
