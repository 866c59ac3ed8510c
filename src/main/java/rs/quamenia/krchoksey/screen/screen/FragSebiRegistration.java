/*
 * Shows a fixed list of exchange registration lines. After the activity exists, it sets the
 * activity's title and fills a ListView with four hard-coded strings through an ILBA_Sebi adapter.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;

public class FragSebiRegistration extends Fragment {
    private ListView lvSebi;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sebiregister,null);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tvTitle is looked up in the activity's layout, not in this fragment's view, so the title
        // belongs to the host screen.
        TextView title=(TextView)getActivity().findViewById(R.id.tvTitle);
        title.setText(getString(R.string.sebi_registration));
        init();
    }
    private void init() {
        if(getActivity()==null)
            return;
        Activity activity=getActivity();
        // The list is also found through the activity, which works because the fragment's view is
        // already in the activity's hierarchy by onActivityCreated.
        lvSebi=(ListView)activity.findViewById(R.id.lvSebi);
        ArrayList<String> sebiArray=new ArrayList<>();
        sebiArray.add("NSE : INZ000181135");
        sebiArray.add("BSE : INZ000181135");
        sebiArray.add("MCX : \u00A0INZ000032234");
        sebiArray.add("NCDEX : \u00A0INZ000032234");
        ILBA_Sebi sebi=new ILBA_Sebi(activity,sebiArray);
        lvSebi.setAdapter(sebi);
    }
}
