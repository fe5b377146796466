/*
 * Shows a bottom popup with two ways to share one entry from a list: a direct share through the
 * activity's showShare, or a spoof share that opens SpoofshareActivity. The constructor fixes the
 * activity, the list, the entry index and the anchor view. showshareMenu inflates the menu, wires
 * its buttons to simple or spoof with the stored index, and shows the window. Both share paths
 * build the same share URL from an app id stored in SharedPreferences and the entry's share id,
 * and differ only in the type value, 0 or 2.
 */
package com.evvitix.autocitytime.common.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.timeflow.activity.SpoofshareActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版-首页-朋友分享-分享弹出框
 */
public class TimeFlowerUtil {

    private PopupWindow popupWindow;
    private Button btnCameraChild;
    private Button btnPhotoAlbumChild, btnCancel;
    BaseActivity baseActivity;
    int position;
    View parent;
    private List<ShareListBean> shareListBeans = new ArrayList<ShareListBean>();

    /**
     * p must be a valid index into shareListBeans when a share button is clicked, because the
     * entry is read only at that point.
     */
    public TimeFlowerUtil(BaseActivity b, List<ShareListBean> shareListBeans,
            int p, View parent) {
        this.baseActivity = b;
        this.shareListBeans = shareListBeans;
        this.position = p;
        this.parent = parent;
    }

    public void showshareMenu() {
        // 获取布局
        View view = baseActivity.getLayoutInflater().inflate(
                R.layout.deliver_photograph_popwindow, null);

        btnCameraChild = (Button) view.findViewById(R.id.btnCameraChild);
        btnPhotoAlbumChild = (Button) view
                .findViewById(R.id.btnPhotoAlbumChild);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);

        // The layout is reused from a photo menu, so its two action buttons are relabelled for
        // direct and spoof sharing.
        btnCameraChild.setText("直接分享");
        btnPhotoAlbumChild.setText("恶搞分享");

        btnCameraChild.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                simple(position);
            }
        });

        btnPhotoAlbumChild.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spoof(position);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // popupWindow is assigned further down before the window is shown, so it is set by
                // the time this button can be clicked.
                popupWindow.dismiss();
            }
        });
        view.startAnimation(AnimationUtils.loadAnimation(baseActivity,
                R.anim.pw_deliver_in));
        LinearLayout ll_popup = (LinearLayout) view
                .findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(baseActivity,
                R.anim.pw_deliver_out));

        // The window is created once per instance and then reused. Later calls only swap in the
        // newly inflated view, so the size, focus and outside-touch settings made here carry over.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(baseActivity);
            popupWindow.setWidth(LayoutParams.FILL_PARENT);
            popupWindow.setHeight(LayoutParams.FILL_PARENT);
            // A background drawable is set so that, with focusable and outside-touchable, a touch
            // outside the content or the back key can dismiss the window.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

        }
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    @SuppressWarnings("static-access")
    void simple(int p) {
        String photo_url = "";
        // The first photo's URL is used when the entry has photos; otherwise photo_url stays
        // empty.
        if (shareListBeans.get(p).getSharePhotosBeans() != null && shareListBeans.get(p).getSharePhotosBeans().size() > 0)
            photo_url = shareListBeans.get(p).getSharePhotosBeans().get(0)
                    .getImg_url();

        SharedPreferences mySharedPreferences = baseActivity
                .getSharedPreferences("final_appid", baseActivity.MODE_PRIVATE);
        // If no app id was ever stored under "appid", 0 goes into the URL.
        int id = mySharedPreferences.getInt("appid", 0);
        // For example, app id 12 and share id 345 give "...share.aspx?app_id=12&id=345&type=0".
        String shareUrl = "http://app.share-host.example/common/share.aspx?"
                + "app_id=" + id + "&id="
                + shareListBeans.get(p).getShare_id() + "&type=" + 0;

        String content = shareListBeans.get(p).getContent() + " ";

        // If the application has no MapModel yet, the location sent is (0, 0).
        MapModel model = BaseApplication.getInstance().getMapModel();
        float longitude = 0, latitude = 0;
        if (model != null) {
            longitude = (float) model.getLongitude();
            // Latitude is set from getLatitude() here.
            latitude = (float) model.getLatitude();
        }

        // The same content string is passed for two text parameters.
        baseActivity.showShare(false, null, content, content, shareUrl,
                photo_url, longitude, latitude);
    }

    @SuppressWarnings("static-access")
    void spoof(int p) {

        String photo_url = "";
        if (shareListBeans.get(p).getSharePhotosBeans() != null && shareListBeans.get(p).getSharePhotosBeans().size() > 0)
            photo_url = shareListBeans.get(p).getSharePhotosBeans().get(0)
                    .getImg_url();

        SharedPreferences mySharedPreferences = baseActivity
                .getSharedPreferences("final_appid", baseActivity.MODE_PRIVATE);
        int id = mySharedPreferences.getInt("appid", 0);
        String shareUrl = "http://app.share-host.example/common/share.aspx?"
                + "app_id=" + id + "&id="
                + shareListBeans.get(p).getShare_id() + "&type=" + 2;

        Intent intent = new Intent(baseActivity, SpoofshareActivity.class);
        intent.putExtra("Url", shareUrl);
        baseActivity.startActivity(intent);
    }
}
