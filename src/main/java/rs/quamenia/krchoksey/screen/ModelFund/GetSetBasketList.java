/*
 * Holds one basket entry for Gson: each field takes the JSON key named in its SerializedName, and
 * Expose marks it for Gson setups that skip fields without that annotation. The class is
 * Serializable, which lets FragModelFund put it in an Intent extra for SubscriptionModelFund.
 * There are only getters, so values come only from deserialization; numeric keys missing from the
 * JSON stay 0, and missing object keys stay null.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetSetBasketList implements Serializable {

    @SerializedName("PortfolioId")
    @Expose
    private String portfolioId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Desc")
    @Expose
    private String desc;
    @SerializedName("CreateDate")
    @Expose
    private String createDate;
    @SerializedName("ImgUrl")
    @Expose
    private String imgUrl;
    @SerializedName("StockLst")
    @Expose
    private List<StockLst> stockLst = null;
    @SerializedName("TotRetAmt")
    @Expose
    private long totRetAmt;
    @SerializedName("TotRetPer")
    @Expose
    private long totRetPer;
    /**
     * Typed as Object so that any JSON shape can be read; Gson then stores it as its own generic
     * value types.
     */
    @SerializedName("Status")
    @Expose
    private Object status;
    @SerializedName("MinAmnt")
    @Expose
    private long minAmnt;
    @SerializedName("AmntMult")
    @Expose
    private long amntMult;
    @SerializedName("ProfileID")
    @Expose
    private long profileID;
    @SerializedName("PortHeathScore")
    @Expose
    private long portHeathScore;
    @SerializedName("Updateddate")
    @Expose
    private String updateddate;
    @SerializedName("UpdatedBy")
    @Expose
    private Object updatedBy;
    @SerializedName("UpdatedIP")
    @Expose
    private Object updatedIP;
    @SerializedName("UploadPath")
    @Expose
    private Object uploadPath;
    @SerializedName("Weightage")
    @Expose
    private long weightage;
    @SerializedName("RFlag")
    @Expose
    private String rFlag;

    public String getPortfolioId() {
        return portfolioId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<StockLst> getStockLst() {
        return stockLst;
    }

    public long getTotRetAmt() {
        return totRetAmt;
    }

    public long getTotRetPer() {
        return totRetPer;
    }

    public Object getStatus() {
        return status;
    }

    public long getMinAmnt() {
        return minAmnt;
    }

    public long getAmntMult() {
        return amntMult;
    }

    public long getProfileID() {
        return profileID;
    }

    public long getPortHeathScore() {
        return portHeathScore;
    }

    public String getUpdateddate() {
        return updateddate;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public Object getUpdatedIP() {
        return updatedIP;
    }

    public Object getUploadPath() {
        return uploadPath;
    }

    public long getWeightage() {
        return weightage;
    }

    /**
     * Getter named as it stands; it returns the "RFlag" string unchanged.
     */
    public String getrFlag() {
        return rFlag;
    }
}
