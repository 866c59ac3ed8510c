/*
 * Plain holder for one scrip's touchline values: every field starts null and each setter stores
 * the string it is given unchanged, with no parsing, trimming or checks, so a getter returns
 * exactly the text last set. Instances share no state and need no call order beyond setting a
 * value before reading it.
 */
package rs.quamenia.krchoksey.screen.getset;

/**
 * Touchline values of one scrip, as read by JsonReader from the pull replies (formatted strings).
 */
public class GetSetTL {

	/**
	 * Values are display strings, not numbers; a caller doing arithmetic must parse them itself
	 * and handle null for a value never set.
	 */
	private String ltp;
	private String change;
	private String percChng;
	private String volume;
	private String atp;
	private String open;
	private String high;
	private String low;
	private String close;
	/**
	 * The quantity and price fields are set one by one, so nothing ties them together; a row may
	 * carry one without the other.
	 */
	private String qtyB;
	private String qtyS;
	private String prcB;
	private String prcS;

	public String getLtp() {
		return ltp;
	}

	public void setLtp(String ltp) {
		this.ltp = ltp;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getPercChng() {
		return percChng;
	}

	public void setPercChng(String percChng) {
		this.percChng = percChng;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getAtp() {
		return atp;
	}

	public void setAtp(String atp) {
		this.atp = atp;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getClose() {
		return close;
	}

	public void setClose(String close) {
		this.close = close;
	}

	public String getQtyB() {
		return qtyB;
	}

	public void setQtyB(String qtyB) {
		this.qtyB = qtyB;
	}

	public String getQtyS() {
		return qtyS;
	}

	public void setQtyS(String qtyS) {
		this.qtyS = qtyS;
	}

	public String getPrcB() {
		return prcB;
	}

	public void setPrcB(String prcB) {
		this.prcB = prcB;
	}

	public String getPrcS() {
		return prcS;
	}

	public void setPrcS(String prcS) {
		this.prcS = prcS;
	}
}
