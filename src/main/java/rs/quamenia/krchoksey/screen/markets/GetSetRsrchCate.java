package rs.quamenia.krchoksey.screen.markets;

/**
 * A research call category. The screens only pass lists of it along (RsrchReccoI.successCate,
 * MyApplication's research category list), none reads a member of it.
 */
public class GetSetRsrchCate {

}
