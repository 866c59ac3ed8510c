/*
 * Shows a sortable list of upcoming IPOs. init shows the loading page, labels the headers and asks
 * IpoP for data with "1" as the second argument. The IpoP.IpoI callbacks either install an
 * ILBA_IPOs adapter in mode 2 and show the list, or write a message on the loading page. Header
 * taps call onColClick, which rebuilds ipoList in name, open-date text or issue-price order and
 * passes it to notifyAdapterIPO. Sorting needs a prior successful load, and the view bindings are
 * released in onDestroy.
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

public class FragUpComingIPO extends Fragment implements IpoP.IpoI, OnClickInterface {

    private Unbinder unbinder;

    @BindView(R.id.rvUpcomingIpo)
    RecyclerView rvUpcomingIpo;
    @BindView(R.id.tvLoadUC)
    TextView tvLoadUC;
    @BindView(R.id.vwUC)
    ViewSwitcher vwUC;

    private IpoP ipoP;
    /**
     * Rows in display order. It stays null until successIPO runs, so every sort method returns
     * early before a load.
     */
    private ArrayList<GetSetIpos> ipoList;
    /**
     * Adapter created by successIPO and updated in place by notifyAdapterIPO after each sort.
     */
    private ILBA_IPOs adapIPO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upcoming_ipo, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /*
     * All initializations excluding heavy task can be called inside this block
     * */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        if (getActivity() == null)
            return;

        tvLoadUC.setText(getString(R.string.stdLoad));
        vwUC.setDisplayedChild(0);

        // The header row is found through the activity, and its taps come back to onColClick here.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadUC), -1, this);

        colHeads.setHeaderText(0, "Comp Name");
        colHeads.setHeaderText(1, "Close Date");
        colHeads.setHeaderText(2, "Issue Price");
        colHeads.setHeaderText(3, "Issue Type");
        colHeads.setHeaderText(4, "Lot Size");
        colHeads.setHeaderText(5, "");

        colHeads.setRatio(3.5f, 3.5f, 3.0f);

        ipoP = new IpoP(getActivity(), this);
        ipoP.getIpo(4005, "1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unbind clears the bound view fields. The null check covers a fragment destroyed before
        // onCreateView assigned unbinder.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void successIPO(List<GetSetIpos> ipoList) {
        // A response that arrives while the fragment is hidden or detached is dropped without
        // touching any view.
        if (isNotVisible())
            return;
        this.ipoList = new ArrayList<>();
        this.ipoList.addAll(ipoList);

        adapIPO = new ILBA_IPOs(getActivity(), ipoList, 2);
        rvUpcomingIpo.setAdapter(adapIPO);
        rvUpcomingIpo.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Child 1 is the list; each error callback returns to child 0 with its own message.
        vwUC.setDisplayedChild(1);
    }

    @Override
    public void errorIPO() {
        if (isNotVisible())
            return;

        tvLoadUC.setText("No UpComing IPO at the moment");
        vwUC.setDisplayedChild(0);

    }

    @Override
    public void errorParam() {
        if (isNotVisible())
            return;

        tvLoadUC.setText(getString(R.string.paramError));
        vwUC.setDisplayedChild(0);

    }

    @Override
    public void internetError() {
        if (isNotVisible())
            return;

        tvLoadUC.setText(getString(R.string.internetError));
        vwUC.setDisplayedChild(0);

    }


    @Override
    public void onColClick(int posVal, boolean asc) {
        // Unlike FragTopIPO, there is no visibility check here. A hidden fragment still reorders
        // ipoList, and only notifyAdapterIPO skips the display update. Header 1 sorts by
        // getOPENDATE() text, and headers 3 to 5 have no case.
        switch (posVal) {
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
     * Orders rows by name through index pairs. Each GetSetSort keeps a row's name and original
     * position, SortArrayList reorders the pairs, and rows are read back by stored index. If the
     * pairs come back as 2, 0, 1, the new list is old rows 2, 0, 1.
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

        // A sortType other than 0 or 1 keeps the original order.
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

        this.ipoList = new ArrayList<>();
        this.ipoList.addAll(sortedIpoArray);

        notifyAdapterIPO();
    }

    /**
     * Stores getOPENDATE() as the name, so the dates are ordered as strings with key 0, the same
     * key sortIPO uses.
     */
    private void sortFaceVal(int sortType) {

        if (ipoList == null)
            return;

        SortArrayList sortArrayList = new SortArrayList();

        for (int i = 0; i < ipoList.size(); i++) {
            GetSetIpos ob = ipoList.get(i);

            GetSetSort sort = new GetSetSort();

            try {
                sort.setName(ob.getOPENDATE());
            } catch (Exception e) {
                sort.setdValue(0);
            }

            sort.setIndex(i);

            sortArrayList.add(sort);
        }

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

        this.ipoList = new ArrayList<>();
        this.ipoList.addAll(sortedIpoArray);

        notifyAdapterIPO();
    }

    /**
     * Keys on getISSUEPRICE1() as a number with key 1. There is no try here, so an exception from
     * the getter leaves the method before ipoList changes.
     */
    private void sortIssuePrc(int sortType) {

        if (ipoList == null)
            return;

        SortArrayList sortArrayList = new SortArrayList();

        for (int i = 0; i < ipoList.size(); i++) {
            GetSetIpos ob = ipoList.get(i);

            GetSetSort sort = new GetSetSort();
            sort.setdValue(ob.getISSUEPRICE1());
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

        // The list is replaced only after the rebuild, because the loop above reads rows from the
        // old ipoList by their original index.
        this.ipoList = new ArrayList<>();
        this.ipoList.addAll(sortedIpoArray);

        notifyAdapterIPO();
    }

    /**
     * Updates the screen only when there is an activity and the fragment is visible; the sorted
     * ipoList is kept either way.
     */
    private void notifyAdapterIPO() {
        if (getActivity() == null)
            return;

        if (!isVisible())
            return;

        if (adapIPO == null) {
            adapIPO = new ILBA_IPOs(getActivity(), ipoList, 3);
            rvUpcomingIpo.setAdapter(adapIPO);
        } else
            adapIPO.datasetChange(ipoList);
    }

    /**
     * Returns true when there is no activity or the fragment is not visible; in that case the
     * callbacks skip all view work.
     */
    private boolean isNotVisible() {
        if (getActivity() == null)
            return true;

        if (!isVisible())
            return true;

        return false;
    }
}
