/*
 * Holds one stock-holding row for the trade reports. Gson fills the public annotated fields from
 * the JSON keys named in @SerializedName, while the private fields declared first are set only
 * through their setters. Every Gson-mapped field is a String, so prices, quantities and values
 * arrive as text and callers must parse them. Among the mapped fields only the last traded price
 * has a setter, so it is the one value that can be refreshed after parsing; the rest are read
 * through getters or directly, since they are public.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetStockView {

    private String seg = "", exch = "", secID = "", chg = "", mktValue = "", dayGl ="";
    /**
     * Stays 0 until setLtpColor is called; nothing in this class derives it from the price fields.
     */
    private int ltpColor = 0;

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public String getChg() {
        return chg;
    }

    public void setChg(String chg) {
        this.chg = chg;
    }

    public String getMktValue() {
        return mktValue;
    }

    public void setMktValue(String mktValue) {
        this.mktValue = mktValue;
    }

    public String getDayGl() {
        return dayGl;
    }

    public void setDayGl(String dayGl) {
        this.dayGl = dayGl;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    /**
     * Returns the Gson-mapped "Combined" field declared further down, not one of the private
     * fields above, and is null when the JSON lacked that key.
     */
    public String getCombined() {
        return combined;
    }

    @SerializedName("ISIN")
    @Expose
    public String iSIN;
    @SerializedName("Symbol")
    @Expose
    public String symbol;
    @SerializedName("Series")
    @Expose
    public String series;
    @SerializedName("ClosePrc")
    @Expose
    public String closePrc;
    @SerializedName("CFSHaircut")
    @Expose
    public String cFSHaircut;
    @SerializedName("ColPrice")
    @Expose
    public String colPrice;
    @SerializedName("CreditForSale")
    @Expose
    public String creditForSale;
    @SerializedName("TotalColQty")
    @Expose
    public String totalColQty;
    @SerializedName("ShortSellQty")
    @Expose
    public String shortSellQty;
    @SerializedName("PoolSARHold")
    @Expose
    public String poolSARHold;
    /**
     * Separate from the private mktValue above: this one comes from JSON, the other is set by
     * code, so changing one leaves the other untouched.
     */
    @SerializedName("MarketValue")
    @Expose
    public String marketValue;
    @SerializedName("DPPQty")
    @Expose
    public String dPPQty;
    @SerializedName("DPPCol")
    @Expose
    public String dPPCol;
    @SerializedName("POOLPQty")
    @Expose
    public String pOOLPQty;
    @SerializedName("POOLPCol")
    @Expose
    public String pOOLPCol;
    @SerializedName("Token")
    @Expose
    public String token;
    @SerializedName("Indicator")
    @Expose
    public String indicator;

    /**
     * Text as received, including any sign; nothing here recomputes it from the price and quantity
     * fields.
     */
    @SerializedName("GainLoss")
    @Expose
    public String gainLoss;

    @SerializedName("Scrip")
    @Expose
    public String scrip;
    @SerializedName("ScripName")
    @Expose
    public String scripName;
    @SerializedName("Combined")
    @Expose
    public String combined;
    @SerializedName("TotalA")
    @Expose
    public String totalA;
    @SerializedName("TotalB")
    @Expose
    public String totalB;
    @SerializedName("TotalF")
    @Expose
    public String totalF;
    @SerializedName("TotalV")
    @Expose
    public String totalV;
    @SerializedName("DPValue")
    @Expose
    public String dPValue;
    @SerializedName("DPAvail")
    @Expose
    public String dPAvail;
    @SerializedName("DPFree")
    @Expose
    public String dPFree;
    @SerializedName("DPBlock")
    @Expose
    public String dPBlock;
    @SerializedName("AvailwithPOOL")
    @Expose
    public String availwithPOOL;
    @SerializedName("ValuewithPOOL")
    @Expose
    public String valuewithPOOL;
    @SerializedName("FreewithPOOL")
    @Expose
    public String freewithPOOL;
    @SerializedName("BlockwithPOOL")
    @Expose
    public String blockwithPOOL;
    @SerializedName("RecvValue")
    @Expose
    public String recvValue;
    @SerializedName("RecvAvail")
    @Expose
    public String recvAvail;
    @SerializedName("RecvFree")
    @Expose
    public String recvFree;
    @SerializedName("RecvBlock")
    @Expose
    public String recvBlock;
    @SerializedName("TodayValue")
    @Expose
    public String todayValue;
    @SerializedName("TodayAvail")
    @Expose
    public String todayAvail;
    @SerializedName("TodayFree")
    @Expose
    public String todayFree;
    @SerializedName("TodayBlock")
    @Expose
    public String todayBlock;
    @SerializedName("DPColQty")
    @Expose
    public String dPColQty;
    @SerializedName("DPColHairCut")
    @Expose
    public String dPColHairCut;
    @SerializedName("DPSecCol")
    @Expose
    public String dPSecCol;
    @SerializedName("DPPOOLFree")
    @Expose
    public String dPPOOLFree;
    @SerializedName("POOLColQty")
    @Expose
    public String pOOLColQty;
    @SerializedName("POOLColHaircut")
    @Expose
    public String pOOLColHaircut;
    @SerializedName("POOLSecCol")
    @Expose
    public String pOOLSecCol;
    @SerializedName("SARColQty")
    @Expose
    public String sARColQty;
    @SerializedName("SARColHaircut")
    @Expose
    public String sARColHaircut;
    @SerializedName("SARSecCol")
    @Expose
    public String sARSecCol;
    @SerializedName("TotalSecCol")
    @Expose
    public String totalSecCol;
    @SerializedName("BuyAvgP")
    @Expose
    public String buyAvgP;
    /**
     * These four keys begin with a lowercase n, unlike the other keys, so a rename must keep that
     * spelling to stay bound.
     */
    @SerializedName("nSellOfToday")
    @Expose
    public String nSellOfToday;
    @SerializedName("nSellOfReceivables")
    @Expose
    public String nSellOfReceivables;
    @SerializedName("nSellOfDemat")
    @Expose
    public String nSellOfDemat;
    @SerializedName("nSellOfPOOL")
    @Expose
    public String nSellOfPOOL;
    /**
     * The only Gson-mapped field with a setter, so a caller can overwrite the parsed value with a
     * newer price. It shares no state with chg or ltpColor, which must be updated separately.
     */
    @SerializedName("LTP")
    @Expose
    public String lTP;

    /**
     * Each getter from here down returns its field as stored, possibly null, with no parsing or
     * defaulting.
     */
    public String getScrip() {
        return scrip;
    }

    public String getScripName() {
        return scripName;
    }

    public String getiSIN() {
        return iSIN;
    }

    public String getClosePrc() {
        return closePrc;
    }

    public String getlTP() {
        return lTP;
    }

    /**
     * Replaces the value Gson parsed, and later reads of getlTP or the public field see the new
     * text.
     */
    public void setlTP(String lTP) {
        this.lTP = lTP;
    }

    public String getdPAvail() {
        return dPAvail;
    }

    public String getdPBlock() {
        return dPBlock;
    }

    public String getdPFree() {
        return dPFree;
    }

    public String getdPValue() {
        return dPValue;
    }

    public String getAvailwithPOOL() {
        return availwithPOOL;
    }

    public String getBlockwithPOOL() {
        return blockwithPOOL;
    }

    public String getFreewithPOOL() {
        return freewithPOOL;
    }

    public String getValuewithPOOL() {
        return valuewithPOOL;
    }

    public String getRecvAvail() {
        return recvAvail;
    }

    public String getRecvBlock() {
        return recvBlock;
    }

    public String getRecvFree() {
        return recvFree;
    }

    public String getRecvValue() {
        return recvValue;
    }

    public String getTodayAvail() {
        return todayAvail;
    }

    public String getTodayBlock() {
        return todayBlock;
    }

    public String getTodayFree() {
        return todayFree;
    }

    public String getTodayValue() {
        return todayValue;
    }

    public String getTotalA() {
        return totalA;
    }

    public String getTotalB() {
        return totalB;
    }

    public String getTotalF() {
        return totalF;
    }

    public String getTotalV() {
        return totalV;
    }

    public String getColPrice() {
        return colPrice;
    }

    public String getdPColQty() {
        return dPColQty;
    }

    public String getdPColHairCut() {
        return dPColHairCut;
    }

    public String getdPSecCol() {
        return dPSecCol;
    }

    public String getpOOLColQty() {
        return pOOLColQty;
    }

    public String getpOOLColHaircut() {
        return pOOLColHaircut;
    }

    public String getpOOLSecCol() {
        return pOOLSecCol;
    }

    public String getsARColQty() {
        return sARColQty;
    }

    public String getsARColHaircut() {
        return sARColHaircut;
    }

    public String getsARSecCol() {
        return sARSecCol;
    }

    public String getTotalSecCol() {
        return totalSecCol;
    }

    public String getcFSHaircut() {
        return cFSHaircut;
    }

    public String getCreditForSale() {
        return creditForSale;
    }

    public String getShortSellQty() {
        return shortSellQty;
    }

    public String getTotalColQty() {
        return totalColQty;
    }

    public String getPoolSARHold() {
        return poolSARHold;
    }

    public String getBuyAvgP() {
        return buyAvgP;
    }

    public String getIndicator() {
        return indicator;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getGainLoss() {
        return gainLoss;
    }

    public String getdPPQty() {
        return dPPQty;
    }

    public String getdPPCol() {
        return dPPCol;
    }

    public String getpOOLPQty() {
        return pOOLPQty;
    }

    public String getpOOLPCol() {
        return pOOLPCol;
    }

    public String getToken() {
        return token;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSeries() {
        return series;
    }

    public String getnSellOfToday() {
        return nSellOfToday;
    }

    public String getnSellOfReceivables() {
        return nSellOfReceivables;
    }

    public String getnSellOfDemat() {
        return nSellOfDemat;
    }

    public String getnSellOfPOOL() {
        return nSellOfPOOL;
    }

    /**
     * Like every getter here it returns null if the JSON omitted "DPPOOLFree".
     */
    public String getdPPOOLFree() {
        return dPPOOLFree;
    }
}
