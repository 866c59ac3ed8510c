/*
 * Mutable holder for one row of figures: a date string, gross sale, gross purchase, net and
 * netInvUsd amounts as doubles, and usdInr as text. No method derives one field from another, so
 * callers must set each net value themselves.
 */
package rs.quamenia.krchoksey.screen.markets;

public class GetSetFiiDii {
    /**
     * date and netInv are public, so callers can write them directly without the setters. Both
     * start at "" and 0, so an unset row reads as empty and zero rather than null.
     */
    public String date = "";
    public double netInv = 0;
    double grossSale = 0;
    double grossPur = 0;
    /**
     * usdInr is a String, unlike the double amounts, so nothing here parses it; it defaults to the
     * empty string.
     */
    String usdInr = "";
    double netInvUsd = 0;
    /**
     * length is stored and returned unchanged; nothing in this class ties it to the other fields.
     */
    double length = 0;

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getGrossSale() {
        return grossSale;
    }

    public void setGrossSale(double grossSale) {
        this.grossSale = grossSale;
    }

    public double getGrossPur() {
        return grossPur;
    }

    public void setGrossPur(double grossPur) {
        this.grossPur = grossPur;
    }

    public String getUsdInr() {
        return usdInr;
    }

    public void setUsdInr(String usdInr) {
        this.usdInr = usdInr;
    }

    public double getNetInvUsd() {
        return netInvUsd;
    }

    public void setNetInvUsd(double netInvUsd) {
        this.netInvUsd = netInvUsd;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getNetInv() {
        return netInv;
    }

    public void setNetInv(double netInv) {
        this.netInv = netInv;
    }
}
