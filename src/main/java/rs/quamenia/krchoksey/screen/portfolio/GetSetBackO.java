/*
 * Holds one client's position in one scrip as a mutable record: identity and contact fields, buy,
 * sale and net trade figures, branch and family-group details, and display values such as change,
 * percentage change, P/L, market value, holding value, last traded price and a colour int. No
 * method computes anything; every getter returns its field and every setter stores its argument
 * unchanged. Upper-case fields are public, so callers can bypass the accessors, while the
 * lower-case display values are private and reachable only through them. Whatever fills the record
 * must keep related values consistent, because nothing here derives one from another.
 */
package rs.quamenia.krchoksey.screen.portfolio;

public class GetSetBackO {


		/**
		 * Public fields with no validation: a value written directly and one written through its
		 * setter land in the same place, and any String field stays null until something assigns
		 * it.
		 */
		public String CLIENT_ID;
		public String CLIENT_NAME;
		public String SCRIP_SYMBOL;
		/**
		 * Trading quantity and amount are Strings, unlike the buy and net figures, so any
		 * arithmetic on them needs parsing first, and a null or non-numeric value must be handled
		 * by the caller.
		 */
		public String TRADING_QUANTITY;
		public String TRADING_AMOUNT;
		/**
		 * Buy figures are numeric and default to 0; nothing checks that BUY_AMOUNT equals
		 * BUY_QUANTITY times BUY_RATE, so a caller that sets one must set the others.
		 */
		public int BUY_QUANTITY;
		public double BUY_AMOUNT;
		public double BUY_RATE;
		/**
		 * Sale figures are kept as Strings even though the matching buy figures are numbers, so
		 * comparing buy and sale values needs a conversion on the sale side.
		 */
		public String SALE_QUANTITY;
		public String SALE_RATE;
		public String SALE_AMOUNT;
		/**
		 * Net figures are numeric and independent of the buy and sale fields; setting buy or sale
		 * values does not update them.
		 */
		public int NET_QUANTITY;
		public double NET_RATE;
		public double NOT_PROFIT;
		public double NET_AMOUNT;
		public String SR;
		public String CLOSING_PRICE;
		public String COMPANY_LEGER_BALANCE;
		public String CLIENT_ID_FAX;
		public String CLIENT_ID_MAIL;
		public String BRANCH_CODE_FAX;
		public String BRANCH_CODE_MAIL;
		public String BRANCH_CODE;
		public String FAMILY_GROUP;
		public String FAMILY_GROUP_NAME;
		public String FAMILY_GROUP_FAX;
		public String SCRIP_SYMBOL1;
		public String COMPCODE;
		public String SCRIP_NAME;
		public String EXPIRY_DATE1;
		public String FULL_SCRIP_SYMBOL;
		public String NSE_SCRIPCODE;
		public String FAMILY_GROUP_MAIL;
		public String BRANCH_NAME;
		public String ISINDATA;
		public String MARKET;
		public String EXCHANGE;
		public String COMPANY_CODE;
		public String START_YEAR;
		public String TODATE;
		/**
		 * Display values start at 0, so a record that was never filled in reads as no change and
		 * no P/L rather than failing on null.
		 */
		private double change = 0;
		private double perChange = 0;
	/**
	 * Stored as a plain int exactly as given; no mapping from value to colour happens here.
	 */
	private int ltpColor = 0;
	private double pl = 0;
	private double mktVal = 0;
	private double holdVal = 0;
	private double plPer = 0;
	/**
	 * Public despite having accessors, so reads through getSector and direct field reads always
	 * see the same value.
	 */
	public String sector;
		/**
		 * Starts as an empty string, so getKey returns null only after setKey(null).
		 */
		private String key = "";
	/**
	 * No initializer, so it defaults to 0.0 like the other private doubles.
	 */
	private double lTP ;
		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		/**
		 * Returns the stored value only; setPl does not touch plPer, holdVal or mktVal, so a
		 * caller that changes P/L must also update the percentage.
		 */
		public double getPl() {
			return pl;
		}

		public void setPl(double pl) {
			this.pl = pl;
		}


		public String getSector() {
			return sector;
		}

		public void setSector(String sector) {
			this.sector = sector;
		}

		public String getSTART_YEAR() {
		return START_YEAR;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, which is why the
	 * assignment works without "this.".
	 */
	public void setSTART_YEAR(String sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public String getTODATE() {
		return TODATE;
	}

	public void setTODATE(String tODATE) {
		TODATE = tODATE;
	}

	public String getMARKET() {
		return MARKET;
	}

	public void setMARKET(String mARKET) {
		MARKET = mARKET;
	}

	public String getEXCHANGE() {
		return EXCHANGE;
	}

	public void setEXCHANGE(String eXCHANGE) {
		EXCHANGE = eXCHANGE;
	}

	public String getCOMPANY_CODE() {
		return COMPANY_CODE;
	}

	public void setCOMPANY_CODE(String cOMPANY_CODE) {
		COMPANY_CODE = cOMPANY_CODE;
	}

	public String getCLIENT_ID() {
			return CLIENT_ID;
		}

		public void setCLIENT_ID(String cLIENT_ID) {
			CLIENT_ID = cLIENT_ID;
		}

		public String getCLIENT_NAME() {
			return CLIENT_NAME;
		}

		public void setCLIENT_NAME(String cLIENT_NAME) {
			CLIENT_NAME = cLIENT_NAME;
		}

		public String getSCRIP_SYMBOL() {
			return SCRIP_SYMBOL;
		}

		public void setSCRIP_SYMBOL(String sCRIP_SYMBOL) {
			SCRIP_SYMBOL = sCRIP_SYMBOL;
		}

		public String getTRADING_QUANTITY() {
			return TRADING_QUANTITY;
		}

		public void setTRADING_QUANTITY(String tRADING_QUANTITY) {
			TRADING_QUANTITY = tRADING_QUANTITY;
		}

		public String getTRADING_AMOUNT() {
			return TRADING_AMOUNT;
		}

		public void setTRADING_AMOUNT(String tRADING_AMOUNT) {
			TRADING_AMOUNT = tRADING_AMOUNT;
		}

		public int getBUY_QUANTITY() {
			return BUY_QUANTITY;
		}

		public void setBUY_QUANTITY(int bUY_QUANTITY) {
			BUY_QUANTITY = bUY_QUANTITY;
		}

		public double getBUY_RATE() {
			return BUY_RATE;
		}

		public void setBUY_RATE(double bUY_RATE) {
			BUY_RATE = bUY_RATE;
		}

		public double getBUY_AMOUNT() {
			return BUY_AMOUNT;
		}

		public void setBUY_AMOUNT(double bUY_AMOUNT) {
			BUY_AMOUNT = bUY_AMOUNT;
		}

		public String getSALE_QUANTITY() {
			return SALE_QUANTITY;
		}

		public void setSALE_QUANTITY(String sALE_QUANTITY) {
			SALE_QUANTITY = sALE_QUANTITY;
		}

		public String getSALE_RATE() {
			return SALE_RATE;
		}

		public void setSALE_RATE(String sALE_RATE) {
			SALE_RATE = sALE_RATE;
		}

		public String getSALE_AMOUNT() {
			return SALE_AMOUNT;
		}

		public void setSALE_AMOUNT(String sALE_AMOUNT) {
			SALE_AMOUNT = sALE_AMOUNT;
		}

		public int getNET_QUANTITY() {
			return NET_QUANTITY;
		}

		public void setNET_QUANTITY(int nET_QUANTITY) {
			NET_QUANTITY = nET_QUANTITY;
		}

		public double getNET_RATE() {
			return NET_RATE;
		}

		public void setNET_RATE(double nET_RATE) {
			NET_RATE = nET_RATE;
		}

		public double getNET_AMOUNT() {
			return NET_AMOUNT;
		}

		public void setNET_AMOUNT(double nET_AMOUNT) {
			NET_AMOUNT = nET_AMOUNT;
		}

		public String getSR() {
			return SR;
		}

		public void setSR(String sR) {
			SR = sR;
		}

		public String getCLOSING_PRICE() {
			return CLOSING_PRICE;
		}

		public void setCLOSING_PRICE(String cLOSING_PRICE) {
			CLOSING_PRICE = cLOSING_PRICE;
		}

		public double getNOT_PROFIT() {
			return NOT_PROFIT;
		}

		public void setNOT_PROFIT(double nOT_PROFIT) {
			NOT_PROFIT = nOT_PROFIT;
		}

		public String getCOMPANY_LEGER_BALANCE() {
			return COMPANY_LEGER_BALANCE;
		}

		public void setCOMPANY_LEGER_BALANCE(String cOMPANY_LEGER_BALANCE) {
			COMPANY_LEGER_BALANCE = cOMPANY_LEGER_BALANCE;
		}

		public String getCLIENT_ID_FAX() {
			return CLIENT_ID_FAX;
		}

		public void setCLIENT_ID_FAX(String cLIENT_ID_FAX) {
			CLIENT_ID_FAX = cLIENT_ID_FAX;
		}

		public String getCLIENT_ID_MAIL() {
			return CLIENT_ID_MAIL;
		}

		public void setCLIENT_ID_MAIL(String cLIENT_ID_MAIL) {
			CLIENT_ID_MAIL = cLIENT_ID_MAIL;
		}

		public String getBRANCH_CODE_FAX() {
			return BRANCH_CODE_FAX;
		}

		public void setBRANCH_CODE_FAX(String bRANCH_CODE_FAX) {
			BRANCH_CODE_FAX = bRANCH_CODE_FAX;
		}

		public String getBRANCH_CODE_MAIL() {
			return BRANCH_CODE_MAIL;
		}

		public void setBRANCH_CODE_MAIL(String bRANCH_CODE_MAIL) {
			BRANCH_CODE_MAIL = bRANCH_CODE_MAIL;
		}

		public String getBRANCH_CODE() {
			return BRANCH_CODE;
		}

		public void setBRANCH_CODE(String bRANCH_CODE) {
			BRANCH_CODE = bRANCH_CODE;
		}

		public String getBRANCH_NAME() {
			return BRANCH_NAME;
		}

		public void setBRANCH_NAME(String bRANCH_NAME) {
			BRANCH_NAME = bRANCH_NAME;
		}

		public String getFAMILY_GROUP() {
			return FAMILY_GROUP;
		}

		public void setFAMILY_GROUP(String fAMILY_GROUP) {
			FAMILY_GROUP = fAMILY_GROUP;
		}

		public String getFAMILY_GROUP_NAME() {
			return FAMILY_GROUP_NAME;
		}

		public void setFAMILY_GROUP_NAME(String fAMILY_GROUP_NAME) {
			FAMILY_GROUP_NAME = fAMILY_GROUP_NAME;
		}

		public String getFAMILY_GROUP_MAIL() {
			return FAMILY_GROUP_MAIL;
		}

		public void setFAMILY_GROUP_MAIL(String fAMILY_GROUP_MAIL) {
			FAMILY_GROUP_MAIL = fAMILY_GROUP_MAIL;
		}

		public String getFAMILY_GROUP_FAX() {
			return FAMILY_GROUP_FAX;
		}

		public void setFAMILY_GROUP_FAX(String fAMILY_GROUP_FAX) {
			FAMILY_GROUP_FAX = fAMILY_GROUP_FAX;
		}

		public String getCOMPCODE() {
			return COMPCODE;
		}

		public void setCOMPCODE(String cOMPCODE) {
			COMPCODE = cOMPCODE;
		}

		public String getSCRIP_NAME() {
			return SCRIP_NAME;
		}

		public void setSCRIP_NAME(String sCRIP_NAME) {
			SCRIP_NAME = sCRIP_NAME;
		}

		public String getEXPIRY_DATE1() {
			return EXPIRY_DATE1;
		}

		public void setEXPIRY_DATE1(String eXPIRY_DATE1) {
			EXPIRY_DATE1 = eXPIRY_DATE1;
		}

		public String getNSE_SCRIPCODE() {
			return NSE_SCRIPCODE;
		}

		public void setNSE_SCRIPCODE(String nSE_SCRIPCODE) {
			NSE_SCRIPCODE = nSE_SCRIPCODE;
		}

		public String getFULL_SCRIP_SYMBOL() {
			return FULL_SCRIP_SYMBOL;
		}

		public void setFULL_SCRIP_SYMBOL(String fULL_SCRIP_SYMBOL) {
			FULL_SCRIP_SYMBOL = fULL_SCRIP_SYMBOL;
		}

		public String getSCRIP_SYMBOL1() {
			return SCRIP_SYMBOL1;
		}

		public void setSCRIP_SYMBOL1(String sCRIP_SYMBOL1) {
			SCRIP_SYMBOL1 = sCRIP_SYMBOL1;
		}

		public String getISINDATA() {
			return ISINDATA;
		}

		public void setISINDATA(String iSINDATA) {
			ISINDATA = iSINDATA;
		}


		public double getChange() {
			return change;
		}

		public void setChange(double change) {
			this.change = change;
		}

		public double getPerChange() {
			return perChange;
		}

		public void setPerChange(double perChange) {
			this.perChange = perChange;
		}

		public int getLtpColor() {
			return ltpColor;
		}

		public void setLtpColor(int ltpColor) {
			this.ltpColor = ltpColor;
		}

	public double getlTP() {
		return lTP;
	}

	public void setlTP(double lTP) {
		this.lTP = lTP;
	}

	/**
	 * Independent of pl; a P/L of 50 on a holding value of 1000 gives 5 only if the caller
	 * computes and stores it.
	 */
	public double getPlPer() {
		return plPer;
	}

	public void setPlPer(double plPer) {
		this.plPer = plPer;
	}

	/**
	 * Holding value and market value are stored separately, and neither is recomputed from
	 * quantity and price.
	 */
	public double getHoldVal() {
		return holdVal;
	}

	public void setHoldVal(double holdVal) {
		this.holdVal = holdVal;
	}

	public double getMktVal() {
		return mktVal;
	}

	public void setMktVal(double mktVal) {
		this.mktVal = mktVal;
	}
}
