/*
 * Shows one news item passed in the launching intent under "object" and fills the bound text views
 * with its heading, section, HTML body and reformatted date. Tapping the back layout and pressing
 * the back key both close the screen.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.Date;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class NewsDetails extends Activity implements View.OnClickListener {
    private GetSetCorpNewsGson object;
    @BindView(R.id.tvHeading)
    TextView tvHeading;
    @BindView(R.id.tvSectionName)
    TextView tvSectionName;
    @BindView(R.id.tvDateTime)
    TextView tvDateTime;
    @BindView(R.id.tvArtText)
    TextView tvArtText;
    @BindView(R.id.llNewsBack)
    LinearLayout llNewsBack;
    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the layout is inflated.
        setTheme(StatMethod.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corp_news_details);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The intent must carry the item under "object"; without it, the next line throws
        // NullPointerException.
        object = (GetSetCorpNewsGson) getIntent().getSerializableExtra("object");
        tvHeading.setText(object.getHEADING());
        llNewsBack.setOnClickListener(this);
        tvSectionName.setText(object.getSECTIONNAME());
        // ARTTEXT holds HTML, which is rendered as styled text and not shown as raw tags.
        tvArtText.setText(Html.fromHtml(object.getARTTEXT()));
        // Keeps only the text before the first space, reads it as dd/MM/yyyy and shows it as dd
        // MMM yyyy. If parsing fails, only a space and the time are shown.
        String strDate = object.getDATE().split(" ")[0];
        String formattedDate ="";
        try {
            SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy");
            Date output = input.parse(strDate);
            SimpleDateFormat output1 = new SimpleDateFormat("dd MMM yyyy");
            formattedDate = output1.format(output);
        }catch (Exception e){
            e.printStackTrace();
        }
        tvDateTime.setText(formattedDate+" "+object.getTIME());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onClick(View v) {
        // Only llNewsBack registers this listener, so any click here closes the screen.
        onBackPressed();
    }
}
