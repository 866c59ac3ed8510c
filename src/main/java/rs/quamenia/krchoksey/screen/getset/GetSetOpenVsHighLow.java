/*
 * Pairs a scrip symbol and its Bcastdata, both mapped by Gson, with four client-side fields that
 * the screen fills and reads through plain setters and getters.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the open-vs-high/low screen, read by Gson in OpenVsHIghLowP; higLow, per_change, key and star are set on the client.
 */
public class GetSetOpenVsHighLow {

	@Expose
	@SerializedName("sSymbol")
	private String sSymbol;

	/**
	 * A nested object; it is null when the reply has no bcastdata.
	 */
	@Expose
	@SerializedName("bcastdata")
	private Bcastdata bcastdata;

	private String higLow;
	private double per_change;
	private String key = "";
	private boolean star;

	public String getSSymbol() {
		return sSymbol;
	}

	public void setSSymbol(String sSymbol) {
		this.sSymbol = sSymbol;
	}

	public Bcastdata getBcastdata() {
		return bcastdata;
	}

	public void setBcastdata(Bcastdata bcastdata) {
		this.bcastdata = bcastdata;
	}

	public String getHigLow() {
		return higLow;
	}

	public void setHigLow(String higLow) {
		this.higLow = higLow;
	}

	public double getPer_change() {
		return per_change;
	}

	public void setPer_change(double per_change) {
		this.per_change = per_change;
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
}
