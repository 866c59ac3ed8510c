package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one corporate news section; each section becomes a news page named after it.
 */
public class GetSetSectionNGson {

    /**
     * Each section becomes a news page named after this value. It is null when SECTION_NAME is
     * absent.
     */
    @SerializedName("SECTION_NAME")
    @Expose
    private String sectionName;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

}
