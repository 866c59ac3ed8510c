/*
 * Holds one corporate-news item as deserialized by Gson, with the upper-case JSON keys mirrored in
 * its field and accessor names.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets instances travel through Java serialization; with no serialVersionUID
 * declared, the JVM computes one from the class shape, so changing the fields changes it.
 */
public class GetSetCorpNewsGson implements Serializable {

    /**
     * Each field maps only from its exact upper-case key; a key with a different case is ignored
     * and leaves the field null.
     */
    @SerializedName("SECTION_NAME")
    @Expose
    private String sECTIONNAME;
    @SerializedName("DATE")
    @Expose
    private String dATE;
    @SerializedName("TIME")
    @Expose
    private String tIME;
    @SerializedName("HEADING")
    @Expose
    private String hEADING;
    @SerializedName("CAPTIONS")
    @Expose
    private String cAPTIONS;
    /**
     * The article body is stored as delivered, with no length limit or markup processing here.
     */
    @SerializedName("ARTTEXT")
    @Expose
    private String aRTTEXT;
    @SerializedName("SYMBOL")
    @Expose
    private String sYMBOL;

    public String getSECTIONNAME() {
        return sECTIONNAME;
    }

    public void setSECTIONNAME(String sECTIONNAME) {
        this.sECTIONNAME = sECTIONNAME;
    }

    public String getDATE() {
        return dATE;
    }

    public void setDATE(String dATE) {
        this.dATE = dATE;
    }

    public String getTIME() {
        return tIME;
    }

    public void setTIME(String tIME) {
        this.tIME = tIME;
    }

    public String getHEADING() {
        return hEADING;
    }

    public void setHEADING(String hEADING) {
        this.hEADING = hEADING;
    }

    public String getCAPTIONS() {
        return cAPTIONS;
    }

    public void setCAPTIONS(String cAPTIONS) {
        this.cAPTIONS = cAPTIONS;
    }

    public String getARTTEXT() {
        return aRTTEXT;
    }

    public void setARTTEXT(String aRTTEXT) {
        this.aRTTEXT = aRTTEXT;
    }

    public String getSYMBOL() {
        return sYMBOL;
    }

    public void setSYMBOL(String sYMBOL) {
        this.sYMBOL = sYMBOL;
    }

}
