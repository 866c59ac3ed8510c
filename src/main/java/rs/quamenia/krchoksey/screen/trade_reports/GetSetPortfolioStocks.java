/*
 * Holds one row of a portfolio holdings report as Gson reads it from JSON, plus a set of values
 * that other code fills in through setters. Gson binds each annotated field to the key in its
 * @SerializedName and reads and writes the field directly, so the getters and setters play no part
 * in parsing. The fields after the "extra code" marker carry neither annotation, so a Gson
 * instance set to honour only @Expose leaves them at their starting values. Nothing here computes
 * or checks a value: every getter returns its field as stored and every setter overwrites it.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String or a primitive, so the whole object can go
 * through Java object serialization as it is.
 */
public class GetSetPortfolioStocks implements Serializable {

    /**
     * Keys are matched exactly as written, so a key spelled differently in the response leaves a
     * String field null and a double field at 0.
     */
    @SerializedName("clientcode")
    @Expose
    private String clientcode;
    @SerializedName("companyname")
    @Expose
    private String companyname;
    @SerializedName("sectorname")
    @Expose
    private String sectorname;
    @SerializedName("exchange")
    @Expose
    private String exchange;
    /**
     * Declared double, so a fractional quantity such as 2.5 parses without error.
     */
    @SerializedName("quantity")
    @Expose
    private double quantity;
    @SerializedName("avgcost")
    @Expose
    private double avgcost;
    /**
     * Kept as sent, since nothing here ties it to quantity times avgcost: quantity 10 and avgcost
     * 150 do not force 1500.
     */
    @SerializedName("costvalue")
    @Expose
    private double costvalue;
    @SerializedName("currentprice")
    @Expose
    private double currentprice;
    /**
     * Likewise taken as sent and not derived from quantity times currentprice.
     */
    @SerializedName("currentvalue")
    @Expose
    private double currentvalue;
    @SerializedName("unrealisedgainsrs")
    @Expose
    private double unrealisedgainsrs;
    @SerializedName("weightage")
    @Expose
    private double weightage;
    @SerializedName("cumulativeweightage")
    @Expose
    private double cumulativeweightage;
    /**
     * The tot-prefixed fields are held per object like the others, and the class never sums across
     * rows, so any total comes from the JSON itself.
     */
    @SerializedName("totalvalue")
    @Expose
    private double totalvalue;
    @SerializedName("totunrealisedgain")
    @Expose
    private double totunrealisedgain;
    @SerializedName("totweightage")
    @Expose
    private double totweightage;
    @SerializedName("totcostval")
    @Expose
    private double totcostval;
    /**
     * The percentage is read as sent and is not worked out from unrealisedgainsrs and costvalue.
     */
    @SerializedName("unrealisedgainsper")
    @Expose
    private double unrealisedgainsper;
    @SerializedName("totunrealizedgainper")
    @Expose
    private double totunrealizedgainper;
    @SerializedName("isin")
    @Expose
    private String isin;
    @SerializedName("rating")
    @Expose
    private String rating;
    /**
     * A String even though it holds a score: Gson stores the text of a JSON number here, so a
     * caller must parse it before doing arithmetic.
     */
    @SerializedName("ratingscore")
    @Expose
    private String ratingscore;

    //extra code
    private double change = 0;
    private double perChange = 0;
    /**
     * Has no initializer, but as a double it starts at 0 just like the neighbouring fields that
     * are set to 0 explicitly.
     */
    private double lTP;
    private int ltpColor = 0;
    private double pl = 0;
    private double mktVal = 0;
    private double holdVal = 0;
    private double plPer = 0;
    /**
     * Starts as null until setSecID is called, unlike key.
     */
    private String secID;
    /**
     * Starts as "", so getKey returns a non-null value unless setKey was passed null.
     */
    private String key = "";


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getPerChange() {
        return perChange;
    }

    public void setPerChange(double perChange) {
        this.perChange = perChange;
    }

    /**
     * The accessor keeps the field's own casing, so the names are getlTP and setlTP rather than
     * the usual bean spelling.
     */
    public double getlTP() {
        return lTP;
    }

    public void setlTP(double lTP) {
        this.lTP = lTP;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public double getPl() {
        return pl;
    }

    public void setPl(double pl) {
        this.pl = pl;
    }

    public double getMktVal() {
        return mktVal;
    }

    public void setMktVal(double mktVal) {
        this.mktVal = mktVal;
    }

    public double getHoldVal() {
        return holdVal;
    }

    public void setHoldVal(double holdVal) {
        this.holdVal = holdVal;
    }

    public double getPlPer() {
        return plPer;
    }

    public void setPlPer(double plPer) {
        this.plPer = plPer;
    }

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    public String getClientcode() {
        return clientcode;
    }

    public void setClientcode(String clientcode) {
        this.clientcode = clientcode;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getSectorname() {
        return sectorname;
    }

    public void setSectorname(String sectorname) {
        this.sectorname = sectorname;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getAvgcost() {
        return avgcost;
    }

    public void setAvgcost(double avgcost) {
        this.avgcost = avgcost;
    }

    public double getCostvalue() {
        return costvalue;
    }

    public void setCostvalue(double costvalue) {
        this.costvalue = costvalue;
    }

    public double getCurrentprice() {
        return currentprice;
    }

    public void setCurrentprice(double currentprice) {
        this.currentprice = currentprice;
    }

    public double getCurrentvalue() {
        return currentvalue;
    }

    public void setCurrentvalue(double currentvalue) {
        this.currentvalue = currentvalue;
    }

    public double getUnrealisedgainsrs() {
        return unrealisedgainsrs;
    }

    public void setUnrealisedgainsrs(double unrealisedgainsrs) {
        this.unrealisedgainsrs = unrealisedgainsrs;
    }

    public double getWeightage() {
        return weightage;
    }

    public void setWeightage(double weightage) {
        this.weightage = weightage;
    }

    public double getCumulativeweightage() {
        return cumulativeweightage;
    }

    public void setCumulativeweightage(double cumulativeweightage) {
        this.cumulativeweightage = cumulativeweightage;
    }

    public double getTotalvalue() {
        return totalvalue;
    }

    public void setTotalvalue(double totalvalue) {
        this.totalvalue = totalvalue;
    }

    public double getTotunrealisedgain() {
        return totunrealisedgain;
    }

    public void setTotunrealisedgain(double totunrealisedgain) {
        this.totunrealisedgain = totunrealisedgain;
    }

    public double getTotweightage() {
        return totweightage;
    }

    public void setTotweightage(double totweightage) {
        this.totweightage = totweightage;
    }

    public double getTotcostval() {
        return totcostval;
    }

    public void setTotcostval(double totcostval) {
        this.totcostval = totcostval;
    }

    public double getUnrealisedgainsper() {
        return unrealisedgainsper;
    }

    public void setUnrealisedgainsper(double unrealisedgainsper) {
        this.unrealisedgainsper = unrealisedgainsper;
    }

    public double getTotunrealizedgainper() {
        return totunrealizedgainper;
    }

    public void setTotunrealizedgainper(double totunrealizedgainper) {
        this.totunrealizedgainper = totunrealizedgainper;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRatingscore() {
        return ratingscore;
    }

    public void setRatingscore(String ratingscore) {
        this.ratingscore = ratingscore;
    }
}
