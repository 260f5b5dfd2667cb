/*
 * Lets the user log in by email and password, open registration or account cancellation, and log
 * out. The submit handler checks both fields locally, then calls login, which goes through
 * RequestCenter.upLogin. On a success code, login stores a User on the app singleton, posts
 * handler messages and broadcasts "userName". Logout, and a result code of 1 from a child screen,
 * both clear the user, show the login and register tables again and broadcast "logout". onResume
 * reposts the login-success message whenever isLogin() is true, so the screen matches a session
 * that already exists.
 */
package com.zennolor.mobile.oushinews.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.LoginEntity;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.User;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.http.Contacts;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.security.MD5;
import com.zennolor.mobile.oushinews.util.Define;
import com.zennolor.mobile.oushinews.util.Tools;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

public class AccountActivity extends BaseActivity {
	private Button btn_cancle ;
	private RelativeLayout rl_back ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		setStatusBar(false) ;
		initView() ;
	}
	private void initView() {
		rl_back = findViewById(R.id.rl_back) ;
		tl_login = findViewById(R.id.tl_login) ;
		tl_login_success = findViewById(R.id.tl_login_success) ;
		tl_reg = findViewById(R.id.tl_reg) ;
		tv_account_username = findViewById(R.id.tv_account_username) ;
		btn_cancle = findViewById(R.id.bt_cancle) ;

		// The screen starts in the logged-out layout, with the login and register tables shown and
		// the success table hidden; onResume switches it if a session exists.
		tl_login.setVisibility(View.VISIBLE);
		tl_reg.setVisibility(View.VISIBLE);
		tl_login_success.setVisibility(View.GONE);
		rl_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish() ;
			}
		});
		// 邮箱输入框
		et_email = findViewById(R.id.et_mail);
		// Only setHintEt has an effect in this listener: it hides the hint while the field has
		// focus and puts it back on blur.
		et_email.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setHintEt(et_email, hasFocus);
				if(hasFocus) {
					if(et_email.getText()!=null) {
						if(et_email.getText().toString().equals(getResources().getString(R.string.str_input_login_email))) {
						}
					}
				}
				else {
					if(et_email.getText()!=null) {
						if(et_email.getText().toString().length()==0) {
						}
					}
				}
			}
		});

		// 密码输入框
		et_pwd = findViewById(R.id.et_pwd);
		et_pwd.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setHintEt(et_pwd, hasFocus);
				if(hasFocus) {
					if(et_pwd.getText()!=null) {
						if(et_pwd.getText().toString().equals(getResources().getString(R.string.str_input_login_pwd))) {
						}
					}
				}
				else {
					if(et_pwd.getText()!=null) {
						if(et_pwd.getText().toString().length()==0) {
						}
					}
				}
			}
		});

		tr_reg = findViewById(R.id.tr_reg);
		tr_reg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		tr_reg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AccountActivity.this, NewRegisterActivity.class);
				// The request code is Contacts.REGISTER, but onActivityResult compares the result
				// code against it. The registration screen must therefore finish with that result
				// code, with "id" and "password" extras, for auto-login to happen.
				AccountActivity.this.startActivityForResult(intent, Contacts.REGISTER);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		bt_submit = findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clearing focus first fires the focus listeners with hasFocus false, so the hints
				// are restored before any dialog appears.
				clearEditTextFocus();
				// 验证email输入框
				String notice = validateEmail(et_email.getText().toString());
				// The email is checked before the password. The first field that fails gets a
				// dialog and the focus, and login is not called.
				if(notice !=null) {
					new AlertDialog.Builder(AccountActivity.this)	
					.setTitle(getResources().getString(R.string.str_title_login_failed)).setMessage(notice)
					.setNegativeButton(R.string.str_confirm, null)
					.show();
					et_email.requestFocus();
					return;
				}
				// 验证password输入框
				notice = validatePassword(et_pwd.getText().toString());
				if(notice !=null) {
					new AlertDialog.Builder(AccountActivity.this)	
					.setTitle(getResources().getString(R.string.str_title_login_failed)).setMessage(notice)
					.setNegativeButton(R.string.str_confirm, null)
					.show();
					et_pwd.requestFocus();
					return;
				}
				login(et_email.getText().toString(), et_pwd.getText().toString());
			}
		});


		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(AccountActivity.this, CancelLationActivity.class) ;
				// The cancellation screen is started with request code 1; onActivityResult treats
				// a result code of 1 as a logout.
				AccountActivity.this.startActivityForResult(intent , 1) ;
			}
		});

		// 注销按钮
		bt_logout = findViewById(R.id.bt_logout);
		bt_logout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clears the session on the app object, shows the login and register tables again
				// and broadcasts "logout" to any listening receivers.
				oushinetNewsApp.setUser(null);
				tl_login.setVisibility(View.VISIBLE);
				tl_reg.setVisibility(View.VISIBLE);
				tl_login_success.setVisibility(View.GONE);
				Intent intent = new Intent() ;
				intent.setAction("logout") ;
				sendBroadcast(intent);
			}
		});     

	}

	/**
	 * Sends id and pwd to RequestCenter.upLogin. Both callbacks close the keyboard before acting
	 * on the result.
	 */
	private void login(String id, String pwd) {
		RequestCenter.upLogin(this, id, pwd, new DisposeDataListener() {
			
			@Override
			public void onSuccess(Headers headers, String reponseObj) {
				// The body is parsed into JsonFromServer with LoginEntity as info. A null parse
				// result, or any code other than MyException.SUCCESS, shows the failure toast.
				JsonFromServer<LoginEntity> info = JSONObject.parseObject(reponseObj,new TypeReference<JsonFromServer<LoginEntity>>(){});
				Tools.closeKeybord(AccountActivity.this);
				if (info!=null) {
					if (info.code==MyException.SUCCESS) {
						User user = new User() ;
						user.setEmail(info.info.getFrontUserEmail());
						user.setAreaCode(info.info.getAreaCode());
						user.setMobile(info.info.getFrontUserMobile());

						// The User keeps the MD5 of pwd, not pwd itself.
						user.setPassword(MD5.toMD5(pwd)); 

						user.setUserName(info.info.getFrontUserName()) ;
						user.setId(info.info.getFrontUserId());

						OushinetNewsApp.getInstance().setUser(user) ;
						// The login-success message is posted before the "userName" broadcast, and
						// MESSAGE_SUBMIT_UNLOCK is posted last.
						messageHandler.sendEmptyMessage(Define.MESSAGE_LOGIN_SUCCESS);
						
						
						Intent intent = new Intent();
						intent.setAction("userName") ;
						sendBroadcast(intent);
						messageHandler.sendEmptyMessage(Define.MESSAGE_SUBMIT_UNLOCK);
					}else{
						Toast.makeText(AccountActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Toast.makeText(AccountActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(OkHttpException failuer) {
				Tools.closeKeybord(AccountActivity.this);
				// The failure message carries the resource id R.string.loginerror in arg1 for the
				// handler, and a toast is shown as well.
				Message msg = new Message();
				msg.what = Define.MESSAGE_LOGIN_FAILED;
				msg.arg1 = R.string.loginerror;
				messageHandler.sendMessage(msg);
				Toast.makeText(AccountActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	
	/**
	 * On focus, the hint is copied into the view tag, but only if the tag is still empty; on blur,
	 * the hint is restored from that tag.
	 */
	private void setHintEt(EditText et, boolean hasFocus) {
		if(hasFocus) {
			if (et.getTag() == null) et.setTag(et.getHint().toString());
			et.setHint("");
		} else {
			et.setHint((String) et.getTag());
		}
	}
	
	private void clearEditTextFocus() {
		et_email.clearFocus();
		et_pwd.clearFocus();
	}
	
	/**
	 * Returns null when the text is valid, otherwise an error message. Null, empty, or equal to
	 * the prompt text str_input_login_email gives the empty-email message, and more than 30
	 * characters gives the length message. For example, a 31-character address fails and a
	 * 30-character one passes. The format is not checked.
	 */
	private String validateEmail(String str) {
		if(str!=null) {
			if(str.length()!=0 && str.equals(getResources().getString(R.string.str_input_login_email)))
				return getResources().getString(R.string.MESSAGE_REG_ERR_EMAIL_NULL);
			if(str.length()==0)
				return getResources().getString(R.string.MESSAGE_REG_ERR_EMAIL_NULL);
			else if(str.length()>30)
				return getResources().getString(R.string.MESSAGE_REG_ERR_EMAIL_LENGTH);
		} 
		else {
			return getResources().getString(R.string.MESSAGE_REG_ERR_EMAIL_NULL);
		}
		return null;
	}
	
	/**
	 * Same contract as validateEmail. Empty text or the prompt text gives the empty message, and
	 * the length must be 6 to 12 inclusive, so "abc12" (5 characters) and a 13-character password
	 * both return the length message.
	 */
	private String validatePassword(String str) {
		if(str!=null) {
			if(str.length()==0 || str.equals(getResources().getString(R.string.str_input_login_pwd)))
				return getResources().getString(R.string.MESSAGE_REG_ERR_PWD_NULL);
			else if(str.length()<6 || str.length()>12)
				return getResources().getString(R.string.MESSAGE_REG_ERR_PWD_LENGTH);
		}
		else {
			return getResources().getString(R.string.MESSAGE_REG_ERR_PWD_NULL);
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After registration, this logs in with the returned id and password extras, but only when
		// id is non-empty.
		if(resultCode == Contacts.REGISTER) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String emailString = bundle.getString("id");
				if (!TextUtils.isEmpty(emailString)) {
					login(emailString, bundle.getString("password"));
				}
			}
		}
		// A result code of 1 repeats the logout steps of bt_logout.
		if(resultCode == 1) {
			oushinetNewsApp.setUser(null);
			tl_login.setVisibility(View.VISIBLE);
			tl_reg.setVisibility(View.VISIBLE);
			tl_login_success.setVisibility(View.GONE);
			Intent intent = new Intent() ;
			intent.setAction("logout") ;
			sendBroadcast(intent);
		}
	}

	
	
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the screen leaves sliding to the right, the reverse of the
		// direction used when opening registration.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reposts the login-success message on every resume while logged in, for example after
		// returning from registration or cancellation.
		if(isLogin()) messageHandler.sendEmptyMessage(Define.MESSAGE_LOGIN_SUCCESS);
	}
}
