package rs.quamenia.krchoksey.screen.markets;

/**
 * One market session of an exchange segment, filled by JsonReader.mktStatus from the EMM_* keys;
 * the market type already holds its display name.
 */
public class GetSetMktStatus {

    private String exch;
    private String seg;
    /**
     * This already holds the display name, not the code. Match sessions on mktTypeNo, since the
     * display text is not the value read from the EMM_* keys.
     */
    private String mktType;
    private String mktTypeNo;
    private String mktStatus;

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getMktType() {
        return mktType;
    }

    public void setMktType(String mktType) {
        this.mktType = mktType;
    }

    public String getMktTypeNo() {
        return mktTypeNo;
    }

    public void setMktTypeNo(String mktTypeNo) {
        this.mktTypeNo = mktTypeNo;
    }

    public String getMktStatus() {
        return mktStatus;
    }

    public void setMktStatus(String mktStatus) {
        this.mktStatus = mktStatus;
    }

}
