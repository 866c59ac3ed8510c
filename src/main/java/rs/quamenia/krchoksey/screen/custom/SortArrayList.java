package rs.quamenia.krchoksey.screen.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rs.quamenia.krchoksey.screen.getset.GetSetSort;

/**
 * A list of sort keys that sorts itself into a new list: key 0 by name, 1 by the double value,
 * 2 by the long value; ascending when asc is true, else descending.
 */
public class SortArrayList extends ArrayList<GetSetSort> {

    public SortArrayList sort(final int key, final boolean asc) {
        // A copy is sorted, so this list keeps its order.
        SortArrayList sorted = new SortArrayList();
        sorted.addAll(this);
        Collections.sort(sorted, new Comparator<GetSetSort>() {
            @Override
            public int compare(GetSetSort a, GetSetSort b) {
                int c;
                switch (key) {
                    case 0:
                        // String.valueOf turns a null name into the text "null", so a null name
                        // sorts among the n's instead of throwing.
                        c = String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
                        break;
                    case 1:
                        c = Double.compare(a.getdValue(), b.getdValue());
                        break;
                    default:
                        c = Long.compare(a.getlValue(), b.getlValue());
                        break;
                }
                // Negating reverses the order. Collections.sort is stable, so equal keys keep
                // their order either way.
                return asc ? c : -c;
            }
        });
        return sorted;
    }
}
