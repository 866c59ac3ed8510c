/*
 * Joins a symbol, its TouchLineMbp quote and four levels (the pivot and three prices), all mapped
 * by Gson, with client-side fields for the chosen level, a key and a star flag. Every member is a
 * plain getter or setter.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the resistance/support screen, read by Gson in ResistanceSupportP; currentLabel (the chosen level), key and star are set on the client.
 */
public class GetSetResistanceSupport {

	@Expose
	@SerializedName("SymbolName")
	private String symbolName;

	/**
	 * A nested quote object; it is null when the reply has no TouchLineMbp.
	 */
	@Expose
	@SerializedName("TouchLineMbp")
	private TouchLineMbp touchLineMbp;

	/**
	 * Pivot and Price1 to Price3 are doubles, so a level missing from the reply reads as 0.0.
	 */
	@Expose
	@SerializedName("Pivot")
	private double pivot;

	@Expose
	@SerializedName("Price1")
	private double price1;

	@Expose
	@SerializedName("Price2")
	private double price2;

	@Expose
	@SerializedName("Price3")
	private double price3;

	/**
	 * Not mapped from JSON. currentLabel is 0.0 and star is false until set, and key starts
	 * non-null.
	 */
	private double currentLabel;
	private String key = "";
	private boolean star;

	public String getSymbolName() {
		return symbolName;
	}

	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

	public TouchLineMbp getTouchLineMbp() {
		return touchLineMbp;
	}

	public void setTouchLineMbp(TouchLineMbp touchLineMbp) {
		this.touchLineMbp = touchLineMbp;
	}

	public double getPivot() {
		return pivot;
	}

	public void setPivot(double pivot) {
		this.pivot = pivot;
	}

	public double getPrice1() {
		return price1;
	}

	public void setPrice1(double price1) {
		this.price1 = price1;
	}

	public double getPrice2() {
		return price2;
	}

	public void setPrice2(double price2) {
		this.price2 = price2;
	}

	public double getPrice3() {
		return price3;
	}

	public void setPrice3(double price3) {
		this.price3 = price3;
	}

	public double getCurrentLabel() {
		return currentLabel;
	}

	public void setCurrentLabel(double currentLabel) {
		this.currentLabel = currentLabel;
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
