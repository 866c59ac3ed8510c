/*
 * Holds one option analytics row, filled by Gson from abbreviated JSON keys. It covers symbol and
 * ids, expiry, strike, option type, current and previous open interest with its change, volume,
 * current and previous implied volatility with its change, spot and stock prices, and a nested
 * OGeeks object. Every field carries @Expose, so a Gson that honours only exposed fields still
 * maps all of them. Accessors only store and return values.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetIndicesAnalytics {

	@Expose
	@SerializedName("SId")
	private int sId;
	@Expose
	@SerializedName("Sym")
	private String sym;
	@Expose
	@SerializedName("IVPChng")
	private double iVPChng;
	/**
	 * Null when "OGeeks" is absent or null in the JSON.
	 */
	@Expose
	@SerializedName("OGeeks")
	private OGeeks oGeeks;
	@Expose
	@SerializedName("Exp")
	private String exp;
	/**
	 * PrvOI, OI and OIChng are stored as received. Nothing here derives OIChng from the other two,
	 * so setting OI leaves the change figures untouched.
	 */
	@Expose
	@SerializedName("PrvOI")
	private int prvOI;
	@Expose
	@SerializedName("OI")
	private int oI;
	@Expose
	@SerializedName("OIChng")
	private int oIChng;
	@Expose
	@SerializedName("OIPChng")
	private double oIPChng;

	/**
	 * Vol and the OI counts are int, so a fractional or out-of-range JSON number makes Gson throw
	 * instead of truncating.
	 */
	@Expose
	@SerializedName("Vol")
	private int vol;

	@Expose
	@SerializedName("PChng")
	private double pChng;
	@Expose
	@SerializedName("IV")
	private double iV;
	@Expose
	@SerializedName("PIV")
	private double pIV;
	@Expose
	@SerializedName("IVChng")
	private double iVChng;
	@Expose
	@SerializedName("SpotP")
	private double spotP;
	@Expose
	@SerializedName("StockP")
	private double stockP;
	@Expose
	@SerializedName("SpotC")
	private double spotC;
	@Expose
	@SerializedName("StockC")
	private double stockC;
	@Expose
	@SerializedName("StkBid")
	private double stkBid;
	
	/**
	 * The strike is a String while StkBid is numeric, so strike comparisons need parsing first.
	 */
	@Expose
	@SerializedName("Stk")
	private String stk;
	@Expose
	@SerializedName("OTyp")
	private String oTyp;
	@Expose
	@SerializedName("UId")
	private int uId;
	

	public int getSId() {
		return sId;
	}

	public void setSId(int sId) {
		this.sId = sId;
	}

	public int getUId() {
		return uId;
	}

	public void setUId(int uId) {
		this.uId = uId;
	}

	public String getSym() {
		return sym;
	}

	public void setSym(String sym) {
		this.sym = sym;
	}

	
	
	public String getStk() {
		return stk;
	}

	public void setStk(String stk) {
		this.stk = stk;
	}

	public String getOTyp() {
		return oTyp;
	}

	public void setOTyp(String oTyp) {
		this.oTyp = oTyp;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public int getPrvOI() {
		return prvOI;
	}

	public void setPrvOI(int prvOI) {
		this.prvOI = prvOI;
	}

	public int getOI() {
		return oI;
	}

	public void setOI(int oI) {
		this.oI = oI;
	}

	public int getOIChng() {
		return oIChng;
	}

	public void setOIChng(int oIChng) {
		this.oIChng = oIChng;
	}

	public double getOIPChng() {
		return oIPChng;
	}

	public void setOIPChng(double oIPChng) {
		this.oIPChng = oIPChng;
	}

	

	public int getVol() {
		return vol;
	}

	public void setVol(int vol) {
		this.vol = vol;
	}

	public double getPChng() {
		return pChng;
	}

	public void setPChng(double pChng) {
		this.pChng = pChng;
	}

	public double getIV() {
		return iV;
	}

	public void setIV(double iV) {
		this.iV = iV;
	}

	public double getPIV() {
		return pIV;
	}

	public void setPIV(double pIV) {
		this.pIV = pIV;
	}

	public double getIVChng() {
		return iVChng;
	}

	public void setIVChng(double iVChng) {
		this.iVChng = iVChng;
	}

	public double getIVPChng() {
		return iVPChng;
	}

	public void setIVPChng(double iVPChng) {
		this.iVPChng = iVPChng;
	}

	public double getSpotP() {
		return spotP;
	}

	public void setSpotP(double spotP) {
		this.spotP = spotP;
	}

	public double getStockP() {
		return stockP;
	}

	public void setStockP(double stockP) {
		this.stockP = stockP;
	}

	public double getSpotC() {
		return spotC;
	}

	public void setSpotC(double spotC) {
		this.spotC = spotC;
	}

	public double getStockC() {
		return stockC;
	}

	public void setStockC(double stockC) {
		this.stockC = stockC;
	}

	public double getStkBid() {
		return stkBid;
	}

	public void setStkBid(double stkBid) {
		this.stkBid = stkBid;
	}

	public OGeeks getOGeeks() {
		return oGeeks;
	}

	public void setOGeeks(OGeeks oGeeks) {
		this.oGeeks = oGeeks;
	}

}
