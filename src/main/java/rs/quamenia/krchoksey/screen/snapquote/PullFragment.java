/*
 * Base fragment that polls mini-quote data in the background for a set of instrument keys and
 * pushes each round of results to the subclass on the UI thread. A subclass first calls setKeyMap
 * with keys grouped under exchange-segment names, then startThread. startThread rebuilds the
 * request bodies with createRequest and runs this fragment's run loop on a single-thread executor.
 * Each round posts every request, merges the parsed replies into totalMap and passes a copy to
 * refreshData, and the loop ends on stopThread or when the activity is detached.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

abstract public class PullFragment extends Fragment implements IPull, Runnable 
{
	private HashMap<String, GetSetTL> totalMap;	
	private HttpFetch httpFetch;
	private ESI_Master master;
	private JsonReader jReader;
	private Thread threadObj;
	private ScheduledExecutorService tlThreadSvc;
	/**
	 * Number of seconds to wait between polling rounds.
	 */
	private int delay = 1;
	private String url = "";
	private String allData = "";
	private HashMap<String, ArrayList<String>> keyMap;
	private ArrayList<String> keyList;
	private ArrayList<String> reqList;
	private String TAG = "custom.PullFragment";
	private JSONArray jArray;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	public HashMap<String, ArrayList<String>> getKeyMap() {
		return keyMap;
	}

	/**
	 * keyList is rebuilt only for a non-empty map; a null or empty map leaves the previous key
	 * list in place.
	 */
	public void setKeyMap(HashMap<String, ArrayList<String>> keyMap) {
		this.keyMap = keyMap;
		if(keyMap!=null && keyMap.size()!=0)
			keyList = new ArrayList<String>(keyMap.keySet());
	}

	public ESI_Master getMaster() {
		return master;
	}
	
	/**
	 * Called from onActivityCreated, so master and the fetch helpers exist only from that point
	 * on.
	 */
	private void init(){
		master = ((MyApplication) getActivity().getApplication()).getMaster();
		jReader = new JsonReader();
		httpFetch = new HttpFetch();
		totalMap = new HashMap<>();
		jArray = new JSONArray();
	}
	
	/**
	 * Stopping first keeps at most one polling executor alive; if no request body was built, no
	 * thread is started.
	 */
	public void startThread(){
		stopThread();
		createRequest();
		if(reqList ==null || reqList.size()==0)
			return;
		tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
		tlThreadSvc.submit(this);
	}
	
	public void stopThread(){		
		try{			
			if(tlThreadSvc !=null){				
				// shutdownNow interrupts the running loop, which then ends through
				// InterruptedException or its isInterrupted check.
				tlThreadSvc.shutdownNow();
				tlThreadSvc =null;				
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}		
	}

	@Override
	public void createRequest() {
		reqList = new ArrayList<String>();
		
		Iterator<String> iterator = keyList.iterator();
		int exchID , segID = 0,strt,end;
		String[] temp,params = new String[2];
		ArrayList<String> keyListSpecific = null;
		JSONArray jArray = new JSONArray();
		String exchSegKey ="";
		while (iterator.hasNext()) {
			exchSegKey = iterator.next();
			// Keys look like "EXCH-SEG": the part before the dash gives the exchange ID, and both
			// parts together give the segment ID.
			temp = exchSegKey.split("-");
			exchID = master.getExchID(temp[0]);
			segID = master.getSegID(temp[0], temp[1]);
			jArray = new JSONArray();
			keyListSpecific = keyMap.get(exchSegKey);			
			if(keyListSpecific==null || keyListSpecific.size()==0)
				continue;		
			
			int idxCounter = 0,idxMax;
			// Lists longer than 45 keys are sent in chunks of 45; for 100 keys idxMax is 3, giving
			// sublists 0-45, 45-90 and 90-100, each sent as its own request body.
			if(keyListSpecific.size()>45){
				// split the keys into requests of at most 45 each
				idxMax = (keyListSpecific.size()/45)+1;
				strt = 0;
				end = 45;
				List<String> keyListTemp ;
				while(idxCounter<idxMax){
					if(end>keyListSpecific.size())
						end = keyListSpecific.size();
					keyListTemp = keyListSpecific.subList(strt, end);				
					jArray = new JSONArray(keyListTemp);
					params = StatMethod.fetchMiniTlParamsStr(exchID, segID, jArray);
					reqList.add(params[1]);
					strt = end;
					end = strt+45;				
					idxCounter = idxCounter+1;
				}
			}else {
				jArray = new JSONArray(keyListSpecific);
				params = StatMethod.fetchMiniTlParamsStr(exchID, segID, jArray);
				reqList.add(params[1]);
			}
		}				
		// The URL comes from the first call that produced parameters and is kept after that;
		// params[0] stays null when no request was built.
		if(url.equals("") && params[0] != null)
			url = params[0];		
	}

	@Override
	public void run() {
		try{ 
			while(!Thread.currentThread().isInterrupted()){
				// totalMap is cleared and refilled on this thread; the UI thread is given a copy
				// of it.
				totalMap.clear();
				allData = "";
				for (String req : reqList) {
					String jsonString = httpFetch.postJsonUrlI(url, req);
					// Each non-empty reply is followed by a 200 ms pause before the next request;
					// null or empty replies are skipped.
					if(jsonString!=null && !jsonString.equals("")){						
						Thread.sleep(200);
						try {
							allData = allData+"^"+jsonString;
						}catch (Exception e){
							e.printStackTrace();
							continue;
						}
						HashMap<String, GetSetTL> map = jReader.readMiniTlString(jsonString);
						totalMap.putAll(map);
					}
				}
				// allData is built with a leading "^" separator, which is removed here.
				if(!allData.equals("")){
					allData = allData.replaceFirst("\\^", "");
				}
				
				// A detached fragment has no activity to post results to, so the loop stops.
				if(getActivity()==null){
					break;
				}
				
				final HashMap<String, GetSetTL> mapCopy = new HashMap<>(totalMap);
				getActivity().runOnUiThread(new Runnable() {  					
					@Override
					public void run() {
						refreshData(jArray);
						refreshData(mapCopy);							
					}
				});
				// Waits delay seconds between rounds; an interrupt during the sleep ends the loop.
				for (int interCount = 0;	interCount < delay;	interCount++) {
					Thread.sleep(1000);
				}
			}			
		}catch(InterruptedException intrEx){
			Log.e(TAG, "thread interrupted");
		}catch(Exception intrEx){			
		}		
	}

	@Override
	public void onPause() {
		super.onPause();
		// A fresh map is assigned on pause, so later rounds fill a new, empty map.
		totalMap =  new HashMap<>();
	}	
}
