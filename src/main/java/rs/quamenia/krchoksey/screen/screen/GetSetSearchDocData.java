/*
 * A Gson model of the grouped Solr reply. Gson fills the fields by reflection and only getters are
 * exposed; a group or doclist missing from the JSON leaves its field null.
 */
package rs.quamenia.krchoksey.screen.screen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of a grouped Solr reply (grouped.Seg_s.groups[]), read by Gson in FragSolrSearch:
 * its "doclist" holds the documents of the group.
 */
public class GetSetSearchDocData {

    @SerializedName("doclist")
    @Expose
    private Doclist doclist;

    public Doclist getDoclist() {
        return doclist;
    }

    /**
     * The documents of one group, under "docs".
     */
    public static class Doclist {

        @SerializedName("docs")
        @Expose
        private List<Doc> docs;

        public List<Doc> getDocs() {
            return docs;
        }
    }
}
