/*
 * Shows a chart for one symbol in a WebView, with buy and sell buttons that open PlaceOrder.
 * onCreate reads the symbol object and a data string from the launching intent, then init wires
 * the click handlers and starts the WebView on about:blank. MyWebViewClient drives the rest: when
 * about:blank finishes it loads the chart page, and when that http page finishes it injects data
 * into displayChart and applies the chart type saved in preferences. Guest users get a login
 * dialog instead of the order screen.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

public class Chart extends AppCompatActivity implements View.OnClickListener
{

    @BindView(R.id.webViewCC)
    WebView webViewCC;
    @BindView(R.id.tvLoadCL)
    TextView tvLoadCL;
    @BindView(R.id.tvBackCC)
    ImageView tvBackCC;
    @BindView(R.id.ivSellChart)
    ImageView ivSellChart;
    @BindView(R.id.ivBuyChart)
    ImageView ivBuyChart;
    @BindView(R.id.ivAddCC)
    ImageView ivAddCC;

    /**
     * Symbol from the intent extra "object". onClick reads its exchange and segment, and
     * PlaceOrder receives it unchanged.
     */
    private GetSetSymbol object;
    /**
     * Raw text placed directly into the displayChart JavaScript call, so it must already be a
     * valid JavaScript expression such as a JSON literal.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // The theme is set before super.onCreate so that the layout inflated afterwards uses it.
        setTheme(StatMethod.getTheme(Chart.this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_land);
        // Binding must follow setContentView because it looks the views up in the inflated layout,
        // and init uses the bound fields.
        ButterKnife.bind(this);
        Intent i = getIntent();
        object = (GetSetSymbol) i.getSerializableExtra("object");
        data = i.getStringExtra("data");
        init();

    }


    private void init()
    {
        tvBackCC.setOnClickListener(this);
        ivSellChart.setOnClickListener(this);
        ivBuyChart.setOnClickListener(this);
        ivAddCC.setOnClickListener(this);

        webViewCC.loadUrl("about:blank");
        WebSettings webSettings = webViewCC.getSettings();
        // JavaScript must be on for the javascript: URLs that onPageFinished and loadWeb run; DOM
        // storage is also enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        MyWebViewClient client = new MyWebViewClient();
        webViewCC.setWebViewClient(client);
        // This load runs with MyWebViewClient installed, so its onPageFinished on about:blank
        // starts loading Service.chartHtmlUrl.
        webViewCC.loadUrl("about:blank");
    }

    @Override
    public void onClick(View view)
    {
        MyApplication application = (MyApplication) getApplication();
        ESI_Master eSI_master = application.getMaster();
        eSI_master.getExchID(object.getExch());
        eSI_master.getSegID(object.getExch(), object.getSeg());
        switch (view.getId())
        {
            case R.id.tvBackCC:
            {
                onBackPressed();
                break;
            }
            case R.id.ivBuyChart:
            {
                // Users whose type is G, in any case, see the guest login dialog and never reach
                // PlaceOrder.
                if (StatVar.userType.equalsIgnoreCase("G"))
                {
                    StatUI ui = new StatUI(Chart.this);
                    ui.showGuestLoginDialog();
                    return;
                }
                // PlaceOrder receives the same symbol object plus the side as the string BUY or
                // SELL.
                Intent intent = new Intent(Chart.this, PlaceOrder.class);
                intent.putExtra("object", object);
                intent.putExtra("buySell", "BUY");
                startActivity(intent);
                break;
            }
            case R.id.ivSellChart:
            {
                if (StatVar.userType.equalsIgnoreCase("G"))
                {
                    StatUI ui = new StatUI(Chart.this);
                    ui.showGuestLoginDialog();
                    return;
                }
                Intent intent = new Intent(Chart.this, PlaceOrder.class);
                intent.putExtra("object", object);
                intent.putExtra("buySell", "SELL");
                startActivity(intent);
                break;
            }
        }
    }


    private void checkOrientation()
    {
        // Angles from 60 to 120 or from 240 to 300 degrees keep the screen open. For example, 90
        // fails the first range test and stays, while 30 is below 60 and below 240, so finish
        // runs.
        OrientationEventListener orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL)
        {
            @Override
            public void onOrientationChanged(int orientation)
            {
                // Close the chart once the device leaves landscape
                if ((orientation < 60 || orientation > 120) && (orientation < 240 || orientation > 300))
                {
                    finish();
                }
            }
        };

        // Listening starts only when the device can report orientation; otherwise the listener
        // stays disabled.
        if (orientationEventListener.canDetectOrientation())
        {
            orientationEventListener.enable();
        }
        else
        {
            orientationEventListener.disable();
        }
    }

    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            // A URL starting with http counts as the loaded chart page, about:blank triggers
            // loading the chart page, and any other URL is ignored here.
            if (url.startsWith("http"))
            {
                // data is joined without quoting: data [1,2] gives
                // javascript:displayChart([1,2],true), and a null data gives the literal null.
                String urlS = "javascript:displayChart(" + data + ",true)";
                webViewCC.loadUrl(urlS);

                // A saved chart type is applied only when its preference key exists. Candle, Line
                // and Mountain map to C, L and M, and any other stored value leaves the chart as
                // displayChart drew it.
                if (StatMethod.hasPrefKey(Chart.this, StatVar.selectChartType, StatVar.selectChartType))
                {
                    String selectChartS = StatMethod.getStrPref(Chart.this, StatVar.selectChartType, StatVar.selectChartType);
                    switch (selectChartS)
                    {
                        case "Candle":
                        {
                            loadWeb("javascript:changeChartType('C')");
                            break;
                        }
                        case "Line":
                        {
                            loadWeb("javascript:changeChartType('L')");
                            break;
                        }
                        case "Mountain":
                        {
                            loadWeb("javascript:changeChartType('M')");
                            break;
                        }
                    }
                }
            }
            else if (url.equalsIgnoreCase("about:blank"))
            {
                webViewCC.loadUrl(Service.chartHtmlUrl);
            }
        }
    }

    /**
     * Runs a javascript: URL in the chart WebView; the chart type switch above uses it.
     */
    private void loadWeb(String urlS)
    {
        webViewCC.loadUrl(urlS);
    }


}
