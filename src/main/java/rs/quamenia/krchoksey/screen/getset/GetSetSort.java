package rs.quamenia.krchoksey.screen.getset;

/**
 * One sort key of a row for SortArrayList: a name, a number or a time, with the row's index in
 * the unsorted list.
 */
public class GetSetSort {

	/**
	 * This is an index into the unsorted list. It stays valid only while that list is unchanged.
	 */
	private int index;
	/**
	 * name starts empty, not null, so a name comparison never meets null.
	 */
	private String name = "";
	/**
	 * dValue and lValue stay 0 for keys that do not use them.
	 */
	private double dValue;
	private long lValue;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getdValue() {
		return dValue;
	}

	public void setdValue(double dValue) {
		this.dValue = dValue;
	}

	public long getlValue() {
		return lValue;
	}

	public void setlValue(long lValue) {
		this.lValue = lValue;
	}
}
