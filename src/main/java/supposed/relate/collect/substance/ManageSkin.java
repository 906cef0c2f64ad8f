/*
 * A custom Android view paints one product row: a bold sub-name with a smaller name after it, an
 * optional filled circle holding a position number, and two rounded price boxes with a small label
 * under each. Callers fill the public string fields through the setters and then call refresh,
 * which makes draw run drawProductInfo, drawBuyPrice and drawSellPrice in that order. All three
 * drawing steps share one Paint and reset its size, color and bold flag before each piece of text.
 * Box colors depend on enable and on whether a color field differs from a decoded value.
 */
package supposed.relate.collect.substance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.products.DensityUtil;
import text.StringDecoder;

import hyh.ph.bn.R;

public class ManageSkin extends View{
	public String productName = StringDecoder.decode("", "");
	public String productSubName = StringDecoder.decode("", "");
	public String sellPrice = StringDecoder.decode("", "");
	public String buyPrice = StringDecoder.decode("", "");
	public String sellPriceColor = StringDecoder.decode("", "");
	public String buyPriceColor = StringDecoder.decode("", "");
	public String positionNumber = StringDecoder.decode("", "");
	public String percent = StringDecoder.decode("", "");
	public String percentColor = StringDecoder.decode("", "");
	public String highPriceColor = StringDecoder.decode("", "");
	public String lowPriceColor = StringDecoder.decode("", "");
	/**
	 * Zero selects the first color branch in each drawing step; any other value picks the
	 * alternate color in drawProductInfo and the caller's parsed color string in the price boxes.
	 */
	public int enable = 0;
	/**
	 * Created by initPaint from both constructors, so it is set before any draw call.
	 */
	public Paint paint;
	
	public ManageSkin(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public ManageSkin(Context context) {
		super(context);
		initPaint();
	}
	
	public final void initPaint(){
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	/**
	 * The setters only store values and never redraw, so call this after changing fields to
	 * schedule a new draw pass.
	 */
	public void refresh(){
		invalidate();
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The base class paints first, so the row is drawn over the view's background.
		super.draw(canvas);
		int w = getWidth();
		int h= getHeight();
		drawProductInfo(canvas, h);
		drawBuyPrice(canvas, w,h);
		drawSellPrice(canvas, w,h);
	}
	
	public final void drawProductInfo(Canvas canvas,int h){
		DensityUtil.dp(getContext(), 10);
		float startX = DensityUtil.dp(getContext(), 2);
		paint.setTextSize(DensityUtil.sp(getContext(), 15));
		if(enable == 0){
			paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
		} else {
			paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
		}
		paint.setFakeBoldText(true);
		Rect nameRect = new Rect();
		// The sub-name is measured at 15sp bold, and this width sets where the name starts and
		// where the circle sits.
		paint.getTextBounds(productSubName, 0, productSubName.length(), nameRect);
		float y1 = DensityUtil.dp(getContext(), 24);
		canvas.drawText(productSubName, startX, y1, paint);
		
		paint.setFakeBoldText(false);
		paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
		paint.setTextSize(DensityUtil.sp(getContext(), 12));
		Rect nameRect2 = new Rect();
		paint.getTextBounds(productName, 0, productName.length(), nameRect2);
		// The name starts 5dp to the right of the sub-name's measured width, on the same 24dp
		// baseline.
		float left = startX + nameRect.width() + DensityUtil.dp(getContext(), 5);
		canvas.drawText(productName, left, y1, paint);
		
		// The circle and the number are drawn only when positionNumber differs from the decoded
		// value.
		if(!positionNumber.equals(StringDecoder.decode("", ""))){
			float c = y1 + DensityUtil.dp(getContext(), 3);
			paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
			int radius = DensityUtil.dp(getContext(), 9);
			// The circle center is 10dp plus both text widths plus the radius; if 10dp is 20px,
			// the radius is 18px and the widths are 60 and 40, then cl is 20+60+40+18 = 138.
			float cl = DensityUtil.dp(getContext(), 10) + nameRect.width() + nameRect2.width() + radius;
			// The center sits 3dp below the baseline, raised by half the sub-name height, so the
			// circle lines up with the middle of the text.
			canvas.drawCircle(cl, c - (nameRect.height()>>1), radius, paint);
			paint.setTextSize(DensityUtil.sp(getContext(), 14));
			paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
			paint.setFakeBoldText(false);
			Rect rect = new Rect();
			paint.getTextBounds(positionNumber, 0, positionNumber.length(), rect);
			// The number is centered on the circle by moving left half its width and moving the
			// baseline down half its height.
			canvas.drawText(positionNumber, cl - (rect.width()>>1), c - (nameRect.height()>>1) + (rect.height()>>1), paint);
		}
	}
	
	public void setProductName(String name){
		this.productName = name;
	}
	
	public void setProductSubName(String subName){
		this.productSubName = subName;
	}
	
	public void setSellPrice(String sellPrice){
		this.sellPrice = sellPrice;
	}
	
	public void setBuyPrice(String buyPrice){
		this.buyPrice = buyPrice;
	}
	
	public void setSellPriceColor(String sellPriceColor){
		this.sellPriceColor = sellPriceColor;
	}
	
	public void setBuyPriceColor(String buyPriceColor){
		this.buyPriceColor = buyPriceColor;
	}
	
	public void setHightPriceColor(String highPriceColor){
		this.highPriceColor = highPriceColor;
	}
	
	public void setLowPriceColor(String lowPriceColor){
		this.lowPriceColor = lowPriceColor;
	}
	
	public void setPositionNumber(String positionNumber){
		this.positionNumber = positionNumber;
	}
	
	public void setPercent(String percent){
		this.percent = percent;
	}
	
	public void setPercentColor(String percentColor){
		this.percentColor = percentColor;
	}
	
	public void setEnable(int enable){
		this.enable = enable;
	}
	
	public final void drawBuyPrice(Canvas canvas,int w,int h){
		// horizontal position as an integer fraction of the view width
		int width = w * 263 / 375;
		// The width was already truncated by integer division, so w = 1080 gives 284040 / 375 =
		// 757, not 757.44.
		float dx = (float) (width*1.0);
		float topMargin = DensityUtil.dp(getContext(), 34);
		float bottomMargin = DensityUtil.dp(getContext(), 17);
		float lowWidth = DensityUtil.dp(getContext(), 96);
		float lowHeight = DensityUtil.dp(getContext(), 25);
		
		RectF oval = new RectF(dx, topMargin, dx + lowWidth, lowHeight + topMargin);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// A non-default color uses a resource color when enable is 0 and otherwise goes through
		// Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
		if(!buyPriceColor.equals(StringDecoder.decode("", ""))){
			if(enable == 0){
				paint.setColor(getContext().getResources().getColor(R.color.packgod));
			} else {
				paint.setColor(Color.parseColor(buyPriceColor));
			}
		} else {
			paint.setColor(getContext().getResources().getColor(R.color.videoguarantee));
		}
		canvas.drawRoundRect(oval, 8, 8, paint);
		
		paint.setTextSize(DensityUtil.sp(getContext(), 16));
		paint.setStyle(Paint.Style.FILL); 
		paint.setColor(Color.WHITE);
		paint.setFakeBoldText(true);
		Rect rectBuy = new Rect();
		paint.getTextBounds(buyPrice, 0, buyPrice.length(), rectBuy);
		// The text is centered across the 96dp box by adding half of the leftover width.
		float x = dx + (lowWidth - (rectBuy.right - rectBuy.left))/2;
		// The baseline centers the text bounds in the box; with a 50px box and 30px text it lands
		// at topMargin + 10 + 30.
		float y = topMargin + (oval.height()-rectBuy.height())/2+rectBuy.height();
		canvas.drawText(buyPrice, x, y, paint);
		
		paint.setStyle(Paint.Style.FILL);
		paint.setFakeBoldText(false);
		paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
		paint.setTextSize(DensityUtil.sp(getContext(), 12));
		Rect rectLow = new Rect();
		paint.getTextBounds(lowPriceColor, 0, lowPriceColor.length(), rectLow);
		// The label baseline is 17dp below the box, starting 7sp left of the price text.
		float ly = oval.bottom +bottomMargin;
		float lx = x - DensityUtil.sp(getContext(), 7);
		canvas.drawText(lowPriceColor, lx, ly, paint);
	}
	
	public final void drawSellPrice(Canvas canvas,int w,int h){
		// The sell box sits at 145/375 of the width, to the left of the buy box; division happens
		// before the float conversion, so w = 1080 gives 417.
		float sx = (float) (w * 145 / 375 *1.0);
		float sWidth = DensityUtil.dp(getContext(), 96);
		float bottomMargin = DensityUtil.dp(getContext(), 17);
		float topMargin = DensityUtil.dp(getContext(), 34);
		float sHeight = DensityUtil.dp(getContext(), 25);
		// This follows the same color rule as the buy box, with a different fallback resource
		// color.
		if(!sellPriceColor.equals(StringDecoder.decode("", ""))){
			if(enable == 0){
				paint.setColor(getContext().getResources().getColor(R.color.packgod));
			} else {
				paint.setColor(Color.parseColor(sellPriceColor));
			}
		} else {
			paint.setColor(getContext().getResources().getColor(R.color.amongbone));
		}
		
		RectF oval = new RectF(sx, topMargin, sx + sWidth, sHeight + topMargin);
		canvas.drawRoundRect(oval, 8, 8, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(DensityUtil.sp(getContext(), 16));
		paint.setFakeBoldText(true);
		Rect rectSell = new Rect();
		paint.getTextBounds(sellPrice, 0, sellPrice.length(), rectSell);
		float x = sx + (sWidth - (rectSell.right - rectSell.left))/2;
		float y = topMargin + (oval.height()-rectSell.height())/2+rectSell.height();
		canvas.drawText(sellPrice, x, y, paint);
		
		paint.setFakeBoldText(false);
		paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
		paint.setTextSize(DensityUtil.sp(getContext(), 12));
		Rect rectHigh = new Rect();
		paint.getTextBounds(highPriceColor, 0, highPriceColor.length(), rectHigh);
		float ly = oval.bottom +bottomMargin;
		float lx2 = x - DensityUtil.sp(getContext(), 7);
		// This mirrors the buy-side label: 17dp below the box and 7sp left of the price.
		canvas.drawText(highPriceColor, lx2, ly, paint);
	}
}
