/*
 * Lists news items in a RecyclerView and uses a ViewSwitcher to move between a message page and
 * the list. Arguments supply a symbol object and a mode string; in "snapquote" mode the NewsP
 * request is filtered by the symbol's short name, and otherwise it asks for all news. NewsP
 * reports back through the NewsI callbacks, which drop results while the fragment is detached or
 * hidden. Each callback that handles a result makes this fragment the refresh listener of a swipe
 * layout found in the activity. A refresh waits one second, then repeats the same request.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.AdapAllNews;
import rs.quamenia.krchoksey.screen.custom.OnItemClickListener;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;

public class FragNews extends Fragment implements NewsP.NewsI, SwipeRefreshLayout.OnRefreshListener {

    private List<GetSetNewsNew> list_RNNews;
    private GetSetSymbol object;
    /**
     * Stays "" when there are no arguments, so the request asks for all news.
     */
    private String whichFrag = "";
    /**
     * Empty unless a symbol object was passed; it is also the name shown in the "No news for"
     * message.
     */
    private String sym = "";
    private AdapAllNews adapter;

    @BindView(R.id.tvLoadRNNews)
    TextView tvLoadRNNews;

    @BindView(R.id.lvRNNews)
    RecyclerView lvRNNews;

    @BindView(R.id.viewSwitchRNNews)
    ViewSwitcher viewSwitchRNNews;

    private SwipeRefreshLayout swipeView;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rupee_news, null);

        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, init is not reached here; onResume still calls it, so the unfiltered
        // request is made then.
        if (getArguments() == null)
            return;

        object = (GetSetSymbol) getArguments().getSerializable("object");
        // String.valueOf turns a missing entry into the text "null", which keeps whichFrag
        // non-null for equalsIgnoreCase.
        whichFrag = String.valueOf(getArguments().getSerializable("whichFrag"));

        if (object != null) {
            sym = object.getSymShort();
        }

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display, onActivityCreated and then onResume both call init, so the request is
        // sent twice; each later resume sends it again.
        init();
    }

    private void init() {
        if (getActivity() == null)
            return;

        callALLNews();
    }

    private void callALLNews() {
        NewsP newsP = new NewsP(this, getActivity());

        // Only the symbol argument differs between the two modes; the other arguments, including 1
        // and 100, are the same in both calls.
        if (whichFrag.equalsIgnoreCase("snapquote")) {
            newsP.allNews("", sym, "", 1, 100);
        } else {
            newsP.allNews("", "", "", 1, 100);
        }
    }

    @Override
    public void successNews(List<GetSetNewsNew> list) {
        // True means the result is dropped because the fragment is detached or hidden.
        if (isNotVisible())
            return;

        list_RNNews = list;

        // An empty result shows the message page, and the swipe layout taken from the activity
        // differs from the one used when items exist.
        if (list_RNNews.size() == 0) {
            tvLoadRNNews.setText("No news for " + sym);
            swipeView = getActivity().findViewById(R.id.swipe_viewR11);
            swipeView.setOnRefreshListener(this);
            viewSwitchRNNews.setDisplayedChild(0);

            return;
        }

        // A fresh adapter is built for every successful result; the old one is not updated.
        adapter = new AdapAllNews(getActivity(), list, new OnItemListener());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        lvRNNews.setLayoutManager(linearLayoutManager);
        lvRNNews.getLayoutManager().canScrollVertically();
        lvRNNews.setAdapter(adapter);
        // With nested scrolling off, the list does not pass its scroll events to a
        // nested-scrolling parent.
        lvRNNews.setNestedScrollingEnabled(false);

        adapter.notifyDataSetChanged();

        swipeView = getActivity().findViewById(R.id.swipe_viewR12);
        swipeView.setOnRefreshListener(this);

        // Child 1 of the switcher is the list; child 0 is the message page that every other
        // outcome shows.
        viewSwitchRNNews.setDisplayedChild(1);
    }

    @Override
    public void onRefresh() {

        try {
            // Spinner is hidden after one second and then a fresh request is made; swipeView is
            // set only once a result has arrived.
            swipeView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    swipeView.setRefreshing(false);
                    callALLNews();
                }
            }, 1000);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void errorNews() {
        try {
            if (isNotVisible())
                return;

            tvLoadRNNews.setText("No news for " + sym);
            swipeView = getActivity().findViewById(R.id.swipe_viewR11);
            swipeView.setOnRefreshListener(this);
            viewSwitchRNNews.setDisplayedChild(0);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void paramErrorNews() {
        try {
            if (isNotVisible())
                return;

            tvLoadRNNews.setText(getString(R.string.paramError));
            swipeView = getActivity().findViewById(R.id.swipe_viewR11);
            swipeView.setOnRefreshListener(this);
            viewSwitchRNNews.setDisplayedChild(0);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void internetErrorNews() {
        try {
            if (isNotVisible())
                return;

            tvLoadRNNews.setText(getString(R.string.internetError));
            swipeView = getActivity().findViewById(R.id.swipe_viewR11);
            swipeView.setOnRefreshListener(this);
            viewSwitchRNNews.setDisplayedChild(0);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Also true once the fragment is hidden, so a page that is not currently shown ignores the
     * result.
     */
    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }

        return false;
    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> list) {

    }

    @Override
    public void successNewsSection(List<GetSetSectionNGson> list) {

    }

    private class OnItemListener implements OnItemClickListener {
        @Override
        public void onItemClick(GetSetNewsNew gsnn) {
            try {
                String link = gsnn.getRnLink();
                // A null link throws and is logged by the catch below; an empty link is ignored.
                if (!link.equalsIgnoreCase("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    // Opens the link in whatever app handles ACTION_VIEW for that URI; if none
                    // does, the exception is logged.
                    startActivity(i);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }
}
