/*
 * Gson-mapped pair of strings read from keys "ei" and "seg". Both start as empty strings, which
 * stay in place when a key is absent from the JSON.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BHeader {

    @SerializedName("ei")
    @Expose
    private String ei = "";
    @SerializedName("seg")
    @Expose
    private String seg = "";

    public String getEi() {
        return ei;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

}
