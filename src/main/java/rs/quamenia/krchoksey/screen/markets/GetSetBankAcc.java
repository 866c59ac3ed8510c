/*
 * Gson fills each field from the JSON key named in its @SerializedName; keys without a matching
 * field are ignored, and a missing key leaves its field null. The class only stores and returns
 * these strings, with no checks on format.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one row of the "bank_account_details" array of the bank details reply. A client
 * may have several rows for one account number, one per payment gateway.
 */
public class GetSetBankAcc {

    /**
     * acc_no alone does not identify a row, since the same number can repeat once per gateway;
     * telling rows apart needs accNo together with paymentGateway.
     */
    @SerializedName("acc_no")
    @Expose
    private String accNo;
    @SerializedName("acc_type")
    @Expose
    private String accType;
    @SerializedName("bank_id")
    @Expose
    private String bankId;
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("ifsc")
    @Expose
    private String ifsc;
    /**
     * Kept as the server's text; no list of allowed gateway values is checked here.
     */
    @SerializedName("payment_gateway")
    @Expose
    private String paymentGateway;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getAccType() {
        return accType;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

}
