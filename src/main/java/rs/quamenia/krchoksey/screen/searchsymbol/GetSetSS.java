package rs.quamenia.krchoksey.screen.searchsymbol;

/**
 * One row of the symbol suggestion list: name, exchange and series, with the key and strike price
 * that the strike filter and the click mapping of ILBA_SS2 read.
 */
public class GetSetSS {
    /**
     * Every field is text as given and stays null until set. No setter checks or converts its
     * value.
     */
    private String name;
    private String exch;
    private String series;
    private String key;
    private String strikePrc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStrikePrc() {
        return strikePrc;
    }

    public void setStrikePrc(String strikePrc) {
        this.strikePrc = strikePrc;
    }
}
