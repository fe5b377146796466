/*
 * Makes a blocking SOAP 1.1 call and returns the response as text. It builds a SoapObject for the
 * given namespace and method and adds each WebParameterModel as a property, in list order. It then
 * sends the object through MyAndroidHttpTransport with OUT_TIME and returns
 * envelope.getResponse().toString(). No parsing happens here.
 */
package com.evvitix.autocitytime.common.jsonweb;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class AnalyzeJSON {
	private static final String TAG = "AnalyzeJSON";
	/**
	 *调试状态
	 */
	public static final boolean ISDEBUG = true;
	/**
	 * This value is 10 * 1000 = 10000 and is passed to the transport's constructor. It is a
	 * non-final static, so changing it affects every later call.
	 */
	protected static int OUT_TIME = 10*1000;
	
	
	public static String getStrData(String NameSpace,String MethodNmae,String CompleteURL,List<WebParameterModel> webModels)throws IOException, XmlPullParserException{
		String data = null;
		SoapObject request = new SoapObject(NameSpace, MethodNmae);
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
		httpTranstation.call(NameSpace+MethodNmae, envelope);
		data = envelope.getResponse().toString();
		Log.v(TAG, data);
		return data;
	}

}
