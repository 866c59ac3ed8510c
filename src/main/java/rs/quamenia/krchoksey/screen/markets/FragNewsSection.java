/*
 * Shows corporate news for one section. onActivityCreated reads the section name from the
 * arguments, and init shows the message page and asks NewsP for that section's news. A successful
 * result fills the RecyclerView through an ILBA_CorpNews adapter and switches to the list, while
 * errors put a message on the first page. Tapping an item comes back through sendNewsData, which
 * opens NewsDetails with the chosen item.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import java.util.List;

import rs.quamenia.krchoksey.screen.R;

public class FragNewsSection extends Fragment implements NewsP.NewsI, ILBA_CorpNews.SendNewsDataI {

    @BindView(R.id.rvCorpNews)
    RecyclerView rvCorpNews;

    @BindView(R.id.tvLoadCorp)
    TextView tvLoadCorp;

    @BindView(R.id.vsCorpNews)
    ViewSwitcher vsCorpNews;

    Unbinder unbinder;

    private ILBA_CorpNews adapCorpNews;

    private NewsP newsP;
    /**
     * Used as the section only when no arguments are set; if arguments exist but lack the key,
     * getString replaces it with null.
     */
    private String section = "ALL";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.corp_news, null);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {
            section = bundle.getString("section");
        }

        init();
    }

    private void init() {
        if (getActivity() == null)
            return;

        // Child 0 is shown while loading and on errors; successCorpNews switches to child 1, the
        // list.
        vsCorpNews.setDisplayedChild(0);

        newsP = new NewsP(this, getActivity());

        newsP.corpNews(section);
    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> list) {
        // Only an attached activity is required here, so a hidden page still fills its list.
        if (getActivity() == null)
            return;

        // Passing this as the listener routes item taps to sendNewsData.
        adapCorpNews = new ILBA_CorpNews(getActivity(), list, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        rvCorpNews.setLayoutManager(layoutManager);
        rvCorpNews.setAdapter(adapCorpNews);

        vsCorpNews.setDisplayedChild(1);

    }

    @Override
    public void successNews(List<GetSetNewsNew> list) {

    }

    @Override
    public void successNewsSection(List<GetSetSectionNGson> list) {

    }

    @Override
    public void errorNews() {
        // Messages are skipped while the page is hidden, leaving whatever the switcher already
        // shows.
        if (isNotVisible())
            return;

        tvLoadCorp.setText("No news at the moment");
        vsCorpNews.setDisplayedChild(0);
    }

    @Override
    public void paramErrorNews() {
        if (isNotVisible())
            return;

        tvLoadCorp.setText(getString(R.string.paramError));
        vsCorpNews.setDisplayedChild(0);
    }

    @Override
    public void internetErrorNews() {
        if (isNotVisible())
            return;

        tvLoadCorp.setText(getString(R.string.internetError));
        vsCorpNews.setDisplayedChild(0);
    }

    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void sendNewsData(GetSetCorpNewsGson object) {
        if(getActivity() == null)
            return;

        Intent intent = new Intent(getActivity(), NewsDetails.class);
        // The item is passed as the "object" extra, so GetSetCorpNewsGson must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("object",object);
        startActivity(intent);
    }
}
