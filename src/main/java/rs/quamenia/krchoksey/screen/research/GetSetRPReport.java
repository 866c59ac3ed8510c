/*
 * Holds one research report as Gson reads it from JSON: name, description, media URL, download
 * path, category, sub-category and creation date, each kept as plain text. Gson fills the private
 * fields directly, so no setters are needed for parsing.
 */
package rs.quamenia.krchoksey.screen.research;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one research report of the 744 reply. It is Serializable so that a list of
 * reports can travel inside a Bundle to the report tabs.
 */
public class GetSetRPReport implements Serializable {
    @Expose
    @SerializedName("ReportName")
    private String reportName;
    @Expose
    @SerializedName("ReportDesc")
    private String reportDesc;
    @Expose
    @SerializedName("MediaUrl")
    private String mediaUrl;
    @Expose
    @SerializedName("DownloadPath")
    private String downloadPath;
    @Expose
    @SerializedName("Category")
    private String category;
    @Expose
    @SerializedName("SubCategory")
    private String subCategory;
    /**
     * The JSON key is spelled "Createddate" with a lowercase d, and Gson matches keys case by
     * case, so this annotation must keep that exact spelling.
     */
    @Expose
    @SerializedName("Createddate")
    private String createddate;

    public String getReportName() {
        return reportName;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    /**
     * Sub-category is the only value that can be replaced after parsing. Any holder of the same
     * instance sees the change.
     */
    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getCreateddate() {
        return createddate;
    }
}
