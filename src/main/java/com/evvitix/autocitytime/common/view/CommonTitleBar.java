/*
 * Builds a reusable title bar by inflating one layout into this LinearLayout and keeping
 * references to its title text, back button, share image button, header background and two
 * containers. Small setters and getters then change their text, visibility, listeners and
 * backgrounds, or append views supplied by the caller. Both constructors run initViews, so every
 * reference is set before any other method can be called. If the layout lacks one of the six ids,
 * the matching field stays null and its methods throw.
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.citytest.R;

/***
 * 通用标题栏控件，包含后退按钮、标题、分享按钮以及可嵌入内容的布局
 */
public class CommonTitleBar extends LinearLayout {

    private TextView tvTitle;
    private Button btnBack;
    private ImageButton ibShare;
    private RelativeLayout head_bg;
    private LinearLayout widget_LinearLayout,llReserve;
    /**
     * Kept only to resolve string resources in setTitleText(int).
     */
    private Context context;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommonTitleBar(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated views become children of this bar and findViewById
        // below searches them.
        LayoutInflater.from(context).inflate(R.layout.common_titlebar_layout, this, true);
        tvTitle = (TextView) findViewById(R.id.title_bar_text);
        ibShare = (ImageButton) findViewById(R.id.title_btn_share);
        btnBack = (Button) findViewById(R.id.title_bar_btn_back);
        widget_LinearLayout = (LinearLayout) findViewById(R.id.title_click_top);
        head_bg = (RelativeLayout) findViewById(R.id.head_bg);
        llReserve = (LinearLayout) findViewById(R.id.title_bar_reserve);
    }

    /**
     * Returns 0 until the bar has been laid out.
     */
    public int getViewHeight() {
        return this.getHeight();
    }

    public RelativeLayout getHead_bg() {
        return head_bg;
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public void hideImageButton() {
        ibShare.setVisibility(View.GONE);
    }

    public void showImageButton() {
        ibShare.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the raw visibility constant of the share button: View.VISIBLE, INVISIBLE or GONE.
     */
    public int isImageButtonVisibility() {
        return ibShare.getVisibility();
    }

    /**
     * Same TextView as getTitleView.
     */
    public TextView getWidgetTextView() {
        return tvTitle;
    }

    /********** 隐藏后退按钮 **********/
    public void hideBackButton() {
        btnBack.setVisibility(View.GONE);
    }

    public Button getWidget_Button() {
        return btnBack;
    }

    /********** 显示后退按钮 **********/
    public void showBackButton() {
        btnBack.setVisibility(View.VISIBLE);
    }

    public ImageButton getImageButton() {
        return ibShare;
    }

    /********** 设置标题控件文本颜色 **********/
    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    /********** 设置标题内容 **********/
    public void setTitleText(int resId) {
        String text = context.getResources().getString(resId);
        tvTitle.setText(text);
    }

    /********** 设置标题内容 **********/
    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    /********** 为分享按钮设置监听事件 **********/
    public void setImageButtonOnclick(OnClickListener listener) {
        ibShare.setOnClickListener(listener);
    }

    /********** 为后退按钮设置监听事件 **********/
    public void setwidget_Button(OnClickListener listener) {
        // Same effect as setBackButtonClick; setting a listener replaces the previous one, so
        // whichever of the two runs last wins.
        btnBack.setOnClickListener(listener);
    }

    public void set_LinearLayoutClick(OnClickListener listener) {
        widget_LinearLayout.setOnClickListener(listener);
    }

    public void setBackButtonClick(OnClickListener listener) {
        btnBack.setOnClickListener(listener);
    }

    public void setImageButtonBG(Drawable drawable) {
        ibShare.setBackgroundDrawable(drawable);
    }

    public void setImageButtonBG(int resid) {
        ibShare.setBackgroundResource(resid);
    }

    /**
     * Same effect as setBackButtonBG.
     */
    public void setWidgetButtonBG(int resid) {
        btnBack.setBackgroundResource(resid);
    }

    public void setBackButtonBG(int resid) {
        btnBack.setBackgroundResource(resid);
    }

    /********** 设置标题的内容布局，并隐藏标题文本 **********/
    public void setTitleLayoutContent(View v) {
        // Hiding rather than removing the title keeps it reachable through getTitleView; calling
        // this twice appends a second view and removes nothing.
        tvTitle.setVisibility(View.GONE);
        widget_LinearLayout.addView(v);
    }

    /********** 添加Title的布局内容 **********/
    public void addTitleLayoutContent(View v) {
        // Unlike setTitleLayoutContent, this leaves the title text visible.
        widget_LinearLayout.addView(v);
    }

    /********** 添加Reserve的布局内容 **********/
    public void addReserveLayoutContent(View v) {
        llReserve.addView(v);
    }

    public void setReserveLayoutClick(OnClickListener listener) {
        llReserve.setOnClickListener(listener);
    }
}
