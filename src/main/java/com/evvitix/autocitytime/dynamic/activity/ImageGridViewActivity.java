/*
 * Shows one album's images in a paged grid and opens a full-screen viewer on tap. onCreate reads
 * the album id from the extras, builds the title bar and views, then loads page 1 in the
 * background. Each result is appended to imageBeans, which the adapter displays, and each image's
 * src is appended to images in the same order. When the adapter signals through
 * GridViewLastLoadData, the next page of 20 is requested. A tap passes the whole src list and the
 * tapped position to ShowNewImagesActivity.
 */
package com.evvitix.autocitytime.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.ShowNewImagesActivity;
import com.evvitix.autocitytime.common.adapter.ImageGridViewAdapter;
import com.evvitix.autocitytime.common.service.SoEasyEssenceService;
import com.evvitix.autocitytime.dynamic.model.ImageBean;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 讯动图集，相册功能的展示，点击进入大图展示模式
 */
public class ImageGridViewActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected static final String TAG = "ImageGridViewActivity";

    private Context mContext;

    private GridView mGridView;

    private FrameLayout loadView;

    private ImageGridViewAdapter adapter;

    /**
     * Shared by reference with the adapter, so appending here and calling notifyDataSetChanged is
     * how new pages appear.
     */
    private List<ImageBean> imageBeans = new ArrayList<ImageBean>();

    // 图片详情的list，点击时传进图片详情activity
    private List<String> images;

    /**
     * 1-based page number sent to the service. Only the load-more callback changes it.
     */
    private int pageIndex = 1;

    /**
     * -1 marks "no album".
     */
    private int id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_gridview);
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        if (!bundle.containsKey("id")) {
            finish();
        }
        // getInt yields 0 for a missing key, so the -1 check below fires only when a caller passes
        // -1 explicitly.
        id = bundle.getInt("id");
        if(id==-1){
            finish();
        }
        // Order matters: init needs the GridView found by findView, and loadData's result handler
        // needs the adapter created by init.
        loadTitleBar();
        findView();
        init();
        loadData();
    }

    /**
     * 标题栏相关
     */
    protected void loadTitleBar() {
        findTitleBar(R.id.view_titleber);
        titleBar.setTitleText("图片集");
        titleBar.setBackButtonClick(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
        titleBar.hideImageButton();
        setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
    }

    private void init() {
        adapter = new ImageGridViewAdapter(mContext, imageBeans, new GridViewLastLoadData());
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    private void findView() {
        loadView = (FrameLayout) findViewById(R.id.fl_load_view);
        loadView.setVisibility(View.VISIBLE);
        mGridView = (GridView) findViewById(R.id.gv_image_grid);
    }

    /**
     * 加载网络数据
     */
    private void loadData() {
        new AsyncTask<Void, Void, List<ImageBean>>() {

            @Override
            protected List<ImageBean> doInBackground(Void... params) {
                return SoEasyEssenceService.getImagesByAlbum(
                        id, pageIndex, 20);
            }

            @Override
            protected void onPostExecute(
                    List<ImageBean> result) {
                // onDestroy nulls these fields, so a page that arrives after the activity is gone
                // is discarded.
                if (imageBeans == null || adapter == null) {
                    return;
                }
                // images and imageBeans grow together from the same result, so a grid position
                // also indexes the right src in images.
                if (result != null && result.size() != 0) {
                    if (images == null) {
                        images = new ArrayList<String>();
                    }
                    for (ImageBean image : result) {
                        images.add(image.getSrc());
                    }
                    imageBeans.addAll(result);
                }
                // Runs even for an empty or failed page, so the loading overlay is always hidden
                // once a request finishes.
                adapter.notifyDataSetChanged();
                if (loadView != null) {
                    loadView.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (images == null || images.size() == 0) {
            return;
        }
        Intent intent = new Intent(mContext, ShowNewImagesActivity.class);
        // The cast holds because images is only ever created as an ArrayList.
        intent.putStringArrayListExtra("images", (ArrayList<String>) images);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    class GridViewLastLoadData implements ImageGridViewAdapter.IGridViewLoadData {

        @Override
        public void gridViewLoadData() {
            // The next page is requested only once the grid holds at least one page of 20 items.
            if (mGridView.getCount() >= 20) {
                // After page 1 fills 20 cells, getCount is 20, so pageIndex becomes 2 and page 2
                // is requested.
                ++pageIndex;
                loadData();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing and nulling these fields makes a pending onPostExecute hit its null guard and
        // return.
        mGridView = null;
        adapter = null;
        imageBeans.clear();
        imageBeans = null;
        images = null;
        loadView = null;
        super.onDestroy();
    }

}
