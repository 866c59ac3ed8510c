/*
 * Receives one holding row from JSON through Gson, where each field is bound to the key named in
 * its SerializedName annotation rather than to its Java name. There are only getters and no
 * setters, so values arrive only through deserialization, and any key absent from the JSON leaves
 * its field at 0 or null. The Expose markers matter only when the Gson instance is built to
 * exclude fields without them.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetPHolding {

        /**
         * Gson matches JSON keys by these exact names, including case, so a key spelled
         * differently in the payload leaves the field at its default.
         */
        @SerializedName("BSECode")
        @Expose
        private String bSECode;
        @SerializedName("NSESymbol")
        @Expose
        private String nSESymbol;
        @SerializedName("ISIN")
        @Expose
        private String iSIN;
        @SerializedName("AVGRate")
        @Expose
        private double aVGRate;
        @SerializedName("CloseRate")
        @Expose
        private double closeRate;
        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Holding")
        @Expose
        private int holding;
        @SerializedName("Unrealise")
        @Expose
        private double unrealise;
        @SerializedName("Industry")
        @Expose
        private String industry;
        /**
         * MKTValue and MKTRate are ints while the other amounts are doubles, so a payload carrying
         * a fractional value for either key fails deserialization in Gson instead of being
         * truncated.
         */
        @SerializedName("MKTValue")
        @Expose
        private int mKTValue;
        @SerializedName("MKTRate")
        @Expose
        private int mKTRate;
        @SerializedName("PL")
        @Expose
        private double pL;
        @SerializedName("Gain")
        @Expose
        private double gain;
        @SerializedName("HoldVal")
        @Expose
        private double holdVal;
        @SerializedName("Secu")
        @Expose
        private String secu;
        @SerializedName("OverAllperchange")
        @Expose
        private double overAllperchange;
        @SerializedName("DayPerChange")
        @Expose
        private double dayPerChange;
        /**
         * The lower-case key "lgain" differs in case from "Gain", so the two are read as separate
         * fields.
         */
        @SerializedName("lgain")
        @Expose
        private double lgain;

        /**
         * Getter names keep the field's lower-case first letter, such as getaVGRate, instead of
         * the usual bean capitalization.
         */
        public double getaVGRate() {
                return aVGRate;
        }

        public String getbSECode() {
                return bSECode;
        }

        public double getCloseRate() {
                return closeRate;
        }

        public double getDayPerChange() {
                return dayPerChange;
        }

        public double getGain() {
                return gain;
        }

        public double getHoldVal() {
                return holdVal;
        }

        public int getHolding() {
                return holding;
        }

        public String getiSIN() {
                return iSIN;
        }

        public String getIndustry() {
                return industry;
        }

        public int getmKTRate() {
                return mKTRate;
        }

        public int getmKTValue() {
                return mKTValue;
        }

        public String getnSESymbol() {
                return nSESymbol;
        }

        public String getName() {
                return name;
        }

        public double getOverAllperchange() {
                return overAllperchange;
        }

        public double getpL() {
                return pL;
        }

        public String getSecu() {
                return secu;
        }

        public double getUnrealise() {
                return unrealise;
        }

        public double getLgain() {
                return lgain;
        }
}
