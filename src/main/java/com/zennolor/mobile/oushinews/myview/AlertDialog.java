/*
 * Builds a message dialog with a confirm button and a cancel button. The show overloads set the
 * message text and store position values that are passed back to the listeners. Confirm calls the
 * single-position confirm listener and then the two-position listener if each is set, and it does
 * not close the dialog. Cancel always closes the dialog first and then reports the position.
 * showComfirm hides both buttons and shows only the message.
 */
package com.zennolor.mobile.oushinews.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennolor.mobile.oushinews.R;

public class AlertDialog extends Dialog {
    private Context context;
    private ViewGroup contentView;
    private TextView comfirm,cancel,new_version_prompt,dialog_title_value;
    /**
     * This is the value given to the confirm and cancel listeners. It is set by show and
     * showComfirm, and the no-position forms reset it to 0.
     */
    private int position;
    private DialogDoubleClickListener doubleClickListener;
    /**
     * These are used only by the double-click listener and are set only by the three-argument
     * show; otherwise they stay 0 or keep the values from an earlier call.
     */
    private int firstPosition;
    private int secondPosition;

    public AlertDialog(Context context) {
        this(context, R.style.MyCommonDialog);
    }

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialogStyle();
    }

    @Override
    public void show() {
        show("",0);
    }

    public void show(String value){
        show(value,0);
    }

    public void show(String value,int position){
        // Both buttons are made visible again because an earlier showComfirm on the same instance
        // may have hidden them.
        comfirm.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.VISIBLE);
        new_version_prompt.setText(value);
        this.position = position;
        super.show();
    }

    /**
     * The two-position form does not reset position, so the single-position listeners still get the
     * value from the last such call.
     */
    public void show(String value,int firstPosition,int secondPosition){
        comfirm.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.VISIBLE);
        new_version_prompt.setText(value);
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
        super.show();
    }

    public void showComfirm(String value){
        showComfirm(value,0);
    }

    public void showComfirm(String value,int position){
        // With both buttons GONE, nothing in this class closes the dialog; only dismiss() or the
        // default back or outside-touch cancel will.
        comfirm.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        new_version_prompt.setText(value);
        this.position = position;
        super.show();
    }

    private void initDialogStyle() {
        this.setContentView(createDialogView(R.layout.dialog_layout));//此处设置自定义Dialog的布局layout
        new_version_prompt = contentView.findViewById(R.id.tv_content);
        comfirm = contentView.findViewById(R.id.tv_comfirm);
        cancel = contentView.findViewById(R.id.cancel);
        dialog_title_value = contentView.findViewById(R.id.dialog_title_value);

        // When both confirm listeners are set, both fire on one tap, in this order. Closing the
        // dialog is left to the callers.
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener!=null){
                    confirmListener.onDialogClick(position);
                }
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubuleClick(firstPosition,secondPosition);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses before it notifies, so the listener always runs with this
                // dialog already closed.
                dismiss();
                if (cancelListener!=null){
                    cancelListener.onDialogClick(position);
                }
            }
        });
    }

    private DialogClickListener cancelListener;
    private DialogClickListener confirmListener;


    private ViewGroup createDialogView(int layoutResId) {
        contentView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(layoutResId, null);
        return contentView;
    }

    public void setParams(int width, int height) {
        // Width and height are written into the window attributes and must be applied with
        // setAttributes. They accept pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);
    }

    public void setOnConfirmClickListener(DialogClickListener listener){
        confirmListener = listener;
    }

    public void setOnCancelClickListener(DialogClickListener listener){
        cancelListener  = listener;
    }

    public interface DialogClickListener{
        void onDialogClick(int position);
    }

    public void setOnDoubleClickListener(DialogDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public interface DialogDoubleClickListener{
        void onDoubuleClick(int firstPosition, int secondPosition);
    }

    /**
     * Changes only the confirm button's label. The cancel button and the message are left
     * unchanged.
     */
    public void setText(String str) {
        comfirm.setText(str);
    }
}
