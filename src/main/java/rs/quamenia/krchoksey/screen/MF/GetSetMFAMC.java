/*
 * Holds one fund house, parsed by Gson from the BMS_AMC_CODE field. The class is Serializable, and
 * its toString returns the code.
 */
package rs.quamenia.krchoksey.screen.MF;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetMFAMC implements Serializable {
    private static final long serialVersionUID = 3656992855234118606L;
    @Expose
    @SerializedName("BMS_AMC_CODE")
    private String bMSAMCCODE;

    /**
     * @return The bMSAMCCODE
     */
    public String getBMSAMCCODE() {
        return bMSAMCCODE;
    }

    /**
     * @param bMSAMCCODE The BMS_AMC_CODE
     */
    public void setBMSAMCCODE(String bMSAMCCODE) {
        this.bMSAMCCODE = bMSAMCCODE;
    }

    @Override
    public String toString() {
        // The fund-house spinner in FragMFSearch displays this text, and onItemSelected reads the
        // code once it recognises this type.
        return getBMSAMCCODE();
    }
}
