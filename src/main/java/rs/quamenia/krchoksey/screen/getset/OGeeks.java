package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The option greeks nested in an indices analytics row ("OGeeks"), read by Gson.
 */
public class OGeeks {

	@Expose
	@SerializedName("Delta")
	private double delta;

	@Expose
	@SerializedName("Theta")
	private double theta;

	@Expose
	@SerializedName("Gamma")
	private double gamma;

	@Expose
	@SerializedName("Vega")
	private double vega;

	@Expose
	@SerializedName("Rho")
	private double rho;

	@Expose
	@SerializedName("TheoreticalPrc")
	private double theoreticalPrc;

	public double getDelta() {
		return delta;
	}

	public void setDelta(double delta) {
		this.delta = delta;
	}

	public double getTheta() {
		return theta;
	}

	public void setTheta(double theta) {
		this.theta = theta;
	}

	public double getGamma() {
		return gamma;
	}

	public void setGamma(double gamma) {
		this.gamma = gamma;
	}

	public double getVega() {
		return vega;
	}

	public void setVega(double vega) {
		this.vega = vega;
	}

	public double getRho() {
		return rho;
	}

	public void setRho(double rho) {
		this.rho = rho;
	}

	public double getTheoreticalPrc() {
		return theoreticalPrc;
	}

	public void setTheoreticalPrc(double theoreticalPrc) {
		this.theoreticalPrc = theoreticalPrc;
	}
}
