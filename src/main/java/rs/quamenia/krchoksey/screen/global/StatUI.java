/*
 * Builds the dialogs, loaders and toasts for one screen, and runs the logout flow. An instance is
 * tied to an Activity: most builders return null or do nothing once that activity is missing or
 * finishing, so callers must check for null. The alert builders return unshown dialogs, while the
 * ProgressDialog-based loaders come back already showing with a custom full-screen layout. Logout
 * goes through LoginP with this object as its listener, and the success callback opens the Login
 * screen in a fresh task.
 */
package rs.quamenia.krchoksey.screen.global;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.login.Login;
import rs.quamenia.krchoksey.screen.login.LoginP;
import rs.quamenia.krchoksey.screen.network.Service;

public class StatUI implements LoginP.LoginI {

    Context context;
    private String TAG = "StatUI";
    private Service service;
    private LoginP loginP;
    private Dialog progDialog;
    /**
     * Holds the last dialog made by createOneBtnDialog; each call overwrites it.
     */
    AlertDialog dialog;
    Activity activity;

    /**
     * The constructor casts context to Activity, so it must be one. Dialog builders keep using
     * this context even after setActivity swaps the activity.
     */
    public StatUI(Context c) {
        this.context = c;
        activity = (Activity) context;
    }

    public static void showSnack(boolean isError, Activity activity, int msg) {
    }

    public static void showToast(Context c, String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns an unshown dialog, or null when the activity is missing or finishing. isGuest sets
     * both back-button and outside-touch cancelling. With isLogin, OK opens Login with a left
     * slide and finishes the current screen before the dialog is dismissed.
     */
    public AlertDialog createOneBtnDialog(boolean isGuest, String message, final boolean isLogin) {
        if (activity == null || activity.isFinishing()) {return null;}

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(null);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isLogin) {
                    Intent intent = new Intent(activity, Login.class);
                    activity.startActivity(intent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.setCancelable(isGuest);
        dialog.setCanceledOnTouchOutside(isGuest);

        return dialog;
    }

    /**
     * Both buttons only dismiss. A caller that needs actions can set the buttons again on the
     * returned builder before create(), since a later setPositiveButton or setNegativeButton
     * replaces the earlier one.
     */
    public AlertDialog.Builder createTwoBtnDialog(boolean isCancelable, String message, String posBtnText, String negBtnText) {
        if (activity == null || activity.isFinishing()) {return null;}

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(null);
        builder.setMessage(message);
        builder.setCancelable(isCancelable);

        builder.setPositiveButton(posBtnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(negBtnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return builder;
    }

    /**
     * Builds exactly what createTwoBtnDialog builds, with the same null return.
     */
    public AlertDialog.Builder customTwoBtnDialog(boolean isCancelable, String message, String posBtnText, String negBtnText) {
        if (activity == null || activity.isFinishing()) {return null;}

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(null);
        builder.setMessage(message);
        builder.setCancelable(isCancelable);

        builder.setPositiveButton(posBtnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(negBtnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return builder;
    }

    /**
     * Changes which activity the checks and screen changes use; dialogs still build from the
     * context given to the constructor.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a dialog that is already showing, or null. show() comes before setContentView
     * because AlertDialog installs its own layout on first show, which would replace send_order.
     * The window then fills the screen over a transparent background and ignores back and outside
     * touches. A null title or msg leaves the layout's own text.
     */
    public Dialog createLoadingDialog( String title, String msg) {
        if (activity == null || activity.isFinishing()) {return null;}

        final ProgressDialog progDialog = new ProgressDialog(activity);
        progDialog.show();
        progDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progDialog.setContentView(R.layout.send_order);
        progDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.setCancelable(false);

        ImageView ivLoading = progDialog.findViewById(R.id.ivLoadSO);
        ivLoading.setBackgroundResource(R.drawable.ic_loader);

        if (title != null) {
            TextView tvTitle = progDialog.findViewById(R.id.tvMsg_SO);
            tvTitle.setText(title);
        }
        if (msg != null) {
            TextView tvMsg = progDialog.findViewById(R.id.tvSubMsg_SO);
            tvMsg.setText(msg);
        }
        return progDialog;
    }

    /**
     * Works on loader views inside the activity's own layout, tvLoadNL and ivLoadNL, which must
     * exist or findViewById returns null. It returns null in every case, so the result never holds
     * a dialog.
     */
    public static Dialog showLoading(Activity activity, boolean isToHide, String title) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        TextView textView = activity.findViewById(R.id.tvLoadNL);
        textView.setText(title);
        ImageView ivLoading = activity.findViewById(R.id.ivLoadNL);

        if (isToHide) {
            // The instanceof check lets a hide run before any show, when the background may not be
            // the animation.
            if (ivLoading.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) ivLoading.getBackground()).stop();
            }
            ivLoading.setVisibility(View.GONE);
        } else {
            ivLoading.setVisibility(View.VISIBLE);
            // The loader is set as a background, so start and stop act on getBackground().
            ivLoading.setBackgroundResource(R.drawable.ic_loader);
            ((AnimationDrawable) ivLoading.getBackground()).start();
        }

        return null;
    }

    /**
     * A failed symbol-detail lookup: closes the fragment's loading dialog and, while the fragment
     * still shows, tells the user with the standard error.
     */
    public static void symDetailFailed(Fragment fragment, Dialog loading) {
        // The loading dialog is closed first, so it goes away even when the fragment is detached
        // or hidden.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // getString needs an attached fragment and a dialog needs a live activity, so a hidden or
        // detached fragment gets no message.
        if (fragment.getActivity() == null || !fragment.isVisible()) {
            return;
        }
        // isGuest true lets the user cancel the error with back or an outside touch, and isLogin
        // false leaves OK just dismissing it.
        new StatUI(fragment.getActivity()).createOneBtnDialog(true, fragment.getString(R.string.stdErrMsg), false).show();
    }

    /**
     * Uses the same show-then-setContentView sequence as createLoadingDialog, with send_order2.
     * Only cust_name is written, into tvSuccess.
     */
    public Dialog sendOrderDialog(String cust_name, String scripName) {
        if (activity == null || activity.isFinishing()) {return null;}

        final ProgressDialog progDialog = new ProgressDialog(activity);
        progDialog.show();
        progDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progDialog.setContentView(R.layout.send_order2);
        progDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.setCancelable(false);

        ImageView ivLoading = progDialog.findViewById(R.id.ivLoadSO);
        ivLoading.setBackgroundResource(R.drawable.ic_loader);

        if (cust_name != null) {
            TextView tvMsg = progDialog.findViewById(R.id.tvSuccess);
            tvMsg.setText(cust_name);
        }
        return progDialog;
    }

    /**
     * Gives the same full-screen, non-cancellable loader, on progress_dialog. msg, if not null,
     * goes to tvMsg_PD.
     */
    public ProgressDialog progressDialog(String msg) {
        if (activity == null || activity.isFinishing()) {return null;}

        final ProgressDialog progDialog = new ProgressDialog(activity);
        progDialog.show();
        progDialog.setProgress(50);
        progDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progDialog.setContentView(R.layout.progress_dialog);
        progDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.setCancelable(false);

        if (msg != null) {
            TextView tvTitle = progDialog.findViewById(R.id.tvMsg_PD);
            tvTitle.setText(msg);
        }
        return progDialog;
    }

    public void showToast(String text, int gravity, int x, int y) {

        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Assumes the default toast view is a ViewGroup whose first child is a TextView; a text toast
        // of target SDK 30 and above has no view, and keeps the system's text size.
        if (toast.getView() != null) {
            TextView v = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
            v.setTextSize(context.getResources().getInteger(R.integer.toastTextSize));
        }
        // gravity, x and y are passed straight to setGravity. On target SDK 30 and above, a text
        // toast ignores them.
        toast.setGravity(gravity, x, y);
        toast.show();
    }

    @Override
    public void sucessLogOff() {
        try {
            if (progDialog != null && progDialog.isShowing()) {
                progDialog.dismiss();
            }

            // clear the back stack and open login
            final Intent intent = new Intent(context, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows a wrap-content logout prompt from logout_dialog, with no title and no cancelling by
     * back or outside touch. requestWindowFeature runs before show, since window features can only
     * be requested before content is added.
     */
    public void showLogoutDialog() {
        service = new Service();

        if (activity == null || activity.isFinishing()) { return; }

        final AlertDialog aDialog = new AlertDialog.Builder(activity).create();
        aDialog.setCancelable(false);
        aDialog.setCanceledOnTouchOutside(false);
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater layoutInflater = aDialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.logout_dialog, null);

        TextView tvCancel = view.findViewById(R.id.tvCancel);
        final TextView tvLogout = view.findViewById(R.id.tvLogout);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aDialog.dismiss();
            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout clears the current watch name and saves a null list under "portfolio"
                // before asking LoginP to log off. The outcome comes back through the LoginI
                // callbacks.
                aDialog.dismiss();
                StatVar.currWatchname = "";
                StatMethod.saveStockViewList(activity, null, "portfolio");
                loginP = new LoginP(StatUI.this, activity);
                loginP.logOff();
            }
        });
        aDialog.setView(view);
        aDialog.show();
    }

    /**
     * Only sucessLogOff acts. This callback and the other LoginI callbacks below do nothing, so a
     * failed logoff leaves the screen as it was.
     */
    @Override
    public void errorLogin() {
    }

    @Override
    public void successPwd(JSONObject object) {
    }

    @Override
    public void successForgot(JSONObject object) {
    }

    @Override
    public void internetError() {
    }

    @Override
    public void paramError() {
    }

    @Override
    public void error(String title, String msg) {
    }

    @Override
    public void successChange(JSONObject object) {
    }

    @Override
    public void successUnblock(JSONObject object) {
    }

    @Override
    public void errorUnblock() {
    }

    @Override
    public void errorForgot() {
    }

    @Override
    public void successValidate(JSONObject object) {
    }

    @Override
    public void successGuestReg(JSONObject message) {}

    /**
     * Uses the same untitled, non-cancellable layout as the logout prompt, from guest_dialog. Its
     * confirm view opens Login in a fresh task with a right slide, and any exception while
     * building is sent to StatMethod.sendCrashlytics.
     */
    public void showGuestLoginDialog() {
        try {
            if (activity == null || activity.isFinishing()) { return;}

            final AlertDialog aDialog = new AlertDialog.Builder(activity).create();
            aDialog.setCancelable(false);
            aDialog.setCanceledOnTouchOutside(false);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater layoutInflater = aDialog.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.guest_dialog, null);

            TextView tvCancel = view.findViewById(R.id.tvCancelG);
            final TextView tvLogout = view.findViewById(R.id.tvLogoutG);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDialog.dismiss();
                }
            });
            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(context, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
            aDialog.setView(view);
            aDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
