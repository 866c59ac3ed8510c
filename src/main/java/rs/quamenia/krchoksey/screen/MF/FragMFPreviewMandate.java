/*
 * Shows a read-only preview of mandate details taken from the fragment arguments and, on Confirm,
 * asks MFP to create the mandate, then reports the result in a dialog. ButterKnife.bind in
 * onCreateView fills the view fields through FragMFPreviewMandate_ViewBinding, so the views exist
 * before onActivityCreated runs init, which copies six argument strings into fields and views. The
 * click handler sends amount, a one-letter type code and the two dates to MFP with this fragment
 * as the callback. MFP then reports through one of the success or error methods. The single dialog
 * field holds whichever progress or result dialog is current, and each new dialog first dismisses
 * the last one.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.screen.Main;

public class FragMFPreviewMandate extends Fragment implements MFP.MFCreateMandateI {

    @BindView(R.id.tvCientCodeMPM)
    TextView tvCientCodeMPM;
    @BindView(R.id.tvNameMPM)
    TextView tvNameMPM;
    @BindView(R.id.tvAmtMPM)
    TextView tvAmtMPM;
    @BindView(R.id.tvStartDateMPM)
    TextView tvStartDateMPM;
    @BindView(R.id.tvEndDateMPM)
    TextView tvEndDateMPM;
    @BindView(R.id.tvMandateTypeMPM)
    TextView tvMandateTypeMPM;
    @BindView(R.id.tvBackMPM)
    TextView tvBackMPM;
    @BindView(R.id.tvConfirmMPM)
    TextView tvConfirmMPM;

    /**
     * Copies of the argument strings, null until init runs. Confirm reuses amount, mandateType and
     * both dates.
     */
    private String clientCode;
    private String name;
    private String amount;
    private String startDate;
    private String endDate;
    private String mandateType;

    Unbinder unbinder;
    /**
     * The one dialog on screen: the progress dialog from Confirm, later replaced by the result or
     * error dialog.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_preview_mandate, null);
        // A binding failure is reported rather than thrown, so the view is still returned. The
        // view fields then stay null, and init's setText calls throw into init's own catch.
        try {
            unbinder = ButterKnife.bind(this, view);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try{
            // A key missing from the Bundle gives null for that string. A null Bundle makes the
            // first getString throw, and the catch below reports it with no view filled.
            Bundle args = getArguments();

            clientCode = args.getString("clientcode");
            name = args.getString("name");
            amount = args.getString("amount");
            startDate = args.getString("startdate");
            endDate = args.getString("enddate");
            mandateType = args.getString("mandatetype");

            tvCientCodeMPM.setText(clientCode);
            tvNameMPM.setText(name);
            tvAmtMPM.setText(amount);
            tvStartDateMPM.setText(startDate);
            tvEndDateMPM.setText(endDate);
            tvMandateTypeMPM.setText(mandateType);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The null check covers the case where bind threw in onCreateView and no Unbinder was
            // stored.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @OnClick({R.id.tvBackMPM, R.id.tvConfirmMPM})
    public void onViewClicked(View view) {
        try {
            // Clicks after the fragment is detached do nothing, since both branches need the
            // activity.
            if (getActivity() == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.tvBackMPM:
                    getActivity().onBackPressed();
                    break;
                case R.id.tvConfirmMPM:
                    // Lowercasing makes the match case-insensitive: for example "XSIP" becomes
                    // "xsip" and maps to "X". A null mandateType throws here, and the click is
                    // only reported.
                    String mandate = mandateType.toLowerCase();
                    // sip and any unknown value both map to "I"; only xsip and lumpsum get their
                    // own codes. The code goes in a local, so a second Confirm (after a failed
                    // request) maps the same type again.
                    String code;
                    switch (mandate) {
                        case "sip":
                        default:
                            code = "I";
                            break;
                        case "xsip":
                            code = "X";
                            break;
                        case "lumpsum":
                            code = "E";
                            break;
                    }
                    // The progress dialog is shown before the request so it is up while MFP works.
                    // The callbacks below replace it.
                    dialog = new StatUI(getActivity()).progressDialog("Creating mandate...");
                    dialog.show();
                    // MFP gets this fragment as its MFCreateMandateI listener. Only the mapped
                    // code is sent, not clientCode, name or mandateType itself.
                    new MFP(this, getActivity()).createMandate(amount, code, startDate, endDate);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFCreateMandate(GetSetOrderStatus response) {
        try {
            // If the fragment is detached or not visible, the result is dropped without touching
            // any dialog.
            if (isNotVisible()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new StatUI(getActivity()).createOneBtnDialog(false, response.getMessage(), false);
            dialog.show();

            // Navigation happens on dismiss whatever the response contains, with no status check.
            // The cast needs the host activity to be Main.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((Main) getActivity()).gotoMandatebook();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorMFMandate() {
        try {
            if (isNotVisible()) {
                return;
            }
            // A general error shows the same paramError text as a parameter error; only the
            // internet error has its own string.
            showError(getString(R.string.paramError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorMFMandate() {
        // There is no outer try here, because showError catches its own failures.
        if (isNotVisible()) {
            return;
        }
        showError(getString(R.string.paramError));
    }

    @Override
    public void internetErrorMFMandate() {
        if (isNotVisible()) {
            return;
        }
        showError(getString(R.string.internet_Error));
    }

    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * The three error callbacks share this method: it replaces whatever dialog is showing with a
     * one-button dialog holding the message.
     */
    private void showError(String error) {
        try{
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new StatUI(getActivity()).createOneBtnDialog(false, error, false);
            dialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
