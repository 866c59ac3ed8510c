/*
 * Fragment that shows account profile details. `onCreateView` inflates the profile layout and
 * binds four TextViews through ButterKnife. `onActivityCreated` then sets the host activity's
 * title text and calls `init`, which fills those views from StatMethod preferences and StatVar
 * values. Binding happens in `onCreateView`, before `init` reads the fields, and is released in
 * `onDestroy`.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class FragProfile extends Fragment {

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserCode)
    TextView tvUserCode;
    @BindView(R.id.tvGroupCode)
    TextView tvGroupCode;
    @BindView(R.id.tvProType)
    TextView tvProType;
    /**
     * Set in `onCreateView` and used in `onDestroy` to clear the bound fields.
     */
    Unbinder unbinder;

    public FragProfile() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unbinding when `onCreateView` never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects the host activity's layout to contain a TextView with id `tvTitle`.
        TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.profile));
        init();
    }

    private void init() {
        // Stops without touching views when the fragment is no longer attached to an activity.
        if (getActivity() == null) return;
        tvUserName.setText(StatMethod.getStrPref(getActivity(), StatVar.loginaccountname,StatVar.loginaccountname));
        tvUserCode.setText(StatVar.uCode_pref);
        tvGroupCode.setText(StatVar.groupCode_pref);
        StatVar.productTypeName_pref.replace(";", "\n");
        tvProType.setText("MARGIN:MARGIN\nDELIVERY:DELIVERY\nMTF:MTF\nMARGINPLUS:MARGINPLUS\nPTST:PTST\nINTRADAY:INTRADAY\nCARRYFORWARD:CARRYFORWARD\nAMO MARGIN:AMO MARGIN\nAMO DELIVERY:AMO DELIVERY\nAMO INTRADAY:AMO INTRADAY\nAMO CARRYFORWARD:AMO CARRYFORWARD");
    }


}
