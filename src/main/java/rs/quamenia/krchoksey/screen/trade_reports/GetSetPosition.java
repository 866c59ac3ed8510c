/*
 * Holds one trading position row as Gson reads it from JSON keyed by upper-case names such as
 * NET_QTY, plus a few fields that only setters fill in. Gson binds each annotated field through
 * its @SerializedName and reads and writes the field directly. The accessor names, which spell the
 * JSON key without underscores, have no effect on parsing. Apart from getPRODID, every accessor
 * simply reads or writes its field. getPRODID rewrites the stored product code into a display name
 * when it runs, so what the object holds, and what Gson would write back out, depends on whether
 * that getter has been called.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the holdings row in the same package, this class does not implement Serializable.
 */
public class GetSetPosition {

    /**
     * Keys must match the JSON exactly, including case and underscores; a key that is missing
     * leaves a String field null and a number field at 0.
     */
    @SerializedName("CLIENT_ID")
    @Expose
    private String clientId;
    @SerializedName("SECURITY_ID")
    @Expose
    private String securityId;
    @SerializedName("INSTRUMENT")
    @Expose
    private String instrument;
    @SerializedName("SYMB_SECID")
    @Expose
    private String symbSecId;
    @SerializedName("EXCH_ID")
    @Expose
    private String exchId;
    /**
     * Kept as the raw string from the JSON, with no date parsing done here.
     */
    @SerializedName("EXPIRY_DATE")
    @Expose
    private String expiryDate;
    @SerializedName("STRIKE_PRICE")
    @Expose
    private double strikePrice;
    @SerializedName("OPTION_TYPE")
    @Expose
    private String optionType;
    /**
     * Declared int, so Gson fails to parse a fractional value such as 2.5 in this key, whereas the
     * double fields accept it.
     */
    @SerializedName("TOT_BUY_QTY")
    @Expose
    private int totalBuyQty;
    @SerializedName("TOT_BUY_VAL")
    @Expose
    private double totalBuyValue;
    @SerializedName("BUY_AVG")
    @Expose
    private double buyAvg;
    @SerializedName("TOT_SELL_QTY")
    @Expose
    private int totalSellQty;
    @SerializedName("TOT_SELL_VAL")
    @Expose
    private double totalSellValue;
    @SerializedName("SELL_AVG")
    @Expose
    private double sellAvg;
    /**
     * Taken as sent rather than worked out: a TOT_BUY_QTY of 10 and a TOT_SELL_QTY of 4 do not set
     * this to 6 here.
     */
    @SerializedName("NET_QTY")
    @Expose
    private int netQty;
    @SerializedName("NET_VAL")
    @Expose
    private double netVal;
    @SerializedName("NET_AVG")
    @Expose
    private double netAvg;
    @SerializedName("GROSS_QTY")
    @Expose
    private int grossQty;
    @SerializedName("GROSS_VAL")
    @Expose
    private double grossVal;
    @SerializedName("SEGMNT")
    @Expose
    private String segment;
    @SerializedName("MKT_TYPE")
    @Expose
    private String mktType;
    @SerializedName("PROD_ID")
    @Expose
    private String prodId;
    /**
     * Stored as a double, so a lot size that arrives with a fraction is kept rather than rejected.
     */
    @SerializedName("SEM_NSE_REGULAR_LOT")
    @Expose
    private double semNseRegularLot;
    @SerializedName("LAST_TRADED_PRICE")
    @Expose
    private double lastTradedPrice;
    @SerializedName("REALISED_PROFIT")
    @Expose
    private double realisedProfit;
    /**
     * Read as sent, and the class never recomputes it from lastTradedPrice or the averages.
     */
    @SerializedName("MTM")
    @Expose
    private double mtm;

    /**
     * A String rather than a number, so a numeric JSON value is kept as its text.
     */
    @SerializedName("RBI_REFERENCE_RATE")
    @Expose
    private String rbiReferenceRate;

    @SerializedName("CROSS_CUR_FLAG")
    @Expose
    private String crossCurFlag;

    //extra var
    private int ltpColor = 0;
    /**
     * Starts as the text "0", so a caller that reads it before any setter is called gets "0"
     * rather than null.
     */
    private String unrealised = "0";
    @SerializedName("COMM_MULTIPLIER")
    @Expose
    private int comm_multiplier;
    /**
     * Has no annotations and starts false; only setChecked changes it.
     */
    private boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getComm_multiplier() {
        return comm_multiplier;
    }

    public void setComm_multiplier(int comm_multiplier) {
        this.comm_multiplier = comm_multiplier;
    }

    public String getUnrealised() {
        return unrealised;
    }

    public void setUnrealised(String unrealised) {
        this.unrealised = unrealised;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }


    public String getCLIENTID() {
        return clientId;
    }

    public void setCLIENTID(String clientId) {
        this.clientId = clientId;
    }

    public String getSECURITYID() {
        return securityId;
    }

    public void setSECURITYID(String securityId) {
        this.securityId = securityId;
    }

    public String getINSTRUMENT() {
        return instrument;
    }

    public void setINSTRUMENT(String instrument) {
        this.instrument = instrument;
    }

    public String getSYMBSECID() {
        return symbSecId;
    }

    public void setSYMBSECID(String symbSecId) {
        this.symbSecId = symbSecId;
    }

    public String getEXCHID() {
        return exchId;
    }

    public void setEXCHID(String exchId) {
        this.exchId = exchId;
    }

    public String getEXPIRYDATE() {
        return expiryDate;
    }

    public void setEXPIRYDATE(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public double getSTRIKEPRICE() {
        return strikePrice;
    }

    public void setSTRIKEPRICE(double strikePrice) {
        this.strikePrice = strikePrice;
    }

    public String getOPTIONTYPE() {
        return optionType;
    }

    public void setOPTIONTYPE(String optionType) {
        this.optionType = optionType;
    }

    public int getTOTBUYQTY() {
        return totalBuyQty;
    }

    public void setTOTBUYQTY(int totalBuyQty) {
        this.totalBuyQty = totalBuyQty;
    }

    public double getTOTBUYVAL() {
        return totalBuyValue;
    }

    public void setTOTBUYVAL(double totalBuyValue) {
        this.totalBuyValue = totalBuyValue;
    }

    public double getBUYAVG() {
        return buyAvg;
    }

    public void setBUYAVG(double buyAvg) {
        this.buyAvg = buyAvg;
    }

    public int getTOTSELLQTY() {
        return totalSellQty;
    }

    public void setTOTSELLQTY(int totalSellQty) {
        this.totalSellQty = totalSellQty;
    }

    public double getTOTSELLVAL() {
        return totalSellValue;
    }

    public void setTOTSELLVAL(double totalSellValue) {
        this.totalSellValue = totalSellValue;
    }

    public double getSELLAVG() {
        return sellAvg;
    }

    public void setSELLAVG(double sellAvg) {
        this.sellAvg = sellAvg;
    }

    public int getNETQTY() {
        return netQty;
    }

    public void setNETQTY(int netQty) {
        this.netQty = netQty;
    }

    public double getNETVAL() {
        return netVal;
    }

    public void setNETVAL(double netVal) {
        this.netVal = netVal;
    }

    public double getNETAVG() {
        return netAvg;
    }

    public void setNETAVG(double netAvg) {
        this.netAvg = netAvg;
    }

    public int getGROSSQTY() {
        return grossQty;
    }

    public void setGROSSQTY(int grossQty) {
        this.grossQty = grossQty;
    }

    public double getGROSSVAL() {
        return grossVal;
    }

    public void setGROSSVAL(double grossVal) {
        this.grossVal = grossVal;
    }

    public String getSEGMNT() {
        return segment;
    }

    public void setSEGMNT(String segment) {
        this.segment = segment;
    }

    public String getMKTTYPE() {
        return mktType;
    }

    public void setMKTTYPE(String mktType) {
        this.mktType = mktType;
    }

    // Maps the one-letter product code to its display name and stores it back in the field
    public String getPRODID() {
        // A switch on a String calls hashCode on it, so a null prodId is read as "" (no product).
        String valueToReturn = prodId == null ? "" : prodId;
        // Examples: "C" becomes "CNC", "I" becomes "INTRADAY", "H" becomes "NORMAL", and a null
        // field becomes "".
        switch (valueToReturn) {
            case "C":
                valueToReturn = "CNC";
                break;

            case "I":
                valueToReturn = "INTRADAY";
                break;
            case "F":
                valueToReturn = "MTF";
                break;
            case "B":
                valueToReturn = "BO";
                break;
            case "V":
                valueToReturn = "CO";
                break;

            case "H":
                valueToReturn = "NORMAL";
                break;
            // Any other value passes through unchanged. An unknown code "X" stays "X", and a name
            // already mapped, such as "CNC", also lands here, so a second call returns the same
            // text as the first.
            default:
                break;
        }
        // Writes the display name back over the raw code. After the first call the field no longer
        // holds the one-letter code, a null field now holds "", and Gson serializing the object
        // would emit the display name under PROD_ID.
        prodId = valueToReturn;
        return prodId;
    }

    /**
     * Stores the raw code as given; the next getPRODID call maps it again and overwrites it.
     */
    public void setPRODID(String prodId) {
        this.prodId = prodId;
    }

    public double getSEMNSEREGULARLOT() {
        return semNseRegularLot;
    }

    public void setSEMNSEREGULARLOT(double semNseRegularLot) {
        this.semNseRegularLot = semNseRegularLot;
    }

    public double getLASTTRADEDPRICE() {
        return lastTradedPrice;
    }

    public void setLASTTRADEDPRICE(double lastTradedPrice) {
        this.lastTradedPrice = lastTradedPrice;
    }

    public double getREALISEDPROFIT() {
        return realisedProfit;
    }

    public void setREALISEDPROFIT(double realisedProfit) {
        this.realisedProfit = realisedProfit;
    }

    public double getMTM() {
        return mtm;
    }

    public void setMTM(double mtm) {
        this.mtm = mtm;
    }

    public String getRBIREFERENCERATE() {
        return rbiReferenceRate;
    }

    public void setRBIREFERENCERATE(String rbiReferenceRate) {
        this.rbiReferenceRate = rbiReferenceRate;
    }

    public String getCROSSCURFLAG() {
        return crossCurFlag;
    }

    public void setCROSSCURFLAG(String crossCurFlag) {
        this.crossCurFlag = crossCurFlag;
    }
}
