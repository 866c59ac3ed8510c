/*
 * Maps one spread row from JSON: the id, the symbol, two spread values, the change and its
 * percentage. It adds a client-side star flag, all through plain accessors.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the spread changes screen (the spread between two futures of a scrip), read by Gson in SpreadChangesP; star is set on the client.
 */
public class GetSetSpreadChanges {

	/**
	 * An int id; a missing key gives 0.
	 */
	@Expose
	@SerializedName("ScripId")
	private int scripId;

	@Expose
	@SerializedName("SymbolName")
	private String symbolName;

	/**
	 * ICurSpread and CurSpread are separate keys, and nothing here derives Change or PerChange
	 * from them; both are taken as sent.
	 */
	@Expose
	@SerializedName("ICurSpread")
	private double iCurSpread;

	@Expose
	@SerializedName("CurSpread")
	private double curSpread;

	@Expose
	@SerializedName("Change")
	private double change;

	@Expose
	@SerializedName("PerChange")
	private double perChange;

	private boolean star;

	public int getScripId() {
		return scripId;
	}

	public void setScripId(int scripId) {
		this.scripId = scripId;
	}

	public String getSymbolName() {
		return symbolName;
	}

	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

	public double getICurSpread() {
		return iCurSpread;
	}

	public void setICurSpread(double iCurSpread) {
		this.iCurSpread = iCurSpread;
	}

	public double getCurSpread() {
		return curSpread;
	}

	public void setCurSpread(double curSpread) {
		this.curSpread = curSpread;
	}

	public double getChange() {
		return change;
	}

	public void setChange(double change) {
		this.change = change;
	}

	public double getPerChange() {
		return perChange;
	}

	public void setPerChange(double perChange) {
		this.perChange = perChange;
	}

	public boolean isStar() {
		return star;
	}

	public void setStar(boolean star) {
		this.star = star;
	}
}
