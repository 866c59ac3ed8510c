/*
 * Holds one price alert as exchanged in JSON through Gson, with each exposed field mapped to a
 * capitalised key such as Formula or AlertID. Most getters return their field unchanged.
 * getSubName builds a display line from the instrument type, expiry, option type and exchange.
 * getStatus turns one-letter status codes into readable labels and writes the label back into the
 * field.
 */
package rs.quamenia.krchoksey.screen.alerts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetAlerts {
    @Expose
    @SerializedName("ExchID")
    public String exchID;
    @Expose
    @SerializedName("SegID")
    public String segID;
    @Expose
    @SerializedName("ScripID")
    public String scripID;
    @Expose
    @SerializedName("Formula")
    public String formula;
    @Expose
    @SerializedName("Msg")
    public String msg;
    @Expose
    @SerializedName("SendMail")
    public boolean sendMail;
    @Expose
    @SerializedName("SendPushNoti")
    public boolean sendPushNoti;
    @Expose
    @SerializedName("SendMsg")
    public boolean sendMsg;
    @Expose
    @SerializedName("AlertID")
    public String alertID;
    @Expose
    @SerializedName("SymbolName")
    public String symbolName;
    @Expose
    @SerializedName("ExpiryDate")
    public String expiryDate;
    @Expose
    @SerializedName("OptionType")
    public String optionType;
    @Expose
    @SerializedName("Strike")
    public String strike;
    @Expose
    @SerializedName("Status")
    public String status;
    @Expose
    @SerializedName("Inst")
    public String inst;

    /**
     * Last result of getSubName. It starts empty, so an instrument type the switch does not list
     * yields an empty string, or whatever an earlier call stored.
     */
    private String _subName = "";

    /**
     * Chooses the layout by inst. Option types give expiry, option type and exchange; futures
     * types give expiry, the literal FUT and exchange; EQUITY gives the exchange alone. For
     * example FUTIDX with expiryDate "D" and exchID "X" gives "D FUT X". A null inst makes the
     * string switch throw NullPointerException.
     */
    public String getSubName() {

        switch (inst) {
            case "OPTCUR":
                _subName = getExpiryDate() + " " + getOptionType() + " " + getExchID();
                break;
            case "FUTSTK":
                _subName = getExpiryDate() + " FUT " + getExchID();
                break;
            case "FUTIVX":
                _subName = getExpiryDate() + " FUT " + getExchID();
                break;
            case "FUTCUR":
                _subName = getExpiryDate() + " FUT " + getExchID();
                break;
            case "FUTIDX":
                _subName = getExpiryDate() + " FUT " + getExchID();
                break;
            case "OPTIDX":
                _subName = getExpiryDate() + " " + getOptionType() + " " + getExchID();
                break;
            case "OPTSTK":
                _subName = getExpiryDate() + " " + getOptionType() + " " + getExchID();
                break;
            case "EQUITY":
                _subName = exchID;
                break;
            default:
                break;

        }

        return _subName;
    }

    public String getExchID() {
        return exchID;
    }

    public String getSegID() {
        return segID;
    }

    public String getScripID() {
        return scripID;
    }

    public String getFormula() {
        return formula;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSendMail() {
        return sendMail;
    }


    public boolean isSendMsg() {
        return sendMsg;
    }

    public boolean isSendPushNoti() {
        return sendPushNoti;
    }

    public String getAlertID() {
        return alertID;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getOptionType() {
        return optionType;
    }

    public String getStrike() {
        return strike;
    }

    /**
     * Maps E, D and P, in any case, to Executed, Disabled by client and Pending, and stores the
     * label in status. Repeated calls return the same label because its upper-case form matches no
     * case. Other values are returned unchanged, and a null status throws NullPointerException.
     */
    public String getStatus() {
        switch (status.toUpperCase()) {
            case "E":
                status ="Executed";
                break;
            case "D":
                status="Disabled by client";
                break;
            case "P":
                status="Pending";
                break;
        }
        return status;
    }

    public String getInst() {
        return inst;
    }
}
