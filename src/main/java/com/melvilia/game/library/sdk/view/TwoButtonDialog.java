/*
 * Shows a message with up to two buttons, and each button appears only when its label is
 * non-empty. Callers set the message, labels, gravity, cancelability and listeners through setters
 * or the nested Builder. onCreate reads those fields once to build the view, so they must be set
 * before it runs. Each button click runs its optional listener and then dismisses the dialog. The
 * static show helpers wrap Builder and return null when the context is null or building throws.
 */
package com.melvilia.game.library.sdk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melvilia.game.library.R;
import com.melvilia.game.library.sdk.utils.DialogSafeUtils;
import com.melvilia.game.library.sdk.utils.StringUtils;

/**
 * 简述：确定、取消提示框
 * 按钮可选择性隐藏
 *
 */
public class TwoButtonDialog extends BaseDialog {

    /**
     * Parsed as HTML by StringUtils.fromHtml; a null or empty message leaves the text view and its
     * gravity untouched.
     */
    private String message;
    private String cancelStr;
    private String okStr;
    /**
     * Defaults to false, so unless setIsAutoCancel(true) is called, neither the back key nor a
     * touch outside closes the dialog.
     */
    private boolean cancelable;
    /**
     * Created on the constructing thread's looper and used only to delay the automatic gravity
     * check.
     */
    private Handler handler = new Handler();
    private View.OnClickListener onOKClickListener;
    private View.OnClickListener onCancelClickListener;
    private TextView cancelBtn, okBtn, messageTv;
    /**
     * Zero or negative selects automatic alignment based on line count; a positive value is passed
     * straight to the message view.
     */
    private int gravity;
    private Context context;

    public TwoButtonDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        // Both flags follow the same value, so closing on an outside touch can't be enabled on its
        // own.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setContentView(R.layout.dialog_two_button_layout);

        okBtn = findViewById(R.id.commit_tv);
        cancelBtn = findViewById(R.id.cancel_tv);
        messageTv = findViewById(R.id.message_tv);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing when it is
                // called; dismiss happens even when no listener is set.
                if (onOKClickListener != null) {
                    onOKClickListener.onClick(v);
                }
                dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
                dismiss();
            }
        });

        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(StringUtils.fromHtml(message));
            // Line count is only known after layout, hence the 50 ms delay. Example: with gravity
            // 0, a message that wraps to two lines becomes LEFT, and a single line becomes CENTER.
            if (gravity <= 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (messageTv.getLineCount() > 1) {
                        messageTv.setGravity(Gravity.LEFT);
                    } else {
                        messageTv.setGravity(Gravity.CENTER);
                    }
                }
            }, 50);
            } else {
                messageTv.setGravity(gravity);
            }
        }

        // A null or empty label hides the button with GONE, so an empty cancel label gives a
        // single-button dialog.
        if (!TextUtils.isEmpty(okStr)) {
            okBtn.setText(okStr);
            okBtn.setVisibility(View.VISIBLE);
        } else {
            okBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancelStr)) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cancelStr);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the cancel button label, which is only read when onCreate builds the view.
     */
    public void setCancalStr(String cancelStr) {
        this.cancelStr = cancelStr;
    }

    public void setOkStr(String okStr) {
        this.okStr = okStr;
    }

    public void setIsAutoCancel(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnOKClickListener(View.OnClickListener onOKClickListener) {
        this.onOKClickListener = onOKClickListener;
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    /**
     * Passes gravity 0, which selects the automatic left or center alignment.
     */
    public static TwoButtonDialog show(Context activity, String message, String okBtnStr, String cancelBtnStr, View.OnClickListener onOKClickListener, View.OnClickListener onCancelClickListener) {
        return show(activity, message, okBtnStr, cancelBtnStr, 0, onOKClickListener, onCancelClickListener);
    }

    /**
     * @return null 为没有弹出
     */
    public static TwoButtonDialog show(Context activity, String message, String okBtnStr, String cancelBtnStr, int gravity, View.OnClickListener onOKClickListener, View.OnClickListener onCancelClickListener) {
        // Returns null without showing anything when there is no context; any exception while
        // building or showing is printed and also yields null.
        if (activity == null) {
            return null;
        }

        try {
            Builder builder = new Builder(activity);
            builder.setMessage(message);
            builder.setPositiveName(okBtnStr);
            builder.setNegativeName(cancelBtnStr);
            builder.setGravity(gravity);
            builder.setPositiveListener(onOKClickListener);
            builder.setNegativeListener(onCancelClickListener);
            return builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each Builder wraps one dialog created in its constructor; its setters write through to that
     * dialog at once, and show returns the same instance.
     */
    public static class Builder {
        private TwoButtonDialog twoButtonDialog;
        private Context activity;

        public Builder(Context activity) {
            this.activity = activity;
            twoButtonDialog = new TwoButtonDialog(activity);
        }

        public Builder setMessage(String message) {
            twoButtonDialog.setMessage(message);
            return this;
        }

        public Builder setGravity(int gravity) {
            twoButtonDialog.setGravity(gravity);
            return this;
        }

        public Builder setPositiveName(String positiveName) {
            twoButtonDialog.setOkStr(positiveName);
            return this;
        }

        public Builder setNegativeName(String negativeName) {
            twoButtonDialog.setCancalStr(negativeName);
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener positiveListener) {
            twoButtonDialog.setOnOKClickListener(positiveListener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            twoButtonDialog.setIsAutoCancel(cancelable);
            return this;
        }

        public Builder setNegativeListener(View.OnClickListener negativeListener) {
            twoButtonDialog.setOnCancelClickListener(negativeListener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            twoButtonDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        /**
         * Showing goes through DialogSafeUtils with the stored context, and the dialog is returned
         * whether or not it was displayed.
         */
        public TwoButtonDialog show() {
            DialogSafeUtils.showDialogSafely(activity, twoButtonDialog);
            return twoButtonDialog;
        }
    }


}
