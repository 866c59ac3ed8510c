/*
 * Holds seven int counts, for three resistance levels, the pivot and three support levels, each
 * set and read through plain accessors.
 */
package rs.quamenia.krchoksey.screen.getset;

/**
 * How many scrips stand at each resistance/support level, as read by ResistanceSupportP from the keys R1Count ... S3Count.
 */
public class GetSetRsCount {

	/**
	 * There are no Gson annotations here. Every count is 0 until its setter is called, so an unset
	 * level reads as zero scrips.
	 */
	private int r1Count;
	private int r2Count;
	private int r3Count;
	/**
	 * pivotCount sits between the R and S counts, matching the order of the levels.
	 */
	private int pivotCount;
	private int s1Count;
	private int s2Count;
	private int s3Count;

	public int getR1Count() {
		return r1Count;
	}

	public void setR1Count(int r1Count) {
		this.r1Count = r1Count;
	}

	public int getR2Count() {
		return r2Count;
	}

	public void setR2Count(int r2Count) {
		this.r2Count = r2Count;
	}

	public int getR3Count() {
		return r3Count;
	}

	public void setR3Count(int r3Count) {
		this.r3Count = r3Count;
	}

	public int getPivotCount() {
		return pivotCount;
	}

	public void setPivotCount(int pivotCount) {
		this.pivotCount = pivotCount;
	}

	public int getS1Count() {
		return s1Count;
	}

	public void setS1Count(int s1Count) {
		this.s1Count = s1Count;
	}

	public int getS2Count() {
		return s2Count;
	}

	public void setS2Count(int s2Count) {
		this.s2Count = s2Count;
	}

	public int getS3Count() {
		return s3Count;
	}

	public void setS3Count(int s3Count) {
		this.s3Count = s3Count;
	}
}
