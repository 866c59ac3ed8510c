/*
 * Builds the settings screen: it restores saved preferences into the labels, switch and sector
 * spinner, and lets the user change them through pop-up dialogs that write back through
 * StatMethod.savePrefs. onCreateView inflates and binds the layout, then onActivityCreated finds
 * three rows in the activity's view tree and calls init, which fills every control and attaches
 * this fragment as the click listener. A click reaches onClick, which switches on the view id to
 * open a child fragment, a toast, or a dialog whose Apply button saves the choice and updates its
 * label. Screen, chart and security-type state lives in fields shared between init and those
 * dialog listeners.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.login.ConPattern;
import rs.quamenia.krchoksey.screen.login.ConPin;
import rs.quamenia.krchoksey.screen.login.RegPattern;
import rs.quamenia.krchoksey.screen.login.RegPin;

/**
 * One onClick serves every clickable row, so a new row needs both a setOnClickListener call in
 * init and a matching case in the switch.
 */
public class FragSettings extends Fragment implements View.OnClickListener {
    private int selectedScreen = 0;
    private int selectChartType = 0;
    private EditText etQty;
    /**
     * builder and Dialog are reused by the trade quantity, chart and start page dialogs; each
     * opening overwrites them, and the Cancel and Apply listeners read the field when clicked, so
     * they act on whichever dialog was stored last.
     */
    private AlertDialog.Builder builder, builderNEW;
    private AlertDialog Dialog, addDialog;
    Unbinder unbinder;

    @BindView(R.id.linksS)
    LinearLayout linksS;
    @BindView(R.id.llAboutUs)
    LinearLayout llAboutUs;
    @BindView(R.id.rlchngpass)
    RelativeLayout rlchngpass;
    @BindView(R.id.rlLinks)
    RelativeLayout rlLinks;
    @BindView(R.id.rlSecTypeS)
    RelativeLayout rlSecTypeS;
    @BindView(R.id.llModifyQ)
    LinearLayout llModifyQ;
    @BindView(R.id.llProfile)
    LinearLayout tvProfile;
    @BindView(R.id.llChngPwdS)
    LinearLayout tvChngPwdS;
    @BindView(R.id.llRateUs)
    LinearLayout llRateUs;
    RelativeLayout rlopenpage;
    RelativeLayout rlChartselect;
    RelativeLayout rlTradeqty;
    @BindView(R.id.rlLLT)
    RelativeLayout rlLLT;
    @BindView(R.id.tvOptCal)
    TextView tvOptCal;
    @BindView(R.id.spSectorS)
    Spinner spSectorS;
    LinearLayout llSectorS;
    @BindView(R.id.tvSecTypeS)
    TextView tvSecTypeS;
    @BindView(R.id.tvLLT)
    TextView tvLLT;
    @BindView(R.id.themeSwitcher)
    SwitchCompat themeSwitcher;

    /**
     * Last sector chosen in the spinner, written as the prefSector preference.
     */
    private String prefSec;
    /**
     * Start page label taken from the checked radio button in the start page dialog.
     */
    String selected;
    @BindView(R.id.tvTradeqty)
    TextView tvTradeqty;
    private RadioGroup radioGroup;
    private RadioButton rbdash, rbmkt, rbport, rbwatch, rbCandle, rbLine, rbMountain;
    @BindView(R.id.tvSelect)
    TextView tvSelect;
    @BindView(R.id.tvChartsel)
    TextView tvChartsel;
    String qty;
    private String quatity;
    /**
     * Progress dialog created when the security dialog's Add button is pressed; each branch
     * dismisses it again.
     */
    private Dialog dialog;

    /**
     * Message shown in the one-button dialog for the profile row.
     */
    private String status = "Coming Soon!";
    /**
     * Default start page, used when no selectScreen preference exists; later holds the value read
     * by getSelectedScreenName.
     */
    private String screen = "DashBoard";
    /**
     * Default chart type, used when no selectChartType preference exists; the chart Apply button
     * also writes the chosen label here.
     */
    private String chart = "Mountain";


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout parameters are not taken
        // from the container.
        View rootView = inflater.inflate(R.layout.settings, null);
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title view is looked up in the activity's layout and set to the settings title while
        // this screen is shown.
        TextView tv = (TextView) getActivity().findViewById(R.id.tvTitle);
        tv.setText(getString(R.string.action_settings));
        rlopenpage = (RelativeLayout) getActivity().findViewById(R.id.rlopenpage);
        rlChartselect = (RelativeLayout) getActivity().findViewById(R.id.rlChartselect);
        rlTradeqty = (RelativeLayout) getActivity().findViewById(R.id.rlTradeqty);

        // init runs here rather than in onCreateView because it needs the activity and the three
        // rows found above.
        init();
    }


    private void init() {
        // Stops when the fragment has no activity, since every preference call below needs it as
        // the context.
        if (getActivity() == null)
            return;
        try {
            // The same constant is passed as both preference arguments; this pattern repeats for
            // every preference in the file.
            String themes = StatMethod.getStrPref(getActivity(), StatVar.useAlternativeTheme, StatVar.useAlternativeTheme);
            // With no stored theme, the dark theme is saved as the default, so the switch and
            // later reads see a value.
            if (themes == null) {
                StatMethod.savePrefs(getActivity(), StatVar.useAlternativeTheme, StatVar.useAlternativeTheme, "AppDarkTheme");
                themes = "AppDarkTheme";
            }

            // The switch is on only for the dark theme; any other stored string, such as the light
            // theme, turns it off.
            if (!themes.equalsIgnoreCase("AppDarkTheme"))
                themeSwitcher.setChecked(false);
            else
                themeSwitcher.setChecked(true);

            // The listener is set after setChecked, so restoring the saved state does not save or
            // restart.
            themeSwitcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themeSwitcher.isChecked())
                        StatMethod.savePrefs(getActivity(), StatVar.useAlternativeTheme, StatVar.useAlternativeTheme, "AppDarkTheme");
                    else
                        StatMethod.savePrefs(getActivity(), StatVar.useAlternativeTheme, StatVar.useAlternativeTheme, "AppLightTheme");

                    // The theme takes effect only after the activity is recreated.
                    restartActivity();
                }
            });
            // Restores the start page label, falling back to the screen field when nothing is
            // saved.
            screen = getSelectedScreenName();
            tvSelect.setText(screen);
            // chart is also what the chart dialog reads to choose which radio button starts
            // checked.
            chart = getSelectedChart();

            tvChartsel.setText(chart);

            // The label is touched only when a quantity was saved before; otherwise the layout's
            // own text stays.
            if (StatMethod.hasPrefKey(getActivity(), StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity)) {
                String qtyPref = StatMethod.getStrPref(getActivity(), StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity);
                tvTradeqty.setText(qtyPref);
            }

        } catch (Exception e) {
            // A failure in any step above is logged, and the sector, login and security setup
            // below still runs.
            Crashlytics.logException(e);
        }

        // The spinner's first entry is the "all" string, followed by the NSE names from the
        // application object.
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.all));
        list.addAll(((MyApplication) getActivity().getApplication()).getSINameList("NSE"));
        ArrayAdapter adp = new ArrayAdapter(getActivity(), R.layout.spinnertv_list, list);
        adp.setDropDownViewResource(R.layout.splist);
        spSectorS.setAdapter(adp);
        spSectorS.setTag(-1);
        // A missing or empty sector preference selects the first entry, the "all" item.
        String secPref = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
        if (secPref == null || secPref.equalsIgnoreCase("")) {
            spSectorS.setSelection(list.indexOf(list.get(0)));
        } else {
            // A saved sector is matched against the list by exact string equality.
            int index = list.indexOf(secPref);
            spSectorS.setSelection(index);
        }
        // Spinner also reports its initial selection once laid out, so the restored sector is
        // written back to the preference.
        spSectorS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                prefSec = spSectorS.getSelectedItem().toString();
                StatMethod.savePrefs(getActivity(), StatVar.prefSector, StatVar.prefSector, prefSec);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The last login row stays as the layout sets it unless a last login time was saved; then
        // it is made visible with that time.
        if (StatMethod.hasPrefKey(getActivity(), StatVar.lastLoginTime, StatVar.lastLoginTime)) {
            String llt = StatMethod.getStrPref(getActivity(), StatVar.lastLoginTime, StatVar.lastLoginTime);
            rlLLT.setVisibility(View.VISIBLE);
            tvLLT.setText(llt);
        }

        // The security label shows Pin for "P", PatternCode for "T", None for other values, and
        // stays unchanged for "F"; None is also shown when isSimplified is not "Y".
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
                    break;
            }
        } else {
            tvSecTypeS.setText("None");
        }

        // Both the links row and the rlLinks row open the same links fragment in onClick.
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
    }

    /**
     * The recreate call is posted 200 ms later on a Handler, so it runs after the click handler
     * returns rather than inside it.
     */
    private void restartActivity() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Main) getActivity()).recreate();
                }
            }, 200);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Returns the saved start page, or the screen field when no preference exists, also putting
     * "DashBoard" into the label in that case.
     */
    private String getSelectedScreenName() {
        String selectedScreen;

        if (StatMethod.hasPrefKey(getActivity(), StatVar.selectScreen, StatVar.selectScreen))
            selectedScreen = StatMethod.getStrPref(getActivity(), StatVar.selectScreen, StatVar.selectScreen);
        else {
            tvSelect.setText("DashBoard");
            selectedScreen = screen;
        }
        return selectedScreen;
    }

    /**
     * Returns the saved chart type, or the chart field when no preference exists, also putting
     * "Mountain" into the label in that case.
     */
    private String getSelectedChart() {
        String selectedChart;

        if (StatMethod.hasPrefKey(getActivity(), StatVar.selectChartType, StatVar.selectChartType))
            selectedChart = StatMethod.getStrPref(getActivity(), StatVar.selectChartType, StatVar.selectChartType);
        else {
            tvChartsel.setText("Mountain");
            selectedChart = chart;
        }
        return selectedChart;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The ButterKnife bindings are released in onDestroy, guarded against a null unbinder, and any
     * exception is reported.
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

    /**
     * Returns at once when detached, since every branch needs the activity for dialogs, toasts or
     * fragment transactions.
     */
    @Override
    public void onClick(View view) {
        if (getActivity() == null)
            return;

        switch (view.getId()) {
            // Profile opens a one-button dialog with the status text.
            case R.id.llProfile:
                StatUI sui = new StatUI(getActivity());
                android.support.v7.app.AlertDialog AD = sui.createOneBtnDialog(true, status, false);
                AD.show();
                break;

            // Replaces the main frame with the links fragment and adds it to the back stack, so
            // Back returns to settings.
            case R.id.linksS:
            case R.id.rlLinks:
                FragmentManager fragmentManag = null;
                fragmentManag = getActivity().getSupportFragmentManager();
                fragmentManag.beginTransaction().replace(R.id.flFrameMain, new FragLinks()).addToBackStack("FragLinks").commit();
                // executePendingTransactions runs the commit at once instead of waiting for the
                // next main loop pass.
                fragmentManag.executePendingTransactions();
                break;
            // The change password row opens its fragment the same way, also on the back stack.
            case R.id.rlchngpass:
                FragmentManager fragmentManager = null;
                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.flFrameMain, new FragChangePwd()).addToBackStack("FragChangePwd").commit();
                fragmentManager.executePendingTransactions();
                break;
            // About, rate and modify rows only show a toast.
            case R.id.llAboutUs:
                StatUI.showToast(getActivity(), "Coming Soon");
                break;
            case R.id.llRateUs:
                StatUI.showToast(getActivity(), "Coming Soon");
                break;
            case R.id.llModifyQ:
                StatUI.showToast(getActivity(), "Coming Soon");
                break;

            // Opens a dialog with a text field; Apply saves its text as the default trade quantity
            // and shows it in the row.
            case R.id.rlTradeqty:
                try {
                    builder = new AlertDialog.Builder(getContext());
                    Dialog = builder.create();
                    Dialog.setCanceledOnTouchOutside(false);
                    // requestWindowFeature is called before show, which is when the dialog's
                    // content is set up.
                    Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    LayoutInflater inflater1 = Dialog.getLayoutInflater();
                    View dialogView = inflater1.inflate(R.layout.def_trade_qty, null);
                    etQty = (EditText) dialogView.findViewById(R.id.etQty);
                    TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancelT);
                    TextView tvApply = (TextView) dialogView.findViewById(R.id.tvApplyT);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog.dismiss();
                        }
                    });

                    tvApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The raw text is stored unchecked, so an empty field saves an empty
                            // string and blanks the label.
                            qty = etQty.getText().toString();

                            StatMethod.savePrefs(getActivity(), StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity, qty);
                            Dialog.dismiss();
                            tvTradeqty.setText("" + qty);
                        }
                    });

                    Dialog.setView(dialogView);
                    Dialog.show();

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

                break;

            // Opens a radio dialog for the chart type, pre-checked from the chart field.
            case R.id.rlChartselect:

                try {
                    builder = new AlertDialog.Builder(getContext());
                    Dialog = builder.create();
                    Dialog.setCanceledOnTouchOutside(false);
                    Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    LayoutInflater inflater1 = Dialog.getLayoutInflater();
                    View dialogView = inflater1.inflate(R.layout.chart_select, null);
                    TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancelC);
                    TextView tvApply = (TextView) dialogView.findViewById(R.id.tvApplyC);
                    radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
                    rbCandle = (RadioButton) dialogView.findViewById(R.id.rbCandle);
                    rbLine = (RadioButton) dialogView.findViewById(R.id.rbLine);
                    rbMountain = (RadioButton) dialogView.findViewById(R.id.rbMountain);

                    // Only "Candle", "Line" and "Mountain" check a button; any other value leaves
                    // all three unchecked.
                    switch (chart) {
                        case "Candle":
                            rbCandle.setChecked(true);
                            break;
                        case "Line":
                            rbLine.setChecked(true);
                            break;
                        case "Mountain":
                            rbMountain.setChecked(true);
                            break;
                    }
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog.dismiss();
                        }
                    });

                    tvApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The chosen type is taken from the checked button's label; with none
                            // checked, chart keeps its earlier value.
                            if (rbCandle.isChecked()) {
                                chart = rbCandle.getText().toString();
                            } else if (rbLine.isChecked()) {
                                chart = rbLine.getText().toString();
                            } else if (rbMountain.isChecked()) {
                                chart = rbMountain.getText().toString();
                            }
                            // Only the three exact strings are saved; any other label still
                            // updates chart and the row, but not the preference.
                            switch (chart) {
                                case "Candle":
                                    StatMethod.savePrefs(getActivity(), StatVar.selectChartType, StatVar.selectChartType, chart);
                                    break;
                                case "Line":
                                    StatMethod.savePrefs(getActivity(), StatVar.selectChartType, StatVar.selectChartType, chart);
                                    break;
                                case "Mountain":
                                    StatMethod.savePrefs(getActivity(), StatVar.selectChartType, StatVar.selectChartType, chart);
                                    break;
                            }
                            Dialog.dismiss();
                            tvChartsel.setText("" + chart);
                        }
                    });

                    Dialog.setView(dialogView);
                    Dialog.show();

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;

            // Opens a radio dialog for the start page, pre-checked from the screen field.
            case R.id.rlopenpage:
                try {
                    builder = new AlertDialog.Builder(getContext());
                    Dialog = builder.create();
                    Dialog.setCanceledOnTouchOutside(false);
                    Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    LayoutInflater inflater1 = Dialog.getLayoutInflater();
                    View dialogView = inflater1.inflate(R.layout.def_page, null);
                    TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancelO);
                    TextView tvApply = (TextView) dialogView.findViewById(R.id.tvApply);
                    radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
                    rbdash = (RadioButton) dialogView.findViewById(R.id.rbdash);
                    rbmkt = (RadioButton) dialogView.findViewById(R.id.rbmkt);
                    rbport = (RadioButton) dialogView.findViewById(R.id.rbport);
                    rbwatch = (RadioButton) dialogView.findViewById(R.id.rbwatch);
                    // The four names here must match the button labels and the saved values; any
                    // other value leaves every button unchecked.
                    switch (screen) {
                        case "DashBoard":
                            rbdash.setChecked(true);
                            break;
                        case "Markets":
                            rbmkt.setChecked(true);
                            break;
                        case "Portfolio":
                            rbport.setChecked(true);
                            break;
                        case "Watchlist":
                            rbwatch.setChecked(true);
                            break;
                    }

                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog.dismiss();
                        }
                    });

                    tvApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // selected takes the checked button's label; the field keeps its
                            // earlier value if none is checked.
                            if (rbdash.isChecked()) {
                                selected = rbdash.getText().toString();
                            } else if (rbmkt.isChecked()) {
                                selected = rbmkt.getText().toString();
                            } else if (rbport.isChecked()) {
                                selected = rbport.getText().toString();
                            } else if (rbwatch.isChecked()) {
                                selected = rbwatch.getText().toString();
                            }
                            // For a known label the group is checked to match and the name is
                            // saved; an unknown label is not saved, though the row still shows it.
                            switch (selected) {
                                case "DashBoard":
                                    radioGroup.check(R.id.rbdash);
                                    StatMethod.savePrefs(getActivity(), StatVar.selectScreen, StatVar.selectScreen, selected);
                                    break;
                                case "Markets":
                                    radioGroup.check(R.id.rbmkt);
                                    StatMethod.savePrefs(getActivity(), StatVar.selectScreen, StatVar.selectScreen, selected);
                                    break;
                                case "Portfolio":
                                    radioGroup.check(R.id.rbport);
                                    StatMethod.savePrefs(getActivity(), StatVar.selectScreen, StatVar.selectScreen, selected);
                                    break;
                                case "Watchlist":
                                    radioGroup.check(R.id.rbwatch);
                                    StatMethod.savePrefs(getActivity(), StatVar.selectScreen, StatVar.selectScreen, selected);
                                    break;
                            }
                            // The screen field is not updated here, so reopening the dialog before
                            // init runs again pre-checks the earlier page.
                            Dialog.dismiss();
                            tvSelect.setText("" + selected);
                        }
                    });

                    Dialog.setView(dialogView);
                    Dialog.show();

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;

            // The security type row opens showSecDialog.
            case R.id.rlSecTypeS:
                showSecDialog();
                break;
        }
    }

    /**
     * Shows a spinner of None, Pattern and Pin; Add either confirms the current code through
     * callVerify or starts registration of a new one.
     */
    private void showSecDialog() {
        try {
            builder = new AlertDialog.Builder(getActivity());
            addDialog = builder.create();
            addDialog.setCanceledOnTouchOutside(false);
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            LayoutInflater inflater = addDialog.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.sectype, null);
            final Spinner spSecure = (Spinner) dialogView.findViewById(R.id.spADN);

            final List<String> list = new ArrayList<String>();
            list.add("None");
            list.add("Pattern");
            list.add("Pin");
            ArrayAdapter adp = new ArrayAdapter(getActivity(), R.layout.spinnertv_list_black, list);
            adp.setDropDownViewResource(R.layout.splist_white);
            spSecure.setAdapter(adp);

            // Positions follow the list order: "T" maps to 1 (Pattern) and "P" to 2 (Pin); for "F"
            // the spinner keeps its default position.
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
                        break;
                }
            } else
                spSecure.setSelection(0);

            TextView tvAdd = (TextView) dialogView.findViewById(R.id.tvAddADN);
            TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancelADN);
            // The choice is matched on its trimmed, lower-cased text, so it must stay in step with
            // the strings added to the list.
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog is dismissed in every branch before the handler ends.
                    dialog = new StatUI(getActivity()).progressDialog(getActivity().getString(R.string.stdLoad));
                    switch (spSecure.getSelectedItem().toString().trim().toLowerCase()) {
                        case "none":
                            // When a pattern or pin is set, its confirm screen is launched with
                            // "Delete"; the label still reads None and the dialog closes right
                            // away.
                            if (StatVar.passType.equalsIgnoreCase("T") || StatVar.passType.equalsIgnoreCase("P"))
                                callVerify("Delete");

                            tvSecTypeS.setText("None");
                            addDialog.dismiss();
                            dialog.dismiss();
                            break;
                        // With a code already set, the current one is confirmed first with
                        // "ChangeT"; otherwise the pattern registration screen opens.
                        case "pattern":
                            dialog.dismiss();
                            if (StatVar.passType.equalsIgnoreCase("T") || StatVar.passType.equalsIgnoreCase("P")) {
                                callVerify("ChangeT");
                            } else {
                                // The "setting-reg" extra tells the registration screen it was
                                // opened from settings.
                                Intent i = new Intent(getActivity(), RegPattern.class);
                                i.putExtra("from", "setting-reg");
                                startActivity(i);
                            }
                            break;
                        // Same flow as Pattern, but "ChangeP" is passed to the confirm screen and
                        // RegPin is used when registering.
                        case "pin":
                            dialog.dismiss();
                            if (StatVar.passType.equalsIgnoreCase("T") || StatVar.passType.equalsIgnoreCase("P")) {
                                callVerify("ChangeP");
                            } else {
                                Intent i = new Intent(getActivity(), RegPin.class);
                                i.putExtra("from", "setting-reg");
                                startActivity(i);
                            }
                            break;
                    }
                }
            });

            // Cancel closes the security dialog and saves nothing.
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
     * Opens the confirm screen that matches the stored type, ConPin for "P" and ConPattern for
     * "T", and passes callFrom as the "from" extra.
     */
    private void callVerify(String callFrom) {
        switch (StatVar.passType) {
            case "P":
                Intent pin = new Intent(getActivity(), ConPin.class);
                pin.putExtra("from", callFrom);
                startActivity(pin);
                break;
            case "T":
                Intent pattern = new Intent(getActivity(), ConPattern.class);
                pattern.putExtra("from", callFrom);
                startActivity(pattern);
                break;
            // For "F" or any other type, no screen is opened.
            case "F":
                //Ignore
                break;
        }
    }

}
