/*
 * Shows the user's notification messages in a list with pull-to-refresh. Once the activity exists,
 * the fragment sets the toolbar title and calls enableViews(false) on the host Main activity. It
 * resets a stored counter preference if one exists and broadcasts that it did, then requests
 * messages through RsrchReccoP. The request answers through one of four callbacks: successGenMsgs
 * or one of three failure callbacks. On success, successGenMsgs orders the messages by RMDATE,
 * newest key first, and hands them to ILBA_Notify. Taps on a message's link or image come back
 * through onClick, which opens the string with an ACTION_VIEW intent.
 */
package rs.quamenia.krchoksey.screen.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.GetSetGenMsgs;
import rs.quamenia.krchoksey.screen.markets.RsrchReccoP;
import rs.quamenia.krchoksey.screen.screen.Main;

public class FragNoti extends Fragment implements RsrchReccoP.RsrchReccoIG, ILBA_Notify.OnClicker, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.listViewN)
    ListView listViewN;
    /**
     * Not bound by ButterKnife; it is looked up from the activity in successGenMsgs, and onRefresh
     * relies on that lookup having happened.
     */
    private SwipeRefreshLayout swipe_listNoti;
    @BindView(R.id.tvLoadN)
    TextView tvLoadN;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_list, null);
        // The returned Unbinder clears listViewN and tvLoadN when onDestroy runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.notifications));

        // requireNonNull throws if the fragment is detached, and the cast requires the host
        // activity to be Main.
        Objects.requireNonNull((Main) getActivity()).enableViews(false);
        init();/** Check GCM refresh pref**/
    }

    private void init() {
        try {
            // The counter is reset to 0 before the fetch starts, so it stays cleared even if the
            // request later fails; the broadcast action is the preference key itself.
            if (StatMethod.hasPrefKey(getActivity(), StatVar.gcmCounter_Pref, StatVar.gcmCounter_Pref)) {
                StatMethod.saveIntPrefs(getActivity(), StatVar.gcmCounter_Pref, StatVar.gcmCounter_Pref, 0);
                getActivity().sendBroadcast(new Intent(StatVar.gcmCounter_Pref));
            }
            callNoti();
        } catch (Exception e) {
            // If the preference step throws, the exception is only printed and callNoti is
            // skipped.
            e.printStackTrace();
        }
    }

    /*** API call **/
    public void callNoti() {
        // Each call builds a new presenter; its result arrives through this fragment's
        // RsrchReccoIG callbacks.
        new RsrchReccoP(this, getActivity()).getGenMsgs();
    }

    /***
     * Check is page visible to user
     ***/
    private boolean isPageVisible() {
        // Callbacks can arrive after the fragment has detached, so a missing activity counts as
        // not visible.
        if (getActivity() == null)
            return false;
        else
            return isVisible();
    }

    @Override
    public void successGenMsgs(List<GetSetGenMsgs> rsActList) {
        try {
            swipe_listNoti = getActivity().findViewById(R.id.swipe_listNoti);
            // The refresh listener is attached before the visibility check, so pull-to-refresh
            // works even when this result is dropped.
            swipe_listNoti.setOnRefreshListener(this);
            if (!isPageVisible()) {
                return;
            }
            // Both a null list and an empty list show the no-data text.
            if (rsActList == null || rsActList.size() == 0) {
                tvLoadN.setText(R.string.looks_like_no_data);
            } else {
                /** sort list**/
                Map<String, List<GetSetGenMsgs>> map = new HashMap<>(rsActList.size());
                // Grouped by RMDATE, so messages with identical timestamps stay together in their
                // original list order.
                for (GetSetGenMsgs msgs : rsActList) {
                    List<GetSetGenMsgs> group = map.get(msgs.getRMDATE());
                    if (group == null) {
                        group = new ArrayList<>();
                        map.put(msgs.getRMDATE(), group);
                    }
                    group.add(msgs);
                }
                ArrayList<String> keys = new ArrayList<>(map.keySet());

                // Sorting ascending and then reversing gives descending string order; keys "A",
                // "C", "B" become "C", "B", "A", and groups are concatenated in that order.
                Collections.sort(keys);
                Collections.reverse(keys);

                ArrayList<GetSetGenMsgs> values = new ArrayList<>(rsActList.size());
                for (String key : keys)
                    values.addAll(map.get(key));
                // Hides the loading text only when there are rows to show.
                tvLoadN.setVisibility(View.GONE);
                /** adapter call**/
                ILBA_Notify adp = new ILBA_Notify(getActivity(), values, this);
                listViewN.setAdapter(adp);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void parseError() {
        try {
            // Parse, server and network failures all show this same message.
            tvLoadN.setText("No Notification at this moment");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void error() {
        try {
            tvLoadN.setText("No Notification at this moment");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void networkError() {
        try {
            tvLoadN.setText("No Notification at this moment");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            // Runs when no activity can handle the intent or the URI cannot be opened.
            new StatUI(getActivity()).createOneBtnDialog(true, "Error opening link.\nPlease try again later", false).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms before requesting again, and stops the spinner right after the new request
        // starts, not when its result arrives.
        swipe_listNoti.postDelayed(new Runnable() {
            @Override
            public void run() {
                callNoti();
                swipe_listNoti.setRefreshing(false);
            }
        }, 1000);
    }
}
