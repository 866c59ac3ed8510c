/*
 * Holds one scheme's reference data as Gson reads it from JSON. This covers its codes, purchase
 * and redemption limits, cut-off times, feature flags, dates and NAV. @SerializedName binds each
 * field to an upper-case key, and each get/set pair reads or writes exactly one field with no
 * validation, defaulting or conversion. Yes/no style values are kept as Strings, limits mostly as
 * doubles and a few counts as ints. Callers must interpret each value and apply any rules between
 * them. Every field is a String or a primitive, so with Serializable an instance can go through
 * Java serialization whole.
 */
package rs.quamenia.krchoksey.screen.MF;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetMFScheme implements Serializable {

	@Expose
	@SerializedName("BMS_SCHEME_CODE")
	private String bmsSchemeCode;
	
	@Expose
	@SerializedName("BMS_RTA_SCHEME_CODE")
	private String bmsRtaSchemeCode;
	
	@Expose
	@SerializedName("BMS_AMC_SCHEME_CODE")
	private String bmsAmcSchemeCode;
	
	@Expose
	@SerializedName("BMS_ISIN")
	private String bmsIsin;
	
	@Expose
	@SerializedName("BMS_AMC_CODE")
	private String bmsAmcCode;
	
	@Expose
	@SerializedName("BMS_SCHEME_TYPE")
	private String bmsSchemeType;
	
	@Expose
	@SerializedName("BMS_SCHEME_PLAN")
	private String bmsSchemePlan;
	
	@Expose
	@SerializedName("BMS_SCHEME_NAME")
	private String bmsSchemeName;
	
	/**
	 * Allowed and flag values are plain Strings, not booleans, so callers compare text, and a
	 * missing key gives null rather than false.
	 */
	@Expose
	@SerializedName("BMS_PURCHASE_ALLOWED")
	private String bmsPurchaseAllowed;
	
	/**
	 * The key spelling TRANSACTON must match the JSON exactly; correcting it in the annotation
	 * would stop this field from being filled, leaving it null.
	 */
	@Expose
	@SerializedName("BMS_PURCHASE_TRANSACTON_MODE")
	private String bmsPurchaseTransactonMode;
	
	/**
	 * Min, max and multiple limits are stored independently; nothing in this class checks that the
	 * minimum is at most the maximum or that an amount fits a multiple, and an absent key leaves
	 * the limit at 0.
	 */
	@Expose
	@SerializedName("BMS_MIN_PURCHASE_AMT")
	private double bmsMinPurchaseAmt;
	
	/**
	 * Two separate keys, one with MULTIPLE and one with MULTIPLIER, feed two separate fields; they
	 * are not merged or derived from each other.
	 */
	@Expose
	@SerializedName("BMS_ADDITIONAL_PURCHASE_AMT_MULTIPLE")
	private double bmsAdditionalPurchaseAmtMultiple;
	
	@Expose
	@SerializedName("BMS_MAX_PURCHASE_AMT")
	private double bmsMaxPurchaseAmt;
	
	@Expose
	@SerializedName("BMS_PURCHASE_AMT_MULTIPLIER")
	private double bmsPurchaseAmtMultiplier;
	
	@Expose
	@SerializedName("BMS_PURCHASE_CUT_OFF_TIME")
	private String bmsPurchaseCutOffTime;
	
	@Expose
	@SerializedName("BMS_REDEMPTION_ALLOWED")
	private String bmsRedemptionAllowed;
	
	@Expose
	@SerializedName("BMS_REDEMPTION_TRANSACTION_ALLOWED")
	private String bmsRedemptionTransactionAllowed;
	
	/**
	 * Redemption limits come both as quantities and as amounts, in separate fields, so a check on
	 * one says nothing about the other.
	 */
	@Expose
	@SerializedName("BMS_MIN_REDEMPTION_QTY")
	private double bmsMinRedemptionQty;
	
	@Expose
	@SerializedName("BMS_REDEMPTION_QTY_MULTIPLIER")
	private double bmsRedemptionQtyMultiplier;
	
	@Expose
	@SerializedName("BMS_MAX_REDEMPTION_QTY")
	private double bmsMaxRedemptionQty;
	
	@Expose
	@SerializedName("BMS_MIN_REDEMPTION_AMT")
	private double bmsMinRedemptionAmt;
	
	@Expose
	@SerializedName("BMS_MAX_REDEMPTION_AMT")
	private double bmsMaxRedemptionAmt;
	
	@Expose
	@SerializedName("BMS_MULTIPLE_REDEMPTION_AMT")
	private double bmsMultipleRedemptionAmt;
	
	@Expose
	@SerializedName("BMS_REDEMPTION_CUT_OFF_TIME")
	private String bmsRedemptionCutOffTime;
	
	@Expose
	@SerializedName("BMS_RTA_AGENT_CODE")
	private String bmsRtaAgentCode;
	
	/**
	 * Unlike the other flags this one is an int, so a JSON string such as "Y" or a fractional
	 * number cannot be read into it and Gson fails the parse.
	 */
	@Expose
	@SerializedName("BMS_AMC_ACTIVE_FLAG")
	private int bmsAmcActiveFlag;
	
	@Expose
	@SerializedName("BMS_DIVIDEND_REINVESTMENT_FLAG")
	private String bmsDividendReinvestmentFlag;
	
	@Expose
	@SerializedName("BMS_SIP_FLAG")
	private String bmsSipFlag;
	
	@Expose
	@SerializedName("BMS_SWP_FLAG")
	private String bmsSwpFlag;
	
	@Expose
	@SerializedName("BMS_SWITCH_FLAG")
	private String bmsSwitchFlag;
		
	
	@Expose
	@SerializedName("BMS_SETTLEMENT_TYPE")
	private String bmsSettlementType;
	
	@Expose
	@SerializedName("BMS_AMC_IND")
	private String bmsAmcInd;
	
	/**
	 * Face value is a double, so a whole-number JSON value such as 10 reads as 10.0.
	 */
	@Expose
	@SerializedName("BMS_FACE_VALUE")
	private double bmsFaceValue;
	
	/**
	 * Start and end dates stay raw text; nothing here parses them or orders one before the other.
	 */
	@Expose
	@SerializedName("BMS_START_DATE")
	private String bmsStartDate;
	
	@Expose
	@SerializedName("BMS_END_DATE")
	private String bmsEndDate;
	
	@Expose
	@SerializedName("BMS_EXIT_LOAD_FLAG")
	private String bmsExitLoadFlag;
	
	/**
	 * Exit load and lock-in period are ints, so a fractional JSON value such as 0.5 cannot be read
	 * and Gson fails the parse rather than truncating.
	 */
	@Expose
	@SerializedName("BMS_EXIT_LOAD")
	private int bmsExitLoad;
	
	@Expose
	@SerializedName("BMS_LOCKIN_PERIOD_FLAG")
	private String bmsLockinPeriodFlag;
	
	@Expose
	@SerializedName("BMS_LOCKIN_PERIOD")
	private int bmsLockinPeriod;

	@Expose
	@SerializedName("BMS_CHANNEL_PARTNER_CODE")
	private String bmsChannelPartnerCode;
	
	/**
	 * Stored exactly as the JSON text, with no parsing.
	 */
	@Expose
	@SerializedName("BMS_LUD")
	private String bmsLud;
	
	/**
	 * Unlike the other numeric fields, NAV is a String. Gson's String handling accepts either a
	 * JSON string or a JSON number here and keeps it as text, so callers must parse it before any
	 * arithmetic.
	 */
	@Expose
	@SerializedName("BMS_NAV_VALUE")
	private String bmsNavValue;
	
	
	/**
	 * Version id for Java serialization; changing it makes earlier serialized instances fail to
	 * load. Its place after the instance fields has no effect, and being static, Gson skips it.
	 */
	private static final long serialVersionUID = 4191373974944268740L;
	
    /**
     * Accessor names copy the JSON keys with underscores removed, not the field names, so
     * bean-style tools see properties such as BMSSCHEMECODE; Gson binds to the fields and never
     * calls these methods.
     */
    public String getBMSSCHEMECODE() {
        return bmsSchemeCode;
    }

    public void setBMSSCHEMECODE(String bmsSchemeCode) {
        this.bmsSchemeCode = bmsSchemeCode;
    }

    public String getBMSRTASCHEMECODE() {
        return bmsRtaSchemeCode;
    }

    public void setBMSRTASCHEMECODE(String bmsRtaSchemeCode) {
        this.bmsRtaSchemeCode = bmsRtaSchemeCode;
    }

    public String getBMSAMCSCHEMECODE() {
        return bmsAmcSchemeCode;
    }

    public void setBMSAMCSCHEMECODE(String bmsAmcSchemeCode) {
        this.bmsAmcSchemeCode = bmsAmcSchemeCode;
    }

    public String getBMSISIN() {
        return bmsIsin;
    }

    public void setBMSISIN(String bmsIsin) {
        this.bmsIsin = bmsIsin;
    }

    public String getBMSAMCCODE() {
        return bmsAmcCode;
    }

    public void setBMSAMCCODE(String bmsAmcCode) {
        this.bmsAmcCode = bmsAmcCode;
    }

    public String getBMSSCHEMETYPE() {
        return bmsSchemeType;
    }

    public void setBMSSCHEMETYPE(String bmsSchemeType) {
        this.bmsSchemeType = bmsSchemeType;
    }

    public String getBMSSCHEMEPLAN() {
        return bmsSchemePlan;
    }

    public void setBMSSCHEMEPLAN(String bmsSchemePlan) {
        this.bmsSchemePlan= bmsSchemePlan;
    }

    public String getBMSSCHEMENAME() {
        return bmsSchemeName;
    }

    public void setBMSSCHEMENAME(String bmsSchemeName) {
        this.bmsSchemeName= bmsSchemeName;
    }

    public String getBMSPURCHASEALLOWED() {
        return bmsPurchaseAllowed;
    }

    public void setBMSPURCHASEALLOWED(String bmsPurchaseAllowed) {
        this.bmsPurchaseAllowed= bmsPurchaseAllowed;
    }

    /**
     * The method name keeps the same TRANSACTON spelling as the key, so callers must use it as
     * written.
     */
    public String getBMSPURCHASETRANSACTONMODE() {
        return bmsPurchaseTransactonMode;
    }

    public void setBMSPURCHASETRANSACTONMODE(String bmsPurchaseTransactonMode) {
        this.bmsPurchaseTransactonMode= bmsPurchaseTransactonMode;
    }

    public double getBMSMINPURCHASEAMT() {
        return bmsMinPurchaseAmt;
    }

    public void setBMSMINPURCHASEAMT(double bmsMinPurchaseAmt) {
        this.bmsMinPurchaseAmt= bmsMinPurchaseAmt;
    }
    
    public double getBMSADDITIONALPURCHASEAMTMULTIPLE() {
        return bmsAdditionalPurchaseAmtMultiple;
    }

    public void setBMSADDITIONALPURCHASEAMTMULTIPLE(double bmsAdditionalPurchaseAmtMultiple) {
        this.bmsAdditionalPurchaseAmtMultiple= bmsAdditionalPurchaseAmtMultiple;
    }

    public double getBMSMAXPURCHASEAMT() {
        return bmsMaxPurchaseAmt;
    }

    public void setBMSMAXPURCHASEAMT(double bmsMaxPurchaseAmt) {
        this.bmsMaxPurchaseAmt= bmsMaxPurchaseAmt;
    }
    public double getBMSPURCHASEAMTMULTIPLIER() {
        return bmsPurchaseAmtMultiplier;
    }

    public void setBMSPURCHASEAMTMULTIPLIER(double bmsPurchaseAmtMultiplier) {
        this.bmsPurchaseAmtMultiplier= bmsPurchaseAmtMultiplier;
    }

    public String getBMSPURCHASECUTOFFTIME() {
        return bmsPurchaseCutOffTime;
    }

    public void setBMSPURCHASECUTOFFTIME(String bmsPurchaseCutOffTime) {
        this.bmsPurchaseCutOffTime= bmsPurchaseCutOffTime;
    }

    public String getBMSREDEMPTIONALLOWED() {
        return bmsRedemptionAllowed;
    }

    public void setBMSREDEMPTIONALLOWED(String bmsRedemptionAllowed) {
        this.bmsRedemptionAllowed= bmsRedemptionAllowed;
    }

    public String getBMSREDEMPTIONTRANSACTIONALLOWED() {
        return bmsRedemptionTransactionAllowed;
    }

    public void setBMSREDEMPTIONTRANSACTIONALLOWED(String bmsRedemptionTransactionAllowed) {
        this.bmsRedemptionTransactionAllowed= bmsRedemptionTransactionAllowed;
    }

    public double getBMSMINREDEMPTIONQTY() {
        return bmsMinRedemptionQty;
    }

    public void setBMSMINREDEMPTIONQTY(double bmsMinRedemptionQty) {
        this.bmsMinRedemptionQty= bmsMinRedemptionQty;
    }

    public double getBMSREDEMPTIONQTYMULTIPLIER() {
        return bmsRedemptionQtyMultiplier;
    }

    public void setBMSREDEMPTIONQTYMULTIPLIER(double bmsRedemptionQtyMultiplier) {
        this.bmsRedemptionQtyMultiplier= bmsRedemptionQtyMultiplier;
    }

    public double getBMSMAXREDEMPTIONQTY() {
        return bmsMaxRedemptionQty;
    }

    public void setBMSMAXREDEMPTIONQTY(double bmsMaxRedemptionQty) {
        this.bmsMaxRedemptionQty= bmsMaxRedemptionQty;
    }
    public double getBMSMINREDEMPTIONAMT() {
        return bmsMinRedemptionAmt;
    }

    public void setBMSMINREDEMPTIONAMT(double bmsMinRedemptionAmt) {
        this.bmsMinRedemptionAmt= bmsMinRedemptionAmt;
    }

    public double getBMSMAXREDEMPTIONAMT() {
        return bmsMaxRedemptionAmt;
    }

    public void setBMSMAXREDEMPTIONAMT(double bmsMaxRedemptionAmt) {
        this.bmsMaxRedemptionAmt= bmsMaxRedemptionAmt;
    }

    public double getBMSMULTIPLEREDEMPTIONAMT() {
        return bmsMultipleRedemptionAmt;
    }

    public void setBMSMULTIPLEREDEMPTIONAMT(double bmsMultipleRedemptionAmt) {
        this.bmsMultipleRedemptionAmt= bmsMultipleRedemptionAmt;
    }

    public String getBMSREDEMPTIONCUTOFFTIME() {
        return bmsRedemptionCutOffTime;
    }

    public void setBMSREDEMPTIONCUTOFFTIME(String bmsRedemptionCutOffTime) {
        this.bmsRedemptionCutOffTime= bmsRedemptionCutOffTime;
    }

    public String getBMSRTAAGENTCODE() {
        return bmsRtaAgentCode;
    }

    public void setBMSRTAAGENTCODE(String bmsRtaAgentCode) {
        this.bmsRtaAgentCode= bmsRtaAgentCode;
    }

    public int getBMSAMCACTIVEFLAG() {
        return bmsAmcActiveFlag;
    }

    public void setBMSAMCACTIVEFLAG(int bmsAmcActiveFlag) {
        this.bmsAmcActiveFlag= bmsAmcActiveFlag;
    }
    
    public String getBMSDIVIDENDREINVESTMENTFLAG() {
        return bmsDividendReinvestmentFlag;
    }

    public void setBMSDIVIDENDREINVESTMENTFLAG(String bmsDividendReinvestmentFlag) {
        this.bmsDividendReinvestmentFlag= bmsDividendReinvestmentFlag;
    }
    
    public String getBMSSIPFLAG() {
        return bmsSipFlag;
    }

    public void setBMSSIPFLAG(String bmsSipFlag) {
        this.bmsSipFlag= bmsSipFlag;
    }
    
    public String getBMSSWPFLAG() {
        return bmsSwpFlag;
    }

    public void setBMSSWPFLAG(String bmsSwpFlag) {
        this.bmsSwpFlag= bmsSwpFlag;
    }
    
    public String getBMSSWITCHFLAG() {
        return bmsSwitchFlag;
    }

    public void setBMSSWITCHFLAG(String bmsSwitchFlag) {
        this.bmsSwitchFlag= bmsSwitchFlag;
    }
    
    public String getBMSSETTLEMENTTYPE() {
        return bmsSettlementType;
    }

    public void setBMSSETTLEMENTTYPE(String bmsSettlementType) {
        this.bmsSettlementType= bmsSettlementType;
    }
    
    public String getBMSAMCIND() {
        return bmsAmcInd;
    }

    public void setBMSAMCIND(String bmsAmcInd) {
        this.bmsAmcInd= bmsAmcInd;
    }
    
    public double getBMSFACEVALUE() {
        return bmsFaceValue;
    }

    public void setBMSFACEVALUE(double bmsFaceValue) {
        this.bmsFaceValue= bmsFaceValue;
    }

    public String getBMSSTARTDATE() {
        return bmsStartDate;
    }

    public void setBMSSTARTDATE(String bmsStartDate) {
        this.bmsStartDate= bmsStartDate;
    }
    
    public String getBMSENDDATE() {
        return bmsEndDate;
    }

    public void setBMSENDDATE(String bmsEndDate) {
        this.bmsEndDate= bmsEndDate;
    }
    
    public String getBMSEXITLOADFLAG() {
        return bmsExitLoadFlag;
    }

    public void setBMSEXITLOADFLAG(String bmsExitLoadFlag) {
        this.bmsExitLoadFlag= bmsExitLoadFlag;
    }
    
    public int getBMSEXITLOAD() {
        return bmsExitLoad;
    }

    public void setBMSEXITLOAD(int bmsExitLoad) {
        this.bmsExitLoad= bmsExitLoad;
    }

    public String getBMSLOCKINPERIODFLAG() {
        return bmsLockinPeriodFlag;
    }

    public void setBMSLOCKINPERIODFLAG(String bmsLockinPeriodFlag) {
        this.bmsLockinPeriodFlag= bmsLockinPeriodFlag;
    }
    
    public int getBMSLOCKINPERIOD() {
        return bmsLockinPeriod;
    }

    public void setBMSLOCKINPERIOD(int bmsLockinPeriod) {
        this.bmsLockinPeriod= bmsLockinPeriod;
    }

    public String getBMSCHANNELPARTNERCODE() {
        return bmsChannelPartnerCode;
    }

    public void setBMSCHANNELPARTNERCODE(String bmsChannelPartnerCode) {
        this.bmsChannelPartnerCode= bmsChannelPartnerCode;
    }
    
    public String getBMSLUD() {
        return bmsLud;
    }

    public void setBMSLUD(String bmsLud) {
        this.bmsLud= bmsLud;
    }
    
    public String getBMSNAVVALUE() {
        return bmsNavValue;
    }

    public void setBMSNAVVALUE(String bmsNavValue) {
        this.bmsNavValue= bmsNavValue;
    }
    
    
    @Override
    public String toString() {
        // String conversion gives only the scheme name, so printing or concatenating this object
        // shows that one field; if it was never set, the result is null.
        return getBMSSCHEMENAME();
    }

}
