/*
 * Holds one row of a Gson-parsed volume list: @SerializedName maps keys such as PerAbvAgvVol5,
 * AvgVol22, Avg_Trade_Price and Volume_Traded onto fields, and two unannotated fields, key and
 * star, carry state the caller sets after parsing. Accessors are plain reads and writes, with no
 * checks and no derived values.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetUnusualPotentialVolume {

	/**
	 * Any key missing from the JSON leaves its field at Java's default: null for Strings such as
	 * symbol, flag and time, and 0 for the numbers.
	 */
	@Expose
	@SerializedName("Symbol")
	private String symbol;

	@Expose
	@SerializedName("PerAbvAgvVol5")
	private double perAbvAgvVol5;

	@Expose
	@SerializedName("PerAbvAgvVol5ET")
	private double perAbvAgvVol5ET;

	@Expose
	@SerializedName("Ltp")
	private double ltp;

	@Expose
	@SerializedName("Flag")
	private String flag;

	/**
	 * hLPrice, the AvgVol fields and volumeTraded are ints, so a fractional or out-of-range JSON
	 * number under those keys makes Gson's default parsing throw instead of truncating.
	 */
	@Expose
	@SerializedName("HLPrice")
	private int hLPrice;

	@Expose
	@SerializedName("Net_Price_Change")
	private double netPriceChange;

	/**
	 * Each PerAbvAgvVol value is stored as received and is not computed from the matching AvgVol
	 * value and volumeTraded.
	 */
	@Expose
	@SerializedName("AvgVol22")
	private int avgVol22;

	@Expose
	@SerializedName("PerAbvAgvVol22")
	private double perAbvAgvVol22;

	@Expose
	@SerializedName("ScripId")
	private int scripId;

	@Expose
	@SerializedName("Time")
	private String time;

	@Expose
	@SerializedName("AvgVol5")
	private int avgVol5;

	@Expose
	@SerializedName("Avg_Trade_Price")
	private double avgTradePrice;

	@Expose
	@SerializedName("AvgVol5ET")
	private int avgVol5ET;

	/**
	 * As an int, volumeTraded holds at most 2,147,483,647, while GetSetSymbol and
	 * GetSetWatchlistScrips keep their volume as a long.
	 */
	@Expose
	@SerializedName("Volume_Traded")
	private int volumeTraded;	

	private String key = "";
	private boolean star = false;

	public boolean isStar() {
		return star;
	}

	public void setStar(boolean star) {
		this.star = star;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public double getLtp() {
		return ltp;
	}

	public void setLtp(double ltp) {
		this.ltp = ltp;
	}

	public double getNetPriceChange() {
		return netPriceChange;
	}

	public void setNetPriceChange(double netPriceChange) {
		this.netPriceChange = netPriceChange;
	}

	public double getAvgTradePrice() {
		return avgTradePrice;
	}

	public void setAvgTradePrice(double avgTradePrice) {
		this.avgTradePrice = avgTradePrice;
	}

	public int getVolumeTraded() {
		return volumeTraded;
	}

	public void setVolumeTraded(int volumeTraded) {
		this.volumeTraded = volumeTraded;
	}

	public int getScripId() {
		return scripId;
	}

	public void setScripId(int scripId) {
		this.scripId = scripId;
	}

	public int getHLPrice() {
		return hLPrice;
	}

	public void setHLPrice(int hLPrice) {
		this.hLPrice = hLPrice;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getPerAbvAgvVol5() {
		return perAbvAgvVol5;
	}

	public void setPerAbvAgvVol5(double perAbvAgvVol5) {
		this.perAbvAgvVol5 = perAbvAgvVol5;
	}

	public int getAvgVol5() {
		return avgVol5;
	}

	public void setAvgVol5(int avgVol5) {
		this.avgVol5 = avgVol5;
	}

	public double getPerAbvAgvVol22() {
		return perAbvAgvVol22;
	}

	public void setPerAbvAgvVol22(double perAbvAgvVol22) {
		this.perAbvAgvVol22 = perAbvAgvVol22;
	}

	public int getAvgVol22() {
		return avgVol22;
	}

	public void setAvgVol22(int avgVol22) {
		this.avgVol22 = avgVol22;
	}

	public double getPerAbvAgvVol5ET() {
		return perAbvAgvVol5ET;
	}

	public void setPerAbvAgvVol5ET(double perAbvAgvVol5ET) {
		this.perAbvAgvVol5ET = perAbvAgvVol5ET;
	}

	public int getAvgVol5ET() {
		return avgVol5ET;
	}

	public void setAvgVol5ET(int avgVol5ET) {
		this.avgVol5ET = avgVol5ET;
	}

}
