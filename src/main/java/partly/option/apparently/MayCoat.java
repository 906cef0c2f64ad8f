/*
 * Custom view that paints a whole product row on a canvas. On the left are the product sub name
 * and name, with an optional numbered circle. An average price is centred in an area starting at
 * 163/375 of the width, and a rate price sits in a filled rounded box at 269/375 with an optional
 * arrow; each price has a caption below it. draw runs the painting steps in a fixed order over one
 * shared Paint, and each step sets the colour, size and boldness it needs, because the step before
 * leaves its settings behind. No setter redraws the view, so callers must call refresh after
 * changing values.
 */
package partly.option.apparently;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import text.StringDecoder;

import app.ui.products.DensityUtil;

import hyh.ph.bn.R;

import app.image.loader.ImageLoader;

import app.common2.ScreenUtil;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

public class MayCoat extends View {

	/**
	 * Text fields are drawn as stored and passed to getTextBounds, so setting one to null makes
	 * drawing throw NullPointerException.
	 */
	public String productName = StringDecoder.decode("", "");
	public String productSubName = StringDecoder.decode("", "");
	public String ratePrice = StringDecoder.decode("", "");
	public String avgPrice = StringDecoder.decode("", "");

	/**
	 * Parsed with Color.parseColor only when priceMode is not 0 and the value differs from the
	 * decoded constant; a value that does not parse throws IllegalArgumentException while drawing.
	 */
	public String avgColor = StringDecoder.decode("", "");

	/**
	 * Parsed whenever it differs from the decoded constant, whatever priceMode is.
	 */
	public String rateColor = StringDecoder.decode("", "");

	// shown in a circle next to the product sub name when not empty
	public String positionNumber = StringDecoder.decode("", "");

	// text drawn below the average price box
	public String highPriceColor = StringDecoder.decode("", "");
	// text drawn below the rate box
	public String lowPriceColor = StringDecoder.decode("", "");

	/**
	 * Shared by all drawing steps, so settings such as text size and fake bold carry over unless a
	 * step resets them.
	 */
	public Paint paint;

	// arrow drawn after the rate price, chosen by setRaiseOrDown
	public Bitmap arrowBitmap;

	// 0 uses the default colours, any other value the custom ones
	public int priceMode = 0;

	/**
	 * Only the two-argument constructor loads these; after the one-argument constructor they stay
	 * null, so setRaiseOrDown selects null and no arrow is drawn.
	 */
	public Bitmap arrowUpFirst;

	public Bitmap arrowDownFirst;

	public Bitmap arrowUpSecond;

	public Bitmap arrowDownSecond;

	public MayCoat(Context context) {
		super(context);
		initPaint();
	}

	public MayCoat(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();

		// Arrows are scaled to 7dp, with density taken from the context returned by
		// ImageName.getApp rather than from the view's own context.
		int imgWidth = (int) (7 * (ScreenUtil.getInstance().getDensity(ImageName.getApp())));
		arrowDownFirst = ImageLoader.loadBitmap(ImageName.getApp(),
						PmDeputy.arrow_white_down, imgWidth);

		arrowUpFirst = ImageLoader.loadBitmap(ImageName.getApp(),
						PmDeputy.arrow_white_up, imgWidth);

		arrowDownSecond = ImageLoader.loadBitmap(ImageName.getApp(),
						PmDeputy.arrow_white_down, imgWidth);
		arrowUpSecond = ImageLoader.loadBitmap(ImageName.getApp(),
						PmDeputy.arrow_white_up, imgWidth);
	}

	public final void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public void draw(Canvas canvas) {
		// The row is painted after super.draw, so it sits on top of the background.
		super.draw(canvas);
		int width = getWidth();
		int height = getHeight();

		drawProductInfo(canvas, height);
		drawAvgPrice(canvas, width, height);
		drawRateBadge(canvas, width, height);
		drawExtra(canvas);
	}

	/**
	 * Draws the product sub name, the product name below it and the optional
	 * position number badge.
	 * 
	 * @param canvas
	 * @param height
	 */
	public final void drawProductInfo(Canvas canvas, int height) {
		Paint paint = this.paint;
		float padding = DensityUtil.dp2px(getContext(), 10);
		float margin = DensityUtil.dp2px(getContext(), 2);
		paint.setTextSize(DensityUtil.sp2px(getContext(), 16));
		// priceMode picks between two decoded colour constants for the sub name.
		if (priceMode == 0) {
			paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
		} else {
			paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
		}
		paint.setFakeBoldText(true);
		Rect rect = new Rect();
		String s = productSubName;
		paint.getTextBounds(s, 0, s.length(), rect);
		// baseline that centres the two text lines vertically
		float baseline = ((height - rect.height() * 2) >> 1) + rect.height();
		// For example, height 200 and text height 40 give ((200 − 80) >> 1) + 40 = 100; the sub
		// name is drawn 5dp above that.
		canvas.drawText(productSubName, margin, baseline
				- DensityUtil.dp2px(getContext(), 5), paint);
		paint.setFakeBoldText(false);
		paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
		paint.setTextSize(DensityUtil.sp2px(getContext(), 13));
		Rect nameRect = new Rect();
		String s1 = productName;
		paint.getTextBounds(s1, 0, s1.length(), nameRect);
		// The name's baseline lies below the shared baseline by its own height plus 10dp.
		canvas.drawText(productName, margin, baseline + nameRect.height() + padding,
				paint);
		// The badge is drawn only when positionNumber differs from the decoded constant.
		if (!positionNumber.equals(StringDecoder.decode("", ""))) {
			float cy = baseline - DensityUtil.dp2px(getContext(), 3);
			paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
			float radius = DensityUtil.dp2px(getContext(), 9);

			// The circle's centre is the sub name's width plus two 2dp gaps plus the radius, so
			// its left edge is 2dp past the end of the text. It is raised by half the text height
			// so it lines up with the sub name.
			canvas.drawCircle(rect.width() + margin + radius + margin, cy
					- (rect.height() >> 1), radius, paint);

			paint.setTextSize(DensityUtil.sp2px(getContext(), 14));
			paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
			paint.setFakeBoldText(false);
			Rect rect1 = new Rect();
			String s2 = positionNumber;
			paint.getTextBounds(s2, 0, s2.length(), rect1);
			// The number is centred on the circle by moving half its width left and half its
			// height down from the centre.
			canvas.drawText(positionNumber, rect.width() + margin + radius
					+ margin - (rect1.width() >> 1), cy - (rect.height() >> 1)
					+ (rect1.height() >> 1), paint);
		}

	}

	/**
	 * Draws the average price and the text below it.
	 * 
	 * @param canvas
	 * @param width
	 * @param height
	 */
	public final void drawAvgPrice(Canvas canvas, int width, int height) {
		Paint paint = this.paint;
		// left edge at 163/375 of the view width
		float left = (float) (width * 163 / 375 * 1.0);

		// For example, a width of 1080 gives 1080 × 163 = 176040, and integer division by 375
		// gives 469; the fraction is dropped before the 1.0 multiply.
		float rectWidth = DensityUtil.dp2px(getContext(), 90);
		float rectHeight = DensityUtil.dp2px(getContext(), 30);

		float margin = DensityUtil.dp2px(getContext(), 19);
		float top = DensityUtil.dp2px(getContext(), 12);

		// Three cases: a custom colour only when avgColor differs from the constant and priceMode
		// is not 0, a fixed resource colour when priceMode is 0, and another resource colour
		// otherwise.
		if (!avgColor.equals(StringDecoder.decode("", ""))) {
			if (priceMode == 0) {
				paint.setColor(getContext().getResources().getColor(
						R.color.packgod));
			} else {
				paint.setColor(Color.parseColor(avgColor));
			}
		} else {
			paint.setColor(getContext().getResources().getColor(
					R.color.amongbone));
		}

		// rectF only supplies the height used for vertical centring; this step draws text, not a
		// box.
		RectF rectF = new RectF(left, top, left + rectWidth, top + rectHeight);

		paint.setTextSize(DensityUtil.sp2px(getContext(), 18));
		paint.setFakeBoldText(true);
		String s = avgPrice;
		Rect rect2 = new Rect();
		paint.getTextBounds(s, 0, s.length(), rect2);

		// horizontal offset that centres the text in the box
		float points = (rectWidth - (rect2.right - rect2.left)) / 2;
		// The baseline is the top, plus half the spare height, plus the text height. For a 60px
		// box and 36px text that is top + 12 + 36.
		canvas.drawText(s, left + points, top
				+ (rectF.height() - rect2.height()) / 2 + rect2.height(), paint);

		paint.setFakeBoldText(false);
		paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
		paint.setTextSize(DensityUtil.sp2px(getContext(), 13));
		Rect rect3 = new Rect();
		String s1 = highPriceColor;
		paint.getTextBounds(s1, 0, s1.length(), rect3);
		// The caption starts 7sp left of the price text and 19dp below the box's bottom.
		canvas.drawText(highPriceColor,
				(left + points - DensityUtil.sp2px(getContext(), 7)),
				top + rectHeight + margin,
				paint);

	}

	/**
	 * Draws the rate price in a rounded box with the optional arrow and the
	 * text below it.
	 * 
	 * @param canvas
	 * @param width
	 * @param height
	 */
	public final void drawRateBadge(Canvas canvas, int width, int height) {
		Paint paint = this.paint;
		// left edge at 269/375 of the view width
		float left = (float) (width * 269 / 375 * 1.0);

		// For example, a width of 1080 gives 1080 × 269 = 290520, and integer division by 375
		// gives 774.
		float top = DensityUtil.dp2px(getContext(), 12);
		float margin = DensityUtil.dp2px(getContext(), 19);

		float rectWidth = DensityUtil.dp2px(getContext(), 90);
		float rectHeight = DensityUtil.dp2px(getContext(), 30);

		RectF r1 = new RectF(left, top, left + rectWidth, top + rectHeight);

		// The style is set to FILL here so the rounded box is filled whatever the Paint held
		// before.
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		if (!rateColor.equals(StringDecoder.decode("", ""))) {
			paint.setColor(Color.parseColor(rateColor));
		} else {
			paint.setColor(getContext().getResources().getColor(
					R.color.videoguarantee));
		}

		// The corner radius is 8 raw pixels, not scaled by density.
		canvas.drawRoundRect(r1, 8, 8, paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(DensityUtil.sp2px(getContext(), 18));
		paint.setStyle(Paint.Style.FILL);
		paint.setFakeBoldText(false);

		String s = ratePrice;
		Rect rect = new Rect();
		paint.getTextBounds(s, 0, s.length(), rect);

		// horizontal offset that centres the text in the box
		float points = (rectWidth - (rect.right - rect.left)) / 2;
		// The price is drawn 4dp left of centre.
		canvas.drawText(s, left + points - DensityUtil.dp2px(getContext(), 4),
				top + (r1.height() - rect.height()) / 2 + rect.height(),
				paint);

		if (arrowBitmap != null) {
			float y = top + (r1.height() - arrowBitmap.getHeight()) / 2;
			// The arrow starts 5px past the text's right bound, measured from the unshifted start,
			// and is centred vertically in the box by its own height.
			canvas.drawBitmap(arrowBitmap, (left + points) + rect.right + 5, y,
					null);
		}

		paint.setFakeBoldText(false);
		paint.setColor(Color.parseColor(StringDecoder.decode("", "")));

		paint.setTextSize(DensityUtil.sp2px(getContext(), 13));
		Rect rect1 = new Rect();
		String s1 = lowPriceColor;
		paint.getTextBounds(s1, 0, s1.length(), rect1);
		// The caption is placed like the average price caption: 7sp left of the text start and
		// 19dp below the box.
		canvas.drawText(lowPriceColor,
				left + points - DensityUtil.sp2px(getContext(), 7), top + margin
						+ rectHeight, paint);
	}

	
	public final void drawExtra(Canvas canvas) {
	}

	/**
	 * Selects the arrow shown after the rate price: 1 and 2 up, 3 and 4 down.
	 * 
	 * @param index
	 */
	public void setRaiseOrDown(int index) {
		// An index outside 1 to 4 keeps the arrow chosen before; nothing resets it to null.
		switch (index) {
		case 1:
			arrowBitmap = arrowUpFirst;
			break;
		case 2:
			arrowBitmap = arrowUpSecond;
			break;
		case 3:
			arrowBitmap = arrowDownSecond;
			break;
		case 4:
			arrowBitmap = arrowDownFirst;
			break;
		}
	}



	/**
	 * The setters only store values; refresh must follow for the change to be painted.
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductSubName(String productSubName) {
		this.productSubName = productSubName;
	}

	public void setRatePrice(String ratePrice) {
		this.ratePrice = ratePrice;
	}

	public void setAvgPrice(String avgPrice) {
		this.avgPrice = avgPrice;
	}

	public void setAvgColor(String avgColor) {
		this.avgColor = avgColor;
	}

	public void setRatePriceColor(String rateColor) {
		this.rateColor = rateColor;
	}

	public void setPositionNumber(String positionNumber) {
		this.positionNumber = positionNumber;
	}

	/**
	 * Redraws the view.
	 */
	public void refresh() {
		// invalidate only schedules a redraw and must be called on the UI thread; postInvalidate
		// is the variant for other threads.
		invalidate();
	}

	/**
	 * Stores the caption text drawn below the average price box, not a colour.
	 */
	public void setHightPriceColor(String str) {
		this.highPriceColor = str;
	}

	/**
	 * Stores the caption text drawn below the rate box.
	 */
	public void setLowPriceColor(String str) {
		this.lowPriceColor = str;
	}

	public void setEnable(int p) {
		// A value of 0 selects the default colours in drawProductInfo and drawAvgPrice; any other
		// value selects the custom ones.
		this.priceMode = p;
	}
}
