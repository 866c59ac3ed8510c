/*
 * Holds one IPO listing parsed from JSON by Gson. Each field is bound to its JSON key through
 * @SerializedName, and @Expose marks it for inclusion when Gson is built to skip unmarked fields.
 * The getters and setters only read and write the matching field, with no checks or conversion.
 * ILBA_Ipo turns a list of these into table rows and hands a chosen instance back through its
 * listener. Implementing Serializable lets an instance go through Java object streams, since every
 * field is a String or a primitive.
 */
package rs.quamenia.krchoksey.screen.ipo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetIpo implements Serializable {
    @SerializedName("CMPY_ID")
    @Expose
    private String cMPYID;
    @SerializedName("CMPY_NAME")
    @Expose
    private String cMPYNAME;
    @SerializedName("SYMBOL")
    @Expose
    private String sYMBOL;
    @SerializedName("SYMBOL_NAME")
    @Expose
    private String sYMBOLNAME;
    @SerializedName("SERIES")
    @Expose
    private String sERIES;
    /**
     * Numeric keys map to primitives, so when a key is missing the field stays at 0 or 0.0 rather
     * than null, and a caller can't tell absence from a real zero.
     */
    @SerializedName("IPO_TYPE")
    @Expose
    private int iPOTYPE;
    /**
     * ILBA_Ipo shows this string under its "Price Determination" header.
     */
    @SerializedName("ISSUE_TYPE")
    @Expose
    private String iSSUETYPE;
    @SerializedName("ISSUE_ID")
    @Expose
    private int iSSUEID;
    @SerializedName("FACE_VAL")
    @Expose
    private double fACEVAL;
    /**
     * ILBA_Ipo joins the two band values as low + "-" + high using Java's double-to-text form, so
     * bands of 95 and 100 show as "95.0-100.0".
     */
    @SerializedName("LOW_BAND")
    @Expose
    private double lOWBAND;
    @SerializedName("HIGH_BAND")
    @Expose
    private double hIGHBAND;
    @SerializedName("MIN_BID_LOT")
    @Expose
    private int mINBIDLOT;
    /**
     * This value, not MIN_BID_LOT, is what ILBA_Ipo puts under its "Min Qty" header.
     */
    @SerializedName("QTY_MUL")
    @Expose
    private int qTYMUL;
    /**
     * Held as a long so sizes beyond the int range survive parsing; Gson writes the field directly
     * rather than calling the setter.
     */
    @SerializedName("IPO_SIZE")
    @Expose
    private long iPOSIZE;
    /**
     * ILBA_Ipo splits both date strings on "T" and joins the first two pieces with a space, so
     * each must be non-null and contain a "T". For example, "dateTtime" becomes "date time", while
     * a value without a "T" makes its constructor throw ArrayIndexOutOfBoundsException.
     */
    @SerializedName("IPO_START_DATE")
    @Expose
    private String iPOSTARTDATE;
    @SerializedName("IPO_END_DATE")
    @Expose
    private String iPOENDDATE;
    @SerializedName("FINAL_MOD_DATE")
    @Expose
    private String fINALMODDATE;
    @SerializedName("CATEGORY_ALLOWED")
    @Expose
    private String cATEGORYALLOWED;
    @SerializedName("CONTACT_PERSON")
    @Expose
    private String cONTACTPERSON;
    @SerializedName("COMPLIANCE_OFFICER")
    @Expose
    private String cOMPLIANCEOFFICER;
    @SerializedName("STREET1")
    @Expose
    private String sTREET1;
    @SerializedName("STREET2")
    @Expose
    private String sTREET2;
    @SerializedName("STATE")
    @Expose
    private String sTATE;
    @SerializedName("CITY")
    @Expose
    private String cITY;
    @SerializedName("COUNTRY")
    @Expose
    private String cOUNTRY;
    @SerializedName("PIN")
    @Expose
    private int pIN;
    @SerializedName("EMAIL_ID")
    @Expose
    private String eMAILID;
    @SerializedName("MOBILE")
    @Expose
    private String mOBILE;
    @SerializedName("TELEPHONE")
    @Expose
    private String tELEPHONE;
    @SerializedName("WEBSITE")
    @Expose
    private String wEBSITE;
    @SerializedName("ISSUE_NOTES")
    @Expose
    private String iSSUENOTES;
    /**
     * Passed to ILBA_Ipo's table unchanged, where a null, empty or literal "null" value is drawn
     * as "-".
     */
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("INSTRUMENT_TYPE")
    @Expose
    private String iNSTRUMENTTYPE;

    public String getcMPYID() {
        return cMPYID;
    }

    public void setcMPYID(String cMPYID) {
        this.cMPYID = cMPYID;
    }

    public String getcMPYNAME() {
        return cMPYNAME;
    }

    public void setcMPYNAME(String cMPYNAME) {
        this.cMPYNAME = cMPYNAME;
    }

    public String getsYMBOL() {
        return sYMBOL;
    }

    public void setsYMBOL(String sYMBOL) {
        this.sYMBOL = sYMBOL;
    }

    public String getsYMBOLNAME() {
        return sYMBOLNAME;
    }

    public void setsYMBOLNAME(String sYMBOLNAME) {
        this.sYMBOLNAME = sYMBOLNAME;
    }

    public String getsERIES() {
        return sERIES;
    }

    public void setsERIES(String sERIES) {
        this.sERIES = sERIES;
    }

    /**
     * Not read by ILBA_Ipo, whose Type column always holds the literal "IPO".
     */
    public int getiPOTYPE() {
        return iPOTYPE;
    }

    public void setiPOTYPE(int iPOTYPE) {
        this.iPOTYPE = iPOTYPE;
    }

    public String getiSSUETYPE() {
        return iSSUETYPE;
    }

    public void setiSSUETYPE(String iSSUETYPE) {
        this.iSSUETYPE = iSSUETYPE;
    }

    public int getiSSUEID() {
        return iSSUEID;
    }

    public void setiSSUEID(int iSSUEID) {
        this.iSSUEID = iSSUEID;
    }

    /**
     * Appended to "" for the Face Value column, so a face value of 10 shows as "10.0".
     */
    public double getfACEVAL() {
        return fACEVAL;
    }

    public void setfACEVAL(double fACEVAL) {
        this.fACEVAL = fACEVAL;
    }

    public double getlOWBAND() {
        return lOWBAND;
    }

    public void setlOWBAND(double lOWBAND) {
        this.lOWBAND = lOWBAND;
    }

    public double gethIGHBAND() {
        return hIGHBAND;
    }

    public void sethIGHBAND(double hIGHBAND) {
        this.hIGHBAND = hIGHBAND;
    }

    public int getmINBIDLOT() {
        return mINBIDLOT;
    }

    public void setmINBIDLOT(int mINBIDLOT) {
        this.mINBIDLOT = mINBIDLOT;
    }

    public int getqTYMUL() {
        return qTYMUL;
    }

    public void setqTYMUL(int qTYMUL) {
        this.qTYMUL = qTYMUL;
    }

    /**
     * ILBA_Ipo appends this to "" for the Size column, so a missing key shows as "0".
     */
    public long getiPOSIZE() {
        return iPOSIZE;
    }

    public void setiPOSIZE(int iPOSIZE) {
        this.iPOSIZE = iPOSIZE;
    }

    public String getiPOSTARTDATE() {
        return iPOSTARTDATE;
    }

    public void setiPOSTARTDATE(String iPOSTARTDATE) {
        this.iPOSTARTDATE = iPOSTARTDATE;
    }

    public String getiPOENDDATE() {
        return iPOENDDATE;
    }

    public void setiPOENDDATE(String iPOENDDATE) {
        this.iPOENDDATE = iPOENDDATE;
    }

    public String getfINALMODDATE() {
        return fINALMODDATE;
    }

    public void setfINALMODDATE(String fINALMODDATE) {
        this.fINALMODDATE = fINALMODDATE;
    }

    public String getcATEGORYALLOWED() {
        return cATEGORYALLOWED;
    }

    public void setcATEGORYALLOWED(String cATEGORYALLOWED) {
        this.cATEGORYALLOWED = cATEGORYALLOWED;
    }

    public String getcONTACTPERSON() {
        return cONTACTPERSON;
    }

    public void setcONTACTPERSON(String cONTACTPERSON) {
        this.cONTACTPERSON = cONTACTPERSON;
    }

    public String getcOMPLIANCEOFFICER() {
        return cOMPLIANCEOFFICER;
    }

    public void setcOMPLIANCEOFFICER(String cOMPLIANCEOFFICER) {
        this.cOMPLIANCEOFFICER = cOMPLIANCEOFFICER;
    }

    public String getsTREET1() {
        return sTREET1;
    }

    public void setsTREET1(String sTREET1) {
        this.sTREET1 = sTREET1;
    }

    public String getsTREET2() {
        return sTREET2;
    }

    public void setsTREET2(String sTREET2) {
        this.sTREET2 = sTREET2;
    }

    public String getsTATE() {
        return sTATE;
    }

    public void setsTATE(String sTATE) {
        this.sTATE = sTATE;
    }

    public String getcITY() {
        return cITY;
    }

    public void setcITY(String cITY) {
        this.cITY = cITY;
    }

    public String getcOUNTRY() {
        return cOUNTRY;
    }

    public void setcOUNTRY(String cOUNTRY) {
        this.cOUNTRY = cOUNTRY;
    }

    public int getpIN() {
        return pIN;
    }

    public void setpIN(int pIN) {
        this.pIN = pIN;
    }

    public String geteMAILID() {
        return eMAILID;
    }

    public void seteMAILID(String eMAILID) {
        this.eMAILID = eMAILID;
    }

    public String getmOBILE() {
        return mOBILE;
    }

    public void setmOBILE(String mOBILE) {
        this.mOBILE = mOBILE;
    }

    public String gettELEPHONE() {
        return tELEPHONE;
    }

    public void settELEPHONE(String tELEPHONE) {
        this.tELEPHONE = tELEPHONE;
    }

    public String getwEBSITE() {
        return wEBSITE;
    }

    public void setwEBSITE(String wEBSITE) {
        this.wEBSITE = wEBSITE;
    }

    public String getiSSUENOTES() {
        return iSSUENOTES;
    }

    public void setiSSUENOTES(String iSSUENOTES) {
        this.iSSUENOTES = iSSUENOTES;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public void setsTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getiNSTRUMENTTYPE() {
        return iNSTRUMENTTYPE;
    }

    public void setiNSTRUMENTTYPE(String iNSTRUMENTTYPE) {
        this.iNSTRUMENTTYPE = iNSTRUMENTTYPE;
    }
}
