/*
 * Holds one exchange message as deserialized by Gson, with three string fields and their
 * accessors.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetExchMsg {

    @SerializedName("EXMS_GENERAL_MESG")
    @Expose
    private String eXMSGENERALMESG;
    @SerializedName("EXMS_EXM_EXCH_ID")
    @Expose
    private String eXMSEXMEXCHID;
    /**
     * The time stays as raw text and is not parsed.
     */
    @SerializedName("EXMS_TIME")
    @Expose
    private String eXMSTIME;

    /**
     * This accessor begins with a lower-case e, unlike the other two, so callers must use that
     * exact name.
     */
    public String geteXMSGENERALMESG() {
        return eXMSGENERALMESG;
    }

    public void seteXMSGENERALMESG(String eXMSGENERALMESG) {
        this.eXMSGENERALMESG = eXMSGENERALMESG;
    }

    public String getEXMSEXMEXCHID() {
        return eXMSEXMEXCHID;
    }

    public void setEXMSEXMEXCHID(String eXMSEXMEXCHID) {
        this.eXMSEXMEXCHID = eXMSEXMEXCHID;
    }

    public String getEXMSTIME() {
        return eXMSTIME;
    }

    public void setEXMSTIME(String eXMSTIME) {
        this.eXMSTIME = eXMSTIME;
    }

}
