package cotton.budget.defense.charity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import supposed.character.couch.behind.ImageName;

/**
 * 输入框基类: 提示文字可取自字符串资源
 */
public class EnhanceSpend extends EditText {

    public EnhanceSpend(Context context) {
        super(context);
    }

    public EnhanceSpend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhanceSpend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEncodeHint(int resId) {
        setHint(ImageName.getAppString(resId));
    }
}
