/*
 * A read-only holder for one company-level JSON record filled by Gson. It has no setters, so its
 * values come only from parsing, and each getter returns a single field.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetCompanyId {

    /**
     * Integer fields become 0 when their key is missing, and string fields become null.
     */
    @Expose
    @SerializedName("CO_CODE")
    private int cOCODE;
    @Expose
    @SerializedName("SYMBOL")
    private String sYMBOL;
    @Expose
    @SerializedName("SECTOR")
    private String sECTOR;
    @Expose
    @SerializedName("MEMO")
    private String memo;
    @Expose
    @SerializedName("SLNO")
    private int serialNo;
    /**
     * The key is the mixed-case "Year", unlike the upper-case keys around it, and Gson matches it
     * exactly.
     */
    @Expose
    @SerializedName("Year")
    private int year;
    @Expose
    @SerializedName("DIR_NAME")
    private String dIRNAME;
    @Expose
    @SerializedName("DIR_DESG")
    private String dIRDESG;
    @Expose
    @SerializedName("ISIN")
    private String iSIN;
    @Expose
    @SerializedName("BSESECID")
    private int bSESECID;


    /**
     * Getter names keep the lower-case first letter of the key; getmEMO and getsLNO return memo
     * and serialNo.
     */
    public int getcOCODE() {
        return cOCODE;
    }

    public String getsYMBOL() {
        return sYMBOL;
    }

    public String getsECTOR() {
        return sECTOR;
    }

    public String getmEMO() {
        return memo;
    }

    public int getsLNO() {
        return serialNo;
    }

    public int getYear() {
        return year;
    }

    public String getdIRNAME() {
        return dIRNAME;
    }

    public String getdIRDESG() {
        return dIRDESG;
    }

    public String getiSIN() {
        return iSIN;
    }

    public int getbSESECID() {
        return bSESECID;
    }
}
