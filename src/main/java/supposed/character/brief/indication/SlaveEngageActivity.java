/*
 * Shows one voting item with its news text, an image, a live price panel and a two-sided vote bar,
 * and lets the user cast a vote. initLayoutView takes the item object out of ObjectCache and binds
 * the views. initViewData then reads the item's ids, looks up the latest price record in
 * OrderCache and fills the screen through showItemDetails, which calls showItem and
 * refreshSeekBar. Price events from EventBus that carry a matching id replace cachedItem through
 * showItem. A successful submitChoice updates the counts held in itemInfo locally and redraws the
 * bar, and clicks are routed by the state that GTConfig reports.
 */
package supposed.character.brief.indication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.api.ApiClient;
import app.history.BaseActivity;
import event.bus.EventBus;
import data.session.ObjectCache;
import callback2.ThrowingConsumer;
import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;
import complicated.ought.voice.assist.SliceKickActivity;
import cookie.self.association.remaining.LapWorried;
import cookie.take.tool.FriendlyPolitician;
import app.core.OrderCache;
import app.dialog4.ConfirmDialog;
import establishment.pop.roughly.visible.TroopWaitActivity;
import gemini.its.TubeCouncil;
import hyh.ph.bn.R;
import app.image.loader.ImageLoader;
import java.util.ArrayList;
import app.ui2.ButtonClickListener;
import app.net2.ResultCallback;
import request.RequestManager2;
import app.scheduler.MainScheduler;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import yesterday.fate.ideal.lab.PmDeputy;

/**
 * 投票
 */
public class SlaveEngageActivity extends BaseActivity {

    /**
     * Sent as the vote target in submitChoice; it stays 0 until initViewData reads it from
     * itemInfo.
     */
    public int typeId = 0;//标签
    /**
     * Used to look up cachedItem in OrderCache, to filter price events in registerRxBus and to
     * open the chart page.
     */
    public int itemId;//行情ID
    /**
     * Only set when OrderCache holds a record for itemId; otherwise 0 is passed to the chart page.
     */
    public int secondaryId; //二级标签
    public LapWorried itemInfo;

    /**
     * Replaced by every non-null item passed to showItem, including event updates; stays null
     * while no record is found.
     */
    public LapWorried cachedItem = null;//行情最新数据
    public FriendlyPolitician priceButtonLayout;//行情按钮

    public TextView newsTitleView;//新闻标题--
    public TextView newsNameView;//新闻栏目名称--
    public TextView newsTimeView;//新闻时间
    public TextView newsCommentView;//新闻内容
    public TextView proValue1View;//现价
    public TextView proValue2View;//涨幅
    public TextView proValue3View;//涨幅%
    public TextView seekTitleLeftView;//看涨投票
    public TextView seekTitleRightView;//看跌投票
    public TextView seekBtnLeftView;//看涨按钮0
    public TextView seekBtnRightView;//看跌按钮1
    public TextView seekNumView;//参与投票数字
    public TextView seekTitleQuestionView;//投票问题
    public TextView analyzeCommentView;//分析《》
    public TextView suggestionCommentView;//参考依据《》
    public SeekBar seekBar;//seekbar
    public ImageView iconImage;//顶部图片

    /**
     * Created in initViewData, and submitChoice relies on it already being set.
     */
    public ApiClient purchaseManager;

    @Override
    public int getLayoutView() {
        return R.layout.airbuild;
    }

    @Override
    public void initLayoutView() {
        // Removing the entry hands the object over once, and load is called right after, so the
        // intent extra must name an entry that is still cached.
        itemInfo = (LapWorried) ObjectCache.remove(getIntent().getStringExtra(StringDecoder.decode("", "")));
        itemInfo.load();

        mTitleBar.setAppTitle(R.string.truthtrack);
        mTitleBar.setRightBitmap(ImageLoader.loadBitmap(this, PmDeputy.a_icon_kline), 0);
        // The right title button behaves like the price panel below, opening the chart or warning
        // through openDetailOrWarn.
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) { //返回事件
                    SlaveEngageActivity.this.finish();
                } else if (id == R.id.title_right_btn) {
                    openDetailOrWarn();
                }
            }
        });

        newsTitleView = (TextView) this.findViewById(R.id.tv_news_title);
        newsNameView = (TextView) this.findViewById(R.id.tv_news_name);
        newsTimeView = (TextView) this.findViewById(R.id.tv_news_time);
        newsCommentView = (TextView) this.findViewById(R.id.tv_news_comment);
        proValue1View = (TextView) this.findViewById(R.id.tv_pro_value1);
        proValue2View = (TextView) this.findViewById(R.id.tv_pro_value2);
        proValue3View = (TextView) this.findViewById(R.id.tv_pro_value3);
        seekTitleLeftView = (TextView) this.findViewById(R.id.seek_title_left);
        seekTitleRightView = (TextView) this.findViewById(R.id.seek_title_right);
        seekBtnLeftView = (TextView) this.findViewById(R.id.seek_btn_left);
        seekBtnRightView = (TextView) this.findViewById(R.id.seek_btn_right);
        seekNumView = (TextView) this.findViewById(R.id.seek_num_value);
        seekTitleQuestionView = (TextView) this.findViewById(R.id.seek_title_question);
        analyzeCommentView = (TextView) this.findViewById(R.id.tv_analyze_comment);
        suggestionCommentView = (TextView) this.findViewById(R.id.tv_suggestion_comment);
        seekBar = (SeekBar) this.findViewById(R.id.seek_view);
        iconImage = (ImageView) this.findViewById(R.id.img_icon);
        priceButtonLayout = (FriendlyPolitician) this.findViewById(R.id.price_btn_layout);

        // These four views share onClick, which tells them apart by view id.
        seekBtnLeftView.setOnClickListener(this);
        seekBtnRightView.setOnClickListener(this);
        seekTitleQuestionView.setOnClickListener(this);
        iconImage.setOnClickListener(this);

        priceButtonLayout.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                openDetailOrWarn();
            }
        });
        priceButtonLayout.setVisibility(View.VISIBLE);
        // The bar only displays vote shares, so disabling it keeps the user from dragging it.
        seekBar.setEnabled(false);
    }

    @Override
    public void initViewData() {
        onSendQuote();
        purchaseManager = new ApiClient(this);
        if (itemInfo != null) {
            typeId = itemInfo.getInt(StringDecoder.decode("", ""));
            itemId = itemInfo.getInt(StringDecoder.decode("", ""));

            // Latest price record for this item; null when the cache has none, in which case the
            // price panel keeps its layout defaults.
            cachedItem = OrderCache.getInstance().getById(itemId);
            if (cachedItem != null) {
                secondaryId = cachedItem.getInt(StringDecoder.decode("", ""));
            }

            showItemDetails();
        }
    }

    /**
     * 显示资讯内容
     */
    public final void showItemDetails() {
        if (itemInfo != null) {
            newsNameView.setText(itemInfo.getString(StringDecoder.decode("", "")));
            newsTitleView.setText(itemInfo.getString(StringDecoder.decode("", "")));
            newsCommentView.setText(itemInfo.getString(StringDecoder.decode("", "")));
            long time = itemInfo.getLong(StringDecoder.decode("", ""));
            // The stored time value is divided by 1000 before it is formatted.
            newsTimeView.setText(DateFormatter.getInstance().formatDayTime(time / 1000));
            String urlStr = itemInfo.getString(StringDecoder.decode("", ""));
            // The same drawable is shown while the image loads and when loading fails.
            Glide.with(mContext).load(urlStr).placeholder(R.mipmap.anticipatelittle).error(R.mipmap.anticipatelittle).into(iconImage);
            analyzeCommentView.setText(itemInfo.getString(StringDecoder.decode("", "")));
            suggestionCommentView.setText(itemInfo.getString(StringDecoder.decode("", "")));

            // cachedItem may be null here; showItem then returns without touching the price views.
            showItem(cachedItem);
            refreshSeekBar();
        }
    }

    /**
     * 显示行情面板
     */
    public final void showItem(LapWorried item) {
        if (item == null) {
            return;
        }
        cachedItem = item;
        int priceState = 0;
        // The first prefix test wins: a match gives -1, the second test gives 1, anything else
        // stays 0, and ThemeManager colours the change text from that state.
        if (cachedItem.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            priceState = -1;
        } else if (cachedItem.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            priceState = 1;
        }
        String upPercent = cachedItem.getString(StringDecoder.decode("", ""))
                + StringDecoder.decode("", "");
        proValue1View.setText(cachedItem.getString(StringDecoder.decode("", "")));
        proValue2View.setText(cachedItem.getString(StringDecoder.decode("", "")));
        proValue3View.setText(upPercent);
        ThemeManager.getInstance().setTrendTextColor(proValue3View, priceState);
        // The panel is also fed the same record so its own display matches the text views.
        if (priceButtonLayout != null) {
            priceButtonLayout.setTickData(cachedItem, 0);
        }
    }

    /**
     * 显示投票进度
     */
    public final void refreshSeekBar() {
        if (itemInfo != null) {
            // riseRed decides which background each vote button gets and which bar drawable is
            // used; the text colours below follow riseColor and fallColor either way.
            if (ThemeManager.getInstance().riseRed) {
                seekBtnLeftView.setBackgroundResource(R.drawable.succeedcommand);
                seekBtnRightView.setBackgroundResource(R.drawable.forevercomedy);
                seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.grantbackground));
            } else {
                seekBtnLeftView.setBackgroundResource(R.drawable.forevercomedy);
                seekBtnRightView.setBackgroundResource(R.drawable.succeedcommand);
                seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.hearingspot));

            }
            seekBtnLeftView.setTextColor(ThemeManager.getInstance().riseColor);
            seekBtnRightView.setTextColor(ThemeManager.getInstance().fallColor);
            seekTitleLeftView.setTextColor(ThemeManager.getInstance().riseColor);
            seekTitleRightView.setTextColor(ThemeManager.getInstance().fallColor);

            int leftNum = itemInfo.getInt(StringDecoder.decode("", ""));
            int rightNum = itemInfo.getInt(StringDecoder.decode("", ""));
            int total = itemInfo.getInt(StringDecoder.decode("", ""));
            // With no votes the bar is empty, the thumb is removed and a neutral drawable replaces
            // the one chosen above.
            if (total == 0) {
                seekBar.setProgress(0);
                seekTitleLeftView.setText(StringDecoder.decode("", ""));
                seekTitleRightView.setText(StringDecoder.decode("", ""));
                seekBar.setThumb(null);
                seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.cottonpress));
            } else if (leftNum == total) {
                seekBar.setProgress(100);
                seekTitleLeftView.setText(StringDecoder.decode("", ""));
                seekTitleRightView.setText(StringDecoder.decode("", ""));
                seekBar.setThumb(null);
            } else if (rightNum == total) {
                seekBar.setProgress(0);
                seekTitleLeftView.setText(StringDecoder.decode("", ""));
                seekTitleRightView.setText(StringDecoder.decode("", ""));
                seekBar.setThumb(null);
            } else {
                // Integer division truncates: 1 left vote of 3 gives 33, so the right label shows
                // 67 and the two labels always add up to 100.
                int leftProgress = (int) ((leftNum * 100) / total);
                seekBar.setProgress(leftProgress);
                seekTitleLeftView.setText((leftProgress) + StringDecoder.decode("", ""));
                seekTitleRightView.setText((100 - leftProgress) + StringDecoder.decode("", ""));
            }
            // The total is shown even when it is 0.
            seekNumView.setText(total + "");
        }
    }

    /**
     * 有行情数据时打开行情页，否则提示
     */
    public final void openDetailOrWarn() {
        LapWorried item = this.cachedItem;
        // The chart opens only when a price record exists and its tested integer field is
        // non-zero; otherwise a toast is shown.
        if (item != null && item.getInt(StringDecoder.decode("", "")) != 0) {
            ActivityManager.startKlineActivity(this, itemId, secondaryId, 0, null);
        } else {
            showToastPopWindow(ImageName.getAppString(R.string.facultysenior));
        }
    }

    /**
     * 提交投票结果
     */
    public final void submitChoice(int choice) {
        // When the item's flag says a vote was already cast, a toast is shown and no request is
        // sent.
        if (itemInfo.getBoolean(StringDecoder.decode("", ""))) {
            showToastPopWindow(ImageName.getAppString(R.string.sixticket));
            return;
        }

        // choice 0 comes from the left button and 1 from the right button.
        purchaseManager.submitVote(SlaveEngageActivity.this, typeId, choice, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                showToastPopWindow(ImageName.getAppString(R.string.sheetdirt));
                // Counts are bumped locally from the values read here rather than reloaded; for
                // example a right count of 4 and a total of 10 become 5 and 11 after choice 1.
                int leftNum = itemInfo.getInt(StringDecoder.decode("", ""));
                int rightNum = itemInfo.getInt(StringDecoder.decode("", ""));
                int partNum = itemInfo.getInt(StringDecoder.decode("", ""));
                // Setting the flag makes any later submitChoice stop at the check at the top.
                itemInfo.putBoolean(StringDecoder.decode("", ""), true);
                if (choice == 1) {
                    itemInfo.putInt(StringDecoder.decode("", ""), rightNum + 1);
                } else {
                    itemInfo.putInt(StringDecoder.decode("", ""), leftNum + 1);
                }
                itemInfo.putInt(StringDecoder.decode("", ""), partNum + 1);
                refreshSeekBar();
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure itemInfo is left unchanged, so the user can vote again.
                showToastPopWindow(ImageName.getAppString(R.string.fasthandful));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 200 and 316 are passed on to this activity's caller and close it; any other
        // code leaves the screen open.
        if (resultCode == 200) {
            setResult(200);
            this.finish();
        } else if (resultCode == 316) {
            setResult(316);
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The image opens in SliceKickActivity with a one-element list and start index 0, packed
        // in a Bundle that is itself put as an intent extra.
        if (v.getId() == R.id.img_icon) {
            ArrayList<String> imgList = new ArrayList<String>();
            imgList.add(itemInfo.getString(StringDecoder.decode("", "")));

            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putStringArrayList(StringDecoder.decode("", ""), imgList);
            b.putInt(StringDecoder.decode("", ""), 0);
            intent.putExtra(StringDecoder.decode("", ""), b);
            intent.setClass(mContext, SliceKickActivity.class);
            mContext.startActivity(intent);
        } else {
            // Only state 1 allows voting and the question link; state 2 shows a confirm dialog,
            // and any other state starts another activity with the values 317 and 2.
            if (GTConfig.instance().getState() == 1) {
                if (v.getId() == R.id.seek_btn_left) {
                    submitChoice(0);
                } else if (v.getId() == R.id.seek_btn_right) {
                    submitChoice(1);
                } else if (v.getId() == R.id.seek_title_question) {
                    ActivityManager.startFantasyMonthActivity(mContext, 0, itemInfo.getString(StringDecoder.decode("", "")));
                }
            } else if (GTConfig.instance().getState() == 2) {
                ConfirmDialog.show3(mContext, ImageName.getAppString(R.string.advancedmix), ImageName.getAppString(R.string.ingredientrapid), new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        // The target activity is looked up by its simple class name plus
                        // TubeCouncil.mainNum; when nothing is cached the callback does nothing
                        // and this screen stays open.
                        TroopWaitActivity usctivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                        if (usctivity != null) {
                            usctivity.switchTab(StringDecoder.decode("", ""), "");
                            usctivity.refreshCurrentFragment(); //刷新数据
                            finish();
                        }
                    }
                });
            } else {
                ActivityManager.scheduleTouristCryActivity(mContext, 317, 2);
            }
        }
    }

    @Override
    public void onSendQuote() {
        // Reports the ids that OrderCache collects for itemId.
        RequestManager2.getInstance().reportIds(OrderCache.getInstance().collectIds(itemId));
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Events are delivered on MainScheduler's scheduler before showItem touches any view.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried o) {
                        try {
                            // Only events for this screen's itemId update the price panel; all
                            // others are ignored.
                            if (o.getInt(StringDecoder.decode("", "")) == itemId) {
                                showItem(o);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
