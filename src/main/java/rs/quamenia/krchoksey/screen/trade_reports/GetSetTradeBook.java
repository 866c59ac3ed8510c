/*
 * Holds one trade-book row that Gson fills from upper-snake-case JSON keys into private fields
 * read through getters. Two getters rewrite their fields in place as they read them: the segment
 * getter turns long names into one-letter codes, and the product getter turns single letters into
 * labels. getKey joins the security ID, the segment code and the exchange into a key on every
 * call. The favourite flag and the key are not mapped to JSON; both are state held only in memory.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetTradeBook {

    /**
     * Any value given through setKey is overwritten the next time getKey runs, so only direct
     * field reads would see it.
     */
    private String key = "";
    /**
     * Starts false on every parsed row; the JSON never sets it.
     */
    private boolean isfav = false;

    public String getKey() {
        // Built fresh on each call through the getters, so segment codes apply: sECID "1234",
        // sEGMENT "cash", eXCHANGE "EX" gives "1234-E-EX". A null security ID or exchange becomes
        // the text "null", and a null segment throws a NullPointerException from the switch.
        key = getsECID() + "-" + getsEGMENT() + "-" + geteXCHANGE();
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    /**
     * Reads the same field as isIsfav; the two are interchangeable.
     */
    public boolean isfav() {
        return isfav;
    }

    @SerializedName("ORDER_NUMBER")
    @Expose
    private long oRDERNUMBER;
    @SerializedName("CLIENT_ID")
    @Expose
    private String cLIENTID;
    @SerializedName("EXCH_ORDER_NUMBER")
    @Expose
    private String eXCHORDERNUMBER;
    @SerializedName("EXCHANGE")
    @Expose
    private String eXCHANGE;
    @SerializedName("SEC_ID")
    @Expose
    private String sECID;
    @SerializedName("BUY_SELL")
    @Expose
    private String bUYSELL;
    @SerializedName("INSTRUMENT_NAME")
    @Expose
    private String iNSTRUMENTNAME;
    @SerializedName("SEGMENT")
    @Expose
    private String sEGMENT;
    @SerializedName("OPT_TYPE")
    @Expose
    private String oPTTYPE;
    @SerializedName("PARTICIPANT_TYPE")
    @Expose
    private String pARTICIPANTTYPE;
    @SerializedName("ORDER_DATE_TIME")
    @Expose
    private String oRDERDATETIME;
    @SerializedName("ORDER_TYPE")
    @Expose
    private String oRDERTYPE;
    @SerializedName("SYMBOL")
    @Expose
    private String sYMBOL;
    @SerializedName("PRODUCT")
    @Expose
    private String pRODUCT;
    /**
     * Stored as int, but getqUANTITY widens it to double.
     */
    @SerializedName("QUANTITY")
    @Expose
    private int qUANTITY;
    @SerializedName("PRICE")
    @Expose
    private double pRICE;
    @SerializedName("TRADE_VALUE")
    @Expose
    private double tRADEVALUE;
    @SerializedName("TRADE_NUMBER")
    @Expose
    private long tRADENUMBER;
    @SerializedName("PAN_NO")
    @Expose
    private String pANNO;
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
    @SerializedName("MKT_PROTECT_FLG")
    @Expose
    private String mKTPROTECTFLG;
    @SerializedName("MKT_PROTECT_VAL")
    @Expose
    private double mKTPROTECTVAL;
    @SerializedName("STRIKE_PRICE")
    @Expose
    private double sTRIKEPRICE;
    @SerializedName("EXPIRY_DATE")
    @Expose
    private String eXPIRYDATE;
    @SerializedName("R")
    @Expose
    private long r;


    public String getcLIENTID() {
        return cLIENTID;
    }

    public String getoRDERDATETIME() {
        return oRDERDATETIME;
    }

    public long getoRDERNUMBER() {
        return oRDERNUMBER;
    }

    public String geteXCHORDERNUMBER() {
        return eXCHORDERNUMBER;
    }

    public String geteXCHANGE() {
        return eXCHANGE;
    }

    public String getbUYSELL() {
        return bUYSELL;
    }

    public String getsEGMENT() {
        // The match is case-sensitive. "derivative", "currency" and "cash" become "D", "C" and
        // "E". Any other value, including an already mapped code, passes through unchanged, so
        // repeated calls return the same result. A null segment throws a NullPointerException.
        switch (sEGMENT) {
            case "derivative":
                sEGMENT = "D";
                break;
            case "currency":
                sEGMENT = "C";
                break;
            case "cash":
                sEGMENT = "E";
                break;
        }
        return sEGMENT;
    }

    public String getoRDERTYPE() {
        return oRDERTYPE;
    }

    public String getsYMBOL() {
        return sYMBOL;
    }

    public String getpRODUCT() {
        // Matching ignores case, so "h" and "H" both become "NORMAL", and "f" or "F" becomes
        // "MTF". Other values are returned as stored. The field is rewritten in place, and a null
        // product throws a NullPointerException.
        if(pRODUCT.equalsIgnoreCase("H")){
            pRODUCT = "NORMAL";
        }else if(pRODUCT.equalsIgnoreCase("F")){
            pRODUCT = "MTF";
        }
        return pRODUCT;
    }

    /**
     * Returns the int quantity widened to double, for example 25 becomes 25.0.
     */
    public double getqUANTITY() {
        return qUANTITY;
    }

    public double getpRICE() {
        return pRICE;
    }

    public double gettRADEVALUE() {
        return tRADEVALUE;
    }

    public long gettRADENUMBER() {
        return tRADENUMBER;
    }

    public String getsECID() {
        return sECID;
    }

    public String getpANNO() {
        return pANNO;
    }

    public String getpARTICIPANTTYPE() {
        return pARTICIPANTTYPE;
    }

    public String getmKTPROTECTFLG() {
        return mKTPROTECTFLG;
    }

    public double getmKTPROTECTVAL() {
        return mKTPROTECTVAL;
    }

    public String getsETTLOR() {
        return sETTLOR;
    }

    public String getgTCFLG() {
        return gTCFLG;
    }

    public String geteNCASHFLG() {
        return eNCASHFLG;
    }

    public String getmKTTYPE() {
        return mKTTYPE;
    }

    public double getsTRIKEPRICE() {
        return sTRIKEPRICE;
    }

    public String geteXPIRYDATE() {
        return eXPIRYDATE;
    }

    public String getoPTTYPE() {
        return oPTTYPE;
    }

    public String getiNSTRUMENTNAME() {
        return iNSTRUMENTNAME;
    }

    public long getR() {
        return r;
    }

    /**
     * This isIsfav and setIsfav pair is the getter and setter for the favourite flag that callers
     * toggle after parsing.
     */
    public boolean isIsfav() {
        return isfav;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }
}
