/*
 * A dialog fragment for choosing an item quantity. The plus and minus buttons step count, then
 * update the read-only field and the total, which is count times price rounded to two decimals.
 * Confirm sets isOK before dismissing, and onDismiss then reports the count through IUpdateNumber.
 * Cancel and any other dismissal leave isOK false, so nothing is reported. count and price are
 * saved in and restored from the instance state.
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

public class UpdateWaresNumberDialog extends DialogFragment {
	private int count = 0;
	private EditText num;
	private Button add;
	private Button subtract;
	private TextView mTotal;
	private boolean isOK;
	private IUpdateNumber iUpdateNumber;
	private double price;
	protected static final String TAG = "UpdateWaresNumberDialog";

	/**
	 * A DialogFragment rebuilt by the framework needs a no-arg constructor. Count and price are
	 * kept in the saved instance state.
	 */
	public UpdateWaresNumberDialog() {
	}

	public UpdateWaresNumberDialog(Context mContext, int count,double price) {
		this.count = count;
		this.price = price;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Falls back to the constructor values when a key is absent.
			count = savedInstanceState.getInt("count", count);
			price = savedInstanceState.getDouble("price", price);
		}
		setStyle(DialogFragment.STYLE_NO_TITLE,
				R.style.update_number_dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_update_number_dialog,
				container, false);
		
		 mTotal = (TextView) view.findViewById(R.id.tv_update_number_total);
		 
		 // "+" Button
		add = (Button) view.findViewById(R.id.btn_update_number_jia);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count is incremented first, so the minus state and the total use the new
				// value. There is no upper bound.
				UpdateWaresNumberDialog.this.inputNum(++count);
				UpdateWaresNumberDialog.this.num.setText("" + count);
				//计算小计
				double totlePice = count * price;
				// Math.round works on cents and then divides back. For example, 2 × 4.5 = 9.0
				// gives 900 and then 9.0, shown as "总价：9.0".
				float scale =  Math.round(totlePice * 100) /100f;				
				SystemUtil.log(TAG, "总价是："+scale);
				mTotal.setText("总价："+scale);
			}
		});

		num = (EditText) view.findViewById(R.id.et_update_number);
		num.setText("" + count);
		// With no key listener the field cannot be edited, so count changes only through the
		// buttons.
		num.setKeyListener(null);

		subtract = (Button) view.findViewById(R.id.btn_update_number_jian);
		subtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once count reaches 1, inputNum disables minus, so this button cannot take count
				// below 1.
				UpdateWaresNumberDialog.this.inputNum(--count);
				UpdateWaresNumberDialog.this.num.setText("" + count);
				double totlePice = count * price;
				float scale =  Math.round(totlePice * 100) /100f;				
				SystemUtil.log(TAG, "总价是："+scale);
				mTotal.setText("总价："+scale);
			}
		});

		// Sets the starting minus state. It needs subtract, which is assigned just above.
		this.inputNum(count);

		Button button = (Button) view
				.findViewById(R.id.btn_update_number_confirm);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isOK must be set before dismiss, because onDismiss reads it to decide whether to
				// report.
				UpdateWaresNumberDialog.this.isOK = true;
				UpdateWaresNumberDialog.this.dismiss();
			}
		});

		Button btnCancel = (Button) view
				.findViewById(R.id.btn_update_number_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UpdateWaresNumberDialog.this.isOK = false;
				UpdateWaresNumberDialog.this.dismiss();
			}
		});
		
		double totlePice = count * price;
		float scale =  Math.round(totlePice * 100) /100f;
		mTotal.setText("总价："+scale);
		return view;

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("count", count);
		outState.putDouble("price", price);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if(isOK && iUpdateNumber != null){
			// A dialog the framework rebuilt has no iUpdateNumber, so its confirm changes nothing.
			iUpdateNumber.updateWaresNumber(count);
		}
	}

	/**
	 * The parameter shadows the field. Counts of 1 or less, including 0, disable minus.
	 */
	private void inputNum(int count) {
		if (count <= 1) {
			this.subtract.setEnabled(false);
		} else {
			this.subtract.setEnabled(true);
		}

	}
	
	
	//----------------------------------interface------------------------------------------
	
	public interface IUpdateNumber {
		public void updateWaresNumber(int count);
	}
	
	public void setIUpdateNumber(IUpdateNumber iUpdateNumber) {
		this.iUpdateNumber = iUpdateNumber;
	}
}
