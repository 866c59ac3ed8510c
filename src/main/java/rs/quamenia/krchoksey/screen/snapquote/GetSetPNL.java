/*
 * Holds one profit-and-loss record that Gson fills from JSON, each field bound to the key in its
 * @SerializedName. The JSON-bound fields have getters but no setters, so their values come only
 * from deserialization. The one derived value, year, is filled as a side effect of getYrEnd. Until
 * getYrEnd has run or setYear has been called, getYear returns the empty string.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetSetPNL {
    /**
     * Held as an int, so Gson accepts FV only as a whole number: 10 or 10.0 reads, while 10.5
     * makes the parse fail.
     */
    @SerializedName("FV")
    @Expose
    private int faceValue;
    @SerializedName("EPS")
    @Expose
    private double earningsPerShare;
    @SerializedName("TOTINC")
    @Expose
    private double totalIncome;
    @SerializedName("TOTINCHYL")
    @Expose
    private double totalIncomeHalfYear;
    @SerializedName("TOTEXPHYL")
    @Expose
    private double totalExpensesHalfYear;
    @SerializedName("PBT")
    @Expose
    private double profitBeforeTax;
    @SerializedName("PBT_NONBANK")
    @Expose
    private double profitBeforeTaxNonBank;
    @SerializedName("NP")
    @Expose
    private double netProfit;
    @SerializedName("OTHINC")
    @Expose
    private double otherIncome;
    @SerializedName("STO")
    @Expose
    private double stockTurnover;
    @SerializedName("BV")
    @Expose
    private double bookValue;
    @SerializedName("GP")
    @Expose
    private double grossProfit;
    @SerializedName("TAX")
    @Expose
    private double tax;
    @SerializedName("INT")
    @Expose
    private double interest;
    @SerializedName("DEPN")
    @Expose
    private double depreciation;
    @SerializedName("TOTEXP")
    @Expose
    private double totalExpenses;
    @SerializedName("DiEx")
    @Expose
    private double dividendExpense;
    @SerializedName("EXPENSES")
    @Expose
    private double expenses;
    @SerializedName("OpPr")
    @Expose
    private double operatingProfit;
    @SerializedName("NII")
    @Expose
    private double netInterestIncome;
    /**
     * A double like its neighbours, so a fractional JSON value is read as it is.
     */
    @SerializedName("OpEx")
    @Expose
    private double operatingExpenses;
    /**
     * A double too, as in the standalone and consolidated records.
     */
    @SerializedName("PNC")
    @Expose
    private double pncRating;
    /**
     * Kept as the raw JSON text; getYrEnd parses it in yyyyMM form, and it is never modified here.
     */
    @SerializedName("Yr_End")
    @Expose
    private String yearEnd;
    @SerializedName("SECTOR_CODE")
    @Expose
    private String sectorCode;
    @SerializedName("SECTOR_NAME")
    @Expose
    private String sectorName;

    private String year = "";

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    // Derives the four-digit year from the "yyyyMM" year-end value and stores it in year.
    public String getYrEnd() {

        // Parsing is lenient by SimpleDateFormat default, so 202303 gives 2023, but an
        // out-of-range month such as 202313 rolls over and gives 2024.
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyyMM");
        String newDateStr;
        try {
            Date dateObj = curFormater.parse(yearEnd);
            SimpleDateFormat postFormater = new SimpleDateFormat("yyyy");
            newDateStr = postFormater.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
            newDateStr = "";
        }

        // Stored before returning, so a caller can read the derived year with getYear only after
        // this call. The return value itself is the unchanged yyyyMM text.
        setYear(newDateStr);
        return yearEnd;
    }

    /**
     * The getters below only read what deserialization stored; a key absent from the JSON leaves a
     * double at 0.0 and a String at null.
     */
    public double gettOTINCHYL() {
        return totalIncomeHalfYear;
    }

    public double gettOTEXPHYL() {
        return totalExpensesHalfYear;
    }

    public double gettOTEXP() {
        return totalExpenses;
    }

    public double gettOTINC() {
        return totalIncome;
    }

    public double getdEPN() {
        return depreciation;
    }

    public double getiNT() {
        return interest;
    }

    public double getpBT() {
        return profitBeforeTax;
    }

    public double getpBTNONBANK() {
        return profitBeforeTaxNonBank;
    }

    public double getnP() {
        return netProfit;
    }

    public double getbV() {
        return bookValue;
    }

    public int getfV() {
        return faceValue;
    }

    public double getnII() {
        return netInterestIncome;
    }

    public double getoTHINC() {
        return otherIncome;
    }

    public double getePS() {
        return earningsPerShare;
    }

    public double getsTO() {
        return stockTurnover;
    }

    public double geteXPENSES() {
        return expenses;
    }

    public double getpNC() {
        return pncRating;
    }

    public double getDiEx() {
        return dividendExpense;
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

    public String getsECTORCODE() {
        return sectorCode;
    }

    public String getsECTORNAME() {
        return sectorName;
    }


}
