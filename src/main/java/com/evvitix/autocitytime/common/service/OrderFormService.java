/*
 * Places an order through the booking web service. addBook sends the shop, user, product data,
 * contact details and delivery time together with the session token, and reduces the reply to its
 * IsTrue flag.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.util.ConstData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 带网络加载下单功能
 *
 * @说明 addBook
 */
public class OrderFormService extends WebService{

    private final static String TAG = "OrderFormService";

    public final static String URL = URL_MARKET + "bookws.asmx";
    /**
     * 快速下单接口功能
     */
    protected final static String METHOD_ADD_BOOK = "add_book";


    public static boolean addBook(int userId, String product_data, String to_buyer, String contact, String address, String postscript, String delivery_time) {
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        // The shop is identified by ConstData.APP_ID directly, without the APP_ID_FINAL fallback
        // used in the news and one-hour calls.
        WebParameterModel webModel = new WebParameterModel("shop_id", ConstData.APP_ID);

        WebParameterModel webModel2 = new WebParameterModel("user_id", userId);
        // product_data is passed on as already formatted text; this method neither builds nor
        // checks it.
        WebParameterModel webModel3 = new WebParameterModel("product_data", product_data);
        WebParameterModel webModel4 = new WebParameterModel("to_buyer", to_buyer);

        WebParameterModel webModel5 = new WebParameterModel("contact", contact);
        WebParameterModel webModel6 = new WebParameterModel("address", address);
        WebParameterModel webModel7 = new WebParameterModel("postscript", postscript);
        WebParameterModel webModel8 = new WebParameterModel("token", ConstData.TOHEN);
        WebParameterModel webModel9 = new WebParameterModel("delivery_time", delivery_time);


        webModels.add(webModel);
        webModels.add(webModel2);
        webModels.add(webModel3);
        webModels.add(webModel4);
        webModels.add(webModel5);
        webModels.add(webModel6);
        webModels.add(webModel7);
        webModels.add(webModel8);
        webModels.add(webModel9);
        // Only four of the nine parameters are logged, at verbose level.
        Log.v(TAG, "user_id = "+userId);
        Log.v(TAG, "product_data = "+product_data);
        Log.v(TAG, "postscript = "+postscript);
        Log.v(TAG, "delivery_time = "+delivery_time);
        boolean result;

        try {
            String strjson = WebService.getJsonData(METHOD_ADD_BOOK, URL, webModels);

            JSONObject object = new JSONObject(strjson);

            // A reply lacking IsTrue, or any request or parse error, lands in the catch and yields
            // false, so false cannot tell a refused order from a failed call.
            result = object.getBoolean("IsTrue");
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
