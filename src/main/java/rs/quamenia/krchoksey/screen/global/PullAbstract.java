/*
 * Polls a quote server on a background thread for a map of "exchange-segment" keys to symbol
 * lists, and hands each round's results to the subclass on the given Activity's UI thread.
 * setKeyMap stores the keys, startThread turns them into request bodies and schedules run on one
 * thread every delay seconds, and stopThread ends the polling. Each run posts every body to one
 * URL and gathers the replies into a JSON array and a parsed map for refreshData.
 */
package rs.quamenia.krchoksey.screen.global;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.snapquote.IPull;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

public abstract class PullAbstract implements IPull, Runnable {

	private Activity activity;

	private ArrayList<String> keyList, reqList;
	private HashMap<String, ArrayList<String>> keyMap;

	private HashMap<String, GetSetTL> totalMap;
	private JSONArray jArray;

	private ScheduledExecutorService tlThreadSvc;
	private int delay = 1;
	private String url = "";

	private HttpFetch httpFetch;

	private JsonReader jReader;
	private ESI_Master master;

	/**
	 * init runs in the constructor, so the master lookup, the fetcher and the result holders exist
	 * before setKeyMap or startThread. The activity's Application must be a MyApplication, or the
	 * cast in init throws.
	 */
	public PullAbstract(Activity activity) {
		this.activity = activity;

		init();
	}

	public HashMap<String, ArrayList<String>> getKeyMap() {
		return keyMap;
	}

	/**
	 * keyList is rebuilt for any non-null map; a null map leaves the previous key list in place
	 * for createRequest.
	 */
	public void setKeyMap(HashMap<String, ArrayList<String>> keyMap) {
		this.keyMap = keyMap;

		if (keyMap != null) {
			keyList = new ArrayList<String>(keyMap.keySet());
		}
	}

	public ESI_Master getMaster() {
		return master;
	}

	public void init() {
		master = ((MyApplication) activity.getApplication()).getMaster();
		jReader = new JsonReader();
		httpFetch = new HttpFetch();

		totalMap = new HashMap<String, GetSetTL>();
		jArray = new JSONArray();
	}

	/**
	 * Builds reqList before scheduling, because the first run fires at once with no initial delay.
	 * An executor from an earlier start is shut down first, so only one poller runs. The next
	 * round starts delay seconds after the previous one ends.
	 */
	public void startThread() {
		createRequest();
		if (tlThreadSvc != null) {
			tlThreadSvc.shutdownNow();
		}
		tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
		tlThreadSvc.scheduleWithFixedDelay(this, 0, delay, TimeUnit.SECONDS);
	}

	public void stopThread() {
		if (tlThreadSvc != null) {
			tlThreadSvc.shutdownNow();
		}
	}

	@Override
	public void createRequest() {
		reqList = new ArrayList<String>();
		String[] arr = new String[2];
		// setKeyMap must already have been called with a non-null map. Each key is split on "-",
		// and its first two parts are taken as the exchange and segment names.
		for (String key : keyList) {
			String temp[] = key.split("-");
			String exch = temp[0];
			String seg = temp[1];
			int exch_id = master.getExchID(exch);
			int seg_id = master.getSegID(exch, seg);

			ArrayList<String> list = keyMap.get(key);
			JSONArray js_list = new JSONArray();
			int size = list.size();
			int iRange = 45, iStart = 0, iEnd = 0;

			// large lists are requested in chunks of iRange
			if (list.size() > iRange) {
				// For 100 symbols, 100 / 45 is 2 in integer division, and adding 1 gives 3 chunks:
				// [0,45), [45,90) and [90,100), with the last end clamped to size.
				int iTime = (int) (Math.ceil(size / iRange)) + 1;
				for (int a = 1; a <= iTime; a++) {
					iEnd = iEnd + iRange;
					if (iEnd > size) {
						iEnd = size;
					}
					List<String> sub_list = list.subList(iStart, iEnd);

					js_list = new JSONArray();
					for (String s : sub_list) {
						js_list.put(s);
					}
					arr =  StatMethod.fetchMiniTlParamsStr(exch_id, seg_id, js_list);
					reqList.add(arr[1]);
					iStart = iEnd;
				}
			} else {
				for(String s : list) {
					js_list.put(s);
				}
				arr =  StatMethod.fetchMiniTlParamsStr(exch_id, seg_id, js_list);
				reqList.add(arr[1]);
			}
		}
		// The URL is taken from the last request built during the first call that found url empty;
		// later calls keep it.
		if(url.equals("")) {
			url = arr[0];
		}
	}

	@Override
	public void run() {
		// totalMap and jArray are rebuilt from scratch each round.
		totalMap.clear();
		jArray = new JSONArray();
		for (String str : reqList) {
			String response = httpFetch.postJsonUrl(url, str);
			// Bodies are posted one after another on the poller thread. A null or empty reply, an
			// empty JSON array, or one that fails to parse is skipped.
			if (response != null && !response.equals("")) {
				try {
					JSONArray arr = new JSONArray(response);
					if (arr.length() != 0) {
						for (int i = 0; i < arr.length(); i++) {
							JSONObject object = arr.getJSONObject(i);
							jArray.put(object);
						}
					} else {continue;}
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				HashMap<String, GetSetTL> map = jReader.readMiniTlString(response);
				totalMap.putAll(map);
			}
		}
		if (activity == null) {return;}
		// Both refreshData overloads run on the UI thread, the array first, once every round, even
		// when every reply was skipped.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshData(jArray);
				refreshData(totalMap);
			}
		});
	}
}
