/*
 * Lets the user turn a do-not-disturb mode on or off and pick its start and end time of day. All
 * three values are kept in the private preferences file "is_nomessage" under "state", "start" and
 * "end". onCreate opens the preferences, binds the views, applies the stored state to the switch
 * and wires the title bar. The switch listener saves "on" or "off" and shows or hides the time
 * rows. Tapping a time row calls showDialog with START_TIME or END_TIME, which reaches
 * onCreateDialog; its picker listener formats the chosen time, checks it against the other end of
 * the window and saves it only if the start is not after the end.
 */
package com.evvitix.autocitytime.setting.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.SlipSwitchView;
import com.evvitix.citytest.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SettingNoMessageActivity extends BaseActivity {
	private SlipSwitchView open;
	private LinearLayout starttime;
    /**
     * Dialog ids passed to showDialog and matched in the picker listener; each row's
     * BtnOnClickListener carries one of them.
     */
    private final int     START_TIME = 1;
    private final int     END_TIME   = 2;
    private LinearLayout  endtime;
    private LinearLayout time;
	private TextView start;
	private TextView end;
	SharedPreferences  sp = null;
	
	protected static final String TAG = "SettingNoMessageActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_message_activity);
		// Must be opened before findview and setSlipSwitchView, since setSlipSwitchView reads the
		// stored state and times from it.
		sp = getSharedPreferences("is_nomessage", MODE_PRIVATE);
		findview();
		// Runs after findview because it shows or hides time and fills the start and end labels.
		setSlipSwitchView(open);
		loadTitleBar();
	}
	
	@Override
	protected Dialog onCreateDialog(int 	id) {
		Calendar calendar = Calendar.getInstance();
        TimePickerDialog.OnTimeSetListener starttimeListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String h = hourOfDay + "";
                String m = minute + "";
                // Pads to two digits so the text matches the HH:mm pattern, e.g. 7 and 5 become
                // "07" and "05", giving "07:05".
                if (hourOfDay < 10) {
                    h = "0" + hourOfDay;
                }
                if (minute < 10) {
                    m = "0" + minute;
                }
                switch (id) {
                    case START_TIME: {
                    	String starttime = h+":"+m;
                    	String endtime = end.getText().toString();
                    	long st = 0;
                    	long et = 0;
                    	// Both strings are parsed with the same HH:mm pattern, so their
                    	// millisecond values differ only by time of day and can be compared
                    	// directly.
                    	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    	try {
							 st = sdf.parse(starttime).getTime();
							 et = sdf.parse(endtime).getTime();
						} catch (ParseException e) {
							e.printStackTrace();
						}
                    	// Rejects a start later than the shown end, e.g. start 22:00 against end
                    	// 08:00, so the window cannot cross midnight; equal times are accepted.
                    	if(st>et){
                    		SystemUtil.showToast(SettingNoMessageActivity.this, "起始时间不能大于结束时间");
                    		break;
                    	}
                        // The label and the saved "start" value change together, and only after
                        // the check passes.
                        start.setText(h + ":" + m);
                        SharedPreferences.Editor editor = sp.edit();
						editor.putString("start", h+":"+m);
						editor.commit();
                        break;
                    }
                    case END_TIME: {
                    	// Mirror of the start case: the new end is checked against the start
                    	// currently shown.
                    	String starttime = start.getText().toString();
                    	String endtime = h+":"+m;
                    	long st = 0;
                    	long et = 0;
                    	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    	try {
							 st = sdf.parse(starttime).getTime();
							 et = sdf.parse(endtime).getTime();
						} catch (ParseException e) {
							e.printStackTrace();
						}
                    	if( st > et){
                    		SystemUtil.showToast(SettingNoMessageActivity.this, "结束时间不能小于起始时间");
                    		break;
                    	}
                        end.setText(h + ":" + m);
                        SharedPreferences.Editor editor = sp.edit();
						editor.putString("end", h+":"+m);
						editor.commit();
                        break;
                    }
                }
            }
        };
		return new TimePickerDialog(this, starttimeListener,
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				false);
	}
	

	private void setSlipSwitchView(final SlipSwitchView slipSwitchView) {
		// A missing "state" key counts as off; only the exact text "on" restores the on look, the
		// visible time rows and the stored times.
		String oldState = sp.getString("state", "");
		if (oldState.equals("on")) {
			slipSwitchView.setImageResource(R.drawable.deliver_map_bg_on,
					R.drawable.deliver_map_bg_on, R.drawable.deliver_btn_slip);
			slipSwitchView.setSwitchState(true);
			time.setVisibility(View.VISIBLE);
			// Defaults used when no time has been saved yet: 00:00 to 08:00.
			String start_time = sp.getString("start", "00:00");
			String end_time = sp.getString("end", "08:00");
			start.setText(start_time);
			end.setText(end_time);
		} else {
			slipSwitchView.setImageResource(R.drawable.deliver_map_bg_off,
					R.drawable.deliver_map_bg_off, R.drawable.deliver_btn_slip);
			slipSwitchView.setSwitchState(false);
			time.setVisibility(View.GONE);
		}

		slipSwitchView.setOnSwitchListener(new SlipSwitchView.OnSwitchListener() {
			// 监听开关改变
					@Override
					public void onSwitched(View view,boolean isSwitchOn) {
						if (isSwitchOn) {
							slipSwitchView.setImageResource(
									R.drawable.deliver_map_bg_on,
									R.drawable.deliver_map_bg_on,
									R.drawable.deliver_btn_slip);
							// Opens the same "is_nomessage" file as the field sp and records the
							// new state at once with commit.
							SharedPreferences sp = SettingNoMessageActivity.this
									.getSharedPreferences("is_nomessage",
											MODE_PRIVATE);
							SharedPreferences.Editor editor = sp
									.edit();
							editor.putString("state", "on");
							editor.commit();
							time.setVisibility(View.VISIBLE);
							// Turning the mode on refills the labels from storage, falling back to
							// the same defaults as on startup.
							start.setText(sp.getString("start", "00:00"));
							end.setText(sp.getString("end", "08:00"));
						} else {
							slipSwitchView.setImageResource(
									R.drawable.deliver_map_bg_off,
									R.drawable.deliver_map_bg_off,
									R.drawable.deliver_btn_slip);
							SharedPreferences sp = SettingNoMessageActivity.this
									.getSharedPreferences("is_nomessage",
											MODE_PRIVATE);
							SharedPreferences.Editor editor = sp
									.edit();
							editor.putString("state", "off");
							editor.commit();
							// Turning off only hides the rows; saved start and end times stay and
							// return when the mode is switched on again.
							time.setVisibility(View.GONE);
						}
					}
				});
	}
	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		this.setHeaderBackGroud(titleBar.getTitleView(),titleBar.getHead_bg());
		titleBar.setwidget_Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingNoMessageActivity.this.finish();
			}
		});
		titleBar.setTitleText("勿扰模式");
		titleBar.hideImageButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Binds the views and gives each time row a listener that opens the matching picker dialog.
	 */
	void findview(){
		open = (SlipSwitchView) findViewById(R.id.open);
		starttime = (LinearLayout) findViewById(R.id.start_time);
		endtime = (LinearLayout) findViewById(R.id.end_time);
		time = (LinearLayout) findViewById(R.id.time);
		start = (TextView) findViewById(R.id.start);
		end = (TextView) findViewById(R.id.end);
		View.OnClickListener startTimeBtnListener = new BtnOnClickListener(
                START_TIME);
        View.OnClickListener endTimeBtnListener   = new BtnOnClickListener(END_TIME);
        starttime.setOnClickListener(startTimeBtnListener);
        endtime.setOnClickListener(endTimeBtnListener);
	}
	/**
	 * Holds one dialog id and hands it to showDialog on click, so a single class serves both time
	 * rows.
	 */
	private class BtnOnClickListener implements View.OnClickListener {
		private int dialogId = 0;

		public BtnOnClickListener(int dialogId) {
		    this.dialogId = dialogId;
		}

		@Override
		public void onClick(View view) {
		    showDialog(dialogId);
		}
    }
}
