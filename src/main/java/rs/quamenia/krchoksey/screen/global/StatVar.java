/*
 * Holds application-wide static state: shared DecimalFormat instances, string constants whose
 * values mostly match their names, integer codes and limits, and mutable globals such as the
 * current profile, screen and filters. Almost every field is public and non-final. Any class can
 * reassign a formatter, key or flag at runtime, and every later reader sees the new value. Nothing
 * here is synchronized. Values set by one caller, such as profileID or the filters, are shared by
 * all code that reads them.
 */
package rs.quamenia.krchoksey.screen.global;

import com.google.android.gms.analytics.Tracker;

import java.text.DecimalFormat;

import rs.quamenia.krchoksey.screen.getset.GetSetCurrWatch;

public class StatVar {
    /**
     * Pattern "#0.0" keeps one decimal and at least one integer digit, so 12.345 formats as
     * "12.3". These formatters are single shared DecimalFormat objects, and DecimalFormat is not
     * synchronized.
     */
    public static DecimalFormat EQUITY_SINGLE = new DecimalFormat("#0.0");
    /**
     * DecimalFormat uses only the gap after the last grouping separator, here three digits. So
     * 1234567.5 formats as "1,234,567.50", not with alternating group sizes.
     */
    public static DecimalFormat EQUITY_SINGLE_COMMA = new DecimalFormat("#,##,##0.00");
    /**
     * Two fixed decimals with a required integer digit: 2.5 formats as "2.50".
     */
    public static DecimalFormat EQUITY_FORMATTER = new DecimalFormat("#0.00");
    /**
     * Four fixed decimals: 1.5 formats as "1.5000".
     */
    public static DecimalFormat CURRENCY_FORMATTER = new DecimalFormat("#0.0000");
    /**
     * No integer digit is required, so 0.5 formats as ".50". The formatter at the next field uses
     * "0" and gives "0.50".
     */
    public static DecimalFormat EQUITY_COMMA_FORMATTER = new DecimalFormat("#,###.00");
    public static DecimalFormat EQUITY_LIMIT_FORMATTER = new DecimalFormat("#,##0.00");
    /**
     * Only the last group size counts, so this groups by three with no decimals. 1234567.8 rounds
     * with the default HALF_EVEN mode to "1,234,568".
     */
    public static DecimalFormat EQUITY_DOUBLE_COMMA_FORMATTER = new DecimalFormat("#,##,##,###");
    public static DecimalFormat CURRENCY_COMMA_FORMATTER = new DecimalFormat("#,###.0000");
    /**
     * Also groups by three, because the last separator is followed by three digits; fractions are
     * rounded away.
     */
    public static DecimalFormat VOLUMEFORMATTER = new DecimalFormat("#,##,###");
    /**
     * Empty until some caller assigns it, so readers must handle "" as meaning not yet set.
     */
    public static String profileID = "";
    public static String profileName = "";
    public static String recentDate  = "recentDate";
    public static int sleeper = 1000;
    public static String navDate = "";
    public static int scriptCount = 30;
    public static int tlMbpReqCode = 103;
    public static int tlMiniReqCode = 131;
    public static int index3 = 20;
    public static final int nifty = 13;
    public static final int niftyIT = 29;
    public static int index2 = 25;
    public static int index1 = 13;
    public static int index4 = 50;
    public static final int bnifty = 25;
    public static String nifty50List = "nresponse";
    public static String prefSector = "prefSector";
    public static String prefSectorIndices = "response";
    public static final int gold=48;
    public static final int eurinr=48;
    public static final int usdinr=50;
    public static final int jpyinr=49;
    public static final int sensex=51;
    public static int posSnap=0;
    public static String iArray_Pref = "iarray";
    public static String fileName="";
    public static String userType="";
    public static int volleyTimeOut = 15000;
    public static String recFav="recFav";
    public static String screen="";
    public static String subScreen="";
    public static String filter1="";
    public static String filter2="";
    public static String filter3="";
    public static int recentSize = 30;
    /**
     * GREEN, RED and WHITE hold 1, -1 and 0: the signs of a positive, a negative and a zero value.
     */
    public static int GREEN = 1;
    public static int RED = -1;
    public static int WHITE = 0;
    public static String GAINERS = "G";
    public static String LOSERS = "L";
    public static String VOLGAINERS = "VG";
    public static int tlReqCode = 131;
    public static int tlReqCode1 = 146;
    public static int scripReqCode = 203;
    public static int tokenReqCode = 207;
    public static int searchFragPos = 0;
    public static String accountID_Pref = "accountID";
    public static String token_Pref = "token";
    public static String entityID_Pref = "broker";
    public static String eClientID_Pref = "exchClientID";
    public static String productTypeName_pref = "productTypeName";
    public static String groupID_pref = "groupID";
    public static String groupCode_pref = "groupCode";
    public static String sessionID_pref = "sessionID";
    public static String uCode_pref = "uCode";
    public static String transnID_pref = "transnID";
    public static String encodedID_pref = "encodedID";
    public static String userID_Pref = "userID";
    public static String loginID_pref = "loginID";
    public static String clientType_Pref="clientType";
    public static String userType_Pref="userType";
    public static String imei_Pref = "imei";
    public static String build_Pref = "build";
    public static String model_Pref = "model";
    public static String userName_pref = "userName";
    public static String GuestID_pref = "Guest";
    public static String mobileNum_Pref = "mobileNum";
    public static String PHONE_PERM = "android.permission.READ_PHONE_STATE";
    public static String SMS_PERM = "android.permission.READ_SMS";
    public static String gcmCounter_Pref = "gcmCount";
    public static String researchNotiPref = "rsrch";
    public static String researchNotiPref1 = "rsrch1";
    public static String screenTracker="screenTracker";
    public static String mcxDash = "mcxdash";
    public static String mcxDashDate = "mcxdashDate";
    /**
     * Null until a caller assigns a Tracker, so any use must check for null first.
     */
    public static Tracker anaTracker;
    public static String gcm_Pref = "gcm";
    public static String currWatchName="currWatchName";
    public static String salt="salt";
    public static String passType="passType";
    public static String isSimplified="isSimplified";
    public static String loginID="loginID";
    public static String logID="logID";
    public static String pan="pan";
    public static String dob="dob";
    public static String lastLoginTime="lastLoginTime";
    public static String userid="userid";
    public static String loginaccountname="loginaccountname";
    /**
     * Parsed from a string literal once, when the class loads, giving 10.0. A literal that failed
     * to parse would throw NumberFormatException and stop the class from initialising.
     */
    public static double coEq=Double.parseDouble("10.0");
    public static double coFno=Double.parseDouble("10.0");
    public static double coCurr=Double.parseDouble("10.0");
    public static double coComm=Double.parseDouble("10.0");
    public static String coOrderEntry="CoOrderEntry";
    public static String boOrderEntry="BoOrderEntry";
    public static String boModifyOrder="BoModifyOrder";
    public static String OrderEntry="orderEntry";
    public static String getFTDetails="getFTDetails";
    public static String getPODetails="getPODetails";
    public static String sipDetails="SipOrderDetails";
    public static String sipTrails="SipOrderTrails";
    public static String selectScreen="selectScreen";
    public static String whichScreenN="whichScreenN";
    public static String selectChartType="selectChartType";
    public static String defaultTradeQuantity="defaultTradeQuantity";
    /**
     * Mutable global flags that start false; whichever code sets them changes the state for every
     * reader.
     */
    public static boolean isSIP=false;
    public static boolean isCO=false;
    public static String login_creds_Pref = "loginCreds";
    public static String visibilityP = "visibilityP";
    public static String emailId="emailId";
    public static String simpReg="SimplifiedReg/registerNow";
    public static String cancelOrder="cancelOrder";
    public static String cancelCoOrder="CoExitOrder";
    public static String cancelBoOrder="BoExitOrder";
    public static String watchSpinner = "watchSpinner";
    /**
     * One GetSetCurrWatch instance is created at class load and shared by all readers. Reassigning
     * the field replaces it for everyone.
     */
    public static GetSetCurrWatch getSetCurrWatch = new GetSetCurrWatch();
    public static boolean isMTF=false;
    public static String isFUTCUR="";
    /**
     * Held as the String "true", not a boolean, so checks must compare text rather than test a
     * flag.
     */
    public static String isValidate="true";
    public static boolean isDefault = false;
    public static boolean isAdd = false;
    public static String currWatchname="currWatchname";
    public static boolean checkDerv = false;
    public static String MIC_PERM = "android.permission.RECORD_AUDIO";
    public static String updateLater="update";
    public static String useAlternativeTheme = "useAlternativeTheme";
    public static String themeChanges = "themeChanges";
    /**
     * Three distinct final request codes: 1000, 1001 and 1002.
     */
    public static final int PHONE_STATE = 1000;
    public static final int READ_SMS = 1001;
    public static final int READ_MIC = 1002;
}
