package com.evvitix.autocitytime.common.model;

/**
 * 恶搞的一条内容
 */
public class SpoofModle {

	private String tittle;
	private String content;

	public String getTittle() {
		return tittle;
	}

	public void setTittle(String tittle) {
		this.tittle = tittle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
