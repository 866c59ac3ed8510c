/*
 * Hosts the news screen. It sets the activity's title, asks NewsP for the list of news sections
 * and shows a progress dialog. When the sections arrive, the dialog is dismissed and the pager is
 * filled with a "Trending" FragNews page, followed by one FragNewsSection per section, each given
 * its section name as an argument. The error callbacks dismiss the dialog and show a one-button
 * message instead, but only while this fragment is attached and visible.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;

public class FragNewsAll extends Fragment implements NewsP.NewsI {

    @BindView(R.id.tabNews)
    TabLayout tabNews;

    @BindView(R.id.viewPagerNewsAll)
    ViewPager viewPagerNewsAll;

    private Dialog dialog;
    private int subWhich;
    Unbinder unbinder;

    private NewsP newsP;

    public FragNewsAll() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_all, null);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looks up tvTitle in the activity, so the host layout must contain that id.
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.news));

        newsP = new NewsP(this, getActivity());
        // The request starts before init creates the progress dialog, which is why the callbacks
        // check dialog for null before dismissing it.
        newsP.corpNewsSector();

        init();
    }

    private void init() {

        if (getActivity() == null)
            return;

        tabNews.setupWithViewPager(viewPagerNewsAll);

        StatUI statUI = new StatUI(getActivity());

        dialog = statUI.progressDialog("Loading News...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void successNewsSection(List<GetSetSectionNGson> list) {
        try {
            // Unlike the error callbacks, this one requires only that the fragment is attached,
            // not that it is visible.
            if (getActivity() == null)
                return;

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // This fragment's child fragment manager owns these pages, so they follow this fragment's lifecycle.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            // The Trending page gets no arguments, so it requests all news rather than one
            // symbol's news.
            adapter.addFrag(new FragNews(), "Trending");

            for (int i = 0; i < list.size(); i++) {
                FragNewsSection frag = new FragNewsSection();
                Bundle bundle = new Bundle();
                // The section name serves as both the page's request argument and its tab title.
                bundle.putString("section", list.get(i).getSectionName());

                frag.setArguments(bundle);

                adapter.addFrag(frag, list.get(i).getSectionName());
            }

            viewPagerNewsAll.setAdapter(adapter);
            // With list.size() sections there are list.size() + 1 pages, so this limit keeps every
            // page alive. For example, 3 sections give 4 pages and a limit of 3 pages on each side
            // of the current one.
            viewPagerNewsAll.setOffscreenPageLimit(list.size());
        } catch (Exception e) {
            // Failures, including a null list, are reported here and leave the pager without a new
            // adapter.
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void successNews(List<GetSetNewsNew> list) {

    }

    @Override
    public void errorNews() {
        // These callbacks return early while the fragment is hidden, and in that case the progress
        // dialog stays open.
        if (isNotVisible())
            return;

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        StatUI statUI = new StatUI(getActivity());
        // A new message dialog is built for each error, and the three error callbacks differ only
        // in its text.
        Dialog d = statUI.createOneBtnDialog(false, "No news at th moment", false);
        d.show();
    }

    @Override
    public void paramErrorNews() {
        if (isNotVisible())
            return;

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        StatUI statUI = new StatUI(getActivity());
        Dialog d = statUI.createOneBtnDialog(false, getString(R.string.paramError), false);
        d.show();
    }

    @Override
    public void internetErrorNews() {
        if (isNotVisible())
            return;

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        StatUI statUI = new StatUI(getActivity());
        Dialog d = statUI.createOneBtnDialog(false, getString(R.string.internetError), false);
        d.show();
    }

    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }

        return false;
    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> list) {

    }
}
