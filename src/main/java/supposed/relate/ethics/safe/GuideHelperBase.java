/*
 * Fragment base that shows one-time guide popups anchored to a view, using stored boolean flags to
 * decide whether to show them. newInstance returns a MineFragment with empty arguments.
 */
package supposed.relate.ethics.safe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.base.common.GTConfig;

import cookie.hole.justify.massive.GalleryWish;

import hyh.ph.bn.R;

import app.history.BaseActivity;
import app.loading2.LoadingDialog;
import app.fragment.base.BaseFragment;
import app.ui2.ButtonClickListener;
import app.lifecycle.MineFragment;

import text.StringDecoder;

import supposed.character.couch.behind.ImageName;

public abstract class GuideHelperBase extends BaseFragment {

    public LoadingDialog topPopup;

    public LoadingDialog guidePopup;

    public static GuideHelperBase newInstance(BaseActivity context) {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment(context);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns at once when the first flag is set; otherwise it shows the guide only when the
     * second flag is false, then stores a flag as true. Both flags read as false when absent.
     */
    public void showGuideOnce(Context context, GalleryWish headLayout) {
        if (GTConfig.instance().getBoolean(StringDecoder.decode("", ""), false)) {
            return;
        }

        boolean isTopShow = GTConfig.instance().getBoolean(StringDecoder.decode("", ""), false);
        if (!isTopShow) {
            showGuidePopup(context, headLayout);

            GTConfig.instance().setBoolean(StringDecoder.decode("", ""), true);
        }
    }

    /**
     * Does nothing until topPopup has been assigned.
     */
    public void showTopPopup(View targetView) {
        if (topPopup != null) {
            topPopup.showAtMode(targetView, ImageName.getAppString(R.string.widelots), LoadingDialog.modeDefault);
        }
    }

    /**
     * 显示引导弹窗
     *
     * @param targetView
     */
    public void showGuidePopup(Context context, View targetView) {
        // Creates a popup only when none exists, so repeated calls while one is showing do
        // nothing. Its dismiss listener clears the field so that a later call can create a new
        // one.
        if (guidePopup == null) {
            guidePopup = new LoadingDialog(context);
            guidePopup.showAtMode(targetView, ImageName.getAppString(R.string.sharesqueeze), LoadingDialog.modeDefault);
            guidePopup.setDismissListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int which) {
                    guidePopup.dismiss();
                    guidePopup = null;
                }
            });
            guidePopup.show();
        }
    }
}
