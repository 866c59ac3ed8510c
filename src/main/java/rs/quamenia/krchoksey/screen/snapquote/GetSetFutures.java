/*
 * Holds an underlying's spot price, spot volume and spot price color, plus a fixed-size array of
 * contract rows. Call createArray(size) first, then fill each slot through setDataObj with an
 * object from createDataObj. createDataObj is needed because the inner row class needs an
 * enclosing instance. Slots that are never filled stay null, and getArray hands out the array
 * itself, so later updates to rows show up for every holder.
 */
package rs.quamenia.krchoksey.screen.snapquote;

/**
 * Futures of one underlying: its spot price and volume, and one GetSetFutData per contract, filled
 * by JsonReader.fetchSymFutData and then refreshed by the pollers of FragFutures.
 */
public class GetSetFutures {
    private String spotPrc;
    private String spotVol;
    /**
     * Holds whatever int the caller sets. No range or meaning is enforced here.
     */
    private int spotPrcColor;
    private GetSetFutData[] array;

    public String getSpotPrc() {
        return spotPrc;
    }

    public void setSpotPrc(String spotPrc) {
        this.spotPrc = spotPrc;
    }

    public String getSpotVol() {
        return spotVol;
    }

    public void setSpotVol(String spotVol) {
        this.spotVol = spotVol;
    }

    public int getSpotPrcColor() {
        return spotPrcColor;
    }

    public void setSpotPrcColor(int spotPrcColor) {
        this.spotPrcColor = spotPrcColor;
    }

    /**
     * Replaces any earlier array and drops the rows it held. A size of 0 gives an empty array, and
     * a negative size throws NegativeArraySizeException.
     */
    public void createArray(int size) {
        array = new GetSetFutData[size];
    }

    /**
     * Each row keeps a hidden reference to this GetSetFutures, because GetSetFutData is a
     * non-static inner class. Outside code would otherwise need the outer.new form.
     */
    public GetSetFutData createDataObj() {
        return new GetSetFutData();
    }

    /**
     * Throws NullPointerException before createArray and ArrayIndexOutOfBoundsException for an
     * index outside 0 to size-1. Example: after createArray(3), only the indexes 0, 1 and 2 are
     * accepted.
     */
    public void setDataObj(int index, GetSetFutData futData) {
        array[index] = futData;
    }

    /**
     * Returns the live array, not a copy, so writes through it change this object.
     */
    public GetSetFutData[] getArray() {
        return array;
    }

    /**
     * One futures contract. key is "secID-seg-exch"; ltpColor is -1, 0 or 1 after a price fall,
     * no change or rise.
     */
    public class GetSetFutData {
        /**
         * exch, secID and seg are the parts of key, but key is stored separately and is not
         * rebuilt when they change.
         */
        private String exch;
        private String secID;
        private String seg;
        private String key;
        private String symbol;
        private String expDate;
        private String expCode;
        /**
         * Prices, volume and open interest are kept exactly as set, as text ready for display.
         * Nothing here parses or checks them.
         */
        private String ltp;
        private String atp;
        private String open;
        private String high;
        private String low;
        private String close;
        private String change;
        private String percChng;
        private String volume;
        private String oi;
        private String qtyB;
        private String qtyS;
        private String prcB;
        private String prcS;
        /**
         * Example: a last price moving from 101.5 to 102 is recorded as 1, to 101 as -1, and an
         * unchanged price as 0. The setter itself accepts any int.
         */
        private int ltpColor;

        public String getExch() {
            return exch;
        }

        public void setExch(String exch) {
            this.exch = exch;
        }

        public String getSecID() {
            return secID;
        }

        public void setSecID(String secID) {
            this.secID = secID;
        }

        public String getSeg() {
            return seg;
        }

        public void setSeg(String seg) {
            this.seg = seg;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            // Set on its own, so the caller must keep it consistent with secID, seg and exch in
            // that order, because lookups by key depend on it.
            this.key = key;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getExpDate() {
            return expDate;
        }

        public void setExpDate(String expDate) {
            this.expDate = expDate;
        }

        public String getExpCode() {
            return expCode;
        }

        public void setExpCode(String expCode) {
            this.expCode = expCode;
        }

        public String getLtp() {
            return ltp;
        }

        public void setLtp(String ltp) {
            this.ltp = ltp;
        }

        public String getAtp() {
            return atp;
        }

        public void setAtp(String atp) {
            this.atp = atp;
        }

        public String getOpen() {
            return open;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getClose() {
            return close;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public String getPercChng() {
            return percChng;
        }

        public void setPercChng(String percChng) {
            this.percChng = percChng;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getOi() {
            return oi;
        }

        public void setOi(String oi) {
            this.oi = oi;
        }

        public String getQtyB() {
            return qtyB;
        }

        public void setQtyB(String qtyB) {
            this.qtyB = qtyB;
        }

        public String getQtyS() {
            return qtyS;
        }

        public void setQtyS(String qtyS) {
            this.qtyS = qtyS;
        }

        public String getPrcB() {
            return prcB;
        }

        public void setPrcB(String prcB) {
            this.prcB = prcB;
        }

        public String getPrcS() {
            return prcS;
        }

        public void setPrcS(String prcS) {
            this.prcS = prcS;
        }

        public int getLtpColor() {
            return ltpColor;
        }

        public void setLtpColor(int ltpColor) {
            this.ltpColor = ltpColor;
        }
    }
}
