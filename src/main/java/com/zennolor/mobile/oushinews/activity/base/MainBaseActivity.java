/*
 * Abstract screen base that supplies a shared frame: a title bar with left, center and two right
 * text views, a content container, and a side drawer with menu rows. The layout is baselayout.
 * NewBaseActivity.onCreate sets that layout and then calls initView, which looks up the title
 * views and drawer, registers this activity as click listener for the left and right texts, and
 * then calls initDrawerView. Subclasses put their own screen into the container through
 * setContentLayout and adjust the title bar with the setters. Those setters only work after
 * initView has run, since the fields are null before then.
 */
package com.zennolor.mobile.oushinews.activity.base;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zennolor.mobile.oushinews.R;

public abstract class MainBaseActivity extends NewBaseActivity implements View.OnClickListener {

    private TextView leftText,rightText,rightText2, centerText;//头部布局
    private RelativeLayout titleView,relContent;

    /*侧滑*/
    protected DrawerLayout                      drawerLayout;
    /**
     * Drawer menu rows are protected so subclasses can attach their own listeners and behavior to
     * them.
     */
    protected RelativeLayout rl_quanol, rl_fg, rl_ouzt, rl_qiaotb, rl_guanzg, rl_zhuanlan,
            rl_shendubaodao, rl_dianzibao, rl_huawenjiaoyu, rl_oushidai, rl_lvxingshe, rl_yanlun, rl_shipin, rl_huodong;//左侧展开项布局
    /**
     * view_red_crcle_lefttop is found in initView and view_red_crcle_set in initDrawerView, so
     * both are set only after initView.
     */
    protected View view_red_crcle_lefttop, view_red_crcle_set;

    @Override
    protected int setContentLayoutId() {
        return R.layout.baselayout;
    }

    /**
     * Only leftText and rightText get this activity as click listener; rightText2 is looked up but
     * gets no listener here.
     */
    @Override
    protected void initView() {
        titleView= findViewById(R.id.titleview);
        leftText=findViewById(R.id.title_lefttext);
        centerText=findViewById(R.id.title_centertext);
        rightText=findViewById(R.id.title_righttext);
        rightText2=findViewById(R.id.title2_righttext);
        relContent=findViewById(R.id.contentview);
        view_red_crcle_lefttop = findViewById(R.id.view_red_crcle_lefttop);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    /*侧滑页面布局*/
        drawerLayout = super.findViewById(R.id.drawer_layout);
        // initDrawerView runs last, after drawerLayout is found, and subclasses may override it to
        // look up further drawer views.
        initDrawerView();
    }

    protected void initDrawerView() {
        rl_quanol = findViewById(R.id.rl_quanol);
        rl_fg = findViewById(R.id.rl_fg);
        rl_ouzt = findViewById(R.id.rl_ouzt);
        rl_qiaotb = findViewById(R.id.rl_qiaotb);
        rl_guanzg = findViewById(R.id.rl_guanzg);
        rl_zhuanlan = findViewById(R.id.rl_zhuanlan);
        rl_shendubaodao = findViewById(R.id.rl_shendubaodao);
        rl_dianzibao = findViewById(R.id.rl_dianzibao);
        rl_huawenjiaoyu = findViewById(R.id.rl_huawenjiaoyu);
        rl_oushidai = findViewById(R.id.rl_oushidai);
        rl_lvxingshe = findViewById(R.id.rl_lvxingshe);
        rl_yanlun = findViewById(R.id.rl_yanlun);
        rl_shipin = findViewById(R.id.rl_shipin);
        rl_huodong = findViewById(R.id.rl_huodong);
        view_red_crcle_set = findViewById(R.id.view_red_crcle_set);
    }

    /**
     * 设置内容区域
     * @param layoutId
     */
    public void setContentLayout(int layoutId) {  //传入你想显示的布局页面
        // Inflating with a null parent drops the layout's root layout params, so explicit
        // MATCH_PARENT params are supplied when adding. Each call adds another child, so repeated
        // calls stack views in the container.
        View view = LayoutInflater.from(MainBaseActivity.this).inflate(layoutId, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relContent.addView(view, lp);
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    /**
     * Empty by default; subclasses override it to react to the left and right title texts
     * registered in initView.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置主内容区域
     * @param view
     */
    public void setContentLayout(View view) {
        // Unlike the layout-id overload, this keeps whatever layout params the view already has,
        // falling back to the container's defaults.
        relContent.addView(view);
    }

    public View getContentView(){
        return relContent;
    }

    public TextView getCenterText() {
        return centerText;
    }

    public void setMiddleTitle(String string){
        centerText.setText(string);
    }

    public void setLeftBackGround(int background){
        leftText.setBackgroundResource(background);
    }
    public void setLeftBackGround(Drawable drawable){
        leftText.setBackground(drawable);
    }

    public void setRightBackGround(int background){
        rightText.setBackgroundResource(background);
    }

    public void setRightBackGround(Drawable drawable){
        rightText.setBackground(drawable);
    }


    public void setLeftText(String leftTitle){
        leftText.setText(leftTitle);
    }

    public void setRightText(String rightTitle){
        rightText.setText(rightTitle);
    }
    /**
     * Hides the whole title bar, including the center title.
     */
    public void hideTitleView(){
        titleView.setVisibility(View.GONE);
    }
    public void hideLeftView(){
        leftText.setVisibility(View.GONE);
    }
    /**
     * Both right views are hidden and shown together, though only rightText has text and
     * background setters.
     */
    public void hideRightView(){
        rightText.setVisibility(View.GONE);
        rightText2.setVisibility(View.GONE);
    }
    public void showRightView(){
        rightText.setVisibility(View.VISIBLE);
        rightText2.setVisibility(View.VISIBLE);
    }


}
