/*
 * Holds one record that Gson fills from a JSON object, with each field mapped from the key in its
 * SerializedName. A key absent from the JSON leaves the field at its default, 0 for numbers and
 * null for strings. The getters and setters read and write the fields directly and do no checking
 * or conversion.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetActivePCRatio {
    @SerializedName("SId")
    @Expose
    private int sId;
    @SerializedName("UndSymbol")
    @Expose
    private String undSymbol;
    @SerializedName("ExpDate")
    @Expose
    private String expDate;
    /**
     * OIC, OIP, SpotV and SId are held as int, so the JSON must give whole numbers that fit in an
     * int.
     */
    @SerializedName("OIC")
    @Expose
    private int oIC;
    @SerializedName("OIP")
    @Expose
    private int oIP;
    /**
     * Rto and SpotP are doubles, so fractional JSON values are kept as they are.
     */
    @SerializedName("Rto")
    @Expose
    private double rto;
    @SerializedName("SpotP")
    @Expose
    private double spotP;
    @SerializedName("SpotV")
    @Expose
    private int spotV;

    public int getOIC() {
        return oIC;
    }

    public void setOIC(int oIC) {
        this.oIC = oIC;
    }

    public int getOIP() {
        return oIP;
    }

    public void setOIP(int oIP) {
        this.oIP = oIP;
    }

    public double getRto() {
        return rto;
    }

    public void setRto(double rto) {
        this.rto = rto;
    }

    public double getSpotP() {
        return spotP;
    }

    public void setSpotP(double spotP) {
        this.spotP = spotP;
    }

    public int getSpotV() {
        return spotV;
    }

    public void setSpotV(int spotV) {
        this.spotV = spotV;
    }

    public int getSId() {
        return sId;
    }

    public void setSId(int sId) {
        this.sId = sId;
    }

    public String getUndSymbol() {
        return undSymbol;
    }

    public void setUndSymbol(String undSymbol) {
        this.undSymbol = undSymbol;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }
}
