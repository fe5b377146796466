/*
 * Forwards title-bar styling to the hosting activity, and shows a score dialog when an error
 * result carries a positive score; both lifecycle overrides only call through to the superclass.
 */
package com.evvitix.autocitytime;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.view.IntegralTipsDialog;

public class BaseFragment extends Fragment {

    public void changeTitleBarBG(BaseActivity baseActivity, TextView titleBarText, RelativeLayout headBgLayout) {
        // With no activity passed in, nothing is styled.
        if (baseActivity != null) {
            baseActivity.setHeaderBackGroud(titleBarText, headBgLayout);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 显示积分Dialog
     * @param err jifen
     */
    protected void showJiFenDialog(ErrorInfo err){
        // A null result or a score of zero or less shows nothing; a score of 5 passes the text "5"
        // to the dialog.
        if (err != null && err.getScore()>0) {
            IntegralTipsDialog dia = new IntegralTipsDialog(err.getScore()+"",err.getErrMessage());
            // The child fragment manager ties the dialog to this fragment rather than to the
            // activity.
            dia.show(getChildFragmentManager(), null);
        }
    }
}
