/*
 * Gson target for one research call. Fields tied to a key by @SerializedName and @Expose are
 * filled by Gson; chng, perChng and ltpColor carry no annotation and stay at their defaults until
 * a screen sets them. The class holds no logic, so any check on prices, status or expiry belongs
 * to the code that reads it.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one research call, read from the research messages reply and from the "RData"
 * of a research push message. chng, perChng and ltpColor are not in the reply; the screens fill
 * them (and cmp) from live prices.
 */
public class GetSetRsrchModel {

    /**
     * action, type, calltype, category and status are free strings; no allowed values are checked,
     * so comparisons against them depend on the server's exact spelling and case.
     */
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("symbol")
    @Expose
    private String symbol;
    @SerializedName("exch")
    @Expose
    private String exch;
    @SerializedName("seg")
    @Expose
    private String seg;
    @SerializedName("scripID")
    @Expose
    private String scripID;
    @SerializedName("isin")
    @Expose
    private String isin;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("calltype")
    @Expose
    private String calltype;
    /**
     * The call prices are primitive doubles: a missing key or JSON null leaves 0.0, so a call with
     * no second target or no stop loss reads as price 0.0 rather than as absent.
     */
    @SerializedName("callprice")
    @Expose
    private double callprice;
    @SerializedName("targetprice")
    @Expose
    private double targetprice;
    /**
     * targetprice1 is set independently of targetprice; nothing here orders the two or checks them
     * against callprice.
     */
    @SerializedName("targetprice1")
    @Expose
    private double targetprice1;
    @SerializedName("stoplossprice")
    @Expose
    private double stoplossprice;
    /**
     * Expiry and sent time stay unparsed strings, so sorting or expiry checks must parse them
     * first.
     */
    @SerializedName("callexpiry")
    @Expose
    private String callexpiry;
    @SerializedName("senttime")
    @Expose
    private String senttime;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Unlike the other live fields, cmp is exposed and a String: Gson fills it from the JSON when
     * present, and a screen that sets it replaces that value.
     */
    @SerializedName("cmp")
    @Expose
    private String cmp;

    /**
     * Not bound to JSON: with a Gson instance that reads only exposed fields, these keep 0 until
     * set, so a call shown before a live price reads zero change.
     */
    private double chng;
    private double perChng;
    private int ltpColor;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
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

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getScripID() {
        return scripID;
    }

    public void setScripID(String scripID) {
        this.scripID = scripID;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public double getCallprice() {
        return callprice;
    }

    public void setCallprice(double callprice) {
        this.callprice = callprice;
    }

    public double getTargetprice() {
        return targetprice;
    }

    public void setTargetprice(double targetprice) {
        this.targetprice = targetprice;
    }

    public double getTargetprice1() {
        return targetprice1;
    }

    public void setTargetprice1(double targetprice1) {
        this.targetprice1 = targetprice1;
    }

    public double getStoplossprice() {
        return stoplossprice;
    }

    public void setStoplossprice(double stoplossprice) {
        this.stoplossprice = stoplossprice;
    }

    public String getCallexpiry() {
        return callexpiry;
    }

    public void setCallexpiry(String callexpiry) {
        this.callexpiry = callexpiry;
    }

    public String getSenttime() {
        return senttime;
    }

    public void setSenttime(String senttime) {
        this.senttime = senttime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }

    public double getChng() {
        return chng;
    }

    public void setChng(double chng) {
        this.chng = chng;
    }

    public double getPerChng() {
        return perChng;
    }

    public void setPerChng(double perChng) {
        this.perChng = perChng;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

}
