/*
 * Holds one limit row decoded by Gson. Several amount-like keys (ADHOC_LIMIT, LIMIT_SOD,
 * AMOUNT_UTILIZED, SUM_OF_ALL, PAY_OUT_AMT) are Strings, alongside the LIMIT_TYPE and SEG labels,
 * while the other amounts are doubles. The fields are private and reached only through getter and
 * setter pairs, which store and return values unchanged without parsing or validation.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetLimits {

	@SerializedName("LIMIT_TYPE")
	@Expose
	private String lIMITTYPE;
	/**
	 * Because this field is a String, Gson keeps the JSON text as given (a JSON number arrives as
	 * its text) and a missing key leaves null. Any arithmetic needs the caller to parse the text
	 * and to handle null or non-numeric values.
	 */
	@SerializedName("ADHOC_LIMIT")
	@Expose
	private String aDHOCLIMIT;
	@SerializedName("LIMIT_SOD")
	@Expose
	private String lIMITSOD;
	/**
	 * This double field gets 0.0 rather than null when its key is missing. RECEIVABLES,
	 * BANK_HOLDING, COLLATERALS, REALISED_PROFITS, CLEAR_BALANCE, AVAILABLE_BALANCE and
	 * MTM_COMBINED are doubles; the remaining keys are Strings.
	 */
	@SerializedName("RECEIVABLES")
	@Expose
	private double rECEIVABLES;
	@SerializedName("BANK_HOLDING")
	@Expose
	private double bANKHOLDING;
	@SerializedName("COLLATERALS")
	@Expose
	private double cOLLATERALS;
	@SerializedName("AMOUNT_UTILIZED")
	@Expose
	private String aMOUNTUTILIZED;
	@SerializedName("REALISED_PROFITS")
	@Expose
	private double rEALISEDPROFITS;
	@SerializedName("CLEAR_BALANCE")
	@Expose
	private double cLEARBALANCE;
	@SerializedName("SUM_OF_ALL")
	@Expose
	private String sUMOFALL;
	@SerializedName("AVAILABLE_BALANCE")
	@Expose
	private double aVAILABLEBALANCE;
	@SerializedName("SEG")
	@Expose
	private String sEG;
	@SerializedName("PAY_OUT_AMT")
	@Expose
	private String pAYOUTAMT;
	@SerializedName("MTM_COMBINED")
	@Expose
	private double mTMCOMBINED;

	/**
	 * The accessors come in a different order from the fields, and each keeps the field's
	 * lower-case first letter after get or set.
	 */
	public String getlIMITTYPE() {
		return lIMITTYPE;
	}

	public void setlIMITTYPE(String lIMITTYPE) {
		this.lIMITTYPE = lIMITTYPE;
	}

	public String getlIMITSOD() {
		return lIMITSOD;
	}

	public void setlIMITSOD(String lIMITSOD) {
		this.lIMITSOD = lIMITSOD;
	}

	public String getaDHOCLIMIT() {
		return aDHOCLIMIT;
	}

	public void setaDHOCLIMIT(String aDHOCLIMIT) {
		this.aDHOCLIMIT = aDHOCLIMIT;
	}

	public double getrECEIVABLES() {
		return rECEIVABLES;
	}

	public void setrECEIVABLES(double rECEIVABLES) {
		this.rECEIVABLES = rECEIVABLES;
	}

	public double getbANKHOLDING() {
		return bANKHOLDING;
	}

	public void setbANKHOLDING(double bANKHOLDING) {
		this.bANKHOLDING = bANKHOLDING;
	}

	public double getcOLLATERALS() {
		return cOLLATERALS;
	}

	public void setcOLLATERALS(double cOLLATERALS) {
		this.cOLLATERALS = cOLLATERALS;
	}

	public double getrEALISEDPROFITS() {
		return rEALISEDPROFITS;
	}

	public void setrEALISEDPROFITS(double rEALISEDPROFITS) {
		this.rEALISEDPROFITS = rEALISEDPROFITS;
	}

	public String getaMOUNTUTILIZED() {
		return aMOUNTUTILIZED;
	}

	public void setaMOUNTUTILIZED(String aMOUNTUTILIZED) {
		this.aMOUNTUTILIZED = aMOUNTUTILIZED;
	}

	public double getcLEARBALANCE() {
		return cLEARBALANCE;
	}

	public void setcLEARBALANCE(double cLEARBALANCE) {
		this.cLEARBALANCE = cLEARBALANCE;
	}

	public String getsUMOFALL() {
		return sUMOFALL;
	}

	public void setsUMOFALL(String sUMOFALL) {
		this.sUMOFALL = sUMOFALL;
	}

	public double getaVAILABLEBALANCE() {
		return aVAILABLEBALANCE;
	}

	public void setaVAILABLEBALANCE(double aVAILABLEBALANCE) {
		this.aVAILABLEBALANCE = aVAILABLEBALANCE;
	}

	public String getsEG() {
		return sEG;
	}

	public void setsEG(String sEG) {
		this.sEG = sEG;
	}

	public String getpAYOUTAMT() {
		return pAYOUTAMT;
	}

	public void setpAYOUTAMT(String pAYOUTAMT) {
		this.pAYOUTAMT = pAYOUTAMT;
	}

	public double getmTMCOMBINED() {
		return mTMCOMBINED;
	}

	/**
	 * Like every setter here, it only replaces the stored value; nothing recomputes related
	 * amounts such as SUM_OF_ALL or AVAILABLE_BALANCE.
	 */
	public void setmTMCOMBINED(double mTMCOMBINED) {
		this.mTMCOMBINED = mTMCOMBINED;
	}
}
