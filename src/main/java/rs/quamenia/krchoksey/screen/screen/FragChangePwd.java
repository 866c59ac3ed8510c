/*
 * Runs a password-change screen: it binds four text fields and a button from its layout, sets
 * their hints, input types and copy-paste restrictions, and on a button tap checks the inputs
 * locally before handing them, with the app's token, to LoginP.getChange. Results come back
 * through the LoginP.LoginI callback methods. The change callbacks decrypt the reply and show its
 * message, and the error callbacks show stock messages. The shared dialog field holds the progress
 * dialog created when checking starts, and each outcome path dismisses it before showing a
 * one-button dialog. Bound views are only usable between the binding in onCreateView and the
 * unbinding in onDestroy.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.login.LoginP;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragChangePwd extends Fragment  implements View.OnClickListener, LoginP.LoginI {


    @BindView(R.id.tvText1)
    EditText tvText1;
    @BindView(R.id.tvText2)
    EditText tvText2;
    @BindView(R.id.tvText3)
    EditText tvText3;
    @BindView(R.id.tvText4)
    EditText tvText4;
    @BindView(R.id.llNewPwd)
    LinearLayout llNewPwd;
    @BindView(R.id.btnValidateL)
    TextView btnValidateL;

    /**
     * Holds the binding made in onCreateView so that onDestroy can clear the view fields.
     */
    Unbinder unbinder;

    /**
     * Progress dialog created at the start of valChange; every result and validation path
     * dismisses it if it is showing.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root are not applied against
        // the container.
        View view = inflater.inflate(R.layout.change_pwdf, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran, so there is nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view belongs to the host activity; if that layout has no tvTitle, the cast or
        // setText fails here and the exception is reported instead of crashing.
        try {
            if (getActivity() == null) {
                return;
            }
            TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.change_pwd));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Called outside the try, so field setup still happens when setting the title fails.
        init();
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        // Typed letters in the user id are upper-cased, e.g. "ab12" is stored as "AB12".
        tvText1.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        StatMethod.disableCopyPasteET(tvText1);
        StatMethod.disableCopyPasteET(tvText2);
        StatMethod.disableCopyPasteET(tvText3);

        tvText1.setHint("User ID");
        tvText2.setHint("Old password");
        tvText3.setHint("New Password");
        tvText4.setHint("Confirm Password");

        btnValidateL.setText("Change");

        llNewPwd.setVisibility(View.VISIBLE);

        // The password variation masks the typed characters in the three password fields.
        tvText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvText3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvText4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        btnValidateL.setOnClickListener(this);

    }

    private void valChange() {
        if (getActivity() == null) {
            return;
        }
        // Created before the checks, so each failing check goes through showOneBtnDialog, which
        // dismisses it again.
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        String userId = tvText1.getText().toString().trim();
        String oldPwd = tvText2.getText().toString().trim();
        String newPwd = tvText3.getText().toString().trim();
        String confirmPwd = tvText4.getText().toString().trim();

        // Checks run in order, and only the first failure is shown; fields are trimmed, so
        // whitespace-only input counts as empty. For example, a matching new and confirm password
        // "abc12" has length 5 and fails the length check, while "abcdef" (length 6) passes it.
        if (userId.equals("")) {
            showOneBtnDialog("Please enter user Id!");
        } else if (oldPwd.equals("")) {
            showOneBtnDialog("Please enter old password");
        } else if (newPwd.equals("")) {
            showOneBtnDialog("Please enter new password!");
        } else if (!confirmPwd.equals(newPwd)) {
            showOneBtnDialog("Confirm Password not same as New Password");
        } else if (newPwd.length() < 6 || newPwd.length() > 12) {
            showOneBtnDialog("Password should be minimum 6 characters and not greater than 12");
        } else if (userId.toLowerCase().equals(newPwd)) {
            showOneBtnDialog("User Id and Password should not be same");
        }

        else {
            callChangePassword(userId, oldPwd, newPwd, confirmPwd);
        }

    }

    private void callChangePassword(String userId, String oldPwd, String newPwd, String confirmPwd) {
        // The cast requires the app's Application object to be MyApplication.
        String tokeId = ((MyApplication) getActivity().getApplication()).getTokenID();
        // This fragment is passed as the listener, so the outcome arrives on one of the callback
        // methods below.
        new LoginP(this, getActivity()).getChange(userId, tokeId, oldPwd, newPwd, confirmPwd);
    }


    /**
     * Dismisses the progress dialog, re-enables the button, and shows a one-button dialog with the
     * message.
     */
    private Dialog showOneBtnDialog(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        btnValidateL.setEnabled(true);
        Dialog sucDialog = new StatUI(getActivity()).createOneBtnDialog(true, msg, false);
        sucDialog.show();
        return sucDialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnValidateL) {
            valChange();
        }
    }

    private void clearAll() {
        tvText3.setText("");
        tvText4.setText("");
    }

    @Override
    public void successValidate(JSONObject response) {
        // The reply is an envelope of cipher text in "data" and its "iv"; decryptResponse turns
        // them into a JSON string that carries "status" and "message".
        try {
            String jsonDataS = response.getString("data").trim();
            String jsonIVS = response.getString("iv").trim();

            String decrypted = new RequestHeader().decryptResponse(getActivity(), jsonIVS, jsonDataS);
            JSONObject jsonRes = new JSONObject(decrypted);

            String status = jsonRes.getString("status").trim();
            String msg = jsonRes.getString("message").trim();

            // Only a status of "error", in any letter case, takes this path; any other value is
            // treated as success.
            if (status.equalsIgnoreCase("error")) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showMyDialog(msg);
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showFinishDialog(msg);
            }
        } catch (Exception e) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showMyDialog(getString(R.string.stdErrMsg));
            e.printStackTrace();

        }
    }

    @Override
    public void successPwd(JSONObject response) {

    }

    @Override
    public void sucessLogOff() {

    }

    /**
     * Handles the reply the same way successValidate does: decrypt, read the status, then show the
     * message.
     */
    @Override
    public void successChange(JSONObject response) {
        try {
            String jsonDataS = response.getString("data").trim();
            String jsonIVS = response.getString("iv").trim();

            String decrypted = new RequestHeader().decryptResponse(getActivity(), jsonIVS, jsonDataS);
            JSONObject jsonRes = new JSONObject(decrypted);

            String status = jsonRes.getString("status").trim();
            String msg = jsonRes.getString("message").trim();

            if (status.equalsIgnoreCase("error")) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showMyDialog(msg);
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showFinishDialog(msg);
            }
        } catch (Exception e) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showMyDialog(getString(R.string.stdErrMsg));
            e.printStackTrace();

        }
    }

    /**
     * Shows the dialog without touching the progress dialog or the button, so callers dismiss the
     * progress dialog first; the local variable shadows the field.
     */
    private void showMyDialog(String msg) {
        StatUI statUI = new StatUI(getActivity());
        Dialog dialog = statUI.createOneBtnDialog(true, msg, false);
        dialog.show();
    }

    /**
     * Differs from showMyDialog only in passing false as the first argument to createOneBtnDialog
     * and in attaching a dismiss listener.
     */
    private void showFinishDialog(String msg) {
        StatUI statUI = new StatUI(getActivity());
        Dialog dialog = statUI.createOneBtnDialog(false, msg, false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void successForgot(JSONObject response) {

    }

    @Override
    public void errorForgot() {

    }

    @Override
    public void successGuestReg(JSONObject response) {

    }


    @Override
    public void successUnblock(JSONObject response) {

    }

    @Override
    public void error(String status, String msg) {

    }

    @Override
    public void errorLogin() {

    }

    /**
     * The check here repeats the one in showOneBtnDialog, so the progress dialog is dismissed
     * either way.
     */
    @Override
    public void errorUnblock() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showOneBtnDialog(getString(R.string.stdErrMsg));
    }

    @Override
    public void paramError() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showOneBtnDialog(getString(R.string.paramError));
    }

    @Override
    public void internetError() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showOneBtnDialog(getString(R.string.internetError));
    }
}
