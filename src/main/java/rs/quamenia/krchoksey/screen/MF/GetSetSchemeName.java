package rs.quamenia.krchoksey.screen.MF;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One suggestion of the scheme name search; its string form is the name shown and searched for.
 */
public class GetSetSchemeName {
    @Expose
    @SerializedName("BMS_SCHEME_NAME")
    private String bMSSCHEMENAME;

    @Override
    public String toString() {
        // Null when the suggestion has no BMS_SCHEME_NAME key, since Gson leaves it unset.
        return bMSSCHEMENAME;
    }
}
