/*
 * Receives one symbol record from JSON through Gson, which fills each exposed field from the key
 * named in its @SerializedName annotation. There are no setters, so the values come only from
 * deserialization and are then read through the getters. Every field is a String or a primitive,
 * so the class can go through Java serialization with no extra handling.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetSymbolNew implements Serializable {

    /**
     * Keys must match the JSON exactly, including case, underscores and spellings such as
     * "SearcTerm_s" or "LoweCkt_d". A key missing from the input leaves a String field null.
     */
    @SerializedName("Sid_s")
    @Expose
    private String sidS;

    /**
     * The key's leading underscore is part of the name that Gson matches.
     */
    @SerializedName("_Exch_s")
    @Expose
    private String exchS;

    @SerializedName("LOT_UNITS_s")
    @Expose
    private String lOTUNITSS;

    @SerializedName("Face_value_s")
    @Expose
    private String faceValueS;

    @SerializedName("ISIN_code_s")
    @Expose
    private String iSINCodeS;

    @SerializedName("Sector_s")
    @Expose
    private String sectorS;

    @SerializedName("ExchStatus_s")
    @Expose
    private String exchStatusS;

    @SerializedName("SearcTerm_s")
    @Expose
    private String searcTermS;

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

    @SerializedName("OptType_s")
    @Expose
    private String optTypeS;

    /**
     * A primitive field missing from the JSON keeps its default, so an absent strike reads as 0.0,
     * not null.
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

    @SerializedName("NSE_tick_size_d")
    @Expose
    private double nSETickSizeD;

    /**
     * Gson reads this as an int, so a fractional value under this key fails to parse.
     */
    @SerializedName("NSE_Regular_lot_i")
    @Expose
    private int nSERegularLotI;

    @SerializedName("Mcx_Multiplier_i")
    @Expose
    private int mcxMultiplierI;

    @SerializedName("Upper_ckt_d")
    @Expose
    private double upperCktD;

    @SerializedName("LoweCkt_d")
    @Expose
    private double loweCktD;

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Comes from the "_version_" key and is read as a long; an absent key gives 0.
     */
    @SerializedName("_version_")
    @Expose
    private long version;

    public String getSidS() {
        return sidS;
    }


    public String getSegS() {
        return segS;
    }

    public String getSymT() {
        return symT;
    }

    public String getTickerT() {
        return tickerT;
    }

    public String getTradeSymT() {
        return tradeSymT;
    }

    public String getCompNameT() {
        return compNameT;
    }

    public String getInstS() {
        return instS;
    }

    public String getSeriesS() {
        return seriesS;
    }

    public String getExpDateS() {
        return expDateS;
    }

    public String getOptTypeS() {
        return optTypeS;
    }

    public double getStrikeD() {
        return strikeD;
    }

    public String getExpCodeS() {
        return expCodeS;
    }

    public String getGsmS() {
        return gsmS;
    }

    public String getUnderLyingIdS() {
        return underLyingIdS;
    }

    public String getExchS() {
        return exchS;
    }

    public double getNSETickSizeD() {
        return nSETickSizeD;
    }

    public int getNSERegularLotI() {
        return nSERegularLotI;
    }

    public int getMcxMultiplierI() {
        return mcxMultiplierI;
    }

    public double getUpperCktD() {
        return upperCktD;
    }

    public double getLoweCktD() {
        return loweCktD;
    }

    public String getSearcTermS() {
        return searcTermS;
    }

    public String getISINCodeS() {
        return iSINCodeS;
    }

    public String getLOTUNITSS() {
        return lOTUNITSS;
    }

    public String getSectorS() {
        return sectorS;
    }

    public String getExchStatusS() {
        return exchStatusS;
    }

    public String getFaceValueS() {
        return faceValueS;
    }

    public String getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }


}
