/*
 * Lets the user draw a new unlock pattern and passes it to ConPattern for confirmation. The
 * caller's intent sets from, which decides whether the existing-user panel and its
 * switch-to-full-login button are shown. The intent may also carry patternNo, the current pattern,
 * and a new pattern must differ from it. The login ID saved in preferences is shown above the
 * grid. onComplete checks each drawn pattern and keeps its string in patternNumbers, which the
 * Next button reads.
 */
package rs.quamenia.krchoksey.screen.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.List;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

/**
 * Registration of a new pattern lock, opened from the login splash or from settings
 */

public class RegPattern extends Activity {

    @BindView(R.id.tvNextP)
    TextView tvNextP;
    @BindView(R.id.pattern_lock_view_reg)
    PatternLockView mPatternLockView;
    @BindView(R.id.llExistingRP)
    LinearLayout llExistingIP;
    @BindView(R.id.btnOtherIDSP)
    Button btnOtherIDSP;
    @BindView(R.id.tvUserID)
    TextView tvUserID;
    @BindView(R.id.tvRegPatternMsg)
    TextView tvRegPatternMsg;
    Unbinder unbinder;
    String patternNumbers;
    private CryptoLib cryptoLib;
    private String loginID, imei, token, pan;
    private boolean availNo;
    private String TAG = "screen.PatternCode";
    private String patNo, from;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and layout inflation so the views are created
        // with it.
        setTheme(StatMethod.getTheme(this));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reg_pattern);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The from extra must be present, because it is compared below without a null check and is
        // passed on to ConPattern.
        from = intent.getStringExtra("from");

        // A patternNo extra marks a change of an existing pattern; without it this is a first
        // registration.
        availNo = intent.hasExtra("patternNo");
        if (availNo)
            patNo = intent.getStringExtra("patternNo");

        if (from.equalsIgnoreCase("login-splash")) {
            llExistingIP.setVisibility(View.VISIBLE);
            // Choosing another ID opens the full Login screen and finishes this one.
            btnOtherIDSP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(RegPattern.this, Login.class);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        } else if (from.equalsIgnoreCase("setting-reg")) {
            llExistingIP.setVisibility(View.GONE);

        }

        // Reads the ID that Login_Simplified saves under StatVar.loginID after a successful check,
        // and upper-cases it for display.
        loginID = StatMethod.getStrPref(this, StatVar.loginID, StatVar.loginID).toUpperCase();
        imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);

        pan = StatMethod.getStrPref(this, StatVar.login_creds_Pref, StatVar.pan);
        token = ((MyApplication) getApplication()).getTokenID();
        cryptoLib = new CryptoLib(false);

        tvUserID.setText(loginID);

        init();
    }

    private void init() {


        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The pattern string's length is taken as the dot count; three dots give length 3,
                // which fails the minimum of 4.
                patternNumbers = PatternLockUtils.patternToString(mPatternLockView, pattern);
                if (availNo) {
                    if (patternNumbers.equalsIgnoreCase(patNo)) {
                        StatUI.showToast(RegPattern.this, "New PatternCode Cannot be Same as Old PatternCode !");
                        // Clearing the view does not reset patternNumbers, so it is reset here to
                        // keep the Next button from passing on a rejected pattern.
                        patternNumbers = null;
                        mPatternLockView.clearPattern();
                    }
                } else if (patternNumbers.length() < 4) {
                    // Only a first registration gets this early check; in the change flow, a short
                    // pattern is stopped by the Next button instead. Here patternNumbers keeps the
                    // short value, which Next also rejects.
                    StatUI.showToast(RegPattern.this, "Kindly select minimum 4 dots");
                    mPatternLockView.clearPattern();
                }

            }

            @Override
            public void onCleared() {

            }
        });

        tvNextP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the pattern and from on to ConPattern; this activity stays open, so
                // pressing back from the confirmation screen returns here.
                if (patternNumbers != null && patternNumbers.length() >= 4) {
                    Intent intentPNo = new Intent(RegPattern.this, ConPattern.class);
                    intentPNo.putExtra("PatternNum", patternNumbers);
                    intentPNo.putExtra("from", from);
                    startActivity(intentPNo);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    StatUI.showToast(RegPattern.this, "Kindly select minimum 4 dots !");
                }
            }
        });


    }

}
