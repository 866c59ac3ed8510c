/*
 * Holds one scrip's touchline together with the parts that identify it. Every field is a String
 * that starts null; setters store the value as given and getters return it, with no parsing or
 * validation. The key field is not derived from secID, seg and exch: setting those parts leaves
 * key unchanged, so the code that fills an instance must set key itself and keep it matching the
 * parts.
 */
package rs.quamenia.krchoksey.screen.getset;

/**
 * Touchline of one scrip read by JsonReader.fetchTlData, keyed secID-seg-exch (formatted strings).
 */
public class GetSetTL2 {

	/**
	 * Stored verbatim; two instances with the same key are not merged or checked here, so any
	 * lookup by key relies on the caller keeping keys unique.
	 */
	private String key;
	private String secID;
	private String seg;
	private String exch;
	/**
	 * Prices, change and quantities are formatted text, so compare or sort them only after
	 * parsing, since string order differs from numeric order: for example "9.50" sorts after
	 * "10.25".
	 */
	private String ltp;
	private String change;
	private String percChng;
	private String avgPrc;
	private String prevClose;
	private String open;
	private String high;
	private String low;
	private String bidPrc;
	private String askPrc;
	private String bidQty;
	private String askQty;
	private String volume;
	private String ltt;
	private String oi;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSecID() {
		return secID;
	}

	public void setSecID(String secID) {
		this.secID = secID;
	}

	public String getSeg() {
		return seg;
	}

	public void setSeg(String seg) {
		this.seg = seg;
	}

	public String getExch() {
		return exch;
	}

	public void setExch(String exch) {
		this.exch = exch;
	}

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

	public String getAvgPrc() {
		return avgPrc;
	}

	public void setAvgPrc(String avgPrc) {
		this.avgPrc = avgPrc;
	}

	public String getPrevClose() {
		return prevClose;
	}

	public void setPrevClose(String prevClose) {
		this.prevClose = prevClose;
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

	public String getBidPrc() {
		return bidPrc;
	}

	public void setBidPrc(String bidPrc) {
		this.bidPrc = bidPrc;
	}

	public String getAskPrc() {
		return askPrc;
	}

	public void setAskPrc(String askPrc) {
		this.askPrc = askPrc;
	}

	public String getBidQty() {
		return bidQty;
	}

	public void setBidQty(String bidQty) {
		this.bidQty = bidQty;
	}

	public String getAskQty() {
		return askQty;
	}

	public void setAskQty(String askQty) {
		this.askQty = askQty;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getLtt() {
		return ltt;
	}

	public void setLtt(String ltt) {
		this.ltt = ltt;
	}

	public String getOi() {
		return oi;
	}

	public void setOi(String oi) {
		this.oi = oi;
	}
}
