/*
 * Holds four strings for one row: a symbol, a larger symbol form, a price and a change. All four
 * are set together in the constructor and can later be replaced one at a time. Nothing is parsed
 * or checked, so null values pass straight through.
 */
package rs.quamenia.krchoksey.screen.markets;

public class GetSetMarketStats {
    private String tvSymbol;
    private String tvSymbolLarge;
    private String tvLtp;
    private String tvChng;

    /**
     * There is no no-arg constructor, so every instance built in code must supply all four values
     * at once.
     */
    public GetSetMarketStats(String tvSymbol, String tvSymbolLarge, String tvLtp, String tvChng) {
        this.tvSymbol = tvSymbol;
        this.tvSymbolLarge = tvSymbolLarge;
        this.tvLtp = tvLtp;
        this.tvChng = tvChng;
    }

    public String getTvSymbol() {
        return tvSymbol;
    }

    public void setTvSymbol(String tvSymbol) {
        this.tvSymbol = tvSymbol;
    }

    public String getTvSymbolLarge() {
        return tvSymbolLarge;
    }

    public void setTvSymbolLarge(String tvSymbolLarge) {
        this.tvSymbolLarge = tvSymbolLarge;
    }

    public String getTvLtp() {
        return tvLtp;
    }

    public void setTvLtp(String tvLtp) {
        this.tvLtp = tvLtp;
    }

    public String getTvChng() {
        return tvChng;
    }

    public void setTvChng(String tvChng) {
        this.tvChng = tvChng;
    }
}
