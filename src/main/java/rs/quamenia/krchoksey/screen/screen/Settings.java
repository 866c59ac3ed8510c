/*
 * Settings screen that shows the user's stored preferences and lets them change them: light or
 * dark theme, default opening screen, chart type, default trade quantity, preferred sector and the
 * app lock type. onCreate applies the saved theme and binds the views. init then reads each
 * preference through StatMethod into its row and registers this activity as the click listener for
 * every row. onClick either opens Main with a "whichScreen" extra, shows a placeholder message, or
 * builds a small AlertDialog whose Apply handler saves a preference and updates the row's text.
 * The lock-type dialog goes through callVerify to confirm the current pin or pattern before it is
 * changed or removed. The handlers share mutable fields such as screen, chart, Dialog, builder and
 * the radio buttons, and each dialog reassigns them when it opens.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.login.ConPattern;
import rs.quamenia.krchoksey.screen.login.ConPin;
import rs.quamenia.krchoksey.screen.login.RegPattern;
import rs.quamenia.krchoksey.screen.login.RegPin;

/**
 * Each preference row sends its clicks to onClick, so any row added later also needs an id case in
 * the switch there.
 */
public class Settings extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.llChngPwdS)
    LinearLayout tvChngPwdS;
    @BindView(R.id.llSectorS)
    LinearLayout llSectorS;
    @BindView(R.id.spSectorS)
    Spinner spSectorS;
    @BindView(R.id.rlSecTypeS)
    RelativeLayout rlSecTypeS;
    @BindView(R.id.tvSecTypeS)
    TextView tvSecTypeS;
    @BindView(R.id.rlLinks)
    RelativeLayout rlLinks;
    @BindView(R.id.linksS)
    LinearLayout linksS;
    @BindView(R.id.llProfile)
    LinearLayout tvProfile;
    @BindView(R.id.tvOptCal)
    TextView tvOptCal;
    @BindView(R.id.llAboutUs)
    LinearLayout llAboutUs;
    @BindView(R.id.llRateUs)
    LinearLayout llRateUs;
    @BindView(R.id.llModifyQ)
    LinearLayout llModifyQ;
    @BindView(R.id.imgBackDS)
    ImageView imgBackDS;
    @BindView(R.id.tvLLT)
    TextView tvLLT;
    @BindView(R.id.rlLLT)
    RelativeLayout rlLLT;
    @BindView(R.id.rlchngpass)
    RelativeLayout rlchngpass;
    /**
     * These three rows are looked up with findViewById in onCreate instead of through ButterKnife,
     * so they stay null until that call has run.
     */
    RelativeLayout rlopenpage, rlChartselect,rlTradeqty;
    private RadioGroup radioGroup;
    /**
     * Holds whichever of the opening-screen, chart or quantity dialogs was built last; those
     * dialogs' Cancel and Apply handlers read this field when clicked, so they dismiss the dialog
     * it holds at that moment. The lock-type dialog uses addDialog instead.
     */
    private AlertDialog Dialog,addDialog;
    /**
     * Radio index for each dialog: for screens 0 is DashBoard, 1 Markets, 2 Portfolio and 3
     * Watchlist; for charts 0 is Candle, 1 Line and 2 Mountain; -1 means the stored name matched
     * none of them.
     */
    private int selectedScreen = 0, selectChartType = 0;
    String selected;
    private String quatity, prefSec;
    /**
     * Message shown in the one-button dialog opened by the profile row.
     */
    private String status = "Coming Soon!";
    Unbinder unbinder;
    private Dialog dialog;
    /**
     * Fallback opening-screen name, returned by getSelectedScreenName when no preference has been
     * saved yet.
     */
    private String screen = "DashBoard";
    /**
     * Fallback chart name, returned by getSelectedChart when none is saved; the chart dialog's
     * Apply handler overwrites it.
     */
    private String chart = "Mountain";
    @BindView(R.id.tvSelect)
    TextView tvSelect;
    @BindView(R.id.tvChartsel)
    TextView tvChartsel;
    @BindView(R.id.tvTradeqty)
    TextView tvTradeqty;
    private RadioButton rbdash, rbmkt, rbport, rbwatch,rbCandle,rbLine,rbMountain;

    private AlertDialog.Builder builderNEW;
    private AlertDialog.Builder builder;
    private EditText etQty;
    String qty;
    @BindView(R.id.themeSwitcher)
    SwitchCompat themeSwitcher;


    /**
     * The theme has to be set before super.onCreate and setContentView so the layout is inflated
     * with it. Views must be bound before init, because init reads and writes the bound fields
     * straight away.
     */
    @Override
    @Nullable
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // StatMethod.getTheme picks the theme resource to apply; the theme switch in init writes
        // the preference it is chosen from.
        setTheme(StatMethod.getTheme((AppCompatActivity) this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // The Unbinder returned by bind is not kept here, so the unbinder field stays null and
        // onDestroy skips its unbind call.
        ButterKnife.bind(this);
        rlopenpage = findViewById(R.id.rlopenpage);
        rlChartselect = findViewById(R.id.rlChartselect);
        rlTradeqty = findViewById(R.id.rlTradeqty);
        init();
    }

    /**
     * Fills every row from saved preferences, then attaches the listeners. Any exception in the
     * first block (theme, opening screen, chart, quantity) is only logged to Crashlytics, and the
     * sector and security setup below still runs.
     */
    private void init() {
        try {
            // The preference key is also used as the file/group name in StatMethod's get, has and
            // save calls throughout this class.
            String theme = StatMethod.getStrPref(this, StatVar.useAlternativeTheme, StatVar.useAlternativeTheme);
            // A first run with no stored theme saves the dark theme, so the switch and the theme
            // setting agree from then on.
            if (theme == null) {
                StatMethod.savePrefs(this, StatVar.useAlternativeTheme, StatVar.useAlternativeTheme, "AppDarkTheme");
                theme = "AppDarkTheme";
            }

            // The check is case-insensitive, so any stored value other than "AppDarkTheme" (for
            // example "AppLightTheme") leaves the switch off.
            if (!theme.equalsIgnoreCase("AppDarkTheme")) {
                themeSwitcher.setChecked(false);
            } else {
                themeSwitcher.setChecked(true);
            }

            // A click listener rather than a checked-change listener, so the setChecked calls
            // above don't trigger a save and restart while the screen loads.
            themeSwitcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themeSwitcher.isChecked()) {
                        StatMethod.savePrefs(Settings.this, StatVar.useAlternativeTheme, StatVar.useAlternativeTheme, "AppDarkTheme");
                    } else {
                        StatMethod.savePrefs(Settings.this, StatVar.useAlternativeTheme, StatVar.useAlternativeTheme, "AppLightTheme");
                    }
                    // The new theme is only applied after the activity is recreated, because
                    // setTheme runs in onCreate.
                    restartActivity();
                }
            });


            // Shows either the saved screen name or the "DashBoard" default. The same value fills
            // the screen field that the opening-screen dialog uses to preselect its radio.
            screen = getSelectedScreenName();
            tvSelect.setText(screen);

            chart = getSelectedChart();
            tvChartsel.setText(chart);

            // The quantity row keeps its layout text until a quantity has been saved through the
            // quantity dialog.
            if (StatMethod.hasPrefKey(Settings.this, StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity)) {
                String sqty = StatMethod.getStrPref(Settings.this, StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity);
                tvTradeqty.setText(sqty);
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }


        // The sector list is "All" first, followed by the NSE names, so position 0 always means
        // all sectors.
        ArrayList<String> arrayAllSector = new ArrayList<>();
        arrayAllSector.add(getString(R.string.all));
        // Sector names come from the application object; the "NSE" argument picks the set of names
        // used.
        arrayAllSector.addAll(((MyApplication) getApplication()).getSINameList("NSE"));
        ArrayAdapter<String> arrayAdapterAllSector = new ArrayAdapter<>(this, R.layout.spinnertv_list, arrayAllSector);
        arrayAdapterAllSector.setDropDownViewResource(R.layout.splist);
        spSectorS.setAdapter(arrayAdapterAllSector);
        spSectorS.setTag(-1);

        // An empty or missing saved sector selects position 0, the "All" entry.
        String prefSector = StatMethod.getStrPref(Settings.this, StatVar.prefSector, StatVar.prefSector);
        if (prefSector != null && !prefSector.equalsIgnoreCase("")) {
            spSectorS.setSelection(arrayAllSector.indexOf(prefSector));
        } else {
            spSectorS.setSelection(arrayAllSector.indexOf(arrayAllSector.get(0)));
        }

        // Every selection change saves the chosen item's text, so the preference stores the
        // visible name and not the position. The saved name is what indexOf looks up on the next
        // visit.
        spSectorS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefSec = spSectorS.getSelectedItem().toString();
                StatMethod.savePrefs(Settings.this, StatVar.prefSector, StatVar.prefSector, prefSec);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The last-login row stays hidden unless a time has been stored; the stored string is
        // shown as it is.
        if (StatMethod.hasPrefKey(Settings.this, StatVar.lastLoginTime, StatVar.lastLoginTime)) {
            String sLLT = StatMethod.getStrPref(Settings.this, StatVar.lastLoginTime, StatVar.lastLoginTime);
            rlLLT.setVisibility(View.VISIBLE);
            tvLLT.setText(sLLT);
        }

        // The lock type label is shown only when isSimplified is "Y": "P" shows Pin, "T" shows
        // PatternCode, "F" keeps the layout's text, and anything else shows None.
        if (StatVar.isSimplified.equalsIgnoreCase("Y")) {

            switch (StatVar.passType) {
                case "P":
                    tvSecTypeS.setText("Pin");
                    break;
                case "T":
                    tvSecTypeS.setText("PatternCode");
                    break;
                case "F":
                    break;
                default:
                    tvSecTypeS.setText("None");
            }
        } else {
            tvSecTypeS.setText("None");
        }

        linksS.setOnClickListener(this);
        tvProfile.setOnClickListener(this);
        tvOptCal.setOnClickListener(this);
        tvChngPwdS.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llRateUs.setOnClickListener(this);
        llModifyQ.setOnClickListener(this);
        rlchngpass.setOnClickListener(this);
        rlopenpage.setOnClickListener(this);
        rlChartselect.setOnClickListener(this);
        rlTradeqty.setOnClickListener(this);
        rlLinks.setOnClickListener(this);
        rlSecTypeS.setOnClickListener(this);
        imgBackDS.setOnClickListener(this);
    }

    /**
     * Marks the theme as changed and broadcasts it before the screen is rebuilt, so other screens
     * can react to the new theme.
     */
    private void restartActivity() {
        try {

            // Stored as the string "true"; whatever reads it has to compare it as a string.
            StatMethod.savePrefs(this, StatVar.themeChanges, StatVar.themeChanges, "true");
            // The Handler is created on the main thread inside a click callback, so recreate runs
            // on the main thread about 200 ms later, after the event below has already been
            // posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recreate();
                }
            }, 200);
            // A sticky post keeps the last "SuccessThemeChanges" event in EventBus, so subscribers
            // that register after this call, for example in recreated activities, still receive
            // it.
            EventBus.getDefault().postSticky("SuccessThemeChanges");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns the saved opening-screen name if present; otherwise it writes "DashBoard" into the
     * row and returns the screen field, which still holds its "DashBoard" initial value when
     * called from init.
     */
    private String getSelectedScreenName() {
        if (StatMethod.hasPrefKey(Settings.this, StatVar.selectScreen, StatVar.selectScreen)) {
            return StatMethod.getStrPref(Settings.this, StatVar.selectScreen, StatVar.selectScreen);
        } else {
            tvSelect.setText("DashBoard");
        }
        return screen;
    }
    /**
     * Same pattern as getSelectedScreenName for the chart type: saved value if present, otherwise
     * the chart field, which is "Mountain" when called from init.
     */
    private String getSelectedChart() {
        if (StatMethod.hasPrefKey(Settings.this, StatVar.selectChartType, StatVar.selectChartType)) {
            return StatMethod.getStrPref(Settings.this, StatVar.selectChartType, StatVar.selectChartType);
        } else {
            tvChartsel.setText("Mountain");
        }
        return chart;
    }

    /**
     * Unbinding is wrapped in a try so a failure there is reported through sendCrashlytics instead
     * of crashing during teardown.
     */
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
    @Override
    public void onClick(View view) {
        // The list, password and option calculator rows open Main; the "whichScreen" extra tells
        // Main which screen to show (21, 20 and 22 here).
        switch (view.getId()) {
            case R.id.imgBackDS:
                onBackPressed();
                break;
            case R.id.linksS:
            case R.id.rlLinks:
                Intent main = new Intent(Settings.this, Main.class);
                main.putExtra("whichScreen", 21);
                startActivity(main);
                break;
            case R.id.llProfile:
                // The profile row only shows the "Coming Soon!" status text in a one-button dialog
                // built by StatUI.
                android.support.v7.app.AlertDialog alertDialog = new StatUI(this).createOneBtnDialog(true, status, false);
                alertDialog.show();
                break;
            case R.id.llAboutUs:
                StatUI.showToast(Settings.this, "Coming Soon");
                break;
            case R.id.llModifyQ:
                StatUI.showToast(Settings.this, "Coming Soon");
                break;
            case R.id.llRateUs:
                StatUI.showToast(Settings.this, "Coming Soon");
                break;
            case R.id.rlchngpass:
                Intent changePassword = new Intent(Settings.this, Main.class);
                changePassword.putExtra("whichScreen", 20);
                startActivity(changePassword);
                break;
            case R.id.tvOptCal:
                Intent optionCalculator = new Intent(Settings.this, Main.class);
                optionCalculator.putExtra("whichScreen", 22);
                startActivity(optionCalculator);
                break;
            case R.id.rlSecTypeS:
                showSecDialog();
                break;


            // Default opening screen dialog: maps the current screen name to a radio index, checks
            // that radio, and on Apply saves the checked radio's label.
            case R.id.rlopenpage:
            try {

                builder = new AlertDialog.Builder(Settings.this);
                // The dialog is created from the builder before any view is set, and its view is
                // attached just before show.
                Dialog = builder.create();

                Dialog.setCanceledOnTouchOutside(false);
                // The title feature has to be requested before the dialog's content is set up,
                // which is why this comes before setView and show.
                Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                LayoutInflater inflater = Dialog.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.def_page, null);
                final TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancelO);
                final TextView tvApply = (TextView) dialogView.findViewById(R.id.tvApply);
                radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
                rbdash = (RadioButton) dialogView.findViewById(R.id.rbdash);
                rbmkt = (RadioButton) dialogView.findViewById(R.id.rbmkt);
                rbport = (RadioButton) dialogView.findViewById(R.id.rbport);
                rbwatch = (RadioButton) dialogView.findViewById(R.id.rbwatch);

                // Example: screen "Portfolio" gives selectedScreen 2, so rbport starts checked. A
                // name that matches no case gives -1, and no radio starts checked.
                switch (screen) {
                    case "DashBoard":
                        selectedScreen = 0;
                        break;
                    case "Markets":
                        selectedScreen = 1;
                        break;
                    case "Portfolio":
                        selectedScreen = 2;
                        break;
                    case "Watchlist":
                        selectedScreen = 3;
                        break;
                    default:
                        selectedScreen = -1;
                }

                switch (selectedScreen) {
                    case 0:
                        rbdash.setChecked(true);
                        break;

                    case 1:
                        rbmkt.setChecked(true);
                        break;

                    case 2:
                        rbport.setChecked(true);
                        break;

                    case 3:
                        rbwatch.setChecked(true);
                        break;
                }

                // Cancel only closes the dialog; no preference is written and the row text stays
                // as it was.
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog.dismiss();
                    }
                });
                tvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The radio labels themselves are the saved values, so they must stay
                        // exactly "DashBoard", "Markets", "Portfolio" and "Watchlist" for the
                        // switch below to match.
                        if (rbdash.isChecked()) {
                            selected = rbdash.getText().toString();
                        } else if (rbmkt.isChecked()) {
                            selected = rbmkt.getText().toString();
                        } else if (rbport.isChecked()) {
                            selected = rbport.getText().toString();
                        } else if (rbwatch.isChecked()) {
                            selected = rbwatch.getText().toString();
                        }

                        // Only the four known names are saved; a label that matches no case is
                        // still shown in the row but is not stored.
                        switch (selected) {
                            case "DashBoard":
                                radioGroup.check(R.id.rbdash);
                                StatMethod.savePrefs(Settings.this, StatVar.selectScreen, StatVar.selectScreen, selected);
                                break;
                            case "Markets":
                                radioGroup.check(R.id.rbmkt);
                                StatMethod.savePrefs(Settings.this, StatVar.selectScreen, StatVar.selectScreen, selected);
                                break;
                            case "Portfolio":
                                radioGroup.check(R.id.rbport);
                                StatMethod.savePrefs(Settings.this, StatVar.selectScreen, StatVar.selectScreen, selected);
                                break;
                            case "Watchlist":
                                radioGroup.check(R.id.rbwatch);
                                StatMethod.savePrefs(Settings.this, StatVar.selectScreen, StatVar.selectScreen, selected);
                                break;
                        }

                        Dialog.dismiss();

                        // The row is updated after dismiss with the label just chosen.
                        tvSelect.setText(selected);
                    }
                });

                Dialog.setView(dialogView);
                Dialog.show();

            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

            // Chart type dialog; it works like the opening-screen dialog but uses the Candle, Line
            // and Mountain radios and the selectChartType index.
            case R.id.rlChartselect:
            try {
                builder = new AlertDialog.Builder(Settings.this);
                Dialog = builder.create();

                Dialog.setCanceledOnTouchOutside(false);
                Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                LayoutInflater inflater = Dialog.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.chart_select, null);
                final TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancelC);
                final TextView tvApply = (TextView) dialogView.findViewById(R.id.tvApplyC);
                radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
                rbCandle = (RadioButton) dialogView.findViewById(R.id.rbCandle);
                rbLine = (RadioButton) dialogView.findViewById(R.id.rbLine);
                rbMountain = (RadioButton) dialogView.findViewById(R.id.rbMountain);

                // Example: chart "Line" gives selectChartType 1, so rbLine starts checked; an
                // unknown name gives -1 and leaves every radio unchecked.
                switch (chart) {
                    case "Candle":
                        selectChartType = 0;
                        break;
                    case "Line":
                        selectChartType = 1;
                        break;
                    case "Mountain":
                        selectChartType = 2;
                        break;
                    default:
                        selectChartType = -1;
                }

                switch (selectChartType) {
                    case 0:
                        rbCandle.setChecked(true);
                        break;

                    case 1:
                        rbLine.setChecked(true);
                        break;

                    case 2:
                        rbMountain.setChecked(true);
                        break;
                }

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog.dismiss();
                    }
                });
                // Apply copies the checked radio's label into the chart field, so the next time
                // this dialog opens it preselects the new choice.
                tvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (rbCandle.isChecked()) {
                            chart = rbCandle.getText().toString();
                        } else if (rbLine.isChecked()) {
                            chart = rbLine.getText().toString();
                        } else if (rbMountain.isChecked()) {
                            chart = rbMountain.getText().toString();
                        }

                        // The three cases save the same way; only labels equal to "Candle", "Line"
                        // or "Mountain" reach savePrefs.
                        switch (chart) {
                            case "Candle":
                                StatMethod.savePrefs(Settings.this, StatVar.selectChartType, StatVar.selectChartType, chart);
                                break;
                            case "Line":
                                StatMethod.savePrefs(Settings.this, StatVar.selectChartType, StatVar.selectChartType, chart);
                                break;
                            case "Mountain":
                                StatMethod.savePrefs(Settings.this, StatVar.selectChartType, StatVar.selectChartType, chart);
                                break;
                        }

                        Dialog.dismiss();
                        // Shows the chart field, which holds its previous value if no radio was
                        // checked.
                        tvChartsel.setText(chart);
                    }
                });

                Dialog.setView(dialogView);
                Dialog.show();

            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

            // Default trade quantity dialog: a single EditText whose text is saved as a string.
            case R.id.rlTradeqty:
            try {
                builder = new AlertDialog.Builder(Settings.this);
                Dialog = builder.create();
                Dialog.setCanceledOnTouchOutside(false);
                Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                LayoutInflater inflater = Dialog.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.def_trade_qty, null);
                etQty = (EditText) dialogView.findViewById(R.id.etQty);
                final TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancelT);
                final TextView tvApply = (TextView) dialogView.findViewById(R.id.tvApplyT);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog.dismiss();
                    }
                });
                // Apply saves the text exactly as typed, with no parsing, so an empty field is
                // stored as an empty string and then shown in the row.
                tvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                                // qty is a field, so the last applied quantity is kept on the
                                // activity as well as in preferences.
                                qty = etQty.getText().toString();
                                StatMethod.savePrefs(Settings.this, StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity, qty);
                                Dialog.dismiss();
                                tvTradeqty.setText(qty);
                    }
                });

                Dialog.setView(dialogView);
                Dialog.show();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;
        }
    }

    /**
     * Lock-type dialog: a spinner offering None, Pattern and Pin, preselected from
     * StatVar.passType. Add either verifies the current lock through callVerify or opens a
     * registration screen for a new one.
     */
    private void showSecDialog() {
        try {

            builder = new AlertDialog.Builder(this);
            addDialog = builder.create();

            addDialog.setCanceledOnTouchOutside(false);
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            LayoutInflater inflater = addDialog.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.sectype, null);
            // Used inside the anonymous Add listener below, so it must stay effectively final.
            Spinner spSecure = (Spinner) dialogView.findViewById(R.id.spADN);

            ArrayList<String> arr = new ArrayList<>();
            arr.add("None");
            arr.add("Pattern");
            arr.add("Pin");

            ArrayAdapter<String> sadpt = new ArrayAdapter<>(this, R.layout.spinnertv_list_black, arr);
            sadpt.setDropDownViewResource(R.layout.splist_white);
            spSecure.setAdapter(sadpt);

            // Position follows the arr order above: "P" selects 2 (Pin) and "T" selects 1
            // (Pattern); "F" leaves the spinner where it starts, and anything else selects 0
            // (None).
            if (StatVar.isSimplified.equalsIgnoreCase("Y")) {
                switch (StatVar.passType) {
                    case "P":
                        spSecure.setSelection(2);
                        break;
                    case "T":
                        spSecure.setSelection(1);
                        break;
                    case "F":
                        break;
                    default:
                        spSecure.setSelection(0);
                }

            } else {
                spSecure.setSelection(0);
            }


            // Add and Cancel belong to the inflated sectype layout, not to this activity's layout.
            TextView tvAdd = (TextView) dialogView.findViewById(R.id.tvAddADN);
            TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancelADN);

            // Matching is done on the lowercased, trimmed label, so "None", "Pin" and "Pattern"
            // become "none", "pin" and "pattern".
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress dialog is dismissed in every branch below before or after it
                    // has started the next screen.
                    dialog = new StatUI(Settings.this).progressDialog(Settings.this.getString(R.string.stdLoad));
                    String sel = spSecure.getSelectedItem().toString().trim().toLowerCase();
                    switch (sel) {
                        case "none":
                            // Removing an existing pin ("P") or pattern ("T") first opens the
                            // matching confirm screen with "Delete". The label changes to None
                            // right away, whether or not that confirmation finishes.
                            if (StatVar.passType.equalsIgnoreCase("P") || StatVar.passType.equalsIgnoreCase("T")) {
                                callVerify("Delete");
                            }
                            tvSecTypeS.setText("None");
                            addDialog.dismiss();
                            dialog.dismiss();
                            break;
                        case "pin":
                            dialog.dismiss();
                            // With a lock already set, the current one is confirmed first, passing
                            // "ChangeP". With no lock, RegPin opens directly with "from" set to
                            // "setting-reg".
                            if (StatVar.passType.equalsIgnoreCase("P") || StatVar.passType.equalsIgnoreCase("T")) {
                                callVerify("ChangeP");
                            } else {
                                Intent pin = new Intent(Settings.this, RegPin.class);
                                pin.putExtra("from", "setting-reg");
                                Settings.this.startActivity(pin);
                            }
                            break;
                        // Mirrors the pin branch: "ChangeT" goes through the confirm screen for an
                        // existing lock, and RegPattern opens when none is set.
                        case "pattern":
                            dialog.dismiss();
                            if (StatVar.passType.equalsIgnoreCase("P") || StatVar.passType.equalsIgnoreCase("T")) {
                                callVerify("ChangeT");
                            } else {
                                Intent pattern = new Intent(Settings.this, RegPattern.class);
                                pattern.putExtra("from", "setting-reg");
                                Settings.this.startActivity(pattern);
                            }
                            break;

                    }
                }
            });

            // Cancel closes only the lock-type dialog and leaves passType and the row text
            // unchanged.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addDialog.dismiss();
                }
            });

            addDialog.setView(dialogView);
            addDialog.show();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens the confirm screen that matches the current lock type and passes the requested action
     * ("Delete", "ChangeP" or "ChangeT") as the "from" extra.
     */
    private void callVerify(String from) {
        // Only "P" (ConPin) and "T" (ConPattern) start a screen; for any other passType this
        // method does nothing. The callers call it only for those two values.
        switch (StatVar.passType) {
            case "P":
                Intent pin = new Intent(Settings.this, ConPin.class);
                pin.putExtra("from", from);
                startActivity(pin);
                break;
            case "T":
                Intent pattern = new Intent(Settings.this, ConPattern.class);
                pattern.putExtra("from", from);
                startActivity(pattern);
                break;
        }
    }
}
