/*
 * Dialog fragment that asks whether to switch to the city found by location. It shows the located
 * city's name with part of the text highlighted. Cancel closes the dialog, and a confirm click
 * goes to the listener given at construction.
 */
package com.evvitix.autocitytime.common.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

/**
 * 更新定位信息的弹出框
 */
@SuppressLint("ValidFragment")
public class ChangeCityDialog extends DialogFragment {

    Button confirm = null;

    View.OnClickListener confirmListener;

    /**
     * Used when the system recreates the fragment; the confirm listener cannot be kept then, so
     * the recreated dialog closes itself.
     */
    public ChangeCityDialog() {
    }

    public ChangeCityDialog(View.OnClickListener completeListener) {
        this.confirmListener = completeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismiss is called here when there is no listener, before the content view is built.
        if (confirmListener == null) {
            dismiss();
        }

        // setStyle has to run in onCreate, before the dialog is created, for the no-title style
        // and theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.change_city_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_city_popup, container,
                false);
        confirm = (Button) view.findViewById(R.id.btn_change_city_popup_confirm);
        Button cancel = (Button) view
                .findViewById(R.id.btn_change_city_popup_cancel);
      
        TextView detail=(TextView) view.findViewById(R.id.tv_change_city_popup);
        
        // The application's MapModel is used without a null check, so location must have produced
        // one before this dialog is shown.
        SpannableString sp=new SpannableString("当前定位城市" + BaseApplication.getInstance().getMapModel().getCity() +"\n是否切换");
        
        // The six-character prefix takes indices 0 to 5, so the span colours indices 6 to 8. A
        // three-character city name is coloured exactly, while a two-character name also colours
        // the line break after it.
        sp.setSpan(new ForegroundColorSpan(SystemUtil.colorStrToInt("df7d47")), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        detail.setText(sp);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChangeCityDialog.this.dismiss();
            }
        });

        // Confirm goes only to the caller's listener, and nothing here closes the dialog on
        // confirm, so the listener has to close it if needed.
        confirm.setOnClickListener(confirmListener);

        return view;
    }

}
