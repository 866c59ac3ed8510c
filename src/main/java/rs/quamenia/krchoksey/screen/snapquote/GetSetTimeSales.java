package rs.quamenia.krchoksey.screen.snapquote;

/**
 * One trade of the time and sales list: price, up/down indicator ("U" or "D"), quantity and time.
 */
public class GetSetTimeSales {
    /**
     * All four values are kept as received text, so they must be parsed before sorting or summing,
     * and each is null until set.
     */
    private String ltp;
    /**
     * A value other than "U" or "D" is stored unchanged.
     */
    private String indicator;
    private String qtyTraded;
    private String time;

    public String getLtp() {
        return ltp;
    }

    public void setLtp(String ltp) {
        this.ltp = ltp;
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public String getQtyTraded() {
        return qtyTraded;
    }

    public void setQtyTraded(String qtyTraded) {
        this.qtyTraded = qtyTraded;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
