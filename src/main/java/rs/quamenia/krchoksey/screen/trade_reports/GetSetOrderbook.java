/*
 * Holds one order-book row that Gson fills from JSON, mapping each @SerializedName key to a field,
 * and exposes it mainly through getters. Several getters compute rather than just return. isLeg()
 * recomputes the leg flag from the algo order number on every call, and getKey() rebuilds a
 * composite key from security id, segment and exchange. isModify() tests the status against a
 * fixed list, and getpRODUCT() rewrites single-letter product codes in place. Primitive long and
 * double fields read 0 when their key is missing, while String fields read null. Only five fields
 * have setters, so most values come only from deserialization.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so whole instances can go through Java serialization. No field is
 * transient, so isLeg, isfav and key travel with the rest.
 */
public class GetSetOrderbook implements Serializable {

    @SerializedName("CLIENT_ID")
    private String cLIENTID;
    @SerializedName("INSTRUMENT")
    private String iNSTRUMENT;
    @SerializedName("SYMBOL")
    private String sYMBOL;
    @SerializedName("STATUS")
    private String sTATUS;
    @SerializedName("SERIALNO")
    private String sERIALNO;
    @SerializedName("SEM_SECURITY_ID")
    private String sEMSECURITYID;
    @SerializedName("SEM_NSE_REGULAR_LOT")
    private String sEMNSEREGULARLOT;
    @SerializedName("REM_QTY_TOT_QTY")
    private String rEMQTYTOTQTY;
    @SerializedName("TAKE_PROFIT_TRAIL_GAP")
    private long tAKEPROFITTRAILGAP;
    @SerializedName("ADV_GROUP_REF_NO")
    private long aDVGROUPREFNO;
    @SerializedName("TRADEDQTY")
    private String tRADEDQTY;
    @SerializedName("QUANTITY")
    private String qUANTITY;
    @SerializedName("EXCHORDERNO")
    private String eXCHORDERNO;
    @SerializedName("REMAINING_QUANTITY")
    private String rEMAININGQUANTITY;
    @SerializedName("PRICE")
    private String pRICE;
    @SerializedName("PRODUCT")
    private String pRODUCT;
    @SerializedName("ORDER_TYPE")
    private String oRDERTYPE;
    @SerializedName("SEGMENT")
    private String sEGMENT;
    @SerializedName("ORDER_NUMBER")
    private String oRDERNUMBER;
    @SerializedName("LEG_NO")
    private String lEGNO;

    @SerializedName("EXCHANGE")
    private String eXCHANGE;
    @SerializedName("BUY_SELL")
    private String bUYSELL;
    @SerializedName("ORDER_VALIDITY")
    private String oRDERVALIDITY;

    @SerializedName("DISCLOSE_QTY")
    private String dISCLOSEQTY;
    @SerializedName("ORDER_DATE_TIME")

    private String oRDERDATETIME;
    @SerializedName("DQQTYREM")
    private long dQQTYREM;
    @SerializedName("REASON_DESCRIPTION")
    private String rEASONDESCRIPTION;
    private boolean isLeg = false;
    @Expose
    @SerializedName("CHILD_LEG_UNQ_ID")
    private long cHILDLEGUNQID;
    /**
     * ALGO_ORD_NO drives isLeg(): only the value -1 marks a main order, and any other value,
     * including 0 from a missing key, marks a leg.
     */
    @Expose
    @SerializedName("ALGO_ORD_NO")
    private long aLGOORDNO;
    @Expose
    @SerializedName("OPT_TYPE")
    private String oPTTYPE;
    @Expose
    @SerializedName("EXPIRY_DATE")
    private String eXPIRYDATE;
    @Expose
    @SerializedName("STRIKE_PRICE")
    private String sTRIKEPRICE;
    @SerializedName("TRG_PRICE")
    private double tRGPRICE;
    /**
     * The field name differs from the key: TRADED_PRICE from JSON lands here and is read through
     * getTrade_PRICE().
     */
    @SerializedName("TRADED_PRICE")
    private double trade_PRICE;
    @Expose
    @SerializedName("SM_SERIES")
    private String sMSERIES;

    @SerializedName("MKT_TYPE")
    @Expose
    private String mKTTYPE;

    @Expose
    @SerializedName("ORDER_OFFON")
    private String oRDEROFFON;

    @Expose
    @SerializedName("PR_ABSTICK_VALUE")
    private double pRABSTICKVALUE;
    @Expose
    @SerializedName("SL_ABSTICK_VALUE")
    private double sLABSTICKVALUE;
    @Expose
    @SerializedName("TRAILING_SL_VALUE")
    private double tRAILINGSLVALUE;

    @SerializedName("R")
    private long r;
    @Expose
    @SerializedName("PAN_NO")
    private String pANNO;
    @Expose
    @SerializedName("PARTICIPANT_TYPE")
    private String pARTICIPANTTYPE;
    @Expose
    @SerializedName("MKT_PROTECT_FLG")
    private String mKTPROTECTFLG;
    @Expose
    @SerializedName("MKT_PROTECT_VAL")
    private double mKTPROTECTVAL;
    @Expose
    @SerializedName("SETTLOR")
    private String sETTLOR;

    @Expose

    @SerializedName("GTC_FLG")
    private String gTCFLG;

    @Expose
    @SerializedName("ENCASH_FLG")
    private String eNCASHFLG;
    @SerializedName("SOURCE_FLG")
    @Expose
    private String sOURCEFLG;

    @SerializedName("GTDdate")
    @Expose
    private String gtDdate;


    private boolean isfav;

    public String getsOURCEFLG() {
        return sOURCEFLG;
    }

    public void setsOURCEFLG(String sOURCEFLG) {
        this.sOURCEFLG = sOURCEFLG;
    }

    public String getGtDdate() {
        return gtDdate;
    }

    public void setGtDdate(String gtDdate) {
        this.gtDdate = gtDdate;
    }

    /**
     * Cache for the composite key: getKey() overwrites it on each call, so a value passed to
     * setKey is replaced the next time getKey() runs.
     */
    private String key="";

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

    public long getaLGOORDNO() {
        return aLGOORDNO;
    }

    public double gettRAILINGSLVALUE() {
        return tRAILINGSLVALUE;
    }

    public double getsLABSTICKVALUE() {
        return sLABSTICKVALUE;
    }

    public double getpRABSTICKVALUE() {
        return pRABSTICKVALUE;
    }

    public String getoRDEROFFON() {
        return oRDEROFFON;
    }

    public long getcHILDLEGUNQID() {
        return cHILDLEGUNQID;
    }

    public String getsTRIKEPRICE() {
        return sTRIKEPRICE;
    }

    public String geteXPIRYDATE() {
        return eXPIRYDATE;
    }

    public String getoPTTYPE() {
        return oPTTYPE;
    }

    public String getsMSERIES() {
        return sMSERIES;
    }

    /**
     * Calls isMain() first so the result always reflects the current aLGOORDNO, ignoring any
     * earlier setLeg call.
     */
    public boolean isLeg() {
        isMain();
        return isLeg;
    }

    public void setLeg(boolean leg) {
        isLeg = leg;
    }

    public void isMain() {
        // Compares the decimal text of the long with "-1", which amounts to aLGOORDNO == -1. For
        // -1 the row is a main order and isLeg becomes false; for 0 or 5 the text is "0" or "5"
        // and the row is a leg.
        if (("" + aLGOORDNO).equalsIgnoreCase("-1")) {
            setLeg(false);
        } else {
            setLeg(true);
        }
    }

    public double getTrade_PRICE() {
        return trade_PRICE;
    }

    public String getKey() {
        // Rebuilt on every call from three getters joined by hyphens: security id "500", segment
        // "D" and exchange "X" give "500-D-X", and a null part is written as the text null.
        key = getsEMSECURITYID() + "-" + getsEGMENT() + "-" + geteXCHANGE();
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isModify() {
        // True only for the seven listed statuses, compared ignoring case, so "pending" or
        // "TRIGGERED" also match; a null status or any other text gives false.
        String status = this.getsTATUS();
        if (status == null)
            return false;
        else return status.equalsIgnoreCase("Pending") || status.equalsIgnoreCase("Modified")
                || status.equalsIgnoreCase("Part-Traded") || status.equalsIgnoreCase("O-Pending") || status.equalsIgnoreCase("O-Modified")
                || status.equalsIgnoreCase("O-Part-Traded") || status.equalsIgnoreCase("triggered");
    }

    public boolean isfav() {
        return isfav;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public String getcLIENTID() {
        return cLIENTID;
    }

    public String getoRDERDATETIME() {
        return oRDERDATETIME;
    }

    public String getoRDERNUMBER() {
        return oRDERNUMBER;
    }

    public String geteXCHANGE() {
        return eXCHANGE;
    }

    public String getbUYSELL() {
        return bUYSELL;
    }

    public String getsEGMENT() {
        return sEGMENT;
    }

    public String getiNSTRUMENT() {
        return iNSTRUMENT;
    }

    public String getsYMBOL() {
        return sYMBOL;
    }

    public String getpRODUCT() {
        // Rewrites the field itself when read: H becomes NORMAL and F becomes MTF. Later calls
        // return the rewritten text, since neither replacement equals H or F. The field must be
        // non-null, as equalsIgnoreCase is called on it.
        if (pRODUCT.equalsIgnoreCase("H"))
            pRODUCT = "NORMAL";
        else if (pRODUCT.equalsIgnoreCase("F"))
            pRODUCT = "MTF";
        return pRODUCT;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public String getqUANTITY() {
        return qUANTITY;
    }

    public String getrEMAININGQUANTITY() {
        return rEMAININGQUANTITY;
    }

    public String getpRICE() {
        return pRICE;
    }

    public double gettRGPRICE() {
        return tRGPRICE;
    }

    public String getoRDERTYPE() {
        return oRDERTYPE;
    }

    public String getdISCLOSEQTY() {
        return dISCLOSEQTY;
    }

    public String getsERIALNO() {
        return sERIALNO;
    }

    public String getsEMSECURITYID() {
        return sEMSECURITYID;
    }

    public String getoRDERVALIDITY() {
        return oRDERVALIDITY;
    }

    public String getsEMNSEREGULARLOT() {
        return sEMNSEREGULARLOT;
    }

    public String getrEMQTYTOTQTY() {
        return rEMQTYTOTQTY;
    }

    public long gettAKEPROFITTRAILGAP() {
        return tAKEPROFITTRAILGAP;
    }

    public long getaDVGROUPREFNO() {
        return aDVGROUPREFNO;
    }

    public String gettRADEDQTY() {
        return tRADEDQTY;
    }

    public long getdQQTYREM() {
        return dQQTYREM;
    }

    public String geteXCHORDERNO() {
        return eXCHORDERNO;
    }

    public String getrEASONDESCRIPTION() {
        return rEASONDESCRIPTION;
    }

    public String getlEGNO() {
        return lEGNO;
    }

    public long getR() {
        return r;
    }
}
