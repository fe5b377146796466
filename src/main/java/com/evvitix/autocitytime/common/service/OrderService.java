/*
 * Fetches a user's orders page by page from the booking web service and turns the JSON reply into
 * shop-level CityShopCar entries, each holding its UserShopCar goods lines. The one static method
 * builds the parameter list and calls the inherited getJsonData with the method name and URL. It
 * then walks the reply array, building one CityShopCar per element and one UserShopCar per entry
 * of that element's orderlist. Any exception stops parsing, and the entries built so far are
 * returned.
 */
package com.evvitix.autocitytime.common.service;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.CityShopCar;
import com.evvitix.autocitytime.common.model.UserShopCar;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderService extends WebService{

    private static final String TAG = "OrderService";
    /**
     * Booking service endpoint under the shared web-service root; getMyBookList sends every
     * request here.
     */
    protected static final String URL = ConstData.WEBSERVECE_ROOT+"bookWS.asmx";
    
    //get_my_book_list
    protected static final String METHOD_get_my_book_list = "get_my_book_list";
    
    /**
     * 获取订单信息
     * @param user_id
     * @param page_index
     * @param page_size
     * @param status
     * @return
     */
    public static List<CityShopCar> getMyBookList(int user_id, int page_index, int page_size,int status){
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        
        // A non-zero APP_ID_FINAL is sent; zero falls back to APP_ID. For example, APP_ID_FINAL 0
        // and APP_ID 12 sends app_id 12.
        WebParameterModel model2 = new WebParameterModel("app_id", (ConstData.APP_ID_FINAL == 0)?ConstData.APP_ID:ConstData.APP_ID_FINAL);//添加应用程序Id
        WebParameterModel model3 = new WebParameterModel("user_id", user_id);
        WebParameterModel model4 = new WebParameterModel("page_index", page_index);
        WebParameterModel model5 = new WebParameterModel("page_size", page_size);
        WebParameterModel model6 = new WebParameterModel("status", status);
        WebParameterModel model10 = new WebParameterModel("token", ConstData.TOHEN);//添加令牌
        
        SystemUtil.log(TAG, "app_id = " + ((ConstData.APP_ID_FINAL == 0)?ConstData.APP_ID:ConstData.APP_ID_FINAL));
        SystemUtil.log(TAG, "user_id = " + user_id);
        SystemUtil.log(TAG, "page_index = " + page_index);
        SystemUtil.log(TAG, "page_size = " + page_size);
        SystemUtil.log(TAG, "status = " + status);

        webModels.add(model2);
        webModels.add(model3);
        webModels.add(model4);
        webModels.add(model5);
        webModels.add(model6);
        webModels.add(model10);
        
        List<CityShopCar> cityShopCars = new ArrayList<CityShopCar>();
        // The request and all parsing sit in one try that catches every Exception. A failure
        // midway returns only the orders parsed before it, and a failed call returns an empty
        // list, never null.
        try {
            String strjson = getJsonData(METHOD_get_my_book_list, URL, webModels);
            JSONArray jo = new JSONArray(strjson);

            for (int i = 0; i < jo.length(); i++) {
                // Each element and its book field are read with getString and parsed again. In
                // org.json this works whether the value is a nested object or a JSON string
                // holding one.
                JSONObject jsonObject = new JSONObject(jo.getString(i));

                JSONObject bookJo = new JSONObject(jsonObject
                        .getString("book"));

                CityShopCar cityShopCar = new CityShopCar();
                cityShopCar.setStoreId(bookJo.getInt("shop_id"));
                cityShopCar.setStoreName(bookJo.getString("shop_name"));
                cityShopCar.setAddTime(bookJo.getString("add_time"));
                cityShopCar.setStoreLogo(bookJo.getString("shop_logo"));
                // This getInt throws for an order_sn that is not numeric, which ends the whole
                // loop through the catch below. The value kept on the entry is the string form
                // read on the next line.
                bookJo.getInt("order_sn");
                cityShopCar.setOrderId(bookJo.getString("order_sn"));

                List<UserShopCar> shopCars = new ArrayList<UserShopCar>();
                JSONArray jsonArray = new JSONArray(jsonObject.getString("orderlist"));
                // Goods lines keep the reply's order. Any missing key throws and, through the
                // outer catch, drops this order and all later ones.
                for(int j = 0 ; j < jsonArray.length() ; j ++){
                	JSONObject object = jsonArray.getJSONObject(j);
                	UserShopCar car = new UserShopCar();
                	car.setAid(object.getInt("goods_id"));
                	car.setShop_name(object.getString("goods_name"));
                	car.setPrice(object.getDouble("sale_price"));
                	car.setUrl_img(object.getString("imgurl"));
                	car.setShop_number(object.getInt("goods_number"));
                	car.setAddTime(object.getString("add_time"));
                	shopCars.add(car);
                }
                
                // An order with no goods lines gets a null list rather than an empty one, so
                // callers of getUserShopCar must check for null.
                if (shopCars.size() == 0) {
                    shopCars = null;
                }

                cityShopCar.setUserShopCar(shopCars);

                cityShopCars.add(cityShopCar);
            }
        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return cityShopCars;
    }
    
}
