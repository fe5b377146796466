/*
 * Binds comment beans to rows showing nickname, time, rating and content, reusing row views
 * through a holder kept in each view's tag. The line limit from setMaxLine applies only to rows
 * bound after it is set, and only when it is above two.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 用于展示评论页面中的适配器
 */
public class CommonCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<CommonComment> comments;

	/**
	 * 评论内容显示最大行数
	 */
	private int maxLine = 0;

	public CommonCommentAdapter(Context mContext, List<CommonComment> comments) {
		this.comments = comments;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 评论内容显示最大行数
	 * 
	 * @param maxLine
	 */
	public void setMaxLine(int maxLine) {
		this.maxLine = maxLine;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItem item;
		CommonComment comment = comments.get(position);
		if (null == convertView) {
			item = new CommentItem();
			convertView = inflater.inflate(R.layout.new_pinglun_item, null);
			item.tvNiCheng = (TextView) convertView.findViewById(R.id.tv_comment_nicheng);
			item.tvTime = (TextView) convertView.findViewById(R.id.tv_comment_time);
			item.tvContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
			item.rbScore = (RatingBar) convertView.findViewById(R.id.rb_comment_score);
			convertView.setTag(item);
		} else {
			item = (CommentItem) convertView.getTag();
		}
		item.tvNiCheng.setText(comment.getDiminutive());
		item.tvTime.setText(comment.getCreateTime());
		// Scores of five or more are pinned to 5.0; lower values, negatives included, go to the
		// RatingBar unchanged.
		if (comment.getScore() >= 5.0f) {
			item.rbScore.setRating(5.0f);
		} else {
			item.rbScore.setRating(comment.getScore());
		}
		item.tvContent.setText(comment.getContent());
		// Values of two or below leave the TextView's line limit untouched, so a recycled row
		// keeps whatever limit it already had from the layout or an earlier bind.
		if (maxLine > 2) {
			item.tvContent.setMaxLines(maxLine);
		}
		return convertView;
	}

	class CommentItem {

		/** 评论人昵称、时间、内容 */
		TextView tvNiCheng, tvTime, tvContent;

		/** 评分 */
		RatingBar rbScore;
	}

}
