/*
 * Shows one newspaper issue as vertically paged page images with a side list of page thumbnails,
 * and opens a linked article when a tap on a page lands inside a hot area. onCreate reads the
 * issue and journal ids from the intent, builds the views, then requests the page list. On success
 * the shared imgUrls list is filled, the side list is refreshed and the pager is built over the
 * same list. Each newly selected page lazily fetches its hot areas into map, keyed by page id, and
 * a tap on a loaded image is mapped into page coordinates by syncData. Fullscreen is reapplied
 * when focus returns and on most taps.
 */
package com.zennolor.mobile.oushinews.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.adapter.PhotoListAdapter;
import com.zennolor.mobile.oushinews.adapter.PhotoPaperAdapter;
import com.zennolor.mobile.oushinews.entity.HotArea;
import com.zennolor.mobile.oushinews.entity.HotAreaList;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.entity.NewspaperDetail;
import com.zennolor.mobile.oushinews.entity.NewspaperDetailBean;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.myview.PopDialog;
import com.zennolor.mobile.oushinews.myview.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;
import spa.lyh.cn.lib_largeimageview.LargeImageView;
import spa.lyh.cn.lib_utils.PixelUtils;
import spa.lyh.cn.lib_utils.translucent.statusbar.StatusBarFontColorControler;

public class NewspaperDetailActivity extends AppCompatActivity{

    private long issueId;
    private long journalId;
    private String title;
    /**
     * Section name from the intent, used only in the share title.
     */
    private String banmain_name;

    private ViewPager2 viewPager;
    /**
     * Page list shared by both adapters; it is cleared and refilled in place, so the adapters keep
     * seeing the same instance.
     */
    private ArrayList<NewspaperDetail> imgUrls;
    /**
     * Hot areas per page id; any entry, even an empty one, stops further requests for that page.
     */
    private HashMap<Long,HotAreaList> map;

    private PhotoPaperAdapter photoPaperAdapter;
    private PhotoListAdapter photoListAdapter;
    private RecyclerView left_recy;

    private LinearLayout right_area;
    private RelativeLayout mock;
    private ImageView back;
    private ImageView menu;
    private ImageView share;

    private View head_area;

    private PopDialog dialog;

    /**
     * Set only after the page list loads, so the share button does nothing before then.
     */
    private boolean canShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspaper_detail);
        // Missing extras default to 0 for the ids and null for the strings.
        issueId = getIntent().getLongExtra("issueId",0);
        journalId = getIntent().getLongExtra("journalId",0);
        title = getIntent().getStringExtra("title");
        banmain_name = getIntent().getStringExtra("banmain_name");
        imgUrls = new ArrayList<>();

        // Lays content out behind the status bar and hides the bar; with the cutout mode below,
        // pages can also draw into the display cutout from Android P on.
        setSystemUiVisibility(getWindow().getDecorView(),View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_FULLSCREEN, true);
        WindowManager.LayoutParams params=getWindow().getAttributes();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            params.layoutInDisplayCutoutMode= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(params);

        StatusBarFontColorControler.setStatusBarMode(getWindow(), true);//状态栏反向字体
        map = new HashMap<>();

        // initView must run before getDetail because the response handler notifies
        // photoListAdapter, which initView creates.
        initView();
        getDetail();

        dialog = new PopDialog(this);
    }

    private void getDetail(){
        RequestCenter.getNewsPagerDetail(this, issueId, new DisposeDataListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(Headers headers, String responseObj) {
                JsonFromServer<NewspaperDetailBean> jsonFromServer = JSONObject.parseObject(responseObj, new TypeReference<JsonFromServer<NewspaperDetailBean>>() {});
                // A non-success code only shows a toast and leaves the list and canShare
                // unchanged.
                if(jsonFromServer.code == MyException.SUCCESS){
                    imgUrls.clear();
                    imgUrls.addAll(jsonFromServer.info.getPageList());
                    photoListAdapter.notifyDataSetChanged();
                    // The pager is set up only once the list is filled; before that the side list
                    // is empty, so its click handler never reaches the still-null viewPager.
                    initViewPager();

                    canShare = true;
                }else{
                    Toast.makeText(NewspaperDetailActivity.this, "数据请求失败" ,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(OkHttpException ex) {
                Toast.makeText(NewspaperDetailActivity.this, "数据请求失败" ,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView(){
        //遮罩
        mock = findViewById(R.id.mock);
        mock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within a second of the previous one are ignored, so the slide-out animation
                // is not restarted.
                if(canClick()){
                    setFullScreen();
                    mock.startAnimation(AnimationUtils.loadAnimation(NewspaperDetailActivity.this,R.anim.left_out_screen));
                    mock.setVisibility(View.GONE);
                }
            }
        });

        //头部
        head_area = findViewById(R.id.head_area);
        // Sizes the header spacer to the status bar height so the content clears the bar despite
        // the fullscreen layout flags.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PixelUtils.getStatusBarHeight(this));
        head_area.setLayoutParams(params);

        //左边列表
        photoListAdapter = new PhotoListAdapter(this, imgUrls);
        left_recy = findViewById(R.id.left_recy);
        left_recy.setLayoutManager(new LinearLayoutManager(this));
        left_recy.setAdapter(photoListAdapter);
        photoListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Side list positions match pager positions because both adapters are built on
                // imgUrls.
                viewPager.setCurrentItem(position);

            }
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen();
                // Toggles the overlay: slide it out if it is showing, otherwise make it visible
                // first and then start the slide-in.
                if(mock.getVisibility() == View.VISIBLE){
                    mock.startAnimation(AnimationUtils.loadAnimation(NewspaperDetailActivity.this,R.anim.left_out_screen));
                    mock.setVisibility(View.GONE);
                }else{
                    mock.setVisibility(View.VISIBLE);
                    mock.startAnimation(AnimationUtils.loadAnimation(NewspaperDetailActivity.this,R.anim.left_in_screen));
                }

            }
        });
        share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(canShare){
                   News news = new News();
                   // Expects title to have at least six characters. Inserting at 6 and then at 4
                   // turns an eight-character value abcdefgh into abcd-ef-gh, which is sent as the
                   // month parameter; inserting at 6 first keeps index 4 pointing into the
                   // original text.
                   String shareTitle = "【示例日报-"+banmain_name+"-"+title+"】";
                   StringBuffer sb = new StringBuffer(title);
                   sb.insert(6,"-");
                   sb.insert(4,"-");
                   String shareUrl = "http://paper.example/index.html?issueId="+issueId+"&journalId="+journalId+"&month="+sb.toString();

                   news.setContentTitle(shareTitle);
                   news.setContentStaticPage(shareUrl);
                   ShareDialog shareDialog = new ShareDialog(NewspaperDetailActivity.this, news);
                   shareDialog.show();
               }
            }
        });

        //右边栏
        right_area = findViewById(R.id.right_area);

    }

    private void initViewPager(){
        viewPager = findViewById(R.id.viewpager2);
        // Child 0 of a ViewPager2 is its internal RecyclerView; turning off over-scroll there
        // removes the edge glow when paging.
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Keeps the thumbnail list in step with the page shown.
                left_recy.smoothScrollToPosition(position);

                // No entry means neither a success nor a no-data reply has arrived for this page,
                // so a request that failed is sent again the next time the page is selected.
                HotAreaList hotAreaList = map.get(imgUrls.get(position).getPageId());
                if(hotAreaList == null){
                    requestHotZone(imgUrls.get(position).getPageId());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        photoPaperAdapter = new PhotoPaperAdapter(this, imgUrls);
        viewPager.setAdapter(photoPaperAdapter);
        photoPaperAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen();



                LargeImageView imageView = (LargeImageView) v;
                // Touch mapping needs the image dimensions, so taps before the image loads are
                // ignored. A no-data entry has a null or empty list and is skipped as well.
                if(imageView.hasLoad()){
                    int position = viewPager.getCurrentItem();
                    long currentKey = imgUrls.get(position).getPageId();
                    HotAreaList hotAreaList = map.get(currentKey);
                    if(hotAreaList != null && hotAreaList.getHotareaList() != null && hotAreaList.getHotareaList().size()> 0){
                        syncData(imageView.getWidth(),imageView.getImageWidth(),imageView.getImageHeight(),
                                imgUrls.get(position).getLeft(),imgUrls.get(position).getTop(),
                                imgUrls.get(position).getRight(),imgUrls.get(position).getBottom(),
                                imageView.getTouchX(),imageView.getTouchY(),hotAreaList.getHotareaList());
                    }
                }
            }
        });
    }

    /**
     * Maps a tap in view pixels to page coordinates and opens the article of the matching hot
     * area. zoom is page-rectangle width per view pixel, and when the rectangle is wider or taller
     * than the image, half the excess is subtracted as a centring offset. Example: left 0, right
     * 2000 and view width 1000 give zoom 2.0; image width 1800 gives offsetWidth 100; touchX 300
     * gives innerX 600 - 100 + 0 = 500.
     */
    private void syncData(int imageViewWidth,int imageWidth, int imageHeight,
                          int originLeft,int originTop,int originRight,int originBottom,int touchX, int touchY,
                          List<HotArea> hotAreaList){
        int offsetWidth = 0;
        int offsetHeight = 0;
        if(originRight > imageWidth){
            offsetWidth = (originRight - imageWidth)/2;
        }
        if((originBottom > imageHeight)){
            offsetHeight = (originBottom - imageHeight)/2;
        }

        float zoom = (float) (originRight - originLeft) /imageViewWidth;


        int innerX = (int) (touchX * zoom)-offsetWidth+originLeft;
        int innerY = (int) (touchY * zoom)-offsetHeight+originTop;

        // Taps that map outside the image open nothing.
        if(innerX < 0 || innerX > imageWidth || innerY < 0 || innerY > imageHeight){
            return;
        }

        // Scans from the last hot area to the first, so where areas overlap the later one wins;
        // bounds are inclusive at both ends.
        for(int i=hotAreaList.size()-1; i>=0; i--){
            if((innerX >= hotAreaList.get(i).getHotareaStartX()&&innerX <= hotAreaList.get(i).getHotareaEndX())&&
                    (innerY >= hotAreaList.get(i).getHotareaStartY()&&innerY <= hotAreaList.get(i).getHotareaEndY())){
                if(!TextUtils.isEmpty(hotAreaList.get(i).getHotareaArticlePage())){
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url",hotAreaList.get(i).getHotareaArticlePage());
                    intent.putExtra("title",hotAreaList.get(i).getHotareaArticleTitle());
                    startActivity(intent);
                }
                // Stops at the first match even if it has no article page, so an earlier
                // overlapping area is never tried.
                break;
            }
        }


    }

    private void requestHotZone(long currentKey){
        RequestCenter.getNewsPagerHotArea(this, currentKey, new DisposeDataListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(Headers headers, String responseObj) {
                JsonFromServer<HotAreaList> jsonFromServer = JSONObject.parseObject(responseObj, new TypeReference<JsonFromServer<HotAreaList>>() {});
                switch (jsonFromServer.code){
                    case MyException.SUCCESS:
                        // Stored under the page id from the response, not under currentKey; the
                        // two must match for onPageSelected and the tap handler to find it.
                        map.put(jsonFromServer.info.getPageId(),jsonFromServer.info);
                        break;
                    case MyException.NODATA:
                        // Code 201 stores an empty entry under the requested page, which stops
                        // further requests for that page.
                        HotAreaList hotAreaList = new HotAreaList();
                        map.put(currentKey,hotAreaList);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(OkHttpException ex) {

            }
        });
    }


    private void initShare(){
        ArrayList<String> list = new ArrayList<>();
        list.add(imgUrls.get(viewPager.getCurrentItem()).getPagePath());
    }

    /**
     * lastClickTime is static, so the one-second window is shared by all instances of this
     * activity.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  //快速点击的间隔
    private static long lastClickTime = 0;

    private void setFullScreen(){
        setSystemUiVisibility(getWindow().getDecorView(),View.SYSTEM_UI_FLAG_FULLSCREEN, true);
    }

    private boolean canClick(){
        boolean result = false;
        long time = System.currentTimeMillis();
        if(time - lastClickTime >= FAST_CLICK_DELAY_TIME){
            result = true;
        }
        // The time is recorded even when a tap is rejected, so taps repeated faster than once a
        // second keep being rejected. The first tap always passes because lastClickTime starts at
        // 0.
        lastClickTime = time;
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            setFullScreen();
        }
    }

    /**
     * Sets or clears the flag bits in the decor view's visibility, and writes only when the value
     * actually changes; with setOn false the flag is cleared by masking with its complement.
     */
    public void setSystemUiVisibility(View decorView, int flag, boolean setOn){
        int systemUiVisibility = decorView.getSystemUiVisibility();
        int newVisibility = setOn ? systemUiVisibility | flag : systemUiVisibility & ~ flag;
        if(newVisibility != systemUiVisibility){
            decorView.setSystemUiVisibility(newVisibility);
        }
    }
}
