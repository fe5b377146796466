/*
 * Reads product_id and typeId from the intent, sets up the title bar, then fetches HTML content in
 * a background task and loads it into the WebView. A typeId of "Preferential" selects the
 * preferential method and URL; any other value, including null, selects the product ones. A fetch
 * that fails or returns null only shows a network toast.
 */
package com.evvitix.autocitytime;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.evvitix.autocitytime.common.service.ShoppingListService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

/**
 * 图文详情：按 typeId("Product" 商品 / "Preferential" 优惠)从服务器取 product_id 的图文内容显示在 WebView 中。
 */
public class CommonGraphicDetailsActivity extends BaseActivity {
	private WebView webContent;
	private int productId;
	private String typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Without product_id there is nothing to load, so the screen closes before any layout is
		// set.
		if (bundle == null || !bundle.containsKey("product_id")) {
			finish();
			return;
		}
		productId = bundle.getInt("product_id");
		typeId = bundle.getString("typeId");
		setContentView(R.layout.common_detail_graphic_details);
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.hideImageButton();
		titleBar.setTitleText("图文详情");
		titleBar.setwidget_Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webContent = (WebView) findViewById(R.id.web_image_text_content);
		// The service call runs off the main thread, and onPostExecute runs back on it, so
		// webContent is touched only there.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					if ("Preferential".equals(typeId)) {
						return ShoppingListService.getProductContent(ShoppingListService.METHOD_GET_PREFERENTIAL_CONTENT,
								ShoppingListService.CHILD_URL_MARKET_PREFERENTIAL, productId);
					}
					return ShoppingListService.getProductContent(ShoppingListService.METHOD_GET_PRODUCT_CONTENT,
							ShoppingListService.CHILD_URL_MARKET, productId);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception becomes null, which onPostExecute turns into the toast.
					return null;
				}
			}

			@Override
			protected void onPostExecute(String content) {
				if (content == null) {
					SystemUtil.showToast(CommonGraphicDetailsActivity.this, getString(R.string.nowork_unusual));
					return;
				}
				SystemUtil.setWebviewData(CommonGraphicDetailsActivity.this, webContent, content, null);
				// Zoom is switched off after SystemUtil has set the content.
				webContent.getSettings().setSupportZoom(false);
				webContent.getSettings().setBuiltInZoomControls(false);
			}
		}.execute();
	}
}
