/*
 * Gson fills one record of numeric values keyed as in the JSON, plus two sector strings and a
 * yrEnd string. Nearly every member is a plain getter. The one with logic is getYrEnd, which
 * reparses yrEnd from a yyyyMM pattern to a yyyy string, writes that into the unannotated year
 * field, and returns yrEnd unchanged. Callers must therefore call getYrEnd before getYear, or
 * getYear still returns its initial empty string. Numeric keys missing from the JSON stay at 0.0.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetSetStandalone {

    @SerializedName("SECTOR_CODE")
    @Expose
    private String sECTORCODE;
    @SerializedName("SECTOR_NAME")
    @Expose
    private String sECTORNAME;
    @SerializedName("TAX")
    @Expose
    private double tAX;
    @SerializedName("BV")
    @Expose
    private double bV;
    @SerializedName("FV")
    @Expose
    private double fV;
    @SerializedName("DEPN")
    @Expose
    private double dEPN;
    @SerializedName("EPS")
    @Expose
    private double ePS;
    @SerializedName("EXPENSES")
    @Expose
    private double eXPENSES;
    @SerializedName("INT")
    @Expose
    private double iNT;
    @SerializedName("NII")
    @Expose
    private double nII;
    @SerializedName("NP")
    @Expose
    private double nP;
    @SerializedName("OpPr")
    @Expose
    private double opPr;
    @SerializedName("OpEx")
    @Expose
    private double opEx;
    @SerializedName("OTHINC")
    @Expose
    private double oTHINC;
    @SerializedName("STO")
    @Expose
    private double sTO;
    @SerializedName("PNC")
    @Expose
    private double pNC;
    @SerializedName("PBT")
    @Expose
    private double pBT;
    @SerializedName("PBT_NONBANK")
    @Expose
    private double pBTNONBANK;
    @SerializedName("Yr_End")
    @Expose
    private String yrEnd;

    @SerializedName("GP")
    @Expose
    private double gP;

    private String year = "";

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    // Also stores the four-digit year of yrEnd (yyyyMM) via setYear
    public String getYrEnd() {

        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls or threads.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMM");
        String outputDate = "";
        try {
            // A null yrEnd becomes an empty string, which cannot match yyyyMM, so it ends in the
            // catch block instead of throwing a NullPointerException. Example: yrEnd "202303"
            // parses to March 2023 and formats to "2023".
            Date date = inputFormat.parse(yrEnd == null ? "" : yrEnd);
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
            outputDate = simpleDateFormat.format(date);
        } catch (ParseException e) {
            // On failure the stack trace is printed and outputDate keeps its empty initial value.
            e.printStackTrace();
        }
        // Runs on both the success and failure paths, so a failed parse overwrites any earlier
        // year with "".
        setYear(outputDate);
        return yrEnd;
    }

    @SerializedName("DiEx")
    @Expose
    private double diEx;

    public double getDiEx() {
        return diEx;
    }

    public double getgP() {
        return gP;
    }


    @SerializedName("TOTEXPHYL")
    @Expose
    private double tOTEXPHYL;
    @SerializedName("TOTEXP")
    @Expose
    private double tOTEXP;
    @SerializedName("TOTINCHYL")
    @Expose
    private double tOTINCHYL;
    @SerializedName("TOTINC")
    @Expose
    private double tOTINC;
    public double gettOTINCHYL() {
        return tOTINCHYL;
    }
    public double gettOTEXPHYL() {
        return tOTEXPHYL;
    }
    public double gettOTEXP() {
        return tOTEXP;
    }

    public double gettOTINC() {
        return tOTINC;
    }


    public double getdEPN() {
        return dEPN;
    }

    public double getiNT() {
        return iNT;
    }

    public double getpBT() {
        return pBT;
    }

    public double getpBTNONBANK() {
        return pBTNONBANK;
    }

    public double getnP() {
        return nP;
    }

    public double getbV() {
        return bV;
    }

    public double getfV() {
        return fV;
    }

    public double getnII() {
        return nII;
    }

    public double getoTHINC() {
        return oTHINC;
    }

    public double getePS() {
        return ePS;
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

    public double gettAX() {
        return tAX;
    }

    public double getOpEx() {
        return opEx;
    }

    public double getOpPr() {
        return opPr;
    }

    public String getsECTORCODE() {
        return sECTORCODE;
    }

    public String getsECTORNAME() {
        return sECTORNAME;
    }
}
