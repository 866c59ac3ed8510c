/*
 * Holds one row of a Gson-parsed list whose JSON keys (IssuedCap, sSymbol, BhavClose, PrvOI,
 * OIChng, Tper_change and others) map onto fields through @SerializedName, plus a nested bcastdata
 * object parsed into Bcastdata and an unannotated counter. Accessors are plain reads and writes.
 * The setters for sSymbol, sSeries, oI, oIChng, oIPerChng and pClose put a lowercase letter after
 * set (setsSymbol, setoI), while their getters capitalize it (getSSymbol, getOI).
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetTopGainers {

	@Expose
	@SerializedName("IssuedCap")
	private double issuedCap;

	@Expose
	@SerializedName("sSeries")
	private String sSeries;

	@Expose
	@SerializedName("sSymbol")
	private String sSymbol;

	/**
	 * oI, prvOI, oIChng and oIPerChng are ints, so under Gson's default handling a JSON value with
	 * a fractional part or outside int range makes parsing fail rather than being rounded.
	 */
	@Expose
	@SerializedName("OI")
	private int oI;

	@Expose
	@SerializedName("BhavClose")
	private double bhavClose;

	@Expose
	@SerializedName("PrvOI")
	private int prvOI;

	@Expose
	@SerializedName("MktCap")
	private double mktCap;

	@Expose
	@SerializedName("Recovery_Per")
	private double recoveryPer;

	@Expose
	@SerializedName("OIChng")
	private int oIChng;

	@Expose
	@SerializedName("OIPerChng")
	private int oIPerChng;

	@Expose
	@SerializedName("Fall_Per")
	private double fallPer;

	@Expose
	@SerializedName("PClose")
	private double pClose;

	@Expose
	@SerializedName("Tper_change")
	private double tperChange;

	/**
	 * When the JSON object lacks bcastdata or holds null there, this field stays null, so callers
	 * must check it before reading through it.
	 */
	@Expose
	@SerializedName("bcastdata")
	private Bcastdata bcastdata;

	/**
	 * count has no annotation, is left at 0 by parsing and changes through setCount.
	 */
	private int count = 0;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Bcastdata getBcastdata() {
		return bcastdata;
	}

	public void setBcastdata(Bcastdata bcastdata) {
		this.bcastdata = bcastdata;
	}

	public String getSSymbol() {
		return sSymbol;
	}

	public String getSSeries() {
		return sSeries;
	}

	public double getTperChange() {
		return tperChange;
	}

	public void setTperChange(double tperChange) {
		this.tperChange = tperChange;
	}

	public void setsSymbol(String sSymbol) {
		this.sSymbol = sSymbol;
	}

	public void setsSeries(String sSeries) {
		this.sSeries = sSeries;
	}

	public void setoI(int oI) {
		this.oI = oI;
	}

	public void setoIChng(int oIChng) {
		this.oIChng = oIChng;
	}

	public void setoIPerChng(int oIPerChng) {
		this.oIPerChng = oIPerChng;
	}

	public void setpClose(double pClose) {
		this.pClose = pClose;
	}

	public int getOI() {
		return oI;
	}

	public double getIssuedCap() {
		return issuedCap;
	}

	public void setIssuedCap(double issuedCap) {
		this.issuedCap = issuedCap;
	}

	public double getMktCap() {
		return mktCap;
	}

	public void setMktCap(double mktCap) {
		this.mktCap = mktCap;
	}

	public double getRecoveryPer() {
		return recoveryPer;
	}

	public void setRecoveryPer(double recoveryPer) {
		this.recoveryPer = recoveryPer;
	}

	public double getFallPer() {
		return fallPer;
	}

	public void setFallPer(double fallPer) {
		this.fallPer = fallPer;
	}

	public int getOIChng() {
		return oIChng;
	}

	public int getOIPerChng() {
		return oIPerChng;
	}

	public int getPrvOI() {
		return prvOI;
	}

	public void setPrvOI(int prvOI) {
		this.prvOI = prvOI;
	}

	public double getPClose() {
		return pClose;
	}

	public double getBhavClose() {
		return bhavClose;
	}

	public void setBhavClose(double bhavClose) {
		this.bhavClose = bhavClose;
	}

}
