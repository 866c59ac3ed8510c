/*
 * Holds one ledger row as parsed from JSON by Gson, with each @SerializedName giving the
 * upper-case key the field binds to. Every value, including amounts and balances, is kept as a
 * String, so any numeric use needs parsing by the caller. ILBA_Ledger reads six of these fields to
 * fill its row views and parses CLOSING_BALANCE to pick a colour.
 */
package rs.quamenia.krchoksey.screen.backoffice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetLedger
{
    @SerializedName("VOUCHER_DATE")
    @Expose
    private String voucherDate;
    @SerializedName("EXCHANGE")
    @Expose
    private String exchange;
    @SerializedName("VALUE_DATE")
    @Expose
    private String valueDate;
    @SerializedName("VOUCHER_TYPE")
    @Expose
    private String voucherType;
    @SerializedName("VOUCHER_NO")
    @Expose
    private String voucherNo;
    @SerializedName("NARRATION")
    @Expose
    private String narration;
    @SerializedName("CHEQUE_DD_NO")
    @Expose
    private String chequeDdNo;
    @SerializedName("WITHDRAWAL")
    @Expose
    private String withdrawal;
    /**
     * Shown by ILBA_Ledger in the view held as tvDebitLed, which is set to green whatever the
     * amount.
     */
    @SerializedName("DEPOSIT")
    @Expose
    private String deposit;
    /**
     * ILBA_Ledger.setColor parses this with Double.parseDouble: "1500.00" turns the text green,
     * "0" or "-20" turn it red, and an empty string leaves the colour as it was.
     */
    @SerializedName("CLOSING_BALANCE")
    @Expose
    private String closingBalance;

    /**
     * Gson can create instances through this no-argument constructor; a field whose key is absent
     * from the JSON stays null.
     */
    public GetSetLedger()
    {
    }

    /**
     * Gson binds by field, not through these accessors, so the upper-case getter and setter names
     * have no bearing on the JSON keys.
     */
    public String getEXCHANGE()
    {
        return exchange;
    }

    public void setEXCHANGE(String exchange)
    {
        this.exchange = exchange;
    }

    public String getVOUCHERDATE()
    {
        return voucherDate;
    }

    public void setVOUCHERDATE(String voucherDate)
    {
        this.voucherDate = voucherDate;
    }

    public String getVALUEDATE()
    {
        return valueDate;
    }

    public void setVALUEDATE(String valueDate)
    {
        this.valueDate = valueDate;
    }

    public String getVOUCHERTYPE()
    {
        return voucherType;
    }

    public void setVOUCHERTYPE(String voucherType)
    {
        this.voucherType = voucherType;
    }

    public String getVOUCHERNO()
    {
        return voucherNo;
    }

    public void setVOUCHERNO(String voucherNo)
    {
        this.voucherNo = voucherNo;
    }

    public String getNARRATION()
    {
        return narration;
    }

    public void setNARRATION(String narration)
    {
        this.narration = narration;
    }

    public String getCHEQUEDDNO()
    {
        return chequeDdNo;
    }

    public void setCHEQUEDDNO(String chequeDdNo)
    {
        this.chequeDdNo = chequeDdNo;
    }

    public String getWITHDRAWAL()
    {
        return withdrawal;
    }

    public void setWITHDRAWAL(String withdrawal)
    {
        this.withdrawal = withdrawal;
    }

    public String getDEPOSIT()
    {
        return deposit;
    }

    public void setDEPOSIT(String deposit)
    {
        this.deposit = deposit;
    }

    public String getCLOSINGBALANCE()
    {
        return closingBalance;
    }

    public void setCLOSINGBALANCE(String closingBalance)
    {
        this.closingBalance = closingBalance;
    }

}
