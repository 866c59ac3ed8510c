package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The futures reply of the indices analytics screen: the spot price and the futures of the index, read by Gson.
 */
public class GetSetIndicesFut {

	/**
	 * spotP stays 0 when "SpotP" is missing from the reply.
	 */
	@Expose
	@SerializedName("SpotP")
	private double spotP;

	/**
	 * fut is null, not an empty list, when "Fut" is missing.
	 */
	@Expose
	@SerializedName("Fut")
	private List<Fut> fut;

	public double getSpotP() {
		return spotP;
	}

	public void setSpotP(double spotP) {
		this.spotP = spotP;
	}

	public List<Fut> getFut() {
		return fut;
	}

	public void setFut(List<Fut> fut) {
		this.fut = fut;
	}
}
