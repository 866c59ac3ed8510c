/*
 * Holds one year's fundamentals as Gson fills them from the reply, with every ratio and amount a
 * primitive double that stays 0 when its key is missing. The only derived value is year: it is
 * empty until getYrEnd is called, which parses Yr_End and stores its four-digit year as a side
 * effect, so callers must call getYrEnd before getYear. The sector code is kept as text, so a
 * caller comparing it with 6 must parse it first.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One year of a company's fundamentals from the overview reply (request 3001), parsed by Gson.
 * SECTOR_CODE 6 marks a bank, which fills the bank ratios (NIM, PGNPA, ...) instead of the
 * company ones. Like the other fundamentals classes, year is derived from Yr_End (yyyyMM) by
 * getYrEnd.
 */
public class GetSetOverviewFundamental {
    @Expose
    @SerializedName("SECTOR_CODE")
    private String sECTORCODE;
    @Expose
    @SerializedName("Yr_End")
    private String yrEnd;
    @Expose
    @SerializedName("CD_CO_MCAP")
    private double cDCOMCAP;
    @Expose
    @SerializedName("NIM")
    private double nIM;
    @Expose
    @SerializedName("PGNPA")
    private double pGNPA;
    @Expose
    @SerializedName("PNNPA")
    private double pNNPA;
    @Expose
    @SerializedName("Profit")
    private double profit;
    @Expose
    @SerializedName("CrDR")
    private double crDR;
    @Expose
    @SerializedName("LLP")
    private double lLP;
    @Expose
    @SerializedName("OP")
    private double oP;
    @Expose
    @SerializedName("STO")
    private double sTO;
    @Expose
    @SerializedName("EG")
    private double eG;
    @Expose
    @SerializedName("NP")
    private double nP;
    @Expose
    @SerializedName("DebtEQRatio")
    private double debtEQRatio;
    @Expose
    @SerializedName("LTDEQ")
    private double lTDEQ;
    @Expose
    @SerializedName("CrRatio")
    private double crRatio;
    @Expose
    @SerializedName("PayOut")
    private double payOut;
    @Expose
    @SerializedName("RetCMPer")
    private double retCMPer;
    @Expose
    @SerializedName("RetNWPer")
    private double retNWPer;
    @Expose
    @SerializedName("FxdAssets")
    private double fxdAssets;
    @Expose
    @SerializedName("Inv")
    private double inv;
    @Expose
    @SerializedName("Debtors")
    private double debtors;
    @Expose
    @SerializedName("TotTO")
    private double totTO;
    /**
     * The reply may name this ratio DoubleCoverRatio or IntCoverRatio; both land here, and if both
     * appear the last one read wins.
     */
    @Expose
    @SerializedName(value = "DoubleCoverRatio", alternate = {"IntCoverRatio"})
    private double doubleCoverRatio;
    @Expose
    @SerializedName("OpPftMrginPer")
    private double opPftMrginPer;
    /**
     * Likewise ProfitBfrdouble and ProfitBfrInt both fill this one field.
     */
    @Expose
    @SerializedName(value = "ProfitBfrdouble", alternate = {"ProfitBfrInt"})
    private double profitBfrdouble;
    @Expose
    @SerializedName("GrossPMPer")
    private double grossPMPer;
    @Expose
    @SerializedName("CashPMPer")
    private double cashPMPer;
    @Expose
    @SerializedName("AdNPMPer")
    private double adNPMPer;

    /**
     * Not read from the reply; only setYear and getYrEnd change it.
     */
    private String year = "";

    public String getYear() {
        return year;
    }

    /**
     * Overwritten by the next getYrEnd call, so a value set here lasts only until then.
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Also stores the four-digit year of Yr_End, e.g. "202303" sets year to "2023".
     */
    public String getYrEnd() {
        // Stays empty when parsing fails, so a bad Yr_End leaves year as "" rather than keeping an
        // older value.
        String sdf = "";
        // SimpleDateFormat is lenient by default: "202313" is read as January of the next year, so
        // year becomes "2024". parse also stops after yyyyMM, so "20230315" still gives "2023".
        SimpleDateFormat inputDt = new SimpleDateFormat("yyyyMM");
        try {
            Date date = inputDt.parse(yrEnd);
            sdf = new SimpleDateFormat("yyyy").format(date);
        } catch (ParseException e) {
            // A parse failure is only printed; the method still returns and the caller sees no
            // exception.
            e.printStackTrace();
        }
        // Runs on both paths, so every call recomputes year from the current Yr_End.
        setYear(sdf);
        // Returns the raw yyyyMM text, not the parsed year.
        return yrEnd;
    }

    public String getsECTORCODE() {
        return sECTORCODE;
    }

    public double getcDCOMCAP() {
        return cDCOMCAP;
    }

    public double getnIM() {
        return nIM;
    }

    public double getpGNPA() {
        return pGNPA;
    }

    public double getpNNPA() {
        return pNNPA;
    }

    public double getProfit() {
        return profit;
    }

    public double getCrDR() {
        return crDR;
    }

    public double getlLP() {
        return lLP;
    }

    public double getoP() {
        return oP;
    }

    public double getsTO() {
        return sTO;
    }

    public double geteG() {
        return eG;
    }

    public double getnP() {
        return nP;
    }

    public double getDebtEQRatio() {
        return debtEQRatio;
    }

    public double getlTDEQ() {
        return lTDEQ;
    }

    public double getCrRatio() {
        return crRatio;
    }

    public double getPayOut() {
        return payOut;
    }

    public double getRetCMPer() {
        return retCMPer;
    }

    public double getRetNWPer() {
        return retNWPer;
    }

    public double getFxdAssets() {
        return fxdAssets;
    }

    public double getInv() {
        return inv;
    }

    public double getDebtors() {
        return debtors;
    }

    public double getTotTO() {
        return totTO;
    }

    public double getDoubleCoverRatio() {
        return doubleCoverRatio;
    }

    public double getOpPftMrginPer() {
        return opPftMrginPer;
    }

    public double getProfitBfrdouble() {
        return profitBfrdouble;
    }

    public double getGrossPMPer() {
        return grossPMPer;
    }

    public double getCashPMPer() {
        return cashPMPer;
    }

    public double getAdNPMPer() {
        return adNPMPer;
    }
}
