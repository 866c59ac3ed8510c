/*
 * Shows a live quote screen for one instrument listing passed in the launching Intent, with a
 * tabbed pager of detail fragments and buy, sell, chart, add and alert actions. onCreate stores
 * the listing and asks TokenSearcherP for the instrument's other listings; successList then
 * exposes NSE and BSE toggles whose taps re-run init with the chosen listing. init records that
 * listing in currObj, starts the quote poll, the SnapQuoteP request, the strategy-scan and
 * health-score requests, and rebuilds the tabs. Quote callbacks are filtered against currObj and
 * forwarded over EventBus with the current page index. The poll timers are stopped in onPause and
 * onDestroy and restarted in onResume.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.HealthScoreP;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.StratScansP;
import rs.quamenia.krchoksey.screen.alerts.AlertsP;
import rs.quamenia.krchoksey.screen.alerts.GetSetAlerts;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.Action;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.FragNews;
import rs.quamenia.krchoksey.screen.presenters.PullLargeP;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.searchsymbol.TokenSearcherP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

public class Snapquote extends AppCompatActivity implements PullLargeP.PullLargeI,
        TokenSearcherP.TokenSearchI, View.OnClickListener, AlertsP.AlertsI
        , HealthScoreP.HealthScoreI, StratScansP.StratScansI {


	/**
	 * object is the listing from the Intent and stays fixed; currObj is the listing currently
	 * shown and changes on each init call. nseObj and bseObj are set in onCreate only for the side
	 * the screen opened on, and successList reads them to pick the initially selected toggle.
	 */
	private GetSetSymbol object, currObj, nseObj, bseObj;
	/**
	 * Holds the selected pager page; PagerSelector updates it and successPullLarge posts it
	 * alongside every accepted quote.
	 */
	private GetSetPosView getSetPosView = new GetSetPosView();

	@BindView(R.id.tvChartLW1)
	TextView tvChartLW1;
	@BindView(R.id.viewS)
	View viewS;
	@BindView(R.id.tvDateTimeS)
	TextView tvDateTimeS;
	@BindView(R.id.tvBseS)
	TextView tvBseS;
	@BindView(R.id.tvHealthScore)
	TextView tvHealthScore;
	@BindView(R.id.tvLoad)
	TextView tvLoad;
    @BindView(R.id.wvHealthScore)
    WebView wvHealthScore;
	@BindView(R.id.rlHealthScoreS)
	RelativeLayout rlHealthScoreS;
	@BindView(R.id.tvLtpS)
	TextView tvLtpS;
	@BindView(R.id.llNoti)
	ImageView llNoti;
	@BindView(R.id.tvExpDate)
	TextView tvExpDate;
	@BindView(R.id.tvSeriesS)
	TextView tvSeriesS;
	@BindView(R.id.tvSymNameLong)
	TextView tvSymNameLong;
	@BindView(R.id.tvSynNameO)
	TextView tvSynNameO;
	@BindView(R.id.tvNseS)
	TextView tvNseS;
	@BindView(R.id.tvAddSQ)
	ImageView tvAddSQ;
	@BindView(R.id.tvExchO)
	TextView tvExchO;
	@BindView(R.id.tabsSnap)
	TabLayout tabsSnap;
	@BindView(R.id.viewPagerSnap)
	ViewPager viewPagerSnap;
	@BindView(R.id.llPulseS)
	LinearLayout llPulseS;
	@BindView(R.id.imgBackSQ)
	ImageView imgBackSQ;
	@BindView(R.id.llChartSQ)
	LinearLayout llChartSQ;
	@BindView(R.id.lladd)
	LinearLayout lladd;
	@BindView(R.id.llBuySQ)
	ImageView llBuySQ;
	@BindView(R.id.llSellSQ)
	ImageView llSellSQ;
	@BindView(R.id.tvScanStat)
	TextView tvScanStat;

	/**
	 * Flag and value pairs split from the strategy-scan response by successStratScan, matched by
	 * position in the comma lists; a flag of N means no event for that scan.
	 */
	private String uf = "", pf = "", rns = "", day = "", week1 = "", week2 = "", month1 = "", month3 = "";
	private String week52 = "", circuit = "";
	private String rnsValue = "", dayValue = "", week1Value = "", week2Value = "", month1Value = "", month3Value = "";
	private String week52Value = "", circuitValue = "", ufValue = "";
	/**
	 * Scan summary text built by successStratScan and shown in tvScanStat.
	 */
	private String msg;
	/**
	 * Presenters are created on first use and reused when init runs again for another exchange.
	 */
	private PullLargeP pullLargeP;
	private SnapQuoteP snapQuoteP;
    private StratScansP stratScansP;
    private HealthScoreP healthScoreP;


	/**
	 * The theme must be set before super.onCreate and setContentView so the inflated views pick it
	 * up, and ButterKnife.bind must follow setContentView because it looks the views up in the
	 * inflated layout.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		setTheme(StatMethod.getTheme(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snapquote2);

		ButterKnife.bind(this);

		try {
			// If the extra is absent, object is null and a later dereference, at the latest
			// object.getExch(), throws; the catch below reports it and the screen stays unfilled.
			object = (GetSetSymbol) getIntent().getSerializableExtra("object");

			StatMethod.saveRecent(this, object);

			// Only the opening exchange's field is set; MCX and NCDEX listings set neither, so
			// successList selects no toggle for them.
			if (object.getExch().equalsIgnoreCase("nse")) {

				nseObj = object;

			} else if (object.getExch().equalsIgnoreCase("bse")) {

				bseObj = object;

			}

			// Looks up the same instrument's other listings; the answer arrives in successList,
			// which wires up the NSE and BSE toggles.
			new TokenSearcherP(this, this).
					getTokenSearch(object.getUnderlying(), object.getIsin(), object.getInst());

			init(object);

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void onBackPressed() {

		try {
			super.onBackPressed();
			// Runs after the default back handling so the slide-out animation replaces the default
			// exit transition.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restarts the quote poll that onPause stopped, for whichever listing is current.
	 */
	@Override
	public void onResume() {
		super.onResume();

		try {
			if (pullLargeP == null)
				pullLargeP = new PullLargeP(this, this);

			pullLargeP.getPullLarge(currObj);

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Stops the quote timers so no updates arrive while the screen is hidden.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {

			if (pullLargeP != null)
				pullLargeP.killAllDataTimer();

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {

			if (pullLargeP != null)
				pullLargeP.killAllDataTimer();

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Runs once from onCreate and again each time an exchange toggle switches listing. currObj is
	 * assigned first because the tab builders, the buy, sell and alert actions and the quote
	 * filter in successPullLarge all read it.
	 */
	private void init(GetSetSymbol currObj) {

		try {
			this.currObj = currObj;
			if (pullLargeP == null)
				pullLargeP = new PullLargeP(this, this);

			pullLargeP.getPullLarge(currObj);

			if (snapQuoteP == null)
				snapQuoteP = new SnapQuoteP(this);

			snapQuoteP.getOverFundamental(currObj);

			tabsSnap.setupWithViewPager(viewPagerSnap);
			// Any exchange other than BSE, including MCX and NCDEX, gets the NSE tab set.
			if (!currObj.getExch().equalsIgnoreCase("bse")) {
				addTabsNSE(viewPagerSnap);
			} else {
				addTabsBSE(viewPagerSnap);
			}
			if (stratScansP == null)
				stratScansP = new StratScansP(this, this);

			stratScansP.getStratScan(currObj);

			// The health score panel and its request are used only for segments E and D.
			if (currObj.getSeg().equalsIgnoreCase("E") || currObj.getSeg().equalsIgnoreCase("D")) {

				rlHealthScoreS.setVisibility(View.VISIBLE);

				if (healthScoreP == null)
					healthScoreP = new HealthScoreP(this, this);

                wvHealthScore.setBackgroundColor(Color.TRANSPARENT);
				healthScoreP.getHealthScore(currObj);

			}
			fillSymData(currObj);

			llBuySQ.setOnClickListener(this);
			llSellSQ.setOnClickListener(this);
			llChartSQ.setOnClickListener(this);
			lladd.setOnClickListener(this);

			imgBackSQ.setOnClickListener(this);
			tvAddSQ.setOnClickListener(this);
			tvChartLW1.setOnClickListener(this);
			llNoti.setOnClickListener(this);

			ArrayAdapter<CharSequence> stockApter = ArrayAdapter.createFromResource(this, R.array.exch
					, R.layout.spinnertv_sectors_and_indicator_list);
			stockApter.setDropDownViewResource(R.layout.splist);

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	/**
	 * Fills the header from the listing. Segment E shows the series and hides the expiry; every
	 * other segment shows the expiry row, whose text is set only for instruments starting with FUT
	 * or OPT, e.g. an OPT listing with option type CE and strike 100 shows its expiry followed by
	 * " CE 100".
	 */
	private void fillSymData(GetSetSymbol object) {

		try {

			tvSynNameO.setText(object.getUnderlying());
			tvExchO.setText(object.getExch());

			tvSymNameLong.setText(object.getSymLong());

			if (object.getSeg().equalsIgnoreCase("E")) {

				tvSeriesS.setText(object.getSeries());
				tvSeriesS.setVisibility(View.VISIBLE);
				tvExpDate.setVisibility(View.GONE);

			} else {

				tvSeriesS.setVisibility(View.GONE);
				tvExpDate.setVisibility(View.VISIBLE);
			}

			if (object.getInst().startsWith("FUT")) {

				tvExpDate.setText(object.getExpDate() + " FUT");

			} else if (object.getInst().startsWith("OPT")) {

				tvExpDate.setText(object.getExpDate() + " " + object.getOptnType() + " " + object.getStrkPrc());

			}

			// Commodity exchanges have no NSE/BSE pair, so both toggles are hidden.
			if (object.getExch().equalsIgnoreCase("MCX") || object.getExch().equalsIgnoreCase("NCDEX")) {
				tvNseS.setVisibility(View.GONE);
				tvBseS.setVisibility(View.GONE);

			}

			tvLtpS.setText(object.getLtp() + "");

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	private void fillSpinnerNseBse() {

	}

	/**
	 * The tabs are built from the listing passed to init, so switching exchange shows that
	 * listing's data in the tabs.
	 */
	private void addTabsNSE(ViewPager viewPager) {


		// Tab count depends on segment and exchange: an NSE equity gets 13 tabs (4 common, 6
		// equity-only, then News, Performance, Time & Sales), a non-equity NSE listing 7, and a
		// non-equity MCX or NCDEX listing 8 with Contract Info last.
		try {
			GetSetSymbol object = currObj;

			ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
			FragSnapOverview frOverview = new FragSnapOverview();
			FragDepth frDepth = new FragDepth();
			FragFinancials frFin = new FragFinancials();
			FragIndicators frTec = new FragIndicators();
			FragChart frChart = new FragChart();
			FragFiveDayDelivery frFDD = new FragFiveDayDelivery();
			FragCompanyInfo frComInfo = new FragCompanyInfo();
			FragFutures frFutures = new FragFutures();
			FragOptions frOptions = new FragOptions();
			FragPeers frPeers = new FragPeers();
			FragTimeSales frTSales = new FragTimeSales();

			String symName = object.getUnderlying();
			FragNews frNews = new FragNews();

			Bundle bundle = new Bundle();
			bundle.putSerializable("object", object);
			frFutures.setArguments(bundle);
			frFin.setArguments(bundle);
			frDepth.setArguments(bundle);
			frOverview.setArguments(bundle);
			frFin.setArguments(bundle);
			frFDD.setArguments(bundle);
			frTec.setArguments(bundle);
			frOptions.setArguments(bundle);
			frPeers.setArguments(bundle);
			frComInfo.setArguments(bundle);
			frTSales.setArguments(bundle);

			// These keys go into the same Bundle after most fragments were handed it; News
			// receives it once whichFrag is set, and the chart fragment once data is set too.
			bundle.putString("whichFrag", "snapquote");
			frNews.setArguments(bundle);

			String exch = object.getExch();

			// sendData builds the JSON request text from the current listing, stored under the
			// data key.
			String data = sendData(object);
			bundle.putString("data", data);
			frChart.setArguments(bundle);

			adapter.addFrag(frOverview, getString(R.string.overview));
			adapter.addFrag(frDepth, getString(R.string.depth));
			adapter.addFrag(frFutures, "Futures");
			adapter.addFrag(frOptions, "Options");

			if (object.getSeg().equalsIgnoreCase("E")) {
				adapter.addFrag(frTec, getString(R.string.technical));
				adapter.addFrag(frFin, "Fundamental");
				adapter.addFrag(frFDD, "Delivery");
				adapter.addFrag(frPeers, "Peers");
				adapter.addFrag(frComInfo, "Company Info");
				FragTechnical frPivots = new FragTechnical();
				frPivots.setArguments(bundle);
				adapter.addFrag(frPivots, "Pivots");
			}

			if (object.getSeg().equalsIgnoreCase("E")) {
                adapter.addFrag(frNews, "News");
            } else {
                adapter.addFrag(frNews, "News");
            }
			FragPerformance frPerf = new FragPerformance();
			frPerf.setArguments(bundle);
			adapter.addFrag(frPerf, "Performance");
			adapter.addFrag(frTSales, "Time & Sales");


			if (exch.equalsIgnoreCase("MCX") || exch.equalsIgnoreCase("NCDEX")) {
				FragContractInfo frContractInfo = new FragContractInfo();
				frContractInfo.setArguments(bundle);
				adapter.addFrag(frContractInfo, "Contract Info");
			}

			viewPager.setAdapter(adapter);

			// onPageSelected(0) is called by hand because the listener fires only on later page
			// changes, so StatVar.posSnap and getSetPosView start at the first tab rather than
			// keeping the page from a previous listing.
			PagerSelector onSelector = new PagerSelector();
			onSelector.onPageSelected(0);
			viewPager.addOnPageChangeListener(onSelector);

			// Keeps up to 7 pages on each side of the visible one alive instead of recreating them
			// on each swipe.
			viewPager.setOffscreenPageLimit(7);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Mirrors the selected page into getSetPosView and the static StatVar.posSnap, so the index
	 * travels with each quote posted in successPullLarge and is readable from StatVar.
	 */
	private class PagerSelector implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			getSetPosView.setPos(position);
			StatVar.posSnap = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	/**
	 * BSE listings always get the same 11 tabs, with no Futures, Options or Contract Info pages,
	 * and only 4 pages kept alive on each side of the visible one.
	 */
	private void addTabsBSE(ViewPager viewPager) {

		try {
			GetSetSymbol object = currObj;

			ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
			FragSnapOverview frOverview = new FragSnapOverview();
			FragDepth frDepth = new FragDepth();
			FragFinancials frFin = new FragFinancials();
			FragIndicators frTec = new FragIndicators();
			FragCompanyInfo frComInfo = new FragCompanyInfo();
			FragFiveDayDelivery frFDD = new FragFiveDayDelivery();
			FragPeers frPeers = new FragPeers();
			FragTimeSales frTSales = new FragTimeSales();

			String symName = object.getUnderlying();


			FragNews frNews = new FragNews();

			Bundle bundle = new Bundle();
			bundle.putSerializable("object", object);

			frDepth.setArguments(bundle);
			frFin.setArguments(bundle);
			frOverview.setArguments(bundle);
			frFin.setArguments(bundle);
			frTec.setArguments(bundle);
			frPeers.setArguments(bundle);
			frFDD.setArguments(bundle);
			frComInfo.setArguments(bundle);
			frTSales.setArguments(bundle);
			frNews.setArguments(bundle);

			String data = sendData(object);
			bundle.putString("data", data);

			adapter.addFrag(frOverview, getString(R.string.overview));
			adapter.addFrag(frDepth, getString(R.string.depth));
			adapter.addFrag(frTec, getString(R.string.technical));

			adapter.addFrag(frFin, "Fundamental");
			adapter.addFrag(frFDD, "Delivery");
			adapter.addFrag(frPeers, "Peers");
			adapter.addFrag(frComInfo, "Company Info");
			FragTechnical frPivots = new FragTechnical();
			frPivots.setArguments(bundle);
			adapter.addFrag(frPivots, "Pivots");
			adapter.addFrag(frNews, "News");
			FragPerformance frPerf = new FragPerformance();
			frPerf.setArguments(bundle);
			adapter.addFrag(frPerf, "Performance");
			adapter.addFrag(frTSales, "Time & Sales");

			viewPager.setAdapter(adapter);

			PagerSelector onSelector = new PagerSelector();
			onSelector.onPageSelected(0);
			viewPager.addOnPageChangeListener(onSelector);

			viewPager.setOffscreenPageLimit(4);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Builds the JSON request text from the listing. eid and sid come from ESI_Master's mapping of
	 * exchange and segment, and StatMethod.getStrPref is passed the login-ID key as both key and
	 * default. If any put throws, the exception is printed and the fields added so far are still
	 * returned, so the result is at least "{}".
	 */
	private String sendData(GetSetSymbol getSetSymbol) {

		JSONObject jObj = new JSONObject();
		try {

			ESI_Master esi = new ESI_Master();
			int eid = esi.getExchID(getSetSymbol.getExch());
			int sid = esi.getSegID(getSetSymbol.getExch(), getSetSymbol.getSeg());

			jObj.put("eid", eid);
			jObj.put("sid", sid);
			jObj.put("exch", getSetSymbol.getExch());
			jObj.put("seg", getSetSymbol.getSeg());
			jObj.put("inst", getSetSymbol.getInst());
			jObj.put("expCode", getSetSymbol.getExpCode());
			jObj.put("optnType", getSetSymbol.getOptnType());
			jObj.put("strkPrc", getSetSymbol.getStrkPrc());
			jObj.put("src", "A");
			jObj.put("userID", StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref));


			jObj.put("Series", getSetSymbol.getSeries());
			jObj.put("symbol", getSetSymbol.getUnderlying());
			jObj.put("secID", getSetSymbol.getSecID());


		} catch (Exception e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}

	/**
	 * Called by the quote poll with each update; accepted quotes go to EventBus subscribers,
	 * followed by the current page holder.
	 */
	@Override
	public void successPullLarge(GetSetValues getSetValues) {

		try {

			// Quotes for any symbol other than the listing currently shown are dropped, so after
			// a switch in exchange only updates for the selected listing pass.
			if (getSetValues.getKey().equalsIgnoreCase(currObj.getKey())) {
				EventBus.getDefault().post(getSetValues);
				EventBus.getDefault().post(getSetPosView);
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	/**
	 * Colours the price by comparing the shown price with the new one: higher turns green, equal
	 * or lower red. A value that fails to parse stays 0, so an unparsable new price against 120.5
	 * shown compares as 0 < 120.5 and turns red. Null input returns before any change.
	 */
	private void fillTLData(GetSetValues getSetValues) {

		try {

			if (getSetValues == null)
				return;

			double oLPValue = 0, nLPValue = 0;

			String oLPVal = tvLtpS.getText().toString().trim();

			String nLPVal = getSetValues.getLtp();

			try {

				oLPValue = Double.parseDouble(oLPVal);
				nLPValue = Double.parseDouble(nLPVal);

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (nLPValue > oLPValue) {

				tvLtpS.setTextColor(ContextCompat.getColor(this, R.color.green_bid));

			} else {

				tvLtpS.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
			}

			tvLtpS.setText(getSetValues.getLtp());
			tvDateTimeS.setText(getSetValues.getLtt());

			String colorChange = getSetValues.getChange();

			if (colorChange.startsWith("-")) {

			} else {

			}

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}


	/**
	 * Chart and both add buttons act on object, the listing the screen opened with, while buy,
	 * sell and alerts act on currObj, the listing currently selected. Buy, sell, lladd and alerts
	 * proceed only when StatMethod.checkUserIsLogin returns true; tvAddSQ runs without that check.
	 */
	@Override
	public void onClick(View v) {

		try {

			switch (v.getId()) {
				case R.id.tvChartLW1:
				case R.id.llChartSQ:

					Intent chartIntent = new Intent(Snapquote.this, Chart.class);
					// FLAG_ACTIVITY_SINGLE_TOP reuses a Chart instance already at the top of the
					// task instead of stacking another.
					chartIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					chartIntent.putExtra("data", sendData(object));
					chartIntent.putExtra("object", object);
					startActivity(chartIntent);
					break;

				case R.id.llBuySQ:

					if (StatMethod.checkUserIsLogin(this, true)) {

						Intent buyIntent = new Intent(Snapquote.this, PlaceOrder.class);
						buyIntent.putExtra("object", currObj);
						buyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						buyIntent.putExtra("buySell", "BUY");
						startActivity(buyIntent);
					}
					break;

				case R.id.llSellSQ:
					if (StatMethod.checkUserIsLogin(this, true)) {

						Intent sellIntent = new Intent(Snapquote.this, PlaceOrder.class);
						sellIntent.putExtra("object", currObj);
						sellIntent.putExtra("buySell", "SELL");
						sellIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(sellIntent);
					}
					break;

				case R.id.lladd:

					if (StatMethod.checkUserIsLogin(this, true)) {

						new Action().action(object, "add", this, "");
					}
					break;

				case R.id.imgBackSQ:
					finish();
					break;

				case R.id.llNoti:

					if (StatMethod.checkUserIsLogin(this, true)) {
						Intent alertsIntent = new Intent(this, Main.class);
						alertsIntent.putExtra("object", currObj);
						alertsIntent.putExtra("whichScreen", 12);
						startActivity(alertsIntent);
					}
					break;

				case R.id.tvAddSQ:

					new Action().action(object, "add", this, "");
					break;
			}

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Alert callbacks, token-search errors and scan and health-score errors leave the screen as it
	 * is.
	 */
	@Override
	public void successAlerts(List<GetSetAlerts> alertsArray) {

	}

	@Override
	public void errorAlerts() {

	}

	@Override
	public void paramAlertsError() {

	}

	@Override
	public void internetAlertsError() {

	}

	/**
	 * The parameters shadow the nseObj and bseObj fields: the listeners and broadcasts here use
	 * the listings just found, while the selection block below reads the fields set in onCreate.
	 * Each toggle re-runs init only when it is not already selected, so tapping the active
	 * exchange does nothing.
	 */
	@Override
	public void successList(final GetSetSymbol nseObj, final GetSetSymbol bseObj) {

		try {


			if (nseObj != null || bseObj != null) {

				try {

					if (nseObj != null) {

						tvNseS.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								if (!tvNseS.isSelected()) {
									tvNseS.setSelected(true);
									tvBseS.setSelected(false);

									init(nseObj);
								}

							}
						});

						tvNseS.setVisibility(View.VISIBLE);
						viewS.setVisibility(View.VISIBLE);

						((MyApplication) getApplication()).setNseObjP(nseObj);

						// Each found listing is also stored on MyApplication and posted on
						// EventBus for subscribers.
						EventBus.getDefault().post(nseObj);
					}

					if (bseObj != null) {

						tvBseS.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								if (!tvBseS.isSelected()) {
									tvNseS.setSelected(false);
									tvBseS.setSelected(true);
									init(bseObj);
								}

							}
						});

						tvBseS.setVisibility(View.VISIBLE);
						((MyApplication) getApplication()).setBseObjP(bseObj);

						EventBus.getDefault().post(bseObj);
					}

				} catch (Exception e) {
					StatMethod.sendCrashlytics(e);
				}

			}

			try {

				// Select the exchange the screen was opened with
				if (this.nseObj != null) {
					tvNseS.setSelected(true);
					tvBseS.setSelected(false);

				} else if (this.bseObj != null) {

					tvNseS.setSelected(false);
					tvBseS.setSelected(true);
				}
			} catch (Exception e) {
				StatMethod.sendCrashlytics(e);
			}

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	@Override
	public void internetError() {

	}

	@Override
	public void paramError() {

	}

	/**
	 * Expects two comma lists of at least ten entries, flags then values, matched by index: 0
	 * unusual volume, 1 potential volume, 2 support or resistance, 3 day, 4 one week, 5 two weeks,
	 * 6 one month, 7 three months, 8 52 weeks, 9 circuit. Null, a length other than two, an empty
	 * list or one without a comma leaves the screen unchanged; a shorter list throws on indexing,
	 * which the catch reports after the earlier fields are assigned.
	 */
	@Override
	public void successStratScan(String[] scans) {


		try {

			if (scans != null) {

				if (scans.length == 2) {

					String flagList = scans[0];
					String valueList = scans[1];

					if (!flagList.equals("") && !valueList.equals("")) {

						if (flagList.contains(",") && valueList.contains(",")) {

							String[] flags = flagList.split(",");
							String[] values = valueList.split(",");

							uf = flags[0];
							pf = flags[1];
							rns = flags[2];
							day = flags[3];
							week1 = flags[4];
							week2 = flags[5];
							month1 = flags[6];
							month3 = flags[7];
							week52 = flags[8];
							circuit = flags[9];

							rnsValue = values[2];
							dayValue = values[3];
							week1Value = values[4];
							week2Value = values[5];
							month1Value = values[6];
							month3Value = values[7];
							week52Value = values[8];
							circuitValue = values[9];
							ufValue = values[0];

							String symName = currObj.getSymShort();

							// msg starts empty when the checked entries all read N and with one
							// space otherwise; each flag below that is not N then appends a
							// phrase, a value of 1 choosing High or Upper and anything else Low or
							// Lower. Example: flags N,N,N,N,N,N,N,N,Y,N with values
							// 0,0,0,0,0,0,0,0,1,0 give " Breached Week 52 High  , ".
							if (uf.equals("N") && pf.equals("N") && rns.equals("N") && day.equals("N") && week1.equals("N") && week1Value.equals("N") && month1.equals("N") &&
									month3.equals("N") && week52.equals("N") && circuit.equals("N")) {

								msg = "";
							} else {
								msg = " ";
							}

							if (!circuit.equals("N")) {

								if (circuitValue.equals("1")) {

									msg += "Breached Upper Circuit  , ";
								} else {
									msg += "Breached Lower Circuit  , ";
								}
							}

							if (!week52.equals("N")) {

								if (week52Value.equals("1")) {

									msg += "Breached Week 52 High  , ";
								} else {
									msg += "Breached Week 52 Low  , ";
								}
							}

							if (!month3.equals("N")) {

								if (month3Value.equals("1")) {

									msg += "Breached 3 Month High  , ";
								} else {
									msg += "Breached 3 Month Low  , ";
								}
							}

							if (!month1.equals("N")) {

								if (month1Value.equals("1")) {

									msg += "Breached 1 Month High  , ";
								} else {
									msg += "Breached 1 Month Low  , ";
								}
							}

							if (!week2.equals("N")) {

								if (week2Value.equals("1")) {

									msg += "Breached 2 Week High  , ";
								} else {
									msg += "Breached 2 Week Low  , ";
								}
							}


							if (!week1.equals("N")) {

								if (week1Value.equals("1")) {

									msg += "Breached 1 Week High  , ";
								} else {
									msg += "Breached 1 Week Low  , ";
								}
							}

							if (!day.equals("N")) {

								if (dayValue.equals("1")) {

									msg += "Breached 1 Day High  , ";
								} else {
									msg += "Breached 1 Day Low  , ";
								}
							}

							if (!rns.equals("N")) {

								// Only S1 to S3 and R1 to R3 add a phrase; any other non-N value
								// adds nothing.
								switch (rns) {

									case "S1":

										msg += "Breached Support level 1 , ";

										break;

									case "S2":

										msg += "Breached Support level 2  , ";

										break;

									case "S3":

										msg += "Breached Support level 3  , ";

										break;

									case "R1":

										msg += "Breached Resistance level 1  , ";

										break;

									case "R2":

										msg += "Breached Resistance level 2  , ";

										break;

									case "R3":

										msg += "Breached Resistance level 3 , ";

										break;

								}

							}

							// For unusual volume, a value of 1 reports the one-week window and
							// anything else the one-month window.
							if (!uf.equals("N")) {

								if (ufValue.equals("1")) {

									msg += "Breached 1 Week Unusual Volume  , ";
								} else {
									msg += "Breached 1 Month Unusual Volume  , ";
								}
							}

							// A non-N potential-volume flag appends its phrase without reading a
							// value.
							if (!pf.equals("N")) {

								msg += "  Potential Volume.";
							}


							tvScanStat.setText(msg);
							tvScanStat.setSelected(true);

							// A non-empty summary, including a lone leading space, hides llPulseS
							// and registers this activity as its click listener.
							if (!msg.equals("")) {
								llPulseS.setVisibility(View.GONE);
								llPulseS.setOnClickListener(this);
							}

						}
					}
				}

			}


		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void errorStratScan() {

	}

	/**
	 * Receives the score from the request that init starts only for segments E and D.
	 */
	@Override
	public void successHealthScore(String healthScore) {

		try {

				callHealthScore(healthScore);

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	@Override
	public void errorHealthScore() {

	}

	/**
	 * Normalises the score to Java's double text so only a number is placed into the script call:
	 * " 6.25 " becomes "6.25", "7" becomes "7.0", and null or unparsable text becomes empty,
	 * giving healthscore().
	 */
	private static String toScriptNumber(String value) {
		if (value == null)
			return "";
		try {
			return String.valueOf(Double.parseDouble(value.trim()));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * Shows the score in two places: the bundled health_score.html page receives it through a
	 * JavaScript call once loading ends, and tvHealthScore gets a band label and colour. The
	 * WebViewClient is set before loadUrl so onPageFinished is in place when the page completes.
	 */
	private void callHealthScore(final String healthScore) {

		try {


			wvHealthScore.setVisibility(View.VISIBLE);
            wvHealthScore.setBackgroundColor(Color.TRANSPARENT);
			// Back presses while the WebView has focus step back through its history when
			// possible; otherwise returning false leaves the key to normal handling.
			wvHealthScore.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						WebView webView = (WebView) v;
						switch (keyCode) {
							case KeyEvent.KEYCODE_BACK:
								if (webView.canGoBack()) {
									webView.goBack();
									return true;
								}
								break;
						}
					}
					return false;
				}
			});

			WebSettings webSettings = wvHealthScore.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			wvHealthScore.getSettings().setSupportMultipleWindows(true);

			final String scoreArg = toScriptNumber(healthScore);

			wvHealthScore.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

					if (wvHealthScore != null) {
						wvHealthScore.loadUrl("javascript:healthscore(" + scoreArg + ")");
					}

				}


			});

			wvHealthScore.loadUrl("file:///android_asset/html/health_score.html");


			// Empty text counts as 0 and so reads Average. Non-empty text that is not a number
			// throws here, after the page load has started, and the catch leaves the label and
			// tvLoad untouched. Boundaries: 2.5 is Average, 5.0 Good, 7.4 Very Good and 7.5
			// Excellent.
			Double score = 0.0;
			if (!healthScore.equalsIgnoreCase(""))
				score = Double.parseDouble(healthScore);

			// The bands cover every score, so the label always gets a text and colour.
			if (score <= 2.5) {
				tvHealthScore.setText("Average");
				tvHealthScore.setTextColor(ContextCompat.getColor(this, R.color.poor_h));
			} else if (score <= 5.0) {
				tvHealthScore.setText("Good");
				tvHealthScore.setTextColor(ContextCompat.getColor(this, R.color.fair_h));
			} else if (score < 7.5) {
				tvHealthScore.setText("Very Good");
				tvHealthScore.setTextColor(ContextCompat.getColor(this, R.color.vgood_h));
			} else {
				tvHealthScore.setText("Excellent");
				tvHealthScore.setTextColor(ContextCompat.getColor(this, R.color.excellent_h));
			}

			tvLoad.setVisibility(View.GONE);

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}


	}

}
