/*
 * Gson target whose fields each take the JSON key named in @SerializedName; a missing key leaves
 * the field null, and nothing is parsed or checked.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one pay-in or payout request of the fund details reply. The values are kept as
 * the server's strings.
 */
public class GetSetFundDetails {

    /**
     * The amount is text, so totals over several requests need each amt parsed first, with null or
     * blank text handled.
     */
    @SerializedName("amt")
    @Expose
    private String amt;
    @SerializedName("ref_id")
    @Expose
    private String refId;
    @SerializedName("acc_no")
    @Expose
    private String accNo;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The entry time is kept unparsed, so sorting requests by it compares strings, not times.
     */
    @SerializedName("entry_time")
    @Expose
    private String entryTime;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

}
