/*
 * A game list held as three parallel lists: entry i is id.get(i), tittle.get(i) and
 * img_url.get(i). The lists must therefore be kept the same length.
 */
package com.evvitix.autocitytime.common.model;

import java.util.List;

/**
 * 恶搞游戏列表：编号、标题和图片按下标对应
 */
public class GameModel {

	private List<Integer> id;
	private List<String> tittle;
	private List<String> img_url;

	public List<Integer> getId() {
		return id;
	}

	public void setId(List<Integer> id) {
		this.id = id;
	}

	public List<String> getTittle() {
		return tittle;
	}

	public void setTittle(List<String> tittle) {
		this.tittle = tittle;
	}

	public void setImg_url(List<String> img_url) {
		this.img_url = img_url;
	}
}
