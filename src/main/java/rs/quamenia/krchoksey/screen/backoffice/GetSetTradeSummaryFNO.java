/*
 * Holds one futures-and-options trade-summary row as deserialized by Gson, each field bound to the
 * upper-case JSON key in its @SerializedName. The keys and String field types match
 * GetSetTradeSummaryEQ one for one, so the same JSON row shape parses into either class, and a
 * change to that shape has to be applied to both. Every quantity, rate and amount is kept as text,
 * so a caller that needs arithmetic must parse it and handle empty or non-numeric values itself.
 * The accessors only read and write the fields.
 */
package rs.quamenia.krchoksey.screen.backoffice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetTradeSummaryFNO
{
    /**
     * Kept as the raw date text from the JSON; no date parsing is done here.
     */
    @SerializedName("TRADE_DATE")
    @Expose
    private String tradeDate;
    @SerializedName("REPORT_HEADER")
    @Expose
    private String reportHeader;
    @SerializedName("EXCHANGE")
    @Expose
    private String exchange;
    @SerializedName("PARTY_CODE")
    @Expose
    private String partyCode;
    @SerializedName("SCRIP_NAME")
    @Expose
    private String scripName;
    @SerializedName("TYPE")
    @Expose
    private String type;
    /**
     * The buy, sell and net groups each hold a quantity, a rate and an amount as independent
     * strings; nothing here checks that an amount equals quantity times rate.
     */
    @SerializedName("BUY_QUANTITY")
    @Expose
    private String buyQuantity;
    @SerializedName("BUY_RATE")
    @Expose
    private String buyRate;
    @SerializedName("BUY_AMOUNT")
    @Expose
    private String buyAmount;
    @SerializedName("SELL_QUANTITY")
    @Expose
    private String sellQuantity;
    /**
     * The key is SELL_AVG_RATE, while the buy-side counterpart is BUY_RATE; the two keys are not
     * symmetric.
     */
    @SerializedName("SELL_AVG_RATE")
    @Expose
    private String sellAvgRate;
    @SerializedName("SELL_AMOUNT")
    @Expose
    private String sellAmount;
    /**
     * A net value may be negative text such as "-50"; since it stays a String, its sign matters
     * only to code that parses it.
     */
    @SerializedName("NET_QUANTITY")
    @Expose
    private String netQuantity;
    @SerializedName("NET_AVG_RATE")
    @Expose
    private String netAvgRate;
    @SerializedName("NET_AMOUNT")
    @Expose
    private String netAmount;
    /**
     * Levies and brokerage are charges held as text in the same way as the trade amounts.
     */
    @SerializedName("LEVIES")
    @Expose
    private String levies;
    @SerializedName("BROKERAGE")
    @Expose
    private String brokerage;

    /**
     * Gson can create instances through this no-argument constructor; a field whose key is absent
     * from the JSON stays null.
     */
    public GetSetTradeSummaryFNO()
    {
    }

    /**
     * Gson binds by field, so these upper-case accessor names do not affect which JSON key fills
     * which field.
     */
    public String getTRADEDATE()
    {
        return tradeDate;
    }

    public void setTRADEDATE(String tradeDate)
    {
        this.tradeDate = tradeDate;
    }

    public String getREPORTHEADER()
    {
        return reportHeader;
    }

    public void setREPORTHEADER(String reportHeader)
    {
        this.reportHeader = reportHeader;
    }

    public String getEXCHANGE()
    {
        return exchange;
    }

    public void setEXCHANGE(String exchange)
    {
        this.exchange = exchange;
    }

    public String getPARTYCODE()
    {
        return partyCode;
    }

    public void setPARTYCODE(String partyCode)
    {
        this.partyCode = partyCode;
    }

    public String getSCRIPNAME()
    {
        return scripName;
    }

    public void setSCRIPNAME(String scripName)
    {
        this.scripName = scripName;
    }

    public String getTYPE()
    {
        return type;
    }

    public void setTYPE(String type)
    {
        this.type = type;
    }

    public String getBUYQUANTITY()
    {
        return buyQuantity;
    }

    public void setBUYQUANTITY(String buyQuantity)
    {
        this.buyQuantity = buyQuantity;
    }

    public String getBUYRATE()
    {
        return buyRate;
    }

    public void setBUYRATE(String buyRate)
    {
        this.buyRate = buyRate;
    }

    public String getBUYAMOUNT()
    {
        return buyAmount;
    }

    public void setBUYAMOUNT(String buyAmount)
    {
        this.buyAmount = buyAmount;
    }

    public String getSELLQUANTITY()
    {
        return sellQuantity;
    }

    public void setSELLQUANTITY(String sellQuantity)
    {
        this.sellQuantity = sellQuantity;
    }

    public String getSELLAVGRATE()
    {
        return sellAvgRate;
    }

    public void setSELLAVGRATE(String sellAvgRate)
    {
        this.sellAvgRate = sellAvgRate;
    }

    public String getSELLAMOUNT()
    {
        return sellAmount;
    }

    public void setSELLAMOUNT(String sellAmount)
    {
        this.sellAmount = sellAmount;
    }

    public String getNETQUANTITY()
    {
        return netQuantity;
    }

    public void setNETQUANTITY(String netQuantity)
    {
        this.netQuantity = netQuantity;
    }

    public String getNETAVGRATE()
    {
        return netAvgRate;
    }

    public void setNETAVGRATE(String netAvgRate)
    {
        this.netAvgRate = netAvgRate;
    }

    public String getNETAMOUNT()
    {
        return netAmount;
    }

    public void setNETAMOUNT(String netAmount)
    {
        this.netAmount = netAmount;
    }

    public String getLEVIES()
    {
        return levies;
    }

    public void setLEVIES(String levies)
    {
        this.levies = levies;
    }

    public String getBROKERAGE()
    {
        return brokerage;
    }

    public void setBROKERAGE(String brokerage)
    {
        this.brokerage = brokerage;
    }

}
