package rs.quamenia.krchoksey.screen.MF;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the "bank_account_details" array of the bank details reply; the mandate screen shows
 * the account number and the bank name of the first row.
 */
public class GetSetBankDetails {
    /**
     * Gson fills both fields from the reply keys; a key missing from the row leaves its field
     * null.
     */
    @Expose
    @SerializedName("acc_no")
    private String accNo;
    @Expose
    @SerializedName("bank_name")
    private String bankName;

    public String getAccNo() {
        return accNo;
    }

    public String getBankName() {
        return bankName;
    }
}
