/*
 * Runs the links screen. onCreateView inflates the links layout and lets ButterKnife fill the
 * seven TextView fields. onActivityCreated then sets the host activity's shared title and calls
 * init, which makes this fragment the click listener of every label. onClick picks an action from
 * the tapped view's id. One label opens FragSebiRegistration, one hands a fixed web address to an
 * external app, and the other five open FragLinksWebView with a URL from string resources and a
 * title label. Any exception thrown while handling a click goes to StatMethod.sendCrashlytics.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragLinks extends Fragment implements View.OnClickListener {

    /**
     * Each bound field is assigned by FragLinks_ViewBinding during ButterKnife.bind in
     * onCreateView, and is null before that and after unbind.
     */
    @BindView(R.id.sebiRegisterL)
    TextView sebiRegisterL;
    @BindView(R.id.nseL)
    TextView nseL;
    @BindView(R.id.bseL)
    TextView bseL;
    @BindView(R.id.sebiL)
    TextView sebiL;
    @BindView(R.id.mcxL)
    TextView mcxL;
    @BindView(R.id.ncdexL)
    TextView ncdexL;
    @BindView(R.id.tvGwc)
    TextView tvGwc;

    /**
     * Holds the FragLinks_ViewBinding instance; calling unbind on it sets every bound field back
     * to null.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.links, null);
        // Binding has to happen here, before onActivityCreated calls init, because init calls
        // methods on every bound field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // tvTitle is looked up in the host activity's layout, not in this fragment's view, so the
        // host activity must contain that view.
        TextView tv = getActivity().findViewById(R.id.tvTitle);
        tv.setText(getString(R.string.links));
        init();
    }

    /**
     * The null check skips wiring while the fragment is detached. Every label shares one listener,
     * so onClick tells them apart only by view id.
     */
    private void init() {
        if (getActivity() == null)
            return;
        sebiRegisterL.setOnClickListener(this);
        nseL.setOnClickListener(this);
        bseL.setOnClickListener(this);
        sebiL.setOnClickListener(this);
        mcxL.setOnClickListener(this);
        ncdexL.setOnClickListener(this);
        tvGwc.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            if (getActivity() == null)
                return;
            // An id with no matching case falls through the switch, and the click does nothing.
            switch (view.getId()) {
                case R.id.sebiRegisterL:
                    FragSebiRegistration fragSebi = new FragSebiRegistration();
                    // replace removes whatever fragment is shown in flFrameMain. addToBackStack
                    // lets the back key bring this list back.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, fragSebi)
                            .addToBackStack("FragSebiRegistration")
                            .commit();
                    // Runs the committed transaction now instead of on a later pass of the main
                    // loop, so the new fragment is attached before onClick returns.
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;

                case R.id.nseL:
                    String url = getString(R.string.nseUrl);
                    FragLinksWebView webView = new FragLinksWebView();
                    // The "url" and "text" keys are the same ones that FragLinksWebViewGooglePdf
                    // and FragLinksWebViewHTML read from their arguments.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("text", "NSE");
                    webView.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, webView)
                            .addToBackStack("FragLinksWebView")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;

                case R.id.bseL:
                    // The url, webView and bundle variables declared in the earlier case are
                    // reassigned here, because all cases of a switch share one scope.
                    url = getString(R.string.bseUrl);
                    webView = new FragLinksWebView();
                    bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("text", "BSE");
                    webView.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, webView)
                            .addToBackStack("FragLinksWebView")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;

                case R.id.sebiL:
                    url = getString(R.string.sebiUrl);
                    webView = new FragLinksWebView();
                    bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("text", "SEBI");
                    webView.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, webView)
                            .addToBackStack("FragLinksWebView")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;

                case R.id.mcxL:
                    url = getString(R.string.mcxUrl);
                    webView = new FragLinksWebView();
                    bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("text", "MCX");
                    webView.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, webView)
                            .addToBackStack("FragLinksWebView")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;

                case R.id.ncdexL:
                    try {
                        // This address is a string literal, not a string resource. ACTION_VIEW
                        // lets the system pick an app outside this activity to show it.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ncdex.com/index.aspx"));
                        startActivity(browserIntent);
                    } catch (Exception e) {

                    }
                    break;
                case R.id.tvGwc:
                    url = getString(R.string.goodwill_link_http);
                    webView = new FragLinksWebView();
                    bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("text", "GWC INDIA");
                    webView.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, webView)
                            .addToBackStack("FragLinksWebView")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();

                    break;
            }
        } catch (Exception e) {
            // Catches any exception from the transactions above, so a failed navigation is
            // reported instead of crashing the app.
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
