package rs.quamenia.krchoksey.screen.getset;

/**
 * EventBus event asking Main to select the tab of the fragment on show again, when its flag is
 * true.
 */
public class GetSetSelectedTab {

	/**
	 * Fixed at construction. The class has no setter.
	 */
	private boolean mMessage;

	public GetSetSelectedTab(boolean message) {
		mMessage = message;
	}

	public boolean ismMessage() {
		return mMessage;
	}
}
