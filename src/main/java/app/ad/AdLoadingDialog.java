/*
 * Full-screen ad dialog: the constructor inflates the layout and wires the close actions, then
 * bindAd attaches the click dispatch and a show-time image load for one ad. Call bindAd before
 * show(), because the image load is registered as the on-show listener, and call it only after
 * inflation has set adImage. onStart dims the window and stretches it to fill the screen whenever
 * the dialog starts.
 */
package app.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.prompt.PromptDispatcher;

import com.bumptech.glide.Glide;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import partly.option.primary.overlook.TouristCryActivity;

import text.StringDecoder;

public class AdLoadingDialog extends Dialog {

    public FragmentActivity host;
    public ImageView adImage;

    public AdLoadingDialog(Activity activity) {
        super(activity, R.style.dialog_loading_bar_no_frame);
        // The cast throws ClassCastException unless the activity is a FragmentActivity; host is
        // later handed to Glide and to the dispatcher.
        host = (FragmentActivity) activity;
        inflateContent();
    }

    /**
     * 绑定按钮事件和广告图片
     */
    public final void bindButtons(View view) {
        // 点击整个弹窗背景关闭
        view.findViewById(R.id.list_layout).setOnClickListener(v -> dismiss());

        // 点击取消按钮关闭
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

        // 获取广告图片ImageView（只获取引用，不绑定图片）
        adImage = view.findViewById(R.id.ads_imageview);
    }

    /**
     * 加载弹窗布局
     */
    public final void inflateContent() {
        LayoutInflater inflater = getLayoutInflater();
        // With no inflater nothing is added and adImage stays null, so bindAd must not be called
        // in that case.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.chasebike, null, false);
            bindButtons(view);
            // addContentView adds the view at match-parent size instead of replacing the content.
            addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
    }

    /**
     * 绑定广告数据和点击动作
     *
     * @param ad 广告对象
     * @param dispatcher 广告动作处理器
     */
    public void bindAd(LapWorried ad, PromptDispatcher dispatcher) {
        // 宿主为 TouristCryActivity 时不绑定广告
        if (host instanceof TouristCryActivity) {
            // Returning here leaves the image with no click handler and no load, so it keeps
            // whatever the layout gives it.
            return;
        }

        // 设置点击广告跳转
        adImage.setOnClickListener(v -> {
            // The action gets the host activity rather than the dialog, and the dialog closes
            // right after the dispatch returns.
            dispatcher.handleAction(host, ad);
            dismiss();
        });

        // 在弹窗显示后加载图片
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Glide.with(host) ties the request to the host; the same mipmap serves as
                // placeholder while loading and as fallback on error.
                Glide.with(host)
                        .load(ad.getValue(StringDecoder.decode("","")))
                        .placeholder(R.mipmap.cabinincrease)
                        .error(R.mipmap.cabinincrease)
                        .into(adImage);
            }
        });
    }

    /**
     * 设置弹窗背景
     */
    @Override
    public void onStart() {
        // 设置背景半透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4d000000));
        // 让对话框全屏显示
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
