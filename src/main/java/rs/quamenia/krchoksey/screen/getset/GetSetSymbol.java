/*
 * Holds one instrument's descriptive data (trading symbol, segment, exchange, expiry, lot and tick
 * sizes, option type, strike, ISIN) next to live values such as ltp, change, percent change,
 * volume and two color ints. It implements Serializable, so whole instances can be written and
 * read back by Java serialization, and it has no JSON annotations. Accessors are plain reads and
 * writes, and nearly every String starts as "" and every number at 0, so a freshly built object
 * reads as blank rather than null.
 */
package rs.quamenia.krchoksey.screen.getset;

import java.io.Serializable;

public class GetSetSymbol implements Serializable {

	/**
	 * These Strings and the ones below start as "", so they can be compared or concatenated
	 * without null checks; the setters still accept null, and passing it removes that guarantee
	 * for the field.
	 */
	private String tradeSym = "", symShort = "", symLong = "", inst = "",
			seg = "", exch = "", expDate = "";
	/**
	 * Kept as a String here, while GetSetStrongWeak stores its secID as a long, so moving a value
	 * between the two needs a conversion.
	 */
	private String secID = "";
	private long lotSize = 0l;
	private double tickSize = 0.0, uCkt = 0.0, lCkt = 0.0;
	/**
	 * ltt has no initializer, so unlike its neighbors getLtt returns null until setLtt is called.
	 */
	private String optnType = "", strkPrc = "", ltt;
	private String underlying = "";
	private String key = "";
	private String underlyingSecID = "";
	private String expCode = "";
	private String lotUnit = "";
	private double multiplier = 0.0;
	private String groupSeries = "";
	private String series = "";
	private String isin = "", type = "";
	private boolean isfav = false;

	/**
	 * ltp, change, percChng and volume are stored separately; change and percChng are not computed
	 * from ltp in this class, so each must be set by the caller.
	 */
	private double ltp = 0.0;
	private double change = 0.0;
	private double percChng = 0.0;
	private long volume = 0;

	/**
	 * Colors are stored as raw ints with 0 as the unset default; this class gives them no meaning
	 * of its own.
	 */
	private int ltpColor = 0;
	private int ltpBgColor = 0;

	/**
	 * Fixing the serial version lets instances written earlier still read back after compatible
	 * field changes; changing this number makes older serialized data fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * expiry is kept apart from expDate and expCode; nothing here links one to another or derives
	 * one from another.
	 */
	private String expiry = "";
	private boolean isOmnesys = false;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getGroupSeries() {
		return groupSeries;
	}

	public void setGroupSeries(String groupSeries) {
		this.groupSeries = groupSeries;
	}

	public double getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(double multiplier) {
		this.multiplier = multiplier;
	}

	public String getLotUnit() {
		return lotUnit;
	}

	public void setLotUnit(String lotUnit) {
		this.lotUnit = lotUnit;
	}

	public String getExpCode() {
		return expCode;
	}

	public void setExpCode(String expCode) {
		this.expCode = expCode;
	}

	public boolean isfav() {
		return isfav;
	}

	public void setIsfav(boolean isfav) {
		this.isfav = isfav;
	}

	public boolean isOmnesys() {
		return isOmnesys;
	}

	public void setIsOmnesys(boolean isOmnesys) {
		this.isOmnesys = isOmnesys;
	}

	public String getExpiry() {
		return expiry;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public String getUnderlyingSecID() {
		return underlyingSecID;
	}

	public void setUnderlyingSecID(String underlyingSecID) {
		this.underlyingSecID = underlyingSecID;
	}

	public String getLtt() {
		return ltt;
	}

	public void setLtt(String ltt) {
		this.ltt = ltt;
	}

	public int getLtpBgColor() {
		return ltpBgColor;
	}

	public void setLtpBgColor(int ltpBgColor) {
		this.ltpBgColor = ltpBgColor;
	}

	public int getLtpColor() {
		return ltpColor;
	}

	public void setLtpColor(int ltpColor) {
		this.ltpColor = ltpColor;
	}

	public double getLtp() {
		return ltp;
	}

	public void setLtp(double ltp) {
		this.ltp = ltp;
	}

	public double getChange() {
		return change;
	}

	public void setChange(double change) {
		this.change = change;
	}

	public double getPercChng() {
		return percChng;
	}

	public void setPercChng(double percChng) {
		this.percChng = percChng;
	}

	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUnderlying() {
		return underlying;
	}

	public void setUnderlying(String underlying) {
		this.underlying = underlying;
	}

	public String getTradeSym() {
		return tradeSym;
	}

	public void setTradeSym(String tradeSym) {
		this.tradeSym = tradeSym;
	}

	public String getSymShort() {
		return symShort;
	}

	public void setSymShort(String symShort) {
		this.symShort = symShort;
	}

	public String getSymLong() {
		return symLong;
	}

	public void setSymLong(String symLong) {
		this.symLong = symLong;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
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

	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public String getSecID() {
		return secID;
	}

	public void setSecID(String secID) {
		this.secID = secID;
	}

	public long getLotSize() {
		return lotSize;
	}

	public void setLotSize(long lotSize) {
		this.lotSize = lotSize;
	}

	public double getTickSize() {
		return tickSize;
	}

	public void setTickSize(double tickSize) {
		this.tickSize = tickSize;
	}

	public double getuCkt() {
		return uCkt;
	}

	public void setuCkt(double uCkt) {
		this.uCkt = uCkt;
	}

	public double getlCkt() {
		return lCkt;
	}

	public void setlCkt(double lCkt) {
		this.lCkt = lCkt;
	}

	public String getOptnType() {
		return optnType;
	}

	public void setOptnType(String optnType) {
		this.optnType = optnType;
	}

	public String getStrkPrc() {
		return strkPrc;
	}

	public void setStrkPrc(String strkPrc) {
		this.strkPrc = strkPrc;
	}

}
