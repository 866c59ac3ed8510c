/*
 * Holds one scrip row of a basket as Gson maps it from the server's order fields, plus a local
 * checked flag that no JSON key sets. FragBasketsScrips reads these values to place orders and to
 * fill the PlaceOrder extras. The class is Serializable so a whole row can be sent in an Intent
 * extra.
 */
package rs.quamenia.krchoksey.screen.baskets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetBasketsScrips implements Serializable
{


    public int getoRDSEQID()
    {
        return oRDSEQID;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Carries no Gson annotations, so it is set through setChecked and starts false for every
     * parsed row.
     */
    private boolean isChecked=false;

    public String getbASKETNAME()
    {

        return bASKETNAME;
    }

    public String getbASKETID() {
        return bASKETID;
    }

    public String geteXCHID()
    {
        return eXCHID;
    }

    public String getsEGMENT()
    {
        return sEGMENT;
    }

    public String getsCRIPTCODE()
    {
        return sCRIPTCODE;
    }

    public int getoRDQTY()
    {
        return oRDQTY;
    }

    public String getoRDTYPE()
    {
        return oRDTYPE;
    }

    public String getsCRIPTSTATUS()
    {
        return sCRIPTSTATUS;
    }

    public String getpRODUCT()
    {
        return pRODUCT;
    }

    public String getbUYSELLIND()
    {
        return bUYSELLIND;
    }

    public String getoRDVALIDITY()
    {
        return oRDVALIDITY;
    }

    public String getoRDSYMBOL()
    {
        return oRDSYMBOL;
    }

    public String getoRDSYMNAME()
    {
        return oRDSYMNAME;
    }

    public double getoRDPRICE()
    {
        return oRDPRICE;
    }

    public double getoRDTRIGGPRICE()
    {
        return oRDTRIGGPRICE;
    }

    public int getoRDDISCQTY()
    {
        return oRDDISCQTY;
    }

    /**
     * Held as a String here, while GetSetBaskets holds the basket id as an int.
     */
    @Expose
    @SerializedName("BASKET_ID")
    public String bASKETID;

    @Expose
    @SerializedName("EXCH_ID")
    public String eXCHID;

    @Expose
    @SerializedName("SEGMENT")
    public String sEGMENT;

    @Expose
    @SerializedName("SCRIPT_CODE")
    public String sCRIPTCODE;

    @Expose
    @SerializedName("ORD_QTY")
    public int oRDQTY;

    @Expose
    @SerializedName("ORD_TYPE")
    public String oRDTYPE;

    @Expose
    @SerializedName("SCRIPT_STATUS")
    public String sCRIPTSTATUS;

    @Expose
    @SerializedName("PRODUCT")
    public String pRODUCT;

    /**
     * Only the first character of this value is used when a basket order is placed.
     */
    @Expose
    @SerializedName("BUY_SELL_IND")
    public String bUYSELLIND;

    @Expose
    @SerializedName("ORD_VALIDITY")
    public String oRDVALIDITY;

    @Expose
    @SerializedName("ORD_SYMBOL")
    public String oRDSYMBOL;

    @Expose
    @SerializedName("ORD_SYM_NAME")
    public String oRDSYMNAME;

    /**
     * A value of 0 is sent as an empty price when the basket is executed.
     */
    @Expose
    @SerializedName("ORD_PRICE")
    public double oRDPRICE;

    @Expose
    @SerializedName("ORD_TRIGG_PRICE")
    public double oRDTRIGGPRICE;

    @Expose
    @SerializedName("ORD_DISC_QTY")
    public int oRDDISCQTY;

    @Expose
    @SerializedName("BASKET_NAME")
    public String bASKETNAME;

    @Expose
    @SerializedName("ORD_SEQ_ID")
    public int oRDSEQID;
}
