/*
 * Tests UserService against whatever the StubServerRule rule provides: registering a new email,
 * logging in with the right and then a wrong password, rejecting an email already in use, and
 * reading a stored user's profile. Every call sends zero coordinates and the device id read from
 * SystemUtil.
 */
package com.evvitix.autocitytime.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.SystemUtil;

/** Register, log in and a wrong password, through UserService as the register and login screens call it. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountJobTest {
	/**
	 * JUnit applies this rule around each test method, so each test gets its own run of it.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Read once for each test instance from the Robolectric application, so every call in a test
	 * sends the same device id.
	 */
	private final String imei = SystemUtil.getIMEI(RuntimeEnvironment.getApplication());

	@Test
	public void registerThenLogInAndWrongPassword() {
		ErrorInfo reg = UserService.v4_register_by_cmp("ann@example.com", "secret1", "0.0", "0.0", imei);
		assertTrue(reg.getErrMessage(), reg.isTrue());

		UserAccount ok = UserService.v4_user_login_by_cmp("ann@example.com", "secret1", "0.0", "0.0", imei);
		assertTrue(ok.getStatus2());
		// The code that register returns must equal the user id that login reports, so that code
		// is the new account's id.
		assertEquals(reg.getCode(), ok.getuId());
		assertEquals("ann@example.com", ok.getEmail());

		UserAccount bad = UserService.v4_user_login_by_cmp("ann@example.com", "nope", "0.0", "0.0", imei);
		// A wrong password still yields a UserAccount object rather than null, and the failure
		// shows only in getStatus2 and getMsg.
		assertFalse(bad.getStatus2());
		// the login screen shows this message as its toast
		assertEquals("用户名或密码错误", bad.getMsg());
	}

	@Test
	public void takenEmailIsRejectedAndProfileReadsTheStoredUser() {
		ErrorInfo taken = UserService.v4_register_by_cmp("demo@example.com", "x1", "0.0", "0.0", imei);
		assertFalse(taken.isTrue());
		assertEquals("该邮箱已被注册", taken.getErrMessage());

		UserAccount demo = UserService.v4_user_login_by_cmp("demo@example.com", "123456", "0.0", "0.0", imei);
		UserAccount info = UserService.v3_getUserInfo(demo.getuId(), demo.getuId());
		assertNotNull(info);
		assertEquals("小城", info.getDiminutive());
		assertEquals(1, info.getFans());
	}
}
