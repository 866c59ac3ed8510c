/*
 * Loads listed IPOs through IpoP when the activity is created and shows them in a RecyclerView
 * inside a ViewSwitcher. Child 0 holds a status text for loading and errors, and child 1 holds the
 * list. successIPO keeps its own copy of the received rows in ipoList. Each sort rebuilds ipoList
 * in the new order and hands it to the adapter through notifyAdapterIPO. Each IpoP callback
 * returns early when the fragment has no activity or is hidden.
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

/**
 * Fragment that lists listed IPOs and lets the user sort them by name, percent change or closed
 * price.
 */
public class FragListedIPO extends Fragment implements IpoP.IpoI,OnClickInterface {


    private ILBA_IPOs adapIPO;
    /**
     * Null until successIPO runs, so header clicks before data arrive do nothing.
     */
    private ArrayList<GetSetIpos> ipoList;
    private IpoP ipoP;
    private Unbinder unbinder;
    @BindView(R.id.rvListedIpo)
    RecyclerView rvListedIpo;
    @BindView(R.id.vwLP)
    ViewSwitcher vwLP;

    @BindView(R.id.tvLoadLP)
    TextView tvLoadLP;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.listed_ipo,null);
        unbinder=ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init(){

        if(getActivity()==null)
            return;

        // The loading text is shown before the request is made, so it stays visible until a
        // callback switches views.
        tvLoadLP.setText(getString(R.string.stdLoad));
        vwLP.setDisplayedChild(0);
        // The header row is looked up in the activity layout, and its column clicks come back to
        // onColClick.
        ColHeads colHeads1=new ColHeads(getActivity().findViewById(R.id.colHeadLP),-1,this);
        colHeads1.setHeaderText(0,"IPO Name");
        colHeads1.setHeaderText(1,getString(R.string.perc_change));
        colHeads1.setHeaderText(2,"Closed Price");
        colHeads1.setHeaderText(3,"List Date");
        colHeads1.setHeaderText(4,"Issue Price");
        colHeads1.setHeaderText(5,"List Price");


        ipoP=new IpoP(getActivity(),this);
        // The request is made once, from init; nothing in this fragment repeats it on resume.
        ipoP.getIpo(4005,"3");

    }



    @Override
    public void successIPO(List<GetSetIpos> mainIPO) {
        if(isNotVisible())
            return;
        // The received list is copied into ipoList, while the first adapter is built over mainIPO
        // itself; later sorts work on ipoList only.
        ipoList=new ArrayList<>();
        ipoList.addAll(mainIPO);
        adapIPO=new ILBA_IPOs(getActivity(),mainIPO,1);
        rvListedIpo.setAdapter(adapIPO);
        rvListedIpo.setLayoutManager(new LinearLayoutManager(getActivity()));
        vwLP.setDisplayedChild(1);
    }

    @Override
    public void errorIPO() {
        if(isNotVisible())
            return;
        tvLoadLP.setText("No UpComing IPO at the moment");
        vwLP.setDisplayedChild(0);
    }

    @Override
    public void errorParam() {
        if(isNotVisible())
            return;
        tvLoadLP.setText(getString(R.string.paramError));
        vwLP.setDisplayedChild(0);
    }

    @Override
    public void internetError() {
        if(isNotVisible())
            return;
        tvLoadLP.setText(getString(R.string.internetError));
        vwLP.setDisplayedChild(0);
    }

    /**
     * Column 1 sorts by percent change and column 2 by closed price, as their header titles read.
     */
    @Override
    public void onColClick(int column, boolean ascend) {
        // Column 0 sorts by IPO name. Ascend maps to order 0 and descend to order 1, and clicks on
        // columns 3 to 5 are ignored.
        switch (column){
            case 0:
                if (ascend)
                    sortIPO(0);
                else
                    sortIPO(1);
                break;

            case 1:
                if (ascend)
                    sortPerChange(0);
                else
                    sortPerChange(1);
                break;

            case 2:
                if (ascend)
                    sortClosePrc(0);
                else
                    sortClosePrc(1);
                break;
        }
    }

    /**
     * Sorts by the name from getLNAME. Key selector 0 is used with names here, while the numeric
     * sorts pass 1 with dValue set. Each wrapper also keeps the row's original position so the
     * rows can be picked back out in sorted order.
     */
    private void sortIPO(int order) {
        if (ipoList != null) {
            SortArrayList list = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos getSetIpos = ipoList.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setName(getSetIpos.getLNAME());
                sort.setIndex(i);
                list.add(sort);
            }
            if (order == 0)
                list = list.sort(0, true);
            else if (order == 1)
                list = list.sort(0, false);


            ArrayList<GetSetIpos> tempStore = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                int index = list.get(i).getIndex();
                tempStore.add(ipoList.get(index));
            }
            // ipoList is replaced with a new list rather than cleared, so the list first given to
            // the adapter is left as it was and the new one goes over through datasetChange.
            ipoList=new ArrayList<>();
            ipoList.addAll(tempStore);

            notifyAdapterIPO();
        }
    }

    private void sortPerChange(int order) {
        if (ipoList != null) {
            SortArrayList list = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos getSetIpos = ipoList.get(i);
                GetSetSort sort = new GetSetSort();
                // A percent change that throws when read is sorted as 0.0; for example, values
                // 5.2, unreadable and -1.0 are keyed 5.2, 0.0 and -1.0.
                try {
                    sort.setdValue(getSetIpos.getPERCHANGE());
                }catch (Exception e){
                    sort.setdValue(0.0);
                }
                sort.setIndex(i);
                list.add(sort);
            }
            if (order == 0)
                list = list.sort(1, true);
            else if (order == 1)
                list = list.sort(1, false);


            ArrayList<GetSetIpos> tempStore = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                int index = list.get(i).getIndex();
                tempStore.add(ipoList.get(index));
            }
            ipoList=new ArrayList<>();
            ipoList.addAll(tempStore);

            notifyAdapterIPO();
        }
    }

    private void sortClosePrc(int order) {
        if (ipoList != null) {
            SortArrayList list = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos getSetIpos = ipoList.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(getSetIpos.getCLOSE());
                sort.setIndex(i);
                list.add(sort);
            }
            if (order == 0)
                list = list.sort(1, true);
            else if (order == 1)
                list = list.sort(1, false);


            ArrayList<GetSetIpos> tempStore = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                int index = list.get(i).getIndex();
                tempStore.add(ipoList.get(index));
            }
            ipoList=new ArrayList<>();
            ipoList.addAll(tempStore);

            notifyAdapterIPO();
        }
    }

    /**
     * Skipped when there is no activity or the fragment is hidden. Otherwise it builds an adapter
     * over ipoList only if none exists yet, or refreshes the existing one with the reordered list.
     */
    private void notifyAdapterIPO(){
        if (null==getActivity())
            return;
        if (!isVisible())
            return;
        if(adapIPO==null){
            adapIPO = new ILBA_IPOs(getActivity(), ipoList, 4);
            rvListedIpo.setAdapter(adapIPO);
        }else
            adapIPO.datasetChange(ipoList);
    }


    private boolean isNotVisible(){
        return getActivity()==null || !isVisible();
    }
}
