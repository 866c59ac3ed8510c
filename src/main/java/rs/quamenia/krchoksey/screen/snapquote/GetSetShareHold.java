/*
 * Holds one JSON record that Gson deserializes: each field is tied to its JSON key by
 * @SerializedName, and @Expose keeps it included when the Gson instance only handles exposed
 * fields. There are no setters and no constructor logic, so values arrive only through Gson's
 * reflective field writes and are read back through plain getters. A numeric key missing from the
 * JSON leaves its double at 0.0 and a missing string key leaves null, so callers cannot tell a
 * missing number from a real zero.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetShareHold {

    /**
     * Read as a double, so an integer code in the JSON, say 500, is held and returned as 500.0;
     * any code that displays it has to drop the fraction itself.
     */
    @SerializedName("CO_CODE")
    @Expose
    private double cOCODE;
    @SerializedName("DATE")
    @Expose
    private String date;
    @SerializedName("NFORN_TOT")
    @Expose
    private double nFORNTOT;
    @SerializedName("NSFORN_TOT")
    @Expose
    private double nSFORNTOT;
    @SerializedName("NGOVT_TOT")
    @Expose
    private double nGOVTTOT;
    @SerializedName("NINST_TO")
    @Expose
    private double nINSTTO;
    /**
     * The Java name differs from the JSON key, and callers reach this value through getnSGOVTTOT,
     * which is named after the key and not after the field.
     */
    @SerializedName("NSGOVT_TOT")
    @Expose
    private double netSubGovtTotal;
    @SerializedName("NSINST_TOT")
    @Expose
    private double nSINSTTOT;
    @SerializedName("TPUBOTH")
    @Expose
    private double tPUBOTH;
    @SerializedName("NTOTSHARE")
    @Expose
    private double nTOTSHARE;
    @SerializedName("TNPCORHOL")
    @Expose
    private double tNPCORHOL;
    @SerializedName("TPROMOTERS")
    @Expose
    private double tPROMOTERS;
    /**
     * Like netSubGovtTotal, this field's name does not match its key; it is read through getyRC.
     */
    @SerializedName("YRC")
    @Expose
    private String reportYear;
    @SerializedName("HTNPCORHOL")
    @Expose
    private double highNonPromoterCorpHolding;
    @SerializedName("HTPROMOTERS")
    @Expose
    private double hTPROMOTERS;
    @SerializedName("HTPUBOTH")
    @Expose
    private double hTPUBOTH;
    /**
     * Read through getnPMGT, the key-based name, as highNonPromoterCorpHolding is read through
     * gethTNPCORHOL.
     */
    @SerializedName("NPMGT")
    @Expose
    private double netPromotersMgmt;

    public double getcOCODE() {
        return cOCODE;
    }
    public String getdATE() {
        return date;
    }
    public String getyRC() {
        return reportYear;
    }
    public double getnSFORNTOT() {
        return nSFORNTOT;
    }
    public double getnSINSTTOT() {
        return nSINSTTOT;
    }
    public double getnSGOVTTOT() {
        return netSubGovtTotal;
    }

    public double gettNPCORHOL() {
        return tNPCORHOL;
    }

    public double gettPROMOTERS() {
        return tPROMOTERS;
    }

    public double gettPUBOTH() {
        return tPUBOTH;
    }

    public double getnTOTSHARE() {
        return nTOTSHARE;
    }

    public double getnFORNTOT() {
        return nFORNTOT;
    }

    public double getnINSTTO() {
        return nINSTTO;
    }

    public double getnGOVTTOT() {
        return nGOVTTOT;
    }

    public double gethTNPCORHOL() {
        return highNonPromoterCorpHolding;
    }

    public double gethTPROMOTERS() {
        return hTPROMOTERS;
    }

    public double gethTPUBOTH() {
        return hTPUBOTH;
    }

    public double getnPMGT() {
        return netPromotersMgmt;
    }
}
