/*
 * Shows a registration notice that the user must either accept or reject, because the dialog can't
 * be cancelled. onCreate inflates the layout, binds the views through ButterKnife and sizes the
 * window and the scroll area from the screen size. It also turns two fixed character ranges of the
 * user_protocol text into links that open CommonWebViewActivity on agreement pages. Rejecting
 * dismisses the dialog and finishes the host Activity, and accepting calls the
 * AgreeRegisterListener. The context must be an Activity, because onCreate and onClick both cast
 * to one.
 */
package com.example.administrator.kenaiya.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.HttpUrl;
import com.example.administrator.kenaiya.kenaiya.login.CommonWebViewActivity;

public class RegisterNoticeDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.dont_argee_regsiter)
    TextView dont_argee_regsiter;
    @InjectView(R.id.argee_regsiter)
    TextView argee_regsiter;
    @InjectView(R.id.register_notice_content)
    WebView register_notice_content;
    @InjectView(R.id.user_protocol)
    TextView user_protocol;
    @InjectView(R.id.register_notice_scroll)
    ScrollView register_notice_scroll;

    /**
     * Used to inflate the layout, to start the agreement pages and to finish the host Activity on
     * rejection.
     */
    private Context context;
    Intent intent = new Intent();
    /**
     * Only the listener constructor sets this; the themed constructor leaves it null.
     */
    AgreeRegisterListener listener;

    public RegisterNoticeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public RegisterNoticeDialog(@NonNull Context context, AgreeRegisterListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_register_notice, null);
        setContentView(view);
        // Must follow setContentView, since the views are looked up in the dialog's content.
        ButterKnife.inject(this);
        // Back presses and outside touches don't close the dialog, so only the two buttons leave
        // it.
        setCancelable(false);
        dont_argee_regsiter.setOnClickListener(this);
        argee_regsiter.setOnClickListener(this);
        Display d = getWindow().getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes(); //获取对话框当前的参数值
        // 4 * w / 4 equals w, so a 1080-pixel-wide screen gives a 1080-pixel dialog.
        lp.width = 4 * (d.getWidth()) / 4;    //宽度设置为屏幕宽度
        // Integer division runs first: 1920 / 10 = 192, and 192 * 7 = 1344 pixels.
        lp.height = d.getHeight() / 10 * 7;        //高度设置为屏幕的0.7
        getWindow().setAttributes(lp);
        // The scroll view was inflated from context, so this cast needs that context to be an
        // Activity.
        Activity activity = (Activity) register_notice_scroll.getContext();
        int hight = activity.getWindowManager().getDefaultDisplay().getHeight();
        android.view.ViewGroup.LayoutParams scrollParams = register_notice_scroll.getLayoutParams();
        // This is forty percent of the screen height, for example 4 * (1920 / 10) = 768 pixels,
        // which is shorter than the 70% dialog so the buttons stay visible.
        scrollParams.height = 4 * (hight / 10);
        register_notice_scroll.setLayoutParams(scrollParams);
        // With a WebViewClient set, pages that the WebView navigates to load inside it rather than
        // in an external browser.
        register_notice_content.setWebViewClient(new WebViewClient());
        register_notice_content.getSettings().setJavaScriptEnabled(true);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The link offsets below index into this copy of the text that the layout supplies.
        spannable.append(user_protocol.getText().toString());
        ClickableSpan user_pri = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                // CommonWebViewActivity reads title, url and isText; the url is BaseUrl plus the
                // agreement path.
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", HttpUrl.BaseUrl + "pho/login/agreement");
                intent.putExtra("isText", false);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the paint's link color with no underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan user_agreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", HttpUrl.BaseUrl + "pho/login/agreement2");
                intent.putExtra("isText", false);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // Characters 5 to 10 become the privacy link and 12 to 17 the user agreement link (end
        // offsets exclusive). If the text is shorter than 18 characters, setSpan throws.
        spannable.setSpan(user_pri, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_protocol.setText(spannable);
        spannable.setSpan(user_agreement, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_protocol.setText(spannable);
        // Recolors both link ranges in a fixed teal.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2dbbb0")), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2dbbb0")), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan onClick only fires when the TextView has a LinkMovementMethod.
        user_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        user_protocol.setText(spannable);
        // A transparent highlight stops a colored box from flashing over a link when it is tapped.
        user_protocol.setHighlightColor(context.getResources().getColor(R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dont_argee_regsiter:
                // The dialog is dismissed before its Activity finishes, so the window isn't still
                // attached when the Activity goes away.
                dismiss();
                ((Activity) context).finish();
                break;

            case R.id.argee_regsiter:
                // Whatever follows acceptance, including closing the dialog, is left to the
                // listener.
                listener.argeeRegsiter();
                break;
        }
    }

    public interface AgreeRegisterListener {
        void argeeRegsiter();
    }
}
