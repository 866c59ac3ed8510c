/*
 * Carries one record parsed by Gson from JSON, with @SerializedName mapping keys such as ScripId,
 * Ltp, BuildType, OI and PerChange onto fields, alongside three unannotated fields that the caller
 * fills after parsing. Every accessor is a plain read or write with no validation.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetStrongWeak {

	private long secID;
	private String key = "";
	private boolean star = false;

	@Expose
	@SerializedName("ScripId")
	private int scripId;

	@Expose
	@SerializedName("Symbol")
	private String symbol;

	@Expose
	@SerializedName("Exch")
	private String exch;

	@Expose
	@SerializedName("Ltp")
	private double ltp;

	@Expose
	@SerializedName("BuildType")
	private String buildType;

	/**
	 * The JSON key OI lands in field oI and is reached through getOI and setOI.
	 */
	@Expose
	@SerializedName("OI")
	private double oI;

	@Expose
	@SerializedName("PerChange")
	private double perChange;

	public int getScripId() {
		return scripId;
	}

	public void setScripId(int scripId) {
		this.scripId = scripId;
	}

	public long getSecID() {
		return secID;
	}

	public void setSecID(long secID) {
		this.secID = secID;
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

	public double getLtp() {
		return ltp;
	}

	public void setLtp(double ltp) {
		this.ltp = ltp;
	}

	public String getBuildType() {
		return buildType;
	}

	public void setBuildType(String buildType) {
		this.buildType = buildType;
	}

	public double getOI() {
		return oI;
	}

	public void setOI(double oI) {
		this.oI = oI;
	}

	public double getPerChange() {
		return perChange;
	}

	public void setPerChange(double perChange) {
		this.perChange = perChange;
	}

}
