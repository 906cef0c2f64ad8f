/*
 * Base fragment for a list screen that switches between a recycler list, an empty-state panel and
 * a loading animation. initView binds the views from one layout and then calls the subclass's
 * setupContent. After that it hides the empty panel and attaches a vertical LinearLayoutManager.
 * refreshEmptyState reloads the adapter and picks what is visible from the item count and from
 * whether OrderCache has the flag for tabKey set. Until that flag is set, only the animation
 * shows. applyTipStyle fills the empty panel with one of several styled tip texts and button
 * actions, chosen by a style number.
 */
package app.empty;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.unit.coalition.DryShock;

import establishment.pop.roughly.visible.TroopWaitActivity;

import hyh.ph.bn.R;

import java.util.ArrayList;

import app.fragment.base.BaseFragment;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;

import yesterday.fate.ideal.lab.PmDeputy;

import app.core.OrderCache;
import app.dialog3.MessageDialog;
import app.network.NetworkUtils;
import app.theme.ThemeManager;
import app.ui.previous.PreviousFragment;
import app.ui.util.ActionHelper;
import app.web.BrowserHelper;
import session.idle.IdleMonitor;
import text.StringDecoder;
import app.image.loader.ImageLoader;
import app.common2.ScreenUtil;
import adapter.BaseRecyclerAdapter;

public abstract class EmptyStateFragment extends BaseFragment {

    public TextView titleView;
    public TextView subTitleView;
    public TextView buttonView;
    public View emptyView;
    /**
     * Its refreshing and loadingMore fields are read so that adapter reloads and item updates are
     * skipped while a pull or page load is in progress.
     */
    public DryShock recyclerView;
    public SubPlus animView;
    /**
     * Every refresh method returns early while this is null, so nothing happens until a subclass
     * assigns it.
     */
    public BaseRecyclerAdapter adapter;
    /**
     * Key looked up in OrderCache; while its flag is unset the animation is shown instead of the
     * list or the empty panel.
     */
    public String tabKey;

    /**
     * Subclasses can override this; the default only recomputes the visible state.
     */
    public void refreshData() {
        refreshEmptyState();
    }

    public void refreshEmptyState() {
        // Returns silently until initView and the subclass have assigned all three views.
        if (adapter == null || emptyView == null || recyclerView == null) {
            return;
        }
        // Reloads only when no pull or page load is running. The visibility decision below runs
        // either way, against whatever the adapter currently holds.
        if (!recyclerView.refreshing && !recyclerView.loadingMore) {
            adapter.refreshData();
        }
        if (OrderCache.getInstance().isFlagSet(tabKey)) {
            // With the flag set, zero items shows the empty panel and one or more shows the list;
            // either way the animation is hidden.
            if (adapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // Subclass hook, called only in the non-empty case and before the list becomes
                // visible.
                onDataChanged();
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            if (animView != null && animView.getVisibility() == View.VISIBLE) {
                animView.setVisibility(View.GONE);
            }
        } else {
            // Flag unset: only the animation stays visible; the list and the empty panel are both
            // hidden.
            if (animView != null) {
                animView.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            if (NetworkUtils.checkActivityNetwork()) {
                boolean enabled = IdleMonitor.getInstance().enabled;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.isrecruit;
    }

    /**
     * No-op by default; see the call in refreshEmptyState.
     */
    public void onDataChanged() {

    }

    /**
     * titleView, subTitleView and buttonView are used without null checks, so initView must have
     * run first. Styles 3 and 4 share one branch; any number not handled leaves the panel
     * unchanged.
     */
    public void applyTipStyle(int style) {
        switch (style) {
            // Static icon and title only; the subtitle and button are hidden.
            case 0:
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.stonespecifically, 0, 0);
                titleView.setOnClickListener(null);
                subTitleView.setVisibility(View.GONE);
                buttonView.setVisibility(View.GONE);
                String transactionTips = ImageName.getAppString(R.string.draftgoal);
                SpannableString spString = new SpannableString(transactionTips);
                // Draws the link bold, in the farbelief color and without underline; a tap opens
                // the activity with arguments 201 and 1.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setFakeBoldText(true);
                        ds.setColor(getResources().getColor(R.color.farbelief));
                        ds.setUnderlineText(false); // 去掉下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        ActivityManager.scheduleTouristCryActivity(hostActivity, 201, 1);
                    }
                };
                // The link covers the two characters at length-6 and length-5: a 20-character tip
                // gets a span on indices 14 and 15. A tip shorter than six characters makes
                // setSpan throw.
                spString.setSpan(clickableSpan, transactionTips.length() - 6, transactionTips.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spString);
                // Without LinkMovementMethod the ClickableSpan never receives taps.
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 2:
                // Icon edge in pixels is 175 times the screen density: density 2.0 gives 350.
                int imageSize = (int) (ScreenUtil.getInstance().getDensity(ImageName.getApp()) * 175);
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, ImageLoader.loadScaledDrawable(ImageName.getApp(), PmDeputy.dk_empty2_position, imageSize), null, null);
                LapWorried order2 = OrderCache.getInstance().profile;
                // Text is cleared so the title shows only the drawable.
                titleView.setText("");
                SpannableString subTitle2 = null;
                // The rank layout is chosen if any one of three holds: the rankEnabled config
                // field, a boolean config entry, or the current time falling in the promo window.
                boolean shouldShowRank = GTConfig.instance().rankEnabled
                        || GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false)
                        || ActionHelper.isInPromoWindow(System.currentTimeMillis());
                if (shouldShowRank) {
                    buttonView.setOnClickListener(this::onRankClick);
                    buttonView.setText(ImageName.getAppString(R.string.statisticsnight));
                    String transferScreenLabel = ImageName.getAppString(R.string.committeecoat);
                    subTitle2 = new SpannableString(transferScreenLabel);
                    // Colors and enlarges seven characters, from length-10 up to length-3: a
                    // 30-character label styles indices 20 to 26.
                    subTitle2.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), transferScreenLabel.length() - 10, transferScreenLabel.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    subTitle2.setSpan(new AbsoluteSizeSpan(15, true), transferScreenLabel.length() - 10, transferScreenLabel.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    buttonView.setOnClickListener(this::onTroopClick);
                    buttonView.setText(ImageName.getAppString(R.string.widespreadshock));
                    String transactionConfirmLabel = ImageName.getAppString(R.string.fencerange);
                    subTitle2 = new SpannableString(transactionConfirmLabel);
                    // Fixed ranges 0–3 and 19–22, so this label must be at least 22 characters
                    // long.
                    subTitle2.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    subTitle2.setSpan(new AbsoluteSizeSpan(15, true), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    subTitle2.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), 19, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    subTitle2.setSpan(new AbsoluteSizeSpan(15, true), 19, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                subTitleView.setText(subTitle2);
                subTitleView.setVisibility(View.VISIBLE);
                buttonView.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                // Same static icon as style 0; the whole title becomes one tap target.
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.stonespecifically, 0, 0);
                titleView.setOnClickListener(null);
                subTitleView.setVisibility(View.GONE);
                buttonView.setVisibility(View.GONE);
                String powerSlogan = ImageName.getAppString(R.string.advancedtwenty);
                SpannableString powerTip = new SpannableString(powerSlogan);
                // The last two characters get the theme link color and bold.
                powerTip.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().linkColor), powerSlogan.length() - 2, powerSlogan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                powerTip.setSpan(new StyleSpan(Typeface.BOLD), powerSlogan.length() - 2, powerSlogan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ClickableSpan powerTipSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the stock activity for the next target found by OrderCache; with
                        // none, it shows a dialog whose message comes from local config.
                        LapWorried targetOrder = OrderCache.getInstance().findNextTarget();
                        if (targetOrder != null) {
                            ActivityManager.startStockMachineActivity(getActivity(), targetOrder, 1, 2);
                        } else {
                            MessageDialog dialog = MessageDialog.createWithMessage(getActivity(), "", ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                            dialog.show();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                // The click span covers the whole string, not just the two highlighted characters.
                powerTip.setSpan(powerTipSpan, 0, powerSlogan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(powerTip);
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 1:
                // Same 175 × density icon sizing as style 2.
                int iconSize = (int) (ScreenUtil.getInstance().getDensity(ImageName.getApp()) * 175);
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, ImageLoader.loadScaledDrawable(ImageName.getApp(), PmDeputy.dk_empty2_position, iconSize), null, null);
                buttonView.setOnClickListener(this::onSettingsClick);
                buttonView.setText(ImageName.getAppString(R.string.surpriseblood));
                titleView.setText("");
                String accountLabel = ImageName.getAppString(R.string.someexhibit);
                SpannableString subTitle = new SpannableString(accountLabel);
                // Styles the three characters from length-4 up to length-1, then the first three
                // characters, at 15 dp.
                subTitle.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), accountLabel.length() - 4, accountLabel.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                subTitle.setSpan(new AbsoluteSizeSpan(15, true), accountLabel.length() - 4, accountLabel.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                subTitle.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                subTitle.setSpan(new AbsoluteSizeSpan(15, true), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                subTitleView.setText(subTitle);
                subTitleView.setVisibility(View.VISIBLE);
                buttonView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void onSettingsClick(View view) {
        ActivityManager.checkAndOpenOccurBuck(getActivity());
    }

    /**
     * Casts hostActivity, so this handler only works when the host is a TroopWaitActivity; any
     * other host throws ClassCastException.
     */
    private void onTroopClick(View view) {
        ((TroopWaitActivity) hostActivity).tryJumpToPay();
    }

    private void onRankClick(View view) {
        // Opens the wallet dialog with an amount of zero.
        ActivityManager.openWalletDialogWithAmount(hostActivity, 0.0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns the rootView field that the base class fills, not a newly inflated view.
        return rootView;
    }

    /**
     * Called from initView once all views are bound, before the empty panel is hidden and the
     * layout manager is attached.
     */
    public abstract void setupContent();

    @Override
    public void initView() {
        titleView = (TextView) rootView.findViewById(R.id.empty_title);
        subTitleView = (TextView) rootView.findViewById(R.id.empty_sub_title);
        buttonView = (TextView) rootView.findViewById(R.id.empty_btn);
        emptyView = rootView.findViewById(R.id.empty_layout);
        recyclerView = (DryShock) rootView.findViewById(R.id.recycler_view);
        animView = (SubPlus) rootView.findViewById(R.id.tradeImageAnim);
        setupContent();
        // Starts hidden; only refreshEmptyState shows it, once the tab flag is set and the adapter
        // is empty.
        emptyView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setNestedScrollingEnabled(false);

        // PreviousFragment alone gets its own animation image and a 310 dp tall animation view.
        if (this instanceof PreviousFragment) {
            animView.setImageSrc(R.mipmap.statisticssegment);
            ViewGroup.LayoutParams layoutParams = animView.getLayoutParams();
            layoutParams.height = BrowserHelper.dpToPx(getContext(), 310.0F);
            animView.setLayoutParams(layoutParams);
        }
    }

    public void refreshItem(int index) {
        // Single-item updates apply only while the fragment is resumed and not hidden, and not
        // during a refresh or a load-more; otherwise they are dropped.
        if (isResumed() && !isHidden()) {
            if (recyclerView == null) {
                return;
            }
            if (recyclerView.refreshing || recyclerView.loadingMore) {
                return;
            }
            if (adapter != null) {
                adapter.updateItem(index);
            }
        }
    }

    /**
     * Same guards as refreshItem, for a batch of positions.
     */
    public void refreshItems(ArrayList<Integer> indices) {
        if (isResumed() && !isHidden()) {
            if (recyclerView == null) {
                return;
            }
            if (recyclerView.refreshing || recyclerView.loadingMore) {
                return;
            }
            if (adapter != null) {
                adapter.updateItems(indices);
            }
        }
    }
}
