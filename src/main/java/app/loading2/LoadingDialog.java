/*
 * Shows a full-screen dialog that highlights an anchor view and places a tip bubble next to it,
 * with the side and background chosen by mode. showAt records the anchor's window position, minus
 * the status bar, and hands the anchor to the highlight layer. setTips then positions and styles
 * the bubble. setTips reads anchorView, so one of the showAt methods must run before it. Taps on
 * the bubble, the highlight layer or the click layer, and the back key, all call dismissListener
 * when one is set, and dismiss the dialog otherwise.
 */
package app.loading2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui2.ButtonClickListener;

import complicated.ought.individual.galaxy.TrainingAdditional;

import hyh.ph.bn.R;

import app.common2.ScreenUtil;

public class LoadingDialog extends Dialog {

    /**
     * These are window coordinates of the anchor's top-left corner, with anchorY already reduced
     * by the status bar height.
     */
    public int anchorX = 0;
    public int anchorY = 0;
    public int sideMargin = 0;
    public int statusBarHeight = 0;
    public View anchorView;

    public TrainingAdditional lightView;
    public View clickLayout;
    public RelativeLayout tipsLayout;
    public TextView tipsView;
    /**
     * Mode values run from 1 to 6. layoutTips handles every mode except modeCenter, and
     * updateBackground picks a drawable for all six.
     */
    public int mode = modeDefault;
    public static int modeDefault = 1;
    public static int modeRight = 2;
    public static int modeCenter = 3;
    public static int modeBottomRight = 4;
    public static int modeLeft = 5;
    public static int modeBottomLeft = 6;

    public ButtonClickListener dismissListener;
    /**
     * Android calls onKey for both the down and the up event of one press, so this flag toggles on
     * each call. Only every other call acts, which gives one action per press. Returning true
     * consumes the back key in both halves of the press.
     */
    public boolean backPressed =false;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading_bar_trans);
        setup(false);
    }

    public final void setup(boolean isModal) {
        //去标题
        setTitle("");
        // Passing false makes the dialog non-cancelable and ignores touches outside it, so closing
        // goes only through the key listener and the click handlers.
        setCancelable(isModal);
        setCanceledOnTouchOutside(isModal);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (!backPressed) {
                        backPressed = true;
                        if (dismissListener != null) {
                            dismissListener.onClick(0);
                        } else {
                            dismiss();
                        }
                    } else {
                        backPressed = false;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        LayoutInflater localLayoutInflater = getLayoutInflater();
        if(localLayoutInflater != null) {
            // All the click targets route through dismissListener so the caller can decide what
            // closing means. The view is added at full size, and the window is also stretched to
            // match its parent.
            View layoutView = localLayoutInflater.inflate(R.layout.panelflame, null, false);
            if(layoutView != null) {
                lightView  = (TrainingAdditional) layoutView.findViewById(R.id.light_root_layout);
                tipsLayout  = (RelativeLayout) layoutView.findViewById(R.id.tips_view_layout);
                tipsView = (TextView) layoutView.findViewById(R.id.tips_menu_view);
                clickLayout = layoutView.findViewById(R.id.click_layout);
                tipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dismissListener != null) {
                            dismissListener.onClick(0);
                        } else {
                            dismiss();
                        }
                    }
                });

                // 透明部分点击事件消费
                lightView.setClickListener(new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int index) {
                        if (dismissListener != null) {
                            dismissListener.onClick(0);
                        } else {
                            dismiss();
                        }
                    }
                });
                clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dismissListener != null) {
                            dismissListener.onClick(0);
                        } else {
                            dismiss();
                        }
                    }
                });
                this.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // A default 16dp edge margin, converted to pixels. showAtModeOffset overrides it with a
        // raw pixel value.
        sideMargin = ScreenUtil.getInstance().dp2px(16f,getContext());
    }

    public final void setTips(String tips) {
        layoutTips();
        tipsView.setText(tips);
        updateBackground();
    }

    public final void layoutTips() {
        // Modes that place the bubble below the anchor put its top at anchorY plus the anchor's
        // height, and pad the text 6dp on top. The two bottom modes place it 65dp above the
        // anchor's top and pad the text at the bottom. The horizontal padding is 12dp in every
        // case. modeDefault aligns the bubble with the anchor's x, and the side modes pin it to a
        // parent edge using sideMargin.
        int y = anchorY+anchorView.getHeight();
        int padding = ScreenUtil.getInstance().dp2px(6f,getContext());
        int outPadding = ScreenUtil.getInstance().dp2px(12f,getContext());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)tipsLayout.getLayoutParams();
        RelativeLayout.LayoutParams tipsParams = (RelativeLayout.LayoutParams)tipsView.getLayoutParams();
        if (mode == modeDefault){
            layoutParams.topMargin = y;
            tipsParams.leftMargin = anchorX;
            tipsView.setPadding(outPadding,padding,outPadding,0);
        } else if (mode == modeRight) {
            layoutParams.topMargin = y ;
            tipsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tipsParams.rightMargin = sideMargin;
            tipsView.setPadding(outPadding,padding,outPadding,0);
        } else if (mode == modeBottomLeft){
            layoutParams.topMargin = anchorY - ScreenUtil.getInstance().dp2px(65f,getContext());
            tipsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tipsParams.leftMargin = sideMargin;
            tipsView.setPadding(outPadding,0,outPadding,padding);
        } else if (mode == modeLeft) {
            layoutParams.topMargin = y ;
            tipsParams.leftMargin = sideMargin;
            tipsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tipsView.setPadding(outPadding,padding,outPadding,0);
        } else if (mode == modeBottomRight) {
            layoutParams.topMargin = anchorY -ScreenUtil.getInstance().dp2px(65f,getContext());
            tipsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tipsParams.rightMargin = sideMargin;
            tipsView.setPadding(outPadding,0,outPadding,padding);
        }
    }

    public final void updateBackground() {
        // Any mode outside 1 to 6 falls back to the default drawable.
        int resId = R.drawable.nervousdate;
        if (mode == modeDefault) {
            resId = R.drawable.nervousdate;
        } else if (mode == modeRight) {
            resId = R.drawable.sinobtain;
        } else if (mode == modeCenter) {
            resId = R.drawable.dinnerblood;
        } else if (mode == modeBottomRight) {
            resId = R.drawable.applicationblow;
        } else if (mode == modeLeft) {
            resId = R.drawable.nowherefate;
        } else if (mode == modeBottomLeft) {
            resId = R.drawable.seecash;
        }
        tipsView.setBackgroundResource(resId);

    }

    public void showAt(View anchor, String tips) {
        anchorView = anchor;
        int[] win = new int[2];
        // A null anchor returns here, before any position or tip is set, but anchorView has
        // already been cleared.
        if(anchor == null) return;
        anchor.getLocationInWindow(win);
        anchorX = win[0];
        statusBarHeight = ScreenUtil.getInstance().getStatusBarHeight(anchorView);
        anchorY = win[1] - statusBarHeight;

        if (lightView != null) {
            lightView.setView(anchor, anchorX, anchorY);
        }

        setTips(tips);
    }

    public void showAtMode(View anchor, String tips, int mode) {
        this.mode = mode;
        showAt(anchor,tips);
    }

    public void showAtModeOffset(View anchor, String tips, int mode, int offset) {
        // The offset replaces sideMargin before layout, so it applies to the edge-pinned modes in
        // this and later calls.
        this.sideMargin = offset;
        showAtMode(anchor,tips,mode);
    }

    public void setDismissListener(ButtonClickListener listener) {
        dismissListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
