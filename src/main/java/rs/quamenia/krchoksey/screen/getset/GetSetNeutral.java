/*
 * Holds one row of option data as Gson fills it from the JSON keys named by each @SerializedName.
 * The getters and setters only read and write these fields.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the neutral strategies screen (a call and a put of one strike), read by Gson in NeutralP.
 */
public class GetSetNeutral {

	/**
	 * A missing key leaves a String field null. The double fields keep 0.0, since the class has
	 * its implicit no-arg constructor.
	 */
	@Expose
	@SerializedName("Symbol")
	private String symbol;

	@Expose
	@SerializedName("UnderLyingLtp")
	private double underLyingLtp;

	@Expose
	@SerializedName("CallLtp")
	private double callLtp;

	@Expose
	@SerializedName("PutLtp")
	private double putLtp;

	@Expose
	@SerializedName("Expiry")
	private String expiry;

	/**
	 * Strike arrives as text, unlike the prices, so sorting or comparing it numerically means
	 * parsing it first.
	 */
	@Expose
	@SerializedName("Strike")
	private String strike;

	/**
	 * MinSwing, TAskPremium, DailyV and AnnualV are stored as sent; none of them is computed on
	 * the client.
	 */
	@Expose
	@SerializedName("MinSwing")
	private double minSwing;

	/**
	 * The accessors for this field use a capital T, as in getTAskPremium and setTAskPremium.
	 */
	@Expose
	@SerializedName("TAskPremium")
	private double tAskPremium;

	@Expose
	@SerializedName("DailyV")
	private double dailyV;

	@Expose
	@SerializedName("AnnualV")
	private double annualV;

	/**
	 * Call and put open interest and volume sit side by side here, matching the call and put
	 * prices above.
	 */
	@Expose
	@SerializedName("CallOI")
	private double callOI;

	@Expose
	@SerializedName("CallVolume")
	private double callVolume;

	@Expose
	@SerializedName("PutOI")
	private double putOI;

	@Expose
	@SerializedName("PutVolume")
	private double putVolume;

	public String getSymbol() {
		return symbol;
	}

	/**
	 * The same symbol, under the name the sorting code reads.
	 */
	public String getSymbolName() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public double getUnderLyingLtp() {
		return underLyingLtp;
	}

	public void setUnderLyingLtp(double underLyingLtp) {
		this.underLyingLtp = underLyingLtp;
	}

	public double getCallLtp() {
		return callLtp;
	}

	public void setCallLtp(double callLtp) {
		this.callLtp = callLtp;
	}

	public double getPutLtp() {
		return putLtp;
	}

	public void setPutLtp(double putLtp) {
		this.putLtp = putLtp;
	}

	public String getExpiry() {
		return expiry;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public String getStrike() {
		return strike;
	}

	public void setStrike(String strike) {
		this.strike = strike;
	}

	public double getMinSwing() {
		return minSwing;
	}

	public void setMinSwing(double minSwing) {
		this.minSwing = minSwing;
	}

	public double getTAskPremium() {
		return tAskPremium;
	}

	public void setTAskPremium(double tAskPremium) {
		this.tAskPremium = tAskPremium;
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

	public double getCallOI() {
		return callOI;
	}

	public void setCallOI(double callOI) {
		this.callOI = callOI;
	}

	public double getCallVolume() {
		return callVolume;
	}

	public void setCallVolume(double callVolume) {
		this.callVolume = callVolume;
	}

	public double getPutOI() {
		return putOI;
	}

	public void setPutOI(double putOI) {
		this.putOI = putOI;
	}

	public double getPutVolume() {
		return putVolume;
	}

	public void setPutVolume(double putVolume) {
		this.putVolume = putVolume;
	}
}
