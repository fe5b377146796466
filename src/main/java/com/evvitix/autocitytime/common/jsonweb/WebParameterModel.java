/*
 * Holds one name/value pair that AnalyzeJSON and WebService add to a SOAP request with
 * addProperty. The value stays an untyped Object.
 */
package com.evvitix.autocitytime.common.jsonweb;

public class WebParameterModel {
	/**
	 * web服务参数名
	 */
	private String pkey;
	
	/**
	 * web服务参数值
	 */
	private Object pvalue;

	/***
	 * 
	 * @param pkey 参数名
	 * @param pvalue 参数值
	 */
	public WebParameterModel(String pkey, Object pvalue) {
		super();
		this.pkey = pkey;
		this.pvalue = pvalue;
	}

	public String getPkey() {
		return pkey;
	}


	public void setPkey(String pkey) {
		this.pkey = pkey;
	}

	public Object getPvalue() {
		return pvalue;
	}

	public void setPvalue(Object pvalue) {
		this.pvalue = pvalue;
	}

	
}
