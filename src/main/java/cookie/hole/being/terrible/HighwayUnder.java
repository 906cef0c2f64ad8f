/*
 * Custom-drawn row that paints a product's names, an optional position-count badge, an
 * average-price block and a coloured rate pill with an optional trend arrow. Callers set the
 * string fields and state through the setters, none of which redraws, then call refresh to
 * invalidate. draw runs the painters in a fixed order after the default drawing. Because they
 * share one Paint, each painter sets its own size, colour and boldness before drawing. Horizontal
 * positions are fractions of the view width, so the layout scales with width, while vertical
 * offsets are fixed dp values.
 */
package cookie.hole.being.terrible;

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
import app.image.loader.ImageLoader;
import app.common2.ScreenUtil;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

public class HighwayUnder extends View {

    /**
     * Shared by all draw helpers; any style or colour one helper leaves is inherited by the next
     * unless that helper resets it.
     */
    public Paint paint = null;
    /**
     * Drawn to the right of the rate text; null means no arrow.
     */
    public Bitmap icon;
    public Bitmap arrowUpRed;
    public Bitmap arrowDownRed;
    public Bitmap arrowUpGreen;
    public Bitmap arrowDownGreen;
    /**
     * avgColor and ratePriceColor are parsed with Color.parseColor only when they differ from a
     * decoded default; hightPriceColor and lowPriceColor are drawn as text, not parsed.
     */
    public String productSubName = StringDecoder.decode("", "");
    public String productName = StringDecoder.decode("", "");
    public   String ratePrice =  StringDecoder.decode("", "");
    public   String avgPrice =  StringDecoder.decode("", "");
    public   String avgColor =  StringDecoder.decode("", "");
    public String ratePriceColor =  StringDecoder.decode("", "");
    public String positionNumber =  StringDecoder.decode("", "");
    public String hightPriceColor =  StringDecoder.decode("", "");
    public String lowPriceColor =  StringDecoder.decode("", "");
    /**
     * 0 selects the first colour set in drawProductInfo and drawPriceBlock; any other value
     * selects the alternative.
     */
    public int enableState = 0;

    public HighwayUnder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        // The size is 7 dp converted with the screen density, e.g. 21 at density 3.0, and is
        // passed to ImageLoader.loadScaledBitmap.
        int  size = (int) (7* ScreenUtil.getInstance().getDensity(ImageName.getApp()));
        arrowDownRed = ImageLoader.loadScaledBitmap(ImageName.getApp(), PmDeputy.arrow_white_down,size);
        arrowUpRed = ImageLoader.loadScaledBitmap(ImageName.getApp(), PmDeputy.arrow_white_up,size);
        arrowDownGreen = ImageLoader.loadScaledBitmap(ImageName.getApp(), PmDeputy.arrow_white_down,size);
        arrowUpGreen = ImageLoader.loadScaledBitmap(ImageName.getApp(), PmDeputy.arrow_white_up,size);

    }

    /**
     * Loads no arrow bitmaps, so for an instance built this way setRaiseOrDown leaves icon null
     * and no arrow is drawn.
     */
    public HighwayUnder(Context context) {
        super(context);
        initPaint();
    }
    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    @Override
    public void draw(Canvas canvas) {
        // Custom painting follows super.draw so it appears over the background; later helpers
        // paint over earlier ones where they overlap.
        super.draw(canvas);
        int mWidth = getWidth();
        int mHeight = getHeight();
        drawProductInfo(canvas,mHeight);
        drawPriceBlock(canvas,mWidth,mHeight);
        drawRatePill(canvas, mWidth,mHeight);
        drawExtras(canvas);
    }



    public final void drawProductInfo(Canvas canvas,int mHeight) {

        // Both names are left-aligned at a 2 dp inset; the sub-name is bold 15 sp and coloured by
        // enableState.
        int twoPadding = (int) DensityUtil.dp2px(getContext(), 10);
        int onePadding = (int) DensityUtil.dp2px(getContext(), 2);
        int fontSize  =15;
        paint.setTextSize(DensityUtil.sp2px(getContext(), fontSize));
        if (enableState == 0){
            paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        }else {
            paint.setColor(Color.parseColor(StringDecoder .decode("", "")));
        }
        paint.setFakeBoldText(true);
        Rect productSubNameRect = new Rect();
        paint.getTextBounds( productSubName, 0, productSubName.length(), productSubNameRect);
        final float x = onePadding;
        // Shift binds looser than subtraction, so this is (mHeight - 2*textHeight) >> 1; with
        // mHeight 100 and text height 20, y is 30, the sub-name baseline basis is 50, and the text
        // is drawn 5 dp above that.
        final float y = mHeight - productSubNameRect.height()*2>>1;
        float productSubNameY = productSubNameRect.height()+y;
        canvas.drawText(productSubName,  x, productSubNameY - DensityUtil.dp2px(getContext(), 5), paint);

        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        paint.setTextSize(DensityUtil.sp2px(getContext(), 12));
        Rect productNameRect = new Rect();
        paint.getTextBounds(productName, 0, productName.length(), productNameRect);
        // The product name baseline sits its own text height plus 10 dp below the sub-name basis.
        canvas.drawText(productName, x, productNameRect.height() + productSubNameY + twoPadding, paint);

        // The badge is drawn only when positionNumber differs from a decoded default.
        if (!positionNumber.equals(StringDecoder.decode("", ""))){
            int positionY=  DensityUtil.dp2px(getContext(), 3);
            float centerY =productSubNameY - positionY;
            paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
            int radius = DensityUtil.dp2px(getContext(), 9);
            // The circle centre x is sub-name width + 2 dp + radius + 2 dp, so the 9 dp badge sits
            // just right of the sub-name; its centre y is raised by half the sub-name height.
            canvas.drawCircle(productSubNameRect.width()+onePadding+ radius +onePadding,centerY -(productSubNameRect.height()>>1),radius,paint);

            paint.setTextSize(DensityUtil.sp2px(getContext(),14));
            paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
            paint.setFakeBoldText(false);
            Rect rect = new Rect();
            paint.getTextBounds( positionNumber, 0, positionNumber.length(), rect);
            // The number is centred on the circle by shifting it left by half its width and down
            // by half its height.
            canvas.drawText( positionNumber, productSubNameRect.width()+onePadding+radius +onePadding-(rect.width()>>1), centerY -(productSubNameRect.height()>>1)+(rect.height()>>1), paint);
        }


    }

    public final void drawPriceBlock(Canvas canvas, int mWidth,int mHeight) {

            int twoPadding = (int) DensityUtil.dp2px(getContext(), 16);
            int onePadding = (int) DensityUtil.dp2px(getContext(), 12);
            // The integer arithmetic runs before the float conversion, so the fraction is
            // truncated: a width of 1080 gives 1080*163/375 = 469, not 469.44.
            float rateRight = mWidth * 163 / 375;
            float x = (float) (rateRight * 1.0);
            int avgPriceWidth = (int) DensityUtil.dp2px(getContext(), 80);
            int avgPriceHeight = (int) DensityUtil.dp2px(getContext(), 24);

            // avgColor equal to its decoded default uses the amongbone resource; otherwise state 0
            // uses packgod and any other state parses avgColor, which throws
            // IllegalArgumentException if it is not a colour string.
            if (!avgColor.equals(StringDecoder.decode("", ""))){
                if (enableState == 0){
                    paint.setColor(getContext().getResources().getColor(R.color.packgod));

                }else {
                    paint.setColor(Color.parseColor(avgColor));
                }
            }else {
                paint.setColor(getContext().getResources().getColor(R.color.amongbone));
            }

            // The 80x24 dp box is used only to centre the text; unlike the rate pill, no
            // background is drawn for it.
            final RectF rectF = new RectF(x,onePadding,x + avgPriceWidth, onePadding + avgPriceHeight);
            int fontSize  =16;
            paint.setTextSize(DensityUtil.sp2px(getContext(), fontSize));
            paint.setFakeBoldText(true);
            String time = avgPrice;
            Rect timeRect = new Rect();
            paint.getTextBounds(time, 0, time.length(), timeRect);

            // Centres the text in the box: an 80 dp box of 240 px holding text 100 px wide moves x
            // right by 70 px.
            float tempWidth = (avgPriceWidth - (timeRect.right - timeRect.left)) / 2.0f;
            float tempHeight = (rectF.height() - timeRect.height()) / 2.0f;
            x = x+tempWidth;
            float y = tempHeight + onePadding + timeRect.height();
            canvas.drawText(time, x, y, paint);


            paint.setFakeBoldText(false);
            paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
            paint.setTextSize(DensityUtil.sp2px(getContext(), 12));
            Rect hightPriceRect = new Rect();
            paint.getTextBounds(hightPriceColor, 0, hightPriceColor.length(), hightPriceRect);
            // The hightPriceColor text starts 7 sp left of the centred average-price x, with its
            // baseline 16 dp below the bottom of the box.
            x = x-(DensityUtil.sp2px(getContext(), 7));
            y= onePadding +  avgPriceHeight+twoPadding;

            canvas.drawText(hightPriceColor, x, y, paint);

    }

    public final void drawRatePill(Canvas canvas, int mWidth,int mHeight) {

        int twoPadding = (int) DensityUtil.dp2px(getContext(), 12);
        int onePadding = (int) DensityUtil.dp2px(getContext(), 16);
        // Same truncating arithmetic as the price block: a width of 1080 gives 774.
        float rateRight = mWidth * 269 / 375;
        float x = (float) (rateRight * 1.0);
        int ratePriceWidth = (int) DensityUtil.dp2px(getContext(), 80);
        int ratePriceHeight = (int) DensityUtil.dp2px(getContext(), 24);
        // The pill is 80x24 dp, starts 12 dp from the top, and is filled with ratePriceColor, or
        // with the videoguarantee resource when that field equals its decoded default.
        final RectF rectF = new RectF(x,twoPadding,x + ratePriceWidth, twoPadding + ratePriceHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        if (!ratePriceColor.equals(StringDecoder.decode("", ""))){
            paint.setColor(Color.parseColor(ratePriceColor));
        }else {
            paint.setColor(getContext().getResources().getColor(R.color.videoguarantee));
        }

        // The corner radius is 8 px and is not scaled by density.
        canvas.drawRoundRect(rectF, 8.0f, 8.0f, paint);

        paint.setColor(Color.WHITE);
        int fontSize  =16;
        paint.setTextSize(DensityUtil.sp2px(getContext(), fontSize));
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(false);
        String time = ratePrice;
        Rect timeRect = new Rect();
        paint.getTextBounds(time, 0, time.length(), timeRect);

        float tempWidth = (ratePriceWidth - (timeRect.right - timeRect.left)) / 2.0f;
        float tempHeight = (rectF.height() - timeRect.height()) / 2.0f;
        x = x+tempWidth;
        float y = tempHeight + twoPadding + timeRect.height();
        // The rate text is centred in the pill and then moved 4 dp left, while the icon position
        // below uses the unshifted x.
        canvas.drawText(time, x-(DensityUtil.dp2px(getContext(), 4)), y, paint);


        if (icon!=null){
            // The arrow starts 5 px past the text's right bound and is centred vertically in the
            // pill.
            float iconX = x+timeRect.right +5;
            float iconTempHeight = (rectF.height() - icon.getHeight()) / 2.0f;
            float iconY = iconTempHeight +twoPadding;
            canvas.drawBitmap(icon, iconX,iconY ,null);
        }
        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        paint.setTextSize(DensityUtil.sp2px(getContext(), 12));
        Rect lowPriceRect = new Rect();
        paint.getTextBounds(lowPriceColor, 0, lowPriceColor.length(), lowPriceRect);
        // The lowPriceColor text starts 7 sp left of the centred rate x, with its baseline 16 dp
        // below the bottom of the pill.
        x = x-(DensityUtil.sp2px(getContext(), 7));
        y= ratePriceHeight+twoPadding+onePadding;

        canvas.drawText(lowPriceColor, x, y, paint);
    }

    /**
     * Last step of draw; it paints nothing.
     */
    public final void drawExtras(Canvas canvas) {

    }

    public void setProductSubName(String productSubName) {
        this.productSubName = productSubName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public void setRatePriceColor(String ratePriceColor) {
        this.ratePriceColor = ratePriceColor;
    }

    public void setPositionNumber(String positionNumber) {
        this.positionNumber = positionNumber;
    }

    public void setHightPriceColor(String hightPriceColor) {
        this.hightPriceColor = hightPriceColor;
    }

    public void setLowPriceColor(String lowPriceColor) {
        this.lowPriceColor = lowPriceColor;
    }

    public void  setRaiseOrDown(int raiseOrDown){
        // Codes 1 to 4 each pick an arrow; any other value leaves the current icon unchanged, so
        // no code here clears an arrow.
        switch (raiseOrDown){
            case 1:
                icon = arrowUpRed;
                break;
            case 2:
                icon = arrowUpGreen;
                break;
            case 3:
                icon = arrowDownGreen;
                break;
            case 4:
                icon = arrowDownRed;
                break;
        }
    }

    public void  setEnable(int enable){
        this.enableState = enable;
    }

    public void  refresh(){
        // invalidate only schedules a redraw and must be called from the UI thread.
        invalidate();
    }
}
