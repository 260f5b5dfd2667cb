/*
 * Shows a bottom-anchored, screen-wide dialog that lists report reasons and sends the chosen one
 * to the server. A caller uses show(userid, commId, list). It opens the dialog, stores the ids,
 * builds a fresh adapter from the list and wires each row's select_click child to dismiss the
 * dialog and call upReport with that row's commReportId. The layout is inflated and the list view
 * found in onCreate, which runs during the first show(), so the adapter can only be attached after
 * that. The footer row only closes the dialog.
 */
package com.zennolor.mobile.oushinews.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.adapter.ReportRecyclerAdapter;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.RequestEntity;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.util.ToastUtil;

import java.util.List;

import okhttp3.Headers;
import spa.lyh.cn.ft_httpcenter.model.JsonFromServer;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

/**
 * 实现Dialog底部显示，或修改show()方法
 */
public class ReportReasonsDialog extends Dialog implements View.OnClickListener {
    /**
     * Assigned only by the one-argument constructor. It is read when sizing the window, building
     * the list and adapter, and casting to Activity for the request.
     */
    private Context context;
    private RelativeLayout footer_click;
    protected RecyclerView recy_select;
    private List<RequestEntity> list;
    private ReportRecyclerAdapter reportRecyclerAdapter;
    /**
     * userid and commId keep the values from the latest show call and are sent with the report.
     */
    private String userid;
    private String commId;
    private LinearLayout ll_content_com;

    /**
     * context is stored after the chained constructor returns, which is still before onCreate can
     * run.
     */
    public ReportReasonsDialog(Context context) {
        this(context, R.style.Theme_Dialog_From_Bottom);
        this.context = context;
    }

    public ReportReasonsDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // Touching outside the dialog or pressing back both dismiss it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Skips init, so cancel behaviour comes only from the arguments given here.
     */
    protected ReportReasonsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views can only be looked up after setContentView; initValues then sizes the window that
        // now holds them.
        setContentView(R.layout.dialog_select);
        initViews();
        initValues();
    }

    /**
     * show() must come first because onCreate runs inside the first show, and recy_select is null
     * until then. Each call replaces the adapter, so the list and ids of the newest call win.
     */
    public void show(String userid, final String commId, List<RequestEntity> list) {
        show();
        this.commId = commId;
        this.userid = userid;
        this.list = list;
        reportRecyclerAdapter = new ReportRecyclerAdapter(context, R.layout.item_select, list);
        reportRecyclerAdapter.addChildClickViewIds(R.id.select_click);
        reportRecyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The dialog closes before the request is sent; success is shown once the server
                // has taken the report.
                dismiss();
                // position indexes the adapter's own data, which is the list passed to this show
                // call.
                upReport(reportRecyclerAdapter.getData().get(position).getCommReportId());
            }
        });
        recy_select.setAdapter(reportRecyclerAdapter);
    }

    private void initValues() {
        Window window = getWindow(); // 得到对话框窗口
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸  
        // The window takes the full screen width in pixels and is pinned to the bottom edge, e.g.
        // 1080 wide on a display 1080 pixels across.
        wl.width = d.widthPixels;// 宽度按屏幕大小  
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    private void initViews() {
        recy_select = findViewById(R.id.recy_select);
        recy_select.setLayoutManager(new LinearLayoutManager(context));
        recy_select.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        footer_click = findViewById(R.id.footer_click);
        // The footer is the only view registered with onClick, so every other id falls through to
        // default.
        footer_click.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footer_click:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * The context is cast to Activity, so the dialog must be built from an Activity. Only a 200
     * answer is shown to the user; a failure shows nothing.
     */
    private void upReport(String reportId) {
        // The chosen reason id goes out with the stored user and comment ids; the Activity
        // argument is the stored context.
        RequestCenter.insertQuestion(userid, commId, reportId, (Activity) context, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String responseObj) {
                // The body is parsed into JsonFromServer, and only its code is compared with
                // MyException.SUCCESS.
                if (JSONObject.parseObject(responseObj, JsonFromServer.class).code == MyException.SUCCESS) {
                    ToastUtil.toast("举报成功");
                }
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {

            }
        });
    }
}
