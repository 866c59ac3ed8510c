package rs.quamenia.krchoksey.screen.screen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One mutual fund scheme of a MutualFundP reply (request 4007), read by Gson. The reply's first
 * element also carries "AsOnDate", which MutualFundP reads on its own.
 */
public class GetSetMF {

    @Expose
    @SerializedName("SchmName")
    private String schmName;
    /**
     * A primitive double: a missing PerReturn key leaves 0.0, not null.
     */
    @Expose
    @SerializedName("PerReturn")
    private double perReturn;

    public String getSchmName() {
        return schmName;
    }

    public double getPerReturn() {
        return perReturn;
    }
}
