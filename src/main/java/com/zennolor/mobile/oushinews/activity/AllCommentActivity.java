/*
 * Shows every comment on one news item: the first page loads on creation, further pages of 10 load
 * as the list reaches its end, and a logged-in user can post a comment, collect the item or share
 * it. onCreate reads the content id from the intent, builds the adapter over the comments list and
 * registers a receiver for collect broadcasts before calling getContentListData. Text typed in
 * EditCommentDialog comes back through getEdit, comment posts it, and on success page 1 is
 * reloaded. onLoad and getContentListData share pageNo and isDoLoadMore, which decide whether
 * another page may be requested; the receiver registered in onCreate is unregistered in onDestroy.
 */
package com.zennolor.mobile.oushinews.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.mob.tools.utils.ResHelper;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.adapter.AllCommentsAdapter;
import com.zennolor.mobile.oushinews.entity.Commen;
import com.zennolor.mobile.oushinews.entity.Comment;
import com.zennolor.mobile.oushinews.entity.DataCode;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.interfacez.CallBackGetEdit;
import com.zennolor.mobile.oushinews.myview.EditCommentDialog;
import com.zennolor.mobile.oushinews.myview.LX_LoadListView;
import com.zennolor.mobile.oushinews.myview.ShareDialog;
import com.zennolor.mobile.oushinews.util.Define;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;
import com.zennolor.mobile.oushinews.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

/**
 * Serves as the text callback for EditCommentDialog (getEdit) and as the load-more listener of the
 * comment list (onLoad).
 */
public class AllCommentActivity extends BaseActivity implements CallBackGetEdit, LX_LoadListView.ILoadListener{
    private LX_LoadListView lvComment;
    private AllCommentsAdapter adapter;
    private ImageView ivBack;
    private TextView tv_comment;

    /**
     * Intent extra "id", 0 when absent; read here only when PostCommentThread builds its Comment.
     */
    private int id;

    /**
     * Intent extra "contentId", 0 when absent; it is sent as a string with every comment request
     * and is also the SharedPreUtil key for this item's collected flag.
     */
    private Long contentId;

    private News contentInfo;

    private int contentType;
    private String url;
    OushinetNewsApp oushinetNewsApp;
    /**
     * Set when this screen opens the editor; the edit receiver ignores broadcasts unless it is
     * true.
     */
    private boolean editCommentOnThis;
    /**
     * Number of the last comment page merged into the list; getContentListData sets it back to 1
     * and onLoad moves it forward.
     */
    private int pageNo = 1;
    private CollectSuccessBroadcast collectReceiver;

    private static final String FILE_NAME = "/share.png";
    private String SHARE_IMAGE;

    /**
     * The list handed to the adapter; it is changed in place with clear and addAll, each time
     * followed by notifyDataSetChanged.
     */
    protected List<Commen.ListBean> comments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and theme are set before setContentView, because Android applies them
        // only to views inflated afterwards; night mode 0 selects the day theme.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        oushinetNewsApp = OushinetNewsApp.getInstance();
        if (oushinetNewsApp.getNightMode() == 0) {
            setTheme(R.style.Theme_Day);
        } else {
            setTheme(R.style.Theme_Night);
        }
        setContentView(R.layout.activity_all_comments);
        setStatusBar(false);

        Intent intent = getIntent();
        intent.getBundleExtra("allComments");
        contentId = intent.getLongExtra("contentId", 0);
        id = intent.getIntExtra("id", 0);
        contentType = intent.getIntExtra("contentType", 0);
        contentInfo = (News) intent.getSerializableExtra("contentInfo");
        content = oushinetNewsApp.getContent();

        initView();
        setListener();

        // The adapter is built after initView so that lvComment already exists.
        adapter = new AllCommentsAdapter(this, comments);
        lvComment.setAdapter(adapter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("edit_comment");

        filter = new IntentFilter();
        filter.addAction("allCollectSuccess");
        collectReceiver = new CollectSuccessBroadcast();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(collectReceiver, filter);

        getContentListData();
    }

    private void initView() {
        lvComment = findViewById(R.id.lv_comment);
        lvComment.setInterface(AllCommentActivity.this);
        ivBack = findViewById(R.id.iv_back);

        tv_comment = findViewById(R.id.tv_comment);

        bottom_collect = findViewById(R.id.iv_collect);
        iv_share = findViewById(R.id.iv_share);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  AllCommentActivity.this.finish();
            }
        });

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user gets the comment editor; otherwise a login prompt is shown.
                if (isLogin()){
                    editCommentOnThis = true;
                    new EditCommentDialog(AllCommentActivity.this, AllCommentActivity.this).show();
                }else{
                    showAccountOperate();
                }
            }
        });

        // A true flag under this content id means the item was collected earlier, so the button
        // starts red and disabled and cannot collect it a second time.
        if (SharedPreUtil.getBoolean(String.valueOf(contentId), false)){
            bottom_collect.setEnabled(false);
            bottom_collect.setBackgroundResource(R.drawable.icon_collect_red);
        }else{
            bottom_collect.setEnabled(true);
            bottom_collect.setBackgroundResource(R.drawable.icon_collect);
        }
        bottom_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the button changes, so a reopened screen also starts in
                // the collected state.
                SharedPreUtil.setBoolean(String.valueOf(contentId), true);
                OushinetNewsApp.getInstance().setCollect(contentInfo);
                bottom_collect.setEnabled(false);
                bottom_collect.setBackgroundResource(R.drawable.icon_collect_red);
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(AllCommentActivity.this, contentInfo).show();
            }
        });
    }

    private void showAccountOperate() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.str_prompt)
                .setMessage(R.string.str_commentafterlogin)
                .setPositiveButton(R.string.str_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(AllCommentActivity.this, AccountActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                })
                .setNegativeButton(R.string.str_cancel, null)
                .show();
    }

    @Override
    public void getEdit(String str) {
        // TextUtils.isEmpty is true only for null or a zero-length string, so a comment of one
        // space is still posted.
        if(TextUtils.isEmpty(str)){
            Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        comment(str);
    }

    private void comment(String str){
        RequestCenter.postCommen(this,str,contentId + "",new DisposeDataListener(){

            @Override
            public void onSuccess(Headers headers, String object) {
                JsonFromServer<DataCode> dataCodeJsonFromServer = JSONObject.parseObject(object, new TypeReference<JsonFromServer<DataCode>>() {
                });
                // Any code but 200 shows the server's message.
                switch (dataCodeJsonFromServer.code){
                    case MyException.SUCCESS:
                        // Reloading page 1 replaces the list and resets pageNo, so the new comment
                        // appears without keeping stale later pages.
                        getContentListData();
                        ToastUtil.toast("评论成功");
                        break;
                    case MyException.CLOSE:
                    default:
                        ToastUtil.toast(dataCodeJsonFromServer.msg);
                        break;
                }

            }

            @Override
            public void onFailure(OkHttpException e) {
                ToastUtil.toast("评论失败");
            }
        });

    }
    private boolean isDoLoadMore = true;
    @Override
    public void onLoad() {
        // Becomes false once the last page is reached, and further scroll-end calls then send no
        // request.
        if (!isDoLoadMore) return;
        // The page counter moves forward before the reply arrives and is rolled back when the
        // reply brings no comments.
        pageNo++;
        RequestCenter.getCommenlist(this,pageNo+"", contentId + "","10",new DisposeDataListener(){
            @Override
            public void onSuccess(Headers headers, String object) {
                JsonFromServer<Commen> commenJsonFromServer = JSONObject.parseObject(object, new TypeReference<JsonFromServer<Commen>>() {
                });
                // A non-200 code, a null list or an empty list leaves the comments as they are.
                lvComment.loadComplete();
                if (commenJsonFromServer.code==MyException.SUCCESS&&commenJsonFromServer.info.getList()!=null&&commenJsonFromServer.info.getList().size()>0){
                    comments.addAll(commenJsonFromServer.info.getList());
                    adapter.notifyDataSetChanged();
                    // The server's page number replaces the local counter. Example: pageNo 1
                    // becomes 2, the reply has pageNum 2 and pages 3, so loading stays on; the
                    // next call asks for page 3, and 3 >= 3 turns loading off.
                    pageNo = commenJsonFromServer.info.getPageNum();
                    if (pageNo>= commenJsonFromServer.info.getPages()){
                        isDoLoadMore = false;
                        lvComment.setLoad(isDoLoadMore);
                    }else {
                        isDoLoadMore = true;
                        lvComment.setLoad(isDoLoadMore);
                    }
                } else {
                    // Rolling back makes the next scroll-end call ask for the same page again.
                    pageNo--;
                }

            }

            @Override
            public void onFailure(OkHttpException e) {
                // A network failure rolls back the counter the same way.
                pageNo--;
                lvComment.loadComplete();
            }
        });
    }

    //图片的默认路径
    private void initImagePath() {
        // Writes the share drawable as a PNG under the image cache path; any exception leaves
        // SHARE_IMAGE null.
        try {
            SHARE_IMAGE = ResHelper.getImageCachePath(this) + FILE_NAME;
            File file = new File(SHARE_IMAGE);
            // An earlier file is removed and a fresh one created, so the PNG is written over an
            // empty file.
            if (file.exists())
                file.delete();

            file.createNewFile();
            Bitmap pic = BitmapFactory.decodeResource(
                    this.getResources(),R.drawable.share);
            FileOutputStream fos = new FileOutputStream(file);
            // For PNG the quality value 100 is ignored by Bitmap.compress, since the format is
            // lossless.
            pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Throwable t) {
            t.printStackTrace();
            SHARE_IMAGE = null;
        }
    }

    public class CollectSuccessBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the icon turns red here; unlike the click handler, the button is not disabled
            // and the flag is not saved.
            if (action.equals("allCollectSuccess")) {
                bottom_collect.setBackgroundResource(R.drawable.icon_collect_red);
            }
        }
    }

    /**
     * On a FRESH_COMMENT message it shows the posted-successfully dialog, points the adapter back
     * at the comments list and refreshes it; other messages go straight to the base handler.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // comment posted successfully
            if (msg.what == Define.FRESH_COMMENT) {
                new AlertDialog.Builder(AllCommentActivity.this).setMessage(R.string.MESSAGE_COMMENT_POST_SUCCESS)
                        .setPositiveButton(R.string.str_confirm, null).show();
                adapter.commentListData = comments;
                adapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };
    protected void getContentListData() {
        // Always asks for page 1 with a page size of 10, whatever pageNo holds.
        RequestCenter.getCommenlist(this,"1", contentId + "","10",new DisposeDataListener(){
            @Override
            public void onSuccess(Headers headers, String object) {
                JsonFromServer<Commen> commenJsonFromServer = JSONObject.parseObject(object, new TypeReference<JsonFromServer<Commen>>() {
                });
                // The list is replaced only on a 200 code with a non-empty page; a failure or an
                // empty reply leaves the current comments shown.
                if (commenJsonFromServer.code==MyException.SUCCESS&&commenJsonFromServer.info.getList()!=null&&commenJsonFromServer.info.getList().size()>0){
                    pageNo = 1;
                    comments.clear();
                    comments.addAll(commenJsonFromServer.info.getList());
                    adapter.notifyDataSetChanged();
                    // One page in total means nothing remains to load; any other page count turns
                    // loading on.
                    if (commenJsonFromServer.info.getPages()==1){
                        isDoLoadMore = false;
                        lvComment.setLoad(isDoLoadMore);
                    }else {
                        isDoLoadMore = true;
                        lvComment.setLoad(isDoLoadMore);
                    }

                }
            }

            @Override
            public void onFailure(OkHttpException e) {

            }
        });
    }

    public class EditCommentBroadBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while this screen's editor is not open are ignored.
            if(!editCommentOnThis){
                return;
            }

            String action = intent.getAction();

            if (action.equals("edit_comment")){
                editCommentContent = intent.getStringExtra("commentContent");
                new PostCommentThread().start();
            }

            // The flag is cleared whatever the action was, so each opening of the editor handles
            // at most one broadcast.
            editCommentOnThis = false;
        }
    }

    /**
     * Runs off the main thread: it builds a Comment from the intent id and the text saved by the
     * edit receiver, then reloads page 1 when the result is true and shows a failure toast
     * otherwise.
     */
    class PostCommentThread extends Thread{

        @Override
        public void run(){
            Comment postComment = new Comment();
            postComment.setId(id);
            postComment.setContent(editCommentContent);

            if(result.getResult()){
                getContentListData();
            }else{
                Toast.makeText(AllCommentActivity.this, "提交评论失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Without this the receiver registered in onCreate would stay registered after the
        // activity is gone.
        unregisterReceiver(collectReceiver);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after finish, so the back arrow and every other finish call
        // leave with the same slide animation.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
