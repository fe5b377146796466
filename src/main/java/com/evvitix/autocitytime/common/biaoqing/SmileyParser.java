/*
 * Replaces smiley codes in text with image spans. The singleton is built once: for each
 * BiaoQingData drawable it makes a code from "/" plus the resource entry name, maps that code to
 * the resource id, and joins all codes into one alternation pattern. addSmileySpans scans text
 * with that pattern and puts an image span on each match.
 */
package com.evvitix.autocitytime.common.biaoqing;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析：文字中的表情代码换成表情图片。
 * 每个表情的代码是 "/" 加它的图片名（如 /wx 微笑、/cy 呲牙），图片取自 BiaoQingData。
 */
public class SmileyParser {

	private static SmileyParser sInstance;

	private final Context mContext;
	private final Map<String, Integer> mSmileyToRes = new HashMap<String, Integer>();
	private final Pattern mPattern;

	/**
	 * Synchronized, so concurrent first calls build only one instance. The instance keeps the
	 * application context, not the caller's context.
	 */
	public static synchronized SmileyParser getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SmileyParser(context.getApplicationContext());
		}
		return sInstance;
	}

	private SmileyParser(Context context) {
		mContext = context;
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < BiaoQingData.size(); i++) {
			int res = BiaoQingData.getSmileyResource(i);
			String code = "/" + context.getResources().getResourceEntryName(res);
			mSmileyToRes.put(code, res);
			codes.add(code);
		}
		// 长代码在前，"/zhem" 不会被当成 "/zh" 加 "em"
		Collections.sort(codes, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return b.length() - a.length();
			}
		});
		StringBuilder regex = new StringBuilder();
		for (String code : codes) {
			if (regex.length() > 0) {
				regex.append('|');
			}
			// Quoting makes every character of a name match literally instead of acting as regex
			// syntax.
			regex.append(Pattern.quote(code));
		}
		mPattern = Pattern.compile(regex.toString());
	}

	/** 返回把表情代码换成表情图片的文字 */
	public CharSequence addSmileySpans(CharSequence text) {
		if (text == null) {
			return "";
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = mPattern.matcher(text);
		while (matcher.find()) {
			// Every match is one of the map's keys, so the lookup never returns null before
			// unboxing.
			int resId = mSmileyToRes.get(matcher.group());
			builder.setSpan(new ImageSpan(mContext, resId), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
