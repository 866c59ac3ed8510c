/*
 * Holds the app state that AppVarHandler writes to and reads from a private file as a single
 * serialized object; only sList is initialised by createObject, so every other field may be null.
 */
package rs.quamenia.krchoksey.screen.global;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import rs.quamenia.krchoksey.screen.getset.GetSetSectorIndexMaster;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;

public class AppVar implements Serializable {

	/**
	 * Changing this makes stored files unreadable, and AppVarHandler.readObject then replaces them
	 * with a fresh object.
	 */
	private static final long serialVersionUID = 1L;

	public ArrayList<GetSetSectorIndexMaster> sList;
	public HashMap<String, ArrayList<String>> EIMap;
	public String currWatchName;
	public HashMap<String, ArrayList<GetSetSymbol>> watchMap;
	public LinkedHashMap<String, GetSetSymbol> favMap;
	public LinkedHashMap<String, GetSetSymbol> recentMap;
}
