/*
 * Maps one rise/fall row from upper-case JSON keys into fields whose names copy those keys,
 * exposed through plain getters and setters.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the rise/fall screen (price and volume change over three sessions), read by Gson in RiseFallP.
 */
public class GetSetRiseFall {

	@Expose
	@SerializedName("RS_SYMBOL")
	private String rSSYMBOL;

	/**
	 * The exchange id is kept as text, exactly as sent.
	 */
	@Expose
	@SerializedName("RS_EXCH_ID")
	private String rSEXCHID;

	/**
	 * The security id is a long, unlike the int ids in the other rows of this package.
	 */
	@Expose
	@SerializedName("RS_SECURITY_ID")
	private long rSSECURITYID;

	@Expose
	@SerializedName("LTP")
	private double lTP;

	/**
	 * PER_CHNG, RS_PRICE_CHANGE_PER and RS_VOL_CHANGE_PER are stored as sent; none of them is
	 * derived here from LTP.
	 */
	@Expose
	@SerializedName("PER_CHNG")
	private double pERCHNG;

	@Expose
	@SerializedName("RS_PRICE_CHANGE_PER")
	private double rSPRICECHANGEPER;

	@Expose
	@SerializedName("RS_VOL_CHANGE_PER")
	private double rSVOLCHANGEPER;

	public String getRSSYMBOL() {
		return rSSYMBOL;
	}

	public void setRSSYMBOL(String rSSYMBOL) {
		this.rSSYMBOL = rSSYMBOL;
	}

	public String getRSEXCHID() {
		return rSEXCHID;
	}

	public void setRSEXCHID(String rSEXCHID) {
		this.rSEXCHID = rSEXCHID;
	}

	public long getRSSECURITYID() {
		return rSSECURITYID;
	}

	public void setRSSECURITYID(long rSSECURITYID) {
		this.rSSECURITYID = rSSECURITYID;
	}

	public double getLTP() {
		return lTP;
	}

	public void setLTP(double lTP) {
		this.lTP = lTP;
	}

	public double getPERCHNG() {
		return pERCHNG;
	}

	public void setPERCHNG(double pERCHNG) {
		this.pERCHNG = pERCHNG;
	}

	public double getRSPRICECHANGEPER() {
		return rSPRICECHANGEPER;
	}

	public void setRSPRICECHANGEPER(double rSPRICECHANGEPER) {
		this.rSPRICECHANGEPER = rSPRICECHANGEPER;
	}

	public double getRSVOLCHANGEPER() {
		return rSVOLCHANGEPER;
	}

	public void setRSVOLCHANGEPER(double rSVOLCHANGEPER) {
		this.rSVOLCHANGEPER = rSVOLCHANGEPER;
	}
}
