/*
 * Holds one periodicity entry decoded by Gson: a name and a numeric code, each with a plain getter
 * and setter.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetLimitPeriods {

	@SerializedName("PeriodicityName")
	@Expose
	private String periodicityName;
	/**
	 * Declared long, so a fractional JSON value such as 1.5 makes Gson decoding fail, and a
	 * missing key leaves 0.
	 */
	@SerializedName("nPeriodicity")
	@Expose
	private long nPeriodicity;

	public String getPeriodicityName() {
		return periodicityName;
	}

	public void setPeriodicityName(String periodicityName) {
		this.periodicityName = periodicityName;
	}

	public long getNPeriodicity() {
		return nPeriodicity;
	}

	public void setNPeriodicity(long nPeriodicity) {
		this.nPeriodicity = nPeriodicity;
	}

}
