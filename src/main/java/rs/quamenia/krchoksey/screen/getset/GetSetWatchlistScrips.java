/*
 * Holds one watchlist scrip: public @Expose fields take the instrument definition from JSON keys
 * such as mktSegId, scripToken, expiryDate, strikePrice and marketLot, all as Strings, while
 * private unannotated fields hold live quote values and display state that the caller updates.
 * Every exposed field has a getter, and among them only symbol also has a setter. Quote fields
 * start at 0 or "", and dataPoints starts as an empty array, so on a freshly parsed object those
 * read as blank rather than null.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetWatchlistScrips {

	/**
	 * key has no initializer, so getKey returns null until setKey runs, unlike the "" default used
	 * for key in GetSetStrongWeak and GetSetUnusualPotentialVolume.
	 */
	private String key;

	/**
	 * Exposed fields are public, so other code can assign them directly even though most have no
	 * setter.
	 */
	@Expose
	@SerializedName("mktSegId")
	public String mktSegId;

	@Expose
	@SerializedName("instruName")
	public String instruName;

	@Expose
	@SerializedName("symbol")
	public String symbol;

	@Expose
	@SerializedName("instruId")
	public String instruId;

	@Expose
	@SerializedName("globalScrip")
	public String globalScrip;

	@Expose
	@SerializedName("isinNo")
	public String isinNo;

	@Expose
	@SerializedName("assetToken")
	public String assetToken;

	/**
	 * ltp, percChng, atp, change and volume carry no annotations, so with
	 * excludeFieldsWithoutExposeAnnotation Gson skips them and they stay at 0 until their setters
	 * run.
	 */
	private double ltp = 0.0;

	private double percChng = 0.0;

	private double atp = 0.0, change = 0.0;

	private long volume = 0;

	@Expose
	@SerializedName("scripToken")
	public String scripToken;

	@Expose
	@SerializedName("expiryDate")
	public String expiryDate;

	@Expose
	@SerializedName("strikePrice")
	public String strikePrice;

	@Expose
	@SerializedName("optionType")
	public String optionType;

	@Expose
	@SerializedName("series")
	public String series;

	/**
	 * marketLot, priceTick, decLoc, priceNum, priceDen, genNum and genDen arrive as Strings, so
	 * callers must parse them before doing arithmetic, and a blank or non-numeric value makes that
	 * parse fail.
	 */
	@Expose
	@SerializedName("marketLot")
	public String marketLot;

	@Expose
	@SerializedName("priceTick")
	public String priceTick;

	@Expose
	@SerializedName("secDec")
	public String secDec;

	@Expose
	@SerializedName("decLoc")
	public String decLoc;

	@Expose
	@SerializedName("cumOI")
	public String cumOI;

	@Expose
	@SerializedName("sposFlag")
	public String sposFlag;

	@Expose
	@SerializedName("spread")
	public String spread;

	@Expose
	@SerializedName("fiiLimit")
	public String fiiLimit;

	@Expose
	@SerializedName("nriLimit")
	public String nriLimit;

	@Expose
	@SerializedName("fiiFlag")
	public String fiiFlag;

	@Expose
	@SerializedName("priceNum")
	public String priceNum;

	@Expose
	@SerializedName("priceDen")
	public String priceDen;

	@Expose
	@SerializedName("genNum")
	public String genNum;

	@Expose
	@SerializedName("genDen")
	public String genDen;

	@Expose
	@SerializedName("marginFlag")
	public String marginFlag;

	@Expose
	@SerializedName("pos")
	public String pos;

	@Expose
	@SerializedName("ctrlType")
	public String ctrlType;

	/**
	 * count starts at 0 and changes through setCount; parsing does not derive it.
	 */
	private int count = 0;
	/**
	 * The price and quantity fields and open, close, low and high are Strings starting at "", so
	 * they read as empty text, not null, before any setter runs.
	 */
	private String prcB = "";
	private String prcS = "";
	private String qtyB = "";
	private String qtyS = "";
	private String open = "";
	private String close = "";
	private String low = "";
	private String high = "";

	/**
	 * Colors are raw ints with 0 as the unset default.
	 */
	private int ltpColor = 0;
	private int ltpBgColor = 0;

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	/**
	 * Starts as an empty array rather than null, so callers can read a length of 0 without a null
	 * check; setDataPoints stores the caller's array itself, so later changes to that array show
	 * through getDataPoints.
	 */
	private float[] dataPoints = new float[0];

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getAtp() {
		return atp;
	}

	public void setAtp(double atp) {
		this.atp = atp;
	}

	public int getLtpColor() {
		return ltpColor;
	}

	public void setLtpColor(int ltpColor) {
		this.ltpColor = ltpColor;
	}

	public int getLtpBgColor() {
		return ltpBgColor;
	}

	public void setLtpBgColor(int ltpBgColor) {
		this.ltpBgColor = ltpBgColor;
	}

	public String getQtyB() {
		return qtyB;
	}

	public void setQtyB(String qtyB) {
		this.qtyB = qtyB;
	}

	public String getQtyS() {
		return qtyS;
	}

	public void setQtyS(String qtyS) {
		this.qtyS = qtyS;
	}

	public String getPrcB() {
		return prcB;
	}

	public void setPrcB(String prcB) {
		this.prcB = prcB;
	}

	public String getPrcS() {
		return prcS;
	}

	public void setPrcS(String prcS) {
		this.prcS = prcS;
	}

	public String getClose() {
		return close;
	}

	public void setClose(String close) {
		this.close = close;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public float[] getDataPoints() {
		return dataPoints;
	}

	public void setDataPoints(float[] dataPoints) {
		this.dataPoints = dataPoints;
	}

	public double getLtp() {
		return ltp;
	}

	public void setLtp(double ltp) {
		this.ltp = ltp;
	}

	public double getPercChng() {
		return percChng;
	}

	public void setPercChng(double percChng) {
		this.percChng = percChng;
	}

	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	public double getChange() {
		return change;
	}

	public void setChange(double change) {
		this.change = change;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getSeries() {
		return series;
	}

	public String getMktSegId() {
		return mktSegId;
	}

	public String getInstruName() {
		return instruName;
	}

	public String getInstruId() {
		return instruId;
	}

	public String getScripToken() {
		return scripToken;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getStrikePrice() {
		return strikePrice;
	}

	public String getOptionType() {
		return optionType;
	}

	public String getMarketLot() {
		return marketLot;
	}

	public String getPriceTick() {
		return priceTick;
	}

	public String getSecDec() {
		return secDec;
	}

	public String getDecLoc() {
		return decLoc;
	}

	public String getCumOI() {
		return cumOI;
	}

	public String getAssetToken() {
		return assetToken;
	}

	public String getIsinNo() {
		return isinNo;
	}

	public String getSposFlag() {
		return sposFlag;
	}

	public String getGlobalScrip() {
		return globalScrip;
	}

	public String getSpread() {
		return spread;
	}

	public String getFiiLimit() {
		return fiiLimit;
	}

	public String getNriLimit() {
		return nriLimit;
	}

	public String getFiiFlag() {
		return fiiFlag;
	}

	public String getPriceNum() {
		return priceNum;
	}

	public String getPriceDen() {
		return priceDen;
	}

	public String getGenNum() {
		return genNum;
	}

	public String getGenDen() {
		return genDen;
	}

	public String getMarginFlag() {
		return marginFlag;
	}

	public String getPos() {
		return pos;
	}

	public String getCtrlType() {
		return ctrlType;
	}

}
