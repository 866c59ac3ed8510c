package rs.quamenia.krchoksey.screen.portfolio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one portfolio transaction row: date, type, shares, price and sub-price, all shown
 * as text.
 */
public class GetSetPortTran {
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Share")
    @Expose
    private String share;
    @SerializedName("Price")
    @Expose
    private String price;
    @SerializedName("PriceSub")
    @Expose
    private String priceSub;

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getShare() {
        return share;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceSub() {
        return priceSub;
    }
}
