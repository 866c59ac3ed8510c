/*
 * Holds one record that Gson fills from a JSON object, with each public field taken from the key
 * named in its SerializedName. The class has getters but no setters, so values come from Gson or
 * from direct writes to the public fields. A missing key leaves 0 or null.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetLongShortBuild {
    @SerializedName("Exch")
    @Expose
    public String exch;
    @SerializedName("Symbol")
    @Expose
    public String symbol;
    /**
     * NearVolume, NearSecID and UndVolume are int; the price, change and OI values are double.
     */
    @SerializedName("NearVolume")
    @Expose
    public int nearVolume;
    @SerializedName("NearSecID")
    @Expose
    public int nearSecID;
    @SerializedName("UndVolume")
    @Expose
    public int undVolume;
    @SerializedName("NearLTP")
    @Expose
    public double nearLTP;
    @SerializedName("NearChange")
    @Expose
    public double nearChange;
    @SerializedName("NearPChange")
    @Expose
    public double nearPChange;
    @SerializedName("UndLTP")
    @Expose
    public double undLTP;
    @SerializedName("UndChange")
    @Expose
    public double undChange;
    @SerializedName("UndPChange")
    @Expose
    public double undPChange;
    @SerializedName("CumulativeOI")
    @Expose
    public double cumulativeOI;
    @SerializedName("OIChange")
    @Expose
    public double oIChange;
    @SerializedName("OIPChange")
    @Expose
    public double oIPChange;
    @SerializedName("NearOI")
    @Expose
    public double nearOI;
    @SerializedName("PrevOI")
    @Expose
    public double prevOI;

    public String getExch() {
        return exch;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getNearVolume() {
        return nearVolume;
    }

    public int getNearSecID() {
        return nearSecID;
    }

    public int getUndVolume() {
        return undVolume;
    }

    public double getNearLTP() {
        return nearLTP;
    }

    public double getNearChange() {
        return nearChange;
    }

    public double getNearPChange() {
        return nearPChange;
    }

    public double getUndLTP() {
        return undLTP;
    }

    public double getUndChange() {
        return undChange;
    }

    public double getUndPChange() {
        return undPChange;
    }

    public double getCumulativeOI() {
        return cumulativeOI;
    }

    public double getNearOI() {
        return nearOI;
    }

    /**
     * The lower-case "o" in this getter and the next follows the field names oIChange and
     * oIPChange.
     */
    public double getoIChange() {
        return oIChange;
    }

    public double getoIPChange() {
        return oIPChange;
    }

    public double getPrevOI() {
        return prevOI;
    }


}
