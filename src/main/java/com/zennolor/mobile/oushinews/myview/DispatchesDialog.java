/*
 * Shows a bottom sheet with one action on a comment, either delete or report, plus cancel. On the
 * first show, onCreate sets the layout, starts loading report reasons into mList, binds the
 * buttons and stretches the window across the screen at the bottom. show(userid, commId,
 * rl_comment) decides the action: it is delete only when a current user id exists and equals the
 * comment's userid. Report opens ReportReasonsDialog with the cached reasons. Delete calls
 * RequestCenter.delcomments, then on success notifies the confirm listener, toasts and closes; any
 * failure toasts and closes.
 */
package com.zennolor.mobile.oushinews.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.RequestEntity;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.util.ToastUtil;

import java.util.List;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

public class DispatchesDialog extends Dialog implements View.OnClickListener {

    /**
     * Only the one-argument constructor assigns this, and it must be an Activity because the
     * requests cast it. onCreate and onClick both rely on it.
     */
    private Context context;
    private DialogClickListener confirmListener;
    private TextView dialog_ll_main_article,dialog_ll_main_cancel;
    private String commId,userid;
    /**
     * This is null until the report-reasons request succeeds, and it is passed to
     * ReportReasonsDialog exactly as it stands at tap time.
     */
    private List<RequestEntity> mList;
    /**
     * When true, the action button opens the report flow; when false, it deletes the comment.
     */
    private boolean isreport;
    private RelativeLayout rl_comment;

    public DispatchesDialog(Context context) {
        this(context, R.style.Theme_Dialog_From_Bottom);
        this.context=context;
    }

    public DispatchesDialog(Context context, int theme) {
        super(context, theme);
        // 全局初始化
        init();
    }
    /**
     * 全局初始化
     */
    private void init() {
        // Tapping outside the sheet or pressing back closes it without running any action.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    protected DispatchesDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_dispatches);
        // onCreate runs once per instance, so the reasons are fetched only on the first show. The
        // request only fills mList, so its place before view setup does not matter.
        getReportfindAll();
        initViews();
        initValues();

    }
    public void show(String userid,final String commId,RelativeLayout rl_comment){
        // show() runs first so that onCreate has created dialog_ll_main_article before its label
        // is set.
        show();
        String ownId = OushinetNewsApp.getInstance().getCurrentUser().getId();
        this.commId=commId;
        this.userid=userid;
        this.rl_comment=rl_comment;
        // With no current user id, the action is always report. With one, userid must be non-null,
        // because equals is called on it.
        if (!TextUtils.isEmpty(ownId)) {
            if(userid.equals(ownId)){//删除
                dialog_ll_main_article.setText("删除");
                isreport=false;
            }else{//举报
                dialog_ll_main_article.setText("举报");
                isreport=true;
            }
        }else{
            dialog_ll_main_article.setText("举报");
            isreport=true;
        }

    }



    private void initValues() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // The sheet is as wide as the screen in pixels (for example 1080), and BOTTOM gravity pins
        // it to the bottom edge.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        //move from bottom
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void initViews() {
        dialog_ll_main_article = findViewById(R.id.dialog_ll_main_article);
        dialog_ll_main_cancel = findViewById(R.id.dialog_ll_main_cancel);



        dialog_ll_main_article.setOnClickListener(this);
        dialog_ll_main_cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_ll_main_article://删除or举报
                // The report dialog is created with the same context and shown before this sheet
                // is dismissed.
                if(isreport){
                    ReportReasonsDialog reportReasonsDialog = new ReportReasonsDialog(context);
                    reportReasonsDialog.show(userid,commId,mList);
                    DispatchesDialog.this.dismiss();
                }else{
                    RequestCenter.delcomments(commId, (Activity) context, new DisposeDataListener() {
                        @Override
                        public void onSuccess(Headers headers, String s) {
                        // Parsing with the raw JsonFromServer class is enough to read code. A
                        // non-success code goes to onFailure(null), which never reads its
                        // argument, so it gets the same toast and close.
                        if (JSONObject.parseObject(s, JsonFromServer.class).code != MyException.SUCCESS) {
                            onFailure(null);
                            return;
                        }

                        // The confirm listener runs before the toast and the dismiss, and only
                        // after a successful delete.
                        if (confirmListener!=null){
                            confirmListener.onDialogClick();
                        }
                            ToastUtil.toast("删除成功");
                            DispatchesDialog.this.dismiss();

                        }

                        @Override
                        public void onFailure(OkHttpException e) {

                            ToastUtil.toast("删除失败");
                            DispatchesDialog.this.dismiss();

                        }
                    });
                }
                break;
            case R.id.dialog_ll_main_cancel:
                DispatchesDialog.this.dismiss();
                break;
        }
    }

    /**
     * 举报原因
     */
    private void getReportfindAll() {
        RequestCenter.getReportfindAll((Activity) context, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers responseHeaders, String s) {
                JsonFromServer<List<RequestEntity>> jsonFromServer = JSONObject.parseObject(s, new TypeReference<JsonFromServer<List<RequestEntity>>>() {});
                // On a non-success code, mList keeps its previous value, which is null if no load
                // has succeeded before.
                if (jsonFromServer.code!=MyException.SUCCESS){

                    return;
                }

                mList = jsonFromServer.info;

            }

            @Override
            public void onFailure(OkHttpException e) {

            }
        });
    }

    public void setOnConfirmClickListener(DialogClickListener listener){
        confirmListener = listener;
    }

    public interface DialogClickListener{
        void onDialogClick();
    }

    /**
     * Starts clzz with a "type" extra set to str and a "manType" extra set to "0", then closes
     * this sheet.
     */
    private void intent(Context context,Class<?> clzz,String str){
        Intent intent = new Intent(context,clzz);
        intent.putExtra("type",str);
        intent.putExtra("manType","0");
        context.startActivity(intent);
        dismiss();
    }

}
