/*
 * Holds one corporate-action row as deserialized by Gson; every field is kept as the raw string
 * the JSON carried.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class GetSetCorp {

    @SerializedName("Purpose")
    @Expose
    private String purpose;
    @SerializedName("Symbol")
    @Expose
    private String symbol;
    /**
     * Dates stay as unparsed text, so formatting or comparing them is up to the caller.
     */
    @SerializedName("Exp_Date")
    @Expose
    private String expDate;
    @SerializedName("Recorded_Date")
    @Expose
    private String recordedDate;

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(String recordedDate) {
        this.recordedDate = recordedDate;
    }

}
