/*
 * Holds the full quote of one scrip in one object: scalar values as formatted strings, the order
 * book levels as string arrays and a single long trade value. Setters store what they are given
 * and getters hand it back; there is no parsing, copying or validation, and no field is derived
 * from another. An instance can be filled in parts, so any field may still be null (or the long
 * still 0) when read, and readers must allow for that.
 */
package rs.quamenia.krchoksey.screen.getset;

/**
 * Full quote of one scrip (prices, depth, ranges, pivots) as read by JsonReader.readAllData and readLTP (formatted strings).
 */
public class GetSetValues {

	/**
	 * key and secId are separate fields; setting one never changes the other, so the code that
	 * fills an instance must keep them consistent.
	 */
	private String key;
	private String secId;
	private String ltp;
	private String change;
	private String percChng;
	private String volume;
	private String open;
	private String high;
	private String low;
	private String close;
	private String atp;
	private String ltt;
	private String lut;
	private String ltq;
	/**
	 * The depth arrays are stored by reference: the setter keeps the array passed in and the
	 * getter returns that same array, so writing into a returned array changes this object, and
	 * reusing one array for two scrips makes them share it. Nothing checks that the arrays have
	 * equal length, so code reading level i of one array and level i of another must check both
	 * lengths first.
	 */
	private String[] apArray;
	private String[] aqArray;
	private String[] bpArray;
	private String[] bqArray;
	private String[] aOrdArray;
	private String[] bOrdArray;
	private String totalBuy;
	private String totalSell;
	/**
	 * The pivot levels are plain strings set one by one; nothing here computes them from high, low
	 * and close or checks their order.
	 */
	private String r1;
	private String r2;
	private String r3;
	private String pivot;
	private String s1;
	private String s2;
	private String s3;
	private String lCkt;
	private String uCkt;
	/**
	 * The range highs and lows are independent strings; nothing checks that a high is not below
	 * its low.
	 */
	private String yrHigh;
	private String yrLow;
	private String monthHigh;
	private String monthLow;
	private String weekHigh;
	private String weekLow;
	private String twoWeekHigh;
	private String twoWeekLow;
	private String oi;
	/**
	 * The only non-String field: a primitive long that defaults to 0 rather than null, so an unset
	 * trade value cannot be told apart from a true zero.
	 */
	private long tradeValue;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSecId() {
		return secId;
	}

	public void setSecId(String secId) {
		this.secId = secId;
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

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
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

	public String getAtp() {
		return atp;
	}

	public void setAtp(String atp) {
		this.atp = atp;
	}

	public String getLtt() {
		return ltt;
	}

	public void setLtt(String ltt) {
		this.ltt = ltt;
	}

	public String getLut() {
		return lut;
	}

	public void setLut(String lut) {
		this.lut = lut;
	}

	public String getLtq() {
		return ltq;
	}

	public void setLtq(String ltq) {
		this.ltq = ltq;
	}

	public String[] getApArray() {
		return apArray;
	}

	public void setApArray(String[] apArray) {
		this.apArray = apArray;
	}

	public String[] getAqArray() {
		return aqArray;
	}

	public void setAqArray(String[] aqArray) {
		this.aqArray = aqArray;
	}

	public String[] getBpArray() {
		return bpArray;
	}

	public void setBpArray(String[] bpArray) {
		this.bpArray = bpArray;
	}

	public String[] getBqArray() {
		return bqArray;
	}

	public void setBqArray(String[] bqArray) {
		this.bqArray = bqArray;
	}

	/**
	 * This accessor pair, like those for bOrdArray, lCkt and uCkt, keeps the field's lower-case
	 * letter right after get and set (getaOrdArray, not getAOrdArray), so calls must use these
	 * exact names.
	 */
	public String[] getaOrdArray() {
		return aOrdArray;
	}

	public void setaOrdArray(String[] aOrdArray) {
		this.aOrdArray = aOrdArray;
	}

	public String[] getbOrdArray() {
		return bOrdArray;
	}

	public void setbOrdArray(String[] bOrdArray) {
		this.bOrdArray = bOrdArray;
	}

	public String getTotalBuy() {
		return totalBuy;
	}

	public void setTotalBuy(String totalBuy) {
		this.totalBuy = totalBuy;
	}

	public String getTotalSell() {
		return totalSell;
	}

	public void setTotalSell(String totalSell) {
		this.totalSell = totalSell;
	}

	public String getR1() {
		return r1;
	}

	public void setR1(String r1) {
		this.r1 = r1;
	}

	public String getR2() {
		return r2;
	}

	public void setR2(String r2) {
		this.r2 = r2;
	}

	public String getR3() {
		return r3;
	}

	public void setR3(String r3) {
		this.r3 = r3;
	}

	public String getPivot() {
		return pivot;
	}

	public void setPivot(String pivot) {
		this.pivot = pivot;
	}

	public String getS1() {
		return s1;
	}

	public void setS1(String s1) {
		this.s1 = s1;
	}

	public String getS2() {
		return s2;
	}

	public void setS2(String s2) {
		this.s2 = s2;
	}

	public String getS3() {
		return s3;
	}

	public void setS3(String s3) {
		this.s3 = s3;
	}

	public String getlCkt() {
		return lCkt;
	}

	public void setlCkt(String lCkt) {
		this.lCkt = lCkt;
	}

	public String getuCkt() {
		return uCkt;
	}

	public void setuCkt(String uCkt) {
		this.uCkt = uCkt;
	}

	public String getYrHigh() {
		return yrHigh;
	}

	public void setYrHigh(String yrHigh) {
		this.yrHigh = yrHigh;
	}

	public String getYrLow() {
		return yrLow;
	}

	public void setYrLow(String yrLow) {
		this.yrLow = yrLow;
	}

	public String getMonthHigh() {
		return monthHigh;
	}

	public void setMonthHigh(String monthHigh) {
		this.monthHigh = monthHigh;
	}

	public String getMonthLow() {
		return monthLow;
	}

	public void setMonthLow(String monthLow) {
		this.monthLow = monthLow;
	}

	public String getWeekHigh() {
		return weekHigh;
	}

	public void setWeekHigh(String weekHigh) {
		this.weekHigh = weekHigh;
	}

	public String getWeekLow() {
		return weekLow;
	}

	public void setWeekLow(String weekLow) {
		this.weekLow = weekLow;
	}

	public String getTwoWeekHigh() {
		return twoWeekHigh;
	}

	public void setTwoWeekHigh(String twoWeekHigh) {
		this.twoWeekHigh = twoWeekHigh;
	}

	public String getTwoWeekLow() {
		return twoWeekLow;
	}

	public void setTwoWeekLow(String twoWeekLow) {
		this.twoWeekLow = twoWeekLow;
	}

	public String getOi() {
		return oi;
	}

	public void setOi(String oi) {
		this.oi = oi;
	}

	public long getTradeValue() {
		return tradeValue;
	}

	public void setTradeValue(long tradeValue) {
		this.tradeValue = tradeValue;
	}
}
