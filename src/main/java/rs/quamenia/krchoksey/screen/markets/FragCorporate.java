/*
 * Shows a table of corporate actions that CorpP fetches, and lets the user re-sort it by tapping
 * column headers. onCreateView binds the views, then onActivityCreated runs init, which shows
 * loading text, labels the headers and asks CorpP for data. Results come back through the CorpI
 * callbacks: successCorp stores the list and shows the RecyclerView (ViewSwitcher child 1), while
 * each error callback puts a message on child 0. Header taps reorder the shared list field and
 * hand it to the adapter through notifyAdapter. Every callback checks visibility first, so late
 * replies leave the views alone.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragCorporate extends Fragment implements OnClickInterface,CorpP.CorpI{

    /**
     * Null until successCorp runs, so header taps before data arrives do nothing; each sort
     * replaces or refills it in display order.
     */
    private ArrayList<GetSetCorp> list;
    private ILBA_Corp adapCorp;

    CorpP corpP;

    @BindView(R.id.tvLoadC)TextView tvLoadC;
    @BindView(R.id.rvCorp)RecyclerView rvCorp;
    @BindView(R.id.vsCorp)ViewSwitcher vsCorp;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here; the fragment manager attaches
        // the returned view.
        View v = inflater.inflate(R.layout.corporate,null);
        // Fills the @BindView fields through FragCorporate_ViewBinding; the Unbinder is kept so
        // onDestroy can release them.
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because init looks up the header row in the
        // activity's view tree.
        init();
    }

    private void init(){
        if(getActivity()==null)return;
        tvLoadC.setText(getString(R.string.stdLoad));
        vsCorp.setDisplayedChild(0);

        // The header row is found in the activity, not in this fragment's view, and this fragment
        // is the click listener, so taps arrive in onColClick.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadC),0,this);
        colHeads.setHeaderText(0,getString(R.string.symbol));
        colHeads.setHeaderText(1,getString(R.string.record_date));
        colHeads.setHeaderText(2,getString(R.string.exp_date));
        colHeads.setHeaderText(3,getString(R.string.purpose));
        colHeads.setHeaderText(4,"");
        colHeads.setHeaderText(5,"");

        // Passing this registers the fragment as the CorpI receiver; the reply comes later through
        // successCorp or one of the error methods.
        corpP = new CorpP(this,getActivity());
        corpP.getCorp();
    }

    /**
     * Enter Column number to sort respective column
     * @param column column number
     * @param ascending boolean val for asc/desc
     */
    @Override
    public void onColClick(int column, boolean ascending) {
        // Column 1 goes to sortBidPrice, which sorts by record date, and column 2 to sortReturn,
        // which sorts by expiry date; any other column is ignored.
        switch (column){
            case 0:
                if(ascending)sortSym(0);
                else sortSym(1);
                break;
            case 1:
                if(ascending)sortBidPrice(0);
                else sortBidPrice(1);
                break;
            case 2:
                if(ascending)sortReturn(0);
                else sortReturn(1);
                break;
        }
    }

    /**
     * SORT SYMBOL
     * @param flg 0 for asc/1 for desc
     */
    private void sortSym(int flg){
        // Each row becomes a key plus its original index, the pairs are sorted, and the rows are
        // rebuilt from the sorted indices. If the sorted pairs come back with indices 2, 0, 1,
        // tempList becomes list[2], list[0], list[1].
        if(this.list!=null){
            SortArrayList sal = new SortArrayList();
            for(int i=0;i<this.list.size();i++){
                GetSetCorp busn = this.list.get(i);
                GetSetSort gss = new GetSetSort();
                gss.setName(busn.getSymbol());
                gss.setIndex(i);
                sal.add(gss);
            }
            // Sort mode 0 goes with the name key set above. A flg other than 0 or 1 leaves the
            // pairs unsorted, so the order stays the same.
            if(flg==0)sal = sal.sort(0,true);
            else if(flg==1)sal = sal.sort(0,false);

            ArrayList<GetSetCorp> tempList = new ArrayList<>();
            for(int i=0;i<sal.size();i++){
                int index = sal.get(i).getIndex();
                tempList.add(this.list.get(index));
            }
            // A new list object is assigned, and notifyAdapter passes this new reference to the
            // adapter.
            this.list = new ArrayList<>();
            this.list.addAll(tempList);
            notifyAdapter();
        }
    }

    /**
     * SORT RECORD DATE
     * @param flg 0 for asc/1 for desc
     */
    private void sortBidPrice(int flg){
        if(this.list!=null){
            SortArrayList sal = new SortArrayList();
            for(int i=0;i<this.list.size();i++){
                GetSetCorp busn = this.list.get(i);
                GetSetSort gss = new GetSetSort();
                try{
                    String date = busn.getRecordedDate();
                    // A row with "-" as its date gets the key 0L, the epoch value, instead of
                    // being parsed.
                    if(date.equalsIgnoreCase("-"))gss.setlValue(0L);
                    else{
                        // Month abbreviations are parsed in the device's default locale, so the
                        // text must match that locale's short month names.
                        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                        Date date_ = df.parse(date);
                        long time = date_.getTime();
                        gss.setlValue(time);
                    }
                }catch(Exception e){
                    StatMethod.sendCrashlytics(e);
                }
                gss.setIndex(i);
                sal.add(gss);
            }
            // Sort mode 2 goes with the long key set by setlValue.
            if(flg==0)sal = sal.sort(2,true);
            else if(flg==1)sal = sal.sort(2,false);

            ArrayList<GetSetCorp> tempList = new ArrayList<>();
            for(int i=0;i<sal.size();i++){
                int index = sal.get(i).getIndex();
                tempList.add(this.list.get(index));
            }
            // The same list object is cleared and refilled; tempList was filled first, so clearing
            // loses no rows.
            this.list.clear();
            this.list.addAll(tempList);
            notifyAdapter();
        }
    }

    /**
     * SORT EXPIRY DATE
     * @param flg 0 for asc/1 for desc
     */
    private void sortReturn(int flg){
        if(this.list!=null){
            SortArrayList sal = new SortArrayList();
            for(int i=0;i<this.list.size();i++){
                GetSetCorp busn = this.list.get(i);
                GetSetSort gss = new GetSetSort();
                try{
                    // Unlike the record date, "-" gets no special case here, so such a value fails
                    // to parse and falls into the catch block.
                    String date = busn.getExpDate();
                    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dd = df.parse(date);
                    long time = dd.getTime();

                    gss.setlValue(time);
                }catch(Exception e){
                    StatMethod.sendCrashlytics(e);
                }
                gss.setIndex(i);
                sal.add(gss);
            }
            if(flg==0)sal = sal.sort(2,true);
            else if(flg==1)sal = sal.sort(2,false);

            ArrayList<GetSetCorp> tempList = new ArrayList<>();
            for(int i=0;i<sal.size();i++){
                int index = sal.get(i).getIndex();
                tempList.add(this.list.get(index));
            }
            this.list = new ArrayList<>();
            this.list.addAll(tempList);
            notifyAdapter();
        }
    }

    private void notifyAdapter(){
        // Builds the adapter and swaps to the list view the first time; after that it only passes
        // the reordered list to the existing adapter.
        if(adapCorp==null){
            adapCorp = new ILBA_Corp(this.list,getActivity());
            rvCorp.setAdapter(adapCorp);
            rvCorp.setLayoutManager(new LinearLayoutManager(getActivity()));
            vsCorp.setDisplayedChild(1);
        }else{
            adapCorp.datasetChange(this.list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Unbind sets the bound view fields to null and throws IllegalStateException if called
            // a second time; the catch reports that instead of letting it crash.
            if (unbinder!=null)unbinder.unbind();
        }catch(Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successCorp(ArrayList<GetSetCorp> list) {
        // Replies can arrive after the fragment is hidden or detached; returning early keeps views
        // and getString from being used without an activity.
        if(isNotVisible())return;
        this.list = list;
        // A new adapter is made on every success and replaces any earlier one, so later sorts work
        // on this list.
        adapCorp = new ILBA_Corp(list,getActivity());
        rvCorp.setAdapter(adapCorp);
        rvCorp.setLayoutManager(new LinearLayoutManager(getActivity()));
        vsCorp.setDisplayedChild(1);
    }

    @Override
    public void errorCorp() {
        if(isNotVisible())return;
        tvLoadC.setText("No corporate action at the moment");
        vsCorp.setDisplayedChild(0);
    }

    @Override
    public void internetErrotCorp() {
        if(isNotVisible())return;
        tvLoadC.setText(getString(R.string.internetError));
        vsCorp.setDisplayedChild(0);
    }

    @Override
    public void paramErrorCorp() {
        if(isNotVisible())return;
        tvLoadC.setText(getString(R.string.paramError));
        vsCorp.setDisplayedChild(0);
    }

    /**
     * True means the fragment is not visible or has no activity,
     * so callers should skip.
     */
    private boolean isNotVisible(){
        // isVisible() is false when the fragment is hidden, not added, or its view is not
        // attached.
        if(getActivity()==null || !this.isVisible())return true;
        else return false;
    }
}
