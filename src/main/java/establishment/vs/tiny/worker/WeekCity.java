/*
 * Text view that, while scrolling is true, draws its own text and moves it speed pixels per frame
 * in one of four directions. The text wraps to the opposite edge once it has fully left the view.
 * onLayout captures the text and view size and sets the start position for the current direction.
 * onDraw then calls the matching scroll method and requests the next frame.
 */
package establishment.vs.tiny.worker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import text.StringDecoder;

/**
 * 文本滚动方向
 */
public class WeekCity extends AppCompatTextView {

	// 画笔对象
	public Paint paint = null;

	// 文本宽度从右侧开始的坐标值(左移动和右移动使用)
	public float textWidth = 0;

	//文本高度从底部开始的左边值(上移动与下移动使用)
	public float textSize = 0;

	// 滚动速度默认为2
	public int speed = 2;

	// 文字显示的X坐标值
	public float posX = 0;

	// 文字显示的Y坐标值
	public float posY = 0;

	// 控件宽度
	public int viewWidth = 0;
	// 控件高度
	public int viewHeight = 0;

	// 文字颜色值
	public int textColor = 0;
	// 文本信息
	public String text = "";

	// 是否正在滚动
	public boolean scrolling = false;

	// 滚动方向
	public String direction;

	// 构造方法
	public WeekCity(Context context) {
		super(context);
		direction = StringDecoder.decode("", "");
		// Uses the TextView's own paint, so the drawn text keeps the view's text size and
		// typeface.
		paint = super.getPaint();
	}

	public WeekCity(Context context, AttributeSet attrs) {
		super(context, attrs);
		direction = StringDecoder.decode("", "");
		paint = super.getPaint();
	}


	//向左滚动
	public final void scrollLeft(Canvas canvas) {

		canvas.drawText(text, 0, text.length(), posX, posY, paint);
		// Example: viewWidth 300, textWidth 120, speed 2. posX runs 300, 298, … and after 210
		// frames reaches -120, then jumps back to 300.
		posX -= speed;
		// 判断文字是否移动末端(文字整体从视线消失)
		if (posX <= -textWidth) {
			posX = viewWidth;
		}

	}

	//向右滚动
	public final void scrollRight(Canvas canvas) {

		canvas.drawText(text, 0, text.length(), posX, posY, paint);
		posX += speed;
		// 判断文字是否移动末端(文字整体从视线消失)
		if (posX >= viewWidth) {
			posX = -textWidth;
		}

	}

	//向上
	public final void scrollUp(Canvas canvas) {

		canvas.drawText(text, 0, text.length(), posX, posY, paint);
		posY -= speed;
		// 判断文字是否有移动到顶端(文字整体从视线消失)
		if (posY <= 0) {

			// posY is a baseline, so at 0 the text sits above the top edge. Restarting at
			// viewHeight + textSize puts it one line below the bottom.
			posY = viewHeight + textSize;
		}

	}

	//向下
	public final void scrollDown(Canvas canvas) {

		canvas.drawText(text, 0, text.length(), posX, posY, paint);
		posY += speed;
		// 判断文字是否有移动到底端(文字整体从视线消失)
		if (posY >= (viewHeight + textSize)) {

			posY = 0;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		if (scrolling) {

			// 向左滚动.
			if (direction.equals(StringDecoder.decode("", ""))) {
				scrollLeft(canvas);
			} else if (direction.equals(StringDecoder.decode("", ""))) {
				// 向右滚动.
				scrollRight(canvas);
			} else if (direction.equals(StringDecoder.decode("", ""))) {
				// 向上滚动.
				scrollUp(canvas);
			} else if (direction.equals(StringDecoder.decode("", ""))) {
				// 向下滚动.
				scrollDown(canvas);
			}

			// Asking for another draw on every frame is what drives the animation. This also runs
			// when direction matches none of the four constants, in which case nothing is drawn.
			invalidate();

		} else {
			super.onDraw(canvas);

		}
	}

	// 重写设置字体颜色方法, 只记录颜色值.
	@Override
	public void setTextColor(int color) {
		// Only records the color and does not call the superclass, so this call does not change
		// the view's own text color.
		textColor = color;
	}

	// 重写onMeasure方法.
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {


		super.onLayout(changed, left, top, right, bottom);
		// The text is captured here, so text set after the last layout is not drawn by the scroll
		// methods until another layout happens.
		text = super.getText().toString();

		// 获取控件的宽度和高度.
		viewWidth = getWidth();
		viewHeight = getHeight();

		// 向左滚动
		if (direction.equals(StringDecoder.decode("", ""))) {
			// 获取文本宽度(左滚动和右滚动使用文本宽度,高度无影响)
			textWidth = paint.measureText(text);
			// 设置X坐标位置
			posX = viewWidth;
			// The baseline sits one text size below the top padding, so the line starts just
			// inside the view.
			posY = getTextSize() + getPaddingTop();

		} else if (direction.equals(StringDecoder.decode("", ""))) {
			// 向右滚动,获取文本宽度(左滚动和右滚动使用文本宽度,高度无影响).
			textWidth = paint.measureText(text);
			// 设置X坐标位置.
			posX = -textWidth;
			posY = getTextSize() + getPaddingTop();

		} else if (direction.equals(StringDecoder.decode("", ""))) {

			// 向上滚动,获取文字高度.
			textSize = getTextSize();
			posY = viewHeight + textSize;

		} else if (direction.equals(StringDecoder.decode("", ""))) {

			//向下滚动,获取文字高度.
			textSize = getTextSize();
			posY = 0;

		}


	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		// 设置移动方向.
		this.direction = direction;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

}
