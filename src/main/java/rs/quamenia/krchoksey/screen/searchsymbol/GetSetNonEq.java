/*
 * Holds three lists of GetSetSymbol, under the names futures, calls and puts. Each list is null
 * until its setter is called. Setters store the given list itself, so later changes through either
 * reference are seen by both.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;

public class GetSetNonEq {

    private ArrayList<GetSetSymbol> futList;
    private ArrayList<GetSetSymbol> callList;
    private ArrayList<GetSetSymbol> putList;

    public ArrayList<GetSetSymbol> getFutList() {
        return futList;
    }

    public void setFutList(ArrayList<GetSetSymbol> futList) {
        this.futList = futList;
    }

    public ArrayList<GetSetSymbol> getCallList() {
        return callList;
    }

    public void setCallList(ArrayList<GetSetSymbol> callList) {
        this.callList = callList;
    }

    public ArrayList<GetSetSymbol> getPutList() {
        return putList;
    }

    public void setPutList(ArrayList<GetSetSymbol> putList) {
        this.putList = putList;
    }
}
