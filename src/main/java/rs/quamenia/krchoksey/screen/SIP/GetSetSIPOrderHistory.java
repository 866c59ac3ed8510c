/*
 * Holds one history entry of an order as read from JSON by Gson, each field filled from the key in
 * its SerializedName and returned unchanged by its getter. There are no setters, so the data comes
 * only from deserialization, and absent keys leave text null and numbers zero. Identifiers are
 * mixed: ORDER_NO, ORD_SERIAL_NO and EXCH_ORDER_NO are text, while ALGO_ORDER_NO, EXCH_TRADE_NO
 * and MSG_CODE are doubles, so comparing one with another needs a conversion first. Serializable
 * lets an entry be passed on whole through Java serialization.
 */
package rs.quamenia.krchoksey.screen.SIP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetSIPOrderHistory implements Serializable
{
    @SerializedName("ORDER_NO")
    @Expose
    private String orderNo;
    @SerializedName("ORD_SERIAL_NO")
    @Expose
    private String ordSerialNo;
    /**
     * The message code arrives as a double, so code 7 reads as 7.0 and must be compared as a
     * number, not as text.
     */
    @SerializedName("MSG_CODE")
    @Expose
    private double msgCode;
    @SerializedName("SCRIP_CODE")
    @Expose
    private String scripCode;
    @SerializedName("ORDER_VALIDITY")
    @Expose
    private String orderValidity;
    @SerializedName("PRO_CLIENT")
    @Expose
    private String proClient;
    @SerializedName("SOURCE_FLG")
    @Expose
    private String sourceFlag;
    /**
     * Original and remaining quantity are doubles, and nothing here checks them against each other
     * or against QTY_TRADED.
     */
    @SerializedName("QTY_ORIGINAL")
    @Expose
    private double qtyOriginal;
    @SerializedName("QTY_REMAINING")
    @Expose
    private double qtyRemaining;
    /**
     * Price is a float, like the traded price, so a JSON value with a fraction, such as 101.5, is
     * read as it is.
     */
    @SerializedName("PRICE")
    @Expose
    private float price;
    @SerializedName("LAST_TRADE_QTY")
    @Expose
    private double lastTradeQty;
    /**
     * Trade price uses the same float type as PRICE, so the two compare without conversion; a
     * missing value reads as 0.0.
     */
    @SerializedName("TRD_TRADE_PRICE")
    @Expose
    private float trdTradePrice;
    @SerializedName("QTY_TRADED")
    @Expose
    private double qtyTraded;
    @SerializedName("EXCH_TRADE_NO")
    @Expose
    private double exchTradeNo;
    @SerializedName("PRODUCT")
    @Expose
    private String product;
    @SerializedName("EXCH_ORDER_NO")
    @Expose
    private String exchOrderNo;
    @SerializedName("ORD_TRD_TRADE_TIME")
    @Expose
    private String ordTrdTradeTime;
    @SerializedName("ERROR_CODE")
    @Expose
    private String errorCode;
    @SerializedName("CLIENT_ID")
    @Expose
    private String clientId;
    @SerializedName("ENTITY_ID")
    @Expose
    private String entityId;
    @SerializedName("BUY_SELL_IND")
    @Expose
    private String buySellInd;
    @SerializedName("EXCH_ID")
    @Expose
    private String exchId;
    @SerializedName("ERROR_MESSAGE")
    @Expose
    private String errorMessage;
    @SerializedName("STATUS")
    @Expose
    private String status;
    @SerializedName("SEM_SYMBOL")
    @Expose
    private String semSymbol;
    @SerializedName("ORDER_TYPE")
    @Expose
    private String orderType;
    /**
     * Unlike ORDER_NO, this order number is a double, so a value sent as 12345 becomes "12345.0"
     * when turned into text with String.valueOf.
     */
    @SerializedName("ALGO_ORDER_NO")
    @Expose
    private double algoOrderNo;

    public String getoRDERNO()
    {
        return orderNo;
    }

    public String getoRDSERIALNO()
    {
        return ordSerialNo;
    }

    public double getmSGCODE()
    {
        return msgCode;
    }

    public String getsCRIPCODE()
    {
        return scripCode;
    }

    public String getoRDERVALIDITY()
    {
        return orderValidity;
    }

    public String getpROCLIENT()
    {
        return proClient;
    }

    public String getsOURCEFLG()
    {
        return sourceFlag;
    }

    public double getqTYORIGINAL()
    {
        return qtyOriginal;
    }

    public double getqTYREMAINING()
    {
        return qtyRemaining;
    }

    /**
     * Returns the float kept in price, read as the field's note describes.
     */
    public float getpRICE()
    {
        return price;
    }

    public double getlASTTRADEQTY()
    {
        return lastTradeQty;
    }

    public float gettRDTRADEPRICE()
    {
        return trdTradePrice;
    }

    public double getqTYTRADED()
    {
        return qtyTraded;
    }

    public double geteXCHTRADENO()
    {
        return exchTradeNo;
    }

    public String getpRODUCT()
    {
        return product;
    }

    public String geteXCHORDERNO()
    {
        return exchOrderNo;
    }

    public String getoRDTRDTRADETIME()
    {
        return ordTrdTradeTime;
    }

    public String geteRRORCODE()
    {
        return errorCode;
    }

    public String getcLIENTID()
    {
        return clientId;
    }

    public String geteNTITYID()
    {
        return entityId;
    }

    public String getbUYSELLIND()
    {
        return buySellInd;
    }

    public String geteXCHID()
    {
        return exchId;
    }

    public String geteRRORMESSAGE()
    {
        return errorMessage;
    }

    public String getsTATUS()
    {
        return status;
    }

    public String getsEMSYMBOL()
    {
        return semSymbol;
    }

    public String getoRDERTYPE()
    {
        return orderType;
    }

    /**
     * Returns 0.0 both when ALGO_ORDER_NO was zero and when it was absent, so the two cases cannot
     * be told apart here.
     */
    public double getaLGOORDERNO()
    {
        return algoOrderNo;
    }
}
