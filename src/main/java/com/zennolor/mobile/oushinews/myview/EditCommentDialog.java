/*
 * Full-width dialog, docked at the bottom of the screen, for typing a comment; it passes the typed
 * text to a CallBackGetEdit when the send view is clicked. The constructors set the theme and make
 * the dialog cancelable. The layout, view lookups and window sizing happen only in onCreate, so
 * they run on first show. Clicks on the send, cancel and rl_edit views all go through one onClick,
 * and each of them ends by dismissing the dialog.
 */
package com.zennolor.mobile.oushinews.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.interfacez.CallBackGetEdit;

public class EditCommentDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView commentSend;
    private TextView commentCancel;
    private EditText commentContent;
    private RelativeLayout rl_edit;
    private CallBackGetEdit callBackGetEdit;


    public EditCommentDialog(Context context) {
        this(context, R.style.Theme_Dialog_From_Bottom_Edit);
        this.context = context;
    }

    /**
     * The context field is assigned after the chained constructor returns; that is in time because
     * it is first read in initValues, during onCreate.
     */
    public EditCommentDialog(Context context, CallBackGetEdit callBackGetEdit) {
        this(context, R.style.Theme_Dialog_From_Bottom_Edit);
        this.context = context;
        this.callBackGetEdit = callBackGetEdit;

    }

    public EditCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    protected EditCommentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editcomment);
        initViews();
        initValues();

    }

    private void initValues() {


        // Sets the window width to the screen width in pixels and pins the window to the bottom
        // edge, by reading the attributes object and setting it back.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度满屏
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);


    }

    private void initViews() {
        commentSend = findViewById(R.id.comment_send);
        commentCancel = findViewById(R.id.comment_cancel);
        commentContent = findViewById(R.id.comment_content);
        rl_edit = findViewById(R.id.rl_edit);
        rl_edit.setOnClickListener(this);
        commentCancel.setOnClickListener(this);
        commentSend.setOnClickListener(this);


    }


    /**
     * Builds the dialog with the one-argument constructor, so it holds no callback and send only
     * dismisses it; the dialog is shown before it is returned.
     */
    public static EditCommentDialog showShareDialog(Context context) {

        EditCommentDialog shareDialog = new EditCommentDialog(context);

        shareDialog.show();
        return shareDialog;


    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.rl_edit) {
            dismiss();
        } else if (id == R.id.comment_send) {
            // The text is read as is, so an empty string is passed on too; the callback runs
            // before dismiss, and dismiss happens even when no callback was given.
            String content = commentContent.getText().toString();
            if (callBackGetEdit != null) {
                callBackGetEdit.getEdit(content);
            }
            dismiss();
        } else if (id == R.id.comment_cancel) {
            dismiss();
        }

    }
}
