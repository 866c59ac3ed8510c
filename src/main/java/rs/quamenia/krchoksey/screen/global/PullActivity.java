/*
 * An abstract Activity that polls quotes for its own key map. onPostCreate prepares the helpers,
 * and startThread turns the map into request bodies and schedules run on one background thread.
 * Each round's merged results go to the subclass's refreshData overloads on the UI thread, unless
 * the activity is finishing.
 */
package rs.quamenia.krchoksey.screen.global;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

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
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.snapquote.IPull;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

/**
 * Activity form of the TL poller: same request building and polling, but it uses the Service
 * delays and readTlTwoDecimals to parse responses.
 */
public abstract class PullActivity extends Activity implements IPull, Runnable {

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

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// init runs after onCreate, so setKeyMap and startThread must wait until onPostCreate.
		// Before that, master is null and createRequest throws.
		init();
	}

	public HashMap<String, ArrayList<String>> getKeyMap() {
		return keyMap;
	}

	public void setKeyMap(HashMap<String, ArrayList<String>> keyMap) {
		this.keyMap = keyMap;

		if (keyMap != null) {
			keyList = new ArrayList<String>(keyMap.keySet());
		}
	}

	public ESI_Master getMaster() {
		return master;
	}

	private void init() {
		// Polling starts at the short delay; createRequest may raise it.
		delay = Service.shortDelay;
		master = ((MyApplication) getApplication()).getMaster();
		jReader = new JsonReader();
		httpFetch = new HttpFetch();

		totalMap = new HashMap<String, GetSetTL>();
		jArray = new JSONArray();
	}

	public void startThread() {
		// createRequest runs before the executor is made because it can change delay, which
		// scheduleWithFixedDelay reads on the next line.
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

			// large lists are requested in chunks of iRange with a longer delay
			if (list.size() > iRange) {
				// Any key with more than 45 symbols switches to the long delay. Nothing in this
				// class sets it back, so later starts keep the long delay.
				delay = Service.longDelay;
				// For 46 symbols, 46 / 45 is 1, and adding 1 gives 2 chunks: [0,45) and [45,46).
				int iTime = (int) (Math.ceil(size / iRange)) + 1;
				for (int a = 1; a <= iTime; a++) {
					iEnd = iEnd + iRange;
					if (iEnd > size) {
						iEnd = size;
					}
					List<String> sub_list = list.subList(iStart, iEnd);

					js_list = new JSONArray(sub_list);
					arr = StatMethod.fetchMiniTlParams(exch_id, seg_id, js_list);
					reqList.add(arr[1]);
					iStart = iEnd;
				}
			} else {
				js_list = new JSONArray(list);
				arr = StatMethod.fetchMiniTlParams(exch_id, seg_id, js_list);
				reqList.add(arr[1]);
			}
		}
		// url is filled only while it is empty, from the last request built.
		if (url.equals("")) {
			url = arr[0];
		}
	}

	@Override
	public void run() {
		totalMap.clear();
		jArray = new JSONArray();
		for (String str : reqList) {
			String response = httpFetch.postJsonUrl(url, str);
			// A null, empty, unparsable or empty-array reply is skipped. Any other reply feeds
			// jArray and, through readTlTwoDecimals, totalMap.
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
				HashMap<String, GetSetTL> map = jReader.readTlTwoDecimals(response);
				totalMap.putAll(map);
			}
		}
		// A finishing activity gets no UI update, but the executor keeps scheduling rounds until
		// stopThread.
		if (isFinishing()) {return;}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshData(jArray);
				refreshData(totalMap);
			}
		});
	}
}
