/*
 * Shows a read-only summary of an order taken from the fragment arguments and, on Confirm, places
 * either a lumpsum order or an XSIP through MFP, then reports the result in a dialog. onCreateView
 * binds the views through FragMFPreviewOrder_ViewBinding, and onActivityCreated then runs init.
 * init fills the common rows and, depending on investType, either the lumpsum rows or the XSIP
 * rows, switching which container is visible. The Confirm click reads the same investType and
 * stored strings to choose placeNormalOrder or placeXSIP, passing this fragment as the MFOrderI
 * callback. The dialog field holds the current progress, result or error dialog, and each new
 * dialog dismisses the previous one.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.screen.Main;

public class FragMFPreviewOrder extends Fragment implements MFP.MFOrderI {

    @BindView(R.id.tvFundTypeMPP)
    TextView tvFundTypeMPP;
    @BindView(R.id.tvAMCNameMPP)
    TextView tvAMCNameMPP;
    @BindView(R.id.tvSchemeMPP)
    TextView tvSchemeMPP;
    @BindView(R.id.tvInvestTypeMPP)
    TextView tvInvestTypeMPP;
    @BindView(R.id.tvTransTypeMPP)
    TextView tvTransTypeMPP;
    @BindView(R.id.tvMandateIDMPP)
    TextView tvMandateIDMPP;
    @BindView(R.id.tvTransCateMPP)
    TextView tvTransCateMPP;
    @BindView(R.id.tvAmountMPP)
    TextView tvAmountMPP;
    @BindView(R.id.llTransCateMPP)
    LinearLayout llTransCateMPP;
    @BindView(R.id.tvNAVMPP)
    TextView tvNAVMPP;
    @BindView(R.id.tvFreqTypeMPP)
    TextView tvFreqTypeMPP;
    @BindView(R.id.tvNoInstallMPP)
    TextView tvNoInstallMPP;
    @BindView(R.id.tvGenTodayMPP)
    TextView tvGenTodayMPP;
    @BindView(R.id.tvStartDateMPP)
    TextView tvStartDateMPP;
    @BindView(R.id.tvInstallAmtMPP)
    TextView tvInstallAmtMPP;
    @BindView(R.id.llXSIPMPP)
    LinearLayout llXSIPMPP;

    /**
     * The scheme passed in the arguments. init stops early when it is absent, and Confirm reads
     * the ISIN from it.
     */
    private GetSetMFScheme object;
    /**
     * The defaults are empty strings, so values from the branch init did not take stay empty
     * rather than null. A key missing from the Bundle still sets null.
     */
    private String fundType = "";
    private String amcName = "";
    private String schemeName = "";
    private String investType = "";
    private String transType = "";
    private String nav = "";
    private String mandateID = "";
    private String freqType = "";
    private String noInstall = "";
    private String genToday = "";
    private String startDate = "";
    private String installAmt = "";
    private String transCate = "";
    private String amount = "";

    Unbinder unbinder;

    /**
     * The one dialog on screen: the progress dialog from Confirm, later replaced by a result or
     * error dialog.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_previeworder, null);
        // A binding failure is reported, not thrown. The view fields then stay null, and init's
        // setText calls fail into init's own catch.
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
        try {
            Bundle args = getArguments();

            // getSerializable returns null for a missing key. Returning then leaves every view
            // with its layout text and every string at its empty default. A value of another type
            // throws here and is reported.
            object = (GetSetMFScheme) args.getSerializable("object");
            if (object == null) return;

            fundType = args.getString("fundType");
            amcName = args.getString("amcName");
            schemeName = args.getString("schemeName");
            investType = args.getString("investType");
            transType = args.getString("transType");
            nav = args.getString("nav");

            tvFundTypeMPP.setText(fundType);
            tvAMCNameMPP.setText(amcName);
            tvSchemeMPP.setText(schemeName);
            tvInvestTypeMPP.setText(investType);
            tvTransTypeMPP.setText(transType);
            tvNAVMPP.setText(nav);

            // Matching is case-insensitive. An investType that is neither lumpsum nor xsip leaves
            // both containers as the layout set them. A null investType throws into the catch
            // after the common rows are filled.
            if (investType.toLowerCase().equals("lumpsum")) {
                transCate = args.getString("transCate");
                amount = args.getString("amount");

                tvTransCateMPP.setText(transCate);
                tvAmountMPP.setText(amount);

                // The lumpsum rows live in llTransCateMPP, so that container is shown and the XSIP
                // one hidden.
                llXSIPMPP.setVisibility(View.GONE);
                llTransCateMPP.setVisibility(View.VISIBLE);
            } else if (investType.toLowerCase().equals("xsip")) {
                // XSIP reads its six extra keys and shows llXSIPMPP in place of llTransCateMPP.
                mandateID = args.getString("mandateID");
                freqType = args.getString("freqType");
                noInstall = args.getString("noInstall");
                genToday = args.getString("genToday");
                startDate = args.getString("startDate");
                installAmt = args.getString("installAmt");

                tvAmountMPP.setText(amount);
                tvFreqTypeMPP.setText(freqType);
                tvNoInstallMPP.setText(noInstall);
                tvGenTodayMPP.setText(genToday);
                tvStartDateMPP.setText(startDate);
                tvInstallAmtMPP.setText(installAmt);
                tvMandateIDMPP.setText(mandateID);

                llXSIPMPP.setVisibility(View.VISIBLE);
                llTransCateMPP.setVisibility(View.GONE);
            }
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
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @OnClick({R.id.btnBack, R.id.btnConfirm})
    public void onViewClicked(View view) {
        try {
            // Clicks after the fragment is detached do nothing, since both branches need the
            // activity.
            if (getActivity() == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.btnBack:
                    getActivity().onBackPressed();
                    break;
                case R.id.btnConfirm:
                    // The progress dialog goes up before the request is built, and the callbacks
                    // below replace it.
                    dialog = new StatUI(getActivity()).progressDialog("Sending Order...");
                    dialog.show();

                    MFP mfp = new MFP(this, getActivity());
                    // trim drops surrounding whitespace from the scheme's ISIN. If init returned
                    // early, object is null, and this line throws into the catch below.
                    String isin = object.getBMSISIN().trim();

                    // Any investType other than lumpsum goes to placeXSIP with the XSIP strings,
                    // including a type init did not recognise. The lumpsum call passes fixed
                    // literals, with only isin and amount varying.
                    if (investType.toLowerCase().equals("lumpsum")) {
                        mfp.placeNormalOrder(isin, "P", "FRESH", "N", "0",
                                "0", amount, "N");
                    } else {
                        mfp.placeXSIP(isin, "3", "N", "0", installAmt,
                                freqType, noInstall, genToday, startDate, mandateID);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns true when the fragment is not visible or has no activity, and
     * callers return early on true.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successMFLumpsumOrder(GetSetOrderStatus response) {
        try {
            if (isNotVisible()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // The server message is shown whether or not the order succeeded.
            dialog = new StatUI(getActivity()).createOneBtnDialog(false, response.getMessage(), false);
            dialog.show();

            // The order book opens on dismiss only when the status equals "success", ignoring
            // case; any other status leaves the user on this screen. A null status throws after
            // the dialog is already shown.
            if (response.getStatus().equalsIgnoreCase("success")) {
                // The cast needs the host activity to be Main.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((Main) getActivity()).gotoMFORderbook();
                    }
                });
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFXSIPOrder(GetSetOrderStatus response) {
        try {
            if (isNotVisible()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new StatUI(getActivity()).createOneBtnDialog(false, response.getMessage(), false);
            dialog.show();

            // Same flow as the lumpsum result: both order kinds end in the order book on success.
            if (response.getStatus().equalsIgnoreCase("success")) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((Main) getActivity()).gotoMFORderbook();
                    }
                });
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorMFOrder() {
        try {
            if (isNotVisible()) {
                return;
            }
            // All three error callbacks show this same fixed text.
            showError("Error fetching response");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorMFOrder() {
        try {
            if (isNotVisible()) {
                return;
            }
            showError("Error fetching response");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorMFOrder() {
        try {
            if (isNotVisible()) {
                return;
            }
            showError("Error fetching response");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Replaces whatever dialog is showing, usually the progress dialog, with a one-button dialog
     * holding the message.
     */
    private void showError(String error) {
        try {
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
