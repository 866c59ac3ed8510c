/*
 * Drives adding a scrip to a watchlist from any screen, acting as the callback target for
 * WatchlistP. action() checks the login and stores the activity and symbol, then asks WatchlistP
 * for the watchlist names. successWatchlistNames either shows a spinner picker or adds the scrip
 * at once, and falls back to a create-watchlist dialog when only "Default" exists. After a new
 * watchlist is created, successAddWatchlist re-fetches the names so the flow returns to the
 * picker. The progress dialog in the field dialog and the picker addDialog are shared across these
 * callbacks, so each callback closes whichever is open.
 */
package rs.quamenia.krchoksey.screen.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.WatchlistP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchNames;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchScrips;

public class Action implements WatchlistP.WatchlistI {

    /**
     * Written by the spinner selection listener; the add actions read the spinner directly instead
     * of this field.
     */
    private String currWatchName = "";

    /**
     * Rebuilt on every names callback and never contains "Default", so the picker cannot target
     * it.
     */
    private ArrayList<String> nameList;

    private String watchName;
    private AlertDialog addDialog;
    private Activity activity;
    private Dialog dialog;
    private Spinner spWatchName;
    private GetSetSymbol object;
    /**
     * Mode passed into action(); the value "watch" makes the names callback add to the preselected
     * watchlist without showing the picker.
     */
    private String fromN = "";
    private AlertDialog.Builder builder;
    private int profileID;
    /**
     * Maps a profile key to its numeric ID; filled only through setProfileList.
     */
    private HashMap<String, Integer> profileList = new HashMap<String, Integer>();
    /**
     * Throws NullPointerException if PID is absent, because the Integer is unboxed to int.
     */
    public int getProfileList(String PID) {
        return profileList.get(PID);
    }
    public void setProfileList(String PID, int ID) {
        profileList.put(PID, ID);
    }


    /**
     * Does nothing when the user is not logged in, so the activity and symbol fields keep their
     * values from the previous call.
     */
    public void action(GetSetSymbol object, String flag, Activity activity, String fromN) {
        this.fromN = fromN;
        if(!StatMethod.checkUserIsLogin(activity, true))
            return;

        this.activity = activity;
        this.object = new GetSetSymbol();
        this.object = object;
        // The progress dialog is created before the network call so that every later callback has
        // a dialog to close.
        dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
        dialog.setCancelable(true);

        // Only the "add" flag starts a fetch; any other flag just stores state.
        if(flag.equalsIgnoreCase("add"))
            createAddDialog();
    }

    /**
     * Re-checks the login because successAddWatchlist also calls this; the result arrives
     * asynchronously in successWatchlistNames.
     */
    private void createAddDialog() {
        if(StatMethod.checkUserIsLogin(activity, true)) {
            WatchlistP watchlist = new WatchlistP(this, activity);
            watchlist.getWatchlistNames();
        }
    }

    public void successAddWatch() {
        if(activity == null)
            return;

        // Closes the picker first, then the progress dialog, before the toast.
        addDialog.dismiss();

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        new StatUI(activity).showToast("Scrip added successfully", Gravity.TOP, 0, 0);
    }

    public void errorWatch(int requestID) {
        if(activity == null)
            return;

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Dialog for creating a new watchlist. The name is trimmed and upper-cased, must not be empty,
     * and may have at most 10 characters; valid names go to WatchlistP.addWatch, whose success
     * callback reloads the picker.
     */
    private void showAddDialog() {
        final android.support.v7.app.AlertDialog aDialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
        aDialog.setCancelable(false);
        aDialog.setCanceledOnTouchOutside(false);
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View dialogView = aDialog.getLayoutInflater().inflate(R.layout.add_dialog, null);
        TextView tvAdd = (TextView) dialogView.findViewById(R.id.tvAddW);
        TextView cancelTV = (TextView) dialogView.findViewById(R.id.tvCancelW);
        final EditText etWatch = (EditText) dialogView.findViewById(R.id.etWatchName);

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aDialog.dismiss();
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: " mylist " becomes "MYLIST", which is 6 characters and passes. An
                // 11-character name shows the toast and reopens a fresh dialog.
                String str = etWatch.getText().toString().trim().toUpperCase();
                if(!str.equals("")) {
                    if (str.length() <= 10) {
                        dialog = new StatUI(activity).progressDialog("Loading...");
                        WatchlistP watchlist = new WatchlistP(Action.this, activity);
                        watchlist.addWatch(str);

                    } else {
                        new StatUI(activity).showToast("Watchlist Name maximum length should be 10", Gravity.CENTER, 0, 0);
                        showAddDialog();
                    }
                } else {
                    new StatUI(activity).showToast("Watchlist Name Cannot be Blank", Gravity.CENTER, 0, 0);
                    showAddDialog();
                }

                // Runs on every path, so after a validation failure only the newly opened dialog
                // stays on screen.
                aDialog.dismiss();
            }
        });
        aDialog.setView(dialogView);
        aDialog.show();
    }



    public void paramErrorWatch(int requestID) {
        if(activity == null)
            return;

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void internetErrorWatch(int requestID) {
        if(activity == null)
            return;

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void successDeleteWatch() {
    }

    /**
     * Called with all watchlists from the server. It drops every name equal to "Default" in any
     * letter case, then builds the spinner picker from the rest.
     */
    public void successWatchlistNames(List<GetSetWatchNames> list) {
        if(activity == null)
            return;

        nameList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            String wLNAME = list.get(i).getwLNAME();
            if(!wLNAME.equalsIgnoreCase("Default"))
                nameList.add(wLNAME);
        }
        // When only "Default" exists, the progress dialog is closed and a new list can be created.
        if(nameList != null && nameList.size() != 0) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            builder = new AlertDialog.Builder(activity);
            addDialog = builder.create();
            addDialog.setCanceledOnTouchOutside(false);
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            View dialogView = addDialog.getLayoutInflater().inflate(R.layout.add_dialog_new, null);

            // Spinner row layouts: one for the closed spinner and a separate one for the drop-down
            // entries.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinnertv_list_black, nameList);
            adapter.setDropDownViewResource(R.layout.splist_white);
            TextView tvADD = (TextView) dialogView.findViewById(R.id.tvAddADN);
            TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancelADN);
            tvADD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
                    // Reads the spinner at click time, so the add always targets the watchlist
                    // visible in the picker.
                    String watchNameStr = spWatchName.getSelectedItem().toString().trim();
                    WatchlistP watch = new WatchlistP(Action.this, activity);
                    watch.addScrip(object.getSeg(), object.getExch(), object.getSecID(), watchNameStr, object.getSymShort());
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });


            spWatchName = (Spinner) dialogView.findViewById(R.id.spADN);
            spWatchName.setAdapter(adapter);
            addDialog.setView(dialogView);
            // Preselects the app-wide current watchlist when present. For example, with [A, B] and
            // current watchlist B, index 1 is selected; otherwise the first entry is selected.
            if(nameList.contains(StatVar.currWatchname))
                spWatchName.setSelection(nameList.indexOf(StatVar.currWatchname));
            else
                spWatchName.setSelection(0);

            spWatchName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    currWatchName = spWatchName.getSelectedItem().toString().trim();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Coming from a watchlist screen, the scrip is added straight away without showing the picker
            if(fromN.equalsIgnoreCase("watch")) {
                // Must follow the adapter and selection setup above, because it reads the
                // preselected spinner item without ever showing the dialog.
                dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
                String watchNameStr = spWatchName.getSelectedItem().toString().trim();
                WatchlistP watch = new WatchlistP(Action.this, activity);
                watch.addScrip(object.getSeg(), object.getExch(), object.getSecID(), watchNameStr, object.getSymShort());
            } else {
                addDialog.show();
            }
        } else {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            showAddDialog();
        }
    }

    public void successWatchlistScrips(List<GetSetWatchScrips> list) {
    }

    public void successBuySell(JSONObject jsonObject) {
    }

    @Override
    public void successDelWatch(String watchName) {

    }

    @Override
    public void successAddWatchlist(String watchName) {
        // A new watchlist was just created, so the names are fetched again and the picker opens
        // with it included.
        dialog.dismiss();
        createAddDialog();

    }

    @Override
    public void successRename(String watchName) {

    }

    public void successRenameeWatch() {
    }

    /**
     * The toast shows the token argument; stat and statdesc are not used.
     */
    public void successAddScrip(String token, String stat, String statdesc) {
        if (activity == null)
            return;

        // Closes the picker before the progress dialog so that neither stays open after the add.
        addDialog.dismiss();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        new StatUI(activity).showToast(token, Gravity.CENTER, 0, 0);
    }

    @Override
    public void successDelScrip(String token, String statdesc) {

    }

    /**
     * Closes both dialogs; request ID 1 reopens the create-watchlist dialog. Any exception while
     * closing closes the progress dialog and is reported to Crashlytics instead of crashing.
     */
    public void errorWatchlist(int requestID) {
        try {
            if (activity == null)
                return;

            if (addDialog != null)
                addDialog.dismiss();
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            if (requestID == 1)
                showAddDialog();
        } catch (Exception e) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            Crashlytics.logException(e);
        }
    }

    public void paramErrorWatchlist(int requestID) {
    }

    public void internetErrorWatchlist() {
    }

    /**
     * Looks up symbol details for a batch of scrip IDs. Exchange and segment names are turned into
     * IDs through ESI_Master, and the data is posted with request code 213. The method waits for
     * the reply string, and a null or empty reply gives an empty list.
     */
    public ArrayList<GetSetSymbol> secIDSearch(String sExch, String sSeg, JSONArray jsonArray) {
        JSONObject postData = new JSONObject();
        ESI_Master master = new ESI_Master();
        try {
            postData.put("Exch", master.getExchID(sExch));
            postData.put("Seg", master.getSegID(sExch, sSeg));
            postData.put("ScripIdLst", jsonArray);
            postData.put("SecIdxCode", -1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestHeader request = new RequestHeader();
        String[] requestParams = request.createRequestHeader(213, postData.toString(), Service.getScripData());
        HttpFetch httpFetch = new HttpFetch();
        String response = httpFetch.postJsonUrl(requestParams[0], requestParams[1]);
        if (response == null || response.equals("")) {
            return new ArrayList<>();
        } else {
            JsonReader jr = new JsonReader();
            return jr.srchSymbol(response);
        }
    }
}
