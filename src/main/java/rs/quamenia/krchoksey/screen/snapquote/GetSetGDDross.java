package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One trading day of the delivery reply, parsed by Gson: the date (dd/MM/yyyy), traded and
 * delivered quantity and the delivery percent, as text. totvol, totdel and totDelper hold the
 * NSE plus BSE totals that FragFiveDayDelivery works out; they stay 0 until set.
 */
public class GetSetGDDross {
    /**
     * Not a plain string: the reply's "Exch" is itself an object that holds its own "Exch" value.
     */
    @Expose
    @SerializedName("Exch")
    private Exch exch;
    /**
     * Kept as the text sent, in dd/MM/yyyy form.
     */
    @Expose
    @SerializedName("GDate")
    private String gDate;
    @Expose
    @SerializedName("TotTQ")
    private String totTQ;
    @Expose
    @SerializedName("GDQ")
    private String gDQ;
    @Expose
    @SerializedName("GDQPer")
    private String gDQPer;

    /**
     * These totals are not read from the reply; they are filled through the setters and stay 0.0
     * until then.
     */
    private double totvol;
    private double totdel;
    private double totDelper;

    public Exch getExch() {
        return exch;
    }

    public String getGDate() {
        return gDate;
    }

    public String getTotTQ() {
        return totTQ;
    }

    public String getGDQ() {
        return gDQ;
    }

    public String getGDQPer() {
        return gDQPer;
    }

    public double getTotvol() {
        return totvol;
    }

    public void setTotvol(double totvol) {
        this.totvol = totvol;
    }

    public double getTotdel() {
        return totdel;
    }

    public void setTotdel(double totdel) {
        this.totdel = totdel;
    }

    public double getTotDelper() {
        return totDelper;
    }

    public void setTotDelper(double totDelper) {
        this.totDelper = totDelper;
    }

    /**
     * The exchange object of a row; its "Exch" value is "NSE" or "BSE".
     */
    public static class Exch {
        @Expose
        @SerializedName("Exch")
        private String exch;

        public String getExch() {
            return exch;
        }
    }
}
