/*
 * Walks the signed-in user through permanent account cancellation as a series of panels in one
 * layout. Each transition sets the visibility of ll_page1, ll_page2, ll_page3, ll_page4 and
 * ll_page_result so that one of them shows. The int pageIndex is the state shared by the click
 * handlers and onBackPressed: initData sets it to 10, the first next button and the code-confirm
 * button each add one, and back lowers it while restoring the matching panel. isEmail is chosen
 * from whether the user has a mobile number, and it decides whether getCode and cancellation call
 * the email or the phone requests. The entered code is kept in a field until the cancel button
 * submits it.
 */
package com.zennolor.mobile.oushinews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.bumptech.glide.request.RequestOptions;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.Code;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.User;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.util.ToastUtil;
import com.zennolor.mobile.oushinews.util.Utils;

import in.xiandan.countdowntimer.CountDownTimerX;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import okhttp3.Headers;

import spa.lyh.cn.ft_httpcenter.model.JsonFromServer;
import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;
import spa.lyh.cn.lib_image.app.ImageLoadUtil;
import spa.lyh.cn.lib_utils.translucent.BarUtils;

/**
 * Description: 三方永久注销
 */
public class CancelLationActivity extends BaseActivity {
    private RelativeLayout back;
    private TextView title;
    /**
     * Panels of the flow; every page change below sets all five visibilities so that only the
     * target panel shows.
     */
    private LinearLayout ll_page1,ll_page2,ll_page3,ll_page4,ll_page_result;
    private ImageView iv_user_default;
    private TextView tv_account,tv_loginTips;
    private RelativeLayout rl_cb;
    private CheckBox cb_ok;
    private TextView tv_next1,tv_againcode,already_send;
    private LinearLayout ll_phone,ll_email,ll_weixin,ll_weibo;
    private EditText et_code;
    private TextView tv_next3;
    private TextView tv_cancellation,tv_giveup;
    private User user;
    private boolean unBandFlag = false;
    /**
     * Resend countdown; created in initPage3 and started by the page 1, page 2 and resend
     * handlers, so it must exist before any of those clicks.
     */
    private CountDownTimerX timer;
    private static final int DOWNTIME = 60;
    /**
     * Seconds shown on the next countdown tick; onTick decrements it and resetTimer puts it back
     * to DOWNTIME.
     */
    private int time = DOWNTIME;
    /**
     * Encodes which panel is showing: 10 is page 1, 11 is the code panel reached from it and 12 is
     * the result panel; onBackPressed also maps values in the 20s and 30s, and 10, 20 or 30 leaves
     * the screen on back.
     */
    private int pageIndex;
    /**
     * True when the user has no mobile number (set in initData) or picked email on page 2; selects
     * the email or phone request in getCode and cancellation.
     */
    private boolean isEmail;
    /**
     * Code typed on page 3, captured when that panel is confirmed and sent by cancellation; back
     * presses from the result panel clear it.
     */
    private String code;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_lation);
        setStatusBar(false);
        initView();
        initData();
    }

    /**
     * Handlers in earlier panels refer to views of later ones (ll_page2, already_send, timer);
     * this works because they run only on click, after every init method has finished.
     */
    private void initView() {
        back = findViewById(R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = findViewById(R.id.title);
        initPage1();
        initPage2();
        initPage3();
        initPage4();
        initPageResult();
    }

    private void initPage1(){
        ll_page1 = findViewById(R.id.ll_page1);
        iv_user_default = findViewById(R.id.iv_user_default);
        tv_account = findViewById(R.id.tv_account);
        rl_cb = findViewById(R.id.rl_cb);
        cb_ok = findViewById(R.id.cb_ok);
        tv_next1 = findViewById(R.id.tv_next1);
        tv_next1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard for when the button is clickable but the box is unchecked, e.g. before the
                // row has ever been tapped, since setOnClickListener makes the view clickable.
                if(!cb_ok.isChecked()){
                    ToastUtil.toast(getString(R.string.pleasecheck));
                    return;
                }
                ll_page1.setVisibility(View.GONE);
                // Chooses the next panel from pageIndex: at 10 it skips page 2 and goes straight
                // to code entry with the channel already fixed by initData; at 20 it shows page 4;
                // any other value shows the channel picker.
                if(pageIndex == 10){
                    ll_page2.setVisibility(View.GONE);
                    ll_page3.setVisibility(View.VISIBLE);
                    ll_page4.setVisibility(View.GONE);
                    ll_page_result.setVisibility(View.GONE);
                    if(isEmail){
                        already_send.setText(R.string.alreadysendcodeemail);
                    }else{
                        already_send.setText(R.string.alreadysendcode);
                    }
                    // Requests the code, then resetTimer clears any earlier countdown and restores
                    // 60 s before start; the resend link stays unclickable until resetTimer runs
                    // again.
                    getCode();
                    resetTimer();
                    timer.start();
                    tv_againcode.setClickable(false);
                }else if(pageIndex == 20){
                    ll_page2.setVisibility(View.GONE);
                    ll_page3.setVisibility(View.GONE);
                    ll_page4.setVisibility(View.VISIBLE);
                    ll_page_result.setVisibility(View.GONE);
                }else{
                    ll_page2.setVisibility(View.VISIBLE);
                    ll_page3.setVisibility(View.GONE);
                    ll_page4.setVisibility(View.GONE);
                    ll_page_result.setVisibility(View.GONE);
                }
                title.setText(R.string.authentication);
                // From 10 this gives 11, which onBackPressed maps back to page 1.
                pageIndex++;
            }
        });

        // Tapping the row toggles the box and keeps tv_next1's clickable and selected state in
        // step with it, so unchecking disables the button.
        rl_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_ok.isChecked()){
                    cb_ok.setChecked(false);
                    tv_next1.setClickable(false);
                    tv_next1.setSelected(false);
                }else{
                    cb_ok.setChecked(true);
                    tv_next1.setClickable(true);
                    tv_next1.setSelected(true);
                }
            }
        });

        tv_loginTips = findViewById(R.id.tv_loginTips);
    }

    private void initPage2(){
        ll_page2 = findViewById(R.id.ll_page2);
        ll_phone = findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone channel chosen: sets up the code panel the same way as the pageIndex 10
                // path of tv_next1; pageIndex is not changed here.
                isEmail = false;
                ll_page1.setVisibility(View.GONE);
                ll_page2.setVisibility(View.GONE);
                ll_page3.setVisibility(View.VISIBLE);
                ll_page4.setVisibility(View.GONE);
                ll_page_result.setVisibility(View.GONE);
                if(isEmail){
                    already_send.setText(R.string.alreadysendcodeemail);
                }else{
                    already_send.setText(R.string.alreadysendcode);
                }
                getCode();
                resetTimer();
                timer.start();
                tv_againcode.setClickable(false);
            }
        });
        ll_email = findViewById(R.id.ll_email);
        ll_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email channel; same as the phone handler except for the flag that getCode reads.
                isEmail = true;
                ll_page1.setVisibility(View.GONE);
                ll_page2.setVisibility(View.GONE);
                ll_page3.setVisibility(View.VISIBLE);
                ll_page4.setVisibility(View.GONE);
                ll_page_result.setVisibility(View.GONE);
                if(isEmail){
                    already_send.setText(R.string.alreadysendcodeemail);
                }else{
                    already_send.setText(R.string.alreadysendcode);
                }
                getCode();
                resetTimer();
                timer.start();
                tv_againcode.setClickable(false);
            }
        });

    }

    private void initPage3(){
        ll_page3 = findViewById(R.id.ll_page3);
        et_code = findViewById(R.id.et_code);
        Utils.setEditTextInhibitInputOnlyNo(et_code,6);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The selected state doubles as the enable flag for tv_next3: only exactly 6
                // characters select it, and any other length leaves confirm inert.
                if(s.toString().length() == 6){
                    tv_next3.setSelected(true);
                }else{
                    tv_next3.setSelected(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_againcode = findViewById(R.id.tv_againcode);
        tv_againcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once page 3 is showing, this view is made clickable again only by resetTimer,
                // which also restores time to 60, so each resend counts down from 60.
                timer.start();
                getCode();
                tv_againcode.setClickable(false);
            }
        });
        // Built while time is still DOWNTIME: a 60 000 ms countdown ticking every 1000 ms.
        timer = new CountDownTimerX(time * 1000, 1000L);
        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long l) {
                // The shown seconds come from the time field, not the tick argument; the
                // post-decrement shows the current value and then lowers it, so the first tick
                // reads 60s and leaves time at 59.
                tv_againcode.setText(getResources().getString(R.string.repetcode) + "("+ (time--) +"s)");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, clears the label, restores time and re-enables resend.
                resetTimer();
            }

            @Override
            public void onCancel() {

            }
        });
        tv_next3 = findViewById(R.id.tv_next3);
        tv_next3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored unless the watcher above saw exactly 6 characters.
                if(tv_next3.isSelected()){
                    // Keeps the trimmed code before clearing the field, so the input is empty on
                    // return while cancellation can still send the value.
                    code = et_code.getText().toString().trim();
                    et_code.setText("");
                    // From 11 this gives 12, the result panel in onBackPressed.
                    pageIndex++;
                    ll_page1.setVisibility(View.GONE);
                    ll_page2.setVisibility(View.GONE);
                    ll_page3.setVisibility(View.GONE);
                    ll_page4.setVisibility(View.GONE);
                    ll_page_result.setVisibility(View.VISIBLE);
                    title.setText(R.string.cancel_user);
                    // Stops any running countdown now that the code has been entered.
                    resetTimer();
                }
            }
        });

        already_send = findViewById(R.id.already_send);

    }

    private void initPage4(){
        ll_page4 = findViewById(R.id.ll_page4);
        ll_weixin = findViewById(R.id.ll_weixin);
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_weibo = findViewById(R.id.ll_weibo);
        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        getBandThirdList();
    }

    private void changeThirdState(){
        ll_weibo.setVisibility(View.GONE);
        ll_weixin.setVisibility(View.GONE);
    }

    private void initPageResult(){
        ll_page_result = findViewById(R.id.ll_page_result);
        tv_cancellation = findViewById(R.id.tv_cancellation);
        tv_cancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while pageIndex is 21 to 29; any other value, including 12
                // reached through the code panel, submits the cancellation.
                if(pageIndex > 20 && pageIndex < 30){
                    return;
                }
                cancellation(user);
            }
        });
        tv_giveup = findViewById(R.id.tv_giveup);
        tv_giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives up without calling setResult.
                finish();
            }
        });
    }

    private void initData(){
        // Current user from the app singleton; its mobile, email and area code drive the requests
        // below.
        user = OushinetNewsApp.getInstance().getCurrentUser();
        // Starting state is page 1 with pageIndex 10, so the first next goes straight to code
        // entry.
        pageIndex = 10;
        if(TextUtils.isEmpty(user.getMobile())){ // 判断是否绑定手机号 例如微信第三方登录 是没有手机号
            isEmail = true;
        }else{
            isEmail = false;
        }
        title.setText(R.string.cancel_user);

        tv_account.setText(user.getUserName());
        String tips = getString(R.string.cancellationtips);
        String tips_a = getString(R.string.cancellationtips_a);
        SpannableStringBuilder spann = new SpannableStringBuilder(tips);
        // Both spans depend on tips containing tips_a, and cover the same characters.
        spann.setSpan(new URLSpan("") {
            @Override
            public void onClick(View widget) {
                //启动协议activity
                Intent intent = new Intent(CancelLationActivity.this,WebViewActivity.class);
                intent.putExtra("url","http://www.news-portal.example/web/userCancelAgreement.html");
                intent.putExtra("ua","cnsAndroid");
                startActivity(intent);
            }
        }, tips.indexOf(tips_a), tips.indexOf(tips_a)+tips_a.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spann.setSpan(new ForegroundColorSpan(getColor(R.color.color_blue_03)),tips.indexOf(tips_a),tips.indexOf(tips_a)+tips_a.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appends rather than replaces, so any text the layout already gives tv_loginTips stays in
        // front of the linked tips.
        tv_loginTips.append(spann);
        // 设置后链接才可点击
        tv_loginTips.setMovementMethod(LinkMovementMethod.getInstance());

        // Loads the avatar cropped to a circle.
        ImageLoadUtil.displayImage(this,user.getFrontUserImage(),iv_user_default,new RequestOptions().circleCrop());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fits the status and navigation bar spacers on every resume.
        BarUtils.autoFitBothBar(CancelLationActivity.this,R.id.status_bar,R.id.nav_bar);
    }

    private void cancelThird(int type, String code){
       
    }
    private void cancellation(User user) {
        // Uses the channel in isEmail and the code captured on page 3; the code field in the
        // response body, not just a completed request, decides success.
        if (isEmail) {
            //邮箱注销
            RequestCenter.cancelEmail(CancelLationActivity.this, user.getEmail(), code, new DisposeDataListener() {
                @Override
                public void onSuccess(Headers headers, String response) {
                    // Parsed into JsonFromServer with a String payload; only its code and msg are
                    // read.
                    JsonFromServer jsonFromServer = JSONObject.parseObject(response, new TypeReference<JsonFromServer<String>>() {
                    });


                    // Any code other than SUCCESS shows the server message and leaves the user on
                    // the result panel to try again.
                    if (jsonFromServer.code != MyException.SUCCESS) {
                        ToastUtil.toast(jsonFromServer.msg);
                        return;
                    }
                    ToastUtil.toast(jsonFromServer.msg);
                    // Reports result code 1 to the caller, then closes.
                    setResult(1);
                    finish();
                }

                @Override
                public void onFailure(OkHttpException failuer) {
                    // Request failure: shows a generic toast and the screen stays.
                    ToastUtil.toast(getString(R.string.cancellationf));
                }
            });
        } else {
            //手机号注销
            RequestCenter.cancelPhone(CancelLationActivity.this, user.getAreaCode(), user.getMobile(), code, new DisposeDataListener() {
                @Override
                public void onSuccess(Headers headers, String response) {
                    JsonFromServer jsonFromServer = JSONObject.parseObject(response, new TypeReference<JsonFromServer<String>>() {
                    });


                    if (jsonFromServer.code != MyException.SUCCESS) {
                        ToastUtil.toast(jsonFromServer.msg);
                        return;
                    }
                    ToastUtil.toast(jsonFromServer.msg);
                    setResult(1);
                    finish();
                }

                @Override
                public void onFailure(OkHttpException failuer) {
                    ToastUtil.toast(getString(R.string.cancellationf));
                }
            });
        }


    }
    private void getBandThirdList(){
        
    }

    /**
     * Sends a verification code to the email, or to the area code plus mobile, according to
     * isEmail; the result only produces a toast, while the countdown is driven separately by the
     * caller.
     */
    private void getCode() {
        if (isEmail) {
            //发送邮箱验证码
            RequestCenter.sendEmailVerification(CancelLationActivity.this, user.getEmail(), new DisposeDataListener() {
                @Override
                public void onSuccess(Headers headers, String response) {
                    // Parsed with a Code payload, but only the status code is checked.
                    JsonFromServer jsonFromServer = JSONObject.parseObject(response, new TypeReference<JsonFromServer<Code>>() {
                    });

                    if (jsonFromServer.code != MyException.SUCCESS) {
                        ToastUtil.toast("验证码发送失败");
                        return;
                    }
                    ToastUtil.toast("验证码发送成功");
                }

                @Override
                public void onFailure(OkHttpException failuer) {
                    ToastUtil.toast(getString(R.string.failscode));
                }
            });
        } else {
            //发送手机验证码
            RequestCenter.sendPhoneVerification(CancelLationActivity.this, user.getAreaCode(), user.getMobile(), new DisposeDataListener() {
                @Override
                public void onSuccess(Headers headers, String response) {
                    JsonFromServer jsonFromServer = JSONObject.parseObject(response, new TypeReference<JsonFromServer<Code>>() {
                    });


                    if (jsonFromServer.code != MyException.SUCCESS) {
                        ToastUtil.toast("验证码发送失败");
                        return;
                    }
                    ToastUtil.toast("验证码发送成功");
                }

                @Override
                public void onFailure(OkHttpException failuer) {
                    ToastUtil.toast(getString(R.string.getcodef));
                }
            });
        }


    }

    @Override
    public void onBackPressed() {
        if(pageIndex == 10 || pageIndex == 20 || pageIndex == 30){
            super.onBackPressed();
        }else if(pageIndex == 11){
            pageIndex--;
            ll_page1.setVisibility(View.VISIBLE);
            ll_page2.setVisibility(View.GONE);
            ll_page3.setVisibility(View.GONE);
            ll_page4.setVisibility(View.GONE);
            ll_page_result.setVisibility(View.GONE);
            title.setText(R.string.cancel_user);
        }else if(pageIndex == 12){
            // Leaving the result panel discards the captured code, so a code must be confirmed on
            // page 3 again.
            code = "";
            pageIndex--;
            ll_page1.setVisibility(View.GONE);
            ll_page2.setVisibility(View.GONE);
            ll_page3.setVisibility(View.VISIBLE);
            ll_page4.setVisibility(View.GONE);
            ll_page_result.setVisibility(View.GONE);
            title.setText(R.string.authentication);
        }else if(pageIndex == 22){
            pageIndex--;
            ll_page1.setVisibility(View.GONE);
            ll_page2.setVisibility(View.GONE);
            ll_page3.setVisibility(View.GONE);
            ll_page4.setVisibility(View.VISIBLE);
            ll_page_result.setVisibility(View.GONE);
            title.setText(R.string.authentication);
        }else if(pageIndex == 21){
            pageIndex--;
            ll_page1.setVisibility(View.VISIBLE);
            ll_page2.setVisibility(View.GONE);
            ll_page3.setVisibility(View.GONE);
            ll_page4.setVisibility(View.GONE);
            ll_page_result.setVisibility(View.GONE);
            title.setText(R.string.cancel_user);
        }else if(pageIndex == 31){
            pageIndex--;
            ll_page1.setVisibility(View.VISIBLE);
            ll_page2.setVisibility(View.GONE);
            ll_page3.setVisibility(View.GONE);
            ll_page4.setVisibility(View.GONE);
            ll_page_result.setVisibility(View.GONE);
            title.setText(R.string.cancel_user);
        }else if(pageIndex == 32){
            pageIndex--;
            ll_page1.setVisibility(View.GONE);
            ll_page2.setVisibility(View.VISIBLE);
            ll_page3.setVisibility(View.GONE);
            ll_page4.setVisibility(View.GONE);
            ll_page_result.setVisibility(View.GONE);
            title.setText(R.string.cancel_user);
        }else if(pageIndex == 33){
            code = "";
            pageIndex--;
            ll_page1.setVisibility(View.GONE);
            ll_page2.setVisibility(View.GONE);
            ll_page3.setVisibility(View.VISIBLE);
            ll_page4.setVisibility(View.GONE);
            ll_page_result.setVisibility(View.GONE);
            title.setText(R.string.authentication);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so that no later tick writes to tv_againcode.
        timer.reset();
        super.onDestroy();
    }

    /**
     * Cancels the countdown and restores the 60 s budget so the next start reads 60s first, then
     * re-enables resend and blanks its label.
     */
    private void resetTimer(){
        timer.reset();
        time = DOWNTIME;
        tv_againcode.setClickable(true);
        tv_againcode.setText("");

    }

}
