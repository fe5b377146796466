/*
 * A thin HttpTransportSE subclass that takes the endpoint URL and a timeout in milliseconds.
 */
package com.evvitix.autocitytime.common.jsonweb;

import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP 传输：按给定地址与超时(毫秒)调用 web 服务
 */
public class MyAndroidHttpTransport extends HttpTransportSE {

	public MyAndroidHttpTransport(String url, int timeout) {
		super(url, timeout);
	}
}
