/*
 * Wraps the brand web service at CHILD_BRAND_URL as static calls. Each call builds a list of
 * WebParameterModel name/value pairs, passes it with a method name to the inherited getJsonData,
 * and maps the returned JSON text onto model objects. Follow and unfollow calls return an
 * ErrorInfo filled from the IsTrue, ErrMessage, Code and Value fields. List and detail calls
 * return Brand, BrandOtherModel, PreferentialDetails, ProductDetails or PreferentialOther objects.
 * No state is shared between calls beyond constants, so they can run in any order, and each
 * network call catches and logs its own exceptions, so callers see failures only as null, empty or
 * partly filled results.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.Brand;
import com.evvitix.autocitytime.common.model.BrandOtherModel;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.Preferential;
import com.evvitix.autocitytime.common.model.PreferentialDetails;
import com.evvitix.autocitytime.common.model.PreferentialOther;
import com.evvitix.autocitytime.common.model.Product;
import com.evvitix.autocitytime.common.model.ProductDetails;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends WebService to call its getJsonData helper; every member here is static, so the class is
 * used without creating instances.
 */
public class BrandService extends WebService{
	private static final String TAG = "BrandService";
	//品牌接口的地址
	protected static final String CHILD_BRAND_URL = ConstData.WEBSERVECE_ROOT + "brandws.asmx";
	
	/****
	 * 关注品牌
	 *
	 */
	protected static final String METHOD_v4_add_brand_interest = "v4_add_brand_interest";
	/**
	 * Sends shop_id, user_id and the shared ConstData.TOHEN token to v4_add_brand_interest and
	 * copies the four status fields of the reply into an ErrorInfo.
	 */
	public static ErrorInfo addBrandInterest_V4(int shop_id, int user_id) {
        Log.v(TAG, "CHILD_URL_MARKET = "+ CHILD_BRAND_URL);
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel shopModel = new WebParameterModel("shop_id", shop_id);
        WebParameterModel userModel = new WebParameterModel("user_id", user_id);
        WebParameterModel tokenModel = new WebParameterModel("token",
                ConstData.TOHEN);
        webModels.add(shopModel);
        webModels.add(userModel);
        webModels.add(tokenModel);
        ErrorInfo err = null;
        try {
            // The ErrorInfo is created as the first step, before the request, so a failed request
            // or unparsable reply still returns this object with whatever its constructor set;
            // callers must inspect its fields rather than test for null.
            err = new ErrorInfo();
            String strjson = getJsonData(METHOD_v4_add_brand_interest,
                    CHILD_BRAND_URL, webModels);
            JSONObject jo = new JSONObject(strjson);
            // Fields are copied one at a time in this order, so if the reply lacks Code, IsTrue
            // and ErrMessage are already set while Code and Value keep their defaults.
            err.setTrue(jo.getBoolean("IsTrue"));
            err.setErrMessage(jo.getString("ErrMessage"));
            err.setCode(jo.getInt("Code"));
            err.setValue(jo.getString("Value"));

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return err;
    }
	
	/****
	 * 关注品牌
	 *
	 */
	protected static final String METHOD_ADD_BRAND_INTEREST = "add_brand_interest";
	/**
	 * Same request shape and reply handling as addBrandInterest_V4, but against the
	 * add_brand_interest method and with both ids logged first; the ErrorInfo again exists even
	 * when the call fails.
	 */
	public static ErrorInfo addBrandInterest(int shop_id, int user_id) {
        Log.v(TAG, "CHILD_URL_MARKET = "+ CHILD_BRAND_URL);
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel shopModel = new WebParameterModel("shop_id", shop_id);
        WebParameterModel userModel = new WebParameterModel("user_id", user_id);
        WebParameterModel tokenModel = new WebParameterModel("token",
                ConstData.TOHEN);
        Log.v(TAG, "shop_id = " + shop_id);
        Log.v(TAG, "user_id = " + user_id);
        webModels.add(shopModel);
        webModels.add(userModel);
        webModels.add(tokenModel);
        ErrorInfo err = null;
        try {
            err = new ErrorInfo();
            String strjson = getJsonData(METHOD_ADD_BRAND_INTEREST,
                    CHILD_BRAND_URL, webModels);
            JSONObject jo = new JSONObject(strjson);
            err.setTrue(jo.getBoolean("IsTrue"));
            err.setErrMessage(jo.getString("ErrMessage"));
            err.setCode(jo.getInt("Code"));
            err.setValue(jo.getString("Value"));

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return err;
    }
	
	/****
	 * 取消关注品牌
	 * 
	 */
	protected static final String METHOD_del_brand_interest = "del_brand_interest";
	/**
	 * Removes a follow through del_brand_interest using the same shop_id, user_id and token
	 * triple; the reply is read into an ErrorInfo exactly as in the add methods, so a JSON failure
	 * still yields an object with partly set fields.
	 */
	public static ErrorInfo delBrandInterest(int shop_id, int user_id) {
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel shopModel = new WebParameterModel("shop_id", shop_id);
        WebParameterModel userModel = new WebParameterModel("user_id", user_id);
        WebParameterModel tokenModel = new WebParameterModel("token",
                ConstData.TOHEN);
        Log.v(TAG, "shop_id = " + shop_id);
        Log.v(TAG, "user_id = " + user_id);
        webModels.add(shopModel);
        webModels.add(userModel);
        webModels.add(tokenModel);
        ErrorInfo err = null;
        try {
            err = new ErrorInfo();
            String strjson = getJsonData(METHOD_del_brand_interest,
                    CHILD_BRAND_URL, webModels);
            JSONObject jo = new JSONObject(strjson);
            err.setTrue(jo.getBoolean("IsTrue"));
            err.setErrMessage(jo.getString("ErrMessage"));
            err.setCode(jo.getInt("Code"));
            err.setValue(jo.getString("Value"));

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return err;
    }
	
	/**
	 * 获取品牌列表
	 */
	protected static final String METHOD_GET_BRAND_LIST_TAB = "get_brand_list_tab";
	/**
	 * Requests one page of brands from get_brand_list_tab, with the caller choosing page size,
	 * coordinates, sort order and shop type, and turns each element of the content array into a
	 * Brand holding id, name, square logo, recommend flag, address and distance text.
	 */
	public static List<Brand> getBrandListTab(int pageIndex, int pageSize,
        double x, double y, int orderby, int shop_type) {
        Log.v(TAG, "CHILD_URL_MARKET = " + CHILD_BRAND_URL);
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel appIdModel = new WebParameterModel("app_id", ConstData.APP_ID);
        WebParameterModel pageIndexModel = new WebParameterModel("page_index",
                pageIndex);
        WebParameterModel pageSizeModel = new WebParameterModel("page_size",
                pageSize);
        // Coordinates travel as text built by string concatenation, so 113.25 becomes "113.25",
        // while very small or very large magnitudes switch to the E notation that Double.toString
        // produces.
        WebParameterModel xModel = new WebParameterModel("x", x + "");
        WebParameterModel yModel = new WebParameterModel("y", y + "");
        WebParameterModel orderbyModel = new WebParameterModel("orderby", orderby);
        WebParameterModel shopTypeModel = new WebParameterModel("shop_type",
        	shop_type);
        Log.v(TAG, "app_id = " + ConstData.APP_ID);
        Log.v(TAG, "pageIndex = " + pageIndex);
        Log.v(TAG, "pageSize = " + pageSize);
        Log.v(TAG, "x = " + x);
        Log.v(TAG, "y = " + y);
        Log.v(TAG, "orderby = " + orderby);
        Log.v(TAG, "shop_type = " + shop_type);
        webModels.add(appIdModel);
        webModels.add(pageIndexModel);
        webModels.add(pageSizeModel);
        webModels.add(xModel);
        webModels.add(yModel);
        webModels.add(orderbyModel);
        webModels.add(shopTypeModel);
        // The list exists before the request and is returned as is, so on any failure the caller
        // gets an empty list, or the brands parsed before the failing element, and never null.
        List<Brand> brands = new ArrayList<Brand>();
        try {
            String strjson = getJsonData(METHOD_GET_BRAND_LIST_TAB,
                    CHILD_BRAND_URL, webModels);
            JSONObject jo = new JSONObject(strjson);
            // Reading content with getString and parsing it again accepts either a nested array or
            // an array sent as JSON text, because Android's getString turns a non-string value
            // into its JSON text.
            JSONArray jArray = new JSONArray(jo.getString("content"));
	            // Elements are mapped in server order; a missing key in any element ends the loop
	            // there, keeping the brands already added.
	            for (int i = 0; i < jArray.length(); i++) {
	                JSONObject jObject = jArray.getJSONObject(i);
	                Brand brand = new Brand();
	                brand.setgId(jObject.getInt("GID"));
	                brand.setStarName(jObject.getString("StarName"));
	                brand.setStarLogo(jObject.getString("StarSquareLogo"));
	                brand.setIsRecom(jObject.getInt("IsRecom"));
	                brand.setAddress(jObject.getString("Address"));
	                brand.setDistanceString(jObject.getString("DistanceString"));
	                brands.add(brand);
	            }
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return brands;

    }
	
	/**
	 * Method name used by getBrandDetails further down.
	 */
	protected static final String METHOD_GET_BRAND_DETAILS = "get_brand_details";
	/**
	 * Method name used by getBrandList_4_0.
	 */
	protected static final String METHOD_get_brand_list = "get_brand_list";
	/**
	 * 获取品牌列表
	 */
	public static List<Brand> getBrandList_4_0(int pageIndex,double x, double y, int orderby, int shop_type, int area_id) {
		// Fetches one page of brands from get_brand_list with the page size fixed at 10 and an
		// extra area_id filter; rows are mapped as in getBrandListTab, plus the Declarative text.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appIdModel = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel pageIndexModel = new WebParameterModel("page_index",pageIndex);
		WebParameterModel pageSizeModel = new WebParameterModel("page_size",10);//一次返回10条，所以是10
		WebParameterModel xModel = new WebParameterModel("x", x + "");
		WebParameterModel yModel = new WebParameterModel("y", y + "");
		WebParameterModel orderbyModel = new WebParameterModel("orderby", orderby);
		WebParameterModel shopTypeModel = new WebParameterModel("shop_type",shop_type);
		WebParameterModel areaIdModel = new WebParameterModel("area_id", area_id);
		webModels.add(appIdModel);
		webModels.add(pageIndexModel);
		webModels.add(pageSizeModel);
		webModels.add(xModel);
		webModels.add(yModel);
		webModels.add(orderbyModel);
		webModels.add(shopTypeModel);
		webModels.add(areaIdModel);
		
        // As in getBrandListTab, failures yield an empty or partial list rather than null; an
        // element missing Declarative stops the loop at that element.
        List<Brand> brands = new ArrayList<Brand>();
        try {
            String strjson = getJsonData(METHOD_get_brand_list,
            		CHILD_BRAND_URL, webModels);
            JSONObject jo = new JSONObject(strjson);
            JSONArray jArray = new JSONArray(jo.getString("content"));
	            for (int i = 0; i < jArray.length(); i++) {
	                JSONObject jObject = jArray.getJSONObject(i);
	                Brand brand = new Brand();
	                brand.setgId(jObject.getInt("GID"));
	                brand.setStarName(jObject.getString("StarName"));
	                brand.setStarLogo(jObject.getString("StarSquareLogo"));
	                brand.setIsRecom(jObject.getInt("IsRecom"));
	                brand.setAddress(jObject.getString("Address"));
	                brand.setDistanceString(jObject.getString("DistanceString"));
	                brand.setDeclarative(jObject.getString("Declarative"));
	                brands.add(brand);
	            }
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return brands;
    }
	
	

    /**
     * 取得品牌详情信息
     *
     * @param shop_id
     *            品牌门店ID
     * @return 品牌详情信息实体类
     */
    protected static final String METHOD_GET_BRAND_DETAILS_V2 = "get_brand_details_v2";
    /**
     * Builds a full Brand from get_brand_details_v2 in four stages: the required content object,
     * then the optional activity, product and first url entries, each in its own try so that one
     * missing section does not discard the others. Only shop_id and user_id are sent, without a
     * token.
     */
    public static Brand getBrandDetails_V2(int shop_id, int user_id) {
        Log.v(TAG, "URL = " + CHILD_BRAND_URL);

        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel shopModel = new WebParameterModel("shop_id", shop_id);
        WebParameterModel userModel = new WebParameterModel("user_id", user_id);
        Log.v(TAG, "shop_id = " + shop_id);
        Log.v(TAG, "user_id = " + user_id);

        webModels.add(shopModel);
        webModels.add(userModel);
        // brand and jResponse start null; the early return in the first catch ensures both are set
        // before the later stages dereference them.
        Brand brand = null;
        JSONObject jResponse = null;
        try {
            String strjson = getJsonData(METHOD_GET_BRAND_DETAILS_V2,
                    CHILD_BRAND_URL, webModels);
            jResponse = new JSONObject(strjson);

            JSONObject jObject = new JSONObject(
                    jResponse.getString("content"));
            brand = new Brand();
            brand.setgId(jObject.getInt("GID"));
            brand.setgAId(jObject.getInt("G_AID"));
            brand.setStarName(jObject.getString("StarName"));
            brand.setStarLogo(jObject.getString("StarSquareLogo"));
            brand.setStarRemark(jObject.getString("StarRemark"));
            brand.setDeclarative(jObject.getString("Declarative"));
            brand.setCreateTime(jObject.getString("CreateTime"));
            brand.setTag(jObject.getString("Tag"));
            brand.setX(jObject.getDouble("X"));
            brand.setY(jObject.getDouble("Y"));
            brand.setAddress(jObject.getString("Address"));
            brand.setBusinessTime(jObject.getString("BusinessTime"));
            brand.setTel(jObject.getString("Tel"));
            brand.setCollections(jObject.getInt("Collections"));
            brand.setTalkCount(jObject.getInt("TalkCount"));
            brand.setRate(jObject.getInt("Rate"));
            brand.setCover(jObject.getString("Cover"));
            brand.setActivityNums(jObject.getInt("ActivityNums"));
            brand.setProductNums(jObject.getInt("ProductNums"));
            // IsJoin and IsLottery are required here, unlike the optional sections below; if
            // either is absent, the method leaves through the early return.
            brand.setJoin(jObject.getBoolean("IsJoin"));
            brand.setIsLottery(jObject.getBoolean("IsLottery"));
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
            // Returns null if the failure came before the Brand was created (request, response or
            // content parsing), otherwise a Brand holding only the fields set before the failing
            // key.
            return brand;
        }

        // The activity section is optional: because setPreferential is the last step of the try,
        // an absent section or missing field gives a null preferential rather than a partial
        // object.
        try {
            JSONObject obActivity = new JSONObject(
                    jResponse.getString("activity"));
            Preferential preferential = new Preferential();
            preferential.setAid(obActivity.getInt("AID"));
            preferential.setName(obActivity.getString("Name"));
            preferential.setImgUrl(obActivity.getString("ImgUrl"));
            preferential.setBeginTime(obActivity.getString("BeginTime"));
            brand.setPreferential(preferential);
        } catch (Exception e) {
            brand.setPreferential(null);
            e.printStackTrace();
        }


        // Product follows the same rule as activity: either a complete Product is attached or the
        // field is set to null.
        try {
            JSONObject obProduct = new JSONObject(
                    jResponse.getString("product"));
            Product product = new Product();
            product.setAid(obProduct.getInt("AID"));
            product.setName(obProduct.getString("Name"));
            product.setImgUrl(obProduct.getString("ImgUrl"));
            product.setMaxCount(obProduct.getDouble("MaxCount"));
            product.setMinCount(obProduct.getDouble("Sale"));
            brand.setProduct(product);
        } catch (Exception e) {
            brand.setProduct(null);
            e.printStackTrace();
        }

        // Only the first entry of the url array supplies Title and Url; an empty array leaves both
        // unset, and a missing array is logged while the brand is still returned.
        try {
            JSONArray urls = jResponse.getJSONArray("url");
            if (urls.length() > 0) {
                JSONObject firstUrl = (JSONObject) urls.get(0);
                brand.setTittle(firstUrl.getString("Title"));
                brand.setUrl(firstUrl.getString("Url"));
            }

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return brand;
    }
    
    /**
     * 取得品牌详情信息
     *
     * @param shop_id
     *            品牌门店ID
     * @return 品牌详情信息实体类
     */
    public static Brand getBrandDetails(int shop_id) {
        // Sends only shop_id to get_brand_details and fills the basic brand fields from content,
        // with no activity, product or link sections. Returns null when the request or response
        // parse fails, and a partly filled Brand when a content key is missing.
        Log.v(TAG, "CHILD_URL_MARKET = "+ CHILD_BRAND_URL);
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel shopModel = new WebParameterModel("shop_id", shop_id);
        Log.v(TAG, "shop_id = " + shop_id);
        webModels.add(shopModel);
        Brand brand = null;
        try {
            String strjson = getJsonData(METHOD_GET_BRAND_DETAILS,
                    CHILD_BRAND_URL, webModels);
            JSONObject jResponse = new JSONObject(strjson);
            JSONObject jObject = new JSONObject(
                    jResponse.getString("content"));
            brand = new Brand();
            brand.setgId(jObject.getInt("GID"));
            brand.setgAId(jObject.getInt("G_AID"));
            brand.setStarName(jObject.getString("StarName"));
            brand.setStarLogo(jObject.getString("StarSquareLogo"));
            brand.setStarRemark(jObject.getString("StarRemark"));
            brand.setDeclarative(jObject.getString("Declarative"));
            brand.setCreateTime(jObject.getString("CreateTime"));
            brand.setTag(jObject.getString("Tag"));
            brand.setX(jObject.getDouble("X"));
            brand.setY(jObject.getDouble("Y"));
            brand.setAddress(jObject.getString("Address"));
            brand.setBusinessTime(jObject.getString("BusinessTime"));
            brand.setTel(jObject.getString("Tel"));
            brand.setCollections(jObject.getInt("Collections"));
            brand.setTalkCount(jObject.getInt("TalkCount"));

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return brand;
    }
    
    /**
     * 取得品牌详情信息
     *
     * @param shop_id
     *            品牌门店ID
     * @return 品牌详情信息实体类
     */
    protected static final String METHOD_GET_BRAND_DETAILS_V4 = "v4_get_brand_details";
    /**
     * Token-carrying detail call to v4_get_brand_details that reads a smaller field set (no G_AID,
     * counts or join and lottery flags); null and partial results follow the same pattern as
     * getBrandDetails.
     */
    public static Brand getBrandDetails_v4(int shop_id, int user_id) {
        Log.v(TAG, "CHILD_URL_MARKET = "+ CHILD_BRAND_URL);
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel shopModel = new WebParameterModel("shop_id", shop_id);
        WebParameterModel userModel = new WebParameterModel("user_id",user_id);
        WebParameterModel tokenModel = new WebParameterModel("token",ConstData.TOHEN);
        Log.v(TAG, "shop_id = " + shop_id);
        Log.v(TAG, "user_id = " + user_id);
        webModels.add(shopModel);
        webModels.add(userModel);
        webModels.add(tokenModel);
        Brand brand = null;
        try {
            String strjson = getJsonData(METHOD_GET_BRAND_DETAILS_V4,
                    CHILD_BRAND_URL, webModels);
            JSONObject jResponse = new JSONObject(strjson);
            JSONObject jObject = new JSONObject(
                    jResponse.getString("content"));
            brand = new Brand();
            brand.setgId(jObject.getInt("GID"));
            brand.setStarName(jObject.getString("StarName"));
            brand.setStarLogo(jObject.getString("StarSquareLogo"));
            brand.setX(jObject.getDouble("X"));
            brand.setY(jObject.getDouble("Y"));
            brand.setAddress(jObject.getString("Address"));
            brand.setBusinessTime(jObject.getString("BusinessTime"));
            brand.setTel(jObject.getString("Tel"));
            brand.setRate(jObject.getInt("Rate"));
            brand.setCover(jObject.getString("Cover"));
            brand.setStarRemark(jObject.getString("StarRemark"));
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return brand;
    }
    
    /**
     * 取得品牌的相关活动、商品、图片和简介
     * @return
     */
	protected static final String METHOD_GET_BRAND_MORE_V4 = "v4_get_brand_more";
    /**
     * Loads the extra detail sections in one request: activity.list into PreferentialDetails,
     * product.list into ProductDetails, detail_imgs into a list of image URLs, and brief as text.
     */
    public static BrandOtherModel getBrandOther_v4(int shop_id, int user_id)
	{
        Log.v(TAG, "CHILD_URL_MARKET = "+ CHILD_BRAND_URL);
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel shopModel = new WebParameterModel("shop_id", shop_id);
        WebParameterModel userModel = new WebParameterModel("user_id", user_id);
        WebParameterModel tokenModel = new WebParameterModel("token",ConstData.TOHEN);

        Log.v(TAG, "shop_id = " + shop_id);
        Log.v(TAG, "user_id = " + user_id);

        webModels.add(shopModel);
        webModels.add(userModel);
        webModels.add(tokenModel);
        BrandOtherModel brand = null;
        try {
            String strjson = getJsonData(METHOD_GET_BRAND_MORE_V4, CHILD_BRAND_URL, webModels);

            // The model is created after the request but before any parsing, so a request failure
            // returns null while a parse failure returns an object whose lists may be unset.
            brand = new BrandOtherModel();
            JSONObject jResponse = new JSONObject(strjson);
            JSONObject jObjectActivity = new JSONObject(
                    jResponse.getString("activity"));
            JSONArray jarrActivity = new JSONArray(jObjectActivity.getString("list"));
            List<PreferentialDetails> listActivity = new ArrayList<PreferentialDetails>();

            // A missing field in any activity entry aborts all remaining parsing, including the
            // products, images and brief that follow.
            for (int i = 0; i < jarrActivity.length(); i++) {
                JSONObject jObject = (JSONObject) jarrActivity.get(i);
                PreferentialDetails preferentialDetails = new PreferentialDetails();
                preferentialDetails.setAid(jObject.getInt("AID"));
                preferentialDetails.setName(jObject.getString("Name"));
                preferentialDetails.setAddress(jObject.getString("Address"));
                preferentialDetails.setX(jObject.getDouble("X"));
                preferentialDetails.setY(jObject.getDouble("Y"));
                preferentialDetails.setStarID(jObject.getInt("StarID"));
                preferentialDetails.setNumber(jObject.getString("Number"));
                preferentialDetails.setDutch(jObject.getDouble("Dutch"));
                preferentialDetails.setShopName(jObject.getString("ShopName"));
                preferentialDetails.setOpentime(jObject.getString("OpenTime"));
                preferentialDetails.setLogo(jObject.getString("Logo"));
                preferentialDetails.setBiglogo(jObject.getString("BigLogo"));
                preferentialDetails.setJoinCount(jObject.getInt("JoinCount"));
                listActivity.add(preferentialDetails);
            }

            JSONObject jObjectProduct = new JSONObject(
                    jResponse.getString("product"));
            JSONArray jarrproduct = new JSONArray(jObjectProduct.getString("list"));
            List<ProductDetails> listProduct = new ArrayList<ProductDetails>();
            for (int i = 0; i < jarrproduct.length(); i++) {
            	ProductDetails product = new ProductDetails();
                JSONObject jObject = (JSONObject) jarrproduct.get(i);
                product.setAid(jObject.getInt("AID"));
                product.setName(jObject.getString("Name"));
                product.setStarID(jObject.getInt("StarID"));
                product.setShopName(jObject.getString("ShopName"));

                product.setSale(jObject.getDouble("Sale"));
                product.setMaxCount(jObject.getDouble("MaxCount"));
                product.setMinCount(jObject.getInt("MinCount"));
                product.setJoincount(jObject.getInt("JoinCount"));
                product.setLogo(jObject.getString("ImgUrl"));
                product.setBigLogo(jObject.getString("BigImgUrl"));
                product.setRemark(jObject.getString("Remark"));
                listProduct.add(product);
            }
            
            // detail_imgs is a flat array of strings, copied in order.
            JSONArray jarray = new JSONArray(jResponse.getString("detail_imgs"));
            List<String> imagelist = new ArrayList<String>();
            for (int i = 0; i < jarray.length(); i++) {
            	imagelist.add(jarray.getString(i));
            }
            
            // The three lists are attached only after all of them have parsed, so a bad activity,
            // product or image entry leaves the model without any list; brief is read last, so if
            // only brief is missing, the lists are set and brief is not.
            brand.setImagelist(imagelist);
            brand.setActivitylist(listActivity);
            brand.setProductlist(listProduct);
            brand.setBrief(jResponse.getString("brief"));
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return brand;
    }
    
    protected static final String METHOD_v4_get_brand_preferentials = "v4_get_brand_preferentials";// 详情-更多-相关活动
    /**
     * Pages through a brand's activities via v4_get_brand_preferentials; content is an array of
     * the same activity records as the activity list in getBrandOther_v4, mapped field for field
     * the same way.
     */
    public static List<PreferentialDetails> getBrandActivity_v4(int shop_id, int page_index, int page_size, int orderby) {
        Log.v(TAG, "CHILD_URL_MARKET = "+ CHILD_BRAND_URL);
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel shopModel = new WebParameterModel("shop_id", shop_id);//品牌门店编号
        WebParameterModel pageIndexModel = new WebParameterModel("page_index",page_index);
        WebParameterModel pageSizeModel = new WebParameterModel("page_size",page_size);
        WebParameterModel orderbyModel = new WebParameterModel("orderby",orderby);
        Log.v(TAG, "shop_id = " + shop_id);
        webModels.add(shopModel);
        webModels.add(pageIndexModel);
        webModels.add(pageSizeModel);
        webModels.add(orderbyModel);
        // Stays null if the request or content parse fails; once the list is created, a bad
        // element leaves it holding only the elements parsed before that element.
        List<PreferentialDetails> listActivity = null;
        try {
            String strjson = getJsonData(METHOD_v4_get_brand_preferentials, CHILD_BRAND_URL, webModels);
            JSONObject jResponse = new JSONObject(strjson);
            JSONArray jarrActivity = new JSONArray(jResponse.getString("content"));
            listActivity = new ArrayList<PreferentialDetails>();

            for (int i = 0; i < jarrActivity.length(); i++) {
                JSONObject jObject = (JSONObject) jarrActivity.get(i);
                PreferentialDetails preferentialDetails = new PreferentialDetails();
                preferentialDetails.setAid(jObject.getInt("AID"));
                preferentialDetails.setName(jObject.getString("Name"));
                preferentialDetails.setAddress(jObject.getString("Address"));
                preferentialDetails.setX(jObject.getDouble("X"));
                preferentialDetails.setY(jObject.getDouble("Y"));
                preferentialDetails.setStarID(jObject.getInt("StarID"));
                preferentialDetails.setNumber(jObject.getString("Number"));
                preferentialDetails.setDutch(jObject.getDouble("Dutch"));
                preferentialDetails.setShopName(jObject.getString("ShopName"));
                preferentialDetails.setOpentime(jObject.getString("OpenTime"));
                preferentialDetails.setLogo(jObject.getString("Logo"));
                preferentialDetails.setBiglogo(jObject.getString("BigLogo"));
                preferentialDetails.setJoinCount(jObject.getInt("JoinCount"));
                listActivity.add(preferentialDetails);
            }
            
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return listActivity;
    }

    protected static final String METHOD_v4_get_brand_products = "v4_get_brand_products";// 详情-更多-相关商品
    /**
     * Product counterpart of getBrandActivity_v4, calling v4_get_brand_products with the same
     * paging and sort parameters and giving the same null or partial-list outcomes; each element
     * maps as in the product list of getBrandOther_v4.
     */
    public static List<ProductDetails> getBrandProduct_v4(int shop_id, int page_index, int page_size, int orderby){
    	Log.v(TAG, "CHILD_URL_MARKET = "+ CHILD_BRAND_URL);
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel shopModel = new WebParameterModel("shop_id", shop_id);//品牌门店编号
        WebParameterModel pageIndexModel = new WebParameterModel("page_index",page_index);
        WebParameterModel pageSizeModel = new WebParameterModel("page_size",page_size);
        WebParameterModel orderbyModel = new WebParameterModel("orderby",orderby);
        Log.v(TAG, "shop_id = " + shop_id);
        webModels.add(shopModel);
        webModels.add(pageIndexModel);
        webModels.add(pageSizeModel);
        webModels.add(orderbyModel);
        List<ProductDetails> listProduct = null;
        try {
            String strjson = getJsonData(METHOD_v4_get_brand_products, CHILD_BRAND_URL, webModels);
            JSONObject jResponse = new JSONObject(strjson);
            JSONArray jarrproduct = new JSONArray(jResponse.getString("content"));
            listProduct = new ArrayList<ProductDetails>();
            for (int i = 0; i < jarrproduct.length(); i++) {
            	ProductDetails product = new ProductDetails();
                JSONObject jObject = (JSONObject) jarrproduct.get(i);
                product.setAid(jObject.getInt("AID"));
                product.setName(jObject.getString("Name"));
                product.setStarID(jObject.getInt("StarID"));
                product.setShopName(jObject.getString("ShopName"));

                product.setSale(jObject.getDouble("Sale"));
                product.setMaxCount(jObject.getDouble("MaxCount"));
                product.setMinCount(jObject.getInt("MinCount"));
                product.setJoincount(jObject.getInt("JoinCount"));
                product.setLogo(jObject.getString("ImgUrl"));
                product.setBigLogo(jObject.getString("BigImgUrl"));
                product.setRemark(jObject.getString("Remark"));
                listProduct.add(product);
            }
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return listProduct;
    }
    
    /**
     * 品牌列表测试数据
     */
    public static List<Brand> getTestData(int index, int orderby)
    {
    	// Builds ten fake brands without any network call: ids and names run from 1 to 10, the
    	// address shows the page index, and the distance text names the sort order. For orderby 0,
    	// 1 or 2 the text is the recommended, nearest or newest label; any other value leaves it
    	// unset, since the switch has no default. For example, index 3 with orderby 1 gives ten
    	// brands whose address reads page 3 and whose distance text is the nearest label.
    	List<Brand> brands = new ArrayList<Brand>();
    	
    	for(int i = 0; i< 10; i++)
    	{
    		Brand brand = new Brand();
            brand.setgId(i + 1);
            brand.setStarName("名字="+(i + 1));
            brand.setStarLogo("bb");
            brand.setIsRecom(1);
            brand.setAddress("第 "+ index  + "页");
            switch(orderby)
            {
            case 0:
            	 brand.setDistanceString("推荐");
            	 break;
            case 1:
            	brand.setDistanceString("离我最近");
            	break;
            case 2:
            	brand.setDistanceString("最新");
            	break;
            }
           
            brands.add(brand);
    	}
    	
    	return brands;  
    }
    
    /**
     * 新增其他模块(品牌详情，新增活动，外扩兑换)
     */
    protected static final String METHOD_v4_get_brand_other = "v4_get_brand_other";
    /**
     * Asks v4_get_brand_other for the join flag, lottery flag, link URL and title, all read from
     * the top level of the reply rather than from a content field. The result is created after the
     * request, so a request failure returns null and a missing key returns an object holding the
     * fields read so far.
     */
    public static PreferentialOther getBrandOther(int shop_id, int user_id)
    {
    	List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel shopModel = new WebParameterModel("shop_id", shop_id);
		WebParameterModel userModel = new WebParameterModel("user_id", user_id);
		WebParameterModel tokenModel = new WebParameterModel("token", ConstData.TOHEN);
		
		webModels.add(shopModel);
		webModels.add(userModel);
		webModels.add(tokenModel);
		
		PreferentialOther other = null;
		try {
			String strjson = getJsonData(METHOD_v4_get_brand_other, CHILD_BRAND_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			other = new PreferentialOther();
			other.setIsJoin(jo.getBoolean("IsJoin"));
			other.setIsLottery(jo.getBoolean("IsLottery"));
			other.setUrl(jo.getString("Url"));
			other.setTitle(jo.getString("Title"));

		} catch (Exception e) {
			// Failures here are reported through SystemUtil.log instead of Log.e as in the other
			// methods.
			SystemUtil.log(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return other;
    }
    
    
    
    /**
     * 品牌详情测试数据
     * @return
     */
    public static Brand getBrandTestData()
    {
    	// Returns one fixed Brand for detail screens without any request; only id, name, logo,
    	// recommend flag, address, phone, hours and remark are set, and every other field keeps
    	// its default.
    	Brand brand = new Brand();
        brand.setgId(1);
        brand.setStarName("名字=1");
        brand.setStarLogo("bb");
        brand.setIsRecom(1);
        brand.setAddress("广州");
        brand.setTel("10086");
        brand.setBusinessTime("22:10 - 23:10");
        brand.setStarRemark("这是个米粉店");
    	
    	return brand;
    }
}
