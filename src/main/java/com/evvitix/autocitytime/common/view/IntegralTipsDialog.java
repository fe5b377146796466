/*
 * Shows a small dialog with a points gain prefixed by a plus sign and a description, dismissed
 * when its content area is tapped. Values travel through the fragment arguments, so onCreate reads
 * them back the same way whether the fragment was built with the two-argument constructor or
 * recreated by the system through the empty one.
 */
package com.evvitix.autocitytime.common.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitix.citytest.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 积分改变提示
 */
@SuppressLint("ValidFragment")
public class IntegralTipsDialog extends DialogFragment {

    private String fenzhi;
    private String miaoshu;
    Timer timer;

    /** 系统重建时使用，积分与描述从 arguments 读回 */
    public IntegralTipsDialog() {
    }

    public IntegralTipsDialog(String fenzhi, String miaoshu) {
        this.fenzhi = fenzhi;
        this.miaoshu = miaoshu;
        Bundle args = new Bundle();
        args.putString("fenzhi", fenzhi);
        args.putString("miaoshu", miaoshu);
        // Storing both strings in arguments is what lets them survive recreation; the fields alone
        // would be lost.
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fenzhi = getArguments().getString("fenzhi");
        miaoshu = getArguments().getString("miaoshu");
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.change_city_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.integral_tips_popup, container, false);
        LinearLayout ll_jifen = (LinearLayout) view.findViewById(R.id.ll_jifen);
        TextView tv_jifenzhi = (TextView) view.findViewById(R.id.tv_jifenzhi);
        TextView tv_jifentishi = (TextView) view.findViewById(R.id.tv_jifentixing);
        // The plus sign is added here, so a fenzhi of "5" shows as "+5".
        tv_jifenzhi.setText("+" + fenzhi);
        tv_jifentishi.setText(miaoshu);
        // This local timer, not the field, is the one the click cancels.
        final Timer timer = new Timer();// 计时器
        ll_jifen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (timer != null) {
                    IntegralTipsDialog.this.dismiss();
                    timer.cancel();
                }
            }
        });
        return view;
    }

    class MyTask extends TimerTask {

        @Override
        public void run() {
            // Dismisses only while the dialog is showing, so a run after it has closed does
            // nothing.
            if (IntegralTipsDialog.this != null && IntegralTipsDialog.this.isVisible()) {
                IntegralTipsDialog.this.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
