/*
 * Gson model holding int values under keys "OIC" and "OIP", a double under "Rto" and a string
 * under "exp", each with a plain getter and setter.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CE {

    @SerializedName("OIC")
    @Expose
    private int oIC;
    @SerializedName("OIP")
    @Expose
    private int oIP;
    @SerializedName("Rto")
    @Expose
    private double rto;
    @SerializedName("exp")
    @Expose
    private String exp;

    public int getOIC() {
        return oIC;
    }

    public void setOIC(int oIC) {
        this.oIC = oIC;
    }

    public int getOIP() {
        return oIP;
    }

    public void setOIP(int oIP) {
        this.oIP = oIP;
    }

    public double getRto() {
        return rto;
    }

    public void setRto(double rto) {
        this.rto = rto;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

}
