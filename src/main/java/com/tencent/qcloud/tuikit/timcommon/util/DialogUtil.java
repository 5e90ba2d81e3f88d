/*
 * Static helpers that build and show modal dialogs: a text input sheet, a two-button confirm box,
 * a one-button notice and a payment-password sheet. Each method creates an AlertDialog, turns off
 * closing by outside tap and Back, shows it, then swaps the window content for its own layout and
 * resizes the window, so every later view lookup goes through the window. Button clicks report to
 * the caller through IDialogListener or the password field's listener and then dismiss the dialog.
 * No state is kept between calls.
 */
package com.tencent.qcloud.tuikit.timcommon.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.PasswordEditText;

public class DialogUtil {

    private static final String TAG = "DialogUtil";

    /**
     * Callback for the two-button dialogs: onLeftClick fires before the left button dismisses the
     * dialog, and onRightClick receives the typed text from the input dialog, or an empty string
     * from the confirm dialog, which has no field.
     */
    public interface IDialogListener {

        void onLeftClick();

        void onRightClick(String message);
    }

    /**
     * Shows a full-width bottom input sheet prefilled with content; title also serves as the label
     * in the toast shown when the field is empty, and a null listener means the buttons only
     * dismiss.
     */
    public static void showCommonInputDialog(Context context, String title, String content, String leftText, String rightText, IDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.InputDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_input_view, null);
        AlertDialog dialog = builder.create();
        dialog.setView(view);
        // With both flags off, neither tapping outside nor pressing Back closes the dialog, so it
        // ends only through its own buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        // Set after show(), so this layout replaces the content the dialog installs while being
        // shown; the views below are therefore found on the window.
        window.setContentView(R.layout.dialog_common_input_view);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Stretched to full width and pinned to the bottom edge, with height following the layout.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        TextView titleText = window.findViewById(R.id.dialog_common_view_title_text);
        titleText.setText(title);

        EditText inputEdit = window.findViewById(R.id.dialog_common_view_input_edit);
        inputEdit.requestFocus();
        // Prefill only non-empty content and put the caret after it: for "abc" the selection index
        // is 3, so typing appends.
        if (!TextUtils.isEmpty(content)) {
            inputEdit.setText(content);
            inputEdit.setSelection(content.length());
        }

        TextView button_left = window.findViewById(R.id.dialog_common_view_button_left);
        TextView button_right = window.findViewById(R.id.dialog_common_view_button_right);

        button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
                dialog.dismiss();
            }
        });
        button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = inputEdit.getText().toString();
                // Empty input keeps the dialog open and shows a toast instead of calling the
                // listener, so onRightClick never receives an empty string from this dialog.
                if (TextUtils.isEmpty(value)) {
                    ToastUtil.toastLongMessage("请输入" + title);
                } else {
                    if (listener != null) {
                        listener.onRightClick(value);
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows a centered confirm box with a title, an optional message and two buttons whose labels
     * keep the layout's text when leftText or rightText is null or empty.
     */
    public static void showCommonDoubleDialog(Context context, String title, String content, String leftText, String rightText, IDialogListener listener) {

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.CommonDialogStyle).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_common_view_double);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the screen, truncated to an int: a 1080 px wide screen gives 864 px,
        // while height wraps the content.
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView titleText = window.findViewById(R.id.dialog_common_view_title_text);
        titleText.setText(title);

        TextView contentText = window.findViewById(R.id.dialog_common_view_message_text);
        // The message view is made visible only for non-empty content; otherwise its visibility
        // stays as the layout defines it.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        }

        TextView button_left = window.findViewById(R.id.dialog_common_view_button_left);
        TextView button_right = window.findViewById(R.id.dialog_common_view_button_right);

        if (!TextUtils.isEmpty(leftText)) {
            button_left.setText(leftText);
        }

        if (!TextUtils.isEmpty(rightText)) {
            button_right.setText(rightText);
        }

        button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
                dialog.dismiss();
            }
        });
        button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // There is no text field here, so the right callback gets an empty string.
                    listener.onRightClick("");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * One-button notice with no callback; the button label keeps the layout's text when btnText is
     * null or empty.
     */
    public static void showCommonSingleDialog(Context context, String title, String content, String btnText) {

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.CommonDialogStyle).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_common_view_single);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView titleText = window.findViewById(R.id.dialog_common_view_title_text);
        titleText.setText(title);

        TextView contentText = window.findViewById(R.id.dialog_common_view_message_text);
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        }

        TextView button = window.findViewById(R.id.dialog_common_view_button);
        TextView button_right = window.findViewById(R.id.dialog_common_view_button_right);

        if (!TextUtils.isEmpty(btnText)) {
            button.setText(btnText);
        }

        // The single button only dismisses, so the caller is not told when the notice closes.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Bottom sheet that shows a subtitle and an amount and collects a payment password through
     * PasswordEditText.
     */
    public static void showCommonPayPwdInputDialog(Context context, String subTitle, String amount, final PasswordEditText.PasswordFullListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.InputDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_input_pay_pwd_view, null);
        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_common_input_pay_pwd_view);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        ImageView closeBtn = window.findViewById(R.id.dialog_common_view_close_btn);
        // Closing with the icon dismisses without notifying listener.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView subTitleText = window.findViewById(R.id.dialog_common_view_subtitle_text);
        subTitleText.setText(subTitle);

        TextView amountText = window.findViewById(R.id.dialog_common_view_amount_text);
        amountText.setText(amount);

        PasswordEditText inputEdit = window.findViewById(R.id.dialog_common_view_input_edit);
        // When the field invokes passwordFull, the password goes to the caller's listener, if any,
        // and the dialog then closes, so one complete entry ends the dialog.
        inputEdit.setPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                if (listener != null) {
                    listener.passwordFull(password);
                }
                dialog.dismiss();
            }
        });
        inputEdit.requestFocus();
    }

}
