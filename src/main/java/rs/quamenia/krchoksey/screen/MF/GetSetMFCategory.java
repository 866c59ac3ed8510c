/*
 * Holds one scheme category, parsed by Gson from the BMS_SCHEME_TYPE field.
 */
package rs.quamenia.krchoksey.screen.MF;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetMFCategory {
    private static final long serialVersionUID = 2143307201605704463L;
    @Expose
    @SerializedName("BMS_SCHEME_TYPE")
    private String bMSSCHEMETYPE;


    /**
     * @return The bMSSCHEMETYPE
     */
    public String getBMSSCHEMETYPE() {
        return bMSSCHEMETYPE;
    }


    /**
     * @param bMSSCHEMETYPE The BMS_SCHEME_TYPE
     */
    public void setBMSSCHEMETYPE(String bMSSCHEMETYPE) {
        this.bMSSCHEMETYPE = bMSSCHEMETYPE;
    }


    @Override
    public String toString() {
        // FragMFSearch stores this string as the selected category and sends it with the
        // scheme-flag and scheme requests.
        return getBMSSCHEMETYPE();
    }
}
