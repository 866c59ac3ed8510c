/*
 * Maps one master entry from JSON into four fields (id, name, type and exchange id), each with a
 * getter and setter.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sector ("S") or index ("I") of the sector/index master, read by Gson in SplashP and by JsonReader.
 */
public class GetSetSectorIndexMaster {

	@Expose
	@SerializedName("IndexSecId")
	private int indexSecId;

	@Expose
	@SerializedName("Name")
	private String name;

	/**
	 * Type is a String, so matching it against "S" or "I" is a string comparison; a missing Type
	 * reads as null.
	 */
	@Expose
	@SerializedName("Type")
	private String type;

	@Expose
	@SerializedName("ExchId")
	private String exchId;

	public int getIndexSecId() {
		return indexSecId;
	}

	public void setIndexSecId(int indexSecId) {
		this.indexSecId = indexSecId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExchId() {
		return exchId;
	}

	public void setExchId(String exchId) {
		this.exchId = exchId;
	}
}
