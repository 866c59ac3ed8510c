/*
 * Gson model for one JSON object with short keys. Strings come from "Xch", "Seg", "Sym", "SN" and
 * "exp", ints from "SId", "Vol", "OI" and "ExpCd", and doubles from "Ltp", "C" and "PC". Gson sets
 * the fields directly from these keys, so the paired getters and setters only copy values in and
 * out.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fut {

    /**
     * No field has an initializer, so absent string keys leave null and absent numeric keys leave
     * 0. Unlike BHeader, nothing defaults to an empty string.
     */
    @SerializedName("Xch")
    @Expose
    private String xch;
    @SerializedName("Seg")
    @Expose
    private String seg;
    @SerializedName("SId")
    @Expose
    private int sId;
    @SerializedName("Ltp")
    @Expose
    private double ltp;
    /**
     * Key matching is case-sensitive, so a lowercase "c" in the JSON would not fill this field,
     * and it would stay 0.
     */
    @SerializedName("C")
    @Expose
    private double c;
    @SerializedName("PC")
    @Expose
    private double pC;
    @SerializedName("Vol")
    @Expose
    private int vol;
    @SerializedName("Sym")
    @Expose
    private String sym;
    /**
     * The string "exp" and the int "ExpCd" are separate keys read independently, and neither field
     * is derived from the other.
     */
    @SerializedName("exp")
    @Expose
    private String exp;
    @SerializedName("SN")
    @Expose
    private String sN;
    @SerializedName("OI")
    @Expose
    private int oI;
    @SerializedName("ExpCd")
    @Expose
    private int expCd;

    public String getXch() {
        return xch;
    }

    public void setXch(String xch) {
        this.xch = xch;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public int getSId() {
        return sId;
    }

    public void setSId(int sId) {
        this.sId = sId;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public double getC() {
        return c;
    }

    public void setC(double c) {
        this.c = c;
    }

    public double getPC() {
        return pC;
    }

    public void setPC(double pC) {
        this.pC = pC;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public String getSym() {
        return sym;
    }

    public void setSym(String sym) {
        this.sym = sym;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getSN() {
        return sN;
    }

    public void setSN(String sN) {
        this.sN = sN;
    }

    public int getOI() {
        return oI;
    }

    public void setOI(int oI) {
        this.oI = oI;
    }

    public int getExpCd() {
        return expCd;
    }

    public void setExpCd(int expCd) {
        this.expCd = expCd;
    }

}
