/*
 * Shows a risk assessment result and a grid of recommended products to pick from. initLayoutView
 * binds the views and routes both buttons to onClick. initViewData reads the source id, sets a
 * two-column grid and calls loadData. loadData queries the result, styles the banner by risk level
 * and fills ItemAdapter with the product ids known to OrderCache. The adapter and activity share
 * selectedId and selectedPosition, and the chosen id is also saved in GTConfig under a key built
 * from the current token. onClick either restarts the assessment or opens the chosen product.
 */
package morning.strike.sheet;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;
import app.image.loader.ImageLoader;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import text.StringDecoder;

import homepage.ClickGuard;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import app.net2.ResultCallback;

import partly.option.loose.musical.AddAppear;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

/**
 * 推荐产品
 */
public class ColumnFarmActivity extends BaseActivity {

    public String defaultKey = StringDecoder.decode("", "");
    public TextView signInButton;
    public ItemAdapter adapter;
    public RecyclerView recommendList;
    public TextView restartButton;

    /**
     * Id of the assessment record to query, read from the intent, with 0 as the default.
     */
    public int sourceId = 0;
    /**
     * Highlighted product id; 0 means nothing is chosen yet, and onBindViewHolder then falls back
     * to the first id.
     */
    public int selectedId = 0;
    /**
     * Raw id strings from the response in their original order; the sign-in button looks up its
     * product here.
     */
    public String[] itemIds;
    /**
     * Adapter position of the last tapped item, used as the index into itemIds when signing in.
     */
    public int selectedPosition = 0;

    public EstablishmentOccupy occupyRef = null;
    public LapWorried selectedItem = null;
    public LinearLayout resultLayout;
    public TextView resultText;

    @Override
    public int getLayoutView() {
        return R.layout.twosugar;
    }


    public void loadData() {

        showLoading();
        //加载评估结果及推荐产品
        api.queryRiskResult(sourceId, new ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                // Loading is hidden before parsing, so a parse error, which the catch swallows,
                // cannot leave the spinner showing.
                hideLoading();
                try {
                    final AddAppear info = gson.fromJson(response.toString(),
                            AddAppear.class);
                    // Two level values each choose their own text and background. Any other level
                    // uses the third set.
                    final String level = info.getData().getRiskLevel();
                    if (level.equals(StringDecoder.decode("", ""))) {
                        resultText.setText(ImageName.getAppString(R.string.livecross));
                        resultLayout.setBackgroundDrawable(ImageLoader.getDrawable(ImageName.getApp(), PmDeputy.bg_risk_one));
                    } else if (level.equals(StringDecoder.decode("", ""))) {
                        resultText.setText(ImageName.getAppString(R.string.physicianwage));
                        resultLayout.setBackgroundDrawable(ImageLoader.getDrawable(ImageName.getApp(), PmDeputy.bg_risk_two));
                    } else {
                        resultText.setText(ImageName.getAppString(R.string.setcourage));
                        resultLayout.setBackgroundDrawable(ImageLoader.getDrawable(ImageName.getApp(), PmDeputy.bg_risk_three));
                    }

                    // Ids missing from OrderCache are dropped, so ids 3, 7 and 9 with 7 absent
                    // give an adapter list of 3 and 9. A non-numeric id makes Integer.valueOf
                    // throw, and the catch skips the whole update.
                    itemIds = info.getData().getProductIds().split(StringDecoder.decode("", ""));
                    List<Integer> ids = new ArrayList<>();
                    for (int x = 0; x < itemIds.length; x++) {
                        LapWorried productInfo = OrderCache.getInstance().getById(Integer.valueOf(itemIds[x]));
                        if (productInfo != null) {
                            ids.add(Integer.valueOf(itemIds[x]));
                        }
                    }
                    adapter = new ColumnFarmActivity.ItemAdapter(ids);
                    recommendList.setAdapter(adapter);
                } catch (final Exception ignored) {
                }
            }

            @Override
            public void onFailure(String error, String message) {
                // A failed query closes the screen instead of showing an empty result.
                hideLoading();
                finish();
            }

        });
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(ImageName.getAppString(R.string.valuableelectionclimb));
        resultLayout = (LinearLayout) findViewById(R.id.ll_risk_result);
        resultText = (TextView) findViewById(R.id.tv_risk_result);
        recommendList = (RecyclerView) findViewById(R.id.rv_risk_recomment);
        restartButton = (TextView) findViewById(R.id.restart_in_button);
        signInButton = (TextView) findViewById(R.id.sign_in_button);
        restartButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);

    }

    @Override
    public void initViewData() {
        sourceId = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        // Two columns, so the products appear in pairs.
        recommendList.setLayoutManager(new GridLayoutManager(mContext, 2));
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Checked after super.onClick, so the base handler still runs for a click rejected as too
        // fast.
        if (ClickGuard.isFastClick()) {
            return;
        }

        //重新评估
        if (id == R.id.restart_in_button) {
            // Stores 0 under a token-specific key before restarting the assessment; the adapter
            // treats a stored 0 as no selection.
            GTConfig.instance().commitInt(GTConfig.instance().getToken()
                    + StringDecoder.decode("", "") + StringDecoder.decode("", ""), 0);
            ActivityManager.startInvestBootActivity(mContext, true);
            finish();
        } else if (id == R.id.sign_in_button) {
            //开始投资
            try {
                // A failure here, such as itemIds still null because loading has not finished, is
                // swallowed and the screen stays open.
                int prodId = Integer.valueOf(itemIds[selectedPosition]);
                LapWorried productInfo = OrderCache.getInstance().getById(prodId);
                // Only a product present in OrderCache is opened; otherwise the tap does nothing.
                if (productInfo != null) {
                    ActivityManager.startBeyondLocationWithFlag(mContext, prodId, productInfo.getInt(StringDecoder.decode("", "")) , 18, null);
                    finish();
                }

            } catch (final Exception ignored) {

            }
        }
    }


    /**
     * Grid adapter over product ids that reads and writes the activity's selectedId and
     * selectedPosition directly.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<Integer> ids;

        public ItemAdapter(List<Integer> ids) {
            this.ids = ids;
            // Restores the id saved for the current token, or 0 if none, so an earlier pick stays
            // highlighted.
            selectedId = GTConfig.instance().getIntRaw(GTConfig.instance().getToken()
                    + StringDecoder.decode("", "") + StringDecoder.decode("", ""), 0);
        }

        @Override
        public int getItemCount() {
            return ids == null ? 0 : ids.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ColumnFarmActivity.ItemAdapter.ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.healthyoffensive, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            try {
                final int itemId = ids.get(position);
                LapWorried productInfo = OrderCache.getInstance().getById(itemId);

                // With nothing saved, the first id becomes the selection; for ids 3 and 9, item 3
                // is highlighted.
                if (selectedId == 0) {
                    selectedId = Integer.valueOf(ids.get(0));
                }
                if (selectedId == itemId) {
                    ((ItemViewHolder) holder).label.setBackgroundResource(R.drawable.grouplab);
                    ((ItemViewHolder) holder).label.setTextColor(getResources().getColor(R.color.farbelief));
                } else {
                    ((ItemViewHolder) holder).label.setBackgroundResource(R.drawable.cardfuneral);
                    ((ItemViewHolder) holder).label.setTextColor(getResources().getColor(R.color.registerdecade));
                }

                ((ItemViewHolder) holder).label.setText(productInfo.getString(StringDecoder.decode("", "")));
                ((ItemViewHolder) holder).label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the position captured when this item was bound. Each rebind
                        // creates a new listener, so the captured position stays current.
                        selectedPosition = position;
                        selectedId = Integer.valueOf(ids.get(selectedPosition));

                        // The tapped id is saved in GTConfig under the token-specific key, so the
                        // constructor can restore it later.
                        GTConfig.instance().commitInt(GTConfig.instance().getToken()
                                + StringDecoder.decode("", "") + StringDecoder.decode("", ""), itemId);
                        //刷新ui
                        notifyDataSetChanged();
                    }
                });
            } catch (final Exception ignored) {
            }
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {
            /**
             * The only view held; it carries the product name, the highlight style and the click
             * handler.
             */
            public TextView label;

            public ItemViewHolder(View storeView) {
                super(storeView);
                label = (TextView) storeView.findViewById(R.id.item_pro);
            }
        }
    }

}
