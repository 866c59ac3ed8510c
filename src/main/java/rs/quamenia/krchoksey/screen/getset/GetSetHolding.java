/*
 * Holds one holding record: exchange symbols and codes, ISIN, quantities, last traded price and
 * cost, as Gson reads them from upper-case JSON keys. Alongside these sit unmapped display fields
 * (sector, colour, favourite flag, change, profit and loss, values) that start at zero, false or
 * null. Nothing here computes the display fields from the parsed ones; other code must set them,
 * and until then they keep their initial values.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetHolding {


	private String sector;
	private int ltpColor = 0;
	private boolean isfav = false;
	private double change = 0.0;
	private double perChange = 0.0;
	private double pl = 0.0;
	private double mktVal = 0.0;
	private double holdVal = 0.0;
	private double plPer=0.0;
	private String key ="";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSector() {
		return sector;
	}

	public void setSector(String sector) {
		this.sector = sector;
	}
	
	public double getPlPer() {
		return plPer;
	}

	public void setPlPer(double plPer) {
		this.plPer = plPer;
	}

	public double getHoldVal() {
		return holdVal;
	}

	public void setHoldVal(double holdVal) {
		this.holdVal = holdVal;
	}

	public double getMktVal() {
		return mktVal;
	}

	public void setMktVal(double mktVal) {
		this.mktVal = mktVal;
	}

	@Expose
	@SerializedName("NSE_SYMBOL")
	private String nSESYMBOL;
	@Expose
	@SerializedName("NSE_SCRIP_CODE")
	private String nSESCRIPCODE;
	@Expose
	@SerializedName("BSE_SYMBOL")
	private String bSESYMBOL;
	@Expose
	@SerializedName("BSE_SCRIP_CODE")
	private String bSESCRIPCODE;
	@Expose
	@SerializedName("SEM_EXM_EXCH_ID")
	private String sEMEXMEXCHID;
	@Expose
	@SerializedName("ISIN_CODE")
	private String iSINCODE;
	@Expose
	@SerializedName("SECURITY_SOURCE_TYPE")
	private String sECURITYSOURCETYPE;
	/**
	 * Quantities are long, so large counts do not overflow int, but a fractional JSON quantity
	 * makes Gson fail the parse.
	 */
	@Expose
	@SerializedName("QTY")
	private long qTY;
	@Expose
	@SerializedName("QTY_UTILIZED")
	private long qTYUTILIZED;
	@Expose
	@SerializedName("REM_QTY")
	private long rEMQTY;
	/**
	 * lTP is independent of change, perChange, pl and mktVal; calling setlTP does not recompute
	 * any of them.
	 */
	@Expose
	@SerializedName("LTP")
	private double lTP;
	@Expose
	@SerializedName("R")
	private long r;
	/**
	 * Cost price and collateral are float, which keeps about seven significant digits. Near
	 * 100000, adjacent float values are 0.0078125 apart, so finer fractions are rounded away.
	 */
	@Expose
	@SerializedName("COST_PRICE")
	private float cOSTPRICE;
	@Expose
	@SerializedName("COLLATERAL")
	private float cOLLATERAL;
	/**
	 * MARKET_VALUE is kept as text and is separate from the numeric mktVal field; setting one does
	 * not update the other.
	 */
	@Expose
	@SerializedName("MARKET_VALUE")
	private String mARKETVALUE;

	public String getnSESYMBOL() {
		return nSESYMBOL;
	}

	public void setnSESYMBOL(String nSESYMBOL) {
		this.nSESYMBOL = nSESYMBOL;
	}

	public String getnSESCRIPCODE() {
		return nSESCRIPCODE;
	}

	public void setnSESCRIPCODE(String nSESCRIPCODE) {
		this.nSESCRIPCODE = nSESCRIPCODE;
	}

	public String getbSESYMBOL() {
		return bSESYMBOL;
	}

	public void setbSESYMBOL(String bSESYMBOL) {
		this.bSESYMBOL = bSESYMBOL;
	}

	public String getbSESCRIPCODE() {
		return bSESCRIPCODE;
	}

	public void setbSESCRIPCODE(String bSESCRIPCODE) {
		this.bSESCRIPCODE = bSESCRIPCODE;
	}

	public String getsEMEXMEXCHID() {
		return sEMEXMEXCHID;
	}

	public void setsEMEXMEXCHID(String sEMEXMEXCHID) {
		this.sEMEXMEXCHID = sEMEXMEXCHID;
	}

	public String getiSINCODE() {
		return iSINCODE;
	}

	public void setiSINCODE(String iSINCODE) {
		this.iSINCODE = iSINCODE;
	}

	public String getsECURITYSOURCETYPE() {
		return sECURITYSOURCETYPE;
	}

	public void setsECURITYSOURCETYPE(String sECURITYSOURCETYPE) {
		this.sECURITYSOURCETYPE = sECURITYSOURCETYPE;
	}

	public long getqTY() {
		return qTY;
	}

	public void setqTY(long qTY) {
		this.qTY = qTY;
	}

	public long getqTYUTILIZED() {
		return qTYUTILIZED;
	}

	public void setqTYUTILIZED(long qTYUTILIZED) {
		this.qTYUTILIZED = qTYUTILIZED;
	}

	public long getrEMQTY() {
		return rEMQTY;
	}

	public void setrEMQTY(long rEMQTY) {
		this.rEMQTY = rEMQTY;
	}

	public double getlTP() {
		return lTP;
	}

	public void setlTP(double lTP) {
		this.lTP = lTP;
	}

	public long getR() {
		return r;
	}

	public void setR(long r) {
		this.r = r;
	}

	public float getcOSTPRICE() {
		return cOSTPRICE;
	}

	public void setcOSTPRICE(float cOSTPRICE) {
		this.cOSTPRICE = cOSTPRICE;
	}

	public float getcOLLATERAL() {
		return cOLLATERAL;
	}

	public void setcOLLATERAL(float cOLLATERAL) {
		this.cOLLATERAL = cOLLATERAL;
	}

	public String getmARKETVALUE() {
		return mARKETVALUE;
	}

	public void setmARKETVALUE(String mARKETVALUE) {
		this.mARKETVALUE = mARKETVALUE;
	}

	public double getPl() {
		return pl;
	}

	public void setPl(double pl) {
		this.pl = pl;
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

	public int getLtpColor() {
		return ltpColor;
	}

	public void setLtpColor(int ltpColor) {
		this.ltpColor = ltpColor;
	}

	/**
	 * isfav() and isIsfav() both return the same flag, so either name reads what setIsfav stored.
	 */
	public boolean isfav() {
		return isfav;
	}

	public boolean isIsfav() {
		return isfav;
	}

	public void setIsfav(boolean isfav) {
		this.isfav = isfav;
	}

}
