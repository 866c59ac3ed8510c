/*
 * Holds one limit-detail record decoded by Gson, with one double for each JSON key named in each
 * field's @SerializedName. The keys fall into prefix groups as they stand (EQ_, DRV_, CURR_,
 * COMM_), plus SPANB1 to SPANB6, two receivables and an option sell premium pair. Within each
 * group, suffixes such as _PEND, _RPNL, _VAR, _TOTAL_UTLZ, _CO and _BO repeat. Gson fills the
 * public fields by reflection, and callers read them back through getters that return the stored
 * value unchanged. No method computes, combines or checks a value.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetLimitDetails {

	/**
	 * Every field is a primitive double, so a key missing from the JSON leaves 0.0, and an
	 * explicit 0 cannot be told apart from a missing key. For example, {"OPTION_SELL_PREMIUM":
	 * 1250.5} sets only this field to 1250.5 and leaves all the others at 0.0. A quoted numeric
	 * string is also parsed, but non-numeric text makes decoding fail.
	 */
	@SerializedName("OPTION_SELL_PREMIUM")
	@Expose
	public double oPTIONSELLPREMIUM;
	@SerializedName("OPTION_SELL_PREMIUM_COM")
	@Expose
	public double oPTIONSELLPREMIUMCOM;
	@SerializedName("EQ_CNC_RPNL")
	@Expose
	public double eQCNCRPNL;
	@SerializedName("EQ_INT_RPNL")
	@Expose
	public double eQINTRPNL;
	@SerializedName("EQ_MRG_RPNL")
	@Expose
	public double eQMRGRPNL;
	@SerializedName("EQ_TOTAL_UTLZ")
	@Expose
	public double eQTOTALUTLZ;
	@SerializedName("DRV_CO")
	@Expose
	public double dRVCO;
	@SerializedName("DRV_BO")
	@Expose
	public double dRVBO;
	@SerializedName("EQ_HYB_RPNL")
	@Expose
	public double eQHYBRPNL;
	@SerializedName("DRV_INT_RPNL")
	@Expose
	public double dRVINTRPNL;
	@SerializedName("DRV_MRG_RPNL")
	@Expose
	public double dRVMRGRPNL;
	@SerializedName("CURR_INT_RPNL")
	@Expose
	public double cURRINTRPNL;
	/**
	 * EQ_CNC has no suffix and is a separate key from EQ_CNC_RPNL and EQ_CNC_PEND; each one maps
	 * to its own field.
	 */
	@SerializedName("EQ_CNC")
	@Expose
	public double eQCNC;
	/**
	 * The two receivable keys carry BSE and NSE prefixes instead of a group prefix, and they are
	 * read through getbSECNCRECEIVABLE and getnSECNCRECEIVABLE.
	 */
	@SerializedName("BSE_CNC_RECEIVABLE")
	@Expose
	public double bSECNCRECEIVABLE;
	@SerializedName("EQ_MTF_RPNL")
	@Expose
	public double eQMTFRPNL;
	@SerializedName("NSE_CNC_RECEIVABLE")
	@Expose
	public double nSECNCRECEIVABLE;
	@SerializedName("CURR_MRG_RPNL")
	@Expose
	public double cURRMRGRPNL;
	@SerializedName("DRV_TOTAL_UTLZ")
	@Expose
	public double dRVTOTALUTLZ;
	@SerializedName("EQ_BO")
	@Expose
	public double eQBO;
	@SerializedName("EQ_CO")
	@Expose
	public double eQCO;
	/**
	 * The SPANB keys are declared out of numeric order (1, 3, 2, then 4 further down, with 5 and 6
	 * in the COMM block). Gson matches by key name, so declaration order has no effect on
	 * decoding.
	 */
	@SerializedName("SPANB1")
	@Expose
	public double sPANB1;
	@SerializedName("SPANB3")
	@Expose
	public double sPANB3;
	@SerializedName("DRV_EXPO_INT")
	@Expose
	public double dRVEXPOINT;
	@SerializedName("SPANB2")
	@Expose
	public double sPANB2;
	@SerializedName("DRV_INTRADAY")
	@Expose
	public double dRVINTRADAY;
	@SerializedName("CURR_BO")
	@Expose
	public double cURRBO;
	@SerializedName("DRV_MARGIN")
	@Expose
	public double dRVMARGIN;
	@SerializedName("CURR_EXPO_INT")
	@Expose
	public double cURREXPOINT;
	@SerializedName("DRV_EXPO_MARGIN")
	@Expose
	public double dRVEXPOMARGIN;
	@SerializedName("CURR_TOTAL_UTLZ")
	@Expose
	public double cURRTOTALUTLZ;
	@SerializedName("EQ_HYB_VAR")
	@Expose
	public double eQHYBVAR;
	@SerializedName("CURR_CO")
	@Expose
	public double cURRCO;
	@SerializedName("CURR_EXPO_MARGIN")
	@Expose
	public double cURREXPOMARGIN;
	@SerializedName("EQ_MTF_VAR")
	@Expose
	public double eQMTFVAR;
	@SerializedName("EQ_MRG_VAR")
	@Expose
	public double eQMRGVAR;
	@SerializedName("CURR_INTRADAY")
	@Expose
	public double cURRINTRADAY;
	@SerializedName("CURR_MARGIN")
	@Expose
	public double cURRMARGIN;
	@SerializedName("CURR_MRG_PEND")
	@Expose
	public double cURRMRGPEND;
	@SerializedName("EQ_INT_PEND")
	@Expose
	public double eQINTPEND;
	@SerializedName("EQ_CNC_PEND")
	@Expose
	public double eQCNCPEND;
	@SerializedName("EQ_MRG_PEND")
	@Expose
	public double eQMRGPEND;
	@SerializedName("EQ_MTF_PEND")
	@Expose
	public double eQMTFPEND;
	@SerializedName("CURR_INT_PEND")
	@Expose
	public double cURRINTPEND;
	@SerializedName("DRV_MRG_PEND")
	@Expose
	public double dRVMRGPEND;
	@SerializedName("DRV_INT_PEND")
	@Expose
	public double dRVINTPEND;
	@SerializedName("EQ_HYB_PEND")
	@Expose
	public double eQHYBPEND;
	@SerializedName("SPANB4")
	@Expose
	public double sPANB4;
	@SerializedName("EQ_INT_VAR")
	@Expose
	public double eQINTVAR;
    /**
     * The COMM_ keys follow the same rule as the groups above: one key to one double, with 0.0
     * when the key is missing.
     */
    @SerializedName("COMM_MRG_PEND")
    @Expose
    public double cOMMMRGPEND;
    @SerializedName("COMM_INT_PEND")
    @Expose
    public double cOMMINTPEND;
    @SerializedName("COMM_INTRADAY")
    @Expose
    public double cOMMINTRADAY;
    @SerializedName("COMM_MARGIN")
    @Expose
    public double cOMMMARGIN;
    @SerializedName("SPANB5")
    @Expose
    public double sPANB5;
    @SerializedName("SPANB6")
    @Expose
    public double sPANB6;
    @SerializedName("COMM_EXPO_INT")
    @Expose
    public double cOMMEXPOINT;
    @SerializedName("COMM_EXPO_MARGIN")
    @Expose
    public double cOMMEXPOMARGIN;
    @SerializedName("COMM_CO")
    @Expose
    public double cOMMCO;
    @SerializedName("COMM_BO")
    @Expose
    public double cOMMBO;
    @SerializedName("COMM_MRG_RPNL")
    @Expose
    public double cOMMMRGRPNL;
    @SerializedName("COMM_INT_RPNL")
    @Expose
    public double cOMMINTRPNL;
    @SerializedName("COMM_TOTAL_UTLZ")
    @Expose
    public double cOMMTOTALUTLZ;

    /**
     * Each getter is named get plus the field name exactly as written, including its lower-case
     * first letter, and the getters are ordered differently from the fields. There are no setters,
     * so code that needs to change a value writes the public field directly.
     */
    public double geteQCNCPEND() {
		return eQCNCPEND;
	}

	public double geteQMRGPEND() {
		return eQMRGPEND;
	}

	public double geteQINTPEND() {
		return eQINTPEND;
	}

	public double getdRVMRGPEND() {
		return dRVMRGPEND;
	}

	public double getdRVINTPEND() {
		return dRVINTPEND;
	}

	public double getcURRMRGPEND() {
		return cURRMRGPEND;
	}

	public double getcURRINTPEND() {
		return cURRINTPEND;
	}

	public double geteQHYBPEND() {
		return eQHYBPEND;
	}

	public double geteQMTFPEND() {
		return eQMTFPEND;
	}

	public double geteQCNC() {
		return eQCNC;
	}

	public double getnSECNCRECEIVABLE() {
		return nSECNCRECEIVABLE;
	}

	public double getbSECNCRECEIVABLE() {
		return bSECNCRECEIVABLE;
	}

	public double geteQMRGVAR() {
		return eQMRGVAR;
	}

	public double geteQINTVAR() {
		return eQINTVAR;
	}

	public double geteQHYBVAR() {
		return eQHYBVAR;
	}

	public double geteQMTFVAR() {
		return eQMTFVAR;
	}

	public double getdRVINTRADAY() {
		return dRVINTRADAY;
	}

	public double getdRVMARGIN() {
		return dRVMARGIN;
	}

	public double getcURRINTRADAY() {
		return cURRINTRADAY;
	}

	public double getcURRMARGIN() {
		return cURRMARGIN;
	}

	/**
	 * These are the SPANB1 to SPANB4 getters; the SPANB5 and SPANB6 getters sit with the COMM_
	 * group further down.
	 */
	public double getsPANB1() {
		return sPANB1;
	}

	public double getsPANB2() {
		return sPANB2;
	}

	public double getsPANB3() {
		return sPANB3;
	}

	public double getsPANB4() {
		return sPANB4;
	}

	public double getoPTIONSELLPREMIUM() {
		return oPTIONSELLPREMIUM;
	}

	public double getdRVEXPOINT() {
		return dRVEXPOINT;
	}

	public double getdRVEXPOMARGIN() {
		return dRVEXPOMARGIN;
	}

	public double getcURREXPOINT() {
		return cURREXPOINT;
	}

	public double getcURREXPOMARGIN() {
		return cURREXPOMARGIN;
	}

	public double geteQCO() {
		return eQCO;
	}

	public double getdRVCO() {
		return dRVCO;
	}

	public double getcURRCO() {
		return cURRCO;
	}

	public double geteQBO() {
		return eQBO;
	}

	public double getdRVBO() {
		return dRVBO;
	}

	public double getcURRBO() {
		return cURRBO;
	}

	public double geteQINTRPNL() {
		return eQINTRPNL;
	}

	public double geteQMRGRPNL() {
		return eQMRGRPNL;
	}

	public double geteQCNCRPNL() {
		return eQCNCRPNL;
	}

	public double getdRVINTRPNL() {
		return dRVINTRPNL;
	}

	public double getdRVMRGRPNL() {
		return dRVMRGRPNL;
	}

	public double getcURRINTRPNL() {
		return cURRINTRPNL;
	}

	public double getcURRMRGRPNL() {
		return cURRMRGRPNL;
	}

	public double geteQHYBRPNL() {
		return eQHYBRPNL;
	}

	public double geteQMTFRPNL() {
		return eQMTFRPNL;
	}

	public double geteQTOTALUTLZ() {
		return eQTOTALUTLZ;
	}

	public double getdRVTOTALUTLZ() {
		return dRVTOTALUTLZ;
	}

	public double getcURRTOTALUTLZ() {
		return cURRTOTALUTLZ;
	}

    /**
     * These getters cover the COMM_ fields, one for each COMM_ key declared above.
     */
    public double getcOMMMRGPEND() {
        return cOMMMRGPEND;
    }

    public double getcOMMINTPEND() {
        return cOMMINTPEND;
    }

    public double getcOMMINTRADAY() {
        return cOMMINTRADAY;
    }

    public double getcOMMMARGIN() {
        return cOMMMARGIN;
    }

    public double getsPANB5() {
        return sPANB5;
    }

    public double getsPANB6() {
        return sPANB6;
    }

    public double getcOMMEXPOINT() {
        return cOMMEXPOINT;
    }

    public double getcOMMEXPOMARGIN() {
        return cOMMEXPOMARGIN;
    }

    public double getcOMMCO() {
        return cOMMCO;
    }

    public double getcOMMBO() {
        return cOMMBO;
    }

    public double getcOMMINTRPNL() {
        return cOMMINTRPNL;
    }

    public double getcOMMMRGRPNL() {
        return cOMMMRGRPNL;
    }

    public double getcOMMTOTALUTLZ() {
        return cOMMTOTALUTLZ;
    }

    /**
     * Returns the OPTION_SELL_PREMIUM_COM value, which is separate from the plain
     * OPTION_SELL_PREMIUM field and its getter.
     */
    public double getoPTIONSELLPREMIUMCOM() { return oPTIONSELLPREMIUMCOM; }
}
