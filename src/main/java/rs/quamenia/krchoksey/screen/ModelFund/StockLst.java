/*
 * Holds one stock of a model portfolio. Gson fills the fields from the JSON keys given in
 * @SerializedName, and Serializable lets the object be put into Intent extras or Bundles. The
 * unannotated fields are never set from those keys. They hold app-side state that screens set and
 * read: whether the stock is on both exchanges, each exchange's last traded price and colours, two
 * price values, and the order value the placement adapter computes. Among the JSON-mapped fields,
 * only exch and qty have setters; the rest are read-only after parsing.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockLst implements Serializable{

    @SerializedName("PortfolioId")
    @Expose
    private String portfolioId;
    @SerializedName("UpdatedBy")
    @Expose
    private Object updatedBy;
    @SerializedName("Symbol")
    @Expose
    private String symbol;
    @SerializedName("IsinCode")
    @Expose
    private String isinCode;
    @SerializedName("NseScripId")
    @Expose
    private String nseScripId;
    @SerializedName("BseScripId")
    @Expose
    private String bseScripId;
    @SerializedName("NseTrdsym")
    @Expose
    private String nseTrdsym;
    @SerializedName("BseTrdsym")
    @Expose
    private String bseTrdsym;
    /**
     * The placement adapter matches this against "nse" ignoring case and treats any other value as
     * BSE; its exchange dialog stores "BSE" or "NSE".
     */
    @SerializedName("Exch")
    @Expose
    private String exch;
    /**
     * Numeric JSON fields are long, so Gson accepts only whole numbers for them; a fractional
     * value such as 2.5 makes parsing fail.
     */
    @SerializedName("Qty")
    @Expose
    private long qty;
    @SerializedName("InitalBuyPrice")
    @Expose
    private long initalBuyPrice;
    @SerializedName("PClose")
    @Expose
    private long pClose;
    @SerializedName("RetAmt")
    @Expose
    private long retAmt;
    /**
     * A whole-number percentage; the adapter shows -3 as "-3.00%" and colours negative values red.
     */
    @SerializedName("RetPer")
    @Expose
    private long retPer;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("UpdatedIP")
    @Expose
    private Object updatedIP;
    @SerializedName("Weightage")
    @Expose
    private long weightage;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("UpdatedDate")
    @Expose
    private String updatedDate;
    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("Action")
    @Expose
    private String action;

    /**
     * Stays false until a caller sets it. While false, the adapter hides the exchange picker icon
     * and does not offer the exchange dialog.
     */
    private boolean inBothExch=false;
    /**
     * Both prices start at 0.0, so a computed order value stays 0 until a price is set.
     */
    private double nseLtp=0.0;
    private double bseLtp=0.0;

    /**
     * Colour values start at 0 until set.
     */
    private int ltpColorNSE=0;
    private int ltpBgColorNSE=0;
    private int ltpColorBSE=0;
    private int ltpBgColorBSE=0;
    private double prev=0.0;
    private double curr=0.0;

    /**
     * Written by the adapter's getView as qty times the shown exchange's price, for example 10 ×
     * 245.5 = 2455.0. It stays 0.0 for stocks whose row was never bound.
     */
    private double orderValue=0.0;

    public int getLtpColorNSE() {
        return ltpColorNSE;
    }

    public void setLtpColorNSE(int ltpColorNSE) {
        this.ltpColorNSE = ltpColorNSE;
    }

    public int getLtpBgColorNSE() {
        return ltpBgColorNSE;
    }

    public void setLtpBgColorNSE(int ltpBgColorNSE) {
        this.ltpBgColorNSE = ltpBgColorNSE;
    }

    public int getLtpColorBSE() {
        return ltpColorBSE;
    }

    public void setLtpColorBSE(int ltpColorBSE) {
        this.ltpColorBSE = ltpColorBSE;
    }

    public int getLtpBgColorBSE() {
        return ltpBgColorBSE;
    }

    public void setLtpBgColorBSE(int ltpBgColorBSE) {
        this.ltpBgColorBSE = ltpBgColorBSE;
    }

    public double getPrev() {
        return prev;
    }

    public void setPrev(double prev) {
        this.prev = prev;
    }

    public double getCurr() {
        return curr;
    }

    public void setCurr(double curr) {
        this.curr = curr;
    }

    public double getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(double orderValue) {
        this.orderValue = orderValue;
    }

    public double getNseLtp() {
        return nseLtp;
    }

    public void setNseLtp(double nseLtp) {
        this.nseLtp = nseLtp;
    }

    public double getBseLtp() {
        return bseLtp;
    }

    public void setBseLtp(double bseLtp) {
        this.bseLtp = bseLtp;
    }

    public String getPortfolioId() {
        return portfolioId;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getIsinCode() {
        return isinCode;
    }

    public String getNseScripId() {
        return nseScripId;
    }

    public String getBseScripId() {
        return bseScripId;
    }

    public String getNseTrdsym() {
        return nseTrdsym;
    }

    public String getBseTrdsym() {
        return bseTrdsym;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public long getInitalBuyPrice() {
        return initalBuyPrice;
    }

    public long getQty() {
        return qty;
    }

    /**
     * The adapter's quantity stepper passes a value narrowed to int, so stepped quantities stay
     * within int range.
     */
    public void setQty(long qty) {
        this.qty = qty;
    }

    public long getpClose() {
        return pClose;
    }

    public long getRetAmt() {
        return retAmt;
    }

    public long getRetPer() {
        return retPer;
    }

    public String getType() {
        return type;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public Object getUpdatedIP() {
        return updatedIP;
    }

    public long getWeightage() {
        return weightage;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getFlag() {
        return flag;
    }

    public String getAction() {
        return action;
    }

    public boolean isInBothExch() {
        return inBothExch;
    }

    public void setInBothExch(boolean inBothExch) {
        this.inBothExch = inBothExch;
    }
}
