/*
 * Fetches data from one web service for two purposes: a paged list of apps together with banner
 * ads, and the details of a single app. Each method builds a list of named parameters and passes
 * it to the inherited getJsonData with a method name and URL. It then maps the returned JSON text
 * field by field onto model objects. Both methods pick the app id the same way, and any network,
 * XML or JSON failure is thrown to the caller instead of being caught.
 */
package com.evvitix.autocitytime.download;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class AppDownloadService extends WebService   {

	private static final String TAG ="AppDownloadService";
	/**
	 * These method names are sent with URL and decide which operation the service runs.
	 */
	private static final String METHOD_GET_APPLICATION_LIST_ANDROID="get_application_list_android";
	
	private static final String METHOD_GET_APPLICATION_DETAILS_ANDROID="get_application_details_android";
	/**
	 * Both calls use this endpoint, which is the shared service root with the page name appended.
	 */
	protected static final String URL = ConstData.WEBSERVECE_ROOT
			+ "appinfows.asmx";
	
	
	/**
	 * 获得应用程序列表
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException 
	 * @throws JSONException 
	 */
	public static AppModelAndAds getApplicationListAndroid(int page_index) throws IOException,
			XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// The app_id sent is APP_ID_FINAL, or APP_ID when APP_ID_FINAL is 0. The same expression
		// is repeated in the log line and in the details call, so all three must change together.
		WebParameterModel model = new WebParameterModel("app_id",ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
		WebParameterModel model2 = new WebParameterModel("type_id",0);
		WebParameterModel model3 = new WebParameterModel("token", ConstData.TOHEN);
		WebParameterModel model4 = new WebParameterModel("page_index",page_index);
		// Every page asks for 10 items. The caller supplies page_index, and the service decides
		// how pages are numbered.
		WebParameterModel model5 = new WebParameterModel("page_size",10);
		
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		webModels.add(model5);
		
	
		SystemUtil.log("AppDownloadService", "app_id=="+(ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL));
		SystemUtil.log("AppDownloadService", "type_id===0");
		SystemUtil.log("AppDownloadService", "page_index==="+page_index);
		SystemUtil.log("AppDownloadService", "page_size===10");
		// The token value is masked in the log.
		SystemUtil.log("AppDownloadService", "token===***");
		// getJsonData comes from WebService and gets the method name, endpoint and parameters. Its
		// text must parse as a JSON object, or the next line throws JSONException.
		String strjson = getJsonData(
				METHOD_GET_APPLICATION_LIST_ANDROID,URL, webModels);		
		//得到json
		JSONObject jo = new JSONObject(strjson);
	
		// getJSONArray throws when "list" is missing or is not an array, so the whole call fails
		// instead of returning an empty page.
		JSONArray  jsonArray = jo.getJSONArray("list");

		AppModelAndAds appModelAndAds = new AppModelAndAds();
		
		List<AppModel> appModels =new ArrayList<AppModel>();
		JSONObject jObject ;
		// Each element is read with the strict getters, so one missing key aborts the entire page.
		// AID is read as an int, while Downloads is kept as text.
		for (int j = 0; j < jsonArray.length(); j++) {
			jObject = jsonArray.getJSONObject(j);
			AppModel appModel = new AppModel();
			appModel.setId(jObject.getInt("AID"));
			appModel.setIco(jObject.getString("AppLogo"));
			appModel.setName(jObject.getString("AppName"));
			appModel.setAppDescribe(jObject.getString("AppInfo"));
			appModel.setUrl(jObject.getString("DownPath"));
			// "Scheme" is stored as the package name, which DownLoadAdapter later uses to launch
			// or open the app.
			appModel.setApppackage(jObject.getString("Scheme"));
			appModel.setInstallCount(jObject.getString("Downloads"));
			appModels.add(appModel);
		}
		appModelAndAds.setAppModels(appModels);
		
		/** 广告 */
		List<AdvertModel> advertModels=new ArrayList<AdvertModel>();
		// Ads are parsed only when the string form of "ads" is not empty. In every case the result
		// gets a list, empty when there are no ads.
		if(jo.getString("ads")!=null&&!jo.getString("ads").equals("")){
			JSONArray adsArray = jo.getJSONArray("ads");
			for (int j = 0; j < adsArray.length(); j++) {
				jObject = adsArray.getJSONObject(j);
				AdvertModel advertModel = new AdvertModel();
				advertModel.setImageid(jObject.getInt("InforID"));
				advertModel.setTitle(jObject.getString("Title"));
				advertModel.setImagePath(jObject.getString("Logo"));
				advertModels.add(advertModel);
	      }
		}
		appModelAndAds.setAdvertModels(advertModels);
		return appModelAndAds;
	}
	
	
	/**
	 * Details come back as a flat JSON object, and this method reads its fields directly from the
	 * top level.
	 */
	public static AppModelDetails getApplicationDetailsAndroid(int id) throws IOException,
			XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("app_id",ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
		WebParameterModel model2 = new WebParameterModel("id",id);
		WebParameterModel model3 = new WebParameterModel("token", ConstData.TOHEN);
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		SystemUtil.log("AppDownloadService", "app_id=="+(ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL));
		SystemUtil.log("AppDownloadService", "id==="+id);
	
		SystemUtil.log("AppDownloadService", "token===***");
		String strjson = getJsonData(
				METHOD_GET_APPLICATION_DETAILS_ANDROID,URL, webModels);		
		//得到json
		JSONObject jo = new JSONObject(strjson);
	
		// appSize is not read from the response, so it stays 0.
		AppModelDetails appModelDetails = new AppModelDetails();
	
		appModelDetails.setName(jo.getString("AppName"));
		appModelDetails.setShareUrl(jo.getString("WebUrl"));
		appModelDetails.setAppDescribe(jo.getString("AppInfo"));
		appModelDetails.setInstallNumber(jo.getString("Downloads"));
		appModelDetails.setIco(jo.getString("AppLogo"));
		appModelDetails.setDownPath(jo.getString("DownPath"));
		// Screenshot URLs are set only when the "ImgList" text is non-empty. Otherwise
		// appIntroduceImages keeps its default of null.
		if(jo.getString("ImgList")!=null&&!jo.getString("ImgList").equals("")){
			JSONArray imgarray = jo.getJSONArray("ImgList");
			List<String> imgstr=new ArrayList<String>();
			for (int j = 0; j < imgarray.length(); j++) {
				imgstr.add(imgarray.getString(j));
			}
			appModelDetails.setAppIntroduceImages(imgstr);
		}
		return appModelDetails;
	}
	
	
}
