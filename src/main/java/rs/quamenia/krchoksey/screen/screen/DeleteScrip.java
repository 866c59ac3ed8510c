/*
 * Lets the user pick a watchlist and delete checked scrips from it. Start-up asks WatchlistP for
 * watchlist names; the reply fills the spinner, and each selection asks for that list's scrips,
 * which fill an ILBA_DeleteScrip adapter in the RecyclerView. The delete icon reads the checked
 * scrips from that adapter, confirms in a dialog, then sends one delScrip request per scrip for
 * the list named in watchNames. WatchlistP answers through the WatchlistI callbacks below: each
 * delete success removes the matching row from the adapter, and errors close the progress dialog
 * and show a message.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchScrips;
import rs.quamenia.krchoksey.screen.watchlist.WatchlistP;

public class DeleteScrip extends AppCompatActivity implements WatchlistP.WatchlistI, View.OnClickListener {
    /**
     * Watchlist that scrips are loaded from and deleted from; taken from the "watchName" extra,
     * then replaced on every spinner selection.
     */
    private String watchNames = "";
    @BindView(R.id.spWatchNamesDS)
    Spinner spWatchNamesDS;
    @BindView(R.id.rvDeleteScrip)
    RecyclerView rvDeleteScrip;
    @BindView(R.id.vsDS)
    ViewSwitcher vsDS;
    @BindView(R.id.tvLoadDS)
    TextView tvLoadDS;
    @BindView(R.id.ivDelDS)
    ImageView ivDelDS;
    @BindView(R.id.imgBackDS)
    ImageView imgBackDS;
    private LinearLayoutManager lvm;
    private HashMap<String, Integer> profileList;
    private List<GetSetWatchScrips> scripList, checkList;
    private ILBA_DeleteScrip adapter;
    private int profileID = -1;
    /**
     * Progress dialog shown while deletions run; error and success paths dismiss it only if it is
     * still showing.
     */
    private Dialog progDialog;
    /**
     * Spinner position to preselect, from the "pos" extra; stays -1 when the intent is null.
     */
    private int pos = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        setTheme(StatMethod.getTheme(this));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_scrip);
        // Binding must follow setContentView, because it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            watchNames = intent.getStringExtra("watchName");
            pos = intent.getIntExtra("pos", -1);

        }

        init();
    }

    private void init() {
        ivDelDS.setOnClickListener(this);
        imgBackDS.setOnClickListener(this);
        // Only the names are requested here; scrips load later, once the spinner has a selection.
        callWach();
    }

    private void callWach() {
        WatchlistP wp = new WatchlistP(DeleteScrip.this, this);
        wp.getWatchlistNames();
    }

    private void callgetScrip(String receivedName){
        String name = receivedName;
        // Shows the loading text in the first ViewSwitcher child until successWatchlistScrips
        // switches to the list.
        tvLoadDS.setText(getString(R.string.stdLoad));
        vsDS.setDisplayedChild(0);
        WatchlistP wp = new WatchlistP(DeleteScrip.this, this);
        // The reply arrives through successWatchlistScrips, or through errorWatchlist, whose step
        // 2 branch shows the no-scrips text.
        wp.getWatchScrips(name,"delete");
    }
    private void showErr(String msg) {
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
        // Any running progress dialog is closed first, then a one-button error dialog is shown.
        new StatUI(DeleteScrip.this).createOneBtnDialog(false, msg, false).show();
    }
    @Override
    public void onClick(View v) {
        int click = v.getId();
        switch (click) {

            case R.id.imgBackDS:

                onBackPressed();
                break;
            case R.id.ivDelDS:
                // Nothing can be deleted before scrips have loaded, because the adapter is created
                // only in successWatchlistScrips.
                if(adapter==null){
                    return;
                }
                checkList = adapter.getCheckList();
                // An empty selection shows an error and sends no request.
                if (checkList.size() == 0)
                    showErr("Please select atleast one scrip to delete!");
                else {
                    final AlertDialog aDialog = new AlertDialog.Builder(DeleteScrip.this).create();
                    // Back presses and outside taps cannot close the confirmation, so only Cancel
                    // or Delete do.
                    aDialog.setCancelable(false);
                    aDialog.setCanceledOnTouchOutside(false);
                    // Window features have to be requested before the dialog builds its content,
                    // which happens at show().
                    aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    aDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LayoutInflater inflaterDigBox = aDialog.getLayoutInflater();
                    @SuppressLint("InflateParams") View dialogView = inflaterDigBox.inflate(R.layout.delete_s, null);
                    TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
                    TextView tvDelBtn = dialogView.findViewById(R.id.tvDeleteW);

                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aDialog.dismiss();
                        }
                    });
                    tvDelBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            aDialog.dismiss();
                            progDialog = new StatUI(DeleteScrip.this).progressDialog("Loading...");

                            WatchlistP wp = new WatchlistP(DeleteScrip.this, DeleteScrip.this);
                            ArrayList<GetSetWatchScrips> finalScriplList = new ArrayList<>();
                            finalScriplList.addAll(scripList);
                            for (int i =0;i<checkList.size();i++){
                                GetSetWatchScrips scrips = checkList.get(i);
                                finalScriplList.remove(scrips);

                            }
                            // One delScrip request goes out per checked scrip, all for the current
                            // watchNames. If reading one scrip throws, the progress dialog is
                            // dismissed but the loop goes on with the rest. Each reply comes back
                            // through successDelScrip or errorWatchlist.
                            for (int i = 0; i < checkList.size(); i++) {
                                try {
                                    GetSetWatchScrips gsc = checkList.get(i);
                                    String SEGMENT = gsc.getsEGMENT();
                                    String EXCHANGE = gsc.geteXCHANGE();
                                    String SECID = gsc.getsECID();
                                    wp.delScrip(SEGMENT, EXCHANGE, SECID, watchNames);
                                } catch (Exception e) {
                                    if (progDialog != null && progDialog.isShowing())
                                        progDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                    aDialog.setView(dialogView);
                    aDialog.show();
                }
                break;
        }
    }

    @Override
    public void successWatchlistNames(ArrayList<String> watchNamesList) {
            initSpinner(watchNamesList);
    }
    private void initSpinner(ArrayList<String> watchNamesList) {

        profileList = new HashMap<>();
        // Spinner items are the watchlist names in the order received.
        ArrayAdapter<String> profileAdapter = new ArrayAdapter<>(DeleteScrip.this,
                R.layout.spinnertv_list_arr, watchNamesList);
                profileAdapter.setDropDownViewResource(R.layout.splist);
        spWatchNamesDS.setAdapter(profileAdapter);
        spWatchNamesDS.setTag(0);
        // Preselects the position passed in by the caller.
        spWatchNamesDS.setSelection(pos);
        spWatchNamesDS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // watchNames is updated before the reload so later deletions target the list now
                // shown.
                watchNames = adapterView.getSelectedItem().toString();
                callgetScrip(watchNames);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }


        });
    }

    @Override
    public void successWatchlistScrips(List<GetSetWatchScrips> scripList) {

        this.scripList = scripList;
        // Each load replaces the adapter and the layout manager, then switches the ViewSwitcher to
        // its second child, the list.
        adapter = new ILBA_DeleteScrip(DeleteScrip.this, this.scripList);
        rvDeleteScrip.setAdapter(adapter);
        lvm = new LinearLayoutManager(this);
        rvDeleteScrip.setLayoutManager(lvm);
        vsDS.setDisplayedChild(1);
    }

    /**
     * Callbacks for other watchlist operations are left empty, since this screen only requests
     * names, scrips and scrip deletion.
     */
    @Override
    public void successDelWatch(String message) {

    }

    @Override
    public void successAddWatchlist(String msg) {

    }

    @Override
    public void successAddScrip(String message, String segment, String secId) {

    }

    @Override
    public void successDelScrip(String s,String key) {
        // Every successful deletion reply lands here; the first one closes the progress dialog and
        // the later ones skip that step.
        if(progDialog!=null&&progDialog.isShowing())
            progDialog.dismiss();
        // Works on the adapter's current list, not scripList, so replies for several scrips each
        // trim the already-trimmed list. newList starts as an exact copy, so an index i found in
        // oldList points at the same entry in newList. Only the first entry whose key matches,
        // ignoring case, is removed: keys [A, B, C] with key "b" give [A, C]. If no key matches,
        // the same contents are passed back.
        List<GetSetWatchScrips> oldList =adapter.getList();
        List<GetSetWatchScrips> newList = new ArrayList<>();
        newList.addAll(oldList);
        for(int i =0;i<oldList.size();i++){
            GetSetWatchScrips gs = oldList.get(i);
            if(gs.getKey().equalsIgnoreCase(key)) {
                newList.remove(i);
                break;
            }
        }
        adapter.datasetChange(newList);
    }


    @Override
    public void errorWatchlist(int whichStep) {
        if(progDialog!=null&&progDialog.isShowing())
            progDialog.dismiss();
        // Step 2 puts the no-scrips text in the loading panel and steps 4 and 5 show error
        // dialogs; any other step only closes the progress dialog.
        switch (whichStep) {
        case 2:
            tvLoadDS.setText("No Scrips added");
            vsDS.setDisplayedChild(0);
            break;

        case 4:
            showErr("Not able to delete scrips");
            break;

        case 5:
            showErr("Not able to delete watchlist");
            break;
    }
        // Error manager of watchlist
    }

    @Override
    public void paramErrorWatchlist(int whichStep) {
        if(progDialog!=null&&progDialog.isShowing())
            progDialog.dismiss();
        // Every step gets the same parameter-error message.
        showErr(getString(R.string.paramError));
    }

    @Override
    public void internetErrorWatchlist() {
        // internet error
        if(progDialog!=null&&progDialog.isShowing())
            progDialog.dismiss();
        showErr(getString(R.string.internetError));
    }

    @Override
    public void successBuySell(JSONObject jsonObject) {

    }

    @Override
    public void successRename(String str) {
    }
}
