/*
 * Builds a prank-share screen from three server lists that loaddata fetches with separate
 * AsyncTasks: images, games, and title/content pairs. Each task's onPostExecute fills its list and
 * wires the matching view. titles and Contents stay index-aligned, so choosing a title copies its
 * content into the editor. ImagePoistion and gamePosition record the chosen image and game. The
 * share button waits until all three lists are present, then passes title, edited text, link,
 * image and map position to showShare.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.GameModel;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.model.SpoofModle;
import com.evvitix.autocitytime.common.service.TimeFlowService;
import com.evvitix.citytest.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class SpoofshareActivity extends BaseActivity {
	
	private Context mContext;
	
	private ImageView image_spoof;
	private TextView  tv_spoof_more;
	
	private Spinner spinner_tittle;
	private Spinner spinner_game;
	
	private EditText text_content;
	private Button btn_share;
	
	private ArrayAdapter<String> aspnCountries;
	private ArrayAdapter<String> gamesAdapter;
	
	
	/**
	 * titles and Contents are filled together by GetSpoof, so index i of one matches index i of
	 * the other.
	 */
	private List<String> titles=new ArrayList<>();
	private List<String> Contents=new ArrayList<>();
	private List<String> Images=new ArrayList<>();
	
	private List<SpoofModle> spoofs=new ArrayList<>();
	
	
	private GameModel gameModel;
	
	private GetImage loadImage ;
	private GetGame loadgame;
	private GetSpoof loadSpoof;
	
	/**
	 * Index into Images; it starts at 0 to match the first image shown, and the picker's result
	 * changes it.
	 */
	int ImagePoistion=0;
	int gamePosition=0;
	
	/**
	 * Base link from the "Url" extra; the chosen game's id is appended when sharing.
	 */
	String URL="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spoof_share_activity);
		// The starting intent must carry extras; without a "Url" key, URL stays empty.
		Bundle b =this.getIntent().getExtras();
		if(b.containsKey("Url")){
			URL=b.getString("Url");
		}
		mContext=this;
		findview();
 		// Results arrive later on the main thread, after onCreate has returned, and in no fixed
 		// order, so each view is wired as its data lands.
 		loaddata();
 		loadTitleBar();
 		init();	    	
	}
	
	private void init(){

       	// Runs twice: first with an empty titles list from onCreate, then again from GetSpoof with
       	// the loaded titles, building a fresh adapter each time.
       	aspnCountries = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, titles);
   		aspnCountries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   		
   		spinner_tittle.setAdapter(aspnCountries);
        spinner_tittle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
   			@Override
   			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
   					long arg3) {
   				// The spinner position indexes Contents directly, relying on the alignment with
   				// titles.
   				text_content.setText(Contents.get(arg2));	
   			}
   			@Override
   			public void onNothingSelected(AdapterView<?> arg0) {
   			}
   		});
        
   		//分享
   		
	    btn_share.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
					// Sharing is blocked until the images, the game list and a title have all loaded.
					if(Images.size()==0||gameModel==null||spinner_tittle.getSelectedItem()==null){
						return;
					}
					MapModel mapModel = BaseApplication.getInstance().getMapModel();
					// Stays at 0,0 when the application holds no map model.
					float lon = 0;
					float lat = 0;
					if (mapModel != null) {
						lon = (float) mapModel.getLongitude();
						// lon is read from getLongitude, lat from getLatitude.
						lat = (float) mapModel.getLatitude();
					}
					// The link is URL plus "&game_id=" and the id at gamePosition. For example,
					// URL "p?a=1" with ids [7, 9] and gamePosition 1 gives "p?a=1&game_id=9".
					showShare(false, null, spinner_tittle.getSelectedItem().toString() ,text_content.getText().toString(),URL+"&game_id="+gameModel.getId().get(gamePosition),Images.get(ImagePoistion),lon,lat);
	        }
		});
	    
		
	}
	
	/**
	 * Spinner labels come from getTittle, and the same index is later read from getId, so both
	 * lists are taken to share one order.
	 */
	private void initgame(){
		//游戏
		gamesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gameModel.getTittle());
		gamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
        spinner_game.setAdapter(gamesAdapter);
        spinner_game.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
   			@Override
   			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
   					long arg3) {
   				gamePosition=arg2;	
   			}
   			@Override
   			public void onNothingSelected(AdapterView<?> arg0) {
   			}
   		});	
	}
	void findview(){
		image_spoof=(ImageView)findViewById(R.id.image_spoof);
		spinner_tittle=(Spinner)findViewById(R.id.spinner_tittle);
		text_content=(EditText)findViewById(R.id.text_content);
		btn_share=(Button)findViewById(R.id.btn_share);
		spinner_game=(Spinner)findViewById(R.id.spinner_game);
		
		tv_spoof_more=(TextView)findViewById(R.id.tv_spoof_more);
	}
	
	private void loaddata(){
		loadImage= new GetImage();
		loadImage.execute();
		
		loadgame=new GetGame();
		loadgame.execute();
		
		loadSpoof=new GetSpoof();
		loadSpoof.execute();
		
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only RESULT_OK moves the selection; a missing "position" extra falls back to image 0.
		if(arg1==RESULT_OK){   
			ImagePoistion=arg2.getIntExtra("position", 0);
			getImageLoader().displayImage(Images.get(ImagePoistion), image_spoof);
	    }	
	}
	
	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.setTitleText("恶搞分享");
		titleBar.hideImageButton();		
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 *  获取游戏信息
	 */
    class GetGame extends AsyncTask<Void, Void, GameModel> {

		@Override
		protected void onPostExecute(GameModel result) {
			// When the fetch fails, gameModel stays null, the game spinner stays empty and sharing
			// stays blocked.
			if (!this.isCancelled() && result != null) {
				gameModel=result;
				initgame();
			}
		}

		@Override
		protected GameModel doInBackground(Void... arg0) {
			if (this.isCancelled()) {
				return null;
			}
			GameModel reList = null;
			try {
				reList = TimeFlowService
						.v4_0_3_get_spoof_games();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return reList;
		}
	}
    /**
     *   获取分享的图片
     *
     */
    
    class GetImage extends AsyncTask<Void, Void, List<String>> {

		@Override
		protected void onPostExecute(List<String> result) {
			// A null or empty result leaves both click listeners unset, so the image picker cannot
			// be opened.
			if (!this.isCancelled() && result != null && result.size()!=0 ) {
	    		
				Images.addAll(result);
	    		
	    		getImageLoader().displayImage(Images.get(0), image_spoof);
	    		
	    		//图片浏览
	    		
	    		image_spoof.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent= new Intent(mContext, SpoofImagesActivity.class);
							// Sends the urls as an Object array extra "ImageList"; the choice
							// returns through onActivityResult.
							intent.putExtra("ImageList", (Serializable)Images.toArray());
							startActivityForResult(intent, 0);
							
						}							
					});
	    		
	    		
	    		tv_spoof_more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent= new Intent(mContext, SpoofImagesActivity.class);
						intent.putExtra("ImageList", (Serializable)Images.toArray());
						startActivityForResult(intent, 0);							
					}							
				});
				
			}
		}

		@Override
		protected List<String> doInBackground(Void... arg0) {
			if (this.isCancelled()) {
				return null;
			}
			List<String> reList = null;
			try {
				reList = TimeFlowService
						.v4_0_3_get_spoof_images();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return reList;
		}
	}
    
    /**
     * 
     * 获取恶搞标题和内容
     */
    
    class GetSpoof extends AsyncTask<Void, Void, List<SpoofModle>> {

		@Override
		protected void onPostExecute(List<SpoofModle> result) {
			// A null or empty result leaves titles empty, so the share button returns early.
			if (!this.isCancelled() && result != null && result.size()!=0 ) {
	    		
				spoofs.addAll(result);
				
				// Adds content and title in the same step to keep the two lists aligned.
				for(int i=0;i<result.size();i++){	    				
					Contents.add(result.get(i).getContent());
					titles.add(result.get(i).getTittle());	
				}    			    		
	    		// Rebuilds the title adapter over the filled list and sets the share listener
	    		// again.
	    		init();

			}
		}

		@Override
		protected List<SpoofModle> doInBackground(Void... arg0) {
			if (this.isCancelled()) {
				return null;
			}
			List<SpoofModle> reList = null;
			try {
				reList = TimeFlowService
						.v4_0_3_get_spoof_info();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return reList;
		}
	}
}
