/*
 * Sends a fundamentals request through Retrofit and turns the array reply into chart data for the
 * PnLI view. The four public entry points all funnel into getPnL or getBalance, which differ only
 * in the model class and the value layout per year; both share createSeries to pivot per-year
 * value arrays into per-row series and latestYear to pick the newest year. Every outcome arrives
 * on PnLI from the Retrofit callbacks: a success callback, an error callback chosen by the
 * consolidated flag, paramError for any exception while parsing, or internetError when the call
 * fails.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Presenter for the profit-and-loss and balance-sheet screens. Each request sends the given request
 * code to the fundamentals service and reports through PnLI: the parsed years, one chart series
 * per table row (built in the row order of the ILBA_* adapters, each entry {"letter": year,
 * "frequency": value}, oldest year first), the latest year, and 1 when the company is a bank
 * (SECTOR_CODE 6), else 0.
 */
public class PnLP {
    /**
     * Tag passed to Logger for each reply and failure of this presenter.
     */
    private String TAG = "Presenters.PnLP";
    private Service service;
    private PnLI pnLI;
    private Activity activity;
    /**
     * Chart values are sent as text with two decimals and at least one integer digit, e.g. 1234.5
     * becomes "1234.50" and 0.456 becomes "0.46"; the decimal separator follows the default
     * locale.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public PnLP(PnLI pnLI, Activity activity) {
        this.pnLI = pnLI;
        this.activity = activity;
        this.service = new Service();
    }

    /**
     * The method name does not pick the statement: the consolidated argument alone does, exactly
     * as in getStandalone.
     */
    public void getConsolited(GetSetSymbol symbol, int requestCode, boolean consolidated) {
        getPnL(symbol, requestCode, consolidated);
    }

    public void getStandalone(GetSetSymbol symbol, int requestCode, boolean consolidated) {
        getPnL(symbol, requestCode, consolidated);
    }

    /**
     * The balance-sheet entry points fix the flag themselves instead of taking it.
     */
    public void getConsolidatedBal(GetSetSymbol symbol, int requestCode) {
        getBalance(symbol, requestCode, true);
    }

    public void getStandaloneBal(GetSetSymbol symbol, int requestCode) {
        getBalance(symbol, requestCode, false);
    }

    /**
     * Profit and loss; consolidated picks GetSetConsolited and successConsolited, else
     * GetSetStandalone and successStandalone.
     */
    private void getPnL(GetSetSymbol symbol, int requestCode, final boolean consolidated) {
        JsonObject jsonObject = new RequestObj().getPNL(symbol, requestCode);
        // enqueue returns at once; onResponse or onFailure runs later, so results reach PnLI only
        // through these callbacks.
        service.getData(Service.fundamentalUrl, activity).fundamental(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                // A non-2xx status reports the error callback matching the flag, with no parsing.
                if (!response.isSuccessful()) {
                    sendError(consolidated);
                    return;
                }
                // Everything below, including a null body, a non-numeric sector code or an
                // exception thrown by a PnLI success callback, ends in paramError.
                try {
                    Gson gson = new GsonBuilder().create();
                    if (consolidated) {
                        List<GetSetConsolited> list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetConsolited[].class));
                        // An empty array is an error, not an empty chart, which also keeps
                        // createSeries from reading rows.get(0).
                        if (list.size() == 0) {
                            pnLI.errorConsolited();
                            return;
                        }
                        // The first year's sector code decides the layout for all years, so every
                        // row array has the same length.
                        int isBank = Integer.parseInt(list.get(0).getsECTORCODE()) == 6 ? 1 : 0;
                        List<double[]> rows = new ArrayList<>();
                        List<String> years = new ArrayList<>();
                        for (GetSetConsolited item : list) {
                            // Called only for its effect before getYear is read; the returned text
                            // is dropped.
                            item.getYrEnd();
                            years.add(item.getYear());
                            // Both layouts hold ten values, so ten series come out; the position
                            // of each value in its array is its chart row.
                            rows.add(isBank == 1
                                    ? new double[]{item.getnII(), item.geteXPENSES(), item.gettOTINC(), item.getpBT(), item.gettAX(), item.getnP(), item.getbV(), item.getePS(), item.getsTO(), item.getiNT()}
                                    : new double[]{item.gettOTINCHYL(), item.gettOTEXPHYL(), item.getnP(), item.getdEPN(), item.getiNT(), item.getpBT(), item.gettAX(), item.getbV(), item.getePS(), item.getfV()});
                        }
                        pnLI.successConsolited(createSeries(years, rows), list, latestYear(years), isBank);
                    } else {
                        List<GetSetStandalone> list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetStandalone[].class));
                        if (list.size() == 0) {
                            pnLI.errorStandalone();
                            return;
                        }
                        int isBank = Integer.parseInt(list.get(0).getsECTORCODE()) == 6 ? 1 : 0;
                        List<double[]> rows = new ArrayList<>();
                        List<String> years = new ArrayList<>();
                        for (GetSetStandalone item : list) {
                            item.getYrEnd();
                            years.add(item.getYear());
                            rows.add(isBank == 1
                                    ? new double[]{item.getnII(), item.geteXPENSES(), item.gettOTINC(), item.getpBT(), item.gettAX(), item.getnP(), item.getbV(), item.getePS(), item.getsTO(), item.getiNT()}
                                    : new double[]{item.gettOTINCHYL(), item.gettOTEXPHYL(), item.getnP(), item.getdEPN(), item.getiNT(), item.getpBT(), item.gettAX(), item.getbV(), item.getePS(), item.getfV()});
                        }
                        pnLI.successStandalone(createSeries(years, rows), list, latestYear(years), isBank);
                    }
                } catch (Exception e) {
                    pnLI.paramError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                pnLI.internetError();
            }
        });
    }

    /**
     * Balance sheet; consolidated reports through successConsolidatedBal, else successStandaloneBal.
     */
    private void getBalance(GetSetSymbol symbol, int requestCode, final boolean consolidated) {
        JsonObject jsonObject = new RequestObj().getPNL(symbol, requestCode);
        service.getData(Service.fundamentalUrl, activity).fundamental(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (!response.isSuccessful()) {
                    sendError(consolidated);
                    return;
                }
                try {
                    Gson gson = new GsonBuilder().create();
                    List<GetSetBalanceSheet> list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetBalanceSheet[].class));
                    if (list.size() == 0) {
                        // Same outcome as getPnL's empty case, routed through sendError.
                        sendError(consolidated);
                        return;
                    }
                    // Here the sector code is compared as a number, with no parse step.
                    int isBank = list.get(0).getSECTORCODE() == 6 ? 1 : 0;
                    List<double[]> rows = new ArrayList<>();
                    List<String> years = new ArrayList<>();
                    for (GetSetBalanceSheet item : list) {
                        item.getYREND();
                        years.add(item.getYear());
                        // The bank layout has 18 values and the other 21, so the series count, and
                        // the rows the adapter must show, depend on isBank.
                        rows.add(isBank == 1
                                ? new double[]{item.getFIXASSETS(), item.getLNFUNDS(), item.getINVEST(), item.getADVANS(), item.getNWCAP(), item.getMEXP(), item.getOTHERASSET(), item.getBXASSETS(), item.getSHARECAP(), item.getRESTOT(), item.getMININTL(), item.getSLOAN(), item.getTOTOLOAN(), item.getEQSHWRNT(), item.getEQWRAPMY(), item.getOTHERLIAB(), item.getPOLHLDFUND(), item.getXOLIAB()}
                                : new double[]{item.getFIXASSETS(), item.getINVEST(), item.getADVANS(), item.getMEXP(), item.getOTHERASSET(), item.getCASHRBI(), item.getOTHCASH(), item.getMONEY(), item.getLOANS(), item.getTOTCLIAB(), item.getNBXASSETS(), item.getSHARECAP(), item.getRESTOT(), item.getMININTL(), item.getSLOAN(), item.getTOTOLOAN(), item.getEQSHWRNT(), item.getEQWRAPMY(), item.getOTHERLIAB(), item.getPOLHLDFUND(), item.getXOLIAB()});
                    }
                    // The flag only chooses which success callback gets the same data.
                    if (consolidated) {
                        pnLI.successConsolidatedBal(createSeries(years, rows), list, latestYear(years), isBank);
                    } else {
                        pnLI.successStandaloneBal(createSeries(years, rows), list, latestYear(years), isBank);
                    }
                } catch (Exception e) {
                    pnLI.paramError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                pnLI.internetError();
            }
        });
    }

    /**
     * The balance-sheet path reuses the profit-and-loss error callbacks.
     */
    private void sendError(boolean consolidated) {
        if (consolidated) {
            pnLI.errorConsolited();
        } else {
            pnLI.errorStandalone();
        }
    }

    /**
     * Starts at 0, so an empty list gives "0"; e.g. ["2021","2023","2022"] gives "2023". A year
     * left empty by a failed date parse throws NumberFormatException, which the caller turns into
     * paramError.
     */
    private String latestYear(List<String> years) {
        int latest = 0;
        for (String year : years) {
            latest = Math.max(latest, Integer.parseInt(year));
        }
        return String.valueOf(latest);
    }

    /**
     * One series per row value: rows.get(i)[r] is row r of the year years.get(i). The years are
     * taken oldest first.
     */
    private JSONArray[] createSeries(final List<String> years, List<double[]> rows) throws Exception {
        // Indices into years and rows are sorted instead of the lists themselves, so the two stay
        // paired.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < years.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // Ascending by numeric year; Collections.sort is stable, so two rows of the same
                // year keep their reply order.
                return Integer.parseInt(years.get(a)) - Integer.parseInt(years.get(b));
            }
        });
        // One series per value position, sized from the first row; callers return earlier on an
        // empty list, so rows.get(0) exists.
        JSONArray[] series = new JSONArray[rows.get(0).length];
        for (int r = 0; r < series.length; r++) {
            series[r] = new JSONArray();
            // E.g. years ["2023","2021","2022"] give order [1,2,0], so every series runs 2021,
            // 2022, 2023.
            for (int i : order) {
                JSONObject point = new JSONObject();
                point.put("letter", years.get(i));
                // frequency is put as the formatted string, not a number.
                point.put("frequency", df.format(rows.get(i)[r]));
                series[r].put(point);
            }
        }
        return series;
    }

    /**
     * concatS is the latest year from latestYear and the int is the bank flag, 1 or 0; the list is
     * in reply order, not sorted by year.
     */
    public interface PnLI {
        void successStandalone(JSONArray[] jsonArray, List<GetSetStandalone> getSetStandalone, String concatS, int unit_Main);

        void successConsolited(JSONArray[] jsonArray, List<GetSetConsolited> getSetConsolited, String concatS, int unit_Main);

        void successConsolidatedBal(JSONArray[] jsonArray, List<GetSetBalanceSheet> getSetBalance_sheet, String concatS, int unit_main);

        void successStandaloneBal(JSONArray[] jsonArray, List<GetSetBalanceSheet> getSetBalance_sheet, String concatS, int unit_main);

        void errorConsolited();

        void errorStandalone();

        void paramError();

        void internetError();
    }
}
