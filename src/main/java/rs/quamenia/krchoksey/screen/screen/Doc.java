/*
 * Holds one search-result record that Gson fills from JSON. Each field maps to the exact JSON key
 * in its @SerializedName, and @Expose keeps the field included when the Gson instance handles only
 * exposed fields. Text fields stay null and numeric fields stay 0.0 when their key is missing, so
 * an absent number looks the same as a real zero. The getters and setters only read and write the
 * fields, with no checks or conversion.
 */
package rs.quamenia.krchoksey.screen.screen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Doc {

    @SerializedName("Sid_s")
    @Expose
    private String sidS;
    @SerializedName("Seg_s")
    @Expose
    private String segS;
    @SerializedName("Sym_t")
    @Expose
    private String symT;
    @SerializedName("Ticker_t")
    @Expose
    private String tickerT;
    @SerializedName("TradeSym_t")
    @Expose
    private String tradeSymT;
    @SerializedName("CompName_t")
    @Expose
    private String compNameT;
    @SerializedName("Inst_s")
    @Expose
    private String instS;
    @SerializedName("Series_s")
    @Expose
    private String seriesS;
    @SerializedName("ExpDate_s")
    @Expose
    private String expDateS;
    /**
     * Parsed as a double, so an integer strike arrives as 100.0 for a JSON 100.
     */
    @SerializedName("Strike_d")
    @Expose
    private double strikeD;
    @SerializedName("ExpCode_s")
    @Expose
    private String expCodeS;
    @SerializedName("Gsm_s")
    @Expose
    private String gsmS;
    @SerializedName("UnderLyingId_s")
    @Expose
    private String underLyingIdS;
    /**
     * The JSON key starts with an underscore and must match exactly, or the field stays null.
     */
    @SerializedName("_Exch_s")
    @Expose
    private String exchS;
    @SerializedName("NSE_tick_size_d")
    @Expose
    private double nSETickSizeD;
    /**
     * Although the key ends in _i, the field is a double: a JSON 50 is read as 50.0 and needs a
     * cast wherever an int is wanted.
     */
    @SerializedName("NSE_Regular_lot_i")
    @Expose
    private double nSERegularLotI;
    @SerializedName("Mcx_Multiplier_i")
    @Expose
    private double mcxMultiplierI;
    /**
     * This field and loweCktD both default to 0.0 when their keys are missing.
     */
    @SerializedName("Upper_ckt_d")
    @Expose
    private double upperCktD;
    @SerializedName("LoweCkt_d")
    @Expose
    private double loweCktD;
    /**
     * The key is spelled "SearcTerm_s" and is matched exactly.
     */
    @SerializedName("SearcTerm_s")
    @Expose
    private String searcTermS;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Stored as a double, which holds integers exactly only up to 2^53; larger values are rounded.
     */
    @SerializedName("_version_")
    @Expose
    private double version;
    /**
     * Gson matches fields by key, so the order of keys in the JSON does not matter.
     */
    @SerializedName("OptType_s")
    @Expose
    private String optTypeS;

    /**
     * Accessors follow field order; the n-prefixed fields get upper-case names such as
     * getNSETickSizeD.
     */
    public String getSidS() {
        return sidS;
    }

    public void setSidS(String sidS) {
        this.sidS = sidS;
    }

    public String getSegS() {
        return segS;
    }

    public void setSegS(String segS) {
        this.segS = segS;
    }

    public String getSymT() {
        return symT;
    }

    public void setSymT(String symT) {
        this.symT = symT;
    }

    public String getTickerT() {
        return tickerT;
    }

    public void setTickerT(String tickerT) {
        this.tickerT = tickerT;
    }

    public String getTradeSymT() {
        return tradeSymT;
    }

    public void setTradeSymT(String tradeSymT) {
        this.tradeSymT = tradeSymT;
    }

    public String getCompNameT() {
        return compNameT;
    }

    public void setCompNameT(String compNameT) {
        this.compNameT = compNameT;
    }

    public String getInstS() {
        return instS;
    }

    public void setInstS(String instS) {
        this.instS = instS;
    }

    public String getSeriesS() {
        return seriesS;
    }

    public void setSeriesS(String seriesS) {
        this.seriesS = seriesS;
    }

    public String getExpDateS() {
        return expDateS;
    }

    public void setExpDateS(String expDateS) {
        this.expDateS = expDateS;
    }

    public double getStrikeD() {
        return strikeD;
    }

    public void setStrikeD(double strikeD) {
        this.strikeD = strikeD;
    }

    public String getExpCodeS() {
        return expCodeS;
    }

    public void setExpCodeS(String expCodeS) {
        this.expCodeS = expCodeS;
    }

    public String getGsmS() {
        return gsmS;
    }

    public void setGsmS(String gsmS) {
        this.gsmS = gsmS;
    }

    public String getUnderLyingIdS() {
        return underLyingIdS;
    }

    public void setUnderLyingIdS(String underLyingIdS) {
        this.underLyingIdS = underLyingIdS;
    }

    public String getExchS() {
        return exchS;
    }

    public void setExchS(String exchS) {
        this.exchS = exchS;
    }

    public double getNSETickSizeD() {
        return nSETickSizeD;
    }

    public void setNSETickSizeD(double nSETickSizeD) {
        this.nSETickSizeD = nSETickSizeD;
    }

    public double getNSERegularLotI() {
        return nSERegularLotI;
    }

    public void setNSERegularLotI(double nSERegularLotI) {
        this.nSERegularLotI = nSERegularLotI;
    }

    public double getMcxMultiplierI() {
        return mcxMultiplierI;
    }

    public void setMcxMultiplierI(double mcxMultiplierI) {
        this.mcxMultiplierI = mcxMultiplierI;
    }

    public double getUpperCktD() {
        return upperCktD;
    }

    public void setUpperCktD(double upperCktD) {
        this.upperCktD = upperCktD;
    }

    public double getLoweCktD() {
        return loweCktD;
    }

    public void setLoweCktD(double loweCktD) {
        this.loweCktD = loweCktD;
    }

    public String getSearcTermS() {
        return searcTermS;
    }

    public void setSearcTermS(String searcTermS) {
        this.searcTermS = searcTermS;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getVersion() {
        return version;
    }

    public void setVersion(double version) {
        this.version = version;
    }

    public String getOptTypeS() {
        return optTypeS;
    }

    public void setOptTypeS(String optTypeS) {
        this.optTypeS = optTypeS;
    }

}
