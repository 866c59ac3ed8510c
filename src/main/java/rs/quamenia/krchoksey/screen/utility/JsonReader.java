/*
 * Converts server responses into the app's getter/setter model objects for quotes, symbols, market
 * status, institutional flows, futures chains, margins and scan results. The inputs are JSON text,
 * parsed JSON arrays and objects, and caret-, pipe- and tilde-delimited strings. Each public
 * method works on its own: it parses its input, formats prices with DecimalFormat (four decimals
 * when the segment is "C", two otherwise) and returns a list, map or model object. Several methods
 * key records as security id, segment and exchange joined with hyphens, the same key the symbol
 * readers build, so callers can match live prices to instruments. Most methods catch parse
 * failures and return whatever was built before the failure. The instanceOfJsonArray and
 * instanceOfJsonObject helpers gate most JSON entry points, so mismatched input gives an empty
 * result, or null in fetchTlData, fetchSymFutData and fetchScanStrat.
 */
package rs.quamenia.krchoksey.screen.utility;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rs.quamenia.krchoksey.screen.getset.GetSetSectorIndexMaster;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.getset.GetSetTL2;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.markets.GetSetFiiDii;
import rs.quamenia.krchoksey.screen.markets.GetSetMktStatus;
import rs.quamenia.krchoksey.screen.searchsymbol.GetSetNonEq;
import rs.quamenia.krchoksey.screen.searchsymbol.GetSetSymbolNew;
import rs.quamenia.krchoksey.screen.snapquote.GetSetFutures;
import rs.quamenia.krchoksey.screen.snapquote.GetSetSymInfo;
import rs.quamenia.krchoksey.screen.snapquote.GetSetTimeSales;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetMgnUtilized;

/**
 * Apart from the TAG string, keeps no state between calls; every method creates its own formatters
 * and result objects, so methods can be called in any order on one instance.
 */
public class JsonReader {
	String TAG = "utility.JsonReader";

	/**
	 * Builds the sector/index master list from a JSON array of objects carrying IndexSecId, Name,
	 * Type and ExchId. Only rows whose trimmed Type is exactly "S" or "I" are kept, so any other
	 * code, including lowercase "s" or "i", is dropped. A missing key or wrong value type in any
	 * element throws inside the loop; the catch logs it and the rows added before that element are
	 * still returned.
	 */
	public ArrayList<GetSetSectorIndexMaster> fetchSectorIndexMaster(String data) {
		ArrayList<GetSetSectorIndexMaster> list = new ArrayList<>();
		try {
			// Rejects null, empty and non-array input up front, returning an empty list instead of
			// letting the JSONArray constructor throw.
			if (!instanceOfJsonArray(data)) {
				return list;
			}
			final JSONArray jsonArray = new JSONArray(data);
			if (jsonArray.length() == 0) {
				return list; // Length of JSON Array is 0
			}
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject jsonObject = jsonArray.getJSONObject(j);
				int indexSecID = jsonObject.getInt("IndexSecId");
				String name = jsonObject.getString("Name").trim();
				String type = jsonObject.getString("Type").trim();
				String exch = jsonObject.getString("ExchId").trim();
				// The filter runs only after all four keys are read, so every element must carry
				// them all even if its type is then discarded.
				if (type.equals("S") || type.equals("I")) {
					GetSetSectorIndexMaster getSet = new GetSetSectorIndexMaster();
					getSet.setIndexSecId(indexSecID);
					getSet.setName(name);
					getSet.setType(type);
					getSet.setExchId(exch);
					list.add(getSet);
				}
			}
		} catch (Exception exception) {
			Log.e("fetchSectorIndexMaster", exception.toString());
		}
		return list;
	}

	/**
	 * Peeks at the first JSON value with JSONTokener instead of building the whole array, so a
	 * top-level object or scalar returns false. Null or empty strings return false before
	 * tokenizing, and any parse error is logged and also gives false.
	 */
	private boolean instanceOfJsonArray(String data) {
		try {
			if (data == null || data.equals("")) {
				return false;
			}
			return new JSONTokener(data).nextValue() instanceof JSONArray;
		} catch (Exception e) {
			Log.e("instanceOfJsonArray", e.toString());
		}
		return false;
	}

	/**
	 * Copies each element of a JSON array, read as a string, into a list in array order. Non-array
	 * input is caught and logged, giving an empty list; the length check only returns early for an
	 * empty array.
	 */
	public ArrayList<String> readOptnNames(String data) {
		ArrayList<String> al = new ArrayList<>();
		try {
			JSONArray jArr = new JSONArray(data);
			if (jArr.length() == 0) {
				return al;
			}
			for (int i = 0; i < jArr.length(); i++) {
				String temp = jArr.getString(i);
				al.add(temp);
			}
		} catch (Exception e) {
			Log.e("readOptnNames", e.toString());
		}
		return al;
	}

	/**
	 * Parses a JSON array of broadcast quote objects into a map keyed "secID-seg-exch", the key
	 * shape the symbol readers also build, so quotes can be joined to instruments. Unlike the
	 * other map readers, non-array input returns null rather than an empty map. A parse error
	 * partway through keeps the entries already put. Duplicate keys overwrite earlier entries, so
	 * the last quote for a security wins.
	 */
	public HashMap<String, GetSetTL2> fetchTlData(String data) {
        HashMap<String, GetSetTL2> hm = new HashMap<>();
        if (!instanceOfJsonArray(data)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GetSetTL2 getSet = new GetSetTL2();
                getSet.setSeg(jsonObject.getJSONObject("bHeader").getString("seg"));
                // Formatters are chosen per element from that element's own segment: "C" gets four
                // decimals for prices and everything else two, while dfChg always keeps percent
                // change at two.
                DecimalFormat df = new DecimalFormat("#0.00");
                if (getSet.getSeg().equals("C")) {
                    df = new DecimalFormat("#0.0000");
                }
                DecimalFormat dfChg = new DecimalFormat("#0.00");
                getSet.setSecID(jsonObject.getString("iExchSecurityId"));
                getSet.setExch(jsonObject.getJSONObject("bHeader").getString("ei"));
                // Every numeric and string field below is required; one missing key throws and
                // ends the loop, leaving only the elements already put.
                double ltp = jsonObject.getDouble("fLastTradedPrice");
                double abp = jsonObject.getDouble("fAverageTradePrice");
                double cls = jsonObject.getDouble("fClosePrice");
                double opn = jsonObject.getDouble("fOpenPrice");
                double hgh = jsonObject.getDouble("fHighPrice");
                double lw = jsonObject.getDouble("fLowPrice");
                double bid = jsonObject.getDouble("fTouchBuyPrice");
                double ask = jsonObject.getDouble("fTouchSellPrice");
                String qtyB = jsonObject.getString("iTouchBuyQty");
                String qtyS = jsonObject.getString("iTouchSellQty");
                String vol = jsonObject.getString("iVolTradedToday");
                String ltt = jsonObject.getString("sLastTradeTime");
                String oi = jsonObject.getString("iOI");
                // Percent change is the net change relative to fClosePrice, and a zero close
                // forces 0 so nothing is divided by zero. Example: change 5 and close 200 give 5 /
                // 200 * 100 = 2.5, formatted "2.50".
                double chg = jsonObject.getDouble("fNetPriceChange");
                double pChg = jsonObject.getDouble("fClosePrice");
                double perChng = 0;
                if (pChg == 0) {
                    perChng = 0;
                } else {
                    perChng = (chg / pChg) * 100;
                }
                getSet.setPercChng(dfChg.format(perChng));
                getSet.setLtp(df.format(ltp));
                getSet.setAvgPrc(df.format(abp));
                getSet.setPrevClose(df.format(cls));
                getSet.setOpen(df.format(opn));
                getSet.setHigh(df.format(hgh));
                getSet.setLow(df.format(lw));
                getSet.setBidPrc(df.format(bid));
                getSet.setAskPrc(df.format(ask));
                getSet.setBidQty(qtyB);
                getSet.setAskQty(qtyS);
                getSet.setVolume(vol);
                getSet.setLtt(ltt);
                getSet.setOi(oi);
                // Net change uses the segment formatter, so a "C" change of 0.125 shows as
                // "0.1250" while its percent change stays at two decimals.
                getSet.setChange(df.format(chg));
                getSet.setKey(getSet.getSecID() + "-" + getSet.getSeg() + "-" + getSet.getExch());
                hm.put(getSet.getKey(), getSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hm;
    }

    /**
     * Reads compact touchline rows (SId, Vol, ltp, Chg, PChg) into a map keyed by SId alone, with
     * no segment or exchange in the key. The caller's seg argument sets the decimals for every
     * row: "C" gives four and anything else two, while percent change is always two. A null seg
     * throws inside the try and returns an empty map.
     */
    public HashMap<String, GetSetTL> readTl(String data, String seg) {
		HashMap<String, GetSetTL> hm = new HashMap<>();
		try {
			DecimalFormat df = new DecimalFormat("#0.00");
			if (seg.equals("C")) {
				df = new DecimalFormat("#0.0000");
			}
			DecimalFormat dfChg = new DecimalFormat("#0.00");
			if (!instanceOfJsonArray(data)) {
				return hm;
			}
			JSONArray jsonArray = new JSONArray(data);
			if (jsonArray.length() == 0) {
				return hm; // Length of JSON Array is 0
			}

			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject jObj = jsonArray.getJSONObject(j);
				GetSetTL getSet = new GetSetTL();
				String key = jObj.getString("SId");
				String qty = jObj.getString("Vol");
				double ltp = jObj.getDouble("ltp");
				double chg = jObj.getDouble("Chg");
				double perChg = jObj.getDouble("PChg");
				getSet.setLtp(df.format(ltp));
				getSet.setChange(df.format(chg));
				getSet.setPercChng(dfChg.format(perChg));
				getSet.setVolume(qty);
				hm.put(key, getSet);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return hm;
	}

	/**
	 * Fills the caller's ESI_Master from a three-element JSON array: position 0 lists exchanges, 1
	 * segments and 2 instruments. Each row goes to the matching setter; segment rows carry an
	 * exchange id and instrument rows a segment id. The same esiM instance is returned. If a row
	 * lacks a key, the rows read before it stay applied and the rest are skipped.
	 */
	public ESI_Master esiMaster(ESI_Master esiM, JSONArray jParent) {
		try {
			JSONArray jExch = jParent.getJSONArray(0);
			JSONArray jSeg = jParent.getJSONArray(1);
			JSONArray jInst = jParent.getJSONArray(2);

			if (jExch != null) {
				for (int i = 0; i < jExch.length(); i++) {
					JSONObject jObj = jExch.getJSONObject(i);
					esiM.setExchID(jObj.getString("EXCH_NAME"), jObj.getInt("EXCH_ID"));
				}
			}
			if (jSeg != null) {
				for (int i = 0; i < jSeg.length(); i++) {
					JSONObject jObj = jSeg.getJSONObject(i);
					esiM.setSegID(jObj.getInt("ExchID"), jObj.getString("SegCode"), jObj.getInt("SegId"));
				}
			}
			if (jInst != null) {
				for (int j = 0; j < jInst.length(); j++) {
					JSONObject jObj = jInst.getJSONObject(j);
					esiM.setInstID(jObj.getInt("SEG_ID"), jObj.getString("INST_NAME"), jObj.getInt("INST_ID"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return esiM;
	}

	/**
	 * Accepts either a JSON array of symbol objects or a single object and converts each through
	 * readJsonObjSym. Anything else, including null, gives an empty list. Exceptions are swallowed
	 * without logging, so a failure leaves whatever was added so far.
	 */
	public ArrayList<GetSetSymbol> srchSymbol(String data) {
		ArrayList<GetSetSymbol> arrayList = new ArrayList<>();
		try {
			if (instanceOfJsonArray(data)) {
				JSONArray jsonArray = new JSONArray(data);
				if (jsonArray.length() == 0) {
					return arrayList; // Length of JSON Array is 0
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// readJsonObjSym creates its object before reading any field, so a record with
					// a missing key comes back partly filled rather than null.
					GetSetSymbol sym = readJsonObjSym(jsonObject);
					if (sym != null) {
						arrayList.add(sym);
					}
				}
			} else if (instanceOfJsonObject(data)) {
				JSONObject jsonObject = new JSONObject(data);
				arrayList.add(readJsonObjSym(jsonObject));
			}
		} catch (Exception e) {
		}
		return arrayList;
	}

	/**
	 * The same top-level check as instanceOfJsonArray but for an object. It has no null or empty
	 * pre-check, so those inputs reach the tokenizer, and any exception there is swallowed and
	 * gives false.
	 */
	private boolean instanceOfJsonObject(String data) {
		try {
			return new JSONTokener(data).nextValue() instanceof JSONObject;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Converts records from the newer search model into GetSetSymbol, mirroring readJsonObjSym
	 * field for field so both sources give the same shape and key. One try wraps the whole loop,
	 * so the first record with a null field or an unparseable expiry ends the conversion; the
	 * records converted before it are returned.
	 */
	public ArrayList<GetSetSymbol> srchSymbolFromNew(List<GetSetSymbolNew> arrayList) {
        ArrayList<GetSetSymbol> al = new ArrayList<>();
        try {
            for (int i=0;i<arrayList.size();i++) {
                GetSetSymbol sym = new GetSetSymbol();
                GetSetSymbolNew symP = arrayList.get(i);

                sym.setExch(symP.getExchS().trim());
                sym.setSeg(symP.getSegS().trim());
                sym.setInst(symP.getInstS().trim());
                sym.setSecID(symP.getSidS().trim());
                sym.setSeries(symP.getSeriesS().trim());
                sym.setIsin(symP.getISINCodeS().trim());
                // For equity segment "E", the long name is the company name and the short name the
                // symbol; for other segments, the long name is the symbol and the short name the
                // trading symbol.
                if (sym.getSeg().equalsIgnoreCase("E")) {
                    sym.setSymLong(symP.getCompNameT().trim());
                    sym.setSymShort(symP.getSymT().trim());
                } else {
                    sym.setSymLong(symP.getSymT().trim());
                    sym.setSymShort(symP.getTradeSymT().trim());
                }
                sym.setTradeSym(symP.getTradeSymT().trim());
                sym.setTickSize(symP.getNSETickSizeD());
                sym.setlCkt(symP.getLoweCktD());
                sym.setuCkt(symP.getUpperCktD());
                sym.setLotSize(symP.getNSERegularLotI());
                sym.setOptnType(symP.getOptTypeS().trim());
                sym.setUnderlying(symP.getTickerT().trim());
                sym.setUnderlyingSecID(symP.getUnderLyingIdS().trim());

				// The expiry arrives as an ISO-style timestamp read as UTC and is rendered as a
				// day-month-year string in the Asia/Kolkata zone, so a UTC time of 19:00 falls on
				// the following calendar day. Month abbreviations follow the device's default
				// locale.
				SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date date = utcFormat.parse(symP.getExpDateS());
				SimpleDateFormat istFormat = new SimpleDateFormat("dd-MMM-yyyy");
				istFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
				String dt = istFormat.format(date);
				// Parsing and re-formatting with the same zone and pattern returns the string
				// produced just above; expiry and expDate both get it.
				date=istFormat.parse(dt);
				dt=istFormat.format(date);
                sym.setExpiry(dt);
                sym.setExpDate(dt);

                sym.setExpCode(symP.getExpCodeS().trim());
                sym.setKey(sym.getSecID().trim() + "-" + sym.getSeg().trim() + "-" + sym.getExch().trim());
                // The strike double is turned into text and rounded to at most two decimals, with
                // trailing zeros dropped: 250.0 becomes "250" and 102.5 stays "102.5".
                String strike = "" + symP.getStrikeD();
                if (!strike.equals("")) {
                    DecimalFormat df = new DecimalFormat("#.##");
                    strike = df.format(Double.parseDouble(strike));
                }
                sym.setStrkPrc(strike);
                // The lot unit is copied only when the exchange is MCX in any case; other
                // exchanges leave it at the model's default.
                if (sym.getExch().toLowerCase().equals("mcx")) {
                    sym.setLotUnit(symP.getLOTUNITSS().trim());
                }
                sym.setMultiplier(symP.getMcxMultiplierI());
				al.add(sym);
            }

        } catch (Exception e) {
            Log.e("readJsonObjSym", e.toString());
        }

        return al;
    }

    /**
     * Maps one search-result JSON object to a GetSetSymbol using the upper-case server keys and
     * trimming each string read. Exceptions are swallowed, so a missing key leaves the fields read
     * before it set and the rest at their defaults. Expiry strings are copied as sent, while the
     * strike is normalized the same way as in srchSymbolFromNew.
     */
    private GetSetSymbol readJsonObjSym(JSONObject jsonObject) {
        GetSetSymbol sym = null;
        try {
            sym = new GetSetSymbol();

            sym.setExch(jsonObject.getString("EXCHANGE_ID").trim());
            sym.setSeg(jsonObject.getString("SEGMENTCODE").trim());
            sym.setInst(jsonObject.getString("INSTRUMENT_NAME").trim());
            sym.setSecID(jsonObject.getString("EXCH_SECURITY_ID").trim());
            sym.setSeries(jsonObject.getString("GROUP_SERIES_INDICATOR").trim());
            sym.setIsin(jsonObject.getString("ISIN_CODE").trim());
            if (sym.getSeg().equalsIgnoreCase("E")) {
                sym.setSymLong(jsonObject.getString("SYMBOL_NAME").trim());
                sym.setSymShort(jsonObject.getString("SYMBOL").trim());
            } else {
                sym.setSymLong(jsonObject.getString("SYMBOL").trim());
                sym.setSymShort(jsonObject.getString("TRADING_SYMBOL").trim());
            }
            sym.setTradeSym(jsonObject.getString("TRADING_SYMBOL").trim());
            sym.setTickSize(jsonObject.getDouble("NSE_TICK_SIZE"));
            sym.setlCkt(jsonObject.getDouble("LOWER_CURCUIT_LIMIT"));
            sym.setuCkt(jsonObject.getDouble("UPPER_CURCUIT_LIMIT"));
            sym.setExpDate(jsonObject.getString("EXPIRY_DATE").trim());
            sym.setLotSize(jsonObject.getLong("NSE_REGULAR_LOT"));
            sym.setOptnType(jsonObject.getString("OPTION_TYPE").trim());
            sym.setUnderlying(jsonObject.getString("UNDERLYING_SYM").trim());
            sym.setUnderlyingSecID(jsonObject.getString("UNDERLYING_ASSET").trim());
            sym.setExpiry(jsonObject.getString("EXP_DATE").trim());
            sym.setExpCode(jsonObject.getString("EXPIRY_ROW_NO").trim());
            sym.setKey(sym.getSecID() + "-" + sym.getSeg() + "-" + sym.getExch());
            // An empty STRIKE_PRICE is kept as an empty string; a non-numeric one throws and stops
            // reading, leaving lot unit and multiplier unset.
            String strike = jsonObject.getString("STRIKE_PRICE").trim();

            if (!strike.equals("")) {
                DecimalFormat df = new DecimalFormat("#.##");
                strike = df.format(Double.parseDouble(strike));
            }
            sym.setStrkPrc(strike);
            if (sym.getExch().toLowerCase().equals("mcx")) {
                // Unlike the other string fields, LOT_UNIT is stored without trimming.
                sym.setLotUnit(jsonObject.getString("LOT_UNIT"));
            }
            sym.setMultiplier(jsonObject.getDouble("MULTIPLIER"));
        } catch (Exception e) {
        }
        return sym;
    }

    /**
     * Collects the non-empty string elements of a JSON array in order; empty strings are skipped,
     * and a parse failure returns what was gathered so far.
     */
    public ArrayList<String> fetchOthers(String data) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            JSONArray jArr = new JSONArray(data);
            for (int i = 0; i < jArr.length(); i++) {
                String val = jArr.getString(i);
                if (val != null && !val.equals("")) {
                    arrayList.add(val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Splits derivative contracts into futures, call and put lists. Only objects that have a
     * MKT_TYPE key are considered, and the instrument name is trimmed and upper-cased before
     * matching, so casing in the feed does not matter. All three lists are set on the result even
     * after a parse failure.
     */
    public GetSetNonEq fetchNonEq(String data) {
        GetSetNonEq getSetNonEq = new GetSetNonEq();
        ArrayList<GetSetSymbol> futList = new ArrayList<>();
        ArrayList<GetSetSymbol> callList = new ArrayList<>();
        ArrayList<GetSetSymbol> putList = new ArrayList<>();
        try {
            JSONArray jArr = new JSONArray(data);
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject jsonObject = jArr.getJSONObject(i);
                // Objects without MKT_TYPE are skipped without reading any other field, so they
                // never reach readJsonObjSym.
                if (jsonObject.has("MKT_TYPE")) {
                    String instrument = jsonObject.getString("INSTRUMENT_NAME").trim().toUpperCase();
                    switch (instrument) {
                        case "FUTCUR":
                        case "FUTCOM":
                        case "FUTIDX":
                        case "FUTIVX":
                        case "FUTSTK":
                            futList.add(readJsonObjSym(jsonObject));
                            break;
                        case "OPTCUR":
                        case "OPTSTK":
                        case "OPTFUT":
                        case "OPTIDX":
                            // Option contracts are routed by OPTION_TYPE: "CE" goes to calls, "PE"
                            // to puts, and any other value is dropped without error. Unlisted
                            // instrument names are dropped the same way.
                            String optionType = jsonObject.getString("OPTION_TYPE").trim().toUpperCase();
                            switch (optionType) {
                                case "CE":
                                    callList.add(readJsonObjSym(jsonObject));
                                    break;
                                case "PE":
                                    putList.add(readJsonObjSym(jsonObject));
                                    break;
                            }
                            break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        getSetNonEq.setFutList(futList);
        getSetNonEq.setCallList(callList);
        getSetNonEq.setPutList(putList);

        return getSetNonEq;
    }

    /**
     * Builds a full quote snapshot from one JSON object: broadcast fields under Bcastdata, plus
     * range, circuit, pivot and open-interest fields at the top level. The result is a
     * single-entry map keyed "secID-seg-exch". Any exception is reported through
     * StatMethod.sendCrashlytics and leaves the map empty, because the one entry is only put at
     * the end.
     */
    public HashMap<String, GetSetValues> readAllData(String data) {
		HashMap<String, GetSetValues> hm = new HashMap<>();
		// This formatter pins the decimal separator to a dot, so its output can be parsed back
		// with Double.parseDouble whatever the device locale; dfu below uses the default locale
		// for display.
		DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
		try {
			if (!instanceOfJsonObject(data)) {
				return hm;
			}
			JSONObject jObject = new JSONObject(data);
			// Bcastdata and its bHeader must be present. The header supplies exchange and segment
			// for the key, and segment "C" switches dfu to four decimals.
			JSONObject jData = jObject.getJSONObject("Bcastdata");
			DecimalFormat dfu = new DecimalFormat("#0.00");
			GetSetValues getSet = new GetSetValues();

			String exch = jData.getJSONObject("bHeader").getString("ei");
			String seg = jData.getJSONObject("bHeader").getString("seg");
			if (seg.equalsIgnoreCase("C")) {
				dfu = new DecimalFormat("#0.0000");
			}

			double ltp = jData.getDouble("fLastTradedPrice");
			double cls = jData.getDouble("fClosePrice");
			double chg = jData.getDouble("fNetPriceChange");
			double opn = jData.getDouble("fOpenPrice");
			double hgh = jData.getDouble("fHighPrice");
			double lw = jData.getDouble("fLowPrice");
			double atp = jData.getDouble("fAverageTradePrice");
			String ltq = jData.getString("iLastTradeQty");
			String lut = jData.getString("sLastUpdateTime");
			String ltt = jData.getString("sLastTradeTime");
			String vol = jData.getString("iVolTradedToday");

			// Tper_change is rounded to two decimals and then re-formatted by dfu: 1.23456 becomes
			// 1.23, shown as "1.23", or as "1.2300" for segment "C".
			double perChg = Double.parseDouble(df.format(jObject.getDouble("Tper_change")));
			String key = jData.getString("iExchSecurityId") + "-" + seg + "-" + exch;

			getSet.setLtp(dfu.format(ltp));
			getSet.setPercChng(dfu.format(perChg));
			getSet.setVolume(vol);
			getSet.setChange(dfu.format(chg));
			getSet.setClose(dfu.format(cls));
			getSet.setOpen(dfu.format(opn));
			getSet.setAtp(dfu.format(atp));
			getSet.setHigh(dfu.format(hgh));
			getSet.setLow(dfu.format(lw));
			getSet.setLtt(ltt);
			getSet.setLut(lut);
			getSet.setLtq(ltq);

			// Depth levels from submbp fill six parallel arrays sized to the level count; index j
			// in each array refers to the same level, so the arrays must stay in step.
			JSONArray jMbp = jData.getJSONArray("submbp");
			String[] aP = new String[jMbp.length()];
			String[] aQ = new String[jMbp.length()];
			String[] bP = new String[jMbp.length()];
			String[] bQ = new String[jMbp.length()];
			String[] bO = new String[jMbp.length()];
			String[] aO = new String[jMbp.length()];
			for (int j = 0; j < jMbp.length(); j++) {
				JSONObject jO = jMbp.getJSONObject(j);

				String bQt = jO.getString("iBuyqty");
				String aQt = jO.getString("iSellqty");
				double bPr = jO.getDouble("fBuyprice");
				double aPr = jO.getDouble("fSellprice");
				String aOr = jO.getString("iSellordno");
				String bOr = jO.getString("iBuyordno");

				aP[j] = dfu.format(aPr);
				aQ[j] = aQt;
				bP[j] = dfu.format(bPr);
				bQ[j] = bQt;
				bO[j] = bOr;
				aO[j] = aOr;
			}
			getSet.setApArray(aP);
			getSet.setAqArray(aQ);
			getSet.setBpArray(bP);
			getSet.setBqArray(bQ);
			getSet.setaOrdArray(aO);
			getSet.setbOrdArray(bO);

			String bQt = jData.getString("iTotalBuyQty");
			String aQt = jData.getString("iTotalSellQty");
			getSet.setTotalBuy(bQt);
			getSet.setTotalSell(aQt);

			// Range, circuit and pivot values come from the outer object, not from Bcastdata; all
			// are required.
			double yH = jObject.getDouble("_52WeekHigh");
			double yL = jObject.getDouble("_52WeekLow");
			double mnL = jObject.getDouble("MonthLow");
			double mnH = jObject.getDouble("MonthHigh");
			double wL = jObject.getDouble("_1WeekLow");
			double wH = jObject.getDouble("_1WeekHigh");
			double twL = jObject.getDouble("_2WeekLow");
			double twH = jObject.getDouble("_2WeekHigh");
			double lCkt = jObject.getDouble("LowerCircut");
			double uCkt = jObject.getDouble("UpperCircut");
			double pR1 = jObject.getDouble("R1");
			double pR2 = jObject.getDouble("R2");
			double pR3 = jObject.getDouble("R3");
			double pPivot = jObject.getDouble("PivotPoint");
			double pS1 = jObject.getDouble("S1");
			double pS2 = jObject.getDouble("S2");
			double pS3 = jObject.getDouble("S3");
			// Open interest is read as a long and stored as plain text with no decimal formatting.
			String opn_int = "" + jObject.getLong("OI");

			getSet.setR1(dfu.format(pR1));
			getSet.setR2(dfu.format(pR2));
			getSet.setR3(dfu.format(pR3));
			getSet.setPivot(dfu.format(pPivot));
			getSet.setS1(dfu.format(pS1));
			getSet.setS2(dfu.format(pS2));
			getSet.setS3(dfu.format(pS3));
			getSet.setlCkt(dfu.format(lCkt));
			getSet.setuCkt(dfu.format(uCkt));
			getSet.setYrHigh(dfu.format(yH));
			getSet.setYrLow(dfu.format(yL));
			getSet.setMonthLow(dfu.format(mnL));
			getSet.setMonthHigh(dfu.format(mnH));
			getSet.setWeekLow(dfu.format(wL));
			getSet.setWeekHigh(dfu.format(wH));
			getSet.setTwoWeekLow(dfu.format(twL));
			getSet.setTwoWeekHigh(dfu.format(twH));
			getSet.setOi(opn_int);
			getSet.setKey(key);
			// Volume must be a whole-number string here; a decimal value throws
			// NumberFormatException before the put, so the map comes back empty.
			getSet.setTradeValue(Long.parseLong(vol));
			hm.put(key, getSet);
		} catch (Exception exception) {
			StatMethod.sendCrashlytics(exception);
		}
		return hm;
	}

	/**
	 * Turns a JSON array of institutional flow rows into bar data. Instrument 1 keeps rows of type
	 * EQUITY-FIICM, 2 keeps EQUITY-DIICM, and any other value gives an empty list. Each kept row
	 * gets a bar length scaled to 80 against the extreme NetInv values found in a first pass.
	 */
	public ArrayList<GetSetFiiDii> fetchFiiDii(JSONArray jsonArray, int instrument) {
		ArrayList<GetSetFiiDii> arrayList = new ArrayList<>();
		// Only JSONException is caught here, unlike most methods in this class, so a null array
		// throws its NullPointerException to the caller.
		try {
			// arr has one slot per input row; rows of other types keep 0, so zero takes part in
			// the max and min search.
			double arr[] = new double[jsonArray.length()];
			if (instrument == 1) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					if (jObj.getString("InstrumentType").equalsIgnoreCase("EQUITY-FIICM")) {
						arr[i] = jObj.getDouble("NetInv");
					}
				}
			} else if (instrument == 2) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					if (jObj.getString("InstrumentType").equalsIgnoreCase("EQUITY-DIICM")) {
						arr[i] = jObj.getDouble("NetInv");
					}
				}
			}
			// Example: kept NetInv values 200, 100 and -50 give max 200 and min -50, so 100 scales
			// to 40, 200 to 80 and -50 to 80.
			double max = -1f;
			for (int i = 0; i < arr.length; i++) {
				if (arr[i] > max) {
					max = arr[i];
				}
			}
			double min = max;
			for (int i = 0; i < arr.length; i++) {
				if (arr[i] < min) {
					min = arr[i];
				}
			}
			// The second pass walks the original array again, so output rows keep input order and
			// rows of other types are skipped.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				GetSetFiiDii getSet = new GetSetFiiDii();
				if (instrument == 1) {
					if (jsonObject.getString("InstrumentType").equalsIgnoreCase("EQUITY-FIICM")) {
						double net = jsonObject.getDouble("NetInv");
						double gSale = jsonObject.getDouble("GRSales");
						double gPur = jsonObject.getDouble("GRPurchase");
						String inr = jsonObject.getString("USDToINR");
						double nInvUsd = jsonObject.getDouble("InvInUSDMil");
						String date = jsonObject.getString("Date").trim();
						// Positive values are scaled by max and negative ones by min, so the
						// strongest inflow and the strongest outflow both reach length 80; zero
						// maps to 0.
						if (net == 0) {
							getSet.setLength(0);
						} else if (net < 0) {
							getSet.setLength(Math.abs((net / min) * 80));
						} else {
							getSet.setLength(Math.abs((net / max) * 80));
						}

						getSet.setDate(date);
						getSet.setNetInv(net);
						getSet.setGrossPur(gPur);
						getSet.setGrossSale(gSale);
						getSet.setUsdInr(inr);
						getSet.setNetInvUsd(nInvUsd);
						arrayList.add(getSet);
					}
				} else if (instrument == 2) {
					if (jsonObject.getString("InstrumentType").equalsIgnoreCase("EQUITY-DIICM")) {
						double net = jsonObject.getDouble("NetInv");
						String date = jsonObject.getString("Date").trim();
						double gSale = jsonObject.getDouble("GRSales");
						double gPur = jsonObject.getDouble("GRPurchase");
						String inr = jsonObject.getString("USDToINR");
						double nInvUsd = jsonObject.getDouble("InvInUSDMil");
						if (net == 0) {
							getSet.setLength(0);
						} else if (net < 0) {
							getSet.setLength(Math.abs((net / min) * 80));
						} else {
							getSet.setLength(Math.abs((net / max) * 80));
						}

						getSet.setDate(date);
						getSet.setNetInv(net);
						getSet.setGrossPur(gPur);
						getSet.setGrossSale(gSale);
						getSet.setUsdInr(inr);
						getSet.setNetInvUsd(nInvUsd);
						arrayList.add(getSet);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return arrayList;
	}

	/**
	 * Applies the same two-pass bar scaling as fetchFiiDii to derivative flow rows. Instrument 1
	 * to 4 selects INDEX FUTURES, Index Options, Stock Futures and Stock Options; the match
	 * ignores case, so the mixed spellings all match the feed the same way. Any other instrument
	 * value returns an empty list, and only JSONException is caught.
	 */
	public ArrayList<GetSetFiiDii> fetchFiiDerv(JSONArray jsonArray, int instrument) {
		ArrayList<GetSetFiiDii> arrayList = new ArrayList<>();
		try {
			double arr[] = new double[jsonArray.length()];
			if (instrument == 1) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					if (jObj.getString("InstrumentType").equalsIgnoreCase("INDEX FUTURES")) {
						arr[i] = jObj.getDouble("NetInv");
					}
				}
			} else if (instrument == 2) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					if (jObj.getString("InstrumentType").equalsIgnoreCase("Index Options")) {
						arr[i] = jObj.getDouble("NetInv");
					}
				}
			} else if (instrument == 3) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					if (jObj.getString("InstrumentType").equalsIgnoreCase("Stock Futures")) {
						arr[i] = jObj.getDouble("NetInv");
					}
				}
			} else if (instrument == 4) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					if (jObj.getString("InstrumentType").equalsIgnoreCase("Stock Options")) {
						arr[i] = jObj.getDouble("NetInv");
					}
				}
			}

			double max = -1f;
			for (int i = 0; i < arr.length; i++) {
				if (arr[i] > max) {
					max = arr[i];
				}
			}
			double min = max;
			for (int i = 0; i < arr.length; i++) {
				if (arr[i] < min) {
					min = arr[i];
				}
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				GetSetFiiDii getSet = new GetSetFiiDii();
				if (instrument == 1) {
					if (jsonObject.getString("InstrumentType").equalsIgnoreCase("INDEX FUTURES")) {
						double net = jsonObject.getDouble("NetInv");
						double gSale = jsonObject.getDouble("GRSales");
						double gPur = jsonObject.getDouble("GRPurchase");
						String inr = jsonObject.getString("USDToINR");
						double nInvUsd = jsonObject.getDouble("InvInUSDMil");
						String date = jsonObject.getString("Date").trim();

						if (net == 0) {
							getSet.setLength(0);
						} else if (net < 0) {
							getSet.setLength(Math.abs((net / min) * 80));
						} else {
							getSet.setLength(Math.abs((net / max) * 80));
						}
						getSet.setGrossSale(gSale);
						getSet.setGrossPur(gPur);
						getSet.setUsdInr(inr);
						getSet.setNetInvUsd(nInvUsd);
						getSet.setDate(date);
						getSet.setNetInv(net);
						arrayList.add(getSet);
					}
				} else if (instrument == 2) {
					if (jsonObject.getString("InstrumentType").equalsIgnoreCase("Index Options")) {
						double net = jsonObject.getDouble("NetInv");
						String date = jsonObject.getString("Date").trim();
						double gSale = jsonObject.getDouble("GRSales");
						double gPur = jsonObject.getDouble("GRPurchase");
						String inr = jsonObject.getString("USDToINR");
						double nInvUsd = jsonObject.getDouble("InvInUSDMil");
						if (net == 0) {
							getSet.setLength(0);
						} else if (net < 0) {
							getSet.setLength(Math.abs((net / min) * 80));
						} else {
							getSet.setLength(Math.abs((net / max) * 80));
						}
						getSet.setDate(date);
						getSet.setNetInv(net);
						getSet.setGrossPur(gPur);
						getSet.setGrossSale(gSale);
						getSet.setUsdInr(inr);
						getSet.setNetInvUsd(nInvUsd);
						arrayList.add(getSet);
					}
				} else if (instrument == 3) {
					if (jsonObject.getString("InstrumentType").equalsIgnoreCase("Stock Futures")) {
						double net = jsonObject.getDouble("NetInv");
						double gSale = jsonObject.getDouble("GRSales");
						double gPur = jsonObject.getDouble("GRPurchase");
						String inr = jsonObject.getString("USDToINR");
						double nInvUsd = jsonObject.getDouble("InvInUSDMil");
						String date = jsonObject.getString("Date").trim();

						if (net == 0) {
							getSet.setLength(0);
						} else if (net < 0) {
							getSet.setLength(Math.abs((net / min) * 80));
						} else {
							getSet.setLength(Math.abs((net / max) * 80));
						}

						getSet.setGrossSale(gSale);
						getSet.setGrossPur(gPur);
						getSet.setUsdInr(inr);
						getSet.setNetInvUsd(nInvUsd);
						getSet.setDate(date);
						getSet.setNetInv(net);
						arrayList.add(getSet);
					}
				} else if (instrument == 4) {
					if (jsonObject.getString("InstrumentType").equalsIgnoreCase("Stock Options")) {
						double net = jsonObject.getDouble("NetInv");
						double gSale = jsonObject.getDouble("GRSales");
						double gPur = jsonObject.getDouble("GRPurchase");
						String inr = jsonObject.getString("USDToINR");
						double nInvUsd = jsonObject.getDouble("InvInUSDMil");
						String date = jsonObject.getString("Date").trim();
						if (net == 0) {
							getSet.setLength(0);
						} else if (net < 0) {
							getSet.setLength(Math.abs((net / min) * 80));
						} else {
							getSet.setLength(Math.abs((net / max) * 80));
						}

						getSet.setGrossSale(gSale);
						getSet.setGrossPur(gPur);
						getSet.setUsdInr(inr);
						getSet.setNetInvUsd(nInvUsd);
						getSet.setDate(date);
						getSet.setNetInv(net);
						arrayList.add(getSet);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return arrayList;
	}

	/**
	 * Reads the futures chain for a symbol: spot price and spot volume at the top level, then a
	 * Fut array with one record per contract. Non-object input returns null. A failure while
	 * reading contracts returns the object with the spot fields and any contracts stored so far.
	 */
	public GetSetFutures fetchSymFutData(String data) {
		DecimalFormat df = new DecimalFormat("#0.00");
		DecimalFormat dfChg = new DecimalFormat("#0.00");
		GetSetFutures getSetFutures = new GetSetFutures();
		try {
			if (!instanceOfJsonObject(data)) {
				return null;
			}

			// SpotV is kept as text, while SpotP is formatted to two decimals.
			JSONObject jsonObject = new JSONObject(data);
			String spotVol = jsonObject.getString("SpotV");
			getSetFutures.setSpotPrc(df.format(jsonObject.getDouble("SpotP")));
			getSetFutures.setSpotVol(spotVol);
			Object obj = jsonObject.get("Fut");
			if (obj == null) {
				return getSetFutures;
			}

			JSONArray jsonArray = (JSONArray) obj;

			// The contract array is sized from the JSON length before filling, and each record is
			// stored at the same index i, so output order matches the feed.
			getSetFutures.createArray(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jObj = jsonArray.getJSONObject(i);
				String secID = jObj.getString("SId");
				String seg = jObj.getString("Seg");
				String exch = jObj.getString("Xch");
				String symbol = jObj.getString("Sym");
				String key = secID + "-" + seg + "-" + exch;
				if (seg.equalsIgnoreCase("C")) {
					df = new DecimalFormat("#0.0000");
				}
				String ltp = df.format(jObj.getDouble("Ltp"));
				String perChg = df.format(jObj.getDouble("PC"));
				String chg = df.format(jObj.getDouble("C"));
				String vol = jObj.getString("Vol").trim();
				String expDate = jObj.getString("exp").trim();
				String expCode = jObj.getString("ExpCd").trim();
				// open interest in lakhs
				String oi = dfChg.format((jObj.getDouble("OI") / 100000));

				GetSetFutures.GetSetFutData futData = getSetFutures.createDataObj();
				futData.setExch(exch);
				futData.setSecID(secID);
				futData.setSeg(seg);
				futData.setKey(key);
				futData.setLtp(ltp);
				futData.setChange(chg);
				futData.setPercChng(perChg);
				futData.setVolume(vol);
				futData.setExpDate(expDate);
				futData.setOi(oi);
				futData.setExpCode(expCode);
				futData.setSymbol(symbol);
				getSetFutures.setDataObj(i, futData);
			}
		} catch (Exception e) {
			Log.e("fetchSymFutData", e.toString());
		}
		return getSetFutures;
	}

    /**
     * Parses a caret-separated list of pipe-delimited touchline records after stripping one
     * leading and one trailing double quote. Field 2 is the map key, 3 the LTP, 4 the change, 5
     * the percent change and 6 the volume. Only the first record's field 1 decides decimals: "C"
     * gives four for every record.
     */
    public HashMap<String, GetSetTL> readMiniTlString(String data) {
        HashMap<String, GetSetTL> hm = new HashMap<>();
        try {
            data = data.replaceAll("^\"|\"$", ""); // strip surrounding quotes
            DecimalFormat df = new DecimalFormat("#0.00");
            DecimalFormat dfChg = new DecimalFormat("#0.00");

            // The caret and pipe are escaped because String.split takes a regular expression,
            // where both are special characters.
            String str[] = data.split("\\^");

            if (str.length == 0) {
                return hm; // Length of Array is 0
            }

            String[] s = str[0].split("\\|");
            if (s[1].equals("C")) {
                df = new DecimalFormat("#0.0000");
            }

            // Example: record "X|C|500|1.5|0.02|1.35|900" as the first record gives key "500", LTP
            // "1.5000", change "0.0200", percent "1.35" and volume "900".
            for (int j = 0; j < str.length; j++) {

                // A record with fewer than seven fields, or a non-numeric price, throws and ends
                // parsing; records already put stay in the map.
                s = str[j].split("\\|");
                GetSetTL getSet = new GetSetTL();
                String key = s[2];

                String qty = s[6];

                double ltp = Double.parseDouble(s[3]);
                double chg = Double.parseDouble(s[4]);
                double perChg = Double.parseDouble(s[5]);

                getSet.setLtp(df.format(ltp));
                getSet.setChange(df.format(chg));
                getSet.setPercChng(dfChg.format(perChg));
                getSet.setVolume(qty);
                hm.put(key, getSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hm;
    }

    /**
     * Parses the long touchline string with the same quote stripping, caret/pipe framing and key
     * in field 2 as readMiniTlString. Prices are read from fields 3 to 10, volume from 19, and
     * best buy/sell depth from field 22, so each record needs at least 23 fields.
     */
    public HashMap<String, GetSetTL> readLargeTlString(String data) {
        HashMap<String, GetSetTL> hm = new HashMap<>();
        try {
            data = data.replaceAll("^\"|\"$", ""); // strip surrounding quotes
            DecimalFormat df = new DecimalFormat("#0.00");
            DecimalFormat dfChg = new DecimalFormat("#0.00");

            String str[] = data.split("\\^");

            if (str.length == 0) {
                return hm; // Length of Array is 0
            }

            String[] s = str[0].split("\\|");
            if (s[1].equals("C")) {
                df = new DecimalFormat("#0.0000");
            }
            for (int j = 0; j < str.length; j++) {
                s = str[j].split("\\|");
                GetSetTL getSetGv = new GetSetTL();
                String key = s[2];

                double ltp = Double.parseDouble(s[3]);
                double atp = Double.parseDouble(s[4]);
                double open = Double.parseDouble(s[5]);
                double high = Double.parseDouble(s[6]);
                double low = Double.parseDouble(s[7]);
                double close = Double.parseDouble(s[8]);
                double chg = Double.parseDouble(s[9]);
                double perChg = Double.parseDouble(s[10]);
                String qty = s[19];
                // Field 22 is split on "#": elements 1 and 2 are read as the buy quantity and
                // price, 4 and 5 as the sell quantity and price, and 0 and 3 are ignored.
                // Quantities must be whole numbers within int range for Integer.parseInt.
                String[] strSub = s[22].split("#");
                int bQt = Integer.parseInt(strSub[1]);
                double bPr = Double.parseDouble(strSub[2]);
                int aQt = Integer.parseInt(strSub[4]);
                double aPr = Double.parseDouble(strSub[5]);

                getSetGv.setLtp(df.format(ltp));
                getSetGv.setAtp(df.format(atp));
                getSetGv.setOpen(df.format(open));
                getSetGv.setHigh(df.format(high));
                getSetGv.setLow(df.format(low));
                getSetGv.setClose(df.format(close));
                getSetGv.setChange(df.format(chg));
                getSetGv.setPercChng(dfChg.format(perChg));
                getSetGv.setVolume(qty);
                getSetGv.setQtyB("" + bQt);
                getSetGv.setQtyS("" + aQt);
                getSetGv.setPrcB(df.format(bPr));
                getSetGv.setPrcS(df.format(aPr));
                hm.put(key, getSetGv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hm;
    }

    /**
     * Splits time-and-sales text on "~" into records of LTP, indicator, quantity and time
     * separated by "|". The records come back in reverse order, so the last one in the string
     * comes first. There is no try block: null input or a record with fewer than four fields
     * throws to the caller.
     */
    public ArrayList<GetSetTimeSales> fetchTimeSales(String data) {
        ArrayList<GetSetTimeSales> al = new ArrayList<>();
        String str[] = data.split("~");
        for (int i = str.length - 1; i >= 0; --i) {
            GetSetTimeSales getSet = new GetSetTimeSales();
            String[] s = str[i].split("\\|");
            getSet.setLtp(s[0]);
            getSet.setIndicator(s[1]);
            getSet.setQtyTraded(s[2]);
            getSet.setTime(s[3]);
            al.add(getSet);
        }
        return al;
    }

    /**
     * Read the LTP, change, volume and percentage
     * change of each security in the given JSON array.
     */
    public ArrayList<GetSetValues> readLTP(String data) {
        ArrayList<GetSetValues> list = new ArrayList<>();
        try {
            JSONArray jArr = new JSONArray(data);
            DecimalFormat df = new DecimalFormat("#0.00");
            for (int i = 0; i < jArr.length(); i++) {
                GetSetValues GV = new GetSetValues();
                JSONObject jsonObject = jArr.getJSONObject(i);
                double chg = jsonObject.getDouble("fNetPriceChange");
                double per_Chng = jsonObject.getDouble("fPer_Chng");
                double ltp = jsonObject.getDouble("fLastTradedPrice");
                // Volume is read as a double and formatted with the price formatter, so 1500
                // becomes "1500.00".
                double vol = jsonObject.getDouble("iVolTradedToday");
                // The security id must fit an int; it is stored back as text.
                int secId = jsonObject.getInt("iExchSecurityId");
                GV.setChange(df.format(chg));
                GV.setLtp(df.format(ltp));
                GV.setPercChng(df.format(per_Chng));
                GV.setVolume(df.format(vol));
                GV.setSecId("" + secId);
                list.add(GV);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts exchange market status rows into display entries. Two-letter MARKET_TYPE codes are
     * expanded to labels, and any unlisted code is labelled "Spot Market". Rows whose segment is
     * "c" or "m", in either case, are built but not added.
     */
    public ArrayList<GetSetMktStatus> mktStatus(String data) {
        ArrayList<GetSetMktStatus> al = new ArrayList<>();
        try {
            JSONArray jArr = new JSONArray(data);
            for (int i = 0; i < jArr.length(); i++) {
                GetSetMktStatus gSet = new GetSetMktStatus();
                JSONObject jObj = jArr.getJSONObject(i);
                String typeNo = jObj.getString("EMM_MKT_TYPE_NO");
                String mktStatus = jObj.getString("EMM_STATUS");
                String seg = jObj.getString("EMM_EXCH_SEG");
                String mktType = jObj.getString("MARKET_TYPE");
                String exch = jObj.getString("EMM_EXM_EXCH_ID");

                if (mktType.equals("OL")) {
                    mktType = "OddLot Market";
                } else if (mktType.equals("NL")) {
                    mktType = "Normal Market";
                } else if (mktType.equals("AU")) {
                    mktType = "Auction Market";
                } else if (mktType.equals("MS")) {
                    mktType = "Morning Session Market";
                } else if (mktType.equals("SS")) {
                    mktType = "Special Session Market";
                } else if (mktType.equals("ES")) {
                    mktType = "Evening Session Market";
                } else {
                    mktType = "Spot Market";
                }

                gSet.setMktTypeNo(typeNo);
                gSet.setMktStatus(mktStatus);
                gSet.setSeg(seg);
                gSet.setMktType(mktType);
                gSet.setExch(exch);
                if (!seg.equalsIgnoreCase("c") && !seg.equalsIgnoreCase("m")) {
                    al.add(gSet);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return al;
    }

    /**
     * Flattens every key of a JSON object into key/value pairs, each value read as a string; the
     * order follows the object's key iterator.
     */
    public ArrayList<GetSetSymInfo> securityInfo(JSONObject object) {
        ArrayList<GetSetSymInfo> al = new ArrayList<>();
        try {
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                GetSetSymInfo getSetSymInfo = new GetSetSymInfo();
                String key = iterator.next();
                String value = object.getString(key);
                getSetSymInfo.setKey(key);
                getSetSymInfo.setValue(value);
                al.add(getSetSymInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return al;
    }

    /**
     * Divides a numeric string by 100 and returns the Double, so "12345" gives 123.45; non-numeric
     * or null input throws to the caller.
     */
    private Double getProperRange(String str) {
        DecimalFormat format = new DecimalFormat("#,###,##0.00");
        Double no = Double.parseDouble(str);
        no = no / 100;
        format.format(no);
        return no;
    }


    /**
     * Reads the input as a count of seconds added to the fixed epoch set below, in the device's
     * default time zone. The result is formatted with a 12-hour clock and two spaces between date
     * and time; a value outside int range throws.
     */
    private String getProperDate(String timeStamp) {
        int seconds = Integer.parseInt(timeStamp);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, 1980);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.SECOND, seconds);
        Date finalDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy  hh:mm:ss");
        return sdf.format(finalDate);
    }

    /**
     * Condenses a scan result into two comma-separated strings returned as {labels, values}. The
     * first names each signal (such as 52W, R1 or PV), and the second gives its state as 1, 0 or
     * N. Each block prepends to both strings, so the final order is UF, PF, RnS, Day, 1W, 2W, 1M,
     * 3M, 52, CF, the reverse of the code order. Non-object input returns null.
     */
    public String[] fetchScanStrat(String data) {
        String output = "", outputFunda = "", outputTech = "";
        try {
            if (!instanceOfJsonObject(data)) {
                return null;
            }
            JSONObject object = new JSONObject(data);
            double perChng = object.getDouble("PerChng");

            String cF = object.getString("CF").toUpperCase();
            String _52 = object.getString("_52").toUpperCase();
            String _3M = object.getString("_3M").toUpperCase();
            String _1M = object.getString("_1M").toUpperCase();
            String _2W = object.getString("_2W").toUpperCase();
            String _1W = object.getString("_1W").toUpperCase();
            String day = object.getString("Day").toUpperCase();
            int rnS = object.getInt("RnS");
            // PF and UF arrive as strings and are parsed to int; a missing or non-numeric field
            // throws before any switch runs, so both returned strings are empty.
            int pF = Integer.parseInt(object.getString("PF"));
            int uF = Integer.parseInt(object.getString("UF"));

            switch (cF) {
                case "H":
                    outputFunda = ",UC";
                    output = ",1";
                    break;
                case "L":
                    outputFunda = ",LC";
                    output = ",0";
                    break;
                case "N":
                    outputFunda = ",N";
                    output = ",N";
                    break;
                default:
                    outputFunda = "";
                    output = "";
            }

            // each period's flag is prepended to both the label and the value strings
            switch (_52) {
                case "H":
                    outputFunda = ",52W" + outputFunda;
                    output = ",1" + output;
                    break;
                case "L":
                    outputFunda = ",52W" + outputFunda;
                    output = ",0" + output;
                    break;
                case "N":
                    outputFunda = ",N" + outputFunda;
                    output = ",N" + output;
                    break;
            }
            switch (_3M) {
                case "H":
                    outputFunda = ",3M" + outputFunda;
                    output = ",1" + output;
                    break;
                case "L":
                    outputFunda = ",3M" + outputFunda;
                    output = ",0" + output;
                    break;
                case "N":
                    outputFunda = ",N" + outputFunda;
                    output = ",N" + output;
                    break;
            }
            switch (_1M) {
                case "H":
                    outputFunda = ",1M" + outputFunda;
                    output = ",1" + output;
                    break;
                case "L":
                    outputFunda = ",1M" + outputFunda;
                    output = ",0" + output;
                    break;
                case "N":
                    outputFunda = ",N" + outputFunda;
                    output = ",N" + output;
                    break;
            }
            switch (_2W) {
                case "H":
                    outputFunda = ",2W" + outputFunda;
                    output = ",1" + output;
                    break;
                case "L":
                    outputFunda = ",2W" + outputFunda;
                    output = ",0" + output;
                    break;
                case "N":
                    outputFunda = ",N" + outputFunda;
                    output = ",N" + output;
                    break;
            }
            switch (_1W) {
                case "H":
                    outputFunda = ",1W" + outputFunda;
                    output = ",1" + output;
                    break;
                case "L":
                    outputFunda = ",1W" + outputFunda;
                    output = ",0" + output;
                    break;
                case "N":
                    outputFunda = ",N" + outputFunda;
                    output = ",N" + output;
                    break;
            }
            // The day block seeds outputTech from the accumulated outputFunda, so the label string
            // carries every period label after the day's own; values keep accumulating in output.
            switch (day) {
                case "H":
                    outputTech = ",1D" + outputFunda;
                    output = ",1" + output;
                    break;
                case "L":
                    outputTech = ",1D" + outputFunda;
                    output = ",0" + output;
                    break;
                case "N":
                    outputTech = ",N" + outputFunda;
                    output = ",N" + output;
                    break;
                default:
                    outputTech = outputFunda;
                    break;
            }
            // RnS 1 to 3 is labelled S with value 0 for a negative PerChng, R with value 1 for a
            // positive one, and N when PerChng is exactly 0. RnS 0 gives N, and other values add
            // nothing.
            switch (rnS) {
                case 0:
                    outputTech = ",N" + outputTech;
                    output = ",N" + output;
                    break;
                case 1:
                    if (perChng < 0) {
                        outputTech = ",S1" + outputTech;
                        output = ",0" + output;
                    } else if (perChng > 0) {
                        outputTech = ",R1" + outputTech;
                        output = ",1" + output;
                    } else {
                        outputTech = ",N" + outputTech;
                        output = ",N" + output;
                    }
                    break;
                case 2:
                    if (perChng < 0) {
                        outputTech = ",S2" + outputTech;
                        output = ",0" + output;
                    } else if (perChng > 0) {
                        outputTech = ",R2" + outputTech;
                        output = ",1" + output;
                    } else {
                        outputTech = ",N" + outputTech;
                        output = ",N" + output;
                    }
                    break;
                case 3:
                    if (perChng < 0) {
                        outputTech = ",S3" + outputTech;
                        output = ",0" + output;
                    } else if (perChng > 0) {
                        outputTech = ",R3" + outputTech;
                        output = ",1" + output;
                    } else {
                        outputTech = ",N" + outputTech;
                        output = ",N" + output;
                    }
                    break;
            }
            switch (pF) {
                case 0:
                    outputTech = ",N" + outputTech;
                    output = ",1" + output;
                    break;
                case 1:
                    outputTech = ",PV" + outputTech;
                    output = ",1" + output;
                    break;
            }
            // UF is prepended without a comma, so when it is 0, 5 or 22 both strings start with a
            // field; otherwise the leading comma from earlier blocks remains. Example: CF "H",
            // every period "H", RnS 1 with PerChng 2.5, PF 1 and UF 5 produce labels
            // "1WU,PV,R1,1D,1W,2W,1M,3M,52W,UC" and values "1,1,1,1,1,1,1,1,1,1".
            switch (uF) {
                case 0:
                    outputTech = "N" + outputTech;
                    output = "N" + output;
                    break;
                case 5:
                    outputTech = "1WU" + outputTech;
                    output = "1" + output;
                    break;
                case 22:
                    outputTech = "1MU" + outputTech;
                    output = "0" + output;
                    break;
            }

        } catch (Exception e) {
            Log.e("fetchScanStrat", e.toString());
        }
        return new String[]{outputTech, output};
    }

    /**
     * Lists non-zero margin entries from a JSON object, reading keys in iterator order and
     * stopping at the Freeze key. Entries after Freeze are not read, and Freeze itself is not
     * added.
     */
    public ArrayList<GetSetMgnUtilized> mgnUtilized(JSONObject jObj) {
        ArrayList<GetSetMgnUtilized> list = new ArrayList<>();
        try {
            Iterator<String> iterator = jObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals("Freeze")) {
                    return list;
                } else {
                    GetSetMgnUtilized getSet = new GetSetMgnUtilized();
                    getSet.setKey(key);
                    getSet.setValue(jObj.getString(key));
                    // Values are compared as text, so only the exact strings "0.00" and "0.0" are
                    // treated as zero; "0" or "0.000" would still be listed.
                    if (!getSet.getValue().equalsIgnoreCase("0.00") && !getSet.getValue().equalsIgnoreCase("0.0")) {
                        list.add(getSet);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses the same touchline rows as readTl but takes no segment argument: price, change and
     * percent change always get two decimals, and rows are keyed by SId alone.
     */
    public HashMap<String, GetSetTL> readTlTwoDecimals(String data) {
        HashMap<String, GetSetTL> hm = new HashMap<>();
        try {
            DecimalFormat df = new DecimalFormat("#0.00");
            if (!instanceOfJsonArray(data)) {
                return hm;
            }
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() == 0) {
                return hm; // Length of JSON Array is 0
            }
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jObj = jsonArray.getJSONObject(j);
                GetSetTL getSet = new GetSetTL();
                String key = jObj.getString("SId");
                String qty = jObj.getString("Vol");
                double ltp = jObj.getDouble("ltp");
                double chg = jObj.getDouble("Chg");
                double perChg = jObj.getDouble("PChg");
                getSet.setLtp(df.format(ltp));
                getSet.setChange(df.format(chg));
                getSet.setPercChng(df.format(perChg));
                getSet.setVolume(qty);
                hm.put(key, getSet);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return hm;
    }
}
