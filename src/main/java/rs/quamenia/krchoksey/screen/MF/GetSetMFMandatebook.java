package rs.quamenia.krchoksey.screen.MF;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One mandate row as Gson reads it from the server. Every field is kept as a String, including the
 * amount and the dates.
 */
public class GetSetMFMandatebook implements Serializable {
    private static final long serialVersionUID = 3485992681041473678L;
    @Expose
    @SerializedName("AMOUNT")
    private String aMOUNT;
    @Expose
    @SerializedName("MANDATETYPE")
    private String mANDATETYPE;
    @Expose
    @SerializedName("START_DATE")
    private String sTARTDATE;
    @Expose
    @SerializedName("END_DATE")
    private String eNDDATE;
    @Expose
    @SerializedName("MANDATE_ID")
    private String mANDATEID;
    @Expose
    @SerializedName("STATUS")
    private String sTATUS;
    @Expose
    @SerializedName("BMR_REG_TIME")
    private String bMRREGTIME;
    @Expose
    @SerializedName("BSE_MANDATE_REMARK")
    private String bSEMANDATEREMARK;
    @Expose
    @SerializedName("BMR_BANK_NAME")
    private String bMRBANKNAME;
    @Expose
    @SerializedName("BMR_BANK_ACC_NO")
    private String bMRBANKACCNO;
    @Expose
    @SerializedName("BSE_BANK_BRANCH")
    private String bSEBANKBRANCH;

    /**
     * @return The aMOUNT
     */
    public String getAMOUNT() {
        return aMOUNT;
    }

    /**
     * @param aMOUNT The AMOUNT
     */
    public void setAMOUNT(String aMOUNT) {
        this.aMOUNT = aMOUNT;
    }

    /**
     * @return The mANDATETYPE
     */
    public String getMANDATETYPE() {
        return mANDATETYPE;
    }

    /**
     * @param mANDATETYPE The MANDATETYPE
     */
    public void setMANDATETYPE(String mANDATETYPE) {
        this.mANDATETYPE = mANDATETYPE;
    }

    /**
     * @return The sTARTDATE
     */
    public String getSTARTDATE() {
        return sTARTDATE;
    }

    /**
     * @param sTARTDATE The START_DATE
     */
    public void setSTARTDATE(String sTARTDATE) {
        this.sTARTDATE = sTARTDATE;
    }

    /**
     * @return The eNDDATE
     */
    public String getENDDATE() {
        return eNDDATE;
    }

    /**
     * @param eNDDATE The END_DATE
     */
    public void setENDDATE(String eNDDATE) {
        this.eNDDATE = eNDDATE;
    }

    /**
     * @return The mANDATEID
     */
    public String getMANDATEID() {
        return mANDATEID;
    }

    /**
     * @param mANDATEID The MANDATE_ID
     */
    public void setMANDATEID(String mANDATEID) {
        this.mANDATEID = mANDATEID;
    }

    /**
     * @return The sTATUS
     */
    public String getSTATUS() {
        return sTATUS;
    }

    /**
     * @param sTATUS The STATUS
     */
    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    /**
     * @return The bMRREGTIME
     */
    public String getBMRREGTIME() {
        return bMRREGTIME;
    }

    /**
     * @param bMRREGTIME The BMR_REG_TIME
     */
    public void setBMRREGTIME(String bMRREGTIME) {
        this.bMRREGTIME = bMRREGTIME;
    }

    /**
     * @return The bSEMANDATEREMARK
     */
    public String getBSEMANDATEREMARK() {
        return bSEMANDATEREMARK;
    }

    /**
     * @param bSEMANDATEREMARK The BSE_MANDATE_REMARK
     */
    public void setBSEMANDATEREMARK(String bSEMANDATEREMARK) {
        this.bSEMANDATEREMARK = bSEMANDATEREMARK;
    }

    /**
     * @return The bMRBANKNAME
     */
    public String getBMRBANKNAME() {
        return bMRBANKNAME;
    }

    /**
     * @param bMRBANKNAME The BMR_BANK_NAME
     */
    public void setBMRBANKNAME(String bMRBANKNAME) {
        this.bMRBANKNAME = bMRBANKNAME;
    }

    /**
     * @return The BMRBANKACCNO
     */
    public String getBMRBANKACCNO() {
        return bMRBANKACCNO;
    }

    /**
     * @param BMRBANKACCNO The BMR_BANK_ACC_NO
     */
    public void setBMRBANKACCNO(String BMRBANKACCNO) {
        this.bMRBANKACCNO = BMRBANKACCNO;
    }

    /**
     * @return The BSEBANKBRANCH
     */
    public String getBSEBANKBRANCH() {
        return bSEBANKBRANCH;
    }

    /**
     * @param BSEBANKBRANCH The BSE_BANK_BRANCH
     */
    public void setBSEBANKBRANCH(String BSEBANKBRANCH) {
        this.bSEBANKBRANCH = BSEBANKBRANCH;
    }

    /**
     * The ID, bank name and account number are joined with "-". A missing part shows as "null",
     * for example "M1-null-123".
     */
    @Override
    public String toString() {
        return getMANDATEID() + "-" + getBMRBANKNAME() + "-" + getBMRBANKACCNO();
    }
}
