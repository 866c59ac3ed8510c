package rs.quamenia.krchoksey.screen.MF;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A scheme flag entry (dividend reinvestment flag) of the search flow.
 */
public class GetSetMFSchemeFlag {
    @Expose
    @SerializedName("BMS_DIVIDEND_REINVESTMENT_FLAG")
    private String bMSDIVIDENDREINVESTMENTFLAG;

    /**
     * Null when the reply lacks the key and no label was set.
     */
    public String getBMSDIVIDENDREINVESTMENTFLAG() {
        return bMSDIVIDENDREINVESTMENTFLAG;
    }

    public void setBMSDIVIDENDREINVESTMENTFLAG(String bMSDIVIDENDREINVESTMENTFLAG) {
        this.bMSDIVIDENDREINVESTMENTFLAG = bMSDIVIDENDREINVESTMENTFLAG;
    }

    /**
     * The spinner shows the flag (or the label put in its place) as its text.
     */
    @Override
    public String toString() {
        // The spinner shows this text, so a null flag gives the spinner null as the text.
        return getBMSDIVIDENDREINVESTMENTFLAG();
    }
}
