/*
 * Mutable row of string values for one contract plus two int colour fields. Every field has a
 * non-null default, so an unset row reads as "0.00" or "0" for ltp, pc and oi, empty text for the
 * rest, and R.color.white for both colours. Values stay as strings, so formatting is decided by
 * whoever sets them and nothing here parses them.
 */
package rs.quamenia.krchoksey.screen.markets;

import rs.quamenia.krchoksey.screen.R;

public class GetSetMcxDash {
    private String symbol = "";
    private String expiry = "";
    private String ltp = "0.00";
    private String pc = "0.00";
    private String oi = "0";
    private String secID = "";
    /**
     * priceChange, highPrc and lowPrc default to empty text rather than "0.00" like ltp and pc.
     * Code that checks for an unset value must test the form that matches each field.
     */
    private String priceChange = "";
    private String highPrc = "";
    private String lowPrc = "";
    /**
     * ltpColor and pcColor hold resource ids from R.color, not colour values. They must be
     * resolved through the app's resources before being applied, or the id itself would be used as
     * a colour.
     */
    private int ltpColor= R.color.white;
    private int pcColor= R.color.white;

    public String getHighPrc() {
        return highPrc;
    }

    public void setHighPrc(String highPrc) {
        this.highPrc = highPrc;
    }

    public String getLowPrc() {
        return lowPrc;
    }

    public void setLowPrc(String lowPrc) {
        this.lowPrc = lowPrc;
    }

    public String getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(String priceChange) {
        this.priceChange = priceChange;
    }

    public int getPcColor() {
        return pcColor;
    }

    public void setPcColor(int pcColor) {
        this.pcColor = pcColor;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getLtp() {
        return ltp;
    }

    public void setLtp(String ltp) {
        this.ltp = ltp;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getOi() {
        return oi;
    }

    public void setOi(String oi) {
        this.oi = oi;
    }
}
