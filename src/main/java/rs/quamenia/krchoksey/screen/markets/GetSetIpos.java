/*
 * Gson-mapped record of one issue listing, read from a JSON object whose upper-case keys are named
 * exactly by each @SerializedName. A key spelled differently in the response leaves its field at
 * the default. Numeric fields are primitive int or double, so absent numbers read as 0, while text
 * fields stay null when absent. Dates are kept as the raw strings received and are never parsed,
 * compared or formatted here. Every method is a plain getter or setter, so setting CLOSE, for
 * example, leaves PERCHANGE as it was.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Does not implement Serializable, unlike GetSetIndex, so Java object serialization rejects
 * instances as they stand.
 */
public class GetSetIpos {

    /**
     * CO_CODE and SC_CODE are separate int codes. Both read 0 when missing, so a 0 cannot be told
     * apart from an absent code.
     */
    @SerializedName("CO_CODE")
    @Expose
    private int cOCODE;
    @SerializedName("SC_CODE")
    @Expose
    private int sCCODE;

    @SerializedName("LNAME")
    @Expose
    private String lNAME;

    @SerializedName("ISSUETYPE")
    @Expose
    private String iSSUETYPE;

    /**
     * Double taken exactly as received; the class attaches no unit or scale to it.
     */
    @SerializedName("ISSUESIZE")
    @Expose
    private double iSSUESIZE;

    /**
     * OPENDATE, CLOSDATE and LISTDATE are kept as text. Sorting them as strings orders by
     * characters, not by calendar date, unless the sender's format happens to sort that way.
     */
    @SerializedName("OPENDATE")
    @Expose
    private String oPENDATE;

    @SerializedName("CLOSDATE")
    @Expose
    private String cLOSDATE;
    /**
     * ISSUEPRICE1 and ISSUEPRICE2 are ints, so Gson must find whole numbers under these keys. A
     * fractional value such as 95.5 fails Gson's exact int read with a JsonSyntaxException, and
     * the whole object is not produced.
     */
    @SerializedName("ISSUEPRICE1")
    @Expose
    private int iSSUEPRICE1;

    @SerializedName("ISSUEPRICE2")
    @Expose
    private int iSSUEPRICE2;

    @SerializedName("LISTPRICE")
    @Expose
    private double lISTPRICE;

    @SerializedName("ADDRESS")
    @Expose
    private String aDDRESS;

    @SerializedName("E_MAIL")
    @Expose
    private String eMAIL;

    @SerializedName("WEB")
    @Expose
    private String wEB;

    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a Map for an object, a
     * List for an array, a Double for any number, a String, a Boolean or null. Callers must check
     * the runtime type before casting.
     */
    @SerializedName("OBJDETAIL")
    @Expose
    private Object oBJDETAIL;

    @SerializedName("MIN_APPLN")
    @Expose
    private int mINAPPLN;
    @SerializedName("MULTIPLES")
    @Expose
    private int mULTIPLES;
    @SerializedName("TOT_EQTY")
    @Expose
    private double tOTEQTY;
    @SerializedName("HIGHLIGHTS")
    @Expose
    private String hIGHLIGHTS;

    @SerializedName("LMGR")
    @Expose
    private String lMGR;
    @SerializedName("PROMO")
    @Expose
    private String pROMO;
    @SerializedName("EXCHG")
    @Expose
    private String eXCHG;
    @SerializedName("REG_NAME")
    @Expose
    private String rEGNAME;

    @SerializedName("REG_ADD")
    @Expose
    private String rEGADD;

    @SerializedName("LISTDATE")
    @Expose
    private String lISTDATE;

    @SerializedName("PRJCT")
    @Expose
    private String pRJCT;

    /**
     * Mapped from a mixed-case key, unlike the upper-case keys around it. Gson matches keys
     * case-sensitively, so the response must use exactly this spelling.
     */
    @SerializedName("SecID")
    @Expose
    private int secID;

    /**
     * Also an int, so the same whole-number rule as the issue prices applies: a fractional FV in
     * the JSON fails parsing instead of being truncated.
     */
    @SerializedName("FV")
    @Expose
    private int fV;

    @SerializedName("ISIN")
    @Expose
    private String iSIN;

    @SerializedName("CLOSE")
    @Expose
    private double cLOSE;

    @SerializedName("PERCHANGE")
    @Expose
    private double pERCHANGE;

    public int getCOCODE() {
        return cOCODE;
    }

    public void setCOCODE(int cOCODE) {
        this.cOCODE = cOCODE;
    }

    public int getSCCODE() {
        return sCCODE;
    }

    public void setSCCODE(int sCCODE) {
        this.sCCODE = sCCODE;
    }

    public String getLNAME() {
        return lNAME;
    }

    public void setLNAME(String lNAME) {
        this.lNAME = lNAME;
    }

    public String getISSUETYPE() {
        return iSSUETYPE;
    }

    public void setISSUETYPE(String iSSUETYPE) {
        this.iSSUETYPE = iSSUETYPE;
    }

    public double getISSUESIZE() {
        return iSSUESIZE;
    }

    public void setISSUESIZE(double iSSUESIZE) {
        this.iSSUESIZE = iSSUESIZE;
    }

    public String getOPENDATE() {
        return oPENDATE;
    }

    public void setOPENDATE(String oPENDATE) {
        this.oPENDATE = oPENDATE;
    }

    public String getCLOSDATE() {
        return cLOSDATE;
    }

    public void setCLOSDATE(String cLOSDATE) {
        this.cLOSDATE = cLOSDATE;
    }

    public int getISSUEPRICE1() {
        return iSSUEPRICE1;
    }

    public void setISSUEPRICE1(int iSSUEPRICE1) {
        this.iSSUEPRICE1 = iSSUEPRICE1;
    }

    public int getISSUEPRICE2() {
        return iSSUEPRICE2;
    }

    public void setISSUEPRICE2(int iSSUEPRICE2) {
        this.iSSUEPRICE2 = iSSUEPRICE2;
    }

    public double getLISTPRICE() {
        return lISTPRICE;
    }

    public void setLISTPRICE(int lISTPRICE) {
        this.lISTPRICE = lISTPRICE;
    }

    public String getADDRESS() {
        return aDDRESS;
    }

    public void setADDRESS(String aDDRESS) {
        this.aDDRESS = aDDRESS;
    }

    public String getEMAIL() {
        return eMAIL;
    }

    public void setEMAIL(String eMAIL) {
        this.eMAIL = eMAIL;
    }

    public String getWEB() {
        return wEB;
    }

    public void setWEB(String wEB) {
        this.wEB = wEB;
    }

    public Object getOBJDETAIL() {
        return oBJDETAIL;
    }

    public void setOBJDETAIL(Object oBJDETAIL) {
        this.oBJDETAIL = oBJDETAIL;
    }

    public int getMINAPPLN() {
        return mINAPPLN;
    }

    public void setMINAPPLN(int mINAPPLN) {
        this.mINAPPLN = mINAPPLN;
    }

    public int getMULTIPLES() {
        return mULTIPLES;
    }

    public void setMULTIPLES(int mULTIPLES) {
        this.mULTIPLES = mULTIPLES;
    }

    public double getTOTEQTY() {
        return tOTEQTY;
    }

    public void setTOTEQTY(double tOTEQTY) {
        this.tOTEQTY = tOTEQTY;
    }

    public String getHIGHLIGHTS() {
        return hIGHLIGHTS;
    }

    public void setHIGHLIGHTS(String hIGHLIGHTS) {
        this.hIGHLIGHTS = hIGHLIGHTS;
    }

    public String getLMGR() {
        return lMGR;
    }

    public void setLMGR(String lMGR) {
        this.lMGR = lMGR;
    }

    public String getPROMO() {
        return pROMO;
    }

    public void setPROMO(String pROMO) {
        this.pROMO = pROMO;
    }

    public String getEXCHG() {
        return eXCHG;
    }

    public void setEXCHG(String eXCHG) {
        this.eXCHG = eXCHG;
    }

    public String getREGNAME() {
        return rEGNAME;
    }

    public void setREGNAME(String rEGNAME) {
        this.rEGNAME = rEGNAME;
    }

    public String getREGADD() {
        return rEGADD;
    }

    public void setREGADD(String rEGADD) {
        this.rEGADD = rEGADD;
    }

    public String getLISTDATE() {
        return lISTDATE;
    }

    public void setLISTDATE(String lISTDATE) {
        this.lISTDATE = lISTDATE;
    }

    public String getPRJCT() {
        return pRJCT;
    }

    public void setPRJCT(String pRJCT) {
        this.pRJCT = pRJCT;
    }

    public int getSecID() {
        return secID;
    }

    public void setSecID(int secID) {
        this.secID = secID;
    }

    public int getFV() {
        return fV;
    }

    public void setFV(int fV) {
        this.fV = fV;
    }

    public String getISIN() {
        return iSIN;
    }

    public void setISIN(String iSIN) {
        this.iSIN = iSIN;
    }

    public double getCLOSE() {
        return cLOSE;
    }

    public void setCLOSE(double cLOSE) {
        this.cLOSE = cLOSE;
    }

    public double getPERCHANGE() {
        return pERCHANGE;
    }

    public void setPERCHANGE(double pERCHANGE) {
        this.pERCHANGE = pERCHANGE;
    }
}
