/*
 * Holds one basket as Gson maps it from BASKET_ID, BASKET_NAME and DESCRIPTOR. It is Serializable
 * so it can travel in a Bundle, as FragBasketsScrips receives it under "object" and passes it to
 * the symbol search.
 */
package rs.quamenia.krchoksey.screen.baskets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetBaskets implements Serializable
{
    public int getbASKETID()
    {
        return bASKETID;
    }

    public String getbASKETNAME()
    {
        return bASKETNAME;
    }

    public String getdESCRIPTOR()
    {
        return dESCRIPTOR;
    }

    @Expose
    @SerializedName("BASKET_ID")
    public int bASKETID;

    @Expose
    @SerializedName("BASKET_NAME")
    public String bASKETNAME;

    @Expose
    @SerializedName("DESCRIPTOR")
    public String dESCRIPTOR;
}
