package dress.dangerous.tomato.previous;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.model.Sample;

import highlight.Highlight;

/**
 * 图表上的标记视图: 由布局生成, 图表在选中点处画出它 (加上子类给出的偏移)
 */
public abstract class AdRace extends RelativeLayout {

    public AdRace(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** 按选中的点更新显示的内容 */
    public abstract void refreshContent(Sample sample, Highlight highlight);

    public abstract int getXOffset(float xpos);

    public abstract int getYOffset(float ypos);

    /** 在 (posX, posY) 处画出标记 */
    public void draw(Canvas canvas, float posX, float posY) {
        float x = posX + getXOffset(posX), y = posY + getYOffset(posY);
        canvas.translate(x, y);
        draw(canvas);
        canvas.translate(-x, -y);
    }
}
