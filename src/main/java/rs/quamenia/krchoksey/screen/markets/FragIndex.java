/*
 * Shows three market index rows, each with a name, latest value, absolute change and percent
 * change, and opens an index composition screen when a row is tapped. The mode number `which`,
 * read from the fragment arguments, is handed to a MainP presenter that fetches data and calls
 * back into successIndexMain or successMCXIndex, which write into the bound views. Each update
 * compares the new value with the text already shown, colouring it green for a rise and red
 * otherwise. The presenter must exist before onResume, onPause and onDestroy can drive its refresh
 * timers, and it is never created if the fragment has no arguments.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

/**
 * Acts as the MainP.MainI view for the presenter and as the one click listener shared by all three
 * rows.
 */
public class FragIndex extends Fragment implements MainP.MainI, View.OnClickListener {
    /**
     * Row containers; these three are the click targets, and onClick tells them apart by view id.
     */
    @BindView(R.id.rlIndex1M)
    RelativeLayout rlIndex1M;
    @BindView(R.id.rlIndex2M)
    RelativeLayout rlInde21M;
    @BindView(R.id.rlIndex3M)
    RelativeLayout rlIndex3M;
    /**
     * Row 1 views; rows 2 and 3 below follow the same pattern of name, last value, change and
     * bracketed percent change. The last-value text is read back by compare, so these views also
     * hold the state that decides the next colour.
     */
    @BindView(R.id.tvIndex1M)
    TextView tvIName1;
    @BindView(R.id.tvIndex1ltpM)
    TextView tvLtp1;
    @BindView(R.id.tvIndex1ChngM)
    TextView tvChng1;
    @BindView(R.id.tvIndex1PerChngM)
    TextView tvPC1;
    @BindView(R.id.tvIndex2M)
    TextView tvIName2;
    @BindView(R.id.tvIndex2ltpM)
    TextView tvLtp2;
    @BindView(R.id.tvIndex2ChngM)
    TextView tvChng2;
    @BindView(R.id.tvIndex2PerChngM)
    TextView tvPC2;
    @BindView(R.id.tvIndex3M)
    TextView tvIName3;
    @BindView(R.id.tvIndex3ltpM)
    TextView tvLtp3;
    @BindView(R.id.tvIndex3ChngM)
    TextView tvChng3;
    @BindView(R.id.tvIndex3PerChngM)
    TextView tvPC3;
    /**
     * Set in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Created only in init and stays null when the arguments or the activity are missing, which is
     * why every lifecycle method checks it first.
     */
    private MainP mainP;
    /**
     * Mode chosen by the caller: 0 maps equity index ids 51, 13 and 25 to rows 1 to 3, and 1 maps
     * ids 50, 48 and 49. Any other value leaves the rows unchanged in successIndexMain.
     */
    private int which = 0;
    private ImageView[] ivArray;

    public FragIndex() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Without arguments nothing is fetched and mainP remains null.
            if (getArguments() == null) {
                return;
            }

            // A missing key falls back to mode 0.
            which = getArguments().getInt("which", 0);

            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            if (getActivity() == null) {
                return;
            }

            // The presenter receives this fragment as its callback target, together with the mode
            // that decides which indices it reports.
            mainP = new MainP(this, getActivity(), which);
            mainP.getIndex();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the refresh timers that onPause stopped.
        if (mainP != null) {
            mainP.getIndex();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mainP != null) {
                // Stops the presenter's refresh timers while the fragment is not visible; onResume
                // restarts them.
                mainP.killAllDataTimer();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Both steps are guarded so that a fragment whose view binding or presenter was never
            // set up can still be destroyed.
            if (unbinder != null) {
                unbinder.unbind();
            }

            if (mainP != null) {
                mainP.killAllDataTimer();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Fills the rows by matching each item's index id to a fixed row, so list order does not
     * matter and items with other ids are ignored. A row whose id is absent keeps its previous
     * text. For example, in mode 0 an item with id 13 updates row 2 only. Unlike successMCXIndex,
     * this method writes to the views directly without posting to the UI thread.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void successIndexMain(List<GetSetIndex> list) {
        try {
            // Defaults for both formatters; the mode cases below reassign the same values.
            DecimalFormat currency = StatVar.CURRENCY_FORMATTER;
            DecimalFormat equity = StatVar.EQUITY_FORMATTER;
            int color;
            switch (which) {
                case 0:
                    equity = StatVar.EQUITY_FORMATTER;
                    for (GetSetIndex gs : list) {
                        switch (gs.getIIdxId()) {
                            case 51:
                                // The colour is computed before setText because compare needs the
                                // value still on screen. If the order were swapped, the new value
                                // would be compared with itself and always come out red.
                                color = compare(tvLtp1.getText().toString(), equity.format(gs.getFIndexValue()));
                                tvIName1.setText(gs.getSIndexName());
                                tvLtp1.setText(equity.format(gs.getFIndexValue()));
                                tvLtp1.setTextColor(ContextCompat.getColor(getActivity(), color));
                                tvChng1.setText(equity.format(gs.getFChange()));
                                tvPC1.setText("(" + equity.format(gs.getFPercentChange()) + "%)");

                                // The sign is read from the text form of the change, so zero shows
                                // green and only negative values show red.
                                if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                    tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                    tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                } else {
                                    tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                    tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                }

                                break;
                            case 13:
                                color = compare(tvLtp2.getText().toString(), equity.format(gs.getFIndexValue()));
                                tvIName2.setText(gs.getSIndexName());
                                tvLtp2.setText(equity.format(gs.getFIndexValue()));
                                tvLtp2.setTextColor(ContextCompat.getColor(getActivity(), color));
                                tvChng2.setText(equity.format(gs.getFChange()));
                                tvPC2.setText("(" + equity.format(gs.getFPercentChange()) + "%)");

                                if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                    tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                    tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                } else {
                                    tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                    tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                }

                                break;
                            case 25:
                                color = compare(tvLtp3.getText().toString(), equity.format(gs.getFIndexValue()));
                                tvIName3.setText(gs.getSIndexName());
                                tvLtp3.setText(equity.format(gs.getFIndexValue()));
                                tvLtp3.setTextColor(ContextCompat.getColor(getActivity(), color));
                                tvChng3.setText(equity.format(gs.getFChange()));
                                tvPC3.setText("(" + equity.format(gs.getFPercentChange()) + "%)");

                                if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                    tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                    tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                } else {
                                    tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                    tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                }

                                break;
                        }
                    }

                    break;
                // Currency mode: the value and the change use the currency formatter, while the
                // percent change keeps the equity formatter.
                case 1: {
                    currency = StatVar.CURRENCY_FORMATTER;
                    equity = StatVar.EQUITY_FORMATTER;
                    for (GetSetIndex gs : list) {
                        switch (gs.getIIdxId()) {
                            case 50:
                                color = compare(tvLtp1.getText().toString(), currency.format(gs.getFIndexValue()));
                                tvIName1.setText(gs.getSIndexName());
                                tvLtp1.setText(currency.format(gs.getFIndexValue()));
                                tvLtp1.setTextColor(ContextCompat.getColor(getActivity(), color));
                                tvChng1.setText(currency.format(gs.getFChange()));
                                tvPC1.setText("(" + equity.format(gs.getFPercentChange()) + "%)");

                                if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                    tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                    tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                } else {
                                    tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                    tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                }
                                break;
                            case 48:
                                color = compare(tvLtp2.getText().toString(), currency.format(gs.getFIndexValue()));
                                tvIName2.setText(gs.getSIndexName());
                                tvLtp2.setText(currency.format(gs.getFIndexValue()));
                                tvLtp2.setTextColor(ContextCompat.getColor(getActivity(), color));
                                tvChng2.setText(currency.format(gs.getFChange()));
                                tvPC2.setText("(" + equity.format(gs.getFPercentChange()) + "%)");

                                if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                    tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                    tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                } else {
                                    tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                    tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                }
                                break;
                            case 49:
                                color = compare(tvLtp3.getText().toString(), currency.format(gs.getFIndexValue()));
                                tvIName3.setText(gs.getSIndexName());
                                tvLtp3.setText(currency.format(gs.getFIndexValue()));
                                tvLtp3.setTextColor(ContextCompat.getColor(getActivity(), color));
                                tvChng3.setText(currency.format(gs.getFChange()));
                                tvPC3.setText("(" + equity.format(gs.getFPercentChange()) + "%)");

                                if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                    tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                    tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                } else {
                                    tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                    tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                }
                                break;
                        }
                    }
                }

                break;
            }

            // Listeners are attached after each update, so rows respond to taps only once this
            // method has run at least once; successMCXIndex never attaches them.
            rlIndex1M.setOnClickListener(this);
            rlInde21M.setOnClickListener(this);
            rlIndex3M.setOnClickListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Fills the rows by position rather than by id. Item 0 goes to row 1, and later items go to
     * rows 2 and 3 only if the list is long enough, so a one-item list leaves rows 2 and 3 as they
     * were. At least one item is expected. The work is posted to the activity's UI thread, and the
     * surrounding try covers only that posting, not the view updates inside run.
     */
    @Override
    public void successMCXIndex(ArrayList<GetSetMcxDash> list) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GetSetMcxDash gs = list.get(0);
                    // Values here are raw strings from the item and are passed to compare
                    // unformatted.
                    int color = compare(tvLtp1.getText().toString(), gs.getLtp());
                    tvIName1.setText(gs.getSymbol());
                    tvLtp1.setText(gs.getLtp());
                    tvLtp1.setTextColor(ContextCompat.getColor(getActivity(), color));
                    tvChng1.setText(gs.getPriceChange());
                    tvPC1.setText("(" + gs.getPc() + "%)");
                    // Here both change views take their colour from the sign of the percent-change
                    // string, not from the price change.
                    if (gs.getPc().startsWith("-")) {
                        tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                        tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                    } else {
                        tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                        tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                    }

                    if (list.size() < 2) {
                        return;
                    }

                    gs = list.get(1);
                    color = compare(tvLtp2.getText().toString(), gs.getLtp());
                    tvIName2.setText(gs.getSymbol());
                    tvLtp2.setText(gs.getLtp());
                    tvLtp2.setTextColor(ContextCompat.getColor(getActivity(), color));
                    tvChng2.setText(gs.getPriceChange());
                    tvPC2.setText("(" + gs.getPc() + "%)");

                    if (gs.getPc().startsWith("-")) {
                        tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                        tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                    } else {
                        tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                        tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                    }

                    if (list.size() < 3) {
                        return;
                    }

                    gs = list.get(2);
                    color = compare(tvLtp3.getText().toString(), gs.getLtp());
                    tvIName3.setText(gs.getSymbol());
                    tvLtp3.setText(gs.getLtp());
                    tvLtp3.setTextColor(ContextCompat.getColor(getActivity(), color));
                    tvChng3.setText(gs.getPriceChange());
                    tvPC3.setText("(" + gs.getPc() + "%)");

                    if (gs.getPc().startsWith("-")) {
                        tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                        tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                    } else {
                        tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                        tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                    }
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns a colour resource id for the last-value text. It is green when the new value parses
     * above the old one, red when it is equal or lower, and the neutral textColor when either
     * string does not parse as a plain double. For example, old 100.50 and new 101.20 give green,
     * while old 101.20 and new 101.20 give red. A value such as 12,345.60 fails to parse, so the
     * exception is reported and textColor is returned.
     */
    private int compare(String strOldLTP, String strLTP) {
        int colorId = R.color.textColor;
        try {
            double oldLTP = Double.parseDouble(strOldLTP);
            double currentLTP = Double.parseDouble(strLTP);

            if (oldLTP < currentLTP) {
                colorId = R.color.green_bid;
            } else {
                colorId = R.color.ask_red;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return colorId;
    }

    // Click on one of the three index rows
    @Override
    public void onClick(View view) {
        // Stays empty for an unknown view id, and gotoIndexComp then ignores it.
        String symname = "";

        switch (view.getId()) {
            case R.id.rlIndex1M:
                // The row's displayed name is the only key used for navigation, so the name set by
                // the success callbacks decides the target.
                symname = tvIName1.getText().toString().trim();
                break;
            case R.id.rlIndex2M:
                symname = tvIName2.getText().toString().trim();
                break;
            case R.id.rlIndex3M:
                symname = tvIName3.getText().toString().trim();
                break;
            default:
                break;
        }

        gotoIndexComp(symname);
    }

    // Symbol click
    private void gotoIndexComp(String symname) {
        // Maps a displayed name, compared case-insensitively, to a security id and an exchange.
        // Only three names are known, and any other name returns without opening anything. For
        // example, "NIFTY BANK" becomes "nifty bank", which gives secId 25 on NSE. These ids match
        // the mode 0 rows, so currency rows and names from successMCXIndex do not navigate.
        int secId = 0;
        String exch = "NSE";

        switch (symname.toLowerCase()) {
            case "sensex":
                // Only this name switches the exchange from the NSE default.
                exch = "BSE";
                secId = 51;
                break;
            case "nifty 50":
                secId = 13;
                break;
            case "nifty bank":
                secId = 25;
                break;
            default:
                return;
        }

        Intent intent = new Intent(getActivity(), IndexComposition.class);
        // The name is passed in its original case, as read from the row.
        intent.putExtra("secId", secId).putExtra("symname", symname).putExtra("exch", exch);
        getActivity().startActivity(intent);
    }
}
