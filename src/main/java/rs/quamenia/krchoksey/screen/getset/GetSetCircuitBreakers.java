/*
 * Holds one circuit alert record: symbol, price, message, time and a nested touch-line snapshot
 * that Gson fills from JSON. It also has local key, star and exch fields that the JSON mapping
 * does not name. Getters return what was parsed or last set.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetCircuitBreakers {

	@Expose
	@SerializedName("RawMsg")
	private String rawMsg;
	@Expose
	@SerializedName("TouchLineMbp")
	private TouchLineMbp touchLineMbp;
	/**
	 * Declared as Object, so Gson picks the runtime type from the JSON value itself: a number
	 * becomes a Double, a string a String, an object a map and an array a list. Callers must test
	 * the type before casting.
	 */
	@Expose
	@SerializedName("UnsualFlg")
	private Object unsualFlg;
	@Expose
	@SerializedName("Price")
	private double price;
	@Expose
	@SerializedName("DayLevelIndicator")
	private int dayLevelIndicator;
	@Expose
	@SerializedName("SymbolName")
	private String symbolName;
	@Expose
	@SerializedName("Message")
	private String message;
	@Expose
	@SerializedName("Time")
	private String time;

	private boolean star = false;
	private String key = "";
	/**
	 * Unlike key and star, exch has no initializer, so it stays null until setExch is called.
	 */
	private String exch;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getExch() {
		return exch;
	}

	public void setExch(String exch) {
		this.exch = exch;
	}

	public boolean isStar() {
		return star;
	}

	public void setStar(boolean star) {
		this.star = star;
	}

	public TouchLineMbp getTouchLineMbp() {
		return touchLineMbp;
	}

	public void setTouchLineMbp(TouchLineMbp touchLineMbp) {
		this.touchLineMbp = touchLineMbp;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSymbolName() {
		return symbolName;
	}

	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRawMsg() {
		return rawMsg;
	}

	public void setRawMsg(String rawMsg) {
		this.rawMsg = rawMsg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getDayLevelIndicator() {
		return dayLevelIndicator;
	}

	public void setDayLevelIndicator(int dayLevelIndicator) {
		this.dayLevelIndicator = dayLevelIndicator;
	}

	public Object getUnsualFlg() {
		return unsualFlg;
	}

	public void setUnsualFlg(Object unsualFlg) {
		this.unsualFlg = unsualFlg;
	}

}
