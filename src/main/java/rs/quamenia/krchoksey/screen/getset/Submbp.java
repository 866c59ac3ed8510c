/*
 * Read-only record parsed by Gson from the keys iBuyqty, iSellqty, iBuyordno, iSellordno,
 * fBuyprice and fSellprice into matching int and double fields, exposed through getters alone.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Submbp {

	/**
	 * With no setters, values come from Gson's reflective writes, and the int fields reject
	 * fractional JSON numbers under Gson's default parsing.
	 */
	@Expose
	@SerializedName("iSellordno")
	private int iSellordno;

	@Expose
	@SerializedName("iBuyqty")
	private int iBuyqty;

	@Expose
	@SerializedName("iBuyordno")
	private int iBuyordno;

	@Expose
	@SerializedName("fSellprice")
	private double fSellprice;

	@Expose
	@SerializedName("fBuyprice")
	private double fBuyprice;

	@Expose
	@SerializedName("iSellqty")
	private int iSellqty;

	public int getIBuyqty() {
		return iBuyqty;
	}

	public int getISellqty() {
		return iSellqty;
	}

	public int getIBuyordno() {
		return iBuyordno;
	}

	public int getISellordno() {
		return iSellordno;
	}

	public double getFBuyprice() {
		return fBuyprice;
	}

	public double getFSellprice() {
		return fSellprice;
	}

}
