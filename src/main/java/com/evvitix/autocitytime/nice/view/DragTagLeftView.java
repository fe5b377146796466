/*
 * Shows a screen-wide square image and layers tag labels and watermark panels over it in a
 * RelativeLayout. Each add method inflates a layout, places it with margins, attaches it, links
 * the symbol to its view through symbol.view, appends the symbol to mSymbols and then hides the
 * spot marker. Later lookups, renames, visibility changes and removals find symbols by comparing
 * symbol.view.getId() with the given id. Taps are reported to the IDragTagLeftView listener, and
 * they are skipped while that listener is null.
 */
package com.evvitix.autocitytime.nice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.citytest.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 拖动的View
 */
public final class DragTagLeftView extends RelativeLayout{


    private static final int ANIMATION_THRESHOLD = 10;
    private final static String TAG = "DragTagLeftView";
    private Context mContext;
    IDragTagLeftView iDragTagLeftView;
    private static final int LABEL_MAGIN = 35;
    /**
     * Symbols added through the add methods, in insertion order; their views are also children of
     * this layout, so the remove methods change both together.
     */
    private ArrayList<TMPostLabelSymbol> mSymbols = new ArrayList<TMPostLabelSymbol>();
    ImageView ivContent;
    /**
     * Screen width in pixels, read once in init; it is both side lengths of the image view and of
     * each watermark panel.
     */
    int width;
    private LayoutInflater mInflater;
    /**
     * Inset in pixels on all four sides of a watermark panel, used by the watermark add methods
     * and again by onRefresh for type 2 symbols.
     */
    int margin = 40;


    public DragTagLeftView(Context context) {
        super(context);

        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public DragTagLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public DragTagLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    /**
     * Runs from every constructor after mInflater is set; the content image becomes the first
     * child, so labels added later draw above it.
     */
    private void init(){
        width =  BaseApplication.getInstance().getScreenWidth();
        ivContent = new ImageView(mContext);
        ivContent.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
        addView(ivContent);
    }
    public void setImageViewBitmap(Bitmap bitmap){
        ivContent.setImageBitmap(bitmap);
    }
    public ImageView getImageView(){
        return ivContent;
    }

    /**
     * Removes every child, including the image view made in init, and forgets all symbols; the
     * spot view instance stays in its field and the next showSpot attaches it again.
     */
    public void reset(int size){
        this.removeAllViews();
        this.mSymbols.clear();
    }
    public void addLabel(long labelId, final TMPostLabelSymbol symbol, String biaoqianNo,boolean isShowDelete,boolean moving, View.OnClickListener onClickListener) {

        // A null or empty code adds nothing.
        if(biaoqianNo == null || biaoqianNo.equals(""))return;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inflated without a parent, so the RelativeLayout params built above are the only layout
        // params it gets.
        View symbolV = mInflater.inflate(R.layout.tagleft,null);

        ImageButton ibDelete = (ImageButton) symbolV.findViewById(R.id.ib_tag_delete);
        if(!isShowDelete){
            ibDelete.setVisibility(GONE);
        }else{
            ibDelete.setVisibility(VISIBLE);
            ibDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iDragTagLeftView != null) {
                        // symbol.view is read at click time; it is assigned near the end of this
                        // method, so the id reported is the one set from labelId.
                        iDragTagLeftView.clickRemove(symbol.view.getId());
                    }
                }
            });
        }

        //设置标签上的文字
        ((TextView)symbolV.findViewById(R.id.tv_tag_name)).setText(symbol.name);

        // Alpha is applied only when the parsed SDK level exceeds 13; a level that fails to parse
        // counts as 0 and skips it.
        if(getAndroidSDKVersion() > 13){
            ((TextView)symbolV.findViewById(R.id.tv_tag_name)).setAlpha(0.85f);
        }

        ImageView icon = (ImageView) symbolV.findViewById(R.id.yuan_dian);
        if(biaoqianNo.equals("bianqian_001")){
            icon.setImageResource(R.drawable.icon_tag_small_1);
        }else if(biaoqianNo.equals("bianqian_002")){
            icon.setImageResource(R.drawable.icon_tag_small_2);
        }else if(biaoqianNo.equals("bianqian_003")){
            icon.setImageResource(R.drawable.icon_tag_small_4);
        }else if(biaoqianNo.equals("bianqian_006")){
            icon.setImageResource(R.drawable.icon_tag_small_3);
        }else{
            // Any other code returns here, leaving the inflated view unattached and the symbol
            // unregistered.
            return;
        }

        // Dragging only writes the new position into symbol.x and symbol.y; onRefresh and the set
        // methods later turn those values into margins.
        if(moving){
            symbolV.setOnTouchListener(new MulitPointTouchListener(mContext, new MulitPointTouchListener.IMulitPoint() {
                @Override
                public void move(int x, int y) {
                    symbol.x = x;
                    symbol.y = y;
                }

                @Override
                public void click() {
                    if(iDragTagLeftView != null){
                        iDragTagLeftView.clickBiaoQian(symbol.view.getId(), symbol.type, symbol.flag);
                    }
                }
            }));
        }
        // Set after the touch listener, so a moving label carries both listeners.
        if (onClickListener!=null)
            symbolV.setOnClickListener(onClickListener);


        final ImageView yuan_dian = (ImageView) symbolV.findViewById(R.id.yuan_dian);
        final ImageView yuan_bg = (ImageView) symbolV.findViewById(R.id.yuan_bg2);

        // The three animations form an endless loop: yuan_bg runs anim_bg_1, its end starts
        // anim_bg_2 on yuan_bg, that end starts anim_dian on the dot, and the dot's end restarts
        // anim_bg_1; fillAfter keeps each view in its last frame between steps.
        final Animation anim_bg_2 = AnimationUtils.loadAnimation(mContext,R.anim.yuan_bg2);
        final Animation anim_bg_1 = AnimationUtils.loadAnimation(mContext,R.anim.yuan_bg);
        final Animation anim_dian = AnimationUtils.loadAnimation(mContext,R.anim.yuan_dian);
        yuan_bg.setAnimation(anim_bg_1);
        anim_dian.setFillAfter(true);
        anim_bg_2.setFillAfter(true);
        anim_bg_1.setFillAfter(true);
        anim_bg_1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                yuan_bg.setAnimation(anim_bg_2);
                anim_bg_2.start();
            }
        });
        anim_bg_2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                yuan_dian.setAnimation(anim_dian);
                anim_dian.start();
            }
        });
        anim_dian.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                yuan_bg.setAnimation(anim_bg_1);
                anim_bg_1.start();
            }
        });


        symbolV.setPadding(0, 5, 0, 5);

        // The label's top-left corner goes to symbol.x, symbol.y as left and top margins; right
        // and bottom stay 0.
        params.setMargins(symbol.x, symbol.y, 0, 0);
        symbolV.setLayoutParams(params);
        addView(symbolV);

        // With labelId 0 the inflated view keeps its own id; otherwise, for example, labelId 5
        // gives the view id 5 and later calls find it by 5. The long is cast to int, so only its
        // low 32 bits are kept.
        if(labelId != 0){
            symbolV.setId((int) labelId);
        }
        // Only labels carry their symbol as the view tag; watermark views do not.
        symbolV.setTag(symbol);
        symbol.view = symbolV;
        mSymbols.add(symbol);
        // A spot marker shown during placement is removed once the label exists.
        hideSpot();
    }

    /**
     * 添加静态水印
     * @param labelId
     * @param symbol
     * @param biaoqianNo
     */
    public void addShuiYin(long labelId, final TMPostLabelSymbol symbol, String biaoqianNo){

        // Codes without a watermark layout give layout id 0 and nothing is added.
        if(biaoqianNo == null || biaoqianNo.equals(""))return;
        int layoutId = getShuiYinlayoutId(biaoqianNo);
        if(layoutId == 0)return;

        // Watermarks are square panels of the screen width, inset by margin on every side;
        // symbol.x and symbol.y are not used here.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        View symbolV = mInflater.inflate(layoutId,null);

        TextView brandName = (TextView) symbolV.findViewById(R.id.tv_brand_name);
        brandName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iDragTagLeftView != null){
                    // A tap on the brand name reports 8 and a tap on the address reports 7 as the
                    // third argument, where labels pass symbol.flag.
                    iDragTagLeftView.clickBiaoQian(symbol.view.getId(),symbol.type,8);
                }
            }
        });

        TextView brandAddress = (TextView) symbolV.findViewById(R.id.tv_brand_address);
        brandAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iDragTagLeftView != null){
                    iDragTagLeftView.clickBiaoQian(symbol.view.getId(),symbol.type,7);
                }
            }
        });
        params.setMargins(margin,margin,margin,margin);
        symbolV.setLayoutParams(params);
        addView(symbolV);
        if(labelId != 0){
            symbolV.setId((int) labelId);
        }
        symbol.view = symbolV;
        mSymbols.add(symbol);
        hideSpot();
    }
    /**
     * 添加静态水印不需要可编辑状态的(用于查看)
     * @param labelId
     * @param symbol
     * @param biaoqianNo
     */
    public void addShuiYinNoEnabled(long labelId, final TMPostLabelSymbol symbol, String biaoqianNo){

        // Same placement as addShuiYin, but the texts come from symbol.brand and symbol.address
        // and no click listeners are attached, so the panel only displays.
        if(biaoqianNo == null || biaoqianNo.equals(""))return;
        int layoutId = getShuiYinlayoutId(biaoqianNo);
        if(layoutId == 0)return;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        View symbolV = mInflater.inflate(layoutId,null);
        TextView brandName = (TextView) symbolV.findViewById(R.id.tv_brand_name);
        brandName.setText(symbol.brand);

        TextView brandAddress = (TextView) symbolV.findViewById(R.id.tv_brand_address);
        brandAddress.setText(symbol.address);

        params.setMargins(margin,margin,margin,margin);
        symbolV.setLayoutParams(params);
        addView(symbolV);
        if(labelId != 0){
            symbolV.setId((int) labelId);
        }
        symbol.view = symbolV;
        mSymbols.add(symbol);
        hideSpot();
    }
    /**
     * Maps a watermark code to its layout and returns 0 for any other code; for example
     * bianqian_013 yields R.layout.biaoqian_13, while bianqian_001 yields 0. A null code throws,
     * so callers check for null first.
     */
    public int getShuiYinlayoutId(String biaoqianNo){
        int layoutId = 0;
        if(biaoqianNo.equals("bianqian_010")){
            layoutId = R.layout.biaoqian_10;
        }else if(biaoqianNo.equals("bianqian_011")){
            layoutId = R.layout.biaoqian_11;
        }
        if(biaoqianNo.equals("bianqian_012")){
            layoutId = R.layout.biaoqian_12;
        }if(biaoqianNo.equals("bianqian_013")){
            layoutId = R.layout.biaoqian_13;
        }if(biaoqianNo.equals("bianqian_014")){
            layoutId = R.layout.biaoqian_14;
        }if(biaoqianNo.equals("bianqian_015")){
            layoutId = R.layout.biaoqian_15;
        }if(biaoqianNo.equals("bianqian_016")){
            layoutId = R.layout.biaoqian_16;
        }if(biaoqianNo.equals("bianqian_017")){
            layoutId = R.layout.biaoqian_17;
        }
        return layoutId;
    }
    /**
     * Returns the first symbol whose view has this id, or null when none does.
     */
    public TMPostLabelSymbol getTMPostLabelSymbol(int labelId){
        for(TMPostLabelSymbol symbol:mSymbols){
            if(symbol.view.getId() == labelId){
                return symbol;
            }
        }
        return null;
    }
    /**
     * Counts only type 1 symbols, so watermarks are excluded; an empty list gives 0.
     */
    public int getLabelSize(){
        int count=0;
        for(TMPostLabelSymbol symbol:mSymbols){
            if(symbol.type==1){
                count++;
            }
        }
        return count;
    }
    /**
     * Updates every symbol whose view has this id, not just the first, and rewrites its margins
     * from symbol.x and symbol.y so a dragged label keeps its latest position.
     */
    public void setLabelName(int labelId, String name){
        for(TMPostLabelSymbol symbol : mSymbols){
            if(symbol.view.getId() == labelId){
                symbol.name = name;
                View symbolV = symbol.view;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)symbolV.getLayoutParams();
                params.setMargins(symbol.x,symbol.y,0,0);
                TextView tvName = (TextView) symbolV.findViewById(R.id.tv_tag_name);
                tvName.setText(name);
            }
        }
    }
    /**
     * Like setLabelName but for the brand text: stores it in symbol.brand and sets margins from
     * symbol.x and symbol.y, which onRefresh replaces with the fixed margin for type 2 symbols.
     */
    public void setShuiYinBrandName(int viewId,String name){
        for(TMPostLabelSymbol symbol : mSymbols){
            if(symbol.view.getId() == viewId){
                symbol.brand = name;
                View symbolV = symbol.view;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)symbolV.getLayoutParams();
                params.setMargins(symbol.x,symbol.y,0,0);
                TextView tvName = (TextView) symbolV.findViewById(R.id.tv_brand_name);
                tvName.setText(name);
            }
        }
    }
    /**
     * Same steps as setShuiYinBrandName, storing the text in symbol.address and in the
     * tv_brand_address view.
     */
    public void setShuiYinAddress(int viewId,String content){
        for(TMPostLabelSymbol symbol : mSymbols){
            if(symbol.view.getId() == viewId){
                symbol.address = content;
                View symbolV = symbol.view;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)symbolV.getLayoutParams();
                params.setMargins(symbol.x,symbol.y,0,0);
                TextView tvName = (TextView) symbolV.findViewById(R.id.tv_brand_address);
                tvName.setText(content);
            }
        }
    }
    /**
     * Hides the one type 1 symbol with this id and makes every other symbol visible, watermarks
     * included; with labels 3 and 4, hideLabels(3) hides 3 and shows 4.
     */
    public void hideLabels(int viewId) {
        for (TMPostLabelSymbol symbol : mSymbols) {
            if (symbol.type == 1 && symbol.view.getId() == viewId) {
                symbol.view.setVisibility(View.GONE);
            } else {
                symbol.view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The reverse selection: shows only the type 1 symbol with this id and hides every other
     * symbol, watermarks included.
     */
    public void showLabels(int viewId) {
        for (TMPostLabelSymbol symbol : mSymbols) {
            if (symbol.type == 1&& symbol.view.getId() == viewId) {
                symbol.view.setVisibility(View.VISIBLE);
            } else {
                symbol.view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Touches only type 1 symbols; watermark visibility is left as it was.
     */
    public void hideLabels() {
        for (TMPostLabelSymbol symbol : mSymbols) {
            if (symbol.type == 1) {
                symbol.view.setVisibility(View.GONE);
            }
        }
    }

    public void showLabels() {
        for (TMPostLabelSymbol symbol : mSymbols) {
            if (symbol.type == 1) {
                symbol.view.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Removes the first symbol whose view has this id from both the layout and mSymbols; the loop
     * breaks before the removal, so the list is not changed while it is iterated. With no match
     * nothing happens.
     */
    public void removeTMPostLabelSymbolView(int viewId) {
        TMPostLabelSymbol delTemp = null;
        for (TMPostLabelSymbol symbol : mSymbols) {
            Log.i(TAG, "symbol.id = " + symbol.view.getId());
            if (symbol.view.getId() == viewId) {
                delTemp = symbol;
                break;
            }
        }
        if (delTemp != null) {
            removeView(delTemp.view);// 从布局中
            mSymbols.remove(delTemp);// 从列表中
        }
    }

    /**
     * Reapplies positions to every symbol: type 1 from its stored x and y, type 2 with the fixed
     * margin, and any other type keeps its current margins; setting the params again requests a
     * new layout.
     */
    public void onRefresh() {
        if (mSymbols != null && mSymbols.size() > 0) {
            for (TMPostLabelSymbol symbol : mSymbols) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)symbol.view.getLayoutParams();
                if(symbol.type == 1){
                    params.setMargins(symbol.x,symbol.y,0,0);
                }else if(symbol.type == 2){
                    params.setMargins(margin,margin,margin,margin);
                }
                symbol.view.setLayoutParams(params);
            }
            invalidate();
        }
    }

    /**
     * 去除所有水印
     */
    public void removeAllSymbolView() {
        // Removes every symbol view but leaves the content image and the spot view attached.
        if (mSymbols != null && mSymbols.size() > 0) {
            for (TMPostLabelSymbol symbol : mSymbols) {
                removeView(symbol.view);
            }
            mSymbols.clear();
        }
    }
    /**
     * 去除静态水印
     */
    public void removeOtherSymbolView() {
        if (mSymbols != null && mSymbols.size() > 0) {
            // Type 2 symbols are gathered first and removed afterwards, because removing from
            // mSymbols inside the for-each loop would throw ConcurrentModificationException.
            List<TMPostLabelSymbol> deletes = new ArrayList<TMPostLabelSymbol>();
            for (TMPostLabelSymbol symbol : mSymbols) {
                if(symbol.type == 2){
                    removeView(symbol.view);
                    deletes.add(symbol);
                }
            }
            if(deletes.size()>0){
                for(TMPostLabelSymbol deleted : deletes){
                    mSymbols.remove(deleted);
                }
                deletes.clear();
            }
        }
    }
    /**
     * The view must already carry LinearLayout.LayoutParams, because they are cast and given x and
     * y as left and top margins before the view is added; the view is not registered in mSymbols.
     */
    public void addShuiYinView(View view,int x,int y){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
        Log.i(TAG,"x = " + x + "  y = " + y);
        params.setMargins(x, y, 0, 0);
        addView(view);
    }
    /**
     * Single spot marker, null until the first showSpot.
     */
    ImageView imageView;
    /**
     * The spot view is created once and reused. Later calls only move it. It is added only when
     * it is not already attached to this layout.
     */
    public void showSpot(int x,int y){
        if(imageView==null){
            imageView = new ImageView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(x, y, 0, 0);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.brand_tag_point_white_bg);
        }else{
            RelativeLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
            params.setMargins(x, y, 0, 0);
            imageView.setLayoutParams(params);
        }
        // Adding a view that already has a parent throws, so the spot is attached only while
        // detached, for example after hideSpot or reset.
        if (imageView.getParent() == null) {
            addView(imageView);
        }
    }
    /**
     * Detaches the spot but keeps the instance for reuse by showSpot.
     */
    public void hideSpot(){
        if(imageView != null)
            removeView(imageView);
    }

    /**
     * Returns the live list, so changes made by the caller affect lookups and removals here.
     */
    public List<TMPostLabelSymbol> getTMPostLabelSymbols() {
        return mSymbols;
    }



    public void setIDragTagLeftView(IDragTagLeftView iDragTagLeftView){
        this.iDragTagLeftView = iDragTagLeftView;
    }

    /**
     * clickRemove comes from a label's delete button; clickBiaoQian comes from tapping a draggable
     * label or a watermark's brand or address text.
     */
    public interface IDragTagLeftView{
        public void clickRemove(int viewId);
        public void clickBiaoQian(int viewId,int type,int biaoqianNo);
    }

    /**
     * Data for one label or watermark; the code places type 1 by x and y and type 2 by the fixed
     * margin. view is assigned by the add methods and is used for every id lookup.
     */
    public static final class TMPostLabelSymbol implements Serializable {
        public int nameId;
        public String name;
        public int brandId;
        public String logo;
        public String brand;
        public int addressId;
        public int x, y;
        public int type;
        public int flag;
        public String biaoqianNo;
        public View view;
        public boolean isText;
        public boolean negative;
        public String address;
    }
    /**
     * Parses the Build.VERSION.SDK string and returns 0 when it is not a number.
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            // 无法解析时返回0
        }
        return version;
    }
}
