package establishment.vs.wing.convention;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import round.establishment.loose.safe.EstablishmentOccupy;

import text.StringDecoder;

/**
 * 比例图: 每条记录一根柱, 柱高为记录中的比例值 (0 到 100)
 */
public class WineFlow extends View {

    public EstablishmentOccupy items = new EstablishmentOccupy();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WineFlow(Context context) {
        this(context, null);
    }

    public WineFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffe0a030);
    }

    public void setDataItemResult(EstablishmentOccupy data) {
        items = data == null ? new EstablishmentOccupy() : data;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int n = items.size();
        if (n == 0) return;
        float slot = getWidth() / (float) n, gap = slot / 4;
        for (int i = 0; i < n; i++) {
            float ratio;
            try {
                ratio = Float.parseFloat(items.get(i).getString(StringDecoder.decode("", "")));
            } catch (NumberFormatException e) {
                ratio = 0;
            }
            float h = getHeight() * Math.max(0, Math.min(100, ratio)) / 100f;
            canvas.drawRect(i * slot + gap, getHeight() - h, (i + 1) * slot - gap, getHeight(), paint);
        }
    }
}
