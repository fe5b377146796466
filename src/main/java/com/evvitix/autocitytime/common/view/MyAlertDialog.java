/*
 * Shows a warning alert with an info icon, the given message and two buttons. The confirm button
 * forwards to IDialogAction.confirm() and the cancel button to cancel(). The title and both button
 * labels come from string resources through the stored context.
 */
package com.evvitix.autocitytime.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evvitix.citytest.R;

public class MyAlertDialog extends AlertDialog {
    // 显示的内容
    private String content;
    /**
     * Receives the button presses. It is called without a null check, so callers must supply one.
     */
    private IDialogAction action;
    private Context mContext;


    public MyAlertDialog(Context context,String content, IDialogAction action) {
        super(context);
        // The context and content are assigned before init(), which reads both to load the labels
        // and set the message.
        mContext=context;
        this.action = action;
        this.content = content;
        init();
    }

    public MyAlertDialog(Context context, int theme, String content, IDialogAction action) {
        super(context, theme);
        mContext=context;
        this.action = action;
        this.content = content;
        init();
    }
    
    private void init(){
    	this.setTitle(mContext.getResources().getString(R.string.warn));
        this.setIcon(android.R.drawable.ic_dialog_info);
        this.setMessage(content);// 主体显示的内容
        // setButton and setButton2 fill the positive and negative slots. AlertDialog dismisses
        // itself after either click runs.
        this.setButton(mContext.getResources().getString(R.string.Ensure), new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyAlertDialog.this.action.confirm();

                    }
                });
        this.setButton2(mContext.getResources().getString(R.string.cancle), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyAlertDialog.this.action.cancel();

            }
        });
    }

    // 点击Dialog中的按钮事件需要处理的回调函数
    public interface IDialogAction {
        public void confirm();// 确定按钮的点击事件处理
        public void cancel();// 取消按钮的点击事件处理
    }	
}
