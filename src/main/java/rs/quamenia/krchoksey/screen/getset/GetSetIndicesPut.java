package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The put/call reply of the indices analytics screen: one ratio entry per expiry, read by Gson.
 */
public class GetSetIndicesPut {

	/**
	 * cE is null, not an empty list, when the reply has no "CE".
	 */
	@Expose
	@SerializedName("CE")
	private List<CE> cE;

	public List<CE> getCE() {
		return cE;
	}

	public void setCE(List<CE> cE) {
		this.cE = cE;
	}
}
