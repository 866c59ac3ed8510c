/*
 * Holds one security's reference details as Gson reads them from a JSON object, each field bound
 * by @SerializedName to its key. Every field is a String, including those that carry numbers,
 * rates and dates. This class therefore does no parsing or conversion, and callers must turn the
 * text into numbers or dates themselves. Each field has a plain getter and setter; no method
 * depends on another, so calls may come in any order.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one is what Gson uses, and it runs the
 * single initializer, for nIssuedCapital.
 */
public class GetSetSecurityInfo {
    @SerializedName("sSymbol")
    @Expose
    private String sSymbol;
    /**
     * Gson's String adapter also accepts a JSON number or boolean here and stores its text, so 10
     * in the JSON arrives as "10". A nested object or array instead makes the parse fail.
     */
    @SerializedName("nFaceValue")
    @Expose
    private String nFaceValue;
    /**
     * Kept as opaque text; nothing in this class reads or splits it.
     */
    @Expose
    @SerializedName("sData")
    private String sData;
    @Expose
    @SerializedName("nFreezePercent")
    private String nFreezePercent;
    /**
     * The only field with an initializer. When the JSON has no nIssuedCapital key, it keeps
     * "0.00", whereas an explicit JSON null replaces it with null. Every other absent field stays
     * null.
     */
    @Expose
    @SerializedName("nIssuedCapital")
    private String nIssuedCapital = "0.00";
    /**
     * Returned by getNToken and set by setNToken. Accessors in this class use the field name with
     * its first letter capitalised after get or set, so sISINCode becomes getSISINCode.
     */
    @Expose
    @SerializedName("nToken")
    private String nToken;
    @Expose
    @SerializedName("SettlementType")
    private String settlementType;
    @Expose
    @SerializedName("sSecurityDesc")
    private String sSecurityDesc;
    @Expose
    @SerializedName("nInstrumentType")
    private String nInstrumentType;
    @Expose
    @SerializedName("MathcingType")
    private String mathcingType;
    @Expose
    @SerializedName("nNormal_SecurityStatus")
    private String nNormalSecurityStatus;
    /**
     * The coupon, day-count and interest-date fields below are stored as separate strings; no
     * field here is computed from another.
     */
    @Expose
    @SerializedName("CouponRate")
    private String couponRate;
    @Expose
    @SerializedName("nPriceTick")
    private String nPriceTick;
    /**
     * Day counts arrive as text, so a JSON 365 is stored as "365".
     */
    @Expose
    @SerializedName("DaysInMonth")
    private String daysInMonth;
    @Expose
    @SerializedName("CouponFrequency")
    private String couponFrequency;
    @Expose
    @SerializedName("CreditRating")
    private String creditRating;
    @Expose
    @SerializedName("ValueMethod")
    private String valueMethod;
    @Expose
    @SerializedName("DaysInYear")
    private String daysInYear;
    @Expose
    @SerializedName("nAVMSellMargin")
    private String nAVMSellMargin;
    /**
     * The start and end of each range are independent fields, so nothing here checks that a start
     * precedes its end.
     */
    @Expose
    @SerializedName("nNoDeliveryEndDate")
    private String nNoDeliveryEndDate;
    @Expose
    @SerializedName("nNoDeliveryStartDate")
    private String nNoDeliveryStartDate;
    @Expose
    @SerializedName("NextInterestPaymentDate")
    private String nextInterestPaymentDate;
    @Expose
    @SerializedName("SPOSTYPE")
    private String sPOSTYPE;
    @Expose
    @SerializedName("nRegularLot")
    private String nRegularLot;
    @Expose
    @SerializedName("sRemarks")
    private String sRemarks;
    @Expose
    @SerializedName("nMarginMultiplier")
    private String nMarginMultiplier;
    /**
     * Multiplier, quotation factor and intrinsic value are also strings, so arithmetic on them
     * needs a parse that can fail on empty or non-numeric text.
     */
    @Expose
    @SerializedName("nPriceQuotFactor")
    private String nPriceQuotFactor;
    @Expose
    @SerializedName("nExDate")
    private String nExDate;
    @Expose
    @SerializedName("nIntrinsicValue")
    private String nIntrinsicValue;
    @Expose
    @SerializedName("sISINCode")
    private String sISINCode;
    @Expose
    @SerializedName("nIssueRate")
    private String nIssueRate;
    @Expose
    @SerializedName("nRecordDate")
    private String nRecordDate;
    /**
     * Held as text like the rest; comparing it needs String.equals, since == on strings compares
     * references.
     */
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("nAVMBuyMargin")
    private String nAVMBuyMargin;
    @Expose
    @SerializedName("LastInterestPaymentDate")
    private String lastInterestPaymentDate;
    @Expose
    @SerializedName("sSeries")
    private String sSeries;
    @Expose
    @SerializedName("nBookClosureEndDate")
    private String nBookClosureEndDate;
    @Expose
    @SerializedName("nBookClosureStartDate")
    private String nBookClosureStartDate;
    @Expose
    @SerializedName("SPOS")
    private String sPOS;
    @Expose
    @SerializedName("MaturityDate")
    private String maturityDate;
    /**
     * InstrumentCode, like nInstrumentType, is text; the class keeps both without relating them.
     */
    @Expose
    @SerializedName("InstrumentCode")
    private String instrumentCode;

    /**
     * Setters assign the argument as is, without trimming or checking, so an empty or null string
     * is stored and later returned unchanged.
     */
    public String getNToken() {
        return nToken;
    }

    public void setNToken(String nToken) {
        this.nToken = nToken;
    }

    public String getSSymbol() {
        return sSymbol;
    }

    public void setSSymbol(String sSymbol) {
        this.sSymbol = sSymbol;
    }

    public String getSSeries() {
        return sSeries;
    }

    public void setSSeries(String sSeries) {
        this.sSeries = sSeries;
    }

    public String getSSecurityDesc() {
        return sSecurityDesc;
    }

    public void setSSecurityDesc(String sSecurityDesc) {
        this.sSecurityDesc = sSecurityDesc;
    }

    public String getSISINCode() {
        return sISINCode;
    }

    public void setSISINCode(String sISINCode) {
        this.sISINCode = sISINCode;
    }

    public String getNInstrumentType() {
        return nInstrumentType;
    }

    public void setNInstrumentType(String nInstrumentType) {
        this.nInstrumentType = nInstrumentType;
    }

    public String getNRegularLot() {
        return nRegularLot;
    }

    public void setNRegularLot(String nRegularLot) {
        this.nRegularLot = nRegularLot;
    }

    public String getNPriceTick() {
        return nPriceTick;
    }

    public void setNPriceTick(String nPriceTick) {
        this.nPriceTick = nPriceTick;
    }

    /**
     * Returns "0.00" when the JSON lacked the key and no setter ran, unlike the other getters,
     * which return null in that case.
     */
    public String getNIssuedCapital() {
        return nIssuedCapital;
    }

    /**
     * Passing null here clears the "0.00" default; the getter then returns null like the other
     * fields.
     */
    public void setNIssuedCapital(String nIssuedCapital) {
        this.nIssuedCapital = nIssuedCapital;
    }

    public String getNFreezePercent() {
        return nFreezePercent;
    }

    public void setNFreezePercent(String nFreezePercent) {
        this.nFreezePercent = nFreezePercent;
    }

    /**
     * Face value comes back as text here, unlike the int face value in the profit-and-loss record,
     * so code reading both must parse this one.
     */
    public String getNFaceValue() {
        return nFaceValue;
    }

    public void setNFaceValue(String nFaceValue) {
        this.nFaceValue = nFaceValue;
    }

    public String getNAVMBuyMargin() {
        return nAVMBuyMargin;
    }

    public void setNAVMBuyMargin(String nAVMBuyMargin) {
        this.nAVMBuyMargin = nAVMBuyMargin;
    }

    public String getNAVMSellMargin() {
        return nAVMSellMargin;
    }

    public void setNAVMSellMargin(String nAVMSellMargin) {
        this.nAVMSellMargin = nAVMSellMargin;
    }

    /**
     * Book-closure, no-delivery, record and ex dates are returned in whatever text format the JSON
     * used; this class does not normalise them.
     */
    public String getNBookClosureEndDate() {
        return nBookClosureEndDate;
    }

    public void setNBookClosureEndDate(String nBookClosureEndDate) {
        this.nBookClosureEndDate = nBookClosureEndDate;
    }

    public String getNBookClosureStartDate() {
        return nBookClosureStartDate;
    }

    public void setNBookClosureStartDate(String nBookClosureStartDate) {
        this.nBookClosureStartDate = nBookClosureStartDate;
    }

    public String getNNoDeliveryStartDate() {
        return nNoDeliveryStartDate;
    }

    public void setNNoDeliveryStartDate(String nNoDeliveryStartDate) {
        this.nNoDeliveryStartDate = nNoDeliveryStartDate;
    }

    public String getNNoDeliveryEndDate() {
        return nNoDeliveryEndDate;
    }

    public void setNNoDeliveryEndDate(String nNoDeliveryEndDate) {
        this.nNoDeliveryEndDate = nNoDeliveryEndDate;
    }

    public String getSRemarks() {
        return sRemarks;
    }

    public void setSRemarks(String sRemarks) {
        this.sRemarks = sRemarks;
    }

    public String getNRecordDate() {
        return nRecordDate;
    }

    public void setNRecordDate(String nRecordDate) {
        this.nRecordDate = nRecordDate;
    }

    public String getNExDate() {
        return nExDate;
    }

    public void setNExDate(String nExDate) {
        this.nExDate = nExDate;
    }

    public String getNIntrinsicValue() {
        return nIntrinsicValue;
    }

    public void setNIntrinsicValue(String nIntrinsicValue) {
        this.nIntrinsicValue = nIntrinsicValue;
    }

    public String getNMarginMultiplier() {
        return nMarginMultiplier;
    }

    public void setNMarginMultiplier(String nMarginMultiplier) {
        this.nMarginMultiplier = nMarginMultiplier;
    }

    public String getNPriceQuotFactor() {
        return nPriceQuotFactor;
    }

    public void setNPriceQuotFactor(String nPriceQuotFactor) {
        this.nPriceQuotFactor = nPriceQuotFactor;
    }

    public String getNNormalSecurityStatus() {
        return nNormalSecurityStatus;
    }

    public void setNNormalSecurityStatus(String nNormalSecurityStatus) {
        this.nNormalSecurityStatus = nNormalSecurityStatus;
    }

    public String getSPOS() {
        return sPOS;
    }

    public void setSPOS(String sPOS) {
        this.sPOS = sPOS;
    }

    public String getSPOSTYPE() {
        return sPOSTYPE;
    }

    public void setSPOSTYPE(String sPOSTYPE) {
        this.sPOSTYPE = sPOSTYPE;
    }

    /**
     * Coupon rate, days-in-year, days-in-month and frequency all come back as strings. Any
     * interest calculation must first parse them and handle null when the key was absent.
     */
    public String getCouponRate() {
        return couponRate;
    }

    public void setCouponRate(String couponRate) {
        this.couponRate = couponRate;
    }

    public String getDaysInYear() {
        return daysInYear;
    }

    public void setDaysInYear(String daysInYear) {
        this.daysInYear = daysInYear;
    }

    public String getDaysInMonth() {
        return daysInMonth;
    }

    public void setDaysInMonth(String daysInMonth) {
        this.daysInMonth = daysInMonth;
    }

    public String getCouponFrequency() {
        return couponFrequency;
    }

    public void setCouponFrequency(String couponFrequency) {
        this.couponFrequency = couponFrequency;
    }

    public String getMathcingType() {
        return mathcingType;
    }

    public void setMathcingType(String mathcingType) {
        this.mathcingType = mathcingType;
    }

    public String getValueMethod() {
        return valueMethod;
    }

    public void setValueMethod(String valueMethod) {
        this.valueMethod = valueMethod;
    }

    /**
     * Interest-payment and maturity dates are plain text too, returned exactly as stored.
     */
    public String getLastInterestPaymentDate() {
        return lastInterestPaymentDate;
    }

    public void setLastInterestPaymentDate(String lastInterestPaymentDate) {
        this.lastInterestPaymentDate = lastInterestPaymentDate;
    }

    public String getNextInterestPaymentDate() {
        return nextInterestPaymentDate;
    }

    public void setNextInterestPaymentDate(String nextInterestPaymentDate) {
        this.nextInterestPaymentDate = nextInterestPaymentDate;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public void setMaturityDate(String maturityDate) {
        this.maturityDate = maturityDate;
    }

    public String getInstrumentCode() {
        return instrumentCode;
    }

    public void setInstrumentCode(String instrumentCode) {
        this.instrumentCode = instrumentCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public String getCreditRating() {
        return creditRating;
    }

    public void setCreditRating(String creditRating) {
        this.creditRating = creditRating;
    }

    /**
     * Returns the sData text untouched; any structure inside it is not interpreted here.
     */
    public String getSData() {
        return sData;
    }

    public void setSData(String sData) {
        this.sData = sData;
    }

    public String getNIssueRate() {
        return nIssueRate;
    }

    /**
     * This last pair, like the rest, has no side effects: setting one field never changes another.
     */
    public void setNIssueRate(String nIssueRate) {
        this.nIssueRate = nIssueRate;
    }
}
