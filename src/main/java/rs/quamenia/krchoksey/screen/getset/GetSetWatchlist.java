/*
 * Read-only holder for one watchlist profile, parsed by Gson from the keys ProfileName,
 * SequenceNum, ProfileId and StrPrc.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There are no setters, so values come from Gson's reflective field writes, and fields absent from
 * the JSON stay null or 0.
 */
public class GetSetWatchlist {

	@Expose
	@SerializedName("ProfileName")
	private String profileName;

	@Expose
	@SerializedName("SequenceNum")
	private int sequenceNum;

	@Expose
	@SerializedName("ProfileId")
	private int profileId;

	@Expose
	@SerializedName("StrPrc")
	private String strPrc;

	public String getStrPrc() {
		return strPrc;
	}

	public int getProfileId() {
		return profileId;
	}

	public String getProfileName() {
		return profileName;
	}

	public int getSequenceNum() {
		return sequenceNum;
	}

}
