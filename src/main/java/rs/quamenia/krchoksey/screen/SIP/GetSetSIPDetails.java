/*
 * Holds one record of details about a periodic order as read from JSON by Gson, each field taking
 * the value under the key in its SerializedName. Only deserialization writes the fields, since the
 * class has no setters and no constructor with arguments. Each getter returns its field unchanged.
 * Keys absent from the JSON leave text fields null and numbers zero. Implementing Serializable
 * lets a whole record be passed on through Java serialization.
 */
package rs.quamenia.krchoksey.screen.SIP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetSIPDetails implements Serializable
{

    /**
     * Expose matters only when Gson is built to exclude unmarked fields; every field here carries
     * it, so all of them are read either way.
     */
    @SerializedName("CLIENT_ID")
    @Expose
    private String clientId;
    /**
     * Serial number, order number, period and quantity are read as doubles, so a whole value such
     * as 42 prints as 42.0, and whole numbers stay exact only up to 2^53.
     */
    @SerializedName("SERIALNO")
    @Expose
    private double serialNo;
    @SerializedName("ORDER_NUMBER")
    @Expose
    private double orderNumber;
    @SerializedName("EXCHANGE")
    @Expose
    private String exchange;
    @SerializedName("ORDER_DATE_TIME")
    @Expose
    private String orderDateTime;
    @SerializedName("START_DATE_TIME")
    @Expose
    private String startDateTime;
    @SerializedName("END_DATE_TIME")
    @Expose
    private String endDateTime;
    @SerializedName("FREQUENCY")
    @Expose
    private String frequency;
    @SerializedName("BUY_SELL")
    @Expose
    private String buySell;
    @SerializedName("PRODUCT")
    @Expose
    private String product;
    @SerializedName("SEGMENT")
    @Expose
    private String segment;
    @SerializedName("SCRIP_CODE")
    @Expose
    private String scripCode;
    @SerializedName("SYMBOL")
    @Expose
    private String symbol;
    @SerializedName("PERIOD")
    @Expose
    private double period;
    @SerializedName("TOTAL_QTY")
    @Expose
    private double totalQty;
    /**
     * Amount and market protection value are floats, keeping about seven significant digits, so
     * 123456.78 reads back as 123456.78125.
     */
    @SerializedName("AMOUNT")
    @Expose
    private float amount;
    @SerializedName("ENTITY_ID")
    @Expose
    private String entityId;
    @SerializedName("SOURCE_FLG")
    @Expose
    private String sourceFlag;
    @SerializedName("STATUS")
    @Expose
    private String status;
    @SerializedName("ORDER_VALIDITY")
    @Expose
    private String orderValidity;
    @SerializedName("REASON_DESCRIPTION")
    @Expose
    private String reasonDescription;
    @SerializedName("PAN_NO")
    @Expose
    private String panNo;
    @SerializedName("PARTICIPANT_TYPE")
    @Expose
    private String participantType;
    @SerializedName("MKT_PROTECT_FLG")
    @Expose
    private String marketProtectFlag;
    @SerializedName("MKT_PROTECT_VAL")
    @Expose
    private float marketProtectValue;
    @SerializedName("SETTLOR")
    @Expose
    private String settlor;
    @SerializedName("GTC_FLG")
    @Expose
    private String gtcFlag;
    @SerializedName("ENCASH_FLG")
    @Expose
    private String encashFlag;
    @SerializedName("ORDER_TYPE")
    @Expose
    private String orderType;

    /**
     * Returns 0.0 both when SERIALNO was sent as zero and when it was absent, so the two cases
     * cannot be told apart here.
     */
    public double getsERIALNO()
    {
        return serialNo;
    }

    public String getcLIENTID()
    {
        return clientId;
    }

    public double getoRDERNUMBER()
    {
        return orderNumber;
    }

    public String geteXCHANGE()
    {
        return exchange;
    }

    public String getoRDERDATETIME()
    {
        return orderDateTime;
    }

    public String getsTARTDATETIME()
    {
        return startDateTime;
    }

    public String geteNDDATETIME()
    {
        return endDateTime;
    }

    public String getfREQUENCY()
    {
        return frequency;
    }

    public String getbUYSELL()
    {
        return buySell;
    }

    public String getpRODUCT()
    {
        return product;
    }

    public String getsEGMENT()
    {
        return segment;
    }

    public String getsCRIPCODE()
    {
        return scripCode;
    }

    public String getsYMBOL()
    {
        return symbol;
    }

    public double getpERIOD()
    {
        return period;
    }

    public double gettOTALQTY()
    {
        return totalQty;
    }

    public String geteNTITYID()
    {
        return entityId;
    }

    public String getsOURCEFLG()
    {
        return sourceFlag;
    }

    public String getsTATUS()
    {
        return status;
    }

    public String getoRDERVALIDITY()
    {
        return orderValidity;
    }

    public String getrEASONDESCRIPTION()
    {
        return reasonDescription;
    }

    public String getpANNO()
    {
        return panNo;
    }

    public String getpARTICIPANTTYPE()
    {
        return participantType;
    }

    public String getmKTPROTECTFLG()
    {
        return marketProtectFlag;
    }

    public float getmKTPROTECTVAL()
    {
        return marketProtectValue;
    }

    public String getsETTLOR()
    {
        return settlor;
    }

    public String getgTCFLG()
    {
        return gtcFlag;
    }

    public String geteNCASHFLG()
    {
        return encashFlag;
    }

    /**
     * Returns the parsed float as it is; it needs formatting for display, since 5000 prints as
     * 5000.0.
     */
    public float getaMOUNT()
    {
        return amount;
    }

    public String getoRDERTYPE()
    {
        return orderType;
    }
}
