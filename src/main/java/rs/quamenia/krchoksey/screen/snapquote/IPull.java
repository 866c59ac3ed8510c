/*
 * Contract for screens that build live-quote requests and receive refreshed results as a keyed map
 * or as a JSON array.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import java.util.HashMap;

import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.getset.GetSetTL;

public interface IPull {
    void refreshData(HashMap<String, GetSetTL> totalMap);
    void refreshData(JSONArray jArray);
    void createRequest();
}
