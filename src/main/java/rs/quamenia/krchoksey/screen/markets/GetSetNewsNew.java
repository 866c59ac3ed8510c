/*
 * Combines Gson-bound news fields with screen-side price fields in one row object. The rn_* fields
 * are each tied to a JSON key by @SerializedName and @Expose, and a missing key leaves them null.
 * The other fields carry no annotation: when the Gson instance reads only exposed fields they are
 * skipped, otherwise Gson would match them by their own Java names.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one news item of the news reply. The rn_* fields come from the server; lTP,
 * change, perChange, ltpColor and scripcode are filled in by the screens from live prices.
 */
public class GetSetNewsNew {

    @SerializedName("rn_title")
    @Expose
    private String rnTitle;
    @SerializedName("rn_description")
    @Expose
    private String rnDescription;
    @SerializedName("rn_source")
    @Expose
    private String rnSource;
    @SerializedName("rn_symbol")
    @Expose
    private String rnSymbol;
    @SerializedName("rn_time")
    @Expose
    private String rnTime;
    /**
     * Links are stored as the server's strings; nothing here checks that they are well formed or
     * non-empty before a screen opens or loads them.
     */
    @SerializedName("rn_link")
    @Expose
    private String rnLink;
    @SerializedName("rn_image_link")
    @Expose
    private String rnImageLink;

    /**
     * These primitives start at 0 and stay there until a screen sets them, so a row shown before
     * its live price arrives reads 0 for price, change and percent change.
     */
    private double lTP;
    private double change;
    private double perChange;
    private int ltpColor;
    /**
     * scripcode starts null, the only screen-side field that does, so a screen matching live
     * prices to news rows by it must handle null.
     */
    private String scripcode;

    public String getRnTitle() {
        return rnTitle;
    }

    public void setRnTitle(String rnTitle) {
        this.rnTitle = rnTitle;
    }

    public String getRnDescription() {
        return rnDescription;
    }

    public void setRnDescription(String rnDescription) {
        this.rnDescription = rnDescription;
    }

    public String getRnSource() {
        return rnSource;
    }

    public void setRnSource(String rnSource) {
        this.rnSource = rnSource;
    }

    public String getRnSymbol() {
        return rnSymbol;
    }

    public void setRnSymbol(String rnSymbol) {
        this.rnSymbol = rnSymbol;
    }

    public String getRnTime() {
        return rnTime;
    }

    public void setRnTime(String rnTime) {
        this.rnTime = rnTime;
    }

    public String getRnLink() {
        return rnLink;
    }

    public void setRnLink(String rnLink) {
        this.rnLink = rnLink;
    }

    public String getRnImageLink() {
        return rnImageLink;
    }

    public void setRnImageLink(String rnImageLink) {
        this.rnImageLink = rnImageLink;
    }

    public double getlTP() {
        return lTP;
    }

    public void setlTP(double lTP) {
        this.lTP = lTP;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getPerChange() {
        return perChange;
    }

    public void setPerChange(double perChange) {
        this.perChange = perChange;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public String getScripcode() {
        return scripcode;
    }

    public void setScripcode(String scripcode) {
        this.scripcode = scripcode;
    }

}
