package com.evvitix.autocitytime.common.util;

import java.util.Base64;

/**
 * Base64 编码
 */
public class Base64Coder {

	private static final int LINE_LENGTH = 76;

	/** 编码为 Base64，每 76 个字符一行，每行以换行结束 */
	public static char[] encodeLines(byte[] in) {
		String s = Base64.getEncoder().encodeToString(in);
		StringBuilder sb = new StringBuilder(s.length() + s.length() / LINE_LENGTH + 1);
		for (int i = 0; i < s.length(); i += LINE_LENGTH) {
			sb.append(s, i, Math.min(s.length(), i + LINE_LENGTH)).append('\n');
		}
		return sb.toString().toCharArray();
	}
}
