/*
 * Loads, saves and queries the serialized AppVar in the app's private storage. readObject
 * deserializes the file and falls back to a new default object, which it saves. The query methods
 * derive sorted or filtered lists from the sector-index list, the exchange-to-instrument map and
 * the watchlist map, and they tolerate the null maps a fresh object has.
 */
package rs.quamenia.krchoksey.screen.global;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import rs.quamenia.krchoksey.screen.getset.GetSetSectorIndexMaster;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;

public class AppVarHandler {

	private Context context;

	private String TAG = "utility.AppVarHandler";

	public AppVarHandler(Context context) {
		this.context = context;
	}

	/**
	 * Any failure, such as a missing file or a class mismatch, leaves appVar null, and the default
	 * object is then written to StatVar.fileName rather than to the name argument.
	 */
	public AppVar readObject(String name) {
		FileInputStream fileInputStream = null;
		ObjectInputStream objectInputStream = null;
		AppVar appVar = null;

		try {
			fileInputStream = context.openFileInput(name);
			objectInputStream = new ObjectInputStream(fileInputStream);
			appVar = (AppVar) objectInputStream.readObject();

		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			try {
				if (objectInputStream != null)
					objectInputStream.close();

				if (fileInputStream != null)
					fileInputStream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		if (appVar == null) {
			appVar = createObject();
			writeObject(StatVar.fileName, appVar);
		}

		return appVar;
	}

	public void writeObject(String name, AppVar doc) {
		FileOutputStream fileOutputStream = null;
		ObjectOutput objectOutput = null;

		try {
			// The old file is deleted first. A failed write leaves either no file or an unreadable
			// one, and readObject treats both as missing.
			context.deleteFile(name);
			fileOutputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
			objectOutput = new ObjectOutputStream(fileOutputStream);
			objectOutput.writeObject(doc);
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			try {
				if (objectOutput != null)
					objectOutput.close();

				if (fileOutputStream != null)
					fileOutputStream.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Only sList is set, which is why the exchange and watchlist methods below check their maps
	 * for null.
	 */
	public AppVar createObject() {
		AppVar doc = new AppVar();

		doc.sList = new ArrayList<>();
		return doc;
	}

	/**
	 * Matches the exchange ID ignoring case; when two entries share a name, the later one's index
	 * ID wins.
	 */
	public HashMap<String, Integer> getHashMap(AppVar doc, String exch) {
		HashMap<String, Integer> map = new HashMap<>();
		ArrayList<GetSetSectorIndexMaster> SIList = doc.sList;
		for (int i = 0; i < SIList.size(); i++) {
			GetSetSectorIndexMaster object = SIList.get(i);
			if (object.getExchId().equalsIgnoreCase(exch)) {
				map.put(object.getName(), object.getIndexSecId());
			}
		}
		return map;
	}

	public ArrayList<String> getSINameList(AppVar doc, String exch) {
		ArrayList<String> nameList = new ArrayList<>();
		ArrayList<GetSetSectorIndexMaster> SIList = doc.sList;
		for (int i = 0; i < SIList.size(); i++) {
			GetSetSectorIndexMaster object = SIList.get(i);
			if (object.getExchId().equalsIgnoreCase(exch)) {
				nameList.add(object.getName());
			}
		}

		// Moves "Nifty 50" to the front and then "Nifty Bank" to the second place. For example,
		// [A, Nifty Bank, Nifty 50] becomes [Nifty 50, A, Nifty Bank], and then [Nifty 50, Nifty
		// Bank, A].
		int index = nameList.indexOf("Nifty 50");
		if (index != -1) {
			nameList.add(0, nameList.remove(index));
		}

		index = nameList.indexOf("Nifty Bank");
		if (index != -1) {
			String bankName = nameList.remove(index);
			// Math.min keeps the insert index valid: when "Nifty Bank" was the only name, the list
			// is empty after removal, so the name goes to index 0.
			nameList.add(Math.min(1, nameList.size()), bankName);
		}

		return nameList;
	}

	public ArrayList<String> getExchList(AppVar doc) {
		if (doc.EIMap == null) {
			return new ArrayList<>();
		} else {
			Set<String> set = doc.EIMap.keySet();
			ArrayList<String> names = new ArrayList<>(set);
			// Sorting and then reversing gives descending order, for example [BSE, MCX, NSE]
			// becomes [NSE, MCX, BSE].
			Collections.sort(names);
			Collections.reverse(names);
			return names;
		}
	}

	public ArrayList<String> getInstList(AppVar doc, String exch) {
		if (doc.EIMap == null) {
			return new ArrayList<>();
		} else {
			// Returns the stored list itself, sorted in place, so any change the caller makes also
			// changes the AppVar.
			ArrayList<String> names = doc.EIMap.get(exch);
			Collections.sort(names);
			return names;
		}
	}

	public ArrayList<String> getWatchNames(AppVar doc) {
		if (doc.watchMap == null) {
			// The map is created lazily on the document itself. The names come in HashMap key
			// order, which has no defined sequence.
			doc.watchMap = new HashMap<>();
		}
		Set<String> set = doc.watchMap.keySet();
		ArrayList<String> names = new ArrayList<>();
        names.addAll(set);
		return names;
	}

	/**
	 * Returns true only when the watchlist exists and already holds at least StatVar.scriptCount
	 * scrips; a missing map or watchlist counts as under the limit.
	 */
	public boolean scriptListLimit(AppVar doc, String watchName) {
		if (doc.watchMap == null) {
			return false;
		}
        ArrayList<GetSetSymbol> dataList = doc.watchMap.get(watchName);
        if (dataList == null) {
			return false;
		}

		if (dataList.size() < StatVar.scriptCount) {
			return false;
		} else return true;
	}

}
