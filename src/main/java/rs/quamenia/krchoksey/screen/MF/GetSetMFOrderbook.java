/*
 * Holds one order-book record for a scheme as Gson reads it from JSON: @SerializedName binds each
 * field to an upper-case key, and each get/set pair reads or writes exactly one field with no
 * checks or conversion. Every field is a String or a primitive, so with Serializable an instance
 * can also go through Java serialization whole.
 */
package rs.quamenia.krchoksey.screen.MF;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetMFOrderbook implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to load with InvalidClassException. It is static, so Gson never reads or writes it.
	 */
	private static final long serialVersionUID = 5509346272719058611L;

	@Expose
	@SerializedName("ORDER_NO")
	private String orderNo;
	
	@Expose
	@SerializedName("CLIENT_ID")
	private String clientId;
	
	@Expose
	@SerializedName("SCHEMECODE")
	private String schemeCode;
	
	@Expose
	@SerializedName("SCHEMENAME")
	private String schemeName;
	
	@Expose
	@SerializedName("STATUS")
	private String status;
	
	@Expose
	@SerializedName("BUYSELL")
	private String buySell;
	
	/**
	 * Gson fills fields through the implicit no-argument constructor, so a key missing from the
	 * JSON leaves a numeric field at 0 and a String at null.
	 */
	@Expose
	@SerializedName("UNITS")
	private double units;
	
	/**
	 * AMOUNT, REDEEMAMNT and INSTALLMENTS are int while UNITS and PRICE are double, so a
	 * fractional value such as 12.5 under an int key cannot be read and Gson fails the whole parse
	 * instead of rounding.
	 */
	@Expose
	@SerializedName("AMOUNT")
	private int amount;
	
	@Expose
	@SerializedName("PRICE")
	private double price;
	
	@Expose
	@SerializedName("EXCHORDNO")
	private String exchOrdNo;
	
	@Expose
	@SerializedName("CLORDID")
	private String clOrdId;
	
	/**
	 * Kept as the raw JSON text; nothing here parses or checks the time, and the same holds for
	 * REDEEMDATE.
	 */
	@Expose
	@SerializedName("ORDERTIME")
	private String orderTime;
	
	@Expose
	@SerializedName("SOURCE")
	private String  source;

	@Expose
	@SerializedName("ENTITYID")
	private String entityId;
	
	@Expose
	@SerializedName("TYPENAME")
	private String typeName;
	
	@Expose
	@SerializedName("REDEEMDATE")
	private String redeemDate;
	
	@Expose
	@SerializedName("REDEEMAMNT")
	private int redeemAmnt;
	
	@Expose
	@SerializedName("REMARKS")
	private String remarks;
	
	@Expose
	@SerializedName("FREQUENCYTYPE")
	private String frequencyType;
	
	@Expose
	@SerializedName("INSTALLMENTS")
	private int installments;
	
	@Expose
	@SerializedName("MANDATEID")
	private String mandateId; 

	
    /**
     * Accessor names copy the JSON keys, not the field names, so bean-style tools see properties
     * such as ORDERNO rather than orderNo; Gson binds to the fields and ignores these methods.
     */
    public String getORDERNO() {
        return orderNo;
    }

    public void setORDERNO(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCLIENTID() {
        return clientId;
    }

    public void setCLIENTID(String clientId) {
        this.clientId = clientId;
    }

    public String getSCHEMECODE() {
        return schemeCode;
    }

    public void setSCHEMECODE(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSCHEMENAME() {
        return schemeName;
    }

    public void setSCHEMENAME(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSTATUS() {
        return status;
    }

    public void setSTATUS(String status) {
        this.status = status;
    }

    public String getBUYSELL() {
        return buySell;
    }

    public void setBUYSELL(String buySell) {
        this.buySell = buySell;
    }

    public double getUNITS() {
        return units;
    }

    public void setUNITS(double units) {
        this.units = units;
    }

    public int getAMOUNT() {
        return amount;
    }

    public void setAMOUNT(int amount) {
        this.amount = amount;
    }

    public double getPRICE() {
        return price;
    }

    public void setPRICE(double price) {
        this.price= price;
    }

    public String getEXCHORDNO() {
        return exchOrdNo;
    }

    public void setEXCHORDNO(String exchOrdNo) {
        this.exchOrdNo= exchOrdNo;
    }

    public String getCLORDID() {
        return clOrdId;
    }

    public void setCLORDID(String clOrdId) {
        this.clOrdId= clOrdId;
    }

    public String getORDERTIME() {
        return orderTime;
    }

    public void setORDERTIME(String orderTime) {
        this.orderTime= orderTime;
    }

    public String getSOURCE() {
        return source;
    }

    public void setSOURCE(String source) {
        this.source= source;
    }
    
    public String getENTITYID() {
        return entityId;
    }

    public void setENTITYID(String entityId) {
        this.entityId= entityId;
    }
    
    
    public String getTYPENAME() {
        return typeName;
    }

    public void setTYPENAME(String typeName) {
        this.typeName= typeName;
    }
    
    public String getREDEEMDATE() {
        return redeemDate;
    }

    public void setREDEEMDATE(String redeemDate) {
        this.redeemDate= redeemDate;
    }
    
    public int getREDEEMAMNT() {
        return redeemAmnt;
    }

    public void setREDEEMAMNT(int redeemAmnt) {
        this.redeemAmnt= redeemAmnt;
    }

    public String getREMARKS() {
        return remarks;
    }

    public void setREMARKS(String remarks) {
        this.remarks= remarks;
    }
    
    public String getFREQUENCYTYPE() {
        return frequencyType;
    }

    public void setFREQUENCYTYPE(String frequencyType) {
        this.frequencyType= frequencyType;
    }
    
    public int getINSTALLMENTS() {
        return installments;
    }

    public void setINSTALLMENTS(int installments) {
        this.installments= installments;
    }
    
    public String getMANDATEID() {
        return mandateId;
    }

    public void setMANDATEID(String mandateId) {
        this.mandateId= mandateId;
    }
    
    
	   @Override
	    public String toString() {
	        // String conversion gives only the mandate id, so printing or concatenating this
	        // object shows that one field; if it was never set, the result is null.
	        return getMANDATEID();
	    }
}
