/*
 * Runs the account sign-up screen, which works in one of two modes, phone or email, held in type.
 * Switching modes through setView resets the form and rebuilds the listeners and the slider-puzzle
 * dialog. Requesting a code goes straight to the email-code request in email mode. In phone mode
 * it first shows the puzzle dialog, whose result triggers the phone-code request. Either way a
 * shared 60-second countdown on handler locks the code button and the mode tabs. register
 * validates the fields for the current mode and hands them to upDataRegister, which on success
 * returns the new id and password to the caller and closes.
 */
package com.zennolor.mobile.oushinews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.DataCode;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.http.Contacts;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.myview.BlockPuzzleDialog;
import com.zennolor.mobile.oushinews.util.ToastUtil;
import com.zennolor.mobile.oushinews.util.Tools;
import com.zennolor.mobile.oushinews.util.Utils;

import okhttp3.Headers;

import spa.lyh.cn.ft_httpcenter.model.JsonFromServer;
import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

public class NewRegisterActivity extends BaseActivity {


    /**
     * Mode values stored in type; setView also maps the unset value 0 to PHONE.
     */
    public static final int PHONE = 233;
    public static final int EMAIL = 322;

    private EditText input_password, confirm_password, verification_code, email,
            user_name, phone;
    private TextView register, code, receive_verification_code, tv_agrssment;
    private View phone_bar, email_bar;
    private RelativeLayout email_register, phone_register, rl_back;
    private LinearLayout select_country, phone_area;

    private BlockPuzzleDialog blockPuzzleDialog;

    /**
     * type holds PHONE or EMAIL; seconds is the remaining countdown and is put back to 60 only
     * when a countdown finishes.
     */
    private int type, seconds = 60;
    /**
     * Dial code of the selected country, starting at 86; setView resets it, onActivityResult
     * replaces it from the country picker, and getPhoneCode sends it.
     */
    private String number = "86";

    private CheckBox cb;
    /**
     * Mirrors the agreement checkbox; register is only reached while this is true.
     */
    private boolean isAgree = false;

    Handler handler = new Handler();
    /**
     * One tick of the code countdown, reposting itself every second. Starting from 60 the label
     * shows 60, then 59 down to 0. On the tick after 0, about 61 seconds in, it restores the
     * label, re-enables the code button and both tabs, and resets seconds for the next request.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (seconds != 0) {
                seconds--;
                receive_verification_code.setText(seconds + getString(R.string.s));
                handler.postDelayed(this, 1000);
            } else {
                receive_verification_code.setText(getString(R.string.receive_verification_code));
                receive_verification_code.setClickable(true);
                seconds = 60;
                phone_register.setClickable(true);
                email_register.setClickable(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newregister);
        findViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so it cannot touch this screen's views after the
        // activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void loadData() {
        type = PHONE;
        setView();
    }

    /**
     * Applies the current mode to the form: it toggles the tab bars and input rows, clears every
     * input and resets the dial code. It runs again on each tab switch, so the tab listeners and
     * the puzzle dialog are recreated each time. A tab click for the mode already shown does
     * nothing.
     */
    private void setView()
    {
        if (type == 0) {
            type = PHONE;
        }

        if (type == PHONE) {
            phone_bar.setVisibility(View.VISIBLE);
            email_bar.setVisibility(View.GONE);
            phone_area.setVisibility(View.VISIBLE);
            email.setVisibility(View.GONE);
            // Switching tabs clears both the email and phone inputs and resets the area code
            // and its label, so a value typed in one mode is never submitted in the other.
            email.setText("");
            code.setText(getString(R.string._86));
            number = "86";
            phone.setText("");
        }

        if (type == EMAIL) {
            phone_bar.setVisibility(View.GONE);
            email_bar.setVisibility(View.VISIBLE);
            phone_area.setVisibility(View.GONE);
            email.setVisibility(View.VISIBLE);
            email.setText("");
            code.setText(getString(R.string._86));
            number = "86";
            phone.setText("");
        }

        phone_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != PHONE) {
                    type = PHONE;
                    setView();
                }
            }
        });

        email_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != EMAIL) {
                    type = EMAIL;
                    setView();
                }
            }
        });

        verification_code.setText("");
        user_name.setText("");
        input_password.setText("");
        confirm_password.setText("");

        // The dialog receives the dial code and phone number through setData before it is shown.
        // When the puzzle is solved, its listener requests the phone code and starts the same
        // countdown and tab lock as the email path.
        blockPuzzleDialog = new BlockPuzzleDialog(this);
        blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
            @Override
            public void onResultsClick(String captchaKey, String captchaValue) {

                // Only phone mode sends a request from here; the email code is requested directly
                // from the code button.
                if (type == PHONE)
                    getPhoneCode(captchaKey, captchaValue);

                receive_verification_code.setText(seconds + getString(R.string.s));
                receive_verification_code.setClickable(false);
                handler.postDelayed(runnable, 1000);
                phone_register.setClickable(false);
                email_register.setClickable(false);
            }
        });
    }

    /**
     * Requests an SMS code for the number in the phone field, with the current dial code and the
     * puzzle's key and value. Only the response code is checked: SUCCESS toasts that the code was
     * sent, while any other code or a network failure toasts that sending failed.
     */
    private void getPhoneCode(String key, String value) {
        String phoneNum = phone.getText().toString();
        RequestCenter.getPhoneCode(this, number, phoneNum, key, value, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String response) {
                JsonFromServer<String> json = JSONObject.parseObject(response, new TypeReference<JsonFromServer<String>>() {
                });
                if (json.code == MyException.SUCCESS) {
                    ToastUtil.toast("验证码发送成功");
                } else {
                    ToastUtil.toast("验证码发送失败");
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                ToastUtil.toast("验证码发送失败");
            }
        });
    }

    /**
     * Same as getPhoneCode but for the email field and without a puzzle; the caller has already
     * checked the address with Utils.isEmail.
     */
    private void getEmailCode() {
        RequestCenter.getEmailCode(this, email.getText().toString(), new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String response) {
                JsonFromServer<String> json = JSONObject.parseObject(response, new TypeReference<JsonFromServer<String>>() {
                });
                if (json.code == MyException.SUCCESS) {
                    ToastUtil.toast("验证码发送成功");
                } else {
                    ToastUtil.toast("验证码发送失败");
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                ToastUtil.toast("验证码发送失败");
            }
        });
    }

    /**
     * Binds every view and attaches its listeners. It must run before loadData, because setView
     * writes to the views found here.
     */
    private void findViews() {
        setStatusBar(false);

        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cb = findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });

        tv_agrssment = findViewById(R.id.tv_agrssment);
        tv_agrssment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user agreement in the in-app web view, passing a fixed url and ua
                // extra.
                Intent intent = new Intent(NewRegisterActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://www.newsportal.example/web/userAgreement.html");
                intent.putExtra("ua", "cnsAndroid");
                startActivity(intent);
            }
        });
        // 设置部分字体颜色
        SpannableString spannableString = new SpannableString("同意:《星河客户端用户协议》");
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.GRAY);
        // The agreement label is 14 characters long. Indices 0 to 3 cover the three-character
        // lead-in, shown gray, and 3 to 14 cover the bracketed title, shown in the accent color;
        // each end index is exclusive.
        spannableString.setSpan(foregroundColorSpan1, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.left_top));
        spannableString.setSpan(foregroundColorSpan2, 3, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agrssment.setText(spannableString);

        receive_verification_code = findViewById(R.id.receive_verification_code);
        receive_verification_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validates the active mode's input before anything is sent. A phone number must
                // be non-empty and at least 5 characters, so 1234 is refused; an email must pass
                // Utils.isEmail.
                Tools.closeKeybord(NewRegisterActivity.this);
                if (type == PHONE) {
                    String phoneNum = phone.getText().toString();
                    if (TextUtils.isEmpty(phoneNum)) {
                        ToastUtil.toast(getString(R.string.input_phone));
                        return;
                    }
                    if (phoneNum.length() < 5) {
                        ToastUtil.toast(getString(R.string.phone_length));
                        return;
                    }
                    // Phone mode does not request the code here; it waits for the puzzle dialog's
                    // result listener set up in setView.
                    blockPuzzleDialog.setData(number, phoneNum);
                    blockPuzzleDialog.show();
                } else if (type == EMAIL) {
                    String emailStr = email.getText().toString();
                    if (TextUtils.isEmpty(emailStr)) {
                        ToastUtil.toast(getString(R.string.input_email));
                        return;
                    }
                    if (!Utils.isEmail(emailStr)) {
                        ToastUtil.toast(getString(R.string.email_wrong));
                        return;
                    }
                    getEmailCode();
                    receive_verification_code.setText(seconds + getString(R.string.s));
                    receive_verification_code.setClickable(false);
                    handler.postDelayed(runnable, 1000);
                    // The tabs stay locked while a code counts down; the countdown's final tick
                    // unlocks them. On the phone path that starts once the puzzle is solved.
                    phone_register.setClickable(false);
                    email_register.setClickable(false);
                }
            }
        });

        email = findViewById(R.id.email);
        verification_code = findViewById(R.id.verification_code);
        user_name = findViewById(R.id.user_name);
        input_password = findViewById(R.id.input_password);
        confirm_password = findViewById(R.id.confirm_password);
        register = findViewById(R.id.register);
        code = findViewById(R.id.code);

        Tools.setEditTextInhibitInputSpace(email);
        Tools.setEditTextInhibitInputSpace(verification_code);
        Tools.setEditTextInhibitInputSpace(user_name);
        Tools.setEditTextInhibitInputSpace(input_password);
        Tools.setEditTextInhibitInputSpace(confirm_password);

        register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is gated on the agreement checkbox; without it only a toast asking
                // the user to accept the agreement appears.
                if (isAgree) {
                    register();
                } else {
                    ToastUtil.toast("请先同意《星河客户端用户协议》");
                }
            }
        });

        phone_bar = findViewById(R.id.phone_bar);
        email_bar = findViewById(R.id.email_bar);

        phone_register = findViewById(R.id.phone_register);
        email_register = findViewById(R.id.email_register);

        select_country = findViewById(R.id.select_country);
        select_country.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NewRegisterActivity.this, ChooseCountryActivity.class);
                // The result from this screen is matched on its resultCode in onActivityResult,
                // not on this request code.
                startActivityForResult(intent, Contacts.CHOOSE_COUNTRY_ACTION_CODE);
            }
        });

        phone = findViewById(R.id.phone);
        phone_area = findViewById(R.id.phone_area);
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with its own toast: the
     * mode's identifier, then code, name, password and confirmation. The password must pass
     * Utils.isLetterDigit and be 6 to 18 characters long, so abc12 fails on length, as does a
     * 19-character password. The confirmation must match exactly.
     */
    private void register() {
        String phoneNum = phone.getText().toString();
        String emailStr = email.getText().toString();
        // This local code shadows the code TextView field, which is why the dial-code label is
        // read below as this.code.
        String code = verification_code.getText().toString();
        String name = user_name.getText().toString();
        String password = input_password.getText().toString();
        String confirm = confirm_password.getText().toString();

        switch (type) {
            case PHONE:
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.toast(getString(R.string.input_phone));
                    return;
                }
                if (phoneNum.length() < 5) {
                    ToastUtil.toast(getString(R.string.phone_length));
                    return;
                }
                break;
            case EMAIL:
                if (TextUtils.isEmpty(emailStr)) {
                    ToastUtil.toast(getString(R.string.input_email));
                    return;
                }
                if (!Utils.isEmail(emailStr)) {
                    ToastUtil.toast(getString(R.string.email_wrong));
                    return;
                }
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.toast(getString(R.string.code_cant_null));
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.toast(getString(R.string.user_cant_null));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.toast(getString(R.string.password_cant_null));
            return;
        }
        if (!Utils.isLetterDigit(password)) {
            ToastUtil.toast(getString(R.string.password_wrong));
            return;
        }
        if (password.length() < 6 || password.length() > 18) {
            ToastUtil.toast(getString(R.string.password_length));
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            ToastUtil.toast(getString(R.string.password_again));
            return;
        }
        if (!password.equals(confirm)) {
            ToastUtil.toast(getString(R.string.password_buyizhi));
            return;
        }
        switch (type) {
            case PHONE:
                // Phone mode sends an empty email and the area label's current text as the
                // country; email mode sends an empty mobile and an empty country.
                upDataRegister(name, password, phoneNum, "", code, this.code.getText().toString());
                break;
            case EMAIL:
                upDataRegister(name, password, "", emailStr, code, "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the resultCode set by the country picker; data is read without a null
        // check, so that result must always carry extras.
        if (resultCode == Contacts.CHOOSE_COUNTRY_ACTION_CODE) {
            // Only the dial code is kept: it replaces number and is shown in the area label.
            Bundle bundle = data.getExtras();
            bundle.getString("country");
            number = bundle.getString("number");
            code.setText(number);
        }
    }

    /**
     * Posts the registration. On SUCCESS it returns the login id and password to the caller and
     * closes. Otherwise the server's msg is toasted and the screen stays open, and a network
     * failure shows a generic failure toast.
     */
    private void upDataRegister(String userName, String userPassword, String mobile, String email, String code, String country) {
        RequestCenter.upRegisterNew(this, userName, userPassword, mobile, email, code, country, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String response) {
                JsonFromServer<DataCode> json = JSONObject.parseObject(response, new TypeReference<JsonFromServer<DataCode>>() {
                });
                if (json.code == MyException.SUCCESS) {
                    String id;
                    // The mode that sent the request left the other identifier empty, so the
                    // filled one is returned as the login id.
                    if (!TextUtils.isEmpty(mobile)) {
                        id = mobile;
                    } else {
                        id = email;
                    }
                    ToastUtil.toast("注册成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("password", userPassword);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // Returns id and password under result code REGISTER so the caller can fill in
                    // its login form.
                    setResult(Contacts.REGISTER, intent);
                    finish();
                } else {
                    ToastUtil.toast(json.msg);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                ToastUtil.toast("注册失败");
            }
        });

    }
}
