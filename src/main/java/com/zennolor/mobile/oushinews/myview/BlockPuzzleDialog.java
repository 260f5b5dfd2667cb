/*
 * Runs a slider puzzle check in a dialog. The context must be an Activity, because it is cast for
 * the window size and for every request. setData must set the key before show(); show() then calls
 * loadCaptcha, which fetches a background image and a piece image as base64 strings. On success it
 * draws them in the DragImageView, enables it and registers the drag listener. When the user
 * drags, checkCaptcha sends the offset with the key and the token returned by the load. Success
 * closes the dialog after one second and passes the token and offset to the result listener;
 * failures either keep the same puzzle or load a new one.
 */
package com.zennolor.mobile.oushinews.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.CodeMsgBean;
import com.zennolor.mobile.oushinews.entity.GetPic;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.util.ImageUtil;

import okhttp3.Headers;

import spa.lyh.cn.ft_httpcenter.model.JsonFromServer;
import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

public class BlockPuzzleDialog extends Dialog {

    private Context mContext;
    private DragImageView dragView;
    /**
     * Built with the no-argument constructor, it posts to the looper of the thread that created
     * the dialog; it is used only for the delayed close.
     */
    private Handler handler = new Handler();
    /**
     * This is secretKey and uuid joined together, and it stays null until setData is called. It is
     * sent with both the image request and the check request.
     */
    private String key;
    private TextView tvDelete;
    private ImageView tvRefresh;
    private String slideImageBase64;
    private String baseImageBase64;
    /**
     * This comes from the last successful load. It is sent with the check and passed to the result
     * listener on success.
     */
    private String token;

    public BlockPuzzleDialog(Context context) {
        super(context, R.style.dialog_login);
        this.mContext = context;
        setContentView(R.layout.dialog_puzzle);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // This overrides the MATCH_PARENT width set above with 90% of the display width; for
        // example, 1080 px gives 972 px.
        lp.width = display.getWidth() * 9 / 10;
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate during the first show(), so these views exist before show() goes on
        // to call loadCaptcha.
        initView();

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh asks for a new puzzle with the same key, replacing the current images
                // and token.
                loadCaptcha();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // This must come after super.show(), because loadCaptcha's callbacks use dragView, which
        // is only looked up in onCreate.
        loadCaptcha();
    }

    public void setData(String secretKey, String uuid) {
        key = secretKey + uuid;
    }

    private void initView() {
        tvDelete = findViewById(R.id.tv_delete);
        tvRefresh = findViewById(R.id.tv_refresh);
        dragView = findViewById(R.id.dragView);

        // bg_default fills both layers as a placeholder until real images arrive.
        Bitmap bitmap = ImageUtil.getBitmap(getContext(), R.drawable.bg_default);
        dragView.setUp(bitmap, bitmap);
        // setSBUnMove(false) is used for the placeholder and on every error path;
        // setSBUnMove(true) is called only after real images are shown.
        dragView.setSBUnMove(false);
    }

    private void loadCaptcha() {
        RequestCenter.getVerifyImg((Activity) mContext, key, new DisposeDataListener() {

            @Override
            public void onSuccess(Headers headers, String s) {
                // TypeReference keeps the generic type, so info is parsed as a GetPic and not a
                // plain map.
                JsonFromServer<GetPic> jsonFromServer = JSONObject.parseObject(s, new TypeReference<JsonFromServer<GetPic>>() {
                });

                // Any code other than SUCCESS is handled like a network failure: the dialog closes
                // and a no-network toast appears.
                if (jsonFromServer.code == MyException.SUCCESS) {
                    baseImageBase64 = jsonFromServer.info.getContrastPic();
                    slideImageBase64 = jsonFromServer.info.getCutPic();
                    token = jsonFromServer.info.getKey();

                    dragView.setUp(ImageUtil.base64ToBitmap(baseImageBase64), ImageUtil.base64ToBitmap(slideImageBase64));
                    dragView.setSBUnMove(true);

                    // The drag listener is registered on every successful load, so checks are only
                    // possible once a token exists.
                    initEvent();
                } else {
                    dragView.setSBUnMove(false);
                    dismiss();
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                dragView.setSBUnMove(false);
                dismiss();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void checkCaptcha(final int captchaImageOffsetXpx) {
        // The offset is sent as a decimal string, for example 123 becomes "123". The same string
        // is later given to the result listener.
        String level = String.valueOf(captchaImageOffsetXpx);
        RequestCenter.checkVerify((Activity) mContext, key, token, level, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String s) {
                JsonFromServer<CodeMsgBean> jsonFromServer = JSONObject.parseObject(s, new TypeReference<JsonFromServer<CodeMsgBean>>() {
                });
                switch (jsonFromServer.code) {
                    case MyException.SUCCESS:
                        dragView.ok();
                        // The one-second delay keeps the ok() state visible before the dialog
                        // closes and the result listener runs.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                if (mOnResultsListener != null) {
                                    mOnResultsListener.onResultsClick(token, level);
                                }
                            }
                        }, 1000);
                        break;
                    // A 401 keeps the same puzzle so the user can try again with the same token.
                    case 401:
                        dragView.fail();
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.verificationfaile), Toast.LENGTH_SHORT).show();
                        break;
                    // A 403 toasts a timeout and fetches a new puzzle, since the old token is no
                    // longer accepted.
                    case 403:
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.verificationtimeout), Toast.LENGTH_SHORT).show();
                        loadCaptcha();
                        dragView.fail();
                        break;
                    default:
                        dragView.fail();
                        break;
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                // A network failure marks the attempt failed and loads a new puzzle.
                dragView.fail();
                loadCaptcha();
            }
        });
    }

    private void initEvent() {
        dragView.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(double index) {
                // The cast truncates toward zero, for example a drag value of 123.7 is checked as
                // 123.
                checkCaptcha((int) index);
            }
        });
    }

    /**
     * This listener is optional. When it is null, a successful check just closes the dialog.
     */
    private OnResultsListener mOnResultsListener;

    public void setOnResultsListener(OnResultsListener mOnResultsListener) {
        this.mOnResultsListener = mOnResultsListener;
    }

    public interface OnResultsListener {
        void onResultsClick(String token, String captchaImageOffsetXpx);
    }
}
