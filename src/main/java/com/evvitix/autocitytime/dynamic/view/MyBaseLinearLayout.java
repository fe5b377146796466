/*
 * Base LinearLayout for the dynamic views. It keeps the context and an async image loader taken
 * from BaseApplication. It offers three helpers that subclasses call after construction.
 * setMyBackGroud paints the layout from an image URL or a colour, fillMeunCells inflates a layout
 * and binds menu entries to its cells, and isShowYinYing styles one button's text, background,
 * icon and overlay by a style number. Colours are parsed only when they are exactly six hex
 * characters, as "RRGGBB".
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.List;

public class MyBaseLinearLayout extends LinearLayout {

    private static final String TAG = "MyBaseLinearLayout";

    /**
     * Set by both constructors and used by the helpers. Being private, it is separate from any
     * mContext field a subclass declares.
     */
    private Context mContext;

    public MyBaseLinearLayout(Context context) {
        super(context);
        mContext = context;
        // The field has no initializer, so it is still null at this point and is filled from
        // BaseApplication.
        if (asyncNewImageLoader == null)
            asyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader(); // 后台加载
                                                                                          // 图片
    }

    public MyBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (asyncNewImageLoader == null)
            asyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader(); // 后台加载
                                                                                          // 图片
    }

    /**
     * Public and not final. A subclass field with the same name hides it inside that subclass.
     */
    public AsyncNewImageLoader asyncNewImageLoader;

    /**
     * An image wins over a colour, and both values are trimmed first. For example, a null image
     * with " ff0000 " becomes "ff0000" and paints red. A colour of any other length leaves the
     * background as it was, and non-hex text throws NumberFormatException.
     */
    void setMyBackGroud(String bgImage, String bgColor) {
        bgImage = bgImage == null ? null : bgImage.trim();
        bgColor = bgColor == null ? null : bgColor.trim();
        if (bgImage != null && !bgImage.equals("")) {
            SystemUtil.initImages(mContext, bgImage, this, asyncNewImageLoader, false,
                    R.drawable.menu_default_bg, false, null);
        } else if (bgColor != null && !bgColor.equals("")) {
            if (bgColor.length() == 6) {
                int red = Integer.parseInt(bgColor.substring(0, 2), 16);
                int green = Integer.parseInt(bgColor.substring(2, 4), 16);
                int blue = Integer.parseInt(bgColor.substring(4, 6), 16);
                int worp = Color.rgb(red, green, blue);
                this.setBackgroundColor(worp);
            }
        }
    }

    /**
     * Inflates a menu layout and fills its cells in order, one Menus_0_Info each (image and
     * title); a tap on a cell goes to listener. Extra menus are not shown, missing ones leave
     * their cells empty.
     */
    void fillMeunCells(int layoutId, List<Menus_0_Info> menus_0_Infos, final IDynamicMeunView listener,
            int[] images, int[] titles) {
        // The layout is added to this view, so a second call appends another copy instead of
        // replacing the first.
        LayoutInflater.from(mContext).inflate(layoutId, this);
        // The loop stops at the shorter of images and the list, and titles must be at least as
        // long as images. For example, 4 cells and 6 menus fill 4 cells, while 4 cells and 2 menus
        // leave cells 3 and 4 untouched. A null list inflates the layout and binds nothing.
        for (int i = 0; menus_0_Infos != null && i < images.length && i < menus_0_Infos.size(); i++) {
            final Menus_0_Info menus = menus_0_Infos.get(i);
            ImageView image = (ImageView) findViewById(images[i]);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The align is fixed at 2 and btnIcon and textBg are null, so getIco is never loaded.
            // The cell image acts as the background: style 1 fills it with getColor, and styles 2
            // and 3 load getLogo into it.
            isShowYinYing(mContext, menus.getBtnStyle(), menus.getTitle(), 2, (TextView) findViewById(titles[i]), null,
                    menus.getIco(), image, menus.getColor(), menus.getLogo(), null);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps do nothing. Each click handler holds the entry
                    // captured in its own iteration.
                    if (listener != null) {
                        listener.clickMeun(menus);
                    }
                }
            });
        }
    }

    /**
     * Sets the text and alignment first, then styles by btnStyle. Style 1 fills a colour, loads
     * the icon and hides textBg. Style 2 loads the background image, shows textBg and hides the
     * icon. Style 3 shows only the background image and hides the text, textBg and icon. Any other
     * style changes nothing beyond the text.
     */
    public void isShowYinYing(Context mContext, int btnStyle, String btnName, int btnAlign,
            TextView btnTexttext, ImageView btnIcon, String btnIconUrl, View btnBg, String color,
            String bgUrl, View textBg) {

        // Fills the loader if it is still unset, so the image branches below can use it.
        if (asyncNewImageLoader == null)
            asyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader(); // 后台加载
                                                                                          // 图片

        if (btnTexttext != null) { // 给文字赋值

            btnTexttext.setText(btnName);
            // Every path sets CENTER_VERTICAL before the switch; the chosen case then sets the
            // gravity again.
            btnTexttext.setGravity(Gravity.CENTER_VERTICAL);
            // 除 111 外一律居中
            switch (btnAlign != 111 ? 2 : btnAlign) {
                case 1:
                    ViewGroup.LayoutParams layoutParams = btnTexttext.getLayoutParams(); // 设置边距
                    if (null == layoutParams) {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.setMargins(10, marginLayoutParams.topMargin,
                            marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                    btnTexttext.setGravity(Gravity.LEFT);
                    btnTexttext.setGravity(Gravity.CENTER_VERTICAL);
                    break;
                case 2:
                    btnTexttext.setGravity(Gravity.CENTER);
                    break;
                case 3:
                    ViewGroup.LayoutParams layoutParamsbtnTexttext = btnTexttext.getLayoutParams(); // 设置边距
                    if (null == layoutParamsbtnTexttext) {
                        layoutParamsbtnTexttext = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    ViewGroup.MarginLayoutParams layoutParamsbtnTexttextMarginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParamsbtnTexttext;
                    layoutParamsbtnTexttextMarginLayoutParams.setMargins(
                            layoutParamsbtnTexttextMarginLayoutParams.leftMargin,
                            layoutParamsbtnTexttextMarginLayoutParams.topMargin, 10,
                            layoutParamsbtnTexttextMarginLayoutParams.bottomMargin);
                    btnTexttext.setGravity(Gravity.RIGHT);
                    btnTexttext.setGravity(Gravity.CENTER_VERTICAL);
                    break;
                // Reached only with btnAlign 111. The second setGravity call replaces the first.
                case 111:
                    btnTexttext.setGravity(Gravity.LEFT);
                    btnTexttext.setGravity(Gravity.CENTER_VERTICAL);
                    break;
                default:
                    break;
            }

        }

        switch (btnStyle) {
            case 1:
                SystemUtil.log(TAG, "bgColor = " + color);
                // The colour is applied only when it is exactly six characters. For example,
                // "00FF00" paints green, and any other length leaves btnBg unchanged.
                if (color != null && color.length() == 6) {
                    int red = Integer.parseInt(color.substring(0, 2), 16);
                    int green = Integer.parseInt(color.substring(2, 4), 16);
                    int blue = Integer.parseInt(color.substring(4, 6), 16);
                    int worp = Color.rgb(red, green, blue);
                    btnBg.setBackgroundColor(worp);
                }
                // The icon loads only when both a view and a non-empty URL are given.
                if (btnIcon != null && btnIconUrl != null && !btnIconUrl.equals("")) {
                    SystemUtil.initImages(mContext, btnIconUrl, btnIcon, asyncNewImageLoader, false,
                            R.drawable.menu_default_bg, false, null);
                }
                if (textBg != null) {
                    textBg.setVisibility(View.GONE);
                }
                break;

            case 2:
                // 背景
                if (btnBg != null && bgUrl != null && !bgUrl.equals("")) {
                    SystemUtil.initImages(mContext, bgUrl, btnBg, asyncNewImageLoader, false,
                            R.drawable.menu_default_bg, false, null); // 加载图片
                }
                // 渐变图片处理
                if (textBg != null) {
                    textBg.setVisibility(View.VISIBLE);
                }
                if (btnIcon != null) {
                    btnIcon.setVisibility(View.GONE);
                }

                break;

            case 3:
                if (btnBg != null) {
                    // In style 3 btnBg is made visible even when no image URL is given.
                    if (bgUrl != null && !bgUrl.equals("")) {
                        SystemUtil.initImages(mContext, bgUrl, btnBg, asyncNewImageLoader, false,
                                R.drawable.menu_default_bg, false, null);
                    }
                    btnBg.setVisibility(View.VISIBLE);
                }
                if (btnTexttext != null) {
                    btnTexttext.setVisibility(View.GONE);
                }
                if (textBg != null) {
                    textBg.setVisibility(View.GONE);
                }
                if (btnIcon != null) {
                    btnIcon.setVisibility(View.GONE);
                }

                break;
                
            // An unknown style leaves every view's visibility and background unchanged.
            default:
                break;
        }
    }

}
