/*
 * Converts exchange, segment and instrument names into numeric ids and short codes, and converts
 * order-form text (product, order type, validity, side) into codes. The numeric ids sit in mutable
 * static fields with defaults. setExchID, setSegID and setInstID overwrite those fields, so every
 * instance and every later lookup sees the new values. setSegID matches its exchange id against
 * the current exchange ids, and setInstID matches against the current segment ids, so they should
 * be called in that order. createESIList builds a per-instance map from exchange name to the
 * instrument names enabled for it.
 */
package rs.quamenia.krchoksey.screen.utility;

import java.util.ArrayList;
import java.util.HashMap;

import rs.quamenia.krchoksey.screen.login.GetSetEnables;

public class ESI_Master {
	/**
	 * Segment letters shared by the lookups; sBSE_E has the same value as sNSE_E, so either
	 * constant matches the same input.
	 */
	public static final String sNSE_E = "E";
	public static final String sNSE_D = "D";
	public static final String sNSE_C = "C";
	public static final String sMCX_M = "M";
	public static final String sNCDEX = "NCDEX";

	public static final String sOPTFUT = "OPTFUT";

	public static final String sBSE_E = "E";
	public static final String sOPTIDX = "OPTIDX";
	public static final String sOPTSTK = "OPTSTK";
	public static final String sFUTIDX = "FUTIDX";
	public static final String sFUTSTK = "FUTSTK";
	public static final String sOPTCUR = "OPTCUR";
	public static final String sFUTCUR = "FUTCUR";
	public static final String sFUTCOM = "FUTCOM";

	public static final String sEQUITY = "EQUITY";
	public static final String sEQUITYS = "EQUITIES";
	public static final String sFUTIVX = "FUTIVX";

	public static final String sNSE = "NSE";
	public static final String sBSE = "BSE";
	public static final String sMCX = "MCX";
	public static final String NSECDS = "NSECDS";

	// Segment
	public static final int NSE_Equity = 1;
	/**
	 * These final market segment ids are the ones getMktSegID returns; their values line up with
	 * the numeric strings getExchSMC and getKey accept, e.g. MCX_Futures 5 matches "5" → "MCX
	 * Futures".
	 */
	public static final int NSE_FuturesOptions = 2;
	public static final int BSE_Equity = 3;

	/**
	 * The i-prefixed ids are non-final defaults that the set methods overwrite; several share a
	 * value (iEQUITY_NSE and iNSE_E are both 1), so an instrument id and a segment id can compare
	 * equal.
	 */
	public static int iEQUITY_NSE = 1;
	public static int iFUTIDX = 2;
	public static int iFUTSTK = 3;
	public static int iOPTIDX = 4;
	public static int iOPTSTK = 5;
	public static int iFUTIVX = 6;
	public static int iFUTCUR = 8;
	public static int iOPTCUR = 7;
	public static final int BSE_Futures = 4;
	public static final int BSE_Options = 4;
	public static final int MCX_Futures = 5;
	public static final int MCX_Options = 6;
	public static final int NCDEX_Futures = 7;
	public static final int NCDEX_Options = 8;

	public static final int MCX_CurrencyFutures = 11;
	public static final int MCX_CurrencyOptions = 12;

	public static final int NSE_CurrencyFuturesOptions = 13;

	public static int iEQUITY_BSE = 9;
	public static int iFUTCOM = 10;
	public static int iNSE_E = 1;
	public static int iBSE_E = 4;

	/**
	 * Never assigned here, so they stay 0.
	 */
	public static int iIDX;
	public static int iIDX_I;

	public static int iNSE_D = 2;
	public static int iNSE_C = 3;
	public static int iBSE = 2;
	public static int iMCX = 3;

	public static int iMCX_M = 5;
	public static int iFUTCOM_NCDEX = 11;
	public static int iNCDEX_M = 6;
	public static int iNCDEX = 4;

	/**
	 * Null until createESIList runs, so getEiMap returns null before that call.
	 */
	private HashMap<String, ArrayList<String>> eiMap;
	public static final String sIDX = "IDX";

	public HashMap<String, ArrayList<String>> getEiMap() {
		return eiMap;
	}

	/**
	 * A string switch is case-sensitive and throws NullPointerException on null; "nse" gives -1.
	 * NSECDS shares the NSE id, and unknown names give -1.
	 */
	public int getExchID(String sExch) {
		switch (sExch) {
		case sNSE:
			return iNSE;
		case sBSE:
			return iBSE;
		case sMCX:
			return iMCX;
		case sNCDEX:
			return iNCDEX;
		case NSECDS:
			// NSE currency derivatives share the NSE exchange id
			return iNSE;
		default:
			return -1;
		}
	}

	/**
	 * Declared after its first use, which is legal for a static field; it starts at 1 until
	 * setExchID changes it.
	 */
	public static int iNSE = 1;

	/**
	 * The exchange test ignores case but the instrument switch does not, so ("nse","FUTSTK") gives
	 * iFUTSTK (3 by default) while ("NSE","futstk") falls through to -1.
	 */
	public int getInstID(String sExch, String sInst) {
		if (sExch.equalsIgnoreCase(sNSE)) {
			switch (sInst) {
			case sEQUITY:
				return iEQUITY_NSE;
			case sFUTSTK:
				return iFUTSTK;
			case sOPTSTK:
				return iOPTSTK;
			case sFUTIDX:
				return iFUTIDX;
			case sOPTIDX:
				return iOPTIDX;
			case sFUTIVX:
				return iFUTIVX;
			case sFUTCUR:
				return iFUTCUR;
			case sOPTCUR:
				return iOPTCUR;
			}
		} else if (sExch.equalsIgnoreCase(sBSE)) {
			switch (sInst) {
			case sEQUITY:
				return iEQUITY_BSE;
			}
		} else if (sExch.equalsIgnoreCase(sMCX)) {
			switch (sInst) {
			case sFUTCOM:
				return iFUTCOM;
			}
		} else if (sExch.equalsIgnoreCase(sNCDEX)) {
			switch (sInst) {
			case sFUTCOM:
				return iFUTCOM_NCDEX;
			}
		}
		return -1;
	}

	public int getSegID(String sExch, String sSeg) {
		// NSECDS uses the NSE segments. For BSE, MCX and NCDEX the segment argument is ignored,
		// and an unknown NSE segment letter falls out of the switch to -1.
		if (sExch.equalsIgnoreCase(sNSE) || sExch.equalsIgnoreCase(NSECDS))
			switch (sSeg) {
			case sNSE_E:
				return iNSE_E;
			case sNSE_D:
				return iNSE_D;
			case sNSE_C:
				return iNSE_C;
			}
		else if (sExch.equalsIgnoreCase(sBSE))
			return iBSE_E;
		else if (sExch.equalsIgnoreCase(sMCX))
			return iMCX_M;
		else if (sExch.equalsIgnoreCase(sNCDEX))
			return iNCDEX_M;
		return -1;
	}

	/**
	 * The equity tests ignore case, but the FUT/OPT prefix test is case-sensitive. For example
	 * ("NSE","OPTCUR") gives "CDS", ("BSE","FUTSTK") gives "BFO", and anything unmatched returns
	 * "".
	 */
	public String getExch(String sExchSeg, String sInst) {
		String sExch = "";
		if (sExchSeg.equalsIgnoreCase(sNSE) && sInst.equalsIgnoreCase(sEQUITY))
			sExch = "NSE";
		else if (sExchSeg.equalsIgnoreCase(sBSE) && sInst.equalsIgnoreCase(sEQUITY))
			sExch = "BSE";
		else if (sExchSeg.equalsIgnoreCase(sNSE) && (sInst.startsWith("FUT") || sInst.startsWith("OPT"))) {
			if (sInst.equalsIgnoreCase(sFUTCUR) || sInst.equalsIgnoreCase(sOPTCUR))
				sExch = "CDS";
			else
				sExch = "NFO";
		} else if (sExchSeg.equalsIgnoreCase(sBSE) && (sInst.startsWith("FUT") || sInst.startsWith("OPT"))) {
			if (sInst.equalsIgnoreCase(sFUTCUR) || sInst.equalsIgnoreCase(sOPTCUR))
				sExch = "BCD";
			else
				sExch = "BFO";
		} else if (sExchSeg.equalsIgnoreCase(sMCX) && sInst.equalsIgnoreCase(sFUTCOM)) {
			sExch = "MCX";
		} else if (sExchSeg.equalsIgnoreCase(sNCDEX) && sInst.equalsIgnoreCase(sFUTCOM)) {
			sExch = "NCDEX";
		}
		return sExch;
	}

	public void setExchID(String sExch, int iExchID) {
		// Trimming and upper-casing lets " nse " update iNSE; unlisted names change nothing, and
		// null throws.
		sExch = sExch.trim().toUpperCase();
		switch (sExch) {
		case sNSE:
			iNSE = iExchID;
			break;
		case sBSE:
			iBSE = iExchID;
			break;
		case sMCX:
			iMCX = iExchID;
			break;
		case sNCDEX:
			iNCDEX = iExchID;
			break;

		}
	}

	/**
	 * iExchID is matched against the current exchange ids in the order NSE, BSE, MCX, NCDEX, so
	 * the first equal one wins. For NCDEX the segment text must be "NCDEX" itself, not a letter.
	 */
	public void setSegID(int iExchID, String sSeg, int iProdID) {

		sSeg = sSeg.trim().toUpperCase();
		if (iExchID == iNSE) {
			switch (sSeg) {
			case sNSE_E:
				iNSE_E = iProdID;
				break;
			case sNSE_D:
				iNSE_D = iProdID;
				break;
			case sNSE_C:
				iNSE_C = iProdID;
				break;
			}
		} else if (iExchID == iBSE) {
			switch (sSeg) {
			case sBSE_E:
				iBSE_E = iProdID;
				break;
			}
		} else if (iExchID == iMCX) {
			switch (sSeg) {
			case sMCX_M:
				iMCX_M = iProdID;
				break;

			}
		} else if (iExchID == iNCDEX) {
			switch (sSeg) {
			case sNCDEX:
				iNCDEX_M = iProdID;
				break;
			}
		}

	}

	/**
	 * iSegID is checked against the current segment ids in the order iNSE_E, iNSE_D, iNSE_C,
	 * iBSE_E, iMCX_M, iNCDEX_M (defaults 1, 2, 3, 4, 5, 6). setSegID should therefore run first,
	 * and if two segment ids are equal the earlier branch takes the update.
	 */
	public void setInstID(int iSegID, String sInst, int iProdID) {

		sInst = sInst.trim().toUpperCase();
		if (iSegID == iNSE_E) {
			switch (sInst) {
			case sEQUITY:
				iEQUITY_NSE = iProdID;
				break;
			}

		} else if (iSegID == iNSE_D) {

			switch (sInst) {
			case sFUTIDX:
				iFUTIDX = iProdID;
				break;
			case sFUTIVX:
				iFUTIVX = iProdID;
				break;
			case sFUTSTK:
				iFUTSTK = iProdID;
				break;
			case sOPTSTK:
				iOPTSTK = iProdID;
				break;
			case sOPTIDX:
				iOPTIDX = iProdID;
				break;
			}
		} else if (iSegID == iNSE_C) {
			switch (sInst) {
			case sFUTCUR:
				iFUTCUR = iProdID;
				break;
			case sOPTCUR:
				iOPTCUR = iProdID;
				break;
			}
		} else if (iSegID == iBSE_E) {
			switch (sInst) {
			case sEQUITY:
				iEQUITY_BSE = iProdID;
				break;
			}
		} else if (iSegID == iMCX_M) {
			switch (sInst) {
			case sFUTCOM:
				iFUTCOM = iProdID;
				break;
			}

		} else if (iSegID == iNCDEX_M) {
			switch (sInst) {
			case sFUTCOM:
				iFUTCOM_NCDEX = iProdID;
				break;
			}
		}

	}

	/**
	 * Each call replaces eiMap. NFO and CDS append to the "NSE" list, so ["NSE","NFO"] yields NSE
	 * → [EQUITY, FUTSTK, OPTSTK, FUTIDX, OPTIDX, FUTIVX]. A repeated code appends duplicates
	 * ("MCX" twice gives [FUTCOM, FUTCOM]). Matching is case-sensitive, and unlisted codes are
	 * skipped.
	 */
	public HashMap<String, ArrayList<String>> createESIList(ArrayList<String> exchList) {
		eiMap = new HashMap<String, ArrayList<String>>();
		String exchange = "";
		for (int i = 0; i < exchList.size(); i++) {
			ArrayList<String> arrayList;
			exchange = exchList.get(i);
			switch (exchange) {
			case "NSE":
				if (eiMap.containsKey("NSE")) {
					eiMap.get("NSE").add("EQUITY");
				} else {
					arrayList = new ArrayList<String>();
					arrayList.add("EQUITY");
					eiMap.put("NSE", arrayList);
				}
				break;
			case "BSE":
				if (eiMap.containsKey("BSE")) {
					eiMap.get("BSE").add("EQUITY");
				} else {
					arrayList = new ArrayList<String>();
					arrayList.add("EQUITY");
					eiMap.put("BSE", arrayList);
				}
				break;

			case "NFO":
				if (eiMap.containsKey("NSE")) {

					ArrayList<String> FO = null;
					FO = eiMap.get("NSE");
					FO.add("FUTSTK");
					FO.add("OPTSTK");
					FO.add("FUTIDX");
					FO.add("OPTIDX");
					FO.add("FUTIVX");
				} else {
					arrayList = new ArrayList<String>();
					arrayList.add("FUTSTK");
					arrayList.add("OPTSTK");
					arrayList.add("FUTIDX");
					arrayList.add("OPTIDX");
					arrayList.add("FUTIVX");
					eiMap.put("NSE", arrayList);
				}
				break;

			case "CDS":
				if (eiMap.containsKey("NSE")) {
					ArrayList<String> FO = null;
					FO = eiMap.get("NSE");
					FO.add("FUTCUR");
					FO.add("OPTCUR");
				} else {
					arrayList = new ArrayList<String>();
					arrayList.add("FUTCUR");
					arrayList.add("OPTCUR");
					eiMap.put("NSE", arrayList);
				}
				break;

			case "MCX":
				if (eiMap.containsKey("MCX")) {
					eiMap.get("MCX").add("FUTCOM");
				} else {
					arrayList = new ArrayList<String>();
					arrayList.add("FUTCOM");
					eiMap.put("MCX", arrayList);
				}
				break;
			case "NCDEX":
				if (eiMap.containsKey("NCDEX")) {
					eiMap.get("NCDEX").add("FUTCOM");
				} else {
					arrayList = new ArrayList<String>();
					arrayList.add("FUTCOM");
					eiMap.put("NCDEX", arrayList);
				}
				break;
			}
		}

		return eiMap;
	}

	/**
	 * Like getSegID, but the NSE segment is picked from the instrument (derivatives → iNSE_D,
	 * currency → iNSE_C, equity → iNSE_E). OPTFUT is accepted for MCX, and the instrument match is
	 * case-sensitive.
	 */
	public int getSegIDByInst(String sExchSeg, String sInst) {

		if (sExchSeg.equalsIgnoreCase(sNSE)) {

			switch (sInst) {
			case sFUTSTK:
			case sFUTIDX:
			case sOPTSTK:
			case sOPTIDX:
			case sFUTIVX:
				return iNSE_D;
			case sFUTCUR:
			case sOPTCUR:
				return iNSE_C;
			case sEQUITY:
				return iNSE_E;

			}

		} else if (sExchSeg.equalsIgnoreCase(sBSE)) {
			switch (sInst) {
			case sEQUITY:
				return iBSE_E;
			}
		} else if (sExchSeg.equalsIgnoreCase(sMCX)) {
			switch (sInst) {
			case sFUTCOM:
			case sOPTFUT:
				return iMCX_M;
			}

		} else if (sExchSeg.equalsIgnoreCase(sNCDEX)) {
			switch (sInst) {
			case sFUTCOM:
				return iNCDEX_M;
			}
		}
		return -1;
	}

	/**
	 * Input is lower-cased first. isAMO only affects the delivery and intraday groups: ("CNC",
	 * true) gives "AD", while ("MTF", true) still gives "MF". Unknown products give "".
	 */
	public String getProduct(String product, boolean isAMO) {
		switch (product.toLowerCase()) {
		case "delivery":
		case "cnc":
		case "carryforward":
			if (isAMO)
				return "AD";
			else
				return "D";
		case "margin":
		case "mis":
		case "intraday":
			if (isAMO)
				return "AM";
			else
				return "M";
		case "mtf":
			return "MF";
		case "ptst":
			return "PT";
		case "marginplus":
			return "MP";
		case "bracket order":
			return "B";
		case "amo delivery":
		case "amo carryforward":
			return "AD";
		case "amo intraday":
		case "amo margin":
			return "AM";
		default:
			return "";
		}
	}

	/**
	 * "rl" and "limit" both give 1, and the two market spellings give 2; unlisted types give -1.
	 */
	public int getOrderType(String orderType) {
		switch (orderType.toLowerCase()) {
		case "rl":
			return 1;
		case "limit":
			return 1;
		case "rl mkt":
		case "market":
			return 2;
		case "sl":
			return 3;
		case "sl mkt":
			return 4;
		default:
			return -1;
		}
	}

	/**
	 * Lower-cased two-letter code to a label; anything else gives "".
	 */
	public String getOptionType(String optionType) {
		switch (optionType.toLowerCase()) {
		case "ce":
			return "European Call";
		case "pe":
			return "European Put";
		case "ca":
			return "American Call";
		case "cp":
			return "American Put";
		default:
			return "";
		}
	}

	/**
	 * The output feeds back into getBuySell: getBuySell(getOrderSide("b")) gives 1, because "BUY"
	 * is lower-cased before matching.
	 */
	public String getOrderSide(String side) {
		switch (side.toLowerCase()) {
		case "b":
			return "BUY";
		case "s":
			return "SELL";
		default:
			return "";
		}
	}

	public int getBuySell(String side) {
		switch (side.toLowerCase()) {
		case "buy":
			return 1;
		case "sell":
			return 2;
		default:
			return -1;
		}
	}

	/**
	 * Lower-cased name to 1–4; unlisted validities give -1.
	 */
	public int getValidity(String validity) {
		switch (validity.toLowerCase()) {
		case "day":
			return 1;
		case "gtd":
			return 2;
		case "gtc":
			return 3;
		case "ioc":
			return 4;
		default:
			return -1;
		}
	}

	/**
	 * Unlike getSegIDByInst, the NSE test is a case-sensitive prefix, so "NSECDS" also matches. Equity
	 * returns iEQUITY_NSE here, not iNSE_E.
	 */
	public int getSegIDSMC(String sExchSeg, String sInst) {
		if (sExchSeg.startsWith(sNSE)) {
			switch (sInst) {
			case sOPTIDX:
				return iNSE_D;
			case sOPTSTK:
				return iNSE_D;
			case sFUTSTK:
				return iNSE_D;
			case sFUTIDX:
				return iNSE_D;
			case sFUTIVX:
				return iNSE_D;
			case sEQUITY:
			case sEQUITYS:
				return iEQUITY_NSE;
			case sFUTCUR:
				return iNSE_C;
			case sOPTCUR:
				return iNSE_C;
			}
		} else if (sExchSeg.equalsIgnoreCase(sBSE)) {
			switch (sInst) {
			case sEQUITY:
			case sEQUITYS:
				return iBSE_E;
			}
		} else if (sExchSeg.equalsIgnoreCase(sMCX)) {
			switch (sInst) {
			case sFUTCOM:
				return iMCX_M;
			case sOPTFUT:
				return iMCX_M;
			}
		} else if (sExchSeg.equalsIgnoreCase(sNCDEX)) {
			switch (sInst) {
			case sFUTCOM:
				return iNCDEX_M;
			}
		}
		return -1;
	}

	/**
	 * Returns a segment letter rather than an id. NCDEX shares MCX's "M", and every unmatched
	 * input falls back to "E" (sBSE_E), so callers cannot tell an unmatched input from an equity
	 * result. For example ("NSECDS","FUTCUR") gives "C".
	 */
	public String getSegSMC(String sExchSeg, String sInst) {
		if (sExchSeg.startsWith(sNSE)) {
			switch (sInst) {
			case sOPTIDX:
			case sOPTSTK:
			case sFUTSTK:
			case sFUTIDX:
			case sFUTIVX:
				return sNSE_D;
			case sEQUITY:
			case sEQUITYS:
				return sNSE_E;
			case sFUTCUR:
			case sOPTCUR:
				return sNSE_C;
			}
		} else if (sExchSeg.equalsIgnoreCase(sBSE)) {
			switch (sInst) {
			case sEQUITY:
				return sBSE_E;
			}
		} else if (sExchSeg.equalsIgnoreCase(sMCX) || sExchSeg.equalsIgnoreCase(sNCDEX)) {
			switch (sInst) {
			case sFUTCOM:
			case sOPTFUT:
				return sMCX_M;
			}
		}
		return sBSE_E;
	}

	/**
	 * Exact string match on a numeric code; codes not listed, such as "9", give "".
	 */
	public String getExchSMC(String sExchSeg) {
		String sExchSMC = "";
		switch (sExchSeg) {
		case "1":
			sExchSMC = "NSE Cash";
			break;
		case "2":
			sExchSMC = "NSE Derivatives";
			break;
		case "3":
			sExchSMC = "BSE Cash";
			break;
		case "4":
			sExchSMC = "BSE Derivatives";
			break;
		case "5":
			sExchSMC = "MCX Futures";
			break;
		case "6":
			sExchSMC = "MCX Spot";
			break;
		case "7":
			sExchSMC = "NCDEX Futures";
			break;
		case "8":
			sExchSMC = "NCDEX Spot";
			break;
		case "11":
			sExchSMC = "MCX SX Currency Futures";
			break;
		case "12":
			sExchSMC = "MCX SX Currency SPOT";
			break;
		case "13":
			sExchSMC = "NSECDS Futures";
			break;
		case "14":
			sExchSMC = "NSECDS SPOT";
			break;
		case "15":
			sExchSMC = "MSX Cash";
			break;
		case "16":
			sExchSMC = "MSX Derivatives";
			break;
		case "33":
			sExchSMC = "NSE-OFS";
			break;
		default:
			sExchSMC = "";
		}
		return sExchSMC;
	}

	/**
	 * Returns the final market segment ids, not the configurable i-ids. Matching is exact-case;
	 * BSE, MCX and NCDEX ignore the instrument, and NSE or NSECDS with an instrument outside the
	 * listed cases keeps -1.
	 */
	public int getMktSegID(String sExchSeg, String sInst) {
		int sID = -1;
		switch (sExchSeg) {
		case sNSE:
		case NSECDS:
			switch (sInst) {
			case sEQUITY:
			case sEQUITYS:
				sID = NSE_Equity;
				break;
			case sFUTIDX:
			case sFUTSTK:
			case sOPTIDX:
			case sOPTSTK:
			case "FUTOPT":
			case "DERIVATIVES":
				sID = NSE_FuturesOptions;
				break;
			case sFUTCUR:
			case sOPTCUR:
				sID = NSE_CurrencyFuturesOptions;
				break;

			default:
			}
			break;
		case sBSE:
			sID = BSE_Equity;
			break;
		case sMCX:
			sID = MCX_Futures;
			break;
		case sNCDEX:
			sID = NCDEX_Futures;
			break;
		default:
		}
		return sID;
	}

	/**
	 * Builds mode + "-" + segment letter + "-" + exchange, so ("M","13") gives "M-C-NSE". Ids not
	 * listed (6, 8, 11, 12 and others) give "".
	 */
	public String getKey(String sMode, String sID) {
		String sKey = "";
		switch (sID) {
		case "1":
			sKey = sMode + "-E-NSE";
			break;
		case "2":
			sKey = sMode + "-D-NSE";
			break;
		case "3":
			sKey = sMode + "-E-BSE";
			break;
		case "4":
			sKey = sMode + "-D-BSE";
			break;
		case "5":
			sKey = sMode + "-D-MCX";
			break;
		case "7":
			sKey = sMode + "-D-NCDEX";
			break;
		case "13":
			sKey = sMode + "-C-NSE";
			break;

		}

		return sKey;
	}

	/**
	 * Builds a fixed name list (5 products or 7 exchanges) and pairs entry i with exchEnables[i];
	 * "1" in any case enables it, and any other value disables it. If exchEnables is shorter, the
	 * index exception is caught and printed and the loop stops, so the result holds only the pairs
	 * read so far. Extra flags are ignored.
	 */
	public ArrayList<GetSetEnables> getExchProdArrays(boolean isProduct, String[] exchEnables) {
		ArrayList<GetSetEnables> list = new ArrayList<GetSetEnables>();
		ArrayList<String> newList = new ArrayList<>();
		if (isProduct) {
			newList.add("CNC");
			newList.add("INTRADAY");
			newList.add("MARGIN");
			newList.add("CO");
			newList.add("BO");
		} else {
			newList.add("BSE");
			newList.add("BFO");
			newList.add("BCR");
			newList.add("NSE");
			newList.add("NFO");
			newList.add("NCR");
			newList.add("MCX");
		}

		for (int i = 0; i < newList.size(); i++) {
			GetSetEnables gse = new GetSetEnables();
			gse.setName(newList.get(i));

			try {
				if (exchEnables[i].equalsIgnoreCase("1")) {
					gse.setBinary(true);
				} else {
					gse.setBinary(false);
				}
				list.add(gse);
			} catch (Exception e) {

				e.printStackTrace();
				break;
			}
		}
		return list;
	}

	/**
	 * For NSE, every derivative instrument and equity give the equity segment iNSE_E, while
	 * currency instruments give iNSE_C. Unmatched pairs give -1.
	 */
	public int getUnderLyingId(String iDXsSegId, String iDXsSymName) {

		if (iDXsSegId.equalsIgnoreCase(sNSE))

			switch (iDXsSymName) {
			case sFUTCUR:
			case sOPTCUR:
				return iNSE_C;
			case sFUTIDX:
			case sFUTIVX:
			case sFUTSTK:
			case sOPTIDX:
			case sOPTSTK:
			case sEQUITY:
				return iNSE_E;
			}
		else if (iDXsSegId.equalsIgnoreCase(sBSE)) {
			switch (iDXsSymName) {
			case sEQUITY:
				return iBSE_E;
			}
		} else if (iDXsSegId.equalsIgnoreCase(sMCX)) {
			switch (iDXsSymName) {
			case sFUTCOM:
			case sOPTFUT:
				return iMCX_M;

			}
		} else if (iDXsSegId.equalsIgnoreCase(sNCDEX)) {
			switch (iDXsSymName) {
			case sFUTCOM:
				return iNCDEX_M;

			}
		}
		return -1;
	}

}
