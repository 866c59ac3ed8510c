/*
 * Holds one consolidated-results row that Gson reads from JSON, keyed by @SerializedName, with
 * read-only getters plus a derived year. The year is filled only as a side effect of getYrEnd,
 * which parses the yyyyMM Yr_End value. getYear returns an empty string until then.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetSetConsolited {
    /**
     * SECTOR_CODE is read as a String here, so Gson accepts both quoted and unquoted numbers.
     */
    @Expose
    @SerializedName("SECTOR_CODE")
    private String sECTORCODE;
    @Expose
    @SerializedName("SECTOR_NAME")
    private String sECTORNAME;
    /**
     * Primitive amounts stay at 0 when a key is absent or null.
     */
    @Expose
    @SerializedName("STO")
    private double sTO;
    @Expose
    @SerializedName("EXPENSES")
    private double eXPENSES;
    @Expose
    @SerializedName("GP")
    private double grossProfit;
    @Expose
    @SerializedName("INT")
    private double interest;
    @Expose
    @SerializedName("DEPN")
    private double depreciation;
    @Expose
    @SerializedName("PBT")
    private double profitBeforeTax;
    @Expose
    @SerializedName("TAX")
    private double tax;
    @Expose
    @SerializedName("NPAMI")
    private double nPAMI;
    @Expose
    @SerializedName("NP")
    private double netProfit;
    @Expose
    @SerializedName("BV")
    private double bookValue;
    @Expose
    @SerializedName("FV")
    private double faceValue;
    @Expose
    @SerializedName("NII")
    private double netInterestIncome;
    @Expose
    @SerializedName("OTHINC")
    private double oTHINC;
    @Expose
    @SerializedName("EPS")
    private double earningsPerShare;
    @Expose
    @SerializedName("PNC")
    private double pNC;
    @Expose
    @SerializedName("PBT_NONBANK")
    private double pBTNONBANK;
    @Expose
    @SerializedName("TOTINC")
    private double tOTINC;
    @Expose
    @SerializedName("TOTEXP")
    private double tOTEXP;
    @Expose
    @SerializedName("TOTEXPHYL")
    private double tOTEXPHYL;
    @Expose
    @SerializedName("TOTINCHYL")
    private double tOTINCHYL;
    @Expose
    @SerializedName("DiEx")
    private double diEx;
    @Expose
    @SerializedName("OpEx")
    private double operatingExpenses;
    @Expose
    @SerializedName("OpPr")
    private double operatingProfit;
    /**
     * This is kept as yyyyMM text, and getYrEnd returns it unchanged.
     */
    @Expose
    @SerializedName("Yr_End")
    private String yrEnd;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    private String year= "";

    /**
     * A null Yr_End is parsed as an empty string, so the failure is a ParseException rather than a
     * NullPointerException, and year ends up empty. For "201903", year becomes "2019". Parse
     * failures are only printed, and any earlier year is overwritten.
     */
    public String getYrEnd() {
        String sdf="";
        SimpleDateFormat inputDt = new SimpleDateFormat("yyyyMM");
        try {
            Date date = inputDt.parse(yrEnd == null ? "" : yrEnd);
            sdf = new SimpleDateFormat("yyyy").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setYear(sdf);
        return yrEnd;
    }

    public double gettOTINC() {
        return tOTINC;
    }

    public double gettOTEXP() {
        return tOTEXP;
    }

    public double gettOTEXPHYL() {
        return tOTEXPHYL;
    }

    public double gettOTINCHYL() {
        return tOTINCHYL;
    }

    /**
     * Several getters return descriptively named fields: getdEPN returns depreciation, getiNT
     * returns interest and getnP returns netProfit. The JSON keys come from the annotations, not
     * from these names.
     */
    public double getdEPN() {
        return depreciation;
    }

    public double getiNT() {
        return interest;
    }

    public double getpBT() {
        return profitBeforeTax;
    }

    public double getnPAMI() {
        return nPAMI;
    }

    public double getnP() {
        return netProfit;
    }

    public double getbV() {
        return bookValue;
    }

    public double getfV() {
        return faceValue;
    }

    public double getnII() {
        return netInterestIncome;
    }

    public double getoTHINC() {
        return oTHINC;
    }

    public double getePS() {
        return earningsPerShare;
    }

    public double getsTO() {
        return sTO;
    }

    public double geteXPENSES() {
        return eXPENSES;
    }

    public double getpNC() {
        return pNC;
    }

    public double getpBTNONBANK() {
        return pBTNONBANK;
    }

    public double getDiEx() {
        return diEx;
    }

    public double getgP() {
        return grossProfit;
    }

    public double gettAX() {
        return tax;
    }

    public double getOpEx() {
        return operatingExpenses;
    }

    public double getOpPr() {
        return operatingProfit;
    }

    /**
     * Unlike the numeric getters, these return null when the key was missing.
     */
    public String getsECTORCODE() {
        return sECTORCODE;
    }

    public String getsECTORNAME() {
        return sECTORNAME;
    }

}
