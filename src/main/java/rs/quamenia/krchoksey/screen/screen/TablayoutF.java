/*
 * Shows one tab of search results as a vertical list, chosen by a category name in the fragment
 * arguments. onCreateView inflates the layout and binds its views. onActivityCreated then picks
 * the data from the application object, and init either fills the list or shows a no-data message
 * through the view switcher. The bindings are released in onDestroy.
 */
package rs.quamenia.krchoksey.screen.screen;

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
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.searchsymbol.ILBA_SSNew;

public class TablayoutF extends Fragment implements ILBA_SSNew.OnClickSendObj {

    Unbinder unbinder;

    @BindView(R.id.rvTbSS)
    RecyclerView rvTbSS;
    @BindView(R.id.tvLoadSS)
    TextView tvLoadSS;

    @BindView(R.id.vsSearch)
    ViewSwitcher vsSearch;
    private List<GetSetSearchData> searchList;
    private String catName;
    private ILBA_SSNew adapter;

    /**
     * Android recreates fragments through a public no-argument constructor, so data arrives only
     * through the arguments bundle.
     */
    public TablayoutF() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablayout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, or without a catName entry, nothing is loaded and init never runs, so
        // the switcher stays on its default first child.
        if (getArguments() == null)
            return;
        catName = getArguments().getString("catName");
        if(catName == null)
            return;
        // The literal Categories, in any letter case, selects the application's whole category
        // list. Any other name filters the search list by comparing getInstS with catName while
        // ignoring case, so catName "equity" keeps an entry whose getInstS is "EQUITY".
        if(catName.equalsIgnoreCase("Categories")){
            searchList = ((MyApplication)getActivity().getApplication()).getCategoryList();

        }else{
            List<GetSetSearchData> dataList = ((MyApplication)getActivity().getApplication()).getSearchList();
            if(dataList == null || dataList.size() == 0)
                searchList = new ArrayList<>();
            else {
                searchList = new ArrayList<>();
                for(GetSetSearchData data : dataList){
                    if(data.getInstS().equalsIgnoreCase(catName)) searchList.add(data);
                }
            }
        }
        init();
    }

    private void init() {
        try{
            rvTbSS.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            if(searchList.size() ==0){
                tvLoadSS.setText(getString(R.string.no_data));
                vsSearch.setDisplayedChild(0);
            }else{
                // Copying into an ArrayList<Doc> compiles only because GetSetSearchData is a Doc
                // subtype. Child 1 of the switcher holds the list and child 0 holds the message.
                adapter = new ILBA_SSNew(new ArrayList<Doc>(searchList), this, false);
                rvTbSS.setAdapter(adapter);
                vsSearch.setDisplayedChild(1);
            }
        }catch (Exception e){
            // Any exception raised while filling the views is passed to StatMethod.sendCrashlytics
            // instead of being rethrown.
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // unbinder is null if onCreateView never ran, and a failing unbind is reported rather
            // than thrown.
            if (unbinder != null) unbinder.unbind();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void sendObject(Doc doc, String index) {

    }
}
