/*
 * Pairs the call and put GetSetOptions of one strike with a change and a percent change kept as
 * text. A side that is never set stays null, so readers must allow for a missing call or put.
 */
package rs.quamenia.krchoksey.screen.snapquote;

/**
 * The call (CE) and put (PE) contracts of one strike price of the option chain.
 */
public class GetSetCEPE {
    private GetSetOptions callObj;
    private GetSetOptions putObj;
    /**
     * Stored as display text. Nothing here parses it or does arithmetic on it.
     */
    private String change;
    private String percChng;

    public GetSetOptions getCallObj() {
        return callObj;
    }

    public void setCallObj(GetSetOptions callObj) {
        this.callObj = callObj;
    }

    public GetSetOptions getPutObj() {
        return putObj;
    }

    public void setPutObj(GetSetOptions putObj) {
        this.putObj = putObj;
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
}
