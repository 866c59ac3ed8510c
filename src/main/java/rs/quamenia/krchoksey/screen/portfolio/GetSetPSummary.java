/*
 * Receives the portfolio summary totals from JSON through Gson, mapping each key to a double;
 * without setters, the values come only from deserialization and default to 0 when a key is
 * missing.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetPSummary {
    @SerializedName("PrvValue")
    @Expose
    private double prvValue;
    @SerializedName("HoldVal")
    @Expose
    private double holdVal;
    @SerializedName("MktValue")
    @Expose
    private double mktValue;
    @SerializedName("Gain")
    @Expose
    private double gain;
    @SerializedName("OverallGain")
    @Expose
    private double overallGain;

    public double getGain() {
        return gain;
    }

    public double getHoldVal() {
        return holdVal;
    }

    public double getMktValue() {
        return mktValue;
    }

    public double getOverallGain() {
        return overallGain;
    }

    public double getPrvValue() {
        return prvValue;
    }
}
