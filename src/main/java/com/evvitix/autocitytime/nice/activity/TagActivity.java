/*
 * Lets the user place tags on a local image and publish it. onCreate shows the image and loads hot
 * tags through LoadTags. A tap on the image moves spotX/spotY, and picking a list entry drops a
 * draggable label at that spot. Publish reads the image and location, sends them with the tag JSON
 * from tagJson, broadcasts the outcome and returns the result on success. The publishing flag
 * keeps uploads from overlapping.
 */
package com.evvitix.autocitytime.nice.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.service.TagService;
import com.evvitix.autocitytime.common.util.Base64Coder;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.nice.util.TagSearchBean;
import com.evvitix.autocitytime.nice.util.TagUtil;
import com.evvitix.autocitytime.nice.view.DragTagLeftView;
import com.evvitix.autocitytime.nice.view.DragTagLeftView.TMPostLabelSymbol;
import com.evvitix.citytest.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打标签并发布：显示处理好的图片（url），点图片选位置，从热门标签中选一个贴上（可拖动、可删除），
 * 发布后把结果（ErrMessage、Score）交回 TakePhotoActivity（请求码 12）。
 */
public class TagActivity extends BaseActivity implements View.OnClickListener {
	private DragTagLeftView dragTagLeftView;
	private EditText etContent;
	private ListView lvTags;
	private Button btnPublish;
	private String fileUrl;
	private Bitmap bitmap;
	private List<TagSearchBean> tags = new ArrayList<TagSearchBean>();
	/**
	 * Screen width in pixels. It gives the default spot and is the divisor for both tag
	 * coordinates in tagJson.
	 */
	private int width;
	/** 下一个标签的位置，默认图片中央 */
	private int spotX, spotY;
	/**
	 * View id for the next label. It starts at 1000 and increases with each label added, so every
	 * label gets its own id, which clickRemove later receives.
	 */
	private int labelId = 1000;
	/**
	 * True while a Publish task is running, so extra taps on publish start no second upload.
	 * onPostExecute clears it.
	 */
	private boolean publishing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tag);
		fileUrl = getIntent().getStringExtra("url");
		dragTagLeftView = (DragTagLeftView) findViewById(R.id.dragtagview);
		etContent = (EditText) findViewById(R.id.et_publish_content);
		lvTags = (ListView) findViewById(R.id.lv_listview);
		btnPublish = (Button) findViewById(R.id.btn_publish);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		btnPublish.setOnClickListener(this);

		width = BaseApplication.getInstance().getScreenWidth();
		spotX = width / 2;
		// Both coordinates use the width, so the default spot is the centre of a width-by-width
		// square; on a 1080 px screen that is (540, 540).
		spotY = width / 2;
		// With no url the bitmap is never loaded, and publishing is refused later by the file
		// check in onClick.
		if (fileUrl != null) {
			bitmap = SystemUtil.getSDImage(fileUrl);
			dragTagLeftView.setImageViewBitmap(bitmap);
		}
		dragTagLeftView.getImageView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the finger-up position moves the spot. Returning true for every event keeps
				// the DOWN event consumed, so the view goes on receiving the gesture up to
				// ACTION_UP.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					spotX = (int) event.getX();
					spotY = (int) event.getY();
					dragTagLeftView.hideSpot();
					dragTagLeftView.showSpot(spotX, spotY);
					SystemUtil.showToast(TagActivity.this, getString(R.string.tag_pick_hint));
				}
				return true;
			}
		});
		dragTagLeftView.setIDragTagLeftView(new DragTagLeftView.IDragTagLeftView() {
			@Override
			public void clickRemove(int viewId) {
				// The id comes from labelId in addTag, so exactly the tapped label is removed.
				dragTagLeftView.removeTMPostLabelSymbolView(viewId);
			}

			@Override
			public void clickBiaoQian(int viewId, int type, int biaoqianNo) {
			}
		});
		lvTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions line up with tags because LoadTags fills the adapter from the same
				// list it assigns to tags.
				addTag(tags.get(position));
			}
		});
		new LoadTags().execute();
	}

	/** 在当前位置贴上标签（类型 1：普通标签） */
	private void addTag(TagSearchBean bean) {
		TMPostLabelSymbol symbol = new TMPostLabelSymbol();
		symbol.name = bean.getName();
		symbol.nameId = bean.getId();
		symbol.x = spotX;
		symbol.y = spotY;
		symbol.type = 1;
		symbol.flag = 1;
		// Post-increment means the first label gets id 1000 and the next 1001. The label takes the
		// spot chosen last, or the centre if the image was never tapped.
		dragTagLeftView.addLabel(labelId++, symbol, TagUtil.BIANQIAN_001, true, true, null);
	}

	/** 标签位置按图片宽度存为比例，与分享列表里 relative_info 的格式一致 */
	private String tagJson() throws JSONException {
		JSONArray array = new JSONArray();
		// Every label still on the view is written out, so labels removed through clickRemove are
		// not sent.
		for (TMPostLabelSymbol symbol : dragTagLeftView.getTMPostLabelSymbols()) {
			JSONObject o = new JSONObject();
			o.put("bid", symbol.nameId);
			o.put("bname", symbol.name);
			// The JSON type is taken from flag, which addTag sets to 1, not from the type field.
			o.put("type", symbol.flag);
			// Example with width 1080: x 540 gives 0.5. y is also divided by the width, so y 1620
			// gives 1.5.
			o.put("pic_x", (double) symbol.x / width);
			o.put("pic_y", (double) symbol.y / width);
			array.put(o);
		}
		return array.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			finish();
			break;
		case R.id.btn_publish:
			// Checks run in order: login, then the file on disk, then the in-flight guard. A
			// failed check shows a toast and starts no task.
			if (!SystemUtil.isUserLogin()) {
				SystemUtil.showToast(this, "请先登录");
			} else if (fileUrl == null || !new File(fileUrl).exists()) {
				SystemUtil.showToast(this, "图片不存在");
			} else if (!publishing) {
				publishing = true;
				new Publish().execute();
			}
			break;
		default:
			break;
		}
	}

	class LoadTags extends AsyncTask<Void, Void, List<TagSearchBean>> {
		@Override
		protected List<TagSearchBean> doInBackground(Void... params) {
			// A guest user requests hot tags with uid 0.
			int uid = SystemUtil.isUserLogin() ? BaseApplication.getInstance().getUserAccount().getuId() : 0;
			try {
				return TagService.v4_0_2_get_hot_tags("", uid);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// On either exception the task returns null, so onPostExecute leaves the list empty.
			return null;
		}

		@Override
		protected void onPostExecute(List<TagSearchBean> result) {
			// Skips updating views once the activity is finishing.
			if (result == null || isFinishing()) {
				return;
			}
			// The tags list is replaced before the adapter is built, so click positions index into
			// the same list as the displayed names.
			tags = result;
			List<String> names = new ArrayList<String>();
			for (TagSearchBean bean : result) {
				names.add(bean.getName());
			}
			lvTags.setAdapter(new ArrayAdapter<String>(TagActivity.this, android.R.layout.simple_list_item_1, names));
		}
	}

	class Publish extends AsyncTask<Void, Void, ErrorInfo> {
		private String content;

		@Override
		protected void onPreExecute() {
			// Reads the text on the UI thread before the background work starts.
			content = etContent.getText().toString();
		}

		@Override
		protected ErrorInfo doInBackground(Void... params) {
			try {
				// Reads the whole image into memory. It is sent Base64-encoded through
				// Base64Coder.encodeLines.
				byte[] bytes = FileUtil.readStream(new FileInputStream(fileUrl));
				// Defaults when no map model exists: both coordinates "0" and an empty address.
				String x = "0", y = "0", address = "";
				MapModel mapModel = BaseApplication.getInstance().getMapModel();
				if (mapModel != null) {
					x = String.valueOf(mapModel.getLongitude());
					y = String.valueOf(mapModel.getLatitude());
					address = mapModel.getAddress();
				}
				int uid = BaseApplication.getInstance().getUserAccount().getuId();
				return TagService.V_4addShare(uid, content, new String(Base64Coder.encodeLines(bytes)),
						x, y, 0, address, tagJson());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ErrorInfo result) {
			// Cleared before any branch, so the user can try again after a failure.
			publishing = false;
			if (result == null) {
				SystemUtil.showToast(TagActivity.this, "发布失败，请稍后再试");
				return;
			}
			SystemUtil.showToast(TagActivity.this, result.getErrMessage());
			Intent intent = new Intent();
			intent.setAction("com.evvitix.intent.action.deliver");
			intent.putExtra("isTrue", result.isTrue());
			// The broadcast goes out for success and failure alike, carrying isTrue.
			sendBroadcast(intent);
			// Only a successful result ends the screen with RESULT_OK and the message and score.
			// On failure the screen stays open with the server message shown.
			if (result.isTrue()) {
				Intent data = new Intent();
				data.putExtra("ErrMessage", result.getErrMessage());
				data.putExtra("Score", result.getScore());
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}

}
