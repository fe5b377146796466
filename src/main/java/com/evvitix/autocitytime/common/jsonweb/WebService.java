/*
 * Provides two blocking network helpers that return raw response text. getJsonData makes the same
 * SOAP 1.1 exchange as AnalyzeJSON, but with a fixed namespace that is also used as the SOAP
 * action prefix, and it logs the method, the URL and the reply. sendPost sends the given pairs as
 * a form-encoded HTTP POST through Apache HttpClient and joins the response lines into one string.
 * The URL root and the method-name constants are exposed for callers to pass in.
 */
package com.evvitix.autocitytime.common.jsonweb;

import android.util.Log;

import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class WebService {
	private static final String TAG = "WebService";

	/**
	 *调试状态
	 */
	public static final boolean ISDEBUG = true;

	/**
	 * Read once from ConstData when the class is initialized.
	 */
	protected static final String URL_MARKET = ConstData.WEBSERVECE_ROOT;


	/**
	 * This is a shared, mutable value of 10000 handed to every transport created in getJsonData.
	 */
	protected static int OUT_TIME = 10 * 1000;

	protected static final String METHOD_GETMARKETLIST = "GetMarketList";
	protected static final String METHOD_GETAPPINFO = "GetAppInfor";
	protected static final String METHOD_ISNEEDUPDATE = "IsNeedUpdate";


	/**
	 * This blocks until the transport returns. Parameters are added in list order, and a null list
	 * sends none.
	 */
	protected static String getJsonData(String MethodNmae,String CompleteURL,List<WebParameterModel> webModels)throws IOException, XmlPullParserException{
		String data = null;
		Log.v(TAG, "MethodNmae = "+MethodNmae);
		Log.v(TAG, "CompleteURL = "+CompleteURL);
		// This namespace string is repeated as the SOAP action prefix in the call below, so the
		// two must change together.
		SoapObject request = new SoapObject("http://www.service.example/", MethodNmae);
		Log.v(TAG, MethodNmae);
		//获取方法后面的参数
		if(webModels!=null){
			for(int i=0;i<webModels.size();i++){
				WebParameterModel webParameter = webModels.get(i);
				request.addProperty(webParameter.getPkey(), webParameter.getPvalue());
			}
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		MyAndroidHttpTransport httpTranstation = new MyAndroidHttpTransport(CompleteURL,OUT_TIME);
		envelope.bodyOut = request;
		//设置与.net提供的webservice保持较好的兼容性
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		// The action is the fixed prefix plus the method name, for example the prefix followed by
		// "GetMarketList".
		httpTranstation.call("http://www.service.example/" + MethodNmae, envelope);
		data = envelope.getResponse().toString();
		SystemUtil.log(TAG, "Json数据 ："+data);
		return data;
	}

	public static String sendPost(String url, List<NameValuePair> params) throws ClientProtocolException, UnsupportedEncodingException, IOException, URISyntaxException{

		// params must not be null: this loop, and the form entity below, would throw a
		// NullPointerException on null.
		for(NameValuePair nameValuePair:params){
			Log.v(TAG, nameValuePair.getName() + " = " + nameValuePair.getValue());
		}
		// 创建一个http客户端,用于发送request对象
		HttpClient httpClient = new DefaultHttpClient();
		// 创建一个request对象，用户封装参数
		HttpPost request = new HttpPost();
		// 设置请求的url
		request.setURI(new URI(url));
		// 设置其它请求参数，向服务端发送的数据
		SystemUtil.log(TAG, params.toString());
		// Encodes the pairs as an application/x-www-form-urlencoded request body.
		UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params);
		// 将请求参数封装到request对象中
		request.setEntity(formEntity);
		// 调用HttpClient对象的execute方法发送请求,返回一个response对象
		HttpResponse response = httpClient.execute(request);
		// The body is read line by line, and readLine drops line terminators, so a reply of "a\nb"
		// comes back as "ab".
		BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		StringBuffer strBuffer = new StringBuffer("");
		String line = null;
		while ((line =reader.readLine())!=null){
			strBuffer.append(line);
		}
		SystemUtil.log(TAG, "返回结果："+strBuffer.toString());
		return strBuffer.toString();
	}
}
