package round.inside.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import supposed.character.couch.behind.ImageName;

/**
 * 显示应用文字 (字符串资源经 ImageName.getAppString 取得) 的 TextView
 */
public class ExecutiveFlesh extends TextView {

    public ExecutiveFlesh(Context context) {
        super(context);
    }

    public ExecutiveFlesh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExecutiveFlesh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEncodeText(String text) {
        setText(text);
    }

    public void setEncodeText(int resId) {
        setText(ImageName.getAppString(resId));
    }
}
