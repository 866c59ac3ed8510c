/*
 * Holds one row of advance and decline figures as deserialized by Gson, with a plain getter and
 * setter for each field.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class GetSetAdvDecline {

    /**
     * Wrapper types keep a missing JSON key as null instead of 0 or 0.0.
     */
    @SerializedName("PChng")
    @Expose
    private Double pChng;
    @SerializedName("MCap")
    @Expose
    private Double mCap;
    /**
     * Integer fields reject fractional JSON numbers: a value like 12.5 makes Gson throw during
     * deserialization.
     */
    @SerializedName("Count")
    @Expose
    private Integer count;
    @SerializedName("Adv")
    @Expose
    private Integer adv;
    @SerializedName("Dec")
    @Expose
    private Integer dec;
    @SerializedName("Net")
    @Expose
    private Integer net;
    /**
     * Being an Integer, a TVol above 2147483647 cannot be read and makes Gson throw.
     */
    @SerializedName("TVol")
    @Expose
    private Integer tVol;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Ty")
    @Expose
    private String ty;
    @SerializedName("ID")
    @Expose
    private Integer iD;

    public Double getPChng() {
        return pChng;
    }

    public void setPChng(Double pChng) {
        this.pChng = pChng;
    }

    public Double getMCap() {
        return mCap;
    }

    public void setMCap(Double mCap) {
        this.mCap = mCap;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getAdv() {
        return adv;
    }

    public void setAdv(Integer adv) {
        this.adv = adv;
    }

    public Integer getDec() {
        return dec;
    }

    public void setDec(Integer dec) {
        this.dec = dec;
    }

    public Integer getNet() {
        return net;
    }

    public void setNet(Integer net) {
        this.net = net;
    }

    public Integer getTVol() {
        return tVol;
    }

    public void setTVol(Integer tVol) {
        this.tVol = tVol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

}
