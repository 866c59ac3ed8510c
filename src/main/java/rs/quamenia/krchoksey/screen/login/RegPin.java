/*
 * Lets the user choose a new PIN on the custom pin pad and hands it to ConPin for confirmation.
 * onCreate reads the "from" extra and an optional "pinNo" extra holding the old PIN, shows or
 * hides the panel for switching to another ID, and loads the login ID and other values from
 * preferences. init then connects the pin pad and the Next view. The pad listener stores a
 * completed PIN in pinNo, but only when it differs from the old PIN. Next passes pinNo on only
 * when it has at least four characters.
 */
package rs.quamenia.krchoksey.screen.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custompin.IndicatorDots;
import rs.quamenia.krchoksey.screen.custompin.PinLockListener;
import rs.quamenia.krchoksey.screen.custompin.PinLockView;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class RegPin extends Activity {
    public static final String TAG = "PinLockView";

    @BindView(R.id.pin_lock_viewR)
    PinLockView mPinLockView;

    @BindView(R.id.indicator_dotsR)
    IndicatorDots mIndicatorDots;

    @BindView(R.id.tvNextR)
    TextView tvNextR;

    @BindView(R.id.llExistingP)
    LinearLayout llExistingIP;

    @BindView(R.id.btnOtherIDP)
    Button btnOtherIDSP;

    @BindView(R.id.tvRegPinMsg)
    TextView tvRegPinMsg;

    @BindView(R.id.tvUserID)
    TextView tvUserID;

    private String pinNo = "";
    private String from, pinNumber;
    private boolean availNo;
    private String loginID,imei,pan,token;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and before setContentView, so that the
        // inflated views use its attributes.
        setTheme(StatMethod.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_pin);
        // This fills the @BindView fields. It must run after setContentView, because the views are
        // looked up by id in the content that was just set.
        ButterKnife.bind(RegPin.this);

        final Intent intent = getIntent();
        from = intent.getStringExtra("from");
        // availNo is true whenever the key exists, even if its value is null. Only in that case is
        // pinNumber read and compared later.
        availNo = intent.hasExtra("pinNo");
        if (availNo)
            pinNumber = intent.getStringExtra("pinNo");

        // The "from" extra must be present, because it is dereferenced here. Only "login-splash"
        // shows the panel and its button; "setting-reg" hides the panel, and any other value
        // leaves the layout's default visibility.
        if (from.equalsIgnoreCase("login-splash")) {
            llExistingIP.setVisibility(View.VISIBLE);
            btnOtherIDSP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RegPin.this, Login.class);
                    startActivity(intent);
                    // Finishing this screen means Back from Login does not return to the PIN pad.
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        } else if (from.equalsIgnoreCase("setting-reg"))
            llExistingIP.setVisibility(View.GONE);

        // Each preference is read under a StatVar key. The login ID is upper-cased and then shown
        // in tvUserID.
        loginID = StatMethod.getStrPref(RegPin.this, StatVar.loginID, StatVar.loginID).toUpperCase();
        imei = StatMethod.getStrPref(RegPin.this, StatVar.imei_Pref, StatVar.imei_Pref);
        pan = StatMethod.getStrPref(RegPin.this, StatVar.login_creds_Pref, StatVar.pan);
        token = ((MyApplication) getApplication()).getTokenID();

        tvUserID.setText(loginID);

        init();
    }

    private void init() {
        int themeAttr = StatMethod.convertAttToColor(this);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setTextColor(ContextCompat.getColor(this, themeAttr));
        mIndicatorDots.setIndicatorType(2);

        mPinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // Worked example: with old PIN "1234", entering "1234" shows the toast and resets
                // the pad, and pinNo keeps its earlier value. Entering "5678" sets pinNo to
                // "5678".
                if (availNo) {
                    if (pinNumber.equalsIgnoreCase(pin)) {
                        StatUI.showToast(RegPin.this, "New PIN Cannot be Same as Old PIN !");
                        mPinLockView.resetPinLockView();
                    } else
                        pinNo = pin;
                } else
                    pinNo = pin;
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
            }
        });

        tvNextR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pinNo starts as "", so tapping Next before any accepted PIN fails this check and
                // shows the toast.
                if (pinNo != null && pinNo.length() >= 4) {
                    Intent intent = new Intent(RegPin.this, ConPin.class);
                    // ConPin receives the new PIN under the key "PinNo". This activity is not
                    // finished, so Back from ConPin returns here.
                    intent.putExtra("from", "login_splash");
                    intent.putExtra("PinNo", pinNo);
                    startActivity(intent);

                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    StatUI.showToast(RegPin.this, "Kindly Enter a Four Digit PIN !");
                    mPinLockView.resetPinLockView();
                }

            }
        });
    }

}
