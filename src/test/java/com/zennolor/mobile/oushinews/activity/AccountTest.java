/*
 * Walks account flows through the UI against the in-process backend: password login and logout,
 * registration by phone with a slider captcha and SMS code, registration by email, and account
 * cancellation. Each test starts from home() and chains Device calls. It then checks toasts,
 * screen text, the app's current user and the backend's own records, such as issued codes and
 * stored users.
 */
package com.zennolor.mobile.oushinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zennolor.mobile.oushinews.BackendTest;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.security.MD5;

import org.junit.Test;

public class AccountTest extends BackendTest {

    /**
     * Reads the visible text of the view with the given id name; a view that is not a TextView
     * fails with a ClassCastException.
     */
    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    @Test
    public void loginRefusesAWrongPasswordThenLogsInAndLogoutClearsTheName() {
        home().tap("title_lefttext").tap("iv_photo").type("et_mail", "zhangsan@example.com").type("et_pwd", "wrong1").tap("bt_submit");
        assertTrue(device.toasts().contains("登陆失败"));
        assertNull(OushinetNewsApp.getInstance().getCurrentUser().getUserName());

        device.type("et_pwd", "abc123").tap("bt_submit");
        assertEquals("zhangsan", text("tv_account_username"));
        assertEquals("u1", OushinetNewsApp.getInstance().getCurrentUser().getId());
        device.back();
        assertEquals("zhangsan", text("user_name"));

        device.tap("iv_photo").tap("bt_logout");
        // Logging out brings the login form back on the account screen, and the drawer header
        // returns to its prompt text.
        assertEquals(View.VISIBLE, device.find("tl_login").getVisibility());
        device.back();
        assertEquals("点击登录", text("user_name"));
    }

    @Test
    public void registrationByPhoneWithCountryCaptchaAndSmsCodeLogsTheNewUserIn() {
        home().tap("title_lefttext").tap("iv_photo").tap("tr_reg").tap("select_country").tapText("法国");
        assertEquals("33", text("code"));
        // Switching to the email form and back resets the country code to the default. The phone
        // form shows the default with a plus sign, while a picked country shows bare digits.
        device.tap("email_register").tap("phone_register");
        assertEquals("+86", text("code"));
        device.type("phone", "699887766").tap("receive_verification_code");
        // The backend knows where the captcha's gap is, and the first drag misses it by 40 either
        // way. For example, an offset of 150 drags to 110, and an offset of 90 drags to 130.
        int x = backend.captchaOffset(backend.lastCaptcha());

        device.drag("drag_seekbar", x > 125 ? x - 40 : x + 40);
        assertTrue(device.toasts().contains("验证失败, 请重试"));
        device.drag("drag_seekbar", x).waitSeconds(1.5);
        // Codes are looked up by country code and number separated by a space. The key uses 86
        // because the form was reset to that code above.
        String code = backend.codeFor("86 699887766");
        assertEquals(6, code.length());
        // A button label ending in the seconds suffix shows that the resend countdown is running.
        assertTrue(text("receive_verification_code").endsWith("秒"));

        device.type("verification_code", code).type("user_name", "wangwu").type("input_password", "pass12")
                .type("confirm_password", "pass13").tap("register");
        // Validation order: the agreement checkbox is checked first, then matching passwords, so
        // each failure is seen on its own.
        assertTrue(device.toasts().contains("请先同意《星河客户端用户协议》"));
        device.tap("cb").tap("register");
        assertTrue(device.toasts().contains("两次输入的密码不一致"));
        device.type("confirm_password", "pass12").tap("register");
        assertEquals(AccountActivity.class, device.top().getClass());
        assertEquals("wangwu", text("tv_account_username"));
        assertEquals(MD5.toMD5("pass12"), OushinetNewsApp.getInstance().getCurrentUser().getPassword());
    }

    @Test
    public void registrationByEmailChecksInputAndUsesTheMailedCode() {
        home().tap("title_lefttext").tap("iv_photo").tap("tr_reg").tap("email_register")
                .type("email", "wang@").tap("receive_verification_code");
        assertTrue(device.toasts().contains("邮箱格式不正确"));
        device.type("email", "wang@example.com").tap("receive_verification_code");
        device.tap("cb").type("verification_code", "000000").type("user_name", "wang").type("input_password", "abcdefg")
                .type("confirm_password", "abcdefg").tap("register");
        // A letters-only password fails the letters-and-digits rule before the code is checked.
        // With a valid password, 000000 is then refused as a wrong or expired code.
        assertTrue(device.toasts().contains("密码须由字母和数字组成"));
        device.type("input_password", "abc123").type("confirm_password", "abc123").tap("register");
        assertTrue(device.toasts().contains("验证码错误或已过期"));

        device.type("verification_code", backend.codeFor("wang@example.com")).tap("register");
        assertEquals("wang", text("tv_account_username"));
    }

    @Test
    public void cancellationWithTheCodeRemovesTheAccountAndLogsOut() {
        home();
        login("zhangsan", "abc123").tap("iv_photo").tap("bt_cancle").tap("tv_next1");
        assertTrue(device.toasts().contains("请先阅读并同意注销协议"));
        device.tap("rl_cb").tap("tv_next1");
        // The cancellation code is looked up under the account's phone key, in the same
        // country-space-number form as registration.
        device.type("et_code", backend.codeFor("33 612345678")).tap("tv_next3").tap("tv_cancellation");
        assertEquals(AccountActivity.class, device.top().getClass());
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.tl_login).getVisibility());
        assertNull(backend.user("zhangsan"));

        device.type("et_mail", "zhangsan").type("et_pwd", "abc123").tap("bt_submit");
        assertTrue(device.toasts().contains("登陆失败"));
    }
}
