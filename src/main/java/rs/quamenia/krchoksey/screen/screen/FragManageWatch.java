/*
 * Lists the user's watchlists and lets each one be renamed, deleted, set as default, or opened for
 * scrip deletion. Once the host activity exists, init shows the loading state and asks a
 * WatchlistP for the names. successWatchlistNames then fills the RecyclerView through an
 * ILBA_ManageWatch adapter and flips the ViewSwitcher to the list. Row actions come back through
 * deleteScrip, which opens a page or a dialog; the dialogs start a WatchlistP request whose
 * success callback shows a toast and reloads the list. The result callbacks that touch the UI
 * first check isNotVisible, because replies can arrive after the fragment has left the screen.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetWatchlist;
import rs.quamenia.krchoksey.screen.getset.GetSetWatchlistScrips;
import rs.quamenia.krchoksey.screen.global.MyListPopupWindow;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.presenters.WatchlistP;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchNames;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchScrips;

public class FragManageWatch extends Fragment implements WatchlistP.WatchlistI, ILBA_ManageWatch.SendObjectI, ILBA_ManageWatch.DeleteScripI
{
    /**
     * Progress dialog shown while a delete or rename request runs; callbacks dismiss it only if it
     * exists and is still showing, so it may be null.
     */
    private Dialog progDialog;
    /**
     * Presenter for the latest request; a new one is built for each call with this fragment as
     * listener, replacing the previous reference.
     */
    private WatchlistP watchlistP;

    @BindView(R.id.rvManageWatch)RecyclerView rvManageWatch;
    @BindView(R.id.vsMW)ViewSwitcher vsMW;
    @BindView(R.id.tvLoadMW)TextView tvLoadMW;
    private LinearLayoutManager lvm;
    private ILBA_ManageWatch adapMW;
    private ArrayList<GetSetWatchlistScrips> scripList;
    private MyListPopupWindow window;
    private ArrayList<String> listW;
    int listCount;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.manage_watch, null);
        // Binds the annotated views; the Unbinder kept here is released in onDestroy.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.modify_watchlist));
        ((Main)Objects.requireNonNull(getActivity())).enableViews(true);
        init();
    }

    private void init()
    {
        tvLoadMW.setText(getString(R.string.stdLoad));
        // The loading text set above is in tvLoadMW, and displaying child 0 keeps it on screen
        // until the names arrive.
        vsMW.setDisplayedChild(0);
        // The layout manager is made once here and attached again on each reload in
        // successWatchlistNames.
        lvm = new LinearLayoutManager(getActivity());
        callWatchlist();
    }


    private void callWatchlist()
    {
        // Each load builds a fresh presenter bound to this fragment, so results come back to the
        // WatchlistI callbacks below; it runs at start and after each successful rename or delete.
        watchlistP = new WatchlistP(this, getActivity());
        watchlistP.getWatchlistNames();
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // unbind throws IllegalStateException if the bindings were already cleared, so the failure
        // is caught and reported instead of breaking teardown.
        try{
            if(unbinder!=null){
                unbinder.unbind();
            }
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successAddWatchlist(String msg)
    {

    }

    @Override
    public void successWatchlistNames(List<GetSetWatchNames> list)
    {
        if(isNotVisible())
        {
            return;
        }
        // A new adapter is built on every reload, with this fragment passed twice as the handler
        // for both its SendObjectI and DeleteScripI callbacks.
        adapMW = new ILBA_ManageWatch(this, this, getActivity(), list);
        rvManageWatch.setAdapter(adapMW);
        rvManageWatch.setLayoutManager(lvm);
        vsMW.setDisplayedChild(1);
    }

    @Override
    public void successWatchlistScrips(List<GetSetWatchScrips> list) {

    }

    @Override
    public void successAddScrip(String resp, String page, String expId) {

    }

    @Override
    public void successDelScrip(String msg, String pos) {

    }

    @Override
    public void successRename(String msg)
    {
        if(isNotVisible())
        {
            return;
        }
        // A rename started from the default dialog creates no progress dialog, so both checks are
        // needed before dismissing.
        if(progDialog!=null && progDialog.isShowing())
        {
            progDialog.dismiss();
        }
        new StatUI(getActivity()).showToast(msg, 17, 0, 0);
        // Reloading the names makes the new name or default setting appear in the list.
        callWatchlist();
    }

    @Override
    public void successDelWatch(String msg) {
        if(isNotVisible())
        {
            return;
        }
        if(progDialog!=null && progDialog.isShowing())
        {
            progDialog.dismiss();
        }
        new StatUI(getActivity()).showToast("Watchlist deleted successfully", 17, 0, 0);
        // Reloads so the deleted watchlist drops out of the list.
        callWatchlist();
    }

    @Override
    public void successBuySell(JSONObject jsonObject) {

    }

    @Override
    public void errorWatchlist(int flag)
    {
        if(isNotVisible())
        {
            return;
        }
        if(progDialog!=null && progDialog.isShowing())
        {
            progDialog.dismiss();
        }
        // Flag 1 leaves the screen, 2 shows the message in place of the list, and 4 and 5 report a
        // failed rename or delete; any other flag only dismisses the progress dialog.
        switch(flag)
        {
            case 1:
                getActivity().onBackPressed();
                break;
            case 2:
                tvLoadMW.setText("No scrips available at the moment");
                vsMW.setDisplayedChild(0);
                break;
            case 4:
                showErr("Not able to rename watchlist");
                break;
            case 5:
                showErr("Not able to delete watchlist");
                break;
        }
    }

    @Override
    public void paramErrorWatchlist(int flag)
    {
        if(isNotVisible())
        {
            return;
        }
        if(progDialog!=null && progDialog.isShowing())
        {
            progDialog.dismiss();
        }
        showErr(getString(R.string.paramError));
    }

    @Override
    public void internetErrorWatchlist()
    {
        if(isNotVisible())
        {
            return;
        }
        if(progDialog!=null && progDialog.isShowing())
        {
            progDialog.dismiss();
        }
        showErr(getString(R.string.internetError));
    }

    /**
     * Returns true when the fragment can NOT show UI: no activity or not
     * visible.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    private void showErr(String msg)
    {
        if(isNotVisible())
        {
            return;
        }
        if(progDialog!=null && progDialog.isShowing())
        {
            progDialog.dismiss();
        }
        new StatUI(getActivity()).createOneBtnDialog(false, msg, false).show();
    }

    @Override
    public void deleteScrip(final GetSetWatchNames obj, int pos, String flag)
    {
        // The flag string from the adapter is first mapped to a code from 0 to 3; an unrecognised
        // flag leaves -1, which matches no case, so nothing happens.
        int temp = -1;
        switch (flag)
        {
            case "deletescrip": temp = 0; break;
            case "rename": temp = 1; break;
            case "deleteW": temp = 2; break;
            case "default": temp = 3; break;
        }
        switch (temp)
        {
            case 0:
                // Opens the DeleteScrip activity with the watchlist name and the row position as
                // the extras "watchName" and "pos".
                Intent intD = new Intent(getActivity(), DeleteScrip.class);
                intD.putExtra("watchName", obj.getwLNAME());
                intD.putExtra("pos", pos);
                startActivity(intD);
                break;
            case 1:
                createRenameDialog(obj);
                break;
            case 2:
                createDeleteDialog(obj);
                break;
            case 3:
                createDefaultDialog(obj);
                break;
        }
    }

    private void createDeleteDialog(final GetSetWatchNames obj)
    {
        try
        {
            // Built with create so the custom delete layout becomes the whole view; with
            // cancelling disabled, only its two buttons can close it.
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            View rowView = dialog.getLayoutInflater().inflate(R.layout.delete, null);
            TextView tva = rowView.findViewById(R.id.tvCancel);
            TextView tvd = rowView.findViewById(R.id.tvDeleteW);
            tva.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            tvd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The confirm dialog closes before the progress dialog opens; successDelWatch
                    // or an error callback dismisses the progress dialog when the reply comes.
                    dialog.dismiss();
                    progDialog = new StatUI(getActivity()).progressDialog("Loading...");
                    progDialog.show();
                    watchlistP = new WatchlistP(FragManageWatch.this, getActivity());
                    watchlistP.delWatch(obj.getwLNAME());
                }
            });
            dialog.setView(rowView);
            dialog.show();
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void createRenameDialog(final GetSetWatchNames obj)
    {
        try
        {
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            View rowView = dialog.getLayoutInflater().inflate(R.layout.rename_dialog, null);
            final EditText etWR = rowView.findViewById(R.id.etWatchRW);
            TextView tva = rowView.findViewById(R.id.tvCanRW);
            TextView tvd = rowView.findViewById(R.id.tvRenameW);
            // Filters run in array order on each edit: AllCaps upper-cases, LengthFilter(10) caps
            // the total length, then AlphaNumericInputFilter strips other characters. Typing
            // "ab-cd" becomes "AB-CD", which is within ten characters, and then "ABCD".
            InputFilter[] filters = new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(10), new AlphaNumericInputFilter()};
            etWR.setFilters(filters);
            // Prefills the current name and puts the cursor at its end; setText also passes the
            // text through the filters.
            etWR.setText(obj.getwLNAME());
            etWR.setSelection(obj.getwLNAME().length());
            tva.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            tvd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String newName = etWR.getText().toString().trim();
                    // An empty name keeps the rename dialog open and shows an error dialog over
                    // it.
                    if(newName.equals(""))
                    {
                        new StatUI(getActivity()).createOneBtnDialog(false, "Please enter valid name!", false).show();
                        return;
                    }
                    dialog.dismiss();
                    progDialog = new StatUI(getActivity()).progressDialog("Loading...");
                    watchlistP = new WatchlistP(FragManageWatch.this, getActivity());
                    // Passes the old name, the new name and the entry's existing flag to the
                    // presenter.
                    watchlistP.renameWatch(obj.getwLNAME(), newName, obj.getfLAG());
                }
            });
            dialog.setView(rowView);
            dialog.show();
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void createDefaultDialog(final GetSetWatchNames obj)
    {
        try
        {
            // StatUI supplies the builder with the question text; the Yes and No buttons set below
            // attach the actions.
            AlertDialog.Builder build = new StatUI(getActivity()).createTwoBtnDialog(true, "Are you sure you want to set "+obj.getwLNAME()+ " as default?", " Yes ", " No ");
            build.setPositiveButton("Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    watchlistP = new WatchlistP(FragManageWatch.this, getActivity());
                    // Setting the default reuses renameWatch with the same old and new name and
                    // flag "Y"; its reply arrives in successRename, which reloads the list.
                    watchlistP.renameWatch(obj.getwLNAME(), obj.getwLNAME(), "Y");
                }
            });
            build.setNegativeButton("No", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            Dialog dialog = build.create();
            dialog.show();
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void sendObject(GetSetWatchlist obj, View view) {

    }

    /**
     * Input filter that keeps only letters and digits from each inserted text.
     */
    public class AlphaNumericInputFilter implements InputFilter
    {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++)
            {
                char c = source.charAt(i);
                if(Character.isLetterOrDigit(c))
                {
                    builder.append(c);
                }
            }
            // Under the InputFilter contract, returning null accepts the insertion unchanged, and
            // any other value replaces it. Pasting "A-1" yields "A1", whose length of 2 differs
            // from the 3 inserted characters, so "A1" is returned.
            boolean flag = builder.length() == end - start;
            return flag ? null : builder.toString();
        }
    }
}
