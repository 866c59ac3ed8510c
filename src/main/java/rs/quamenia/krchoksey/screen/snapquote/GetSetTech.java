/*
 * A Gson model that groups four nested parts of one JSON response: three objects of other types
 * and a list of strings under ChartPattern. It only stores and returns them. techIndicator has a
 * getter but no setter, so only deserialization fills it, while the other three can also be
 * replaced through setters. Any key missing from the JSON leaves its field null, chartPattern
 * included.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSetTech {

    @SerializedName("Tech_indicator")
    @Expose
    private TechIndicator techIndicator;

    @SerializedName("StockEodData")
    @Expose
    private StockEodData stockEodData;

    @SerializedName("ChartPattern")
    @Expose
    private List<String> chartPattern = null;

    @SerializedName("TIData")
    @Expose
    private TIData tIData;

    public TechIndicator getTechIndicator() {
        return techIndicator;
    }

    public StockEodData getStockEodData() {
        return stockEodData;
    }

    public void setStockEodData(StockEodData stockEodData) {
        this.stockEodData = stockEodData;
    }


    public List<String> getChartPattern() {
        return chartPattern;
    }

    public void setChartPattern(List<String> chartPattern) {
        this.chartPattern = chartPattern;
    }

    public TIData getTIData() {
        return tIData;
    }

    public void setTIData(TIData tIData) {
        this.tIData = tIData;
    }
}
