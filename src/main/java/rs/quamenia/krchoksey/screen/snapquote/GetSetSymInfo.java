package rs.quamenia.krchoksey.screen.snapquote;

/**
 * One label/value pair of the contract information, read key by key from the security info reply.
 */
public class GetSetSymInfo {
    /**
     * Both fields stay null until the setters run; neither setter checks for empty text.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
