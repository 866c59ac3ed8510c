/*
 * Holds summary figures for a portfolio: four double amounts that start at 0.0 and two counts kept
 * as strings that start empty, each set and read through plain accessors with no derivation.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import java.io.Serializable;

public class GetSetPortfolioD  implements Serializable {

    private double holdingValue=0.0;
    private double purchaseValue=0.0;
    /**
     * The unrealised amount and its percentage are stored independently, so setting one never
     * updates the other; the caller must compute and set both.
     */
    private double unrealise=0.0;
    private double perunrealise=0.0;
    private String stockCount="";
    private String sectorCount="";

    public String getStockCount() {
        return stockCount;
    }

    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }

    public String getSectorCount() {
        return sectorCount;
    }

    public void setSectorCount(String sectorCount) {
        this.sectorCount = sectorCount;
    }

    public double getHoldingValue() {
        return holdingValue;
    }

    public void setHoldingValue(double holdingValue) {
        this.holdingValue = holdingValue;
    }

    public double getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(double purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public double getUnrealise() {
        return unrealise;
    }

    public void setUnrealise(double unrealise) {
        this.unrealise = unrealise;
    }

    public double getPerunrealise() {
        return perunrealise;
    }

    public void setPerunrealise(double perunrealise) {
        this.perunrealise = perunrealise;
    }
}
