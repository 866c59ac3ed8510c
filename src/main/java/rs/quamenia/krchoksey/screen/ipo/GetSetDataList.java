/*
 * Mutable holder for one IPO bid, filled row by row in validate and then copied field by field
 * into a JSON object whose keys match these field names. A new instance has zero numbers and an
 * empty series.
 */
package rs.quamenia.krchoksey.screen.ipo;

public class GetSetDataList {
    private long RefNo;
    private double fPrice;
    private String sSeries;
    private int iQty;
    private int iCutOff;

    public GetSetDataList() {
        this.RefNo = 0;
        this.fPrice = 0.0;
        this.sSeries = "";
        this.iQty = 0;
        this.iCutOff = 0;
    }

    public long getRefNo() {
        return RefNo;
    }

    /**
     * RefNo stays 0 unless a modify prefill supplied this bid's reference.
     */
    public void setRefNo(long refNo) {
        RefNo = refNo;
    }

    public double getfPrice() {
        return fPrice;
    }

    public void setfPrice(double fPrice) {
        this.fPrice = fPrice;
    }

    public String getsSeries() {
        return sSeries;
    }

    public void setsSeries(String sSeries) {
        this.sSeries = sSeries;
    }

    public int getiQty() {
        return iQty;
    }

    public void setiQty(int iQty) {
        this.iQty = iQty;
    }

    public int getiCutOff() {
        return iCutOff;
    }

    /**
     * validate sets only 1 for a cut-off bid and 0 otherwise.
     */
    public void setiCutOff(int iCutOff) {
        this.iCutOff = iCutOff;
    }
}
