/*
 * Declares getOrderHistory, which takes a login id and a report type and returns without using
 * them.
 */
package rs.quamenia.krchoksey.screen.SIP;

class SipOrderHistoryP {

    public void getOrderHistory(String login_id, String report_type) {

    }
}
