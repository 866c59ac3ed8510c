/*
 * Holds one row of a periodic order book as read from JSON by Gson, each field filled from the key
 * in its SerializedName. GetSetSIPDetails uses the same keys, but every field here is a String.
 * Numbers such as AMOUNT or TOTAL_QTY therefore come back as the exact text of the response, for
 * example "5000" rather than 5000.0, and must be parsed before any arithmetic. The row also
 * carries the last and next trigger dates. There are no setters, absent keys leave fields null,
 * and Serializable lets a row be passed on whole.
 */
package rs.quamenia.krchoksey.screen.SIP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetSipOrderBook implements Serializable
{
    @SerializedName("CLIENT_ID")
    @Expose
    private String clientId;
    /**
     * Serial and order numbers stay text, so leading zeros and digits beyond double precision
     * survive unchanged; compare them as strings.
     */
    @SerializedName("SERIALNO")
    @Expose
    private String serialNo;
    @SerializedName("ORDER_NUMBER")
    @Expose
    private String orderNumber;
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
    /**
     * Period, quantity and amount are text; Double.parseDouble throws on a null or empty value, so
     * callers need a check before parsing.
     */
    @SerializedName("PERIOD")
    @Expose
    private String period;
    @SerializedName("TOTAL_QTY")
    @Expose
    private String totalQty;
    @SerializedName("AMOUNT")
    @Expose
    private String amount;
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
    /**
     * Trigger dates are kept as the raw strings sent, in whatever format the response uses; no
     * parsing or time zone is applied here.
     */
    @SerializedName("LAST_TRIGGER_DATE")
    @Expose
    private String lastTriggerDate;
    @SerializedName("NEXT_TRIGGER_DATE")
    @Expose
    private String nextTriggerDate;
    @SerializedName("PAN_NO")
    @Expose
    private String panNo;
    @SerializedName("PARTICIPANT_TYPE")
    @Expose
    private String participantType;
    @SerializedName("MKT_PROTECT_FLG")
    @Expose
    private String marketProtectFlag;
    /**
     * The market protection value is text here but a float in GetSetSIPDetails, so a value copied
     * between the two needs conversion.
     */
    @SerializedName("MKT_PROTECT_VAL")
    @Expose
    private String marketProtectValue;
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

    public String getsERIALNO()
    {
        return serialNo;
    }

    public String getcLIENTID()
    {
        return clientId;
    }

    public String getoRDERNUMBER()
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

    /**
     * Returns the period text as received, or null if PERIOD was absent.
     */
    public String getpERIOD()
    {
        return period;
    }

    public String gettOTALQTY()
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

    public String getlASTTRIGGERDATE()
    {
        return lastTriggerDate;
    }

    public String getnEXTTRIGGERDATE()
    {
        return nextTriggerDate;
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

    public String getmKTPROTECTVAL()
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
     * Returns the amount text unparsed, so "2500.50" keeps its trailing zero, which a float would
     * drop by printing 2500.5.
     */
    public String getaMOUNT()
    {
        return amount;
    }

    public String getoRDERTYPE()
    {
        return orderType;
    }
}
