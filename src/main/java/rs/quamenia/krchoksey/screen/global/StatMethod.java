/*
 * Static helpers shared across the app's screens. They cover preference storage, Gson-serialised
 * lists, XML and JSON parsing, request bodies for market-data calls, session and login checks,
 * price validation, and small view and theme utilities. Named preference files are opened through
 * getSharedPref, while the symbol, sector and portfolio lists live as JSON strings in the default
 * preferences. action ties several helpers together: fetchSymDetailParams builds the request, the
 * reply is turned into symbols, and trade, snapQuote or a chart intent opens the next screen. It
 * keeps its progress dialog and Service in static fields, and reads global state in StatVar such
 * as userType, isValidate and anaTracker.
 */
package rs.quamenia.krchoksey.screen.global;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSectorIndexMaster;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.login.Login;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.snapquote.Chart;
import rs.quamenia.krchoksey.screen.snapquote.Snapquote;
import rs.quamenia.krchoksey.screen.splash.PatternCode;
import rs.quamenia.krchoksey.screen.splash.PinLock;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPortfolioStocks;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class StatMethod {

	/**
	 * Upper-cases only the first character of the whole string and lower-cases the rest, so "hELLO
	 * wORLD" becomes "Hello world"; an empty string is returned as is and a null input throws.
	 */
	public static String toTitleCase(String input) {
		if (input.isEmpty()) {
			return input;
		}
		return input.substring(0, 1).toUpperCase() + input.substring(1).toLowerCase();
	}

	/**
	 * Set by action and then used by the background thread it starts.
	 */
	private static Service service;
	/**
	 * Progress dialog for action; the network callbacks dismiss whatever this field holds when
	 * they run, so a later call to action replaces the one they close.
	 */
	private static Dialog dialog;
	/**
	 * Captured once when the class is initialised and passed as the request code by
	 * fetchSymDetailParams.
	 */
	private static int tokenLookup = StatVar.tokenReqCode;

	/**
	 * Writes with commit, so the value is on disk when this returns; the boolean result of commit
	 * is ignored.
	 */
	public static void savePrefs(Context context, String pref_filename, String key, String val) {
		final SharedPreferences prefs = getSharedPref(context, pref_filename);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, val);
		editor.commit();
	}

	/**
	 * Removes with apply, which writes asynchronously; a read soon after still sees the removal in
	 * memory.
	 */
	public static void removePrefs(Context context, String pref_filename, String key) {
		final SharedPreferences prefs = getSharedPref(context, pref_filename);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		editor.apply();
	}

	/**
	 * Builds a DOM tree from an XML string, returning null on any parser-configuration, parse or
	 * I/O error, so callers must check for null before walking the document.
	 */
	public static Document getDomElement(String xml) {
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);

		} catch (ParserConfigurationException e) {
			return null;
		} catch (SAXException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		return doc;
	}

	/**
	 * Takes the first descendant element with the given tag name and returns its text; a missing
	 * tag yields null from item(0), which getElementValue turns into "".
	 */
	public static String getValue(Element item, String str) {
		NodeList n = item.getElementsByTagName(str);
		return getElementValue(n.item(0));
	}

	/**
	 * Reads the JSON list written by saveRecentList; when the key is absent getString returns
	 * null, and Gson returns null for null input, so callers get null rather than an empty list.
	 */
	public static ArrayList<GetSetSymbol> getRecentList(Context context, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return new Gson().fromJson(prefs.getString(key, null),
				new TypeToken<ArrayList<GetSetSymbol>>() {
				}.getType());
	}

	/**
	 * Returns the value of the first direct TEXT_NODE child and skips other node kinds, such as
	 * CDATA sections or child elements; a null node, a node without children or one with no text
	 * child gives "".
	 */
	public static String getElementValue(Node elem) {
		Node kid;
		if (elem != null) {
			if (elem.hasChildNodes()) {
				for (kid = elem.getFirstChild(); kid != null; kid = kid
						.getNextSibling()) {
					if (kid.getNodeType() == Node.TEXT_NODE) {
						return kid.getNodeValue();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Maps a recommendation label, after lower-casing and trimming, to a code and then to a side:
	 * "sell", "reduce", "stbt" and "sell below" (codes 0 to 3) give "sell", and every other label,
	 * including unknown ones left at -1, gives "buy". For example, " Hold " becomes "hold", code
	 * 7, and returns "buy".
	 */
	public static String isBuySellR(String tType) {
		tType = tType.toLowerCase();
		tType = tType.trim();
		int ttype = -1;
		switch (tType) {
			case "sell":
				ttype = 0;
				break;

			case "btst":
				ttype = 5;
				break;

			case "sell below":
				ttype = 3;
				break;

			case "buy":
				ttype = 4;
				break;

			case "reduce":
				ttype = 1;
				break;

			case "stbt":
				ttype = 2;
				break;

			case "hold":
				ttype = 7;
				break;

			case "accumulate":
				ttype = 6;
				break;

			case "buy above":
				ttype = 8;
				break;

		}

		if (ttype == 0 || ttype == 1 || ttype == 2 || ttype == 3)
			return "sell";
		else
			return "buy";

	}

	/**
	 * Lazily fetches the shared tracker from the Application, which must be MyApplication, and
	 * caches it in StatVar.anaTracker so later calls reuse it; any failure, including a failed
	 * cast, is logged and does not propagate.
	 */
	public static void sendScreenName(Activity activity, String screenName) {
		try {
			if (StatVar.anaTracker == null) {
				StatVar.anaTracker = ((MyApplication) activity

						.getApplication()).getDefaultTracker();
			}

			StatVar.anaTracker.setScreenName(screenName);
			StatVar.anaTracker.send(new HitBuilders.ScreenViewBuilder().build());
		} catch (Exception e) {
			Log.e("sendScreenName", e.toString());
		}
	}

	/**
	 * Returns false only when ResponseStatus is false and ResponseObject equals 112; in that case
	 * it shows a dialog that, once dismissed, opens Login with CLEAR_TOP and finishes the current
	 * screen. Any other response, or a missing key that throws, returns true. The context must be
	 * an Activity, because the dismiss handler casts it.
	 */
	public static boolean sessionCheck(JSONObject json, final Context context) {

		try {
			boolean resStatus = json.getBoolean("ResponseStatus");

			if (resStatus) {
				return true;
			} else {

				if (json.getInt("ResponseObject") == 112) {

					StatUI ui = new StatUI(context);

					final Dialog dialog = ui.createOneBtnDialog(false, "Your session has been invalidated! Please login again", false);

					// The listener is attached after show; it only has to be in place before the
					// user dismisses the dialog.
					dialog.show();
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialogInterface) {

							context.startActivity(new Intent(context, Login.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

							((Activity) context).finish();
							((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}
					});

					return false;

				}
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}

	}

	/**
	 * Returns the Settings.Secure ANDROID_ID string for this device and user.
	 */
	public static String getIMEIno(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

	}

	/**
	 * Drops one trailing '+' from the device model, so a model string ending in "+" is returned
	 * without it and others unchanged.
	 */
	public static String getModel() {
		String model = null;
		if (Build.MODEL.endsWith("+")) {
			model = Build.MODEL.substring(0, Build.MODEL.length() - 1);
		} else {
			model = Build.MODEL;
		}
		return model;
	}

	public static String getBuild() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Resolves the ILBA_Column theme attribute of the context's theme to a resource id, falling
	 * back to android white when the theme does not set it; recycle returns the TypedArray to the
	 * shared pool.
	 */
	public static int convertAttToColorBackgroud(Context context) {

		int[] attrs = new int[]{R.attr.ILBA_Column};

		TypedArray ta = context.obtainStyledAttributes(attrs);
		int backgroud = ta.getResourceId(0, android.R.color.white);

		ta.recycle();

		return backgroud;

	}

	/**
	 * Same lookup as above, for the textColorAll attribute.
	 */
	public static int convertAttToColor(Context context) {

		int[] attrs = new int[]{R.attr.textColorAll};

		TypedArray ta = context.obtainStyledAttributes(attrs);
		int backgroud = ta.getResourceId(0, android.R.color.white);

		ta.recycle();

		return backgroud;

	}

	/**
	 * Generic form of the attribute lookups: resolves any attribute id in the current theme to a
	 * resource id, or android white if unset.
	 */
	public static int convertAttToColor(Context context, int id) {

		int[] attrs = new int[]{id};

		TypedArray ta = context.obtainStyledAttributes(attrs);
		int backgroud = ta.getResourceId(0, android.R.color.white);

		ta.recycle();

		return backgroud;

	}

	/**
	 * Returning false from onCreateActionMode stops the selection action mode from starting, so no
	 * cut, copy or paste bar appears for this field; the other callbacks are then never used.
	 */
	public static void disableCopyPasteACTV(AutoCompleteTextView et) {
		et.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			public void onDestroyActionMode(ActionMode mode) {
			}

			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}
		});
	}

	/**
	 * Same as disableCopyPasteACTV, for a plain EditText.
	 */
	public static void disableCopyPasteET(EditText et) {
		et.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			public void onDestroyActionMode(ActionMode mode) {
			}

			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}
		});
	}

	/**
	 * Stores the list as a single JSON string in the default preferences under the given key;
	 * getSectorIndexMasterList reads it back.
	 */
	public static void saveSectorIndexMasterList(Context context, ArrayList<GetSetSectorIndexMaster> arrList, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, new Gson().toJson(arrList));
		editor.apply();
	}

	/**
	 * Returns null when nothing was saved under the key, for the same reason as getRecentList.
	 */
	public static ArrayList<GetSetSectorIndexMaster> getSectorIndexMasterList(Context context, String key) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return new Gson().fromJson(prefs.getString(key, null),
				new TypeToken<ArrayList<GetSetSectorIndexMaster>>() {
				}.getType());

	}

	/**
	 * When no view has focus, getCurrentFocus is null and the resulting exception is swallowed, so
	 * the call silently does nothing.
	 */
	public static void hideKeyboard(Activity context) {
		try {
			InputMethodManager inputManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				inputManager.hideSoftInputFromWindow(context.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the order screen intent carrying the side and symbol, and records the symbol in the
	 * recents list as a side effect; the caller starts the intent.
	 */
	public static Intent trade(Context context, GetSetSymbol getSet, String buySell) {

		Intent intent = new Intent(context, PlaceOrder.class);
		intent.setAction("trade");
		intent.putExtra("buySell", buySell);
		intent.putExtra("object", getSet);
		new AppVarHandler(context).readObject(StatVar.fileName);
		saveRecent(context, getSet);

		return intent;
	}

	/**
	 * Shows a non-dimming help popup anchored at the top of the window and pushed down by the
	 * height of llMain2, so the current Activity's layout must contain that view and be laid out
	 * for the offset to be non-zero.
	 */
	public static void showHelp(Activity a, String text) {
		if (a == null) {
			return;
		}

		final Dialog dialog = new Dialog(a);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setContentView(R.layout.dialog_help_new);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		int tag = a.findViewById(R.id.llMain2).getHeight();
		wlp.gravity = Gravity.TOP;
		// Clearing FLAG_DIM_BEHIND leaves the screen behind the popup undarkened.
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlp.y = tag;
		window.setAttributes(wlp);

		TextView tvInfo = (TextView) dialog.findViewById(R.id.tvInfoDHN);
		tvInfo.setText(text);

		dialog.show();
	}

	public static boolean hasPrefKey(Context context, String pref_filename, String key) {
		final SharedPreferences prefs = getSharedPref(context, pref_filename);
		return prefs.contains(key);
	}

	/**
	 * Every named preference file is opened through this one helper in MODE_MULTI_PROCESS, so
	 * reads and writes from the save and get methods refer to the same file for a given name.
	 */
	private static SharedPreferences getSharedPref(Context context, String pref_filename) {
		return context.getSharedPreferences(pref_filename, Context.MODE_MULTI_PROCESS);
	}

	/**
	 * Returns null when the key is absent, so callers that chain calls on the result must first
	 * check hasPrefKey.
	 */
	public static String getStrPref(Context context, String pref_filename, String key) {
		return getSharedPref(context, pref_filename).getString(key, null);
	}

	private static SharedPreferences getSKSharedPreferences(Context context, String pref_filename) {
		return context.getSharedPreferences(pref_filename, Context.MODE_MULTI_PROCESS);
	}

	/**
	 * Cookies are stored as a string set in a file whose name is also the key; an absent entry
	 * yields a new empty set.
	 */
	public static HashSet<String> getCookies(Context context, String pref_filename) {
		SharedPreferences cookiePrefs = getSKSharedPreferences(context, pref_filename);
		HashSet<String> cookies = (HashSet<String>) cookiePrefs.getStringSet(pref_filename, new HashSet<String>());
		return cookies;
	}

	/**
	 * Uses commit and returns its result, so the caller learns whether the write reached disk.
	 */
	public static boolean setCookies(Context context, HashSet<String> cookies, String pref_filename) {
		SharedPreferences cookiePrefs = getSKSharedPreferences(context, pref_filename);
		return cookiePrefs.edit().putStringSet(pref_filename, cookies).commit();
	}

	public static void saveIntPrefs(Context context, String pref_filename, String key, int val) {
		final SharedPreferences prefs = getSharedPref(context, pref_filename);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, val);
		editor.apply();
	}

	/**
	 * Returns -1 when the key is absent, so -1 cannot be told apart from a stored -1.
	 */
	public static int getIntPref(Context context, String pref_filename, String key) {
		return getSharedPref(context, pref_filename).getInt(key, -1);
	}

	public static void fbLog(String message) {
		FirebaseCrash.log(message);
	}

	public static void fbReport(Exception ex) {
		FirebaseCrash.report(ex);
	}

	/**
	 * Looks up a symbol by exchange, segment and security id on a background thread, then acts on
	 * the first match according to type: "buy" or "sell" opens the order screen, "snapQuote" the
	 * quote screen, "add" hands it to Action, and "chart" the chart screen. Guest users (userType
	 * "G" or "P") asking to buy or sell get the guest login dialog and no request is made. Nothing
	 * happens when the activity is null or finishing.
	 */
	public static void action(final int exchID, final int segID, final String secID, final String type, final Activity activity, String scripCode) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		String userType = StatVar.userType;

		if (type.equalsIgnoreCase("buy") || type.equalsIgnoreCase("sell")) {

			if (userType.equals("G") || userType.equals("P")) {
				StatUI u = new StatUI(activity);
				u.showGuestLoginDialog();
				return;
			}
		}

		// Stored in the static field so the network callbacks can dismiss it later.
		dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
		dialog.setCancelable(true);
		service = new Service();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Element 1 of the header array is parsed as the JSON body for the lookup call.
				String str[] = StatMethod.fetchSymDetailParams(exchID, segID,
						secID);
				JsonParser parser = new JsonParser();
				JsonObject json = parser.parse(str[1]).getAsJsonObject();

				Call<JsonObject> call = service.getData(Service.analyticUrl, activity).getBuySell(json);
				call.enqueue(new Callback<JsonObject>() {
					@Override
					public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
						if (response.isSuccessful()) {
							JsonReader reader = new JsonReader();

							final ArrayList<GetSetSymbol> getSet = reader
									.srchSymbol(response.body().toString());
							dialog.dismiss();
							// A null or empty result goes to the else branch, which shows the
							// standard error dialog on the UI thread.
							if (getSet != null && getSet.size() != 0) {

								final GetSetSymbol g = getSet.get(0);

								if (type.equalsIgnoreCase("buy")
										|| type.equalsIgnoreCase("sell")) {

									// Re-checks login before trading; with showErrMsg true a
									// non-customer sees the guest dialog and no order screen
									// opens.
									if (StatMethod.checkUserIsLogin(activity, true)) {

										Intent intent = StatMethod.trade(activity, g, type);

										dialog.dismiss();

										activity.startActivity(intent);

										activity.overridePendingTransition(
												R.anim.push_left_in, R.anim.push_left_out);
									}
								} else if (type.equalsIgnoreCase("snapQuote")) {

									Intent intent = StatMethod.snapQuote(activity,
											g, "");
									dialog.dismiss();
									activity.startActivity(intent);
									activity.overridePendingTransition(
											R.anim.push_left_in, R.anim.push_left_out);
								} else if (type.equalsIgnoreCase("add")) {
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											dialog.dismiss();
											Action a = new Action();
											a.action(g, type, activity, "");
										}
									});

								} else if (type.equalsIgnoreCase("chart")) {

									dialog.dismiss();

									Intent intent = new Intent(activity,
											Chart.class);
									intent.putExtra("object", g);
									// The chart screen receives both the symbol object and the
									// JSON built by sendData.
									intent.putExtra("data", sendData(g, activity));
									activity.startActivity(intent);
									activity.overridePendingTransition(
											R.anim.push_left_in, R.anim.push_left_out);

								}
							} else {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										dialog.dismiss();
										StatUI ui = new StatUI(activity);
										Dialog d = ui.createOneBtnDialog(true,
												activity.getString(R.string.stdErrMsg), false);
										d.show();
									}
								});
							}
						}
					}

					@Override
					public void onFailure(Call<JsonObject> call, Throwable t) {
						// On network failure the progress dialog is closed and the error logged;
						// the user gets no message.
						dialog.dismiss();
						Logger.logFail("Statmethod", t);
					}
				});
			}
		}).start();

	}

	/**
	 * Builds the chart request JSON from the symbol; the exchange and segment names are turned
	 * into numeric ids through ESI_Master. A failure part-way is printed and the fields added so
	 * far are still returned.
	 */
	private static String sendData(GetSetSymbol g, Activity a) {

		JSONObject json = new JSONObject();
		try {

			ESI_Master esi = new ESI_Master();

			int exchID = esi.getExchID(g.getExch());
			int segID = esi.getSegID(g.getExch(), g.getSeg());

			json.put("eid", exchID);
			json.put("sid", segID);
			json.put("exch", g.getExch());
			json.put("seg", g.getSeg());
			json.put("inst", g.getInst());
			json.put("expCode", g.getExpCode());
			json.put("optnType", g.getOptnType());
			json.put("strkPrc", g.getStrkPrc());
			json.put("src", "A");
			// The login id is read from a preference file whose name doubles as the key.
			json.put("userID", StatMethod.getStrPref(a, StatVar.loginID_pref, StatVar.loginID_pref));
			json.put("Series", g.getSeries());
			json.put("symbol", g.getUnderlying());
			json.put("secID", g.getSecID());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * Like trade, but opens the quote screen; FLAG_ACTIVITY_NEW_TASK lets the intent be started
	 * from a non-Activity context. The token_loader argument is not used.
	 */
	public static Intent snapQuote(Context context, GetSetSymbol getSet,
	                               String token_loader) {
		Intent intent = new Intent(context, Snapquote.class);
		intent.setAction("snapQuote");
		intent.putExtra("object", getSet);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		new AppVarHandler(context).readObject(StatVar.fileName);
		saveRecent(context, getSet);

		return intent;
	}

	/**
	 * Adds the symbol to the "recents" list unless an entry with the same key, compared
	 * case-insensitively, is already there. A null or empty stored list starts a new one. New
	 * entries are appended at the end with no size limit, and any exception is reported to
	 * Crashlytics rather than thrown.
	 */
	public static void saveRecent(final Context context,
	                              final GetSetSymbol getSet) {
		try {
			ArrayList<GetSetSymbol> getSetsList = getRecentList(context,
					"recents");
			if (getSetsList != null && getSetsList.size() != 0) {

				for (int i = 0; i < getSetsList.size(); i++) {
					if (getSetsList.get(i).getKey().equalsIgnoreCase(getSet.getKey())) {
						return;
					}
				}
			} else {
				getSetsList = new ArrayList<GetSetSymbol>();
			}

			getSetsList.add(getSet);
			saveRecentList(context, getSetsList, "recents");

		} catch (Exception e) {
			sendCrashlytics(e);
		}
	}

	public static void saveRecentList(Context context,
	                                  ArrayList<GetSetSymbol> arrList, String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, new Gson().toJson(arrList));
		editor.apply();
	}

	/**
	 * Builds the scrip-lookup JSON and wraps it by RequestHeader with the tokenLookup code; a JSON
	 * error leaves the fields added so far and is ignored.
	 */
	public static String[] fetchSymDetailParams(int exchCode, int segCode, String scripCode) {

		JSONObject json = new JSONObject();

		try {
			json.put("Exch", exchCode);
			json.put("ScripId", scripCode);
			json.put("Segment", segCode);
		} catch (Exception e) {
		}

		return new RequestHeader().createRequestHeader(tokenLookup,
				json.toString(), Service.getScripData());
	}

	/**
	 * The fetchTl family shares one body shape (Exch, SecIdxCode -1, Seg, ScripIdLst as a JSON
	 * array) and differs only in the request code passed to RequestHeader and in how a JSON error
	 * is reported.
	 */
	public static String[] fetchTlParams(int exchCode, int segCode, JSONArray scripCode) {

		JSONObject json = new JSONObject();

		try {
			json.put("Exch", exchCode);
			json.put("SecIdxCode", -1);
			json.put("Seg", segCode);
			json.put("ScripIdLst", scripCode);
		} catch (Exception e) {
		}

		return new RequestHeader().createRequestHeader(StatVar.tlReqCode1,
				json.toString(), Service.getLiveFeed());
	}

	/**
	 * True for null, "", "." or any string that parses to zero, such as "0.00" or "-0"; a
	 * non-numeric string such as "abc" makes parseDouble throw and returns false.
	 */
	public static boolean isZeroBlankNull(String val) {

		try {
			if (val == null || val.equals("") || val.equals(".")) {
				return true;
			} else {

				double number = Double.parseDouble(val);

				if (number == 0)
					return true;
				else
					return false;
			}
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * Checks a price string against the decimal limit and tick size of its market and shows a
	 * one-button dialog on the first failure. Segments whose name contains "CUR" allow up to 4
	 * decimals; all others allow 2. The trigger flag only swaps the tick-multiple message. A
	 * non-numeric price throws NumberFormatException from parseDouble.
	 */
	public static boolean decimalCheck(Context context, String price,
	                                   String exchange, double tickValue, boolean isTrigger) {

		String MSG_PRC_TICK_MULTIPLE = StatMsg.msgPrcTickMultiple;

		if (isTrigger) {
			MSG_PRC_TICK_MULTIPLE = StatMsg.msgTrgPrcTickMultiple;
		}

		// The index of the dot marks where the fraction starts. With no dot it is set to the last
		// index, so substring(dotIndex + 1) yields "" and the digit count is 0. For example, "125"
		// gives dotIndex 2 and decimal "", while "12.345" gives dotIndex 2 and decimal "345".
		int dotIndex = price.indexOf(".");
		// If there is no preceding decimal, make it the last
		if (dotIndex == -1) {
			dotIndex = price.length() - 1;
		}

		if (exchange.contains("CUR")) {
			String decimal = price.substring(dotIndex + 1);

			if (decimal.length() > 4) {
				StatUI ui = new StatUI(context);
				ui.createOneBtnDialog(true, StatMsg.msgFourDeciCheck, false).show();
				return false;

			} else {

				double priceValue = Double.parseDouble(price);

				// The price is a valid multiple when price % tick, rounded to 4 places, is 0. It
				// also passes when the remainder rounds up to the tick itself, because
				// floating-point modulo can leave a value just below the tick. For example, 10.75
				// with tick 0.25 leaves 0 and passes, while 10.10 leaves 0.1 and fails.
				double remainder = (priceValue % tickValue) * 100 / 100;
				// Locale.US symbols keep '.' as the decimal separator, so Double.valueOf can parse
				// the formatted text on any device locale.
				DecimalFormat df = new DecimalFormat("#0.0000", new DecimalFormatSymbols(Locale.US));
				double roundedRemainder = Double.valueOf(df.format(remainder));

				if (roundedRemainder != tickValue && roundedRemainder != 0) {
					String msg = MSG_PRC_TICK_MULTIPLE + tickValue;
					StatUI ui = new StatUI(context);
					ui.createOneBtnDialog(true, msg, false).show();
					return false;
				} else {
					return true;
				}
			}
		} else {
			String decimal = price.substring(dotIndex + 1);

			if (decimal.length() > 2) {
				StatUI ui = new StatUI(context);
				ui.createOneBtnDialog(true, StatMsg.msgTwoDeciCheck, false).show();
				return false;
			} else {
				double priceValue = Double.parseDouble(price);

				// Same remainder test at 2 decimal places; for example, 100.05 with tick 0.05
				// rounds to 0.00 or 0.05 and passes, while 100.03 leaves 0.03 and is rejected.
				double remainder = (priceValue % tickValue) * 100 / 100;
				DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
				double roundedRemainder = Double.valueOf(df.format(remainder));

				if (roundedRemainder != tickValue && roundedRemainder != 0) {
					String msg = MSG_PRC_TICK_MULTIPLE + tickValue;

					StatUI ui = new StatUI(context);
					ui.createOneBtnDialog(true, msg, false).show();
					return false;
				} else {
					return true;
				}

			}

		}
	}

	/**
	 * Sends an analytics event with the screen name as category and the event name as action,
	 * lazily caching the tracker as in sendScreenName; any failure is silently ignored.
	 */
	public static void sendEvent(Activity context, String screenName, String eventName) {
		try {
			if (StatVar.anaTracker == null) {
				StatVar.anaTracker = ((MyApplication) context
						.getApplication()).getDefaultTracker();
			}

			StatVar.anaTracker.send(new HitBuilders.EventBuilder().setCategory(screenName)
					.setAction(eventName).build());
		} catch (Exception e) {
		}
	}

	/**
	 * Requests a whole index's scrips by secIdxCode, with an empty ScripIdLst, under
	 * StatVar.scripReqCode.
	 */
	public static String[] fetchScriptParams(int exchCode, int segCode, long secIdxCode) {

		JSONObject json = new JSONObject();

		try {
			json.put("Exch", exchCode);
			json.put("SecIdxCode", secIdxCode);
			json.put("Seg", segCode);
			json.put("ScripIdLst", "");
		} catch (Exception e) {
		}

		return new RequestHeader().createRequestHeader(StatVar.scripReqCode,
				json.toString(), Service.getLiveFeed());
	}

	/**
	 * Trims the text and URL-encodes it as UTF-8, so "a b" becomes "a+b"; a null input throws on
	 * trim, the exception is swallowed and null is returned.
	 */
	public static String UTF_8(String httpsLoginID) {
		try {
			httpsLoginID = httpsLoginID.trim();
			httpsLoginID = URLEncoder.encode(httpsLoginID, "UTF-8");
		} catch (Exception e) {

		}

		return httpsLoginID;
	}

	/**
	 * Returns the versionName of this app's own package, or "" when the package manager cannot
	 * find it.
	 */
	public static String getAppVersion(Context context) {
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

			return "";
		}
	}

	/**
	 * Sizes a ListView to its full content height, so it can sit inside a scrolling parent without
	 * scrolling itself. Each row is built and measured in turn, reusing the previous row view as
	 * convertView. For example, 3 rows of 100 px with a 2 px divider and margin 10 give 300 + 4 +
	 * 10 = 314. With no rows the height is the margin minus one divider height.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, int margin) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		View view = null;
		int size = listAdapter.getCount();
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);

		for (int i = 0; i < size; i++) {
			view = listAdapter.getView(i, view, listView);
			if (i == 0)
				view.setLayoutParams(new ViewGroup.LayoutParams(widthSpec,
						ViewGroup.LayoutParams.WRAP_CONTENT));

			view.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (size - 1)) + margin;
		listView.setLayoutParams(params);
	}

	/**
	 * Rewrites a "dd/MM/yyyy" string as "dd MMM yyyy", with the month abbreviation taken from the
	 * default locale; on a parse failure the input is returned unchanged.
	 */
	public static String convertDate(String inputDate) {

		try {

			SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yyyy");
			Date date;
			date = new Date();

			date = sdfSource.parse(inputDate);
			SimpleDateFormat sdfDestination = new SimpleDateFormat("dd MMM yyyy");

			inputDate = sdfDestination.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return inputDate;
	}

	/**
	 * Same body as fetchTlParams, sent under StatVar.tlMbpReqCode.
	 */
	public static String[] fetchTlParamsStr(int exchCode, int segCode, JSONArray scripCode) {

		JSONObject json = new JSONObject();

		try {
			json.put("Exch", exchCode);
			json.put("SecIdxCode", -1);
			json.put("Seg", segCode);
			json.put("ScripIdLst", scripCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new RequestHeader().createRequestHeader(StatVar.tlMbpReqCode,
				json.toString(), Service.getLiveFeed());
	}

	/**
	 * Same body as fetchTlParams, sent under request code 151.
	 */
	public static String[] fetchTlLargeStr(int exchCode, int segCode, JSONArray scripCode) {

		JSONObject json = new JSONObject();

		try {
			json.put("Exch", exchCode);
			json.put("SecIdxCode", -1);
			json.put("Seg", segCode);
			json.put("ScripIdLst", scripCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new RequestHeader().createRequestHeader(151,
				json.toString(), Service.getLiveFeed());
	}

	/**
	 * Same body as fetchTlParams, sent under request code 152; a JSON error is also reported to
	 * Crashlytics.
	 */
	public static String[] fetchMiniTlParamsStr(int exchCode, int segCode, JSONArray scripCode) {

		JSONObject json = new JSONObject();

		try {
			json.put("Exch", exchCode);
			json.put("SecIdxCode", -1);
			json.put("Seg", segCode);
			json.put("ScripIdLst", scripCode);
		} catch (Exception e) {
			e.printStackTrace();
			sendCrashlytics(e);
		}

		return new RequestHeader().createRequestHeader(152,
				json.toString(), Service.getLiveFeed());
	}

	/**
	 * Identical in output to fetchTlParamsStr: same body and the same tlMbpReqCode.
	 */
	public static String[] fetchTlMbpParams(int exchCode, int segCode, JSONArray scripCode) {

		JSONObject json = new JSONObject();

		try {
			json.put("Exch", exchCode);
			json.put("SecIdxCode", -1);
			json.put("Seg", segCode);
			json.put("ScripIdLst", scripCode);
		} catch (Exception e) {
		}

		return new RequestHeader().createRequestHeader(StatVar.tlMbpReqCode,
				json.toString(), Service.getLiveFeed());
	}

	/**
	 * Exchange and segment go in as strings here, and the scrip list under ScripId; RequestHeader
	 * gets two numeric codes and the tick feed target.
	 */
	public static String[] fetchSparkLineParams(String exchCode, String segCode, JSONArray scripCode) {
		JSONObject json = new JSONObject();

		try {
			json.put("Exch", exchCode);
			json.put("Seg", segCode);
			json.put("ScripId", scripCode);
			json.put("FromDate", 1);
			json.put("ToDate", 1);
			json.put("Time", 5);
		} catch (Exception e) {
		}

		return new RequestHeader().createRequestHeader(20, 801,
				json.toString(), Service.getLiveFeedTick());
	}

	public static String[] fetchMiniTlParams(int exchCode, int segCode, JSONArray scripCode) {

		JSONObject json = new JSONObject();

		try {
			json.put("Exch", exchCode);
			json.put("SecIdxCode", -1);
			json.put("Seg", segCode);
			json.put("ScripIdLst", scripCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new RequestHeader().createRequestHeader(StatVar.tlMiniReqCode,
				json.toString(), Service.getLiveFeed());
	}

	/**
	 * Only userType "C" counts as logged in; every other value, such as the guest types "G" and
	 * "P", returns false and optionally shows the guest login dialog. A null context returns false
	 * with no dialog.
	 */
	public static boolean checkUserIsLogin(Context context, boolean showErrMsg) {

		if (context == null) {
			return false;
		}

		if (!StatVar.userType.equals("C")) {
			if (showErrMsg) {
				StatUI ui = new StatUI(context);
				ui.showGuestLoginDialog();
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns false and shows a dialog only when the status text contains "Session Invalidate" and
	 * no such dialog is already open.
	 */
	public static boolean authCheck(final Context context, String respStatus) {

		if (respStatus.contains("Session Invalidate")) {
			if (StatVar.isValidate.equalsIgnoreCase("true")) {
				// Setting the flag to "false" stops a second response from stacking another
				// dialog; the dismiss handler sets it back to "true".
				StatVar.isValidate = "false";
				StatUI ui = new StatUI(context);

				Dialog dialog = ui
						.createOneBtnDialog(false,
								"Session timeout.\nSeems that you are currently logged in through another device\nYou can only be logged in one place at a time", false);

				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialogInterface) {


						StatVar.isValidate = "true";

						// passType picks the re-entry screen: "T" opens PatternCode, "P" opens
						// PinLock, both marked "invalidate" and leaving the current screen open;
						// anything else returns to Login with CLEAR_TOP and finishes the current
						// screen.
						if (StatVar.passType.equalsIgnoreCase("T")) {
							Intent intent = new Intent(context,
									PatternCode.class);
							intent.putExtra("from", "invalidate");

							((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
							context.startActivity(intent);

						} else if (StatVar.passType.equalsIgnoreCase("P")) {
							Intent intent = new Intent(context,
									PinLock.class);
							intent.putExtra("from", "invalidate");

							((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
							context.startActivity(intent);

						} else {
							context.startActivity(new Intent(context,
									Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
							((Activity) context).finish();
							((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}
					}
				});

				dialog.show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns "<b>txt</b>" when isExch is true; otherwise the bold markup is replaced by a font
	 * tag, so the text is coloured but not bold.
	 */
	public static String getBoldSpanned(String txt, boolean isExch, String colorCode) {
		String html;
		html = "<b>" + txt + "</b>";

		if (!isExch) {
			html = "<font color=" + colorCode + ">" + txt + "</font>";
		}

		return html;
	}

	/**
	 * Case-sensitive: only "Daily", "Weekly" and "Monthly" map to D, W and M; any other label
	 * yields "", and a null label throws in the switch.
	 */
	public static String getSIPFrequency(String sipFreq) {

		String sipFrequencyCode = "";

		switch (sipFreq) {
			case "Daily":
				sipFrequencyCode = "D";
				break;

			case "Weekly":
				sipFrequencyCode = "W";
				break;

			case "Monthly":
				sipFrequencyCode = "M";
				break;
		}
		return sipFrequencyCode;
	}

	/**
	 * The background resource must be a shape drawable, because getCurrent is cast to
	 * GradientDrawable. All four corners get a 5 px radius (eight values, an x and y pair per
	 * corner), and the 1 px stroke has zero dash width, so it is solid.
	 */
	public static void setRoundedDrawable(View v, int colorId, int bgColor, Context context) {

		v.setBackgroundResource(R.drawable.rounded_rectangle_gray);

		GradientDrawable storyProgressDrawableStorySelectedOff =
				(GradientDrawable) v.getBackground().getCurrent();
		storyProgressDrawableStorySelectedOff.setColor(ContextCompat.getColor(context, bgColor));
		storyProgressDrawableStorySelectedOff.setCornerRadii(new float[]{5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f});
		storyProgressDrawableStorySelectedOff.setStroke(1, ContextCompat.getColor(context, colorId), 00f, 00f);
	}

	/**
	 * Records the exception as a non-fatal report; an error from the reporting call is only
	 * printed.
	 */
	public static void sendCrashlytics(Exception ex) {
		try {
			Crashlytics.logException(ex);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "night" unless the stored theme preference exists and is something other than
	 * "AppDarkTheme", compared case-insensitively, in which case it returns "day".
	 */
	public static String getThemeName(Context context) {

		String THEME_NAME = "night", LIGHT_THEME = "day";

		if (StatMethod.hasPrefKey(context, StatVar.useAlternativeTheme, StatVar.useAlternativeTheme)) {
			if (StatMethod.getStrPref(context, StatVar.useAlternativeTheme, StatVar.useAlternativeTheme).equalsIgnoreCase("AppDarkTheme")) {
				return THEME_NAME;
			} else {
				return LIGHT_THEME;
			}
		} else {
			return THEME_NAME;
		}
	}

	/**
	 * Same rule as getThemeName, but returns the style resource; when there is no preference, or
	 * any exception (reported to Crashlytics), it falls back to the dark theme.
	 */
	public static int getTheme(Context context) {

		int DARK_THEME = R.style.AppDarkTheme, LIGHT_THEME = R.style.AppLightTheme;
		int theme;

		try {

			if (StatMethod.hasPrefKey(context, StatVar.useAlternativeTheme, StatVar.useAlternativeTheme)) {
				if (StatMethod.getStrPref(context, StatVar.useAlternativeTheme, StatVar.useAlternativeTheme).equalsIgnoreCase("AppDarkTheme")) {
					theme = DARK_THEME;
				} else {
					theme = LIGHT_THEME;
				}
			} else {
				theme = DARK_THEME;
			}
		} catch (Exception e) {
			sendCrashlytics(e);
			theme = DARK_THEME;
		}

		return theme;
	}

	/**
	 * Resolves the background theme attribute, falling back to android white.
	 */
	public static int convertAttToBackgroud(Context context) {

		int[] attrs = new int[]{R.attr.background};

		TypedArray ta = context.obtainStyledAttributes(attrs);
		int backgroud = ta.getResourceId(0, android.R.color.white);

		ta.recycle();

		return backgroud;
	}

	/**
	 * Resolves the drawodd theme attribute, falling back to android white.
	 */
	public static int convertAttToBackgroudDraw(Context context) {

		int[] attrs = new int[]{R.attr.drawodd};

		TypedArray ta = context.obtainStyledAttributes(attrs);
		int backgroud = ta.getResourceId(0, android.R.color.white);

		ta.recycle();

		return backgroud;

	}

	/**
	 * Stores portfolio stocks as one JSON string in the default preferences, as the other list
	 * savers do.
	 */
	public static void saveStockViewList(Context context, ArrayList<GetSetPortfolioStocks> arrList, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, new Gson().toJson(arrList));
		editor.apply();
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public static ArrayList<GetSetPortfolioStocks> getStockViewList(Context context, String key) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return new Gson().fromJson(prefs.getString(key, null),
				new TypeToken<ArrayList<GetSetPortfolioStocks>>() {
				}.getType());

	}

	/**
	 * Instance method, unlike the rest of the class. It reads WL_NAME from each object of a JSON
	 * array; a parse error stops the loop and returns the names gathered up to that point, and an
	 * unparsable response gives an empty list.
	 */
	public ArrayList<String> fetchWatchNames(String response) {

		ArrayList<String> watchNames = new ArrayList<>();
		try {
			JSONArray json = new JSONArray(response);

			String name = "";
			for (int i = 0; i < json.length(); i++) {
				name = json.getJSONObject(i).getString("WL_NAME");
				watchNames.add(name);
			}
		} catch (Exception e) {
		}
		return watchNames;
	}

	/**
	 * Registers a receiver of the app's own broadcasts; from API 33 a receiver must state whether
	 * it is exported, and NOT_EXPORTED keeps other apps from sending to it.
	 */
	public static void registerAppReceiver(Context host, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			host.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Releases below 33 use the two-argument form, which takes no export flag.
			host.registerReceiver(receiver, filter);
		}
	}

}
