/*
 * Holds one row of a premium and discount list read from JSON by Gson. Unlike the other row
 * classes here, its fields are public and it has getters but no setters, so other code can change
 * a value only by assigning the field directly. Keys absent from the JSON leave 0 or null.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetPremiumDiscount {
    @Expose
    @SerializedName("UnderLyingId")
    public String underLyingId;
    /**
     * Prices and changes are float, which keeps about seven significant digits. For example, a
     * JSON value of 123456.78 is stored as 123456.78125, so large prices lose their last decimals
     * compared with the double fields elsewhere.
     */
    @Expose
    @SerializedName("SpotLtp")
    public float spotLtp;
    @Expose
    @SerializedName("Discount")
    public float discount;
    @Expose
    @SerializedName("DiscountPer")
    public float discountPer;
    @Expose
    @SerializedName("Premium")
    public float premium;
    @Expose
    @SerializedName("PremiumPer")
    public float premiumPer;
    @Expose
    @SerializedName("Exch")
    public String exch;
    @Expose
    @SerializedName("SpotChng")
    public float spotChng;
    /**
     * The key string UndelyingVolume must stay exactly as written to keep matching the incoming
     * data. This field and SpotVolume are int, so a value beyond 2147483647 makes Gson fail the
     * parse.
     */
    @Expose
    @SerializedName("UndelyingVolume")
    public int undelyingVolume;
    @Expose
    @SerializedName("Symbol")
    public String symbol;
    @Expose
    @SerializedName("SpotVolume")
    public int spotVolume;
    @Expose
    @SerializedName("UnderLyingChng")
    public float underLyingChng;
    @Expose
    @SerializedName("UnderLyingLtp")
    public float underLyingLtp;
    @Expose
    @SerializedName("UnderLyingPChange")
    public float underLyingPChange;
    @Expose
    @SerializedName("FutScripId")
    public int futScripId;
    @Expose
    @SerializedName("SpotPchng")
    public float spotPchng;

    public String getExch() {
        return exch;
    }

    public float getUnderLyingPChange() {
        return underLyingPChange;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getUnderLyingId() {
        return underLyingId;
    }

    public int getUndelyingVolume() {
        return undelyingVolume;
    }

    public int getFutScripId() {
        return futScripId;
    }

    public int getSpotVolume() {
        return spotVolume;
    }

    public float getUnderLyingLtp() {
        return underLyingLtp;
    }

    public float getUnderLyingChng() {
        return underLyingChng;
    }

    public float getSpotLtp() {
        return spotLtp;
    }

    public float getSpotChng() {
        return spotChng;
    }

    public float getPremium() {
        return premium;
    }

    public float getSpotPchng() {
        return spotPchng;
    }

    public float getDiscount() {
        return discount;
    }

    public float getPremiumPer() {
        return premiumPer;
    }

    public float getDiscountPer() {
        return discountPer;
    }

}
