/*
 * Holds one row of a market-activity list read from JSON with Gson. Each field's @SerializedName
 * gives the exact JSON key it is filled from, and @Expose marks it for inclusion when the Gson
 * instance is built with excludeFieldsWithoutExposeAnnotation. The getters and setters only read
 * and write the fields, with no checks or conversions, so values stay exactly as Gson parsed them.
 * A key absent from the JSON leaves its field at the Java default: 0 for the numeric fields and
 * null for the String and Object ones.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetMstActInd {
    @Expose
    @SerializedName("IFall_Per")
    private double iFallPer;
    @Expose
    @SerializedName("IRecv_Per")
    private double iRecvPer;
    /**
     * Quantity and volume fields are long, so a JSON value with a fractional part, such as 10.5,
     * makes Gson fail the whole parse instead of truncating it. The price and percentage fields
     * are double and accept either form.
     */
    @Expose
    @SerializedName("LTQ")
    private long lTQ;
    @Expose
    @SerializedName("TBuyQty")
    private long tBuyQty;
    @Expose
    @SerializedName("TSellQty")
    private long tSellQty;
    @Expose
    @SerializedName("LTP")
    private double lTP;
    @Expose
    @SerializedName("NetChng")
    private double netChng;
    @Expose
    @SerializedName("ATP")
    private double aTP;
    @Expose
    @SerializedName("PC")
    private double pC;
    @Expose
    @SerializedName("O")
    private double o;
    @Expose
    @SerializedName("H")
    private double h;
    @Expose
    @SerializedName("L")
    private double l;
    @Expose
    @SerializedName("TouchBuyPrice")
    private double touchBuyPrice;
    @Expose
    @SerializedName("TouchSellPrice")
    private double touchSellPrice;
    @Expose
    @SerializedName("TouchBuyQty")
    private long touchBuyQty;
    @Expose
    @SerializedName("TouchSellQty")
    private long touchSellQty;
    @Expose
    @SerializedName("Vol")
    private long vol;
    @Expose
    @SerializedName("Exch")
    private String exch;
    @Expose
    @SerializedName("Symbol")
    private String symbol;
    @Expose
    @SerializedName("Seg")
    private String seg;
    /**
     * Read as a long. Gson also accepts a quoted number such as "500" here, but any non-numeric
     * text fails the parse.
     */
    @Expose
    @SerializedName("ScripId")
    private long scripId;
    /**
     * Kept as the raw JSON string. No date or time parsing happens here, so any formatting or
     * comparison is left to the caller.
     */
    @Expose
    @SerializedName("LTT")
    private String lTT;
    @Expose
    @SerializedName("MktType")
    private String mktType;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives: a Double for a number, a
     * String, a Boolean, a List, a Map, or null. Callers must check the runtime type before
     * casting.
     */
    @Expose
    @SerializedName("UnVolFlg")
    private Object unVolFlg;
    /**
     * OI is double while the quantity fields above are long, so a fractional value here parses
     * without error.
     */
    @Expose
    @SerializedName("OI")
    private double oI;
    @Expose
    @SerializedName("Per_Chng")
    private double perChng;

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public long getScripId() {
        return scripId;
    }

    public void setScripId(long scripId) {
        this.scripId = scripId;
    }

    public double getLTP() {
        return lTP;
    }

    public void setLTP(double LTP) {
        this.lTP = LTP;
    }

    public double getNetChng() {
        return netChng;
    }

    public void setNetChng(double NetChng) {
        this.netChng = NetChng;
    }

    public double getATP() {
        return aTP;
    }

    public void setATP(double ATP) {
        this.aTP = ATP;
    }

    public double getPC() {
        return pC;
    }

    public void setPC(double PC) {
        this.pC = PC;
    }

    public double getO() {
        return o;
    }

    public void setO(double O) {
        this.o = O;
    }

    public double getH() {
        return h;
    }

    public void setH(double H) {
        this.h = H;
    }

    public double getL() {
        return l;
    }

    public void setL(double L) {
        this.l = L;
    }

    public double getTouchBuyPrice() {
        return touchBuyPrice;
    }

    public void setTouchBuyPrice(double TouchBuyPrice) {
        this.touchBuyPrice = TouchBuyPrice;
    }

    public double getTouchSellPrice() {
        return touchSellPrice;
    }

    public void setTouchSellPrice(double TouchSellPrice) {
        this.touchSellPrice = TouchSellPrice;
    }

    public long getTouchBuyQty() {
        return touchBuyQty;
    }

    public void setTouchBuyQty(long TouchBuyQty) {
        this.touchBuyQty = TouchBuyQty;
    }

    public long getTouchSellQty() {
        return touchSellQty;
    }

    public void setTouchSellQty(long TouchSellQty) {
        this.touchSellQty = TouchSellQty;
    }

    public long getVol() {
        return vol;
    }

    public void setVol(long Vol) {
        this.vol = Vol;
    }

    public long getLTQ() {
        return lTQ;
    }

    public void setLTQ(long LTQ) {
        this.lTQ = LTQ;
    }

    public long getTBuyQty() {
        return tBuyQty;
    }

    public void setTBuyQty(long TBuyQty) {
        this.tBuyQty = TBuyQty;
    }

    public long getTSellQty() {
        return tSellQty;
    }

    public void setTSellQty(long TSellQty) {
        this.tSellQty = TSellQty;
    }

    public String getLTT() {
        return lTT;
    }

    public void setLTT(String LTT) {
        this.lTT = LTT;
    }

    public String getMktType() {
        return mktType;
    }

    public void setMktType(String MktType) {
        this.mktType = MktType;
    }

    public double getOI() {
        return oI;
    }

    public void setOI(double OI) {
        this.oI = OI;
    }

    public double getIRecvPer() {
        return iRecvPer;
    }

    public void setIRecvPer(double IRecvPer) {
        this.iRecvPer = IRecvPer;
    }

    public double getIFallPer() {
        return iFallPer;
    }

    public void setIFallPer(double IFallPer) {
        this.iFallPer = IFallPer;
    }

    public double getPerChng() {
        return perChng;
    }

    public void setPerChng(double PerChng) {
        this.perChng = PerChng;
    }

    public Object getUnVolFlg() {
        return unVolFlg;
    }

    public void setUnVolFlg(Object UnVolFlg) {
        this.unVolFlg = UnVolFlg;
    }

}
