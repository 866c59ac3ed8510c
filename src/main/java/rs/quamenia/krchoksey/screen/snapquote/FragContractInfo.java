/*
 * Shows a symbol's contract details in a list. On activity creation it reads the serialized symbol
 * from the arguments, shows the loading text, and asks ContractInfoP for data using a market
 * segment ID looked up from the symbol's exchange and instrument. ContractInfoP answers through
 * the ContractInfoI callbacks below, which either fill the list or put a message in the status
 * text. The ViewSwitcher has two children: child 0 is the list and child 1 the status text, so
 * each callback sets the text first and then picks the child. Exceptions are sent to crash
 * reporting instead of being thrown.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

public class FragContractInfo extends Fragment implements ContractInfoP.ContractInfoI {
    @BindView(R.id.viewSwitchSCI)
    ViewSwitcher viewSwitchSCI;
    @BindView(R.id.loadC)
    TextView loadC;
    @BindView(R.id.rvSCI)
    ListView rvSCI;

    private ILBA_ContractInfo ilba_contractInfo;
    private Unbinder unbinder;
    private GetSetSymbol object;
    /**
     * Stays 1 until callContract replaces it with the value from ESI_Master.
     */
    private int mktSegID = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contract_info, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            // Expects a GetSetSymbol under "object"; if the arguments are missing, the exception
            // is caught below and init never runs.
            object = (GetSetSymbol) getArguments().getSerializable("object");
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            loadC.setText(getString(R.string.stdLoad));
            // Child 1 is the status text, so the loading message stays visible until a callback
            // arrives.
            viewSwitchSCI.setDisplayedChild(1);
            callContract();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callContract() {
        try {
            mktSegID = new ESI_Master().getMktSegID(object.getExch(), object.getInst());
            new ContractInfoP(getActivity(), this).getContractInfo(mktSegID, object);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successContract(List<GetSetSymInfo> symInfoList) {
        try {
            // The answer can arrive after the fragment has detached; returning here avoids
            // touching views with no activity.
            if (getActivity() == null) return;
            // An empty list is handled like an error: "No data" is shown instead of an empty
            // adapter.
            if (symInfoList.size() == 0) {
                loadC.setText("No data");
                viewSwitchSCI.setDisplayedChild(1);
                return;
            }
            ilba_contractInfo = new ILBA_ContractInfo(symInfoList, getActivity());
            rvSCI.setAdapter(ilba_contractInfo);
            // The list is shown only once the adapter has been set.
            viewSwitchSCI.setDisplayedChild(0);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorContract() {
        try {
            loadC.setText("No data");
            viewSwitchSCI.setDisplayedChild(1);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorParams() {
        try {
            loadC.setText(getString(R.string.paramError));
            viewSwitchSCI.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetError() {
        try {
            loadC.setText(getString(R.string.internet_Error));
            viewSwitchSCI.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
