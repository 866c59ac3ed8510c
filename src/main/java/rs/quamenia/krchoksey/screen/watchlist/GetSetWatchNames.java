/*
 * Holds one watchlist name parsed by Gson. The FLAG, WL_ID and WL_NAME JSON keys map to three
 * string fields, which have getters but no setters.
 */
package rs.quamenia.krchoksey.screen.watchlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetWatchNames {
    @Expose
    @SerializedName("FLAG")
    private String flag;
    @Expose
    @SerializedName("WL_ID")
    private String watchlistId;
    @Expose
    @SerializedName("WL_NAME")
    private String watchlistName;

    public String getwLNAME() {
        return watchlistName;
    }

    public String getwLID() {
        return watchlistId;
    }

    public String getfLAG() {
        return flag;
    }
}
