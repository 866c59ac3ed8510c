/*
 * Shows a profit-and-loss area whose spinner switches between a standalone child fragment and a
 * consolidated one. Once the activity exists, the symbol is read from the "object" argument and
 * init fills the spinner; with no arguments, init never runs. Each selection builds a new child,
 * hands it the symbol and its own name, and replaces whatever child sits in the viewPagerPnL
 * container. The ButterKnife bindings made in onCreateView are released in onDestroy.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragProfitLoss extends Fragment{

    private String myAction;
    private GetSetSymbol object;
    private SnapQuoteP snapQuoteP;
    private ArrayList<String> listCol;
    private ArrayList<GetSetPNL> listPNL;
    private ArrayList<String> data;
    private int pos;
    Unbinder unbinder;
    @BindView(R.id.spPNL)Spinner spPNL;
    @BindView(R.id.tabsPnL) TabLayout tabsPnL;
    private boolean swipeEnabled = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profitloss, null);
        // The binder is kept so that onDestroy can release the spinner and tab fields.
        unbinder= ButterKnife.bind(this,view);

        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An exception from unbinding, including one from unbinding twice, is reported through
        // StatMethod.sendCrashlytics rather than thrown out of onDestroy.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning here also skips init, so the spinner then has no adapter and no listener.
        if (getArguments() == null) return;
        object = (GetSetSymbol) getArguments().getSerializable("object");
        init();
    }

    private void addTabs(ViewPager viewPager2) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        FragStandalone standalone = new FragStandalone();
        FragConsolidated consolidated = new FragConsolidated();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", object);
        standalone.setArguments(bundle);
        consolidated.setArguments(bundle);
        adapter.addFrag(standalone, "Standalone");
        adapter.addFrag(consolidated, "Consolidated");
        viewPager2.setAdapter(adapter);
    }

    private void init() {
        if(getActivity()==null) return;

        ArrayList<String> stringArr = new ArrayList<>();
        stringArr.add("Standalone");
        stringArr.add("Consolidated");

        // The listener matches these entries by their lower-cased text, so the entries and its
        // switch cases must stay in step.
        ArrayAdapter<String> dataAdap = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_arr_yellow, stringArr);
        dataAdap.setDropDownViewResource(R.layout.splist_yello);
        spPNL.setAdapter(dataAdap);
        spPNL.setTag(0);
        // A spinner also reports its initial selection, so the Standalone child is placed on first
        // layout without any user action.
        spPNL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(getActivity()==null) return;
                // The child is chosen by the selected text, not by the position i.
                String title = adapterView.getSelectedItem().toString();
                String fragName = "";
                Fragment fragment = null;
                switch (title.toLowerCase()){
                    case "standalone":
                        try {
                            fragment = new FragStandalone();
                            fragName = "FragStandalone";
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                        break;
                    case "consolidated":
                        try {
                            fragment = new FragConsolidated();
                            fragName = "FragConsolidated";
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                        break;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("object", object);
                bundle.putSerializable("fragmentName", fragName);
                // Each new child gets the same symbol plus its own name.
                fragment.setArguments(bundle);

                try {
                    // Each selection replaces the child without adding a back-stack entry.
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.viewPagerPnL, fragment).commit();
                    // Running the pending transaction at once puts the new child in the container
                    // before the listener returns, rather than on a later pass of the main thread.
                    getChildFragmentManager().executePendingTransactions();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void showError(String msg) {
    }

    private boolean isNotVisible() {
        if(getActivity()==null) return true;
        return !isVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



}
