package complicated.championship.wooden.primary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.theme.ThemeManager;
import app.ui2.ButtonClickListener;

import cookie.prayer.bunch.eventually.VisitRetain;

import hyh.ph.bn.R;

import partly.during.behind.appreciate.StockEntertainment;

import round.extension.extension.depth.AssociationValue;

/**
 * 标题栏基类: 左按钮, 标题, 右侧两个按钮, 左侧副图标, 底部分割线.
 * 点击时以被点视图的 id 回调 ButtonClickListener; 子类给出布局.
 */
public abstract class ApplicationAlmost extends LinearLayout implements View.OnClickListener {

    public AssociationValue leftButton, backView;
    public AssociationValue titleView, titleText, appTitleView;
    public AssociationValue rightButton, rightBtn, rightButton2;
    public VisitRetain leftSecondaryIcon;
    public View rightSecondaryIcon;
    public View anchorView, titleLayout;
    public View dividerView;
    public StockEntertainment menuManager;
    public ButtonClickListener buttonClickListener;
    /** 标题栏所示产品: id, 子类型, 价格小数位 */
    public int productId, subType, precision;

    public ApplicationAlmost(Context context) {
        super(context);
        initView(context);
    }

    public ApplicationAlmost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ApplicationAlmost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public abstract int getLayout();

    public View initView(Context context) {
        View root = LayoutInflater.from(context).inflate(getLayout(), this, true);
        leftButton = backView = root.findViewById(R.id.title_left_btn);
        titleView = titleText = appTitleView = root.findViewById(R.id.title_view);
        rightButton = rightBtn = root.findViewById(R.id.title_right_btn);
        rightButton2 = root.findViewById(R.id.title_right_btn2);
        leftSecondaryIcon = root.findViewById(R.id.title_left_secondary_icon);
        dividerView = root.findViewById(R.id.divider_view);
        menuManager = root.findViewById(R.id.title_tabs);
        rightSecondaryIcon = rightButton2;
        anchorView = rightButton;
        titleLayout = titleView;
        for (View v : new View[]{leftButton, rightButton, rightButton2, leftSecondaryIcon, titleView}) {
            if (v != null) v.setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(v.getId());
        }
    }

    public void setBtnClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
        if (menuManager != null) {
            menuManager.setBtnClickListener(listener);
        }
    }

    /** 按深色/浅色主题着色 */
    public void applyTheme(boolean state) {
        ThemeManager theme = ThemeManager.getInstance();
        setBackgroundColor(theme.backgroundColor);
        titleView.setTextColor(theme.textColor);
    }

    public void setAppTitle(int resId) {
        setAppTitle(getContext().getString(resId));
    }

    public void setAppTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    public void setAppTitleBold(String title) {
        setAppTitle(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    /** 按钮显示图标 iconRes 或文字 textRes (0 表示无); 都为 0 时隐藏 */
    public final void setButton(AssociationValue button, int iconRes, int textRes) {
        if (button == null) return;
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        button.setText(textRes != 0 ? getContext().getString(textRes) : "");
        button.setVisibility(iconRes != 0 || textRes != 0 ? VISIBLE : GONE);
    }

    public final void setButton(AssociationValue button, String text) {
        if (button == null) return;
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        button.setText(text);
        button.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setLeftResource(int iconRes, int textRes) {
        setButton(leftButton, iconRes, textRes);
    }

    public void setLeftResource(int textRes) {
        setButton(leftButton, 0, textRes);
    }

    public void setLeftResource(String text) {
        setButton(leftButton, text);
    }

    public void setRightResource(int iconRes, int textRes) {
        setButton(rightButton, iconRes, textRes);
    }

    public void setRightResource(int textRes) {
        setButton(rightButton, 0, textRes);
    }

    public void setRightResource2(int iconRes, int textRes) {
        setButton(rightButton2, iconRes, textRes);
    }

    public void setRightResource2(Bitmap bitmap, int textRes) {
        setRightResource2(0, textRes);
        if (bitmap != null && rightButton2 != null) {
            rightButton2.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), bitmap), null, null, null);
            rightButton2.setVisibility(VISIBLE);
        }
    }

    public void setRightBitmap(Bitmap bitmap, int textRes) {
        setRightResource(0, textRes);
        if (bitmap != null) {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), bitmap), null, null, null);
            rightButton.setVisibility(VISIBLE);
        }
    }

    public void setLeftColorValue(int color, int activeColor) {
        leftButton.setColorValue(color, activeColor);
    }

    public void setLeftSendaryIcon(int iconRes) {
        if (leftSecondaryIcon == null) return;
        leftSecondaryIcon.setImageResource(iconRes);
        leftSecondaryIcon.setVisibility(iconRes != 0 ? VISIBLE : GONE);
    }

    public void setLeftButtonVisible(boolean visible) {
        leftButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightButton(boolean visible) {
        rightButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightButton2(boolean visible) {
        if (rightButton2 != null) rightButton2.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerView(boolean visible) {
        if (dividerView != null) dividerView.setVisibility(visible ? VISIBLE : GONE);
    }
}
