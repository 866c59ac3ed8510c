/*
 * Holds one option-strategy record as a mutable bean. Gson fills the annotated fields from JSON
 * keys such as "UnderlyingPrice" and "StrikePrice". Two local fields, key and star, carry no JSON
 * name. Gson binds by field, not by accessor, so renaming a getter never changes the wire format,
 * while renaming a serialized name does. Nothing here validates or derives values; each getter
 * returns what was parsed or last set.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetBullBear {

	@Expose
	@SerializedName("UnderlyingPrice")
	private double underlyingPrice;
	@Expose
	@SerializedName("Reserved2")
	private int reserved2;
	@Expose
	@SerializedName("Reserved1")
	private int reserved1;
	@Expose
	@SerializedName("OptionPrice")
	private double optionPrice;
	@Expose
	@SerializedName("BidPrice")
	private double bidPrice;
	@Expose
	@SerializedName("Exch")
	private String exch;
	@Expose
	@SerializedName("RemDays")
	private int remDays;
	@Expose
	@SerializedName("ScripId")
	private int scripId;
	@Expose
	@SerializedName("UnderLyingInvstAmt")
	private double underLyingInvstAmt;
	@Expose
	@SerializedName("DailyV")
	private double dailyV;
	@Expose
	@SerializedName("AnnualV")
	private double annualV;
	@Expose
	@SerializedName("IV")
	private double iV;
	/**
	 * Parsed from a nested JSON object. If the "OptGeek" key is absent or null, the field stays
	 * null, so callers must check it before reading from it.
	 */
	@Expose
	@SerializedName("OptGeek")
	private OptGeek optGeek;
	@Expose
	@SerializedName("OptType")
	private String optType;
	@Expose
	@SerializedName("Expiry")
	private String expiry;
	/**
	 * The strike arrives and is kept as text, unlike the numeric prices, so any comparison or
	 * arithmetic on it needs parsing first.
	 */
	@Expose
	@SerializedName("StrikePrice")
	private String strikePrice;
	@Expose
	@SerializedName("Volume")
	private int volume;
	@Expose
	@SerializedName("UnderlyingId")
	private int underlyingId;
	@Expose
	@SerializedName("TotPremium")
	private double totPremium;
	@Expose
	@SerializedName("Symbol")
	private String symbol;
	@Expose
	@SerializedName("YrPerReturn")
	private double yrPerReturn;
	@Expose
	@SerializedName("PerReturn")
	private double perReturn;
	private String key ="";
	private boolean star = false;
	
	/**
	 * getiV/setiV and the later getIV/setIV read and write the same iV field, so a value set
	 * through either pair is seen by both.
	 */
	public double getiV() {
		return iV;
	}
	public void setiV(double iV) {
		this.iV = iV;
	}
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

	public int getRemDays() {
		return remDays;
	}

	public void setRemDays(int remDays) {
		this.remDays = remDays;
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

	public double getTotPremium() {
		return totPremium;
	}

	public void setTotPremium(double totPremium) {
		this.totPremium = totPremium;
	}

	public double getUnderLyingInvstAmt() {
		return underLyingInvstAmt;
	}

	public void setUnderLyingInvstAmt(double underLyingInvstAmt) {
		this.underLyingInvstAmt = underLyingInvstAmt;
	}

	public double getPerReturn() {
		return perReturn;
	}

	public void setPerReturn(double perReturn) {
		this.perReturn = perReturn;
	}

	public double getYrPerReturn() {
		return yrPerReturn;
	}

	public void setYrPerReturn(double yrPerReturn) {
		this.yrPerReturn = yrPerReturn;
	}

	public double getDailyV() {
		return dailyV;
	}

	public void setDailyV(double dailyV) {
		this.dailyV = dailyV;
	}

	public double getAnnualV() {
		return annualV;
	}

	public void setAnnualV(double annualV) {
		this.annualV = annualV;
	}

	public double getIV() {
		return iV;
	}

	public void setIV(double iV) {
		this.iV = iV;
	}

	public OptGeek getOptGeek() {
		return optGeek;
	}

	public void setOptGeek(OptGeek optGeek) {
		this.optGeek = optGeek;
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

	public double getBidPrice() {
		return bidPrice;
	}

	public void setBidPrice(double bidPrice) {
		this.bidPrice = bidPrice;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public double getUnderlyingPrice() {
		return underlyingPrice;
	}

	public void setUnderlyingPrice(double underlyingPrice) {
		this.underlyingPrice = underlyingPrice;
	}

	public double getOptionPrice() {
		return optionPrice;
	}

	public void setOptionPrice(double optionPrice) {
		this.optionPrice = optionPrice;
	}

	public int getUnderlyingId() {
		return underlyingId;
	}

	public void setUnderlyingId(int underlyingId) {
		this.underlyingId = underlyingId;
	}

}
