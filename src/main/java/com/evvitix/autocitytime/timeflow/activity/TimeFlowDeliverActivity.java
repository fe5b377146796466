/*
 * Writes either a comment or a new photo share, depending on "status". Extras are read once in
 * onCreate, and the title button calls send. send checks the input, then posts on a background
 * task through TimeFlowService. On any response it toasts the server message and broadcasts the
 * outcome. Only on success does it return result code 12 and close.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.service.TimeFlowService;
import com.evvitix.autocitytime.common.util.Base64Coder;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

/**
 * 时光流发表页。status 13：评论分享 "id"；status 12：回复评论 "comment_id"（"replyUserName" 为被回复人）；
 * 其它（拍照、贴标签后带 "url" 图片路径和可选的 "tag_json" 进来）：发表新分享。
 * 成功后发出 "com.evvitix.intent.action.deliver" 广播，并以结果码 12 带回 ErrMessage 和 Score。
 */
public class TimeFlowDeliverActivity extends BaseActivity {

    private Context mContext;
    private int status;
    private int share_id;
    private int comment_id;
    private String replyUserName;
    private String url;
    /**
     * Empty rather than null when no tags came in, so a string is always passed to the share call.
     */
    private String tag_json = "";
    private Bitmap mBitmap;
    private EditText etDeliverContent;
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_flow_deliver);
        mContext = this;
        Bundle b = getIntent().getExtras();
        // Without extras, status stays 0, which selects the new-share mode.
        if (b != null) {
            status = b.getInt("status");
            share_id = b.getInt("id");
            comment_id = b.getInt("comment_id");
            replyUserName = b.getString("replyUserName");
            url = b.getString("url");
            if (b.getString("tag_json") != null) {
                tag_json = b.getString("tag_json");
            }
        }
        findTitleBar(R.id.view_titleber);
        setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
        titleBar.setTitleText(isComment() ? "评论" : "发表");
        titleBar.setBackButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setImageButtonBG(R.drawable.deliver_btn);
        titleBar.setImageButtonOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        etDeliverContent = (EditText) findViewById(R.id.etDeliverContent);
        ((TextView) findViewById(R.id.tv_num)).setText(replyUserName != null ? "回复 " + replyUserName : "");
        ImageView ivImage = (ImageView) findViewById(R.id.iv_time_flow_deliver_image);
        // Only a new share shows and uploads a picture; comments hide the image view.
        if (!isComment() && url != null) {
            mBitmap = SystemUtil.fitSizeImg(url);
            ivImage.setImageBitmap(mBitmap);
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    private boolean isComment() {
        return status == 12 || status == 13;
    }

    private void send() {
        // Blocks a second tap while a request is in flight; the flag is cleared in onPostExecute
        // whatever the outcome.
        if (sending) {
            return;
        }
        final String content = etDeliverContent.getText().toString();
        // A comment needs non-blank text, while a new share needs an image and may have empty
        // text.
        if (isComment() && content.trim().equals("")) {
            SystemUtil.showToast(mContext, getResources().getString(R.string.common_news_news_send_hint));
            return;
        }
        if (!isComment() && mBitmap == null) {
            SystemUtil.showToast(mContext, "请先选择图片");
            return;
        }
        // Checked before sending is set, so a missing account leaves the button usable.
        if (BaseApplication.getInstance().getUserAccount() == null) {
            return;
        }
        sending = true;
        final int user_id = BaseApplication.getInstance().getUserAccount().getuId();
        new AsyncTask<Void, Void, ErrorInfo>() {
            @Override
            protected ErrorInfo doInBackground(Void... params) {
                try {
                    if (status == 13) {
                        // A top-level comment on the share uses 0 as the comment id.
                        return TimeFlowService.addCommentV4(user_id, share_id, 0, content);
                    } else if (status == 12) {
                        // A reply prefixes the text with the replied user's name; for a name "A"
                        // and text "ok" the content sent is "@A:ok".
                        return TimeFlowService.addCommentV4(user_id, share_id, comment_id, "@" + replyUserName + ":" + content);
                    }
                    // Without a known location the share is sent with "0","0" and an empty
                    // address.
                    String x = "0", y = "0", address = "";
                    MapModel mapModel = BaseApplication.getInstance().getMapModel();
                    if (mapModel != null) {
                        x = String.valueOf(mapModel.getLongitude());
                        y = String.valueOf(mapModel.getLatitude());
                        address = mapModel.getAddress();
                    }
                    // The bitmap is turned into bytes by Bitmap2Bytes with 800 and then
                    // Base64-encoded into a string for the upload.
                    String img = new String(Base64Coder.encodeLines(SystemUtil.Bitmap2Bytes(mBitmap, 800)));
                    return TimeFlowService.V_4addShare(user_id, content, img, x, y, 0, address, tag_json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when a call threw; onPostExecute treats null as a network failure.
                return null;
            }

            @Override
            protected void onPostExecute(ErrorInfo result) {
                sending = false;
                if (result == null) {
                    SystemUtil.showToast(mContext, getResources().getString(R.string.nowork_unusual));
                    return;
                }
                SystemUtil.showToast(mContext, result.getErrMessage());
                Intent intent = new Intent();
                // Broadcast on every server response, with "isTrue" carrying the outcome, so
                // listeners such as the detail page can reload only on success.
                intent.setAction("com.evvitix.intent.action.deliver");
                intent.putExtra("isTrue", result.isTrue());
                sendBroadcast(intent);
                if (result.isTrue()) {
                    Intent data = new Intent();
                    data.putExtra("ErrMessage", result.getErrMessage());
                    data.putExtra("Score", result.getScore());
                    // On failure the screen stays open with the text intact, so the user can send
                    // again.
                    setResult(12, data);
                    finish();
                }
            }
        }.execute();
    }
}
