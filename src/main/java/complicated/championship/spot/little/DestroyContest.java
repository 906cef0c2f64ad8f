package complicated.championship.spot.little;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback3.ItemActionListener;
import app.image.loader.ImageLoader;
import app.menu.MenuDispatcher;

import cookie.self.association.remaining.LapWorried;

import round.establishment.loose.safe.EstablishmentOccupy;

import text.StringDecoder;

/**
 * 主页底部的标签栏: 标签取自配置菜单 (标题, 图标名, 标记), 选中的标签高亮, 点击回调所在页面
 */
public class DestroyContest extends LinearLayout {

    public EstablishmentOccupy tabs = new EstablishmentOccupy();
    public ItemActionListener clickListener;
    public int selected;
    public String currentTag = "";
    public boolean communityFlag;
    /** 各标签图标的状态 (drawable level) */
    public int[] iconLevels = new int[0];

    public DestroyContest(Context context) {
        this(context, null);
    }

    public DestroyContest(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        refreshTabs();
    }

    public void setRecyclerClickListener(ItemActionListener listener) {
        clickListener = listener;
    }

    /** 重新取配置菜单并建出各标签 */
    public void refreshTabs() {
        tabs = MenuDispatcher.buildConfigMenu();
        if (iconLevels.length != tabs.size()) iconLevels = new int[tabs.size()];
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            final LapWorried item = tabs.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            String title = item.getString(StringDecoder.decode("", ""));
            boolean badge = communityFlag && item.getBoolean(StringDecoder.decode("", ""));
            tab.setText(badge ? title + " •" : title);
            Drawable icon = ImageLoader.loadDrawable(getContext(), item.getString(StringDecoder.decode("", "")));
            if (icon != null) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                icon.setLevel(iconLevels[i]);
                tab.setCompoundDrawables(null, icon, null, null);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onItemAction(position, item);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setSelectPositon(selected);
    }

    public void setSelectPositon(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /** 选中标记与 tag 相同的标签 */
    public void setCurrentTag(String tag) {
        currentTag = tag == null ? "" : tag;
        for (int i = 0; i < tabs.size(); i++) {
            if (currentTag.equals(tabs.get(i).getString(StringDecoder.decode("", "")))) {
                setSelectPositon(i);
                return;
            }
        }
    }

    public void setPositionIcon(int position, int level) {
        if (position < 0 || position >= iconLevels.length) return;
        iconLevels[position] = level;
        TextView tab = (TextView) getChildAt(position);
        Drawable icon = tab == null ? null : tab.getCompoundDrawables()[1];
        if (icon != null) icon.setLevel(level);
    }

    public void setPositionIcon(int position, Integer level) {
        setPositionIcon(position, level == null ? 0 : level.intValue());
    }

    public void setCommunityFlag(Boolean flag) {
        communityFlag = flag != null && flag;
    }
}
