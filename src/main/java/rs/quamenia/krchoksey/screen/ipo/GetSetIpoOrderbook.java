/*
 * Holds one IPO order-book entry parsed from JSON by Gson, with each field bound to its JSON key
 * through @SerializedName. There are only getters, so the shown code fills an instance solely
 * through Gson's reflective field writes, and this class offers no way to change values after
 * parsing. An order carries up to three bids. Each bid is spread over seven parallel fields
 * (quantity, price, reference, type, cutoff, status and reason) that share a BIDn_ key prefix.
 */
package rs.quamenia.krchoksey.screen.ipo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike GetSetIpo, this class doesn't implement Serializable, so it can't be written through Java
 * object streams or passed as a Serializable extra.
 */
public class GetSetIpoOrderbook {

    @SerializedName("CLIENT_ID")
    @Expose
    private String cLIENTID;
    @SerializedName("ORDER_DATE_TIME")
    @Expose
    private String oRDERDATETIME;
    @SerializedName("ORDER_NUMBER")
    @Expose
    private String oRDERNUMBER;
    @SerializedName("EXCH")
    @Expose
    private String eXCH;
    @SerializedName("SEGMENT")
    @Expose
    private String sEGMENT;
    @SerializedName("COMPANY_ID")
    @Expose
    private String cOMPANYID;
    @SerializedName("SYMBOL")
    @Expose
    private String sYMBOL;
    @SerializedName("ALLOTMENT")
    @Expose
    private String aLLOTMENT;
    @SerializedName("ORD_STATUS")
    @Expose
    private String oRDSTATUS;
    /**
     * Quantity and price are primitives, so a bid whose keys are absent reads as quantity 0 and
     * price 0.0 while its string fields read null. Code that walks the three bid slots can't rely
     * on null to spot an absent bid.
     */
    @SerializedName("BID1_QTY")
    @Expose
    private int bID1QTY;
    @SerializedName("BID1_PRICE")
    @Expose
    private double bID1PRICE;
    @SerializedName("BID1_REF_NO")
    @Expose
    private String bID1REFNO;
    @SerializedName("BID1_TYPE")
    @Expose
    private String bID1TYPE;
    /**
     * The per-bid cutoff is kept as a string, while the order-level CUTOFF below is a double. The
     * two come from different keys and are never compared here.
     */
    @SerializedName("BID1_CUTOFF")
    @Expose
    private String bID1CUTOFF;
    @SerializedName("BID1_STATUS")
    @Expose
    private String bID1STATUS;
    @SerializedName("BID1_REASON")
    @Expose
    private String bID1REASON;
    /**
     * Bids 2 and 3 repeat bid 1's keys with the digit changed and keep the same Java types.
     */
    @SerializedName("BID2_QTY")
    @Expose
    private int bID2QTY;
    @SerializedName("BID2_PRICE")
    @Expose
    private double bID2PRICE;
    @SerializedName("BID2_REF_NO")
    @Expose
    private String bID2REFNO;
    @SerializedName("BID2_TYPE")
    @Expose
    private String bID2TYPE;
    @SerializedName("BID2_CUTOFF")
    @Expose
    private String bID2CUTOFF;
    @SerializedName("BID2_STATUS")
    @Expose
    private String bID2STATUS;
    @SerializedName("BID2_REASON")
    @Expose
    private String bID2REASON;
    @SerializedName("BID3_QTY")
    @Expose
    private int bID3QTY;
    @SerializedName("BID3_PRICE")
    @Expose
    private double bID3PRICE;
    @SerializedName("BID3_REF_NO")
    @Expose
    private String bID3REFNO;
    @SerializedName("BID3_TYPE")
    @Expose
    private String bID3TYPE;
    @SerializedName("BID3_CUTOFF")
    @Expose
    private String bID3CUTOFF;
    @SerializedName("BID3_STATUS")
    @Expose
    private String bID3STATUS;
    @SerializedName("BID3_REASON")
    @Expose
    private String bID3REASON;
    @SerializedName("REASON")
    @Expose
    private String rEASON;
    /**
     * A missing CUTOFF key leaves 0.0, which looks the same as an explicit zero.
     */
    @SerializedName("CUTOFF")
    @Expose
    private double cUTOFF;
    @SerializedName("SOURCE_FLG")
    @Expose
    private String sOURCEFLG;
    @SerializedName("INSTRUMENT_NAME")
    @Expose
    private String iNSTRUMENTNAME;
    @SerializedName("SERIES")
    @Expose
    private String sERIES;
    @SerializedName("USER_TYPE")
    @Expose
    private String uSERTYPE;
    /**
     * The band fields use the same JSON keys and double types as in GetSetIpo.
     */
    @SerializedName("LOW_BAND")
    @Expose
    private double lOWBAND;
    @SerializedName("HIGH_BAND")
    @Expose
    private double hIGHBAND;
    @SerializedName("MIN_BID_LOT")
    @Expose
    private int mINBIDLOT;

    /**
     * Getters return the stored references directly, and string fields come back null for keys the
     * JSON lacked.
     */
    public String getcLIENTID() {
        return cLIENTID;
    }


    public String getoRDERDATETIME() {
        return oRDERDATETIME;
    }


    public String getoRDERNUMBER() {
        return oRDERNUMBER;
    }


    public String geteXCH() {
        return eXCH;
    }


    public String getsEGMENT() {
        return sEGMENT;
    }

    public String getcOMPANYID() {
        return cOMPANYID;
    }


    public String getsYMBOL() {
        return sYMBOL;
    }


    public String getaLLOTMENT() {
        return aLLOTMENT;
    }


    public String getoRDSTATUS() {
        return oRDSTATUS;
    }

    /**
     * Returns 0 both for a zero quantity and for a missing BID1_QTY key.
     */
    public int getbID1QTY() {
        return bID1QTY;
    }


    public double getbID1PRICE() {
        return bID1PRICE;
    }


    public String getbID1REFNO() {
        return bID1REFNO;
    }


    public String getbID1TYPE() {
        return bID1TYPE;
    }


    public String getbID1CUTOFF() {
        return bID1CUTOFF;
    }


    public String getbID1STATUS() {
        return bID1STATUS;
    }


    public String getbID1REASON() {
        return bID1REASON;
    }


    public int getbID2QTY() {
        return bID2QTY;
    }


    public double getbID2PRICE() {
        return bID2PRICE;
    }

    public String getbID2REFNO() {
        return bID2REFNO;
    }


    public String getbID2TYPE() {
        return bID2TYPE;
    }


    public String getbID2CUTOFF() {
        return bID2CUTOFF;
    }


    public String getbID2STATUS() {
        return bID2STATUS;
    }


    public String getbID2REASON() {
        return bID2REASON;
    }


    public int getbID3QTY() {
        return bID3QTY;
    }


    public double getbID3PRICE() {
        return bID3PRICE;
    }


    public String getbID3REFNO() {
        return bID3REFNO;
    }


    public String getbID3TYPE() {
        return bID3TYPE;
    }


    public String getbID3CUTOFF() {
        return bID3CUTOFF;
    }


    public String getbID3STATUS() {
        return bID3STATUS;
    }


    public String getbID3REASON() {
        return bID3REASON;
    }


    public String getrEASON() {
        return rEASON;
    }


    public double getcUTOFF() {
        return cUTOFF;
    }


    public String getsOURCEFLG() {
        return sOURCEFLG;
    }


    public String getiNSTRUMENTNAME() {
        return iNSTRUMENTNAME;
    }


    public String getsERIES() {
        return sERIES;
    }


    public String getuSERTYPE() {
        return uSERTYPE;
    }


    public double getlOWBAND() {
        return lOWBAND;
    }


    public double gethIGHBAND() {
        return hIGHBAND;
    }


    /**
     * Returns 0 when MIN_BID_LOT was absent from the JSON.
     */
    public int getmINBIDLOT() {
        return mINBIDLOT;
    }

}
