/*
 * Lets a logged-in user post either a rated comment (flag 1) or a plain message (flag 2) on the
 * item whose id comes in the launching Intent extras. onCreate reads the extras and closes the
 * screen when no id was given; otherwise it sets up the title bar and the views, whose labels and
 * rating area depend on flag. Tapping publish sends a user without a login to AuthLoginActivity;
 * otherwise it checks the input, shows the loading dialog and starts one of two AsyncTasks that
 * call CommentService off the main thread. A successful post closes the screen.
 */
package com.evvitix.autocitytime;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.service.CommentService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.LoadingDialog;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.citytest.R;

public class CommonCommentPublishActivity extends BaseActivity {

	private static final String TAG = "CommonCommentPublishActivity";
	private Context mContext;

	
	private int id=0;//id  蛋糕  具体商品 条目的id
	private int flag=0;//1-蛋糕  点评   2-具体商品  留言
	private boolean isJpush=false;

	/**
	 * Chooses which CommentService call AddComment makes: 1 uses addPreferentialComment_V4 and 2
	 * uses addProductComment_V4. Any other value sends no request, so the task returns null and
	 * shows the failure toast.
	 */
	private  int preferentialtype=0;//哪一个具体的模块

	//点评  需要的   Start
	private LinearLayout llPingfenContainer;//大容器
	private RatingBar rbScore;
	private TextView tvScore;
	//点评  需要的   End

	//公共
	private Button btnPublish;
	private EditText etContent;
	
	//加载中动画
	private LoadingDialog mDialog;
	
	private AddComment addCommentThread;
	private AddLiuYan addLiuYanThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_comment_publish);
		mContext=this;
		//取出数据
		Bundle bundle=getIntent().getExtras();
		if(bundle != null){		

			if(bundle.containsKey("id")){
				// flag and isJpush are read only when "id" is present. Without it both keep their
				// defaults, id stays 0 and the check below closes the screen.
				id=(Integer) bundle.get("id");
				flag=(Integer) bundle.get("flag");
				isJpush=bundle.getBoolean("isJpush");
			}
			if(bundle.containsKey("preferentialtype")){
				preferentialtype=bundle.getInt("preferentialtype");
			}
		}
		// An id of 0 means no target item, so the activity closes before any view is looked up or
		// listener is set.
		if(id==0){
			finish();
			return;
		}

		// 用户信息
		if (BaseApplication.getInstance().getUserAccount() == null) {
			// Both tasks read getUserAccount().getuId() on the background thread, so the account
			// is loaded here when none is cached.
			readUserInfo();
		}
		loadTitleBar();
		findView();
		setClick();
	}

	private void findView() {
		//点评
		llPingfenContainer=(LinearLayout)findViewById(R.id.ll_pingfen_container);
		rbScore=(RatingBar)findViewById(R.id.big_ratingbar);
		tvScore=(TextView)findViewById(R.id.tv_score);

		//共有
		btnPublish=(Button)findViewById(R.id.btn_publish);
		etContent=(EditText)findViewById(R.id.et_publish_content);
		
		// With a flag other than 1 or 2, mDialog stays null and the rating area keeps its layout
		// visibility; the null checks before mDialog.show() cover this case.
		if(flag == 1){
			mDialog=new LoadingDialog(mContext, R.style.loading_dialog, "正在点评");
			llPingfenContainer.setVisibility(View.VISIBLE);
			btnPublish.setText("点评");
		}else if(flag == 2){
			mDialog=new LoadingDialog(mContext, R.style.loading_dialog, "正在发表");
			llPingfenContainer.setVisibility(View.GONE);
			btnPublish.setText("发表");
			etContent.setHint("如：约伴同去");
		}
		etContent.setHintTextColor(getResources().getColor(R.color.color_e5e5e5));
	}

	public void setClick() {

		etContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				etContent.setHint("");
				etContent.setTextColor(getResources().getColor(R.color.popup_categor_default));
			}
		});
		
		btnPublish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!SystemUtil.isUserLogin()){//未登陆
					Intent intent=new Intent(mContext, AuthLoginActivity.class);
					intent.putExtra("isMainComing", true);
					startActivity(intent);	
				}else {
					// checkContent shows its own toast when it fails, so nothing is sent and the
					// dialog stays hidden.
					if(checkContent()){
						String content=etContent.getText().toString();
						if(flag == 1){
							// The cast to int loses nothing, because the rating listener below
							// always snaps the bar to a whole number.
							int score=(int)rbScore.getRating();
							//请求 开始  进度条   开始
							if (mDialog!= null) {
								mDialog.show();
							}
							addCommentThread=new AddComment(content,score);
							addCommentThread.execute();
							
						}else if(flag == 2){
							//请求 开始  进度条   开始
							if (mDialog!= null) {
								mDialog.show();
							}
							addLiuYanThread=new AddLiuYan(content);
							addLiuYanThread.execute();
						}
					}
				}
			}
		});
		
		rbScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				//评分向上取整为整星，最低1星
				int value;
				// Rounds up to a whole star with a minimum of 1: 2.5 gives 3, 0.5 or 0 gives 1.
				// setRating calls this listener again with the whole value, which maps to itself
				// (3 falls in 2<r<=3), so the calls stop.
				if(1<rating&& rating<=2)
					value=2;
				else if(2<rating && rating<=3)
					value=3;
				else if(3<rating && rating<=4)
					value=4;
				else if(4<rating && rating<=5)
					value=5;
				else
					value=1;
				rbScore.setRating(value);
				tvScore.setText(value+".0");
			}
		});
	}

	/**
	 * Returns false with a toast when the text is exactly empty; whitespace-only text passes. For
	 * flag 1 the score must also be at least 1.
	 */
	private boolean checkContent(){
		boolean result=false;
		if(etContent.getText().toString().equals("")){
			SystemUtil.showToast(mContext, "请输入内容");
		}else {
			if (flag == 1) {
				int score=(int)rbScore.getRating();
				if(score<=0){
					SystemUtil.showToast(mContext, "亲，请进行评分");
				}else {
					result=true;
				}
			}else {
				result=true;
			}
		}
		return result;
	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same as onBackPressed. When opened with isJpush and ConstData.IS_APP_RUNNING is
				// false, MainActivity is started before this screen closes, so the user does not
				// leave the app.
				if(isJpush){
					if(!ConstData.IS_APP_RUNNING){
						Intent intent=new Intent(mContext, MainActivity.class);
						startActivity(intent);
					}
					finish();
				}else {
					finish();
				}
			}
		});
		titleBar.hideImageButton();
		if (flag == 1) {
			titleBar.setTitleText("我要点评");
		}else if (flag == 2) {
			titleBar.setTitleText("我要留言");
		}
		this.setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

	@Override
	protected void onDestroy() {
		// Cancelling makes each task's isCancelled checks skip the request and the result
		// handling. The dialog is dismissed so its window does not outlive the activity.
		if(addCommentThread!=null){
			addCommentThread.cancel(true);
		}
		if(addLiuYanThread!=null){
			addLiuYanThread.cancel(true);
		}
		if (mDialog!= null) {
			if(mDialog.isShowing()){
				mDialog.dismiss();
			}
			mDialog=null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if(isJpush){
			if(!ConstData.IS_APP_RUNNING){
				Intent intent=new Intent(mContext, MainActivity.class);
				startActivity(intent);
			}
			finish();
		}else {
			finish();
		}
	}

	/**
	 * Sends a rated comment for id with the user's id, text and whole-star score. It closes the
	 * screen only when ErrorInfo.isTrue().
	 */
	class AddComment extends AsyncTask<Void, Void, ErrorInfo>{

		String content;
		int score;

		public AddComment(String content,int score) {
			this.content=content;
			this.score=score;
		}

		@Override
		protected ErrorInfo doInBackground(Void... arg0) {
			if(isCancelled()){
				return null;
			}
			ErrorInfo info=null;
			// Targets id with the endpoint chosen by preferentialtype.
			switch (preferentialtype) {
			case 1:
				info=CommentService.addPreferentialComment_V4(id, BaseApplication.getInstance().getUserAccount().getuId(), content, score);

				break;

			case 2:
				info=CommentService.addProductComment_V4(id, BaseApplication.getInstance().getUserAccount().getuId(), content, score);

				break;

			default:
				break;
			}
			return info;
		}
		@Override
		protected void onPostExecute(ErrorInfo result) {
			// A task cancelled in onDestroy must not show toasts or call finish on a destroyed
			// activity.
			if(isCancelled()){
				return;
			}
			if(result!=null){
				if(result.isTrue()){
					SystemUtil.showToast(mContext, result.getErrMessage());
					if(isJpush){
						if(!ConstData.IS_APP_RUNNING){
							Intent intent=new Intent(mContext, MainActivity.class);
							startActivity(intent);
						}
						finish();
					}else {
						finish();
					}
				}else {
					SystemUtil.showToast(mContext, result.getErrMessage());
				}
			}else {
				SystemUtil.showToast(mContext, "失败");
			}
			// The dialog is dismissed on every path, including after finish(), so it never stays
			// on screen.
			if(mDialog!=null && mDialog.isShowing()){
				mDialog.dismiss();
			}
		}
	}
	
	/**
	 * Sends a plain message without a score. It always uses the addPreferentialLiuYan_v4 call,
	 * whatever preferentialtype is.
	 */
	class AddLiuYan extends AsyncTask<Void, Void, ErrorInfo>{

		String content;

		public AddLiuYan(String content) {
			this.content=content;
		}

		@Override
		protected ErrorInfo doInBackground(Void... arg0) {
			if(isCancelled()){
				return null;
			}
			ErrorInfo info=null;
			info=CommentService.addPreferentialLiuYan_v4(id, BaseApplication.getInstance().getUserAccount().getuId(), content, "");
			return info;
		}
		@Override
		protected void onPostExecute(ErrorInfo result) {
			if(isCancelled()){
				return;
			}
			if(result!=null){
				if(result.isTrue()){
					SystemUtil.showToast(mContext, result.getErrMessage());
					// Unlike AddComment, success here just closes the screen, even when it was
					// opened with isJpush.
					finish();
				}else {
					SystemUtil.showToast(mContext, result.getErrMessage());
				}
			}else {
				SystemUtil.showToast(mContext, "留言失败");
			}
			if(mDialog!=null && mDialog.isShowing()){
				mDialog.dismiss();
			}
		}
	}
}
