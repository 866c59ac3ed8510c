/*
 * Holds one order-history record that Gson fills from JSON: each field with @SerializedName takes
 * the value of that upper-case key, and the getters and setters pass values through unchanged,
 * with no checks or derivation. The four fields at the top have no annotations, so Gson matches
 * them by field name. A Gson built with excludeFieldsWithoutExposeAnnotation skips those four, and
 * they keep their non-null defaults. Keys missing from the JSON leave the boxed fields null, so a
 * caller that unboxes a quantity or price must test for null first. Each accessor touches only its
 * own field, so they can be called in any order.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetOrderHistory
{

   /**
    * Defaults to an empty string rather than null, so reading date or time before any set or JSON
    * value gives "" and string calls on it do not fail.
    */
   private String date="";
   private String time="";
   /**
    * multiplier and bodLot start at 0.0 but are boxed Double, so setMultiplier(null) or
    * setBodLot(null) makes the getter return null, and arithmetic that unboxes it throws
    * NullPointerException.
    */
   private Double multiplier=0.0;
   private Double bodLot=0.0;

    @SerializedName("CLIENT_ID")
    @Expose
    private String cLIENTID;
    @SerializedName("ENTITY_ID")
    @Expose
    private String eNTITYID;
    @SerializedName("ORD_EXCH_ORDER_NO")
    @Expose
    private String oRDEXCHORDERNO;
    @SerializedName("ORD_EXCH_ID")
    @Expose
    private String oRDEXCHID;
    @SerializedName("ORD_BUY_SELL_IND")
    @Expose
    private String oRDBUYSELLIND;
    @SerializedName("SEM_SYMBOL")
    @Expose
    private String sEMSYMBOL;
    /**
     * The three quantity fields are Integer, not int, so a missing key leaves null instead of 0,
     * which lets a caller tell an absent quantity from a zero one.
     */
    @SerializedName("ORD_QTY_ORIGINAL")
    @Expose
    private Integer oRDQTYORIGINAL;
    @SerializedName("ORD_QTY_REMAINING")
    @Expose
    private Integer oRDQTYREMAINING;
    @SerializedName("ORD_QTY_TRADED")
    @Expose
    private Integer oRDQTYTRADED;
    @SerializedName("PRODUCT")
    @Expose
    private String pRODUCT;
    /**
     * Trade time is stored as plain text without parsing, so any formatting or conversion happens
     * in the code that reads it.
     */
    @SerializedName("ORD_TRD_TRADE_TIME")
    @Expose
    private String oRDTRDTRADETIME;
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    /**
     * PRICE and TRG_PRICE are Double: Gson parses a JSON number into them, and a JSON null or a
     * missing key leaves them null.
     */
    @SerializedName("PRICE")
    @Expose
    private Double pRICE;
    @SerializedName("TRG_PRICE")
    @Expose
    private Double tRGPRICE;
    @SerializedName("ORDER_TYPE")
    @Expose
    private String oRDERTYPE;
    @SerializedName("ERROR_MESSAGE")
    @Expose
    private String eRRORMESSAGE;
    /**
     * Boxed like the other quantities, so it is null when DISCLOSE_QTY is absent.
     */
    @SerializedName("DISCLOSE_QTY")
    @Expose
    private Integer dISCLOSEQTY;
    @SerializedName("ORDER_VALIDITY")
    @Expose
    private String oRDERVALIDITY;
    @SerializedName("ORD_SERIAL_NO")
    @Expose
    private String oRDSERIALNO;
    @SerializedName("ORD_SOURCE_FLG")
    @Expose
    private String oRDSOURCEFLG;
    @SerializedName("ORDER_NO")
    @Expose
    private String oRDERNO;
    @SerializedName("PAN_NO")
    @Expose
    private String pANNO;
    @SerializedName("PARTICIPANT_TYPE")
    @Expose
    private String pARTICIPANTTYPE;
    @SerializedName("MKT_PROTECT_FLG")
    @Expose
    private String mKTPROTECTFLG;
    /**
     * The value is kept apart from the MKT_PROTECT_FLG string, and nothing in this class keeps the
     * two consistent with each other.
     */
    @SerializedName("MKT_PROTECT_VAL")
    @Expose
    private Double mKTPROTECTVAL;
    @SerializedName("SETTLOR")
    @Expose
    private String sETTLOR;
    @SerializedName("GTC_FLG")
    @Expose
    private String gTCFLG;
    @SerializedName("ENCASH_FLG")
    @Expose
    private String eNCASHFLG;
    @SerializedName("MKT_TYPE")
    @Expose
    private String mKTTYPE;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Double getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(Double multiplier) {
        this.multiplier = multiplier;
    }

    public Double getBodLot() {
        return bodLot;
    }

    public void setBodLot(Double bodLot) {
        this.bodLot = bodLot;
    }

    public String getCLIENTID() {
        return cLIENTID;
    }

    public void setCLIENTID(String cLIENTID) {
        this.cLIENTID = cLIENTID;
    }

    public String getENTITYID() {
        return eNTITYID;
    }

    public void setENTITYID(String eNTITYID) {
        this.eNTITYID = eNTITYID;
    }

    public String getORDEXCHORDERNO() {
        return oRDEXCHORDERNO;
    }

    public void setORDEXCHORDERNO(String oRDEXCHORDERNO) {
        this.oRDEXCHORDERNO = oRDEXCHORDERNO;
    }

    public String getORDEXCHID() {
        return oRDEXCHID;
    }

    public void setORDEXCHID(String oRDEXCHID) {
        this.oRDEXCHID = oRDEXCHID;
    }

    public String getORDBUYSELLIND() {
        return oRDBUYSELLIND;
    }

    public void setORDBUYSELLIND(String oRDBUYSELLIND) {
        this.oRDBUYSELLIND = oRDBUYSELLIND;
    }

    public String getSEMSYMBOL() {
        return sEMSYMBOL;
    }

    public void setSEMSYMBOL(String sEMSYMBOL) {
        this.sEMSYMBOL = sEMSYMBOL;
    }

    /**
     * Returns null when ORD_QTY_ORIGINAL was absent, so assigning the result straight to an int
     * throws NullPointerException.
     */
    public Integer getORDQTYORIGINAL() {
        return oRDQTYORIGINAL;
    }

    public void setORDQTYORIGINAL(Integer oRDQTYORIGINAL) {
        this.oRDQTYORIGINAL = oRDQTYORIGINAL;
    }

    public Integer getORDQTYREMAINING() {
        return oRDQTYREMAINING;
    }

    public void setORDQTYREMAINING(Integer oRDQTYREMAINING) {
        this.oRDQTYREMAINING = oRDQTYREMAINING;
    }

    public Integer getORDQTYTRADED() {
        return oRDQTYTRADED;
    }

    public void setORDQTYTRADED(Integer oRDQTYTRADED) {
        this.oRDQTYTRADED = oRDQTYTRADED;
    }

    public String getPRODUCT() {
        return pRODUCT;
    }

    public void setPRODUCT(String pRODUCT) {
        this.pRODUCT = pRODUCT;
    }

    public String getORDTRDTRADETIME() {
        return oRDTRDTRADETIME;
    }

    public void setORDTRDTRADETIME(String oRDTRDTRADETIME) {
        this.oRDTRDTRADETIME = oRDTRDTRADETIME;
    }

    public String getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    /**
     * Same null rule as the quantities: unboxing the result for a record with no PRICE key throws.
     */
    public Double getPRICE() {
        return pRICE;
    }

    public void setPRICE(Double pRICE) {
        this.pRICE = pRICE;
    }

    public Double getTRGPRICE() {
        return tRGPRICE;
    }

    public void setTRGPRICE(Double tRGPRICE) {
        this.tRGPRICE = tRGPRICE;
    }

    public String getORDERTYPE() {
        return oRDERTYPE;
    }

    public void setORDERTYPE(String oRDERTYPE) {
        this.oRDERTYPE = oRDERTYPE;
    }

    public String getERRORMESSAGE() {
        return eRRORMESSAGE;
    }

    public void setERRORMESSAGE(String eRRORMESSAGE) {
        this.eRRORMESSAGE = eRRORMESSAGE;
    }

    public Integer getDISCLOSEQTY() {
        return dISCLOSEQTY;
    }

    public void setDISCLOSEQTY(Integer dISCLOSEQTY) {
        this.dISCLOSEQTY = dISCLOSEQTY;
    }

    public String getORDERVALIDITY() {
        return oRDERVALIDITY;
    }

    public void setORDERVALIDITY(String oRDERVALIDITY) {
        this.oRDERVALIDITY = oRDERVALIDITY;
    }

    public String getORDSERIALNO() {
        return oRDSERIALNO;
    }

    public void setORDSERIALNO(String oRDSERIALNO) {
        this.oRDSERIALNO = oRDSERIALNO;
    }

    public String getORDSOURCEFLG() {
        return oRDSOURCEFLG;
    }

    public void setORDSOURCEFLG(String oRDSOURCEFLG) {
        this.oRDSOURCEFLG = oRDSOURCEFLG;
    }

    public String getORDERNO() {
        return oRDERNO;
    }

    public void setORDERNO(String oRDERNO) {
        this.oRDERNO = oRDERNO;
    }

    public String getPANNO() {
        return pANNO;
    }

    public void setPANNO(String pANNO) {
        this.pANNO = pANNO;
    }

    public String getPARTICIPANTTYPE() {
        return pARTICIPANTTYPE;
    }

    public void setPARTICIPANTTYPE(String pARTICIPANTTYPE) {
        this.pARTICIPANTTYPE = pARTICIPANTTYPE;
    }

    public String getMKTPROTECTFLG() {
        return mKTPROTECTFLG;
    }

    public void setMKTPROTECTFLG(String mKTPROTECTFLG) {
        this.mKTPROTECTFLG = mKTPROTECTFLG;
    }

    public Double getMKTPROTECTVAL() {
        return mKTPROTECTVAL;
    }

    public void setMKTPROTECTVAL(Double mKTPROTECTVAL) {
        this.mKTPROTECTVAL = mKTPROTECTVAL;
    }

    public String getSETTLOR() {
        return sETTLOR;
    }

    public void setSETTLOR(String sETTLOR) {
        this.sETTLOR = sETTLOR;
    }

    public String getGTCFLG() {
        return gTCFLG;
    }

    public void setGTCFLG(String gTCFLG) {
        this.gTCFLG = gTCFLG;
    }

    public String getENCASHFLG() {
        return eNCASHFLG;
    }

    public void setENCASHFLG(String eNCASHFLG) {
        this.eNCASHFLG = eNCASHFLG;
    }

    /**
     * Returns the MKT_TYPE value as given, including null when the key was absent.
     */
    public String getMKTTYPE() {
        return mKTTYPE;
    }

    public void setMKTTYPE(String mKTTYPE) {
        this.mKTTYPE = mKTTYPE;
    }
}
