/*
 * Custom view that draws a product row: a sub-name over a name on the left, an optional round
 * position badge, and two coloured price boxes with a caption under each. The setters only store
 * strings, and refresh() redraws. Every draw step shares one Paint and sets the colour, size and
 * weight it needs before drawing, so the steps do not depend on each other's paint state.
 */
package complicated.championship.can.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.products.DensityUtil;

import hyh.ph.bn.R;

import text.StringDecoder;

public class ArmedPerception extends View{

    /**
     * Created once in the constructors and reused by every draw call, so nothing is allocated for
     * it per frame.
     */
    public Paint paint;

    public String productName = StringDecoder.decode("", "");
    public String productSubName = StringDecoder.decode("", "");
    public String sellPrice = StringDecoder.decode("", "");
    public String buyPrice = StringDecoder.decode("", "");
    public String sellPriceColor = StringDecoder.decode("", "");
    public String buyPriceColor = StringDecoder.decode("", "");
    public String positionNumber = StringDecoder.decode("", "");
    public String percent=StringDecoder.decode("", "");

    public String percentColor = StringDecoder.decode("", "");
    public String hightPriceColor = StringDecoder.decode("", "");
    public String lowPriceColor = StringDecoder.decode("", "");
    /**
     * 0 selects fixed colours; any other value parses the colour strings with Color.parseColor,
     * which throws IllegalArgumentException on a malformed string.
     */
    public int enableMode = 0;


    /**
     * None of the setters redraws; call refresh() afterwards. Every text field is measured with
     * getTextBounds, so passing null makes the next draw throw.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSubName(String productSubName) {
        this.productSubName = productSubName;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setSellPriceColor(String sellPriceColor) {
        this.sellPriceColor = sellPriceColor;
    }

    public void setBuyPriceColor(String buyPriceColor) {
        this.buyPriceColor = buyPriceColor;
    }

    public void setPositionNumber(String positionNumber) {
        this.positionNumber = positionNumber;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPercentColor(String pencentColor) {
        this.percentColor = pencentColor;
    }

    public void setHightPriceColor(String hightPriceColor) {
        this.hightPriceColor = hightPriceColor;
    }

    public void setLowPriceColor(String lowPriceColor) {
        this.lowPriceColor = lowPriceColor;
    }

    public void setEnable(int enable) {
        this.enableMode = enable;
    }

    public ArmedPerception(Context context) {
        super(context);
        initPaint();
    }

    public ArmedPerception(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    @Override
    public void draw(Canvas canvas) {
        // Drawing after super.draw puts the content above the background and any foreground.
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        drawProductInfo(canvas,  height);
        drawBuyPriceBlock(canvas, width, height);
        drawSellPriceBlock(canvas, width, height);
        drawOverlay(canvas);

    }

    public void refresh() {
        invalidate();
    }

    public final void drawProductInfo(Canvas canvas,  int height) {
        // The 2dp padding is the left inset for all left-hand text; the 10dp padding1 is the gap
        // between the two text lines.
        float padding1 = DensityUtil.dip2px(getContext(), 10f);
        float padding = DensityUtil.dip2px(getContext(), 2f);


        paint.setTextSize(DensityUtil.sp2px(getContext(), 17f));
        if (enableMode == 0) {
            paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        } else {
            paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        }
        paint.setFakeBoldText(true);
        Rect productSubNameBounds = new Rect();
        paint.getTextBounds(productSubName, 0, productSubName.length(), productSubNameBounds);
        // Shift binds looser than minus, so this is ((height - 2h) >> 1) + h, the baseline for a
        // two-line block centred vertically; with height 100 and h 20 it gives 30 + 20 = 50.
        float p1xtop = (height - productSubNameBounds.height() * 2 >> 1) + productSubNameBounds.height();
        canvas.drawText(productSubName, padding, p1xtop - DensityUtil.dip2px(getContext(), 5f), paint);

        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        paint.setTextSize(DensityUtil.sp2px(getContext(), 13f));
        Rect productNameBounds = new Rect();
        paint.getTextBounds(productName, 0, productName.length(), productNameBounds);

        // The name's baseline sits its own height plus 10dp below p1xtop, while the sub-name sits
        // 5dp above it.
        canvas.drawText(productName, padding, p1xtop + productNameBounds.height() + padding1, paint);


        // The badge is drawn only when positionNumber differs from the decoded constant.
        if(!positionNumber.equals(StringDecoder.decode("", ""))) {
            float p1xtop1 = p1xtop - DensityUtil.dip2px(getContext(), 3f);
            paint.setColor(Color.parseColor(StringDecoder.decode("", "")));

            int padding5 = DensityUtil.dip2px(getContext(), 9f);
            canvas.drawCircle(productSubNameBounds.width() + padding + padding5 + padding, p1xtop1 - (productSubNameBounds.height() >> 1), padding5, paint);
            paint.setTextSize(DensityUtil.sp2px(getContext(), 14f));
            paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
            paint.setFakeBoldText(false);
            Rect rectBounds = new Rect();
            paint.getTextBounds(positionNumber, 0, positionNumber.length(), rectBounds);
            // Subtracting half the text width and adding half its height centres the number on the
            // circle's centre.
            canvas.drawText(positionNumber, productSubNameBounds.width() + padding + padding5 + padding - (rectBounds.width() >> 1), p1xtop1 - (productSubNameBounds.height() >> 1) + (rectBounds.height() >> 1), paint);


        }
    }

    /**
     * 卖一价绘制
     */
    public final void drawSellPriceBlock(Canvas canvas, int w, int h) {
        // The integer division runs before the multiplication by 1.0, so x is truncated: w = 1080
        // gives 172800 / 375 = 460.8, kept as 460. On a 375dp wide view, this box spans 160dp to
        // 250dp.
        float x = (float) ((w * 160 / 375) * 1.0);
        float priceW = DensityUtil.dip2px(getContext(), 90f);
        float padding5 = DensityUtil.dip2px(getContext(), 19f);
        float y = DensityUtil.dip2px(getContext(), 12f);
        float priceH = DensityUtil.dip2px(getContext(), 30f);

        // With a colour string set, mode 0 uses the packgod resource and any other mode uses the
        // string itself; without one, the amongbone resource is used.
        if (!sellPriceColor.equals(StringDecoder.decode("", ""))) {
            if (enableMode == 0) {

                paint.setColor(getContext().getResources().getColor(R.color.packgod));
            } else {
                paint.setColor(Color.parseColor(sellPriceColor));
            }
        } else {

            paint.setColor(getContext().getResources().getColor(R.color.amongbone));
        }
        RectF rectF = new RectF(x, y, x + priceW, y + priceH);
        // The corner radius of 8 is in pixels, not dp, so corners look tighter on denser screens.
        canvas.drawRoundRect(rectF, 8, 8, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DensityUtil.sp2px(getContext(), 19f));
        paint.setFakeBoldText(false);
        Rect rectBounds = new Rect();
        paint.getTextBounds(sellPrice, 0, sellPrice.length(), rectBounds);
        // Centres the price horizontally in the 90dp box; with a 90px box and 40px text, x2 is x +
        // 25.
        float x2 = x + (priceW - (rectBounds.right - rectBounds.left)) / 2;
        // The baseline is the box top plus half the leftover height plus the text height, which
        // centres the glyph bounds vertically.
        canvas.drawText(sellPrice, x2, y + ((rectF.height() - rectBounds.height()) / 2) + rectBounds.height(), paint);



        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        paint.setTextSize(DensityUtil.sp2px(getContext(), 13f));

        Rect rectBounds2 = new Rect();
        paint.getTextBounds(hightPriceColor, 0, hightPriceColor.length(), rectBounds2);


        // The caption under the box is the hightPriceColor string itself, drawn 19dp below the box
        // and 7sp left of where the price text starts.
        canvas.drawText(hightPriceColor, x2 - (DensityUtil.sp2px(getContext(), 7f)), (y + priceH) + padding5, paint);

    }

    /**
     * 买一价绘制
     */
    public final void drawBuyPriceBlock(Canvas canvas, int w, int h) {
        // Uses the same truncating proportion as the sell box; on a 375dp wide view, this box
        // spans 269dp to 359dp, leaving 19dp between the boxes.
        float x = (float) ((w * 269 / 375) * 1.0);
        float y = DensityUtil.dip2px(getContext(), 12f);
        float padding5 = DensityUtil.dip2px(getContext(), 19f);


        float priceW = DensityUtil.dip2px(getContext(), 90f);
        float priceH = DensityUtil.dip2px(getContext(), 30f);

        RectF rectF = new RectF(x, y, x + priceW, y + priceH);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Same colour rule as the sell box, but the fallback is the videoguarantee resource.
        if (!buyPriceColor.equals(StringDecoder.decode("", ""))) {
            if (enableMode == 0) {

                paint.setColor(getContext().getResources().getColor(R.color.packgod));
            } else {
                paint.setColor(Color.parseColor(buyPriceColor));
            }
        } else {

            paint.setColor(getContext().getResources().getColor(R.color.videoguarantee));
        }
        canvas.drawRoundRect(rectF, 8, 8, paint);


        paint.setTextSize(DensityUtil.sp2px(getContext(), 19f));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(false);
        String price = this.buyPrice;
        Rect rectBounds = new Rect();
        paint.getTextBounds(price, 0, price.length(), rectBounds);

        float x2=x + (priceW - (rectBounds.right - rectBounds.left)) / 2;
        // The baseline is computed as in the sell box, so both prices line up when their text
        // heights match.
        canvas.drawText(price, x2, y + ((rectF.height() - rectBounds.height()) / 2) + rectBounds.height(), paint);





        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        paint.setTextSize(DensityUtil.sp2px(getContext(), 13f));
        Rect rectBounds2 = new Rect();
        paint.getTextBounds(lowPriceColor, 0, lowPriceColor.length(), rectBounds2);
        // The caption under the box is the lowPriceColor string itself, placed with the same 19dp
        // and 7sp offsets as the sell caption.
        canvas.drawText(lowPriceColor, x2 - (DensityUtil.sp2px(getContext(), 7f)), (y + priceH) + padding5, paint);


    }

    public final void drawOverlay(Canvas canvas) {

    }


}
