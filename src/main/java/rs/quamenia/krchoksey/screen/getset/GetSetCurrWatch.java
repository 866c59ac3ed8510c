/*
 * Holds the name, scrip list and change flag for one watchlist. getWatchList returns the stored
 * list itself, so adding or removing through it alters this object, and setWatchList keeps the
 * caller's list as given.
 */
package rs.quamenia.krchoksey.screen.getset;

import java.util.ArrayList;
import java.util.List;

public class GetSetCurrWatch {

	private String currWatchName = "";
	private List<GetSetWatchlistScrips> watchList = new ArrayList<GetSetWatchlistScrips>();
	private boolean isChange = false;

	public String getCurrWatchName() {
		return currWatchName;
	}

	public void setCurrWatchName(String currWatchName) {
		this.currWatchName = currWatchName;
	}

	public List<GetSetWatchlistScrips> getWatchList() {
		return watchList;
	}

	public void setWatchList(List<GetSetWatchlistScrips> watchList) {
		this.watchList = watchList;
	}

	public boolean isChange() {
		return isChange;
	}

	public void setChange(boolean isChange) {
		this.isChange = isChange;
	}

}
