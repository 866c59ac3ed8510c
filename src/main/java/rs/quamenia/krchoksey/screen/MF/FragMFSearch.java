/*
 * Drives a mutual-fund scheme search screen that offers two ways to pick a scheme. A chain of four
 * spinners narrows the choice: fund house, then category, then scheme flag, then scheme. Each
 * selection in onItemSelected asks the presenter for the next level, and the matching success
 * callback fills the next spinner. An auto-complete field instead queries the server off the main
 * thread, and tapping a suggestion fetches that scheme's details. Both paths end by handing the
 * chosen GetSetMFScheme to FragMFPlaceOrder, and the fields amcCode, category, schemFlag and
 * mfObject carry earlier choices into later requests.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Serves as the presenter's MFSearchI view and as the single listener for all four spinners, the
 * auto-complete field and the invest button.
 */
public class FragMFSearch extends Fragment implements MFP.MFSearchI, AdapterView.OnItemSelectedListener, View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.actvSSchemeMFS)
    AutoCompleteTextView actvSSchemeMFS;
    @BindView(R.id.spFundHouseMFS)
    Spinner spFundHouseMFS;
    @BindView(R.id.spCategoryMFS)
    Spinner spCategoryMFS;
    @BindView(R.id.spSchemFlagMFS)
    Spinner spSchemFlagMFS;
    @BindView(R.id.spSchemeMFS)
    Spinner spSchemeMFS;
    @BindView(R.id.tvInvestMFS)
    TextView tvInvestMFS;
    Unbinder unbinder;
    private String TAG = "mutual_fund.FragMFSearch";
    private MFP presenter;
    /**
     * Maps the cursor's "name" column onto the one text view of each suggestion row in
     * AutoCompleteAdapter.
     */
    private String[] from = {"name"};
    private int[] to = {android.R.id.text1};
    /**
     * Scheme that the invest button will order. It stays null until a scheme is picked in the last
     * spinner or by search, and it is cleared whenever a new fund house is chosen.
     */
    private GetSetMFScheme mfObject;
    /**
     * Codes chosen at each spinner level, kept so that deeper requests can send all earlier
     * choices. They are empty strings until the first selection.
     */
    private String amcCode = "", category = "", schemFlag = "";
    /**
     * "Z" - Growth, "N" - Div Payout, any other - Div Reinvest
     */
    private HashMap<String, String> schemeFlagMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mf_search, null);
        try {
            // Fills the @BindView fields, which init uses once the activity exists.
            unbinder = ButterKnife.bind(this, v);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            // Runs after the view is bound, so init can attach listeners to the bound fields.
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            if (getActivity() == null) return;

            actvSSchemeMFS.setAdapter(new AutoCompleteAdapter(getActivity()));
            actvSSchemeMFS.setOnItemClickListener(this);
            spFundHouseMFS.setOnItemSelectedListener(this);
            spCategoryMFS.setOnItemSelectedListener(this);
            spSchemFlagMFS.setOnItemSelectedListener(this);
            spSchemeMFS.setOnItemSelectedListener(this);
            tvInvestMFS.setOnClickListener(this);
            // Starts the cascade; the fund-house list arrives in successMFAMC.
            getPresenter().getAMC();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Releases the bound views. The null check covers a bind that failed in onCreateView.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tvInvestMFS:
                    // Does nothing until a scheme is held in mfObject.
                    if (mfObject != null) {
                        FragMFPlaceOrder fragMFPlaceOrder = new FragMFPlaceOrder();
                        Bundle bundle = new Bundle();
                        // The place-order screen receives the scheme in its arguments under the
                        // key "object", so GetSetMFScheme has to stay Serializable.
                        bundle.putSerializable("object", mfObject);
                        fragMFPlaceOrder.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,
                                fragMFPlaceOrder).addToBackStack("FragMFPlaceOrder").commit();
                        // Applies the replacement right away instead of on a later main-loop pass.
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // One listener serves all four spinners, so the item's type decides which level
            // changed. Spinners report their first item after a new adapter is set, so filling one
            // level normally chains straight into the next request.
            Object object = parent.getItemAtPosition(position);
            if (object instanceof GetSetMFAMC) {
                amcCode = ((GetSetMFAMC) object).getBMSAMCCODE();
                // A new fund house invalidates any scheme picked before it, so Invest stays inert
                // until the scheme spinner reports a selection again.
                mfObject = null;
                getPresenter().getCategory(amcCode);
            } else if (object instanceof GetSetMFCategory) {
                category = object.toString();
                getPresenter().getSchemeFlag(amcCode, category);
            } else if (object instanceof GetSetMFSchemeFlag) {
                String selectedObject = object.toString();
                // Turns the displayed label back into the raw flag code, e.g. "Growth" becomes
                // "Z". This relies on the item's toString matching a key stored by
                // successMFSchemeFlag.
                schemFlag = schemeFlagMap.get(selectedObject);
                getPresenter().getScheme(amcCode, category, schemFlag);
            } else if (object instanceof GetSetMFScheme) {
                mfObject = (GetSetMFScheme) object;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (getActivity() == null) return;
            Cursor cursor = (Cursor) parent.getItemAtPosition(position);
            // Column 1 is "name" in the cursor built by AutoCompleteAdapter; the scheme details
            // arrive later in successMFSrchSchemeName.
            String schemeName = cursor.getString(1).trim();
            // Uses a fresh presenter rather than the cached one from getPresenter.
            new MFP(this, getActivity()).getSchemeDetails(schemeName);
            StatMethod.hideKeyboard(getActivity());

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFAMC(List<GetSetMFAMC> list) {
        try {
            if (getActivity() == null) return;
            // The adapter keeps the real objects, so onItemSelected's instanceof checks still
            // work; the spinner text comes from each object's toString.
            ArrayList<Object> objects = new ArrayList<>(list);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list, objects);
            adapter.setDropDownViewResource(R.layout.splist);
            spFundHouseMFS.setAdapter(adapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFCategory(List<GetSetMFCategory> list) {
        try {
            if (getActivity() == null) return;
            ArrayList<Object> objects = new ArrayList<>(list);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list, objects);
            adapter.setDropDownViewResource(R.layout.splist);
            spCategoryMFS.setAdapter(adapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFSchemeFlag(List<GetSetMFSchemeFlag> list) {
        try {
            // Replaces each raw flag with a display label and records label to raw code in
            // schemeFlagMap. Flags are trimmed and upper-cased first, so " z" also counts as
            // Growth. Every code other than Z and N shares the label "Div Reinvest", so with
            // several such codes the map keeps the last one seen, while the spinner shows that
            // label once per code.
            List<GetSetMFSchemeFlag> listTemp = new ArrayList<>(list.size());
            schemeFlagMap = new HashMap<>(list.size());
            GetSetMFSchemeFlag mfSchemeFlag;
            String key = "";
            for (GetSetMFSchemeFlag schemeFlag : list) {
                String flag = schemeFlag.getBMSDIVIDENDREINVESTMENTFLAG().trim().toUpperCase();
                switch (flag) {
                    case "Z":
                        key = "Growth";
                        schemeFlagMap.put(key, flag);
                        break;
                    case "N":
                        key = "Div Payout";
                        schemeFlagMap.put(key, flag);
                        break;
                    default:
                        key = "Div Reinvest";
                        schemeFlagMap.put(key, flag);
                        break;
                }
                // New objects carry the label in place of the code so the spinner shows readable
                // text; the raw code survives only in schemeFlagMap.
                mfSchemeFlag = new GetSetMFSchemeFlag();
                mfSchemeFlag.setBMSDIVIDENDREINVESTMENTFLAG(key);
                listTemp.add(mfSchemeFlag);
            }

            ArrayList<Object> objects = new ArrayList<>(listTemp);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list, objects);
            adapter.setDropDownViewResource(R.layout.splist);
            spSchemFlagMFS.setAdapter(adapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFScheme(List<GetSetMFScheme> list) {
        try {
            if (getActivity() == null) return;
            ArrayList<Object> objects = new ArrayList<>(list);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list, objects);
            adapter.setDropDownViewResource(R.layout.splist);
            spSchemeMFS.setAdapter(adapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFSrchSchemeName(List<GetSetMFScheme> list) {
        try {
            // Only the first result is used. An empty list throws here and is reported, leaving
            // the screen unchanged.
            mfObject = list.get(0);
            if (mfObject != null) {
                FragMFPlaceOrder fragMFPlaceOrder = new FragMFPlaceOrder();
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", mfObject);
                fragMFPlaceOrder.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,
                        fragMFPlaceOrder).addToBackStack("FragMFPlaceOrder").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorMFSearch() {

    }

    @Override
    public void paramErrorMFSearch() {

    }

    @Override
    public void internetErrorMFSearch() {

    }

    /**
     * Creates one presenter on first use and reuses it for the spinner cascade. It returns null
     * only if construction throws, after reporting the exception.
     */
    private MFP getPresenter() {
        try {
            if (presenter == null) {
                presenter = new MFP(this, getActivity());
            }
            return presenter;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return null;
    }

    /**
     * Supplies auto-complete suggestions by querying the server each time the text filter runs,
     * building a new cursor for each query.
     */
    class AutoCompleteAdapter extends SimpleCursorAdapter {
        String term = "";

        private AutoCompleteAdapter(Context context) {
            super(context, R.layout.mf_popup, null, from, to);
        }

        @Override
        public Cursor runQueryOnBackgroundThread(CharSequence charSequence) {
            // Rows already added are still returned if filling the cursor fails
            MatrixCursor cursor = null;
            try {
                if (charSequence != null) {
                    // Upper-cases the typed text and adds a trailing %, e.g. "abc" becomes "ABC%",
                    // which is the prefix pattern sent to the server.
                    term = charSequence.toString().toUpperCase() + "%";

                    RequestObj obj = new RequestObj();
                    JsonObject request = obj.srchSchemeName(getActivity(), term);
                    String schemeNameResponse;
                    List<GetSetSchemeName> listSchemeName = new ArrayList<>();
                    schemeNameResponse = new HttpFetch().postJsonUrl(Service.mainUrlMF + "MfSearchScheme/mfschemeName/", request.toString());
                    // The response carries an iv and an encrypted data field; RequestHeader turns
                    // them into a JSON array of scheme names.
                    JSONObject mObject = new JSONObject(schemeNameResponse);
                    String iv = mObject.getString("iv").trim();
                    String data = mObject.getString("data").trim();

                    String decryptedResponse = new RequestHeader().decryptResponse(getActivity(), iv, data);
                    Gson gson = new GsonBuilder().create();
                    listSchemeName = new ArrayList<>();
                    listSchemeName = Arrays.asList(gson.fromJson(decryptedResponse, GetSetSchemeName[].class));

                    // Cursor adapters require the "_id" column. Each row uses its list index as id
                    // and stores the scheme object under "name", which MatrixCursor returns
                    // through its toString.
                    String[] columns = new String[]{"_id", "name"};
                    cursor = new MatrixCursor(columns);

                    for (int i = 0; i < listSchemeName.size(); i++) {
                        cursor.newRow().add(i).add(listSchemeName.get(i));
                    }
                    return cursor;
                }
            } catch (Exception e) {
                Log.e("myException", e.getMessage());
                return cursor;
            }
            // A null constraint yields no cursor, so no suggestions are shown.
            return null;
        }

        @Override
        public CharSequence convertToString(Cursor cursor) {
            // Puts the "name" column into the text field when a suggestion is picked.
            return cursor.getString(1);
        }
    }
}
