package rs.quamenia.krchoksey.screen.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one point of the index chart reply (Nifty 50 / Sensex); only the close price is
 * plotted.
 */
public class GetSetNiftyChart {

    /**
     * A missing Close leaves 0.0; a float keeps only about seven significant digits.
     */
    @SerializedName("Close")
    @Expose
    private float close;

    public float getClose() {
        return close;
    }
}
