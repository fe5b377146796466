/*
 * Wraps the product web service for the app. Each static method packs its arguments into a list of
 * named WebParameterModel values. It then calls the inherited getJsonData with a web method name
 * and the service address, and copies fields of the returned JSON text onto model objects. The
 * list and detail readers declare the JSON, IO and XML pull exceptions and pass them to the
 * caller, so a missing key or failed request surfaces as an exception. The interest, join-status
 * and comment methods instead catch any Exception, log it, and return whatever result object
 * existed at that point, which may be null or only partly filled. No state is kept between calls
 * beyond the shared constants, so the methods need no particular call order.
 */
package com.evvitix.autocitytime.product.activity;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.PinglunModel;
import com.evvitix.autocitytime.common.model.PreferentialOther;
import com.evvitix.autocitytime.common.model.Product;
import com.evvitix.autocitytime.common.model.ProductDetails;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 产品
 */
public class ProductService extends WebService {

    /**
     * Log tag for the SystemUtil.log and android.util.Log calls in this class.
     */
    private static final String TAG = "ProductService";

    /**
     * 获取服务器地址
     */
    public static final String CHILD_URL_MARKET = URL_MARKET + "productWS.asmx";

    /**
     * 首页广告
     */
    public static final String METHOD_GETPRODUCTHOMEADS = "get_product_home_ads";

    /**
     * 特惠活动列表
     */
    public static final String METHOD_GETPRODUCTLISTTABS = "get_product_list_tabs";

    /**
     * 获取特惠活动详情
     */
    public static final String METHOD_GET_PRODUCT_DETAILS = "get_product_details";

    /**
     * 获取特惠活动列表接口
     */
    @Deprecated
    public static final String METHOD_get_product_list = "get_product_list";

    /**
     * Web method sent by addProductInterest; the v4 name on the next line is sent by
     * addProductInterest_v4 with the same three parameters.
     */
    protected static final String METHOD_ADD_PRODUCT_INTEREST = "add_product_interest";
    protected static final String METHOD_ADD_PRODUCT_INTERE_v4 = "v4_add_product_interest";

    /**
     * Web method sent by delProductInterest, which passes the same product, user and token
     * parameters as the two add calls.
     */
    protected static final String METHOD_del_product_interest = "del_product_interest";

    /**
     * 获取产品详情
     */
    public static final String METHOD_GET_PRODUCT_DETAILS_v4 = "v4_get_product_details";
    /**
     * Web method sent by getProductListTabs_4_0 to the same service address as the older list
     * call.
     */
    public static final String METHODv4_get_product_list = "v4_get_product_list";

    /**
     * @Description:获取产品详情中的其他部分
     */
    protected static final String METHOD_v4_get_product_other = "v4_get_product_other";
    /**
     * Method name that v4_get_product_more passes to getJsonData as written.
     */
    protected static final String METHOD_v4_get_product_more = "v4_get_product_details_more ";

    /**
     * *产品评论接口
     */
    private static final String METHOD_v4_get_product_commen = "v4_get_product_comment";
    /**
     * Method name for addProductComment_V4; the comment reader named just above is the one
     * getProductCommentV4 sends.
     */
    private static final String METHOD_v4_add_product_comment = "v4_add_product_comment";


    /***
     * 获取首页或热门优惠广告位
     * @param MethodNmae:接口名称
     * @param CompleteURL：服务器地址
     * @return
     * @throws JSONException
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static List<AdvertModel>  getProductHomeAds(String MethodNmae,String CompleteURL)
            throws JSONException, IOException, XmlPullParserException {
        // Only the app id is sent; the method name and address come from the caller, for example
        // METHOD_GETPRODUCTHOMEADS with CHILD_URL_MARKET.
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID);
        webModels.add(webModel);
        String strjson;
        List<AdvertModel>  advertModels = new ArrayList<AdvertModel>();
        AdvertModel series;
        SystemUtil.log(TAG, "CHILD_URL_MARKET = " + CHILD_URL_MARKET);
        // getJsonData is inherited from WebService and returns the reply as JSON text; its IO and
        // XML pull exceptions pass straight to the caller.
        strjson = getJsonData(MethodNmae,CompleteURL, webModels);

        JSONObject jsonObject = new JSONObject(strjson);
        // The reply must hold a content array: getJSONArray throws JSONException if the key is
        // absent or not an array, while an empty array yields an empty list.
        JSONArray jArray = jsonObject.getJSONArray("content");

        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jObject = jArray.getJSONObject(i);
            series = new AdvertModel();
            // AID maps to the image id, Name to the title, and ImgUrl to the describes field,
            // which holds the image address; one missing key in any entry aborts the whole list
            // with JSONException.
            series.setImageid(jObject.getInt("AID"));
            series.setTitle(jObject.getString("Name"));
            series.setDescribes(jObject.getString("ImgUrl"));
            advertModels.add(series);
        }
        return advertModels;
    }

    /***
     * 获取特惠列表信息
     * @return
     * @throws JSONException
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static List<Product> getProductListTabs(int page_index, int page_size, int orderby,
                                                   int product_type, double x, double y)
            throws JSONException, IOException, XmlPullParserException {
        // Seven parameters are sent, in this order: app id, page index, sort order, page size,
        // product type, and the x and y coordinates.
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel webModel1 = new WebParameterModel("app_id", ConstData.APP_ID);
        WebParameterModel webModel2 = new WebParameterModel("page_index", page_index);
        WebParameterModel webModel3 = new WebParameterModel("orderby", orderby);
        WebParameterModel webModel4 = new WebParameterModel("page_size", page_size);
        WebParameterModel webModel5 = new WebParameterModel("product_type", product_type);
        // The coordinates go as text through String.valueOf, so 121.5 is sent as "121.5", while
        // the paging and type values go as ints.
        WebParameterModel webModel6 = new WebParameterModel("x", String.valueOf(x));
        WebParameterModel webModel7 = new WebParameterModel("y", String.valueOf(y));
        webModels.add(webModel1);
        webModels.add(webModel2);
        webModels.add(webModel3);
        webModels.add(webModel4);
        webModels.add(webModel5);
        webModels.add(webModel6);
        webModels.add(webModel7);
        String strjson;
        List<Product> products = new ArrayList<Product>();
        Product product;
        SystemUtil.log(TAG, "app_id = " + ConstData.APP_ID);
        SystemUtil.log(TAG, "page_index = " + page_index);
        SystemUtil.log(TAG, "page_size = " + page_size);
        SystemUtil.log(TAG, "orderby = " + orderby);
        SystemUtil.log(TAG, "product_type = " + product_type);
        SystemUtil.log(TAG, "x = " + x);
        SystemUtil.log(TAG, "y = " + y);
        SystemUtil.log(TAG, "CHILD_URL_MARKET = " + CHILD_URL_MARKET);
        // The method name is written as a literal here, with the same text as
        // METHOD_GETPRODUCTLISTTABS.
        strjson = getJsonData("get_product_list_tabs", CHILD_URL_MARKET, webModels);

        JSONObject jsonObject = new JSONObject(strjson);
        JSONArray jArray = jsonObject.getJSONArray("content");

        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jObject = jArray.getJSONObject(i);
            product = new Product();

            // Entries are read with the strict getters, so each one needs AID, Name, ImgUrl, Sale,
            // Jinghua, StarName and MaxCount. Sale and MaxCount are read as doubles.
            product.setAid(jObject.getInt("AID"));
            product.setName(jObject.getString("Name"));
            product.setImgUrl(jObject.getString("ImgUrl"));
            product.setSale(jObject.getDouble("Sale"));
            product.setJinghua(jObject.getInt("Jinghua"));
            product.setStarName(jObject.getString("StarName"));
            product.setMaxCount(jObject.getDouble("MaxCount"));
            products.add(product);
        }
        return products;
    }

    /**
     * 4.0获取特惠列表
     *
     * @param page_index
     * @param orderby
     * @param product_type
     * @param x
     * @param y
     * @return
     * @throws JSONException
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static List<Product> getProductListTabs_4_0(int page_index, int orderby,
                                                       int product_type, double x, double y, int area_id)
            throws JSONException, IOException, XmlPullParserException {
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel webModel1 = new WebParameterModel("app_id", ConstData.APP_ID);
        WebParameterModel webModel2 = new WebParameterModel("page_index", page_index);
        WebParameterModel webModel3 = new WebParameterModel("orderby", orderby);
        // The page size is always sent as 10 for this call.
        WebParameterModel webModel4 = new WebParameterModel("page_size", 10);
        WebParameterModel webModel5 = new WebParameterModel("product_type", product_type);
        WebParameterModel webModel6 = new WebParameterModel("x", String.valueOf(x));
        WebParameterModel webModel7 = new WebParameterModel("y", String.valueOf(y));
        // area_id is the one parameter added beyond the older list call, and it is appended last.
        WebParameterModel webModel8 = new WebParameterModel("area_id", area_id);
        webModels.add(webModel1);
        webModels.add(webModel2);
        webModels.add(webModel3);
        webModels.add(webModel4);
        webModels.add(webModel5);
        webModels.add(webModel6);
        webModels.add(webModel7);
        webModels.add(webModel8);

        String strjson;
        List<Product> products = new ArrayList<Product>();
        Product product;
        SystemUtil.log(TAG, "page_index = " + page_index);
        // Uses the v4 list method name on the same service address as every other call here.
        strjson = getJsonData(ProductService.METHODv4_get_product_list,
                ProductService.CHILD_URL_MARKET, webModels);
        JSONObject jsonObject = new JSONObject(strjson);
        JSONArray jArray = jsonObject.getJSONArray("content");
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jObject = jArray.getJSONObject(i);
            product = new Product();
            product.setAid(jObject.getInt("AID"));
            product.setName(jObject.getString("Name"));
            product.setImgUrl(jObject.getString("ImgUrl"));
            product.setSale(jObject.getDouble("Sale"));
            // The v4 reply names the shop ShopName, and it is stored through setStarName, so both
            // list calls fill the same Product field. Jinghua is not read here, so it keeps
            // Product's default.
            product.setStarName(jObject.getString("ShopName"));
            product.setMaxCount(jObject.getDouble("MaxCount"));
            products.add(product);
        }
        return products;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////获取产品详情////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////

    /***
     * 获取产品详情相关信息
     *
     * @param product_id  （必填）产品ID
     * @param user_id     （必填）用户ID
     * @return
     * @throws JSONException
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static ProductDetails getProductDetails(String MethodNmae, String CompleteURL, int product_id, int user_id)
            throws IOException, XmlPullParserException, JSONException {

        // Only product_id and user_id are sent; unlike getProductDetails_v4, no token or
        // coordinates go with this request.
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel webModel1 = new WebParameterModel("product_id",
                product_id);
        WebParameterModel webModel2 = new WebParameterModel("user_id", user_id);
        webModels.add(webModel1);
        webModels.add(webModel2);
        String strjson;
        strjson = getJsonData(MethodNmae,CompleteURL, webModels);

        JSONObject strjObject = new JSONObject(strjson);

        // The core fields sit under content. Their key spellings here (StarId, StarName) differ
        // from the v4 detail reply (StarID, ShopName).
        JSONObject jObject = strjObject.getJSONObject("content");
        ProductDetails productDetails = new ProductDetails();

        productDetails.setAid(jObject.getInt("AID"));
        productDetails.setName(jObject.getString("Name"));
        productDetails.setBeginTime(jObject.getString("BeginTime"));
        productDetails.setEndTime(jObject.getString("EndTime"));
        productDetails.setStarID(jObject.getInt("StarId"));
        productDetails.setMinCount(jObject.getDouble("MinCount"));
        productDetails.setCollections(jObject.getInt("Collections"));

        productDetails.setTalkCount(jObject.getInt("TalkCount"));
        productDetails.setBrief(jObject.getString("Brief"));
        productDetails.setRemark(jObject.getString("Remark"));
        productDetails.setShopName(jObject.getString("StarName"));
        productDetails.setSale(jObject.getDouble("Sale"));
        productDetails.setMaxCount(jObject.getDouble("MaxCount"));
        // IsShopping and IsJoin must be JSON booleans or the strings true/false, or getBoolean
        // throws JSONException.
        productDetails.setShowShooping(jObject.getBoolean("IsShopping"));
        productDetails.setJoin(jObject.getBoolean("IsJoin"));

        // The image list sits next to content at the top level of the reply, not inside it, and
        // each entry is read as a plain string.
        JSONArray jArrayimgs = strjObject.getJSONArray("imgs");
        List<AdvertModel> advertModels = new ArrayList<AdvertModel>();

        for (int j = 0; j < jArrayimgs.length(); j++) {
            String jObjectimgs = jArrayimgs.getString(j);
            // Each string is wrapped in an AdvertModel through setDescribes, the same field the ad
            // reader fills from ImgUrl, so detail images and ads share one model type.
            AdvertModel model = new AdvertModel();
            model.setDescribes(jObjectimgs);
            advertModels.add(model);
        }
        productDetails.setImgUrl(advertModels);

        return productDetails;
    }
    // //////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////特惠收藏///////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////

    /***
     * 特惠 态度 ,收藏 ,关注 ,加入
     *
     * @return
     */
    public static ErrorInfo addProductInterest(int shop_id, int user_id) {

        SystemUtil.log(TAG, "CHILD_URL_MARKET = " + CHILD_URL_MARKET);
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        // The shop_id argument is sent under the product_id key.
        WebParameterModel model2 = new WebParameterModel("product_id", shop_id);
        WebParameterModel model3 = new WebParameterModel("user_id", user_id);
        // The token comes from ConstData.TOHEN, the same source used by every token-bearing call
        // in this class.
        WebParameterModel model4 = new WebParameterModel("token", ConstData.TOHEN);

        SystemUtil.log(TAG, "product_id = " + shop_id);
        SystemUtil.log(TAG, "user_id = " + user_id);

        webModels.add(model2);
        webModels.add(model3);
        webModels.add(model4);

        ErrorInfo err = null;
        try {

            // err is created before the request, so a network or parse failure still returns a
            // non-null ErrorInfo. Fields set before the failure keep their values, and the rest
            // keep ErrorInfo's defaults.
            err = new ErrorInfo();
            String strJson = getJsonData(METHOD_ADD_PRODUCT_INTEREST,
                    CHILD_URL_MARKET, webModels);
            JSONObject jo = new JSONObject(strJson);

            // The reply is a flat status object read in the order IsTrue, ErrMessage, Code, Value,
            // so a missing Code leaves IsTrue and ErrMessage already set on the returned object.
            err.setTrue(jo.getBoolean("IsTrue"));
            err.setErrMessage(jo.getString("ErrMessage"));
            err.setCode(jo.getInt("Code"));
            err.setValue(jo.getString("Value"));

        } catch (Exception e) {
            // Any Exception, from the network or from JSON, stops here; the caller sees it only
            // through fields left unset.
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return err;
    }


    /**
     * Builds the same request and reads the same status reply as addProductInterest, but sends the
     * v4 method name. It returns the same non-null, possibly partial, ErrorInfo on failure.
     */
    public static ErrorInfo addProductInterest_v4(int shop_id, int user_id) {
        SystemUtil.log(TAG, "CHILD_URL_MARKET = " + CHILD_URL_MARKET);
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel model2 = new WebParameterModel("product_id", shop_id);
        WebParameterModel model3 = new WebParameterModel("user_id", user_id);
        WebParameterModel model4 = new WebParameterModel("token", ConstData.TOHEN);


        SystemUtil.log(TAG, "product_id = " + shop_id);
        SystemUtil.log(TAG, "user_id = " + user_id);
        webModels.add(model2);
        webModels.add(model3);
        webModels.add(model4);

        ErrorInfo err = null;
        try {
            err = new ErrorInfo();
            String strJson = getJsonData(
                    ProductService.METHOD_ADD_PRODUCT_INTERE_v4,
                    ProductService.CHILD_URL_MARKET, webModels);

            JSONObject jo = new JSONObject(strJson);
            err.setTrue(jo.getBoolean("IsTrue"));
            err.setErrMessage(jo.getString("ErrMessage"));
            err.setCode(jo.getInt("Code"));
            err.setValue(jo.getString("Value"));
        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return err;
    }

    /**
     * Sends del_product_interest with the same product_id, user_id and token parameters as the add
     * calls. ErrorInfo is created before the request here too, so a failure still returns a
     * non-null object.
     */
    public static ErrorInfo delProductInterest(int shop_id, int user_id) {
        SystemUtil.log(TAG, "CHILD_URL_MARKET = " + CHILD_URL_MARKET);
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel model2 = new WebParameterModel("product_id", shop_id);
        WebParameterModel model3 = new WebParameterModel("user_id", user_id);
        WebParameterModel model4 = new WebParameterModel("token", ConstData.TOHEN);


        SystemUtil.log(TAG, "product_id = " + shop_id);
        SystemUtil.log(TAG, "user_id = " + user_id);
        webModels.add(model2);
        webModels.add(model3);
        webModels.add(model4);

        ErrorInfo err = null;
        try {
            err = new ErrorInfo();
            String strJson = getJsonData(
                    ProductService.METHOD_del_product_interest,
                    ProductService.CHILD_URL_MARKET, webModels);

            JSONObject jo = new JSONObject(strJson);
            err.setTrue(jo.getBoolean("IsTrue"));
            err.setErrMessage(jo.getString("ErrMessage"));
            err.setCode(jo.getInt("Code"));
            err.setValue(jo.getString("Value"));
        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return err;
    }

    // ////////////////////////////4.0 产品详情
    // 接口////////////////////////////////////

    /**
     * 产品详情接口
     */
    public static ProductDetails getProductDetails_v4(int activity_id,
                                                      int user_id, String x, String y) throws IOException,
            XmlPullParserException, JSONException {

        // activity_id is sent under the product_id key, together with the user id, the x and y
        // coordinates (already text here), and the token.
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel webModel = new WebParameterModel("product_id",
                activity_id);
        WebParameterModel webModel1 = new WebParameterModel("user_id", user_id);
        WebParameterModel webModel2 = new WebParameterModel("x", x);
        WebParameterModel webModel3 = new WebParameterModel("y", y);

        WebParameterModel webModel4 = new WebParameterModel("token",
                ConstData.TOHEN);

        webModels.add(webModel);
        webModels.add(webModel1);
        webModels.add(webModel2);
        webModels.add(webModel3);
        webModels.add(webModel4);

        String strjson;
        SystemUtil.log(TAG, "activity_id = " + activity_id);

        strjson = getJsonData(METHOD_GET_PRODUCT_DETAILS_v4, CHILD_URL_MARKET,
                webModels);
        JSONObject jsonObject = new JSONObject(strjson);
        // Fields are read from the content object; a missing content key throws JSONException to
        // the caller.
        JSONObject jObject = jsonObject.getJSONObject("content");

        ProductDetails product = new ProductDetails();
        product.setAid(jObject.getInt("AID"));
        product.setName(jObject.getString("Name"));
        product.setStarID(jObject.getInt("StarID"));
        product.setShopName(jObject.getString("ShopName"));
        product.setSale(jObject.getDouble("Sale"));
        product.setMaxCount(jObject.getDouble("MaxCount"));
        // MinCount is read with getInt here, while getProductDetails reads it as a double, so
        // org.json converts a value such as 2.5 to 2.
        product.setMinCount(jObject.getInt("MinCount"));
        product.setJoincount(jObject.getInt("JoinCount"));
        // ImgUrl and BigImgUrl fill the logo fields. This reply is not read for an image list.
        product.setLogo(jObject.getString("ImgUrl"));
        product.setBigLogo(jObject.getString("BigImgUrl"));
        product.setRemark(jObject.getString("Remark"));
        return product;
    }

    /**
     * 同上只是产品详情接口中的String brief 返回到里面去了
     *
     * @param activity_id
     * @param x
     * @param y
     * @return
     * @throws JSONException
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static ProductOtherModel v4_get_product_more(int activity_id, String x, String y) throws IOException,
            XmlPullParserException, JSONException {
        // Sends the app id, product id, coordinates and token, but no user id.
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID);
        WebParameterModel webModel1 = new WebParameterModel("product_id", activity_id);
        WebParameterModel webModel2 = new WebParameterModel("x", x);
        WebParameterModel webModel3 = new WebParameterModel("y", y);
        WebParameterModel webModel4 = new WebParameterModel("token", ConstData.TOHEN);

        webModels.add(webModel);
        webModels.add(webModel1);
        webModels.add(webModel2);
        webModels.add(webModel3);
        webModels.add(webModel4);
        // One reply carries the shop, comment, recommand, brief and detail_imgs keys read below.
        // Any missing key throws JSONException to the caller, and nothing partial is returned.
        String strjson= getJsonData(METHOD_v4_get_product_more, CHILD_URL_MARKET,webModels);


        // Shop data is carried in a ProductDetails so the result can reuse that model for the shop
        // block.
        ProductDetails pro = new ProductDetails();
        ProductOtherModel pom = new ProductOtherModel();
        JSONObject strjObject = new JSONObject(strjson);
        JSONObject jObject = strjObject.getJSONObject("shop");
        // GID becomes the star id, and Tel is stored through setRemark, so on this object the
        // remark field holds the Tel value.
        pro.setStarID(jObject.getInt("GID"));
        pro.setShopName(jObject.getString("StarName"));

        pro.setRemark(jObject.getString("Tel"));
        pro.setAddress(jObject.getString("Address"));
        pro.setDistanceString(jObject.getString("DistanceString"));
        pro.setStarLogo(jObject.getString("StarLogo"));

        pom.setProduct(pro);

        //comment里的
        JSONObject jscomment = strjObject.getJSONObject("comment");
        // The grade is narrowed from double to float, so it keeps only float precision.
        pom.setGrade((float) jscomment.getDouble("grade"));
        pom.setCount(jscomment.getInt("count"));

        List<CommonComment> comments = new ArrayList<CommonComment>();
        // The list value is read as text and then parsed into a JSONArray before the loop walks
        // it.
        JSONArray jArray = new JSONArray(jscomment.getString("list"));

        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jo = jArray.getJSONObject(i);
            CommonComment comment = new CommonComment();
            // Each comment needs UID, Score, Diminutive, CreateTime and Content; the score is
            // narrowed to float like the grade.
            comment.setUID(jo.getInt("UID"));
            comment.setScore((float) jo.getDouble("Score"));
            comment.setDiminutive(jo.getString("Diminutive"));
            comment.setCreateTime(jo.getString("CreateTime"));
            comment.setContent(jo.getString("Content"));
            comments.add(comment);
        }

        pom.setComment(comments);


        //推荐里的
        List<ProductDetails> list = new ArrayList<ProductDetails>();
        // The recommended products sit under the key recommand. Their list is parsed the same way
        // as the comment list, and each entry has the same shape as the getProductDetails_v4
        // content.
        JSONObject jlist = strjObject.getJSONObject("recommand");
        JSONArray jArray2 = new JSONArray(jlist.getString("list"));
        for (int i = 0; i < jArray2.length(); i++) {
            JSONObject jo = jArray2.getJSONObject(i);
            ProductDetails product = new ProductDetails();
            product.setAid(jo.getInt("AID"));
            product.setName(jo.getString("Name"));
            product.setStarID(jo.getInt("StarID"));
            product.setShopName(jo.getString("ShopName"));
            product.setSale(jo.getDouble("Sale"));
            product.setMaxCount(jo.getDouble("MaxCount"));
            product.setMinCount(jo.getInt("MinCount"));
            product.setJoincount(jo.getInt("JoinCount"));
            product.setLogo(jo.getString("ImgUrl"));
            product.setBigLogo(jo.getString("BigImgUrl"));
            product.setRemark(jo.getString("Remark"));
            list.add(product);
        }
        pom.setList(list);

        //brief里的
        pom.setBrief(strjObject.getString("brief"));

        //图片集合里的
        JSONArray arrurls = strjObject.getJSONArray("detail_imgs");
        // Each detail_imgs entry is cast to String, so a non-string entry throws
        // ClassCastException, which is not among the declared exceptions.
        List<String> imagelList = new ArrayList<String>();
        for (int i = 0; i < arrurls.length(); i++) {
            imagelList.add((String) arrurls.get(i));
        }

        // The result bundles shop, comments, grade and count, recommendations, brief and image
        // list in one ProductOtherModel.
        pom.setImagelist(imagelList);
        return pom;
    }

    /**
     * //是否加入这个特惠
     */
    public static PreferentialOther getPoductOther(int activity_id, int user_id) {
        // Sends the product id, user id and token to v4_get_product_other.
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel model2 = new WebParameterModel("product_id", activity_id);
        WebParameterModel model3 = new WebParameterModel("user_id", user_id);
        WebParameterModel model4 = new WebParameterModel("token",
                ConstData.TOHEN);
        webModels.add(model2);
        webModels.add(model3);
        webModels.add(model4);
        PreferentialOther other = null;
        try {
            String strjson = getJsonData(METHOD_v4_get_product_other,
                    CHILD_URL_MARKET, webModels);
            JSONObject jo = new JSONObject(strjson);

            // other is created only after the reply parses, so a failed request or malformed JSON
            // returns null. A missing IsJoin instead returns an object with default fields.
            other = new PreferentialOther();
            other.setIsJoin(jo.getBoolean("IsJoin"));
            // optInt returns 0 when ApplyStatus is absent or not numeric, so such a reply reads
            // the same as status 0. IsJoin, read strictly, must be present.
            other.setApplyStatus(jo.optInt("ApplyStatus"));

        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return other;
    }

    /*************************************** 产品评论接口 *********************************************/
    /**
     * 获取评论接口
     *
     * @return PinglunModel
     */
    public static PinglunModel getProductCommentV4(int activity_id,
                                                   int page_index, int page_size) {

        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel model = new WebParameterModel("product_id",
                activity_id);
        WebParameterModel model2 = new WebParameterModel("page_index",
                page_index);
        // The page size is always sent as 10.
        WebParameterModel model3 = new WebParameterModel("page_size", 10);
        WebParameterModel model4 = new WebParameterModel("token",
                ConstData.TOHEN);
        // Logs through android.util.Log directly rather than SystemUtil.log.
        Log.v(TAG, "activity_id = " + activity_id);
        webModels.add(model);
        webModels.add(model2);
        webModels.add(model3);
        webModels.add(model4);

        PinglunModel pl = null;
        List<CommonComment> comments = new ArrayList<CommonComment>();

        try {
            String strJson = getJsonData(METHOD_v4_get_product_commen,
                    CHILD_URL_MARKET, webModels);
            // pl is created after the request returns but before parsing, so a network failure
            // returns null. A parse failure returns a PinglunModel whose comment list was never
            // set.
            pl = new PinglunModel();

            JSONObject jo = new JSONObject(strJson);
            pl.setGrade((float) jo.getDouble("grade"));
            pl.setCount(jo.getInt("count"));
            pl.setModule_title(jo.getString("module_title"));
            // As in v4_get_product_more, the list value is read as text and parsed again into an
            // array.
            JSONArray jArray = new JSONArray(jo.getString("list"));

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jObject = jArray.getJSONObject(i);
                CommonComment comment = new CommonComment();
                comment.setUID(jObject.getInt("UID"));
                comment.setScore((float) jObject.getDouble("Score"));
                comment.setDiminutive(jObject.getString("Diminutive"));
                comment.setCreateTime(jObject.getString("CreateTime"));
                comment.setContent(jObject.getString("Content"));
                comments.add(comment);

            }
            // The list is attached only after every entry has parsed, so one bad entry drops all
            // comments from the result.
            pl.setCommentList(comments);
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return pl;

    }

    /**
     * 添加评论接口
     *
     * @return ErrorInfo
     */
    public static ErrorInfo addProductComment_V4(int activity_id,
                                                 int user_id, String content, int score) {

        // Five parameters are sent: product id, user id, comment text, token and score.
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel model = new WebParameterModel("product_id",
                activity_id);
        WebParameterModel model2 = new WebParameterModel("user_id", user_id);
        WebParameterModel model3 = new WebParameterModel("content", content);
        WebParameterModel model4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel model5 = new WebParameterModel("score", score);
        webModels.add(model);
        webModels.add(model2);
        webModels.add(model3);
        webModels.add(model4);
        webModels.add(model5);

        ErrorInfo err = null;
        try {
            String strJson = getJsonData(METHOD_v4_add_product_comment,
                    CHILD_URL_MARKET, webModels);
            JSONObject jo = new JSONObject(strJson);
            // err is created only after the JSON text parses, so a failed request or malformed
            // reply returns null, unlike the interest calls. A missing key after this point
            // returns a partly filled ErrorInfo.
            err = new ErrorInfo();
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

}
