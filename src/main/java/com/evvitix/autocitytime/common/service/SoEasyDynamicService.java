/*
 * Fetches the home page layout and its ads from the remote service at URL and turns the JSON into
 * model objects. getDynamicHomeAds returns a flat ad list. getAppDynamicHomeMenus fetches the v4
 * layout, and getAppDynamicHomeMenusForLoacl reads the same kind of JSON from the cache file; both
 * pass the text to analyze, which builds a DynamicIndexBean. analyze also writes global state into
 * ConstData (the pay flag and the district name and id arrays), so each successful parse replaces
 * what earlier parses stored there. The two private file helpers are synchronized on the class, so
 * their calls never overlap each other.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.parser.CommonParserForJson;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.dynamic.model.Ads_0_Info;
import com.evvitix.autocitytime.dynamic.model.DynamicIndexBean;
import com.evvitix.autocitytime.dynamic.model.FooterBean;
import com.evvitix.autocitytime.dynamic.model.FooterMiddleBean;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.autocitytime.dynamic.model.MiddleBean;
import com.evvitix.autocitytime.dynamic.model.TopBean;
import com.evvitix.autocitytime.dynamic.model.Top_InfoBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 动态主页
 */
public class SoEasyDynamicService extends WebService {
	private static final String TAG = "SoEasyDynamicService";
	/** 动态主页  新接口 url **/
	protected static final String URL = URL_MARKET + "newsws.asmx";
	
	
	/** 获取全部广告 */
	protected static final String METHOD_get_dynamic_home_ads = "get_dynamic_home_ads";
	/** 获取动态业务模块列表（版本号2） **/
	protected static final String METHOD_get_app_dynamic_home_menus_v2 = "get_app_dynamic_home_menus_v2";
	/** 获取动态业务模块列表（版本号3） **/
	protected static final String METHOD_get_app_dynamic_home_menus_v3 = "get_app_dynamic_home_menus_v3";
	/** 获取动态业务模块列表（版本号4） **/
	protected static final String METHOD_get_app_dynamic_home_menus_v4 = "get_app_dynamic_home_menus_v4";
	/**
	 * 支付宝信息
	 */
	private static final String METHOD_GET_ALIPAY_INFO = "get_alipay_info";
	protected static final String ALIPAY_URL = URL_MARKET + "appInfoWS.asmx";
	/**
	 * 缓存动态首页的文件
	 */
	public static final String DynamicTxt = "dynamic.txt";
	
	
	/**
	 * Any failure (network, JSON or per-item parsing) makes this return null, while a reply that
	 * is an empty JSON array returns an empty list.
	 */
	public static List<Ads_0_Info> getDynamicHomeAds(int app_id) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("app_id", app_id);
		webModels.add(model);
		List<Ads_0_Info> ads_0_Infos = new ArrayList<Ads_0_Info>();
		try {
			String strjson = getJsonData(METHOD_get_dynamic_home_ads, URL,
					webModels);
			//先把json格式的字符串转化为json数组
			JSONArray jsonArray = new JSONArray(strjson);
			
				// The reply must be a top-level JSON array; each element is serialized back to
				// text, and its bytes are mapped onto an Ads_0_Info by CommonParserForJson.
				for (int i = 0; i < jsonArray.length(); i++) {//遍历这个数组得到json对象
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CommonParserForJson parserForJson = new CommonParserForJson(
						Ads_0_Info.class);
				Ads_0_Info info;
				
					info = (Ads_0_Info) parserForJson.parse(jsonObject
							.toString().getBytes());
				
				
				ads_0_Infos.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ads_0_Infos = null;
			Log.e(TAG, "JSON 解析错误");
		}
		return ads_0_Infos;
	}
	
	
	
	/**
	 * 把json字符串写入本地文件
	 * @param json
	 * @throws IOException
	 */
	private synchronized static void writesonTxt(String json) throws IOException{
		// The root directory is created first so that creating and writing the file does not fail
		// when the directory does not yet exist.
		File wenjianjia=new File(FileUtil.getRootPath());
		if(!wenjianjia.exists()){
			wenjianjia.mkdirs();
		}
		File file=new File(FileUtil.getRootPath()+DynamicTxt);
		if(!file.exists()){
			file.createNewFile();
		}
		// FileWriter without the append flag truncates the file, so each call replaces the whole
		// cached JSON.
		FileWriter fileWriter=new FileWriter(file);
		fileWriter.write(json);
	    fileWriter.close();
	    
		
	}
	
	

	
	/**
	 * 从本地读取字符串
	 */
	private synchronized static String readJsonTxt() throws IOException{
		// When the cache file is missing this returns an empty string; analyze then fails on that
		// text and getAppDynamicHomeMenusForLoacl returns null.
		File file=new File(FileUtil.getRootPath()+DynamicTxt);
		if(file.exists()){//判断文件是否存在
            FileReader fileReader=new FileReader(file);
            BufferedReader br =new BufferedReader(fileReader);
 
            String s1="";
            StringBuffer sb=null;
            // Lines are joined with no separator. This keeps the JSON intact, because valid JSON
            // has line breaks only as whitespace between tokens.
            while((s1=br.readLine())!=null){
            	if(sb == null){
            		sb = new StringBuffer(s1);
            	}else{
            		sb.append(s1);
            	}
                 
            }
            return sb.toString();
		}else{
            return "";
		}   
	}
	
	
	
	/**
	 * 获取本地保存的json格式的字符串，并把解析
	 * */
	public static DynamicIndexBean getAppDynamicHomeMenusForLoacl() {
		DynamicIndexBean bean=null;
		try {	
			String json=readJsonTxt();
			bean=analyze(json);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "JSON 解析错误");

		} 
		return bean;
	}
	
	
	
	/**
	 * 调用接口获取字符串，并把解析
	 * 
	 * @param version
	 *            当前版本号
	 * */
	public static DynamicIndexBean getAppDynamicHomeMenus(int version) throws JSONException, IOException, XmlPullParserException {
		// Unlike the local variant, this method catches nothing, so request and parse failures
		// reach the caller; it always asks for the v4 layout, sending ConstData.APP_ID, the
		// current token and the given version.
		DynamicIndexBean bean=null;
			 String token = ConstData.TOHEN;
					List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
					WebParameterModel app_idModel = new WebParameterModel("app_id",
							ConstData.APP_ID);
					WebParameterModel tokenModel = new WebParameterModel("token",
							token);
					WebParameterModel versionModel = new WebParameterModel("version",
							version);
					webModels.add(app_idModel);
					webModels.add(tokenModel);
					webModels.add(versionModel);
					String strjson = getJsonData(METHOD_get_app_dynamic_home_menus_v4, URL, webModels);				
					 bean=analyze(strjson);
		return bean;

	}
	
	/**
	 * Requires the keys Footer_bg, Header_bg, Head_font_color, Page_bg, Footer_font_color,
	 * Footer_highlight_color, Pay, App_list, Middle and Footer; the org.json getters throw
	 * JSONException for any key that is missing.
	 */
	private static DynamicIndexBean analyze(String strjson) throws JSONException{
		
		        JSONObject jsonObject;
				jsonObject = new JSONObject(strjson);
				DynamicIndexBean bean=new DynamicIndexBean();
				// Footer_bg is stored as the control background and, unlike the other colours, is
				// not trimmed.
				bean.setControl_bg(jsonObject.getString("Footer_bg"));
				bean.setHeader_bg(jsonObject.getString("Header_bg").trim());
				bean.setHead_font_color(jsonObject.getString("Head_font_color").trim());
				bean.setPage_bg(jsonObject.getString("Page_bg").trim());
				bean.setFooter_font_color(jsonObject.getString("Footer_font_color").trim());
				bean.setFooter_highlight_color(jsonObject.getString("Footer_highlight_color").trim());
				// Only Pay equal to 1 turns on payment display; 0, 2 or any other number sets the
				// flag false.
				ConstData.IS_SHOW_PAY=(jsonObject.getInt("Pay")==1?true:false);
				JSONArray App_listarray=jsonObject.getJSONArray("App_list");
				// The global district arrays are reallocated only for a non-empty App_list; an
				// empty list leaves the arrays from an earlier parse in place.
				if (App_listarray != null && App_listarray.length()!=0) {
					ConstData.DISTRICT_NAME=new String[App_listarray.length()];
					ConstData.DISTRICT_TYPEID=new int[App_listarray.length()];
				}
				
				for (int i = 0; i < App_listarray.length(); i++) {
					JSONObject jo=App_listarray.getJSONObject(i);
					// Names and ids are written at the same index, so DISTRICT_NAME[i] and
					// DISTRICT_TYPEID[i] describe the same entry.
					ConstData.DISTRICT_NAME[i]=jo.getString("Name");
					ConstData.DISTRICT_TYPEID[i]=jo.getInt("ID");
					
					
				}
				JSONArray middleJson=jsonObject.getJSONArray("Middle");
				// For an empty Middle array, setMiddleBean is never called on the bean.
				if(middleJson!=null && middleJson.length()!=0){
					MiddleBean middleBean=new MiddleBean();
					List<FooterMiddleBean> footerMiddleBeans=new ArrayList<FooterMiddleBean>();
					List<String> sortList=new ArrayList<String>();
					for (int i = 0; i < middleJson.length(); i++) {
					    JSONObject jo=middleJson.getJSONObject(i);
					    CommonParserForJson parserForJson=new CommonParserForJson(FooterMiddleBean.class);
					    FooterMiddleBean footerMiddleBean=(FooterMiddleBean)parserForJson.parse(jo.toString().getBytes());
					    String modelName=jo.getString("Module_id");
					    // Keeps the part before the last underscore, so "Menus_0" becomes "Menus"
					    // and "Ads_2_1" becomes "Ads_2"; a Module_id without an underscore makes
					    // substring throw.
					    modelName=modelName.substring(0, modelName.lastIndexOf("_"));
					    // Only the Menus and Ads prefixes get their Data array parsed into child
					    // lists; other modules are still kept, in order, with no child list
					    // attached.
					    if(modelName.equals("Menus")){
					    	List<Menus_0_Info> menus_0_Infos=new ArrayList<Menus_0_Info>();
					    	JSONArray dataJson=jo.getJSONArray("Data");
					    	if (dataJson != null && dataJson.length()!=0) {
								for (int k = 0; k < dataJson.length(); k++) {
									CommonParserForJson menusparser = new CommonParserForJson(
											Menus_0_Info.class);
									Menus_0_Info menus_0_Info = (Menus_0_Info) menusparser
											.parse(dataJson.getJSONObject(k)
													.toString().getBytes());
									menus_0_Infos.add(menus_0_Info);
								}
							}
					    	footerMiddleBean.setMenus_0_Infos(menus_0_Infos);
					    }else if(modelName.equals("Ads")){
					    	List<Ads_0_Info> ads_0_Infos=new ArrayList<Ads_0_Info>();
					    	JSONArray dataJson=jo.getJSONArray("Data");
					    	if (dataJson != null && dataJson.length()!=0) {
								for (int k = 0; k < dataJson.length(); k++) {
									CommonParserForJson menusparser = new CommonParserForJson(
											Ads_0_Info.class);
									Ads_0_Info ads_0_Info = (Ads_0_Info) menusparser
											.parse(dataJson.getJSONObject(k)
													.toString().getBytes());
									ads_0_Infos.add(ads_0_Info);
								}
							}
					    	footerMiddleBean.setAds_0_Infos(ads_0_Infos);
					    }
					    // sortList and footerMiddleBeans grow together, so the i-th name labels
					    // the i-th module bean.
					    sortList.add(modelName);
					    footerMiddleBeans.add(footerMiddleBean);
					}
					middleBean.setSortList(sortList);
					middleBean.setMiddleBeans(footerMiddleBeans);
					bean.setMiddleBean(middleBean);
				
				}
				//footer部分解析
				List<FooterBean> footerBeans=new ArrayList<FooterBean>();
				// Each Footer entry has its own Middle modules, parsed the same way as the
				// top-level ones, plus a Top block; both keys must exist in every entry or
				// JSONException is thrown.
				JSONArray footerJson=jsonObject.getJSONArray("Footer");
				if(footerJson!=null&&footerJson.length()!=0){
					for (int i = 0; i < footerJson.length(); i++) {
					CommonParserForJson parserForJson=new CommonParserForJson(FooterBean.class);
					FooterBean footerBean=(FooterBean)parserForJson.parse(footerJson.getJSONObject(i).toString().getBytes());
					List<String> sortList=new ArrayList<String>();
					List<FooterMiddleBean> footerMiddleBeans=new ArrayList<FooterMiddleBean>();
					JSONArray fMiddleJson=footerJson.getJSONObject(i).getJSONArray("Middle");
					if(fMiddleJson!=null&&fMiddleJson.length()!=0){
						for (int j = 0; j < fMiddleJson.length(); j++) {
						   CommonParserForJson parser=new CommonParserForJson(FooterMiddleBean.class);
						   FooterMiddleBean footerMiddleBean=(FooterMiddleBean)parser.parse(fMiddleJson.getJSONObject(j).toString().getBytes());
						   String modelName=fMiddleJson.getJSONObject(j).getString("Module_id");
						   modelName=modelName.substring(0, modelName.lastIndexOf("_"));
						   if(modelName.equals("Menus")){
							  List<Menus_0_Info> menus_0_Infos=new ArrayList<Menus_0_Info>();
						      JSONArray dataJson=fMiddleJson.getJSONObject(j).getJSONArray("Data");
						      if (dataJson != null && dataJson.length()!=0) {
									for (int k = 0; k < dataJson.length(); k++) {
										CommonParserForJson menusparser = new CommonParserForJson(
												Menus_0_Info.class);
										Menus_0_Info menus_0_Info = (Menus_0_Info) menusparser
												.parse(dataJson.getJSONObject(k)
														.toString().getBytes());
										menus_0_Infos.add(menus_0_Info);
									}
								}
						      footerMiddleBean.setMenus_0_Infos(menus_0_Infos);
						   }else if(modelName.equals("Ads")){
							   List<Ads_0_Info> ads_0_Infos=new ArrayList<Ads_0_Info>();
						       JSONArray dataJson=fMiddleJson.getJSONObject(j).getJSONArray("Data");
						       if (dataJson != null && dataJson.length()!=0) {
									for (int k = 0; k < dataJson.length(); k++) {
										CommonParserForJson menusparser = new CommonParserForJson(
												Ads_0_Info.class);
										Ads_0_Info ads_0_Info = (Ads_0_Info) menusparser
												.parse(dataJson.getJSONObject(k)
														.toString().getBytes());
										ads_0_Infos.add(ads_0_Info);
									}
								}
						       footerMiddleBean.setAds_0_Infos(ads_0_Infos);
						   }
						   sortList.add(modelName);
						   footerMiddleBeans.add(footerMiddleBean);	   
						}
				    }
					// Both lists are set even when the entry's Middle is empty, so every footer
					// bean receives two lists, possibly empty.
					footerBean.setMiddleBeans(footerMiddleBeans);
					footerBean.setSortList(sortList);
					JSONObject topObject=footerJson.getJSONObject(i).getJSONObject("Top");
					// A Top that serializes as "{}" counts as absent and no TopBean is set;
					// otherwise its Data array is required, and each element becomes a
					// Top_InfoBean.
					if(topObject!=null&&!topObject.toString().equals("{}")){
						CommonParserForJson menusparser = new CommonParserForJson(
								TopBean.class);
						TopBean topBean = (TopBean) menusparser
								.parse(topObject.toString().getBytes());
						JSONArray fTopJson=topObject.getJSONArray("Data");
						List<Top_InfoBean> topBeans=new ArrayList<Top_InfoBean>();
						for (int k = 0; k < fTopJson.length(); k++) {
							CommonParserForJson topParser=new CommonParserForJson(Top_InfoBean.class);
							Top_InfoBean top_InfoBean=(Top_InfoBean)topParser.parse(fTopJson.getJSONObject(k).toString().getBytes());
							topBeans.add(top_InfoBean);
						}
						topBean.setTop_InfoBeans(topBeans);
						footerBean.setTopBean(topBean);
					}
					footerBeans.add(footerBean);
				    }
				}
				// The footer list is set even when Footer is empty, so callers get an empty list
				// rather than none.
				bean.setFooterBeans(footerBeans);
		return bean;
	}
	
}
