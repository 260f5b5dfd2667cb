/*
 * Registration screen that collects a country dialling code, a contact number (typed into the
 * field held as et_email), a nickname, a password and a verification code. The send button checks
 * the contact field and asks RequestCenter to send a verification code for the current `code`
 * prefix; a 60-second countdown starts only when the server answers with MyException.SUCCESS. The
 * submit button runs four validators in a fixed order, stops at the first failure with a dialog
 * and focuses that field, and only then builds a User. The prefix starts as "+86" and is replaced
 * by the value ChooseCountryActivity returns through onActivityResult.
 */
package com.zennolor.mobile.oushinews.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.Code;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.User;
import com.zennolor.mobile.oushinews.http.Contacts;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.security.MD5;
import com.zennolor.mobile.oushinews.util.MyCountDownTimer;
import com.zennolor.mobile.oushinews.util.Tools;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

public class RegisterActivity extends BaseActivity {
	private RelativeLayout rl_back;
	/**
	 * The email field is validated and sent as a phone number, and et_yzm holds the verification
	 * code.
	 */
	private EditText et_nickname, et_email, et_pwd,et_yzm;//手机验证码和注册邮箱
	private TextView tv_code;
	private Button send;
	/**
	 * Dialling prefix shared by sendCode and onActivityResult; it is sent alongside the number on
	 * each verification request.
	 */
	private String code = "+86";
	/**
	 * Built fresh on each submit that passes all four checks.
	 */
	private User user;
	private Button bt_submit;
	/**
	 * Created once in initView around the send button and started from sendCode's success
	 * callback.
	 */
	private MyCountDownTimer myCountDownTimer;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setStatusBar(false);
		initView();
	}

	/**
	 * Looks up the views and wires every listener, so it must run after setContentView in
	 * onCreate.
	 */
	private void initView() {
		rl_back = findViewById(R.id.rl_back);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});

		tv_code = findViewById(R.id.tv_code);
		// Opens the country picker; its answer comes back through onActivityResult.
		tv_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, ChooseCountryActivity.class);
				startActivityForResult(intent, Contacts.CHOOSE_COUNTRY_ACTION_CODE);
			}
		});

		//验证码输入框
		et_yzm = findViewById(R.id.et_yzm);
		//发送验证码按钮定义
		send = findViewById(R.id.send);

		//倒数计时器
		myCountDownTimer=new MyCountDownTimer(send, 1*60*1000, 1*1000);

		et_email = findViewById(R.id.et_mail);
		// Each focus listener first swaps the field's hint through setHintEt: blank while focused,
		// restored when focus leaves.
		et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				setHintEt(et_email, b);
				if (b) {
					if (et_email.getText() != null) {
						String email = et_email.getText().toString();

						if (email.equals(getResources().getString(R.string.str_input_reg_email))) {
						}
					}
				} else {
					if (et_email.getText() != null) {
						String uname = et_email.getText().toString();
						int length = uname.length();
						if (length == 0) {
						} else {
						}
					}
				}
			}
		});

		et_nickname = findViewById(R.id.et_nickname);
		et_nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				setHintEt(et_nickname, b);
				if (b) {
					if (et_nickname.getText() != null) {
						String uname = et_nickname.getText().toString();

						if (uname.equals(getResources().getString(R.string.str_input_reg_nickname))) {
						}
					}
				} else {
					if (et_nickname.getText() != null) {
						String uname = et_nickname.getText().toString();
						int length = uname.length();
						if (length == 0) {
						} else {
						}
					}
				}
			}
		});

		et_pwd = findViewById(R.id.et_pwd);
		et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				setHintEt(et_pwd, b);
				if (b) {
					if (et_pwd.getText() != null) {
						String upwd = et_pwd.getText().toString();

						if (upwd.equals(getResources().getString(R.string.str_input_login_pwd))) {
						}
					}
				} else {
					if (et_pwd.getText() != null) {
						String upwd = et_pwd.getText().toString();
						int length = upwd.length();
						if (length == 0) {
						} else {
						}
					}
				}
			}
		});

		bt_submit = findViewById(R.id.bt_submit);
		// Checks run as contact number, nickname, password, then verification code, so only the
		// first failing field's message is shown.
		bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing focus fires the fields' focus listeners, which put their hints back
				// before any dialog appears.
				clearEditTextFocus();
				String message = validatePhoneNum(et_email.getText().toString());
				if (message != null) {
					AlertDialog.Builder ad1 = new AlertDialog.Builder(RegisterActivity.this);
					ad1.setTitle(getResources().getString(R.string.str_title_reg_failed));
					ad1.setMessage(message);
					ad1.setNegativeButton(R.string.str_confirm, null);
					ad1.show();
					et_email.requestFocus();
					return;
				}
				message = validateUsername(et_nickname.getText().toString());
				if (message != null) {
					AlertDialog.Builder ad1 = new AlertDialog.Builder(RegisterActivity.this);
					ad1.setTitle(getResources().getString(R.string.str_title_reg_failed));
					ad1.setMessage(message);
					ad1.setNegativeButton(R.string.str_confirm, null);
					ad1.show();
					et_nickname.requestFocus();
					return;
				}
				message = validatePassword(et_pwd.getText().toString());
				if (message != null) {
					AlertDialog.Builder ad1 = new AlertDialog.Builder(RegisterActivity.this);
					ad1.setTitle(getResources().getString(R.string.str_title_reg_failed));
					ad1.setMessage(message);
					ad1.setNegativeButton(R.string.str_confirm, null);
					ad1.show();
					et_pwd.requestFocus();
					return;
				}
				message = validatenum(et_yzm.getText().toString());
				if (message != null) {
					AlertDialog.Builder ad1 = new AlertDialog.Builder(RegisterActivity.this);
					ad1.setTitle(getResources().getString(R.string.str_title_reg_failed));
					ad1.setMessage(message);
					ad1.setNegativeButton(R.string.str_confirm, null);
					ad1.show();
					et_yzm.requestFocus();
					return;
				}


				// get username/password
				user = new User();

				user.setEmail(et_email.getText().toString());

				user.setUserName(et_nickname.getText().toString());

				// The password is stored only as the output of MD5.toMD5, not as typed text.
				user.setPassword(MD5.toMD5(et_pwd.getText().toString()));
			}
		});

		// Only the contact field is checked before requesting a code, so a code can be asked for
		// before nickname or password are filled in.
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearEditTextFocus();
				String message = validatePhoneNum(et_email.getText().toString());
				if (message != null) {
					AlertDialog.Builder ad1 = new AlertDialog.Builder(RegisterActivity.this);
					ad1.setTitle("请输入验证码");
					ad1.setMessage(message);
					ad1.setNegativeButton(R.string.str_confirm, null);
					ad1.show();
					et_email.requestFocus();
					return;
				}
					sendCode();
					return;
			}
		});

	}
	/**
	 * The request carries the current `code` prefix and the raw contact text.
	 */
	private void sendCode(){
		RequestCenter.sendPhoneVerification(RegisterActivity.this,
				code, et_email.getText().toString(),
				new DisposeDataListener() {
					@Override
					public void onSuccess(Headers headers, String data) {
						// The response body is parsed as JsonFromServer<Code>; any code other than
						// MyException.SUCCESS leaves the timer idle and shows nothing.
						if (JSONObject.parseObject(data, new TypeReference<JsonFromServer<Code>>(){}).code == MyException.SUCCESS) {
						myCountDownTimer.start();
						return;
						}

					}

						@Override
				public void onFailure(OkHttpException objFaile) {
					// Transport failures show a short toast and leave the send button's timer
					// untouched.
					Toast.makeText(RegisterActivity.this, R.string.getcodef, Toast.LENGTH_SHORT).show();
		}
	});
	}

	/**
	 * et_yzm is not cleared here, so its focus state is left as it is.
	 */
	private void clearEditTextFocus() {
		et_email.clearFocus();
		et_nickname.clearFocus();
		et_pwd.clearFocus();
	}

	/**
	 * The original hint is saved in the view's tag the first time the field gains focus, so later
	 * restores always use that first hint.
	 */
	private void setHintEt(EditText et, boolean b) {
		if (b) {
			if (et.getTag() == null) et.setTag(et.getHint().toString());
			et.setHint("");
		} else {
			et.setHint((String) et.getTag());
		}
	}


	/**
	 * Rejects empty input or the prompt text, then anything over 30 characters, then whatever
	 * Tools.checkMail refuses; null means valid.
	 */
	private String validateEmail(String email) {
		if (email == null || email.length() == 0 || email.equals(getResources().getString(R.string.str_input_reg_email))) {
			return getResources().getString(R.string.MESSAGE_REG_ERR_EMAIL_NULL);
		} else if (email.length() > 30) {
			return getResources().getString(R.string.MESSAGE_REG_ERR_EMAIL_LENGTH);
		} else if (!Tools.checkMail(email)) {
			return getResources().getString(R.string.MESSAGE_REG_ERR_EMAIL_VALIDATE);
		}
		else {
			return null;
		}
	}
	/**
	 * The only rule is non-empty and not equal to the prompt text; format and length are not
	 * checked.
	 */
	private String validatePhoneNum(String phoneNum) {
		if (phoneNum == null || phoneNum.length() == 0 || phoneNum.equals("请输入手机验证码")) {
			return "手机号不能为空";
		}	else {
			return null;
		}
	}

	/**
	 * Accepts 1 to 10 characters; for example an 11-character name returns the length message.
	 */
	private String validateUsername(String username) {
		if (username == null || username.length() == 0 || username.equals(getResources().getString(R.string.str_input_reg_nickname))) {
			return getResources().getString(R.string.MESSAGE_REG_ERR_NICKNAME_NULL);
		} else if (username.length() > 10) {
			return getResources().getString(R.string.MESSAGE_REG_ERR_NICKNAME_LENGTH);
		} else {
			return null;
		}
	}
	/**
	 * Besides the empty check, the code must be exactly 6 characters: "12345" or "1234567" fail,
	 * "123456" passes. Digits are not enforced.
	 */
	private String validatenum(String verifyCode) {
		if (verifyCode == null || verifyCode.length() == 0 || verifyCode.equals(getResources().getString(R.string.str_input_reg_nickname))) {
			return getResources().getString(R.string.code_cant_null);
		} else if (verifyCode.length() != 6) {
			return "验证码必须为6位数";
		} else {
			return null;
		}
	}

	/**
	 * Length must be 6 to 12 inclusive: "abc12" (5) fails, "abcdef" (6) passes, a 13-character
	 * password fails.
	 */
	private String validatePassword(String pwd) {
		if (pwd == null || pwd.length() == 0 || pwd.equals(getResources().getString(R.string.str_input_login_pwd))) {
			return getResources().getString(R.string.MESSAGE_REG_ERR_PWD_NULL);
		} else if (pwd.length() < 6 || pwd.length() > 12) {
			return getResources().getString(R.string.MESSAGE_REG_ERR_PWD_LENGTH);
		} else {
			return null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applied right after super.finish so the screen leaves with the in_from_left/out_to_right
		// transition, both from the back button and from any other finish call.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Proceeds only when the result code equals CHOOSE_COUNTRY_ACTION_CODE; the request code
		// is not checked.
		if (resultCode !=  Contacts.CHOOSE_COUNTRY_ACTION_CODE) {
			return;
		}
		Bundle extras = data.getExtras();
		String country = extras.getString("country");
		String getCode = extras.getString("number");
		// An empty or missing "number" extra resets both the label and the prefix to "+86", so
		// `code` is never left empty.
		if (!TextUtils.isEmpty(getCode)) {
			tv_code.setText(getCode);
			code = getCode;
		}
		else {
			tv_code.setText("+86");
			code = "+86";
		}
	}
}
