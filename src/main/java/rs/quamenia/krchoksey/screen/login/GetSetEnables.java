package rs.quamenia.krchoksey.screen.login;

/**
 * One exchange or product name with its allowed flag, as built by ESI_Master.getExchProdArrays
 * from the login reply's UM_EXCH_ALLOWED and UM_PRODUCT_ALLOWED strings.
 */
public class GetSetEnables {

    /**
     * The name starts as "" rather than null. binary starts false, so an entry whose flag was
     * never set reads as not allowed.
     */
    private String name = "";
    private boolean binary;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * True when the flag for this name was "1", i.e. the exchange or product is allowed.
     */
    public boolean isBinary() {
        return binary;
    }

    public void setBinary(boolean binary) {
        this.binary = binary;
    }
}
