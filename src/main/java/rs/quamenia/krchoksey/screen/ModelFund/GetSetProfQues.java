/*
 * Holds one profile question as Gson reads it from JSON: the question text, four option texts OPT1
 * to OPT4, four integer weights WT1 to WT4, and status and audit fields, each mapped from its JSON
 * key by @SerializedName. Apart from score, every field has only a getter, so its value comes from
 * deserialization alone. The score field is local state: it starts at 0 and changes only through
 * setScore, so a caller can record a result on the question object itself.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetProfQues implements Serializable {
    @Expose
    @SerializedName("ProfileID")
    private int profileID;
    @Expose
    @SerializedName("Question")
    private String question;
    @Expose
    @SerializedName("OPT1")
    private String oPT1;
    @Expose
    @SerializedName("OPT2")
    private String oPT2;
    @Expose
    @SerializedName("OPT3")
    private String oPT3;
    @Expose
    @SerializedName("OPT4")
    private String oPT4;
    @Expose
    @SerializedName("WT1")
    private int wT1;
    @Expose
    @SerializedName("WT2")
    private int wT2;
    @Expose
    @SerializedName("WT3")
    private int wT3;
    @Expose
    @SerializedName("WT4")
    private int wT4;
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Createddate")
    private String createddate;
    @Expose
    @SerializedName("Updateddate")
    private String updateddate;
    @Expose
    @SerializedName("UpdatedBy")
    private String updatedBy;
    @Expose
    @SerializedName("UpdatedIP")
    private String updatedIP;
    private int score = 0;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getProfileID() {
        return profileID;
    }

    public String getQuestion() {
        return question;
    }

    public String getoPT1() {
        return oPT1;
    }

    public String getoPT2() {
        return oPT2;
    }

    public String getoPT3() {
        return oPT3;
    }

    public String getoPT4() {
        return oPT4;
    }

    public int getwT1() {
        return wT1;
    }

    public int getwT2() {
        return wT2;
    }

    public int getwT3() {
        return wT3;
    }

    public int getwT4() {
        return wT4;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateddate() {
        return createddate;
    }

    public Object getUpdateddate() {
        return updateddate;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdatedIP() {
        return updatedIP;
    }
}
