/*
 * Holds one profile record as Gson reads it from JSON: each @SerializedName maps a capitalised
 * JSON key onto a field, and @Expose keeps every field when Gson is built to honour that
 * annotation. There are only getters, so values arrive through deserialization and nothing here
 * changes them. ILBA_ModelList shows the name and description of these records in its rows.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetModelFund implements Serializable {
    @Expose
    @SerializedName("ProfileID")
    private String profileID;
    @Expose
    @SerializedName("ProfileName")
    private String profileName;
    @Expose
    @SerializedName("ProfileDesc")
    private String profileDesc;
    @Expose
    @SerializedName("ProfileStatus")
    private String profileStatus;
    /**
     * A key missing from the JSON leaves these long fields at their default of 0.
     */
    @Expose
    @SerializedName("LowRange")
    private long lowRange;
    @Expose
    @SerializedName("HighRange")
    private long highRange;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives here, such as a String, a number
     * as a Double, or null.
     */
    @Expose
    @SerializedName("UpdatedBy")
    private Object updatedBy;
    @Expose
    @SerializedName("UpdatedIP")
    private Object updatedIP;
    @Expose
    @SerializedName("Createddate")
    private String createddate;
    @Expose
    @SerializedName("Updateddate")
    private String updateddate;

    public String getProfileID() {
        return profileID;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getProfileDesc() {
        return profileDesc;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public long getLowRange() {
        return lowRange;
    }

    public long getHighRange() {
        return highRange;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public Object getUpdatedIP() {
        return updatedIP;
    }

    public String getCreateddate() {
        return createddate;
    }

    public String getUpdateddate() {
        return updateddate;
    }
}
