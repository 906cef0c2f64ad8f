/*
 * Screen that offers two payment-type entries and a wallet link, which stay hidden until a remote
 * pay-type lookup succeeds. initViewData creates the ApiClient and calls loadData. On success, a
 * non-empty JSONArray reveals the entries, while an empty one opens the first pay type directly
 * and closes this screen. On failure, the loading animation is hidden and an error layout is shown
 * that retries on click. Each entry click records a type code before opening its pay screen.
 */
package partly.during.aid.able;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;

import app.history.BaseActivity;

import com.base.common.ActivityManager;

import text.StringDecoder;

import hyh.ph.bn.R;

import app.image.loader.ImageLoader;

import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import org.json.JSONArray;

import supposed.character.drive.composition.HelpVehicle;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

import yesterday.fate.ideal.lab.PmDeputy;

public class OpponentPayActivity extends BaseActivity {
    public String key = StringDecoder.decode("", "");
    public SubPlus animView;
    public View layoutType1, layoutType2;
    public ImageView imageView1, imageView2;
    public TextView titleView3;
    public LoveHerself netErrorLayout;
    /**
     * Null until initViewData runs; loadData calls it without a null check, so loadData must run
     * only after initViewData.
     */
    public ApiClient payListener;

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.recentheaven);
        animView = (SubPlus) findViewById(R.id.anim_view);
        layoutType1 = findViewById(R.id.type_layout1);
        layoutType2 = findViewById(R.id.type_layout2);
        imageView1 = findViewById(R.id.image_view1);
        imageView2 = findViewById(R.id.image_view2);
        titleView3 = findViewById(R.id.title_view3);
        titleView3.setPaintFlags(titleView3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //加载图片
        imageView1.setImageBitmap(ImageLoader.decodeBitmap(this, PmDeputy.depo_draw_type1));
        imageView2.setImageBitmap(ImageLoader.decodeBitmap(this, PmDeputy.depo_draw_type2));

        layoutType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records type 18 for the first entry; the second entry records 17.
                if (payListener != null) payListener.recordType(18);
                ActivityManager.openFirstPayType(OpponentPayActivity.this, "");
            }
        });

        layoutType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payListener != null) payListener.recordType(17);
                ActivityManager.openSecondPayType(OpponentPayActivity.this, "");
            }
        });


        netErrorLayout = (LoveHerself) findViewById(R.id.net_error_layout);
        // Retrying calls loadData again with the same ApiClient.
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        titleView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.openWallet(mContext, HelpVehicle.WalletType.UT);
            }
        });

        // The entries and wallet link start hidden and the animation visible until onDataLoaded or
        // onError changes them.
        layoutType1.setVisibility(View.GONE);
        layoutType2.setVisibility(View.GONE);
        titleView3.setVisibility(View.GONE);
        animView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViewData() {
        payListener = new ApiClient(this);
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 215 or 213 closes this screen; any other code leaves it open.
        if (resultCode == 215) {
            finish();
        }else if(resultCode == 213){
            finish();
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.paperdominant;
    }

    /**
     * The failure callback ignores errorCode and passes only msg to onError.
     */
    public final void loadData() {
        payListener.requestPayTypes(mContext, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                onDataLoaded(obj);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                onError(msg);
            }

        });
    }

    /**
     * A null result changes nothing, so the animation stays visible; a non-null result must be a
     * JSONArray or the cast throws.
     */
    public final void onDataLoaded(Object obj) {
        if (obj != null) {
            JSONArray typeArray = (JSONArray) obj;

            if (netErrorLayout != null) netErrorLayout.setVisibility(View.GONE);
            if (animView != null) animView.setVisibility(View.GONE);

            if (typeArray.length() > 0) {
                layoutType1.setVisibility(View.VISIBLE);
                layoutType2.setVisibility(View.VISIBLE);
                titleView3.setVisibility(View.VISIBLE);
            } else {
                // With no pay types returned, the choice screen is skipped and the first pay type
                // opens directly.
                ActivityManager.openFirstPayType(this, "");
                finish();
            }
        }
    }

    public final void onError(String msg) {
        if (animView != null) animView.setVisibility(View.GONE);
        if (netErrorLayout != null) {
            // The error text comes from the selectedK field of the RemoteConfigManager instance.
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedK);
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        // An empty message shows no toast; any other value, including null, is passed to
        // showToastPopWindow.
        if (!"".equals(msg)) showToastPopWindow(msg);
    }
}
