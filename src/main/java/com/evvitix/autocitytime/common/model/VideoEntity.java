/*
 * Plain holder of public media fields, with no methods or checks.
 */
package com.evvitix.autocitytime.common.model;

/**
 * Media实体类
 * 
 */
public class VideoEntity {

	public int ID;

	public String title;// 标题
	public String filePath;// 路径
	public int size;
	public int duration;

}
