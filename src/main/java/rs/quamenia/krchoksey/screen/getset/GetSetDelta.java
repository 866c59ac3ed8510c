/*
 * Holds one option record with bid, ask, last traded price, open interest, volatility figures and
 * a nested OptGeek object, mapped by Gson from JSON keys such as "LTP" and "OI". Two local fields,
 * key and star, sit outside that mapping. Accessors only store and return values, with no
 * validation or derived fields.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetDelta {

	
	@Expose
	@SerializedName("AnnualisedV")
	private double annualisedV;
	@Expose
	@SerializedName("BidPrice")
	private double bidPrice;
	@Expose
	@SerializedName("AskPrice")
	private double askPrice;
	@Expose
	@SerializedName("Exch")
	private String exch;
	@Expose
	@SerializedName("IV")
	private double iV;
	@Expose
	@SerializedName("UnderlyingVolume")
	private int underlyingVolume;
	/**
	 * The strike is kept as text, so code that sorts or computes on strikes must parse it first.
	 */
	@Expose
	@SerializedName("StrikePrice")
	private String strikePrice;
	@Expose
	@SerializedName("PerReturn")
	private double perReturn;
	@Expose
	@SerializedName("Expiry")
	private String expiry;
	@Expose
	@SerializedName("RemDays")
	private int remDays;
	@Expose
	@SerializedName("OptType")
	private String optType;
	@Expose
	@SerializedName("ScripId")
	private int scripId;
	@Expose
	@SerializedName("Reserved2")
	private int reserved2;
	@Expose
	@SerializedName("LTP")
	private double lTP;
	@Expose
	@SerializedName("Reserved1")
	private int reserved1;
	/**
	 * Null when the "OptGeek" key is absent or null in the JSON, so read it only after a null
	 * check.
	 */
	@Expose
	@SerializedName("OptGeek")
	private OptGeek optGeek;
	@Expose
	@SerializedName("Volume")
	private int volume;
	/**
	 * OI and the volume fields are int. A JSON value with a fractional part or outside int range
	 * makes Gson throw a JsonSyntaxException rather than truncate, which fails the whole parse.
	 */
	@Expose
	@SerializedName("OI")
	private int oI;
	@Expose
	@SerializedName("DailyV")
	private double dailyV;
	@Expose
	@SerializedName("Symbol")
	private String symbol;
	private String key ="";
	private boolean star = false;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	public boolean isStar() {
		return star;
	}
	public void setStar(boolean star) {
		this.star = star;
	}
	public int getScripId() {
		return scripId;
	}
	public void setScripId(int scripId) {
		this.scripId = scripId;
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
	public double getDailyV() {
		return dailyV;
	}
	public void setDailyV(double dailyV) {
		this.dailyV = dailyV;
	}
	public double getAnnualisedV() {
		return annualisedV;
	}
	public void setAnnualisedV(double annualisedV) {
		this.annualisedV = annualisedV;
	}
	public double getIV() {
		return iV;
	}
	public void setIV(double iV) {
		this.iV = iV;
	}
	public int getOI() {
		return oI;
	}
	public void setOI(int oI) {
		this.oI = oI;
	}
	public int getVolume() {
		return volume;
	}
	public void setVolume(int volume) {
		this.volume = volume;
	}
	public OptGeek getOptGeek() {
		return optGeek;
	}
	public void setOptGeek(OptGeek optGeek) {
		this.optGeek = optGeek;
	}
	public double getLTP() {
		return lTP;
	}
	public void setLTP(double lTP) {
		this.lTP = lTP;
	}
	public int getReserved1() {
		return reserved1;
	}
	public void setReserved1(int reserved1) {
		this.reserved1 = reserved1;
	}
	public int getReserved2() {
		return reserved2;
	}
	public void setReserved2(int reserved2) {
		this.reserved2 = reserved2;
	}
	public String getOptType() {
		return optType;
	}
	public void setOptType(String optType) {
		this.optType = optType;
	}
	public String getExpiry() {
		return expiry;
	}
	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}
	public String getStrikePrice() {
		return strikePrice;
	}
	public void setStrikePrice(String strikePrice) {
		this.strikePrice = strikePrice;
	}
	public int getUnderlyingVolume() {
		return underlyingVolume;
	}
	public void setUnderlyingVolume(int underlyingVolume) {
		this.underlyingVolume = underlyingVolume;
	}
	public double getBidPrice() {
		return bidPrice;
	}
	public void setBidPrice(double bidPrice) {
		this.bidPrice = bidPrice;
	}
	public double getAskPrice() {
		return askPrice;
	}
	public void setAskPrice(double askPrice) {
		this.askPrice = askPrice;
	}
	public double getPerReturn() {
		return perReturn;
	}
	public void setPerReturn(double perReturn) {
		this.perReturn = perReturn;
	}
	public int getRemDays() {
		return remDays;
	}
	public void setRemDays(int remDays) {
		this.remDays = remDays;
	}

}
