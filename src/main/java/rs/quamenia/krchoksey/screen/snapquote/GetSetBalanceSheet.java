/*
 * Holds one company balance-sheet row that Gson reads from JSON, matching each upper-case key
 * through @SerializedName, plus a derived year. The year is not in the JSON: it stays empty until
 * getYREND is called. getYREND parses the yyyyMM end value and stores its four-digit year, so
 * callers must call getYREND before getYear. The other getters and setters only read and write
 * their fields.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rs.quamenia.krchoksey.screen.global.StatMethod;

public class GetSetBalanceSheet {

    private String year = "";
    /**
     * Primitive fields stay at 0 when their key is missing or null in the JSON, because Gson
     * leaves primitives at their default.
     */
    @Expose
    @SerializedName("CO_CODE")
    private double cOCODE;
    @Expose
    @SerializedName("YR_END")
    private String yREND;
    @Expose
    @SerializedName("FIXASSETS")
    private double fIXASSETS;
    @Expose
    @SerializedName("LNFUNDS")
    private double lNFUNDS;
    @Expose
    @SerializedName("INVEST")
    private double iNVEST;
    @Expose
    @SerializedName("ADVANS")
    private double aDVANS;
    @Expose
    @SerializedName("NWCAP")
    private double nWCAP;
    @Expose
    @SerializedName("MEXP")
    private double mEXP;
    @Expose
    @SerializedName("OTHERASSET")
    private double oTHERASSET;
    @Expose
    @SerializedName("CASHRBI")
    private double cASHRBI;
    @Expose
    @SerializedName("OTHCASH")
    private double oTHCASH;
    @Expose
    @SerializedName("MONEY")
    private double mONEY;
    @Expose
    @SerializedName("LOANS")
    private double lOANS;
    @Expose
    @SerializedName("TOTCLIAB")
    private double tOTCLIAB;
    @Expose
    @SerializedName("NB_XASSETS")
    private double nBXASSETS;
    @Expose
    @SerializedName("B_XASSETS")
    private double bXASSETS;
    @Expose
    @SerializedName("SHARECAP")
    private double sHARECAP;
    @Expose
    @SerializedName("RESTOT")
    private double rESTOT;
    @Expose
    @SerializedName("MININTL")
    private double mININTL;
    @Expose
    @SerializedName("SLOAN")
    private double sLOAN;
    @Expose
    @SerializedName("TOTOLOAN")
    private double tOTOLOAN;
    @Expose
    @SerializedName("EQSHWRNT")
    private double equityWarrants;
    @Expose
    @SerializedName("EQWRAPMY")
    private double eQWRAPMY;
    @Expose
    @SerializedName("OTHERLIAB")
    private double oTHERLIAB;
    @Expose
    @SerializedName("POLHLDFUND")
    private double pOLHLDFUND;
    @Expose
    @SerializedName("XOLIAB")
    private double xOLIAB;
    /**
     * MCAP and CD_CO_PE are boxed Doubles, so unlike the primitive fields they are null when the
     * key is absent.
     */
    @Expose
    @SerializedName("MCAP")
    private Double mCAP;
    @Expose
    @SerializedName("CD_CO_PE")
    private Double cDCOPE;
    @Expose
    @SerializedName("CD_F_VALUE")
    private double cDFVALUE;
    /**
     * This is read as a whole number, so a fractional value in the JSON makes Gson fail the parse.
     */
    @Expose
    @SerializedName("SECTOR_CODE")
    private long sECTORCODE;
    @Expose
    @SerializedName("SECTOR_NAME")
    private String sECTORNAME;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Returns the raw yyyyMM text unchanged and, as a side effect, sets year. For example,
     * "201803" parses to March 2018, so year becomes "2018". SimpleDateFormat is lenient by
     * default, so "201813" rolls month 13 into January 2019 and gives "2019". On a ParseException
     * the error is reported and year is overwritten with an empty string.
     */
    public String getYREND() {
        String sdf = "";
        // Both formatters are created on each call and use the device's default locale and time
        // zone.
        SimpleDateFormat inputDt = new SimpleDateFormat("yyyyMM");
        try {
            Date date = inputDt.parse(yREND);
            sdf = new SimpleDateFormat("yyyy").format(date);
        } catch (ParseException e) {
            StatMethod.sendCrashlytics(e);
        }
        setYear(sdf);
        return yREND;
    }

    /**
     * This stores the text only; year changes on the next getYREND call.
     */
    public void setYREND(String yREND) {
        this.yREND = yREND;
    }

    public double getCOCODE() {
        return cOCODE;
    }

    public void setCOCODE(double cOCODE) {
        this.cOCODE = cOCODE;
    }

    public double getFIXASSETS() {
        return fIXASSETS;
    }

    public void setFIXASSETS(double fIXASSETS) {
        this.fIXASSETS = fIXASSETS;
    }

    public double getLNFUNDS() {
        return lNFUNDS;
    }

    public void setLNFUNDS(double lNFUNDS) {
        this.lNFUNDS = lNFUNDS;
    }

    public double getINVEST() {
        return iNVEST;
    }

    public void setINVEST(double iNVEST) {
        this.iNVEST = iNVEST;
    }

    public double getADVANS() {
        return aDVANS;
    }

    public void setADVANS(double aDVANS) {
        this.aDVANS = aDVANS;
    }

    public double getNWCAP() {
        return nWCAP;
    }

    public void setNWCAP(double nWCAP) {
        this.nWCAP = nWCAP;
    }

    public double getMEXP() {
        return mEXP;
    }

    public void setMEXP(double mEXP) {
        this.mEXP = mEXP;
    }

    public double getOTHERASSET() {
        return oTHERASSET;
    }

    public void setOTHERASSET(double oTHERASSET) {
        this.oTHERASSET = oTHERASSET;
    }

    public double getCASHRBI() {
        return cASHRBI;
    }

    public void setCASHRBI(double cASHRBI) {
        this.cASHRBI = cASHRBI;
    }

    public double getOTHCASH() {
        return oTHCASH;
    }

    public void setOTHCASH(double oTHCASH) {
        this.oTHCASH = oTHCASH;
    }

    public double getMONEY() {
        return mONEY;
    }

    public void setMONEY(double mONEY) {
        this.mONEY = mONEY;
    }

    public double getLOANS() {
        return lOANS;
    }

    public void setLOANS(double lOANS) {
        this.lOANS = lOANS;
    }

    public double getTOTCLIAB() {
        return tOTCLIAB;
    }

    public void setTOTCLIAB(double tOTCLIAB) {
        this.tOTCLIAB = tOTCLIAB;
    }

    public double getNBXASSETS() {
        return nBXASSETS;
    }

    public void setNBXASSETS(double nBXASSETS) {
        this.nBXASSETS = nBXASSETS;
    }

    public double getBXASSETS() {
        return bXASSETS;
    }

    public void setBXASSETS(double bXASSETS) {
        this.bXASSETS = bXASSETS;
    }

    public double getSHARECAP() {
        return sHARECAP;
    }

    public void setSHARECAP(double sHARECAP) {
        this.sHARECAP = sHARECAP;
    }

    public double getRESTOT() {
        return rESTOT;
    }

    public void setRESTOT(double rESTOT) {
        this.rESTOT = rESTOT;
    }

    public double getMININTL() {
        return mININTL;
    }

    public void setMININTL(double mININTL) {
        this.mININTL = mININTL;
    }

    public double getSLOAN() {
        return sLOAN;
    }

    public void setSLOAN(double sLOAN) {
        this.sLOAN = sLOAN;
    }

    public double getTOTOLOAN() {
        return tOTOLOAN;
    }

    public void setTOTOLOAN(double tOTOLOAN) {
        this.tOTOLOAN = tOTOLOAN;
    }

    public double getEQSHWRNT() {
        return equityWarrants;
    }

    public void setEQSHWRNT(double equityWarrants) {
        this.equityWarrants = equityWarrants;
    }

    public double getEQWRAPMY() {
        return eQWRAPMY;
    }

    public void setEQWRAPMY(double eQWRAPMY) {
        this.eQWRAPMY = eQWRAPMY;
    }

    public double getOTHERLIAB() {
        return oTHERLIAB;
    }

    public void setOTHERLIAB(double oTHERLIAB) {
        this.oTHERLIAB = oTHERLIAB;
    }

    public double getPOLHLDFUND() {
        return pOLHLDFUND;
    }

    public void setPOLHLDFUND(double pOLHLDFUND) {
        this.pOLHLDFUND = pOLHLDFUND;
    }

    public double getXOLIAB() {
        return xOLIAB;
    }

    public void setXOLIAB(double xOLIAB) {
        this.xOLIAB = xOLIAB;
    }

    /**
     * This returns null when MCAP was missing, so unboxing the result into a double throws.
     */
    public Double getMCAP() {
        return mCAP;
    }

    public void setMCAP(Double mCAP) {
        this.mCAP = mCAP;
    }

    public Double getCDCOPE() {
        return cDCOPE;
    }

    public void setCDCOPE(Double cDCOPE) {
        this.cDCOPE = cDCOPE;
    }

    public double getCDFVALUE() {
        return cDFVALUE;
    }

    public void setCDFVALUE(double cDFVALUE) {
        this.cDFVALUE = cDFVALUE;
    }

    /**
     * The sector code is a long here, while GetSetConsolited keeps SECTOR_CODE as a String.
     */
    public long getSECTORCODE() {
        return sECTORCODE;
    }

    public void setSECTORCODE(long sECTORCODE) {
        this.sECTORCODE = sECTORCODE;
    }

    public String getSECTORNAME() {
        return sECTORNAME;
    }

    public void setSECTORNAME(String sECTORNAME) {
        this.sECTORNAME = sECTORNAME;
    }
}
