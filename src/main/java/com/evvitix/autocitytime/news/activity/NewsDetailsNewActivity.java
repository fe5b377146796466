/*
 * Shows one news item in a web view, with a bottom bar for reading and posting comments and a
 * title-bar share action. onCreate reads the intent extras, then wires the title bar and, through
 * findView, the resize layout, the footer and the web view. The footer has two states: a hint bar,
 * and a publish bar with the real input box. Touching the hint bar, soft-keyboard resizes, the
 * back key and a successful post switch between them. The static shareImgUrl and info_title are
 * shared by every instance of this class.
 */
package com.evvitix.autocitytime.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.service.NewsService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.IntegratedWebView;
import com.evvitix.autocitytime.common.view.NewsResizeLayout;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.citytest.R;

public class NewsDetailsNewActivity extends BaseActivity {
    
    protected static final String TAG = "NewsDetailsActivity";
    private NewsResizeLayout resizeLayout;
    private View bottomView;//底部沙发view
    
    private RelativeLayout hintLayout;
    private RelativeLayout publishLayout;
    private EditText hintEdit;
    private EditText publishEdit;
    private Button lookCommentBtn;
    private Button sendRaplyBtn;
    private IntegratedWebView contentWebView;
    private InputMethodManager imm;
    private int newsInforId;
    private Context mContext;
    private String titleName;
    private boolean isJpush;
    /**
     * Static, so a value set by one instance is seen by all others. The share handler sets it to
     * null before reading it.
     */
    public static String shareImgUrl;
    /**
     * Set to ConstData.APP_NAME on each share and used as the share title and hashtag text.
     */
    public static String info_title;
    
    /**
     * Page mode passed straight into the web page address. It stays 0 when the intent has no
     * "flag" extra.
     */
    private int flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details_new);
        
        mContext = this;
        
        Bundle extras = getIntent().getExtras();
        // Without extras the activity finishes and no views are wired.
        if(extras == null){
            finish();
        }else if (extras.containsKey("newsInforId")){
            if (extras.containsKey("isJpush")){
                isJpush = extras.getBoolean("isJpush");
            }
            if (extras.containsKey("flag")){
                flag = extras.getInt("flag");
            }
            if (extras.containsKey("titleName")){
                titleName = extras.getString("titleName");
            }
            // Going through toString accepts an Integer, Long or String extra, so Long 42 becomes
            // "42" and then 42. A non-numeric value throws NumberFormatException.
            newsInforId = Integer.parseInt(extras.get("newsInforId").toString());
            loadTitleBar();
            findView();
        }
    }
    
    /**
     * 设置标题
     */
    protected void loadTitleBar() {
        findTitleBar(R.id.view_titleber);
        titleBar.setwidget_Button(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened from a push, closing this screen also starts MainActivity, so the
                // user does not leave the app.
                if (isJpush){
                    finish();
                    Intent intent = new Intent(NewsDetailsNewActivity.this,MainActivity.class);
                    startActivity(intent);
                }else{
                    finish();
                }
            }
        });
        titleBar.setImageButtonOnclick(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                info_title = ConstData.APP_NAME;
                info_id = newsInforId;
                
                // Stays 0 when nobody is logged in, and that 0 goes into the share address.
                int userId = 0;
                if (BaseApplication.getInstance().getUserAccount() != null) {
                    userId = BaseApplication.getInstance().getUserAccount().getuId();
                }
                
                int appId;
                // An APP_ID_FINAL of 0 means none is set, so APP_ID is used instead.
                if(ConstData.APP_ID_FINAL == 0){
                    appId = ConstData.APP_ID;
                }else{
                    appId = ConstData.APP_ID_FINAL;
                }
                
                shareImgUrl = null;
                String imgUrl = "";
                if(shareImgUrl!=null && !shareImgUrl.equals("")){
                    imgUrl = shareImgUrl;
                }else{
                    // Fallback image: a QR-code image address built from appId, used whenever no
                    // share image is set.
                    imgUrl = "http://app.sample-host.example/AutoQRCode/ewm.aspx?linkurl=http%3a%2f%2fapp.sample-host.example%2fewm.htm%3fapp_id%3d"+appId+"%26type%3d2%26flag%3d4%26id%3d"
                            +appId+"%26size%3d800%26out%3d830";
                }
                
                // The placeholders are app id, user id and news id. For example app 7, user 0 and
                // news 42 give ShareUrl + "7-0-42-4-android.htm".
                String shareUrl=ConstData.ShareUrl + "%1$s-%2$s-%3$s-4-android.htm";
                shareUrl=String.format(shareUrl,(ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL),userId,newsInforId);
                String contentText = "#"+info_title+"# 分享自@示例应用app 。";
                
                // Without a map model the share is sent with coordinates 0,0.
                float longitude = 0.0f;
                float latitude = 0.0f;
                MapModel mapModel = BaseApplication.getInstance().getMapModel();
                if(mapModel != null){
                    longitude = (float) mapModel.getLongitude();
                    latitude = (float) mapModel.getLatitude();
                }
                share_type = 4;
                showShare(false, null, info_title, contentText, shareUrl, imgUrl, longitude, latitude);
            }
        });
        
        titleBar.setTitleText("详情");
        // The default title is kept only if the "titleName" extra is missing or blank.
        if(titleName != null && !titleName.trim().equals("")){
            titleBar.setTitleText(titleName);
        }
        setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
    }
    
    private void findView(){
        resizeLayout = (NewsResizeLayout) findViewById(R.id.common_news_layout_resizeLayout);
        LayoutSizeChanged layoutSizeChanged = new LayoutSizeChanged();
        resizeLayout.setLayoutSizeChanged(layoutSizeChanged);
        
        contentWebView = (IntegratedWebView) findViewById(R.id.common_news_webview_content);
        findFootView();
    }

    /**
     * A height that grows or stays the same is read as the keyboard closing, so the footer falls
     * back to the hint bar and the hint box is enabled again. A shrinking height (the keyboard
     * opening) is ignored.
     */
    class LayoutSizeChanged implements NewsResizeLayout.IlayoutSizeChanged{
        @Override
        public void layoutSizeChanged(int w, int h, int oldw, int oldh) {
            if(h >= oldh){
                publishLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.VISIBLE);
                 hintEdit.setEnabled(true);
                
            }
        }
    }
    
    /**
     * 底部
     */
    private void findFootView(){
        bottomView = findViewById(R.id.common_news_ditails_layout_bottom);
        hintLayout = (RelativeLayout) bottomView.findViewById(R.id.common_news_layout_hint);
        publishLayout = (RelativeLayout) bottomView.findViewById(R.id.common_news_layout_publish);
        hintEdit = (EditText) bottomView.findViewById(R.id.common_news_edit_hint);
        publishEdit = (EditText) bottomView.findViewById(R.id.common_news_edit_publish);
        lookCommentBtn = (Button) bottomView.findViewById(R.id.common_news_btn_lookComment);
        sendRaplyBtn = (Button) bottomView.findViewById(R.id.common_news_btn_sendRaply);
        
        // The footer starts on the hint bar. The publish bar only appears after the hint box is
        // touched.
        publishLayout.setVisibility(View.GONE);
        
        setClickListener();
        
    }
    
    //发送评论
    private void sendComment(){
        // Posts the publish box text for this news item. The send button only calls this when the
        // text is non-empty and a user is logged in.
        new AsyncTask<Void, Void, ErrorInfo>() {
            @Override
            protected ErrorInfo doInBackground(Void... voids) {
                // getUserAccount() is dereferenced without a check, so this relies on the login
                // check made in the send button handler.
                return NewsService.addComment(newsInforId,BaseApplication.getInstance().getUserAccount().getuId(),
                        publishEdit.getText().toString(),"0",0);
            }
            
            @Override
            protected void onPostExecute(ErrorInfo errorInfo) {
                // The publishLayout null check covers a result that arrives after onDestroy has
                // cleared the view fields.
                if(errorInfo != null && publishLayout != null){
                    if(errorInfo.isTrue()){
                        publishLayout.setVisibility(View.GONE);
                        hintLayout.setVisibility(View.VISIBLE);
                        SystemUtil.showToast(mContext, mContext.getResources().getString(R.string.common_news_news_send_ok));
                        publishEdit.setText("");
                        // imm is only assigned in the hint touch listener. The publish bar can
                        // only be shown through that listener, so imm is set by the time a post
                        // succeeds.
                        imm.hideSoftInputFromWindow( publishEdit.getWindowToken(), 0) ;
                    }else{
                        SystemUtil.showToast(mContext, errorInfo.getErrMessage());
                    }
                }
            }
        }.execute();
    }
    
    
    private void setClickListener(){
        // Swaps the hint bar for the publish bar, disables the hint box, moves focus to the
        // publish box and opens the keyboard. Returning true consumes the touch, so the hint box
        // itself never takes input.
        hintEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
                publishLayout.setVisibility(View.VISIBLE);
                hintLayout.setVisibility(View.GONE);
                hintEdit.setFocusable(false);
                hintEdit.setEnabled(false);
                hintEdit.clearFocus();
                publishEdit.setFocusable(true);
                publishEdit.setFocusableInTouchMode(true);
                publishEdit.requestFocus();
                imm.showSoftInput(publishEdit, 0);
            return true;
            }
        });
        
        lookCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewsDetailsNewActivity.this,NewsDetailsCommentListActivity.class);
                // An id of 0 opens nothing. The id is sent as a Long, which the
                // parseInt-of-toString style of reading accepts.
                if(newsInforId != 0){
                    intent.putExtra("newsInforId",new Long(newsInforId));
                    startActivity(intent);
                }
            }
        });
        
        sendRaplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = publishEdit.getText().toString().trim();
                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // hint toast.
                if(content.equals("")){
                    SystemUtil.showToast(mContext,mContext.getResources().getString(R.string.common_news_news_send_hint));
                }else{
                    if(!SystemUtil.isUserLogin()){
                        // A logged-out user is sent to the login screen. The typed text stays in
                        // the publish box for a later send.
                        Intent intent = new Intent(mContext, AuthLoginActivity.class);
                        intent.putExtra("isMainComing", true);
                        startActivity(intent);
                    }else{
                        sendComment();
                    }
                }
            }
        });
        
        
        // Sent to the page as 1 on Wi-Fi and 0 otherwise.
        int wifi = SystemUtil.isWifi(mContext)?1:0;
        
        // For example id 42, app 7, flag 0 and Wi-Fi give ShareUrl +
        // "wap.aspx?id=42&app_id=7&flag=0&wifi=1".
        String loadurl = ConstData.ShareUrl+"wap.aspx?id="+newsInforId+"&app_id="+
                ((ConstData.APP_ID_FINAL != 0) ? ConstData.APP_ID_FINAL : ConstData.APP_ID)+"&flag="+flag+"&wifi="+wifi;
        // Both callbacks are empty, so orientation change requests from the web view's video
        // player do nothing here.
        contentWebView.setVideoPlayerClient(new IntegratedWebView.OritationChangeActivity() {
            
            @Override
            public void setOppositeOritation(View currentWindow, IntegratedWebView.OnPressBackListener pressBackListener) {
            }

            @Override
            public void resetOritation() {
            }
        });
        // The first address is recorded before loading, and loadUrl then loads the same address.
        contentWebView.setFirstLoadurl(loadurl);
        contentWebView.loadUrl(loadurl);
    }
    
    @Override
    public void onBackPressed() {
        // Back first closes the publish bar. Only when the hint bar is already showing does it
        // leave the screen.
        if(publishLayout.getVisibility() == View.VISIBLE){
            publishLayout.setVisibility(View.GONE);
            hintLayout.setVisibility(View.VISIBLE);
        }else{
            super.onBackPressed();
        }
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity here, and opens MainActivity after a push, before the
        // default key handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (isJpush){
                finish();
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        // Clearing the view fields lets the publishLayout null check in the comment task's result
        // skip UI updates once this screen is gone.
        resizeLayout = null;
        bottomView = null;
        hintLayout = null;
        publishLayout = null;
        hintEdit = null;
        publishEdit = null;
        if(contentWebView!=null){
            // The web view gets its own onDestroy before the reference is dropped.
            contentWebView.onDestroy();
            contentWebView = null;
        }
        lookCommentBtn = null;
        sendRaplyBtn = null;
        imm = null;
        
        super.onDestroy();
    }
    
}
