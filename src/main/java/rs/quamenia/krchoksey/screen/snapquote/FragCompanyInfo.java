/*
 * Shows a company profile for one security. It takes the GetSetSymbol from the "object" argument
 * and asks CompanyInfoP for data by exchange and security id. It then fills the header fields and
 * a RecyclerView from the reply. CompanyInfoP answers through the CompanyInfoI callbacks
 * errorInfo, errorParamInfo or returnMap, and each callback sends any exception to
 * StatMethod.sendCrashlytics instead of letting it escape. The list adapter receives this fragment
 * as its ilba_CompInfoI listener, and sendObject shows a group of entries in a dialog. Tapping
 * tvMoreCI opens a full-screen dialog with the memo text.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragCompanyInfo extends Fragment implements CompanyInfoP.CompanyInfoI, ILBA_CompInfo.ilba_CompInfoI {
    @BindView(R.id.tvLoadCI)
    TextView tvLoadCI;
    @BindView(R.id.tvIdAboutCI)
    TextView tvIdAboutCI;
    @BindView(R.id.tvSectorCI)
    TextView tvSectorCI;
    @BindView(R.id.tvIsinCI)
    TextView tvIsinCI;
    @BindView(R.id.tvCoCodeCI)
    TextView tvCoCodeCI;
    @BindView(R.id.tvBseSecIdCI)
    TextView tvBseSecIdCI;
    @BindView(R.id.tvMoreCI)
    TextView tvMoreCI;
    @BindView(R.id.rvCI)
    RecyclerView rvCI;
    Unbinder unbinder;
    /**
     * Set in onActivityCreated before init runs. init reads its exchange and security id, so init
     * must not be called before this field is assigned.
     */
    private GetSetSymbol object;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.company_info, null);
        // Binding assigns every @BindView field at once. If a required id is missing from
        // company_info, it throws here, before any callback can reach the views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments there is no symbol, so no request is made and the loading label keeps
        // its laid-out text.
        if (getArguments() == null) {
            return;
        }
        // The cast assumes the "object" entry holds a GetSetSymbol. Any other Serializable under
        // that key throws ClassCastException here.
        object = (GetSetSymbol) getArguments().getSerializable("object");
        init();
    }

    /**
     * Sends the single request for this screen. The answer comes back through one of the
     * CompanyInfoI callbacks below.
     */
    private void init() {
        // The callbacks can arrive after the user has left the screen, so each one checks
        // isNotVisible() before it touches any views.
        new CompanyInfoP(this, getActivity()).getCompanyInfo(object.getExch(), object.getSecID());

    }

    /**
     * This returns true when the fragment is NOT showing, either because it is
     * detached or hidden. Callers use true as the signal to skip updating the UI.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void errorInfo() {
        try {
            if (isNotVisible())
                return;
            // The loading label doubles as the message area. showError repeats the visibility
            // check, so it can also be called on its own.
            showError(getString(R.string.no_company_info));
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void errorParamInfo() {
        try {
            if (isNotVisible())
                return;
            showError(getString(R.string.paramError));
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * listQulif sets the key order. Its first key picks the list whose first entry fills the
     * header fields, and the whole map plus key list go to the rvCI adapter. If listQulif is
     * empty, or its first list is empty, an exception is thrown inside the try and goes to
     * sendCrashlytics; the loading label then stays visible. A key missing from the map gives null
     * and ends the same way.
     */
    @Override
    public void returnMap(HashMap<String, ArrayList<GetSetCompanyId>> MapCompanyInfo, ArrayList<String> listQulif) {
        try {
            if (isNotVisible())
                return;
            // The loading label is hidden before the fields are filled, so a later exception in
            // this method leaves it hidden.
            tvLoadCI.setVisibility(View.GONE);
            ILBA_CompInfo compInfoAdapter = new ILBA_CompInfo(listQulif, MapCompanyInfo, this);
            rvCI.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCI.setAdapter(compInfoAdapter);
            ArrayList<GetSetCompanyId> companyInfoList = MapCompanyInfo.get(listQulif.get(0));
            // Kept in a final local so the click listener below can capture it. The About dialog
            // always shows the memo as it was when this reply arrived.
            final String memo = companyInfoList.get(0).getmEMO();
            tvIdAboutCI.setText(memo);
            tvSectorCI.setText(companyInfoList.get(0).getsECTOR());
            tvIsinCI.setText(companyInfoList.get(0).getiSIN());
            // Concatenating with "" turns the getter's value into a String, so the CharSequence
            // overload of setText is used rather than the one taking a resource id.
            tvCoCodeCI.setText(companyInfoList.get(0).getcOCODE() + "");
            tvBseSecIdCI.setText(companyInfoList.get(0).getbSESECID() + "");
            tvMoreCI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each tap builds a new dialog. requestWindowFeature comes before show()
                    // because window features must be requested before the content is set up.
                    final AlertDialog addDialog = new AlertDialog.Builder(getActivity()).create();
                    addDialog.setCanceledOnTouchOutside(true);
                    addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Full-screen size, unlike the wrap-content dialog that sendObject builds.
                    addDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    LayoutInflater inflater = addDialog.getLayoutInflater();
                    View moreInfoView = inflater.inflate(R.layout.more_info,
                            null);
                    TextView tvDesignation = moreInfoView.findViewById(R.id.tvDesignationMI);
                    ImageView  imgQuit = moreInfoView.findViewById(R.id.imgQuit);
                    imgQuit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses the dialog captured from the enclosing click, the only
                            // reference to it.
                            addDialog.dismiss();
                        }
                    });
                    // The more_info layout serves both dialogs. This one shows tvAboutMI, while
                    // sendObject shows rvMoreInfo instead.
                    tvDesignation.setText("About");
                    TextView tvAboutMI = moreInfoView.findViewById(R.id.tvAboutMI);
                    tvAboutMI.setText(memo);
                    tvAboutMI.setVisibility(View.VISIBLE);
                    addDialog.setView(moreInfoView);

                    addDialog.show();
                }
            });
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Shared by errorInfo and errorParamInfo. It replaces the loading text with the message and
     * makes sure the label is visible.
     */
    private void showError(String data) {
        try {
            if (isNotVisible())
                return;
            tvLoadCI.setText(data);
            tvLoadCI.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onDestroy() {
        // unbinder stays null if onCreateView never ran, so the check avoids a
        // NullPointerException on that path.
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void sendObject(ArrayList<GetSetCompanyId> getSetCompanyIds) {
        try {
            if (isNotVisible())
                return;
            // A list with zero or one entry returns without a dialog. For example, a list of two
            // entries opens it with both entries listed.
            if (getSetCompanyIds.size() < 2)
                return;
            final AlertDialog addDialog = new AlertDialog.Builder(getActivity()).create();
            addDialog.setCanceledOnTouchOutside(true);
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Wrap-content size, so the dialog is only as large as its list.
            addDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = addDialog.getLayoutInflater();
            View moreInfoView = inflater.inflate(R.layout.more_info,
                    null);
            TextView tvDesignation = moreInfoView.findViewById(R.id.tvDesignationMI);
            ImageView imgQuit = moreInfoView.findViewById(R.id.imgQuit);
            imgQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addDialog.dismiss();
                }
            });
            // The first entry's getdIRDESG text becomes the dialog title. ILBA_CompInfoD still
            // lists every entry, including the first.
            tvDesignation.setText(getSetCompanyIds.get(0).getdIRDESG());
            RecyclerView rvMoreInfo = moreInfoView.findViewById(R.id.rvMoreInfo);
            rvMoreInfo.setVisibility(View.VISIBLE);
            rvMoreInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
            ILBA_CompInfoD compInf = new ILBA_CompInfoD(getSetCompanyIds);
            rvMoreInfo.setAdapter(compInf);
            addDialog.setView(moreInfoView);
            addDialog.show();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }
}
