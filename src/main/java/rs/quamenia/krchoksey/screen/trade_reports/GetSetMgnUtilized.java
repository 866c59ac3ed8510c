package rs.quamenia.krchoksey.screen.trade_reports;

/**
 * One margin-utilised row: a key of the limit details reply and its value, filled by
 * JsonReader.mgnUtilized through the setters.
 */
public class GetSetMgnUtilized {

    /**
     * Both fields stay null until JsonReader.mgnUtilized sets them; the value is kept as text.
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
