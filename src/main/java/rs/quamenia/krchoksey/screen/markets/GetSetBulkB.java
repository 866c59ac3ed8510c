/*
 * Gson maps each capitalised JSON key to one String field and leaves a field null when its key is
 * missing. The class adds no logic, so the same object serves both the bulk and the block deal
 * lists.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one bulk or block deal. The quantity and price are kept as the server's strings.
 */
public class GetSetBulkB {

    @SerializedName("Client_Name")
    @Expose
    private String clientName;
    /**
     * Stored exactly as received; no mapping of the buy or sell marker to a flag is done here.
     */
    @SerializedName("Buy_Sell")
    @Expose
    private String buySell;
    /**
     * Quantity and price stay strings, so a caller must parse them before summing or sorting, and
     * allow for null or non-numeric text.
     */
    @SerializedName("Quantity")
    @Expose
    private String quantity;
    @SerializedName("Traded_Price")
    @Expose
    private String tradedPrice;
    @SerializedName("Symbol")
    @Expose
    private String symbol;
    @SerializedName("Exch")
    @Expose
    private String exch;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getBuySell() {
        return buySell;
    }

    public void setBuySell(String buySell) {
        this.buySell = buySell;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTradedPrice() {
        return tradedPrice;
    }

    public void setTradedPrice(String tradedPrice) {
        this.tradedPrice = tradedPrice;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

}
