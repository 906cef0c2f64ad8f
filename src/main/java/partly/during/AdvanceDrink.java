/*
 * A ViewGroup that shows the strings held in an EstablishmentOccupy as clickable TextView labels
 * that flow left to right and wrap into rows. setSonContent replaces the items and requests
 * layout. onMeasure then rebuilds one label per item through createChild, measures each label and
 * counts the rows to set its own height. onLayout re-adds those same labels and positions them
 * with the interval gaps. Sizes, paddings, colours and the selection mode are read from XML
 * attributes in the constructor.
 */
package partly.during;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import text.StringDecoder;

import hyh.ph.bn.R;

import java.util.ArrayList;

import round.establishment.loose.safe.EstablishmentOccupy;

public class AdvanceDrink extends ViewGroup{
    public static final String tagKey = StringDecoder.decode("", "");
    public OnItemClickListener itemClickListener;
    /**
     * A value of 102 lets several labels stay selected at once; any other value, including the XML
     * default 101, clears every other label before selecting the clicked one.
     */
    public int selectMode;

    public AdvanceDrink(Context context) {
        this(context, null);
    }

    public AdvanceDrink(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvanceDrink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Vertical gap between rows, also used as the top offset of the first row; widthInterval is
     * the horizontal gap and the left margin. These values serve as defaults when the attributes
     * are read.
     */
    public int interval = 10;
    public int widthInterval = 16;
    public int paddingLeft = 20,paddingRight = 20,paddingTop = 10,paddingBottom = 10;
    /**
     * createChild dereferences this drawable, so the customSonBackground attribute must supply one
     * before any label is built.
     */
    public Drawable childBackground = null;
    public float childTextSize = 0;
    public ColorStateList childTextColor = ColorStateList.valueOf(Color.BLACK);
    public Context context;

    public EstablishmentOccupy contentAdapter = new EstablishmentOccupy();
    /**
     * Rebuilt on every onMeasure pass, then used by onLayout and by the click handlers to clear
     * selection.
     */
    public ArrayList<TextView> childViews = new ArrayList<>();

    /**
     * Returns null when no context is set; otherwise newDrawable gives each label its own
     * background instance. The position and text are captured for the click callback.
     */
    public final TextView createChild(int position, String text){
        if(context!=null){
            TextView sonText = new TextView(context);
            sonText.setTextColor(childTextColor);
            sonText.setTextSize(TypedValue.COMPLEX_UNIT_PX,childTextSize);
            sonText.setBackgroundDrawable(childBackground.getConstantState().newDrawable());
            sonText.setText(text);
            sonText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // 去除textview在xml中使用padding时的额外边距
            sonText.setIncludeFontPadding(false);

            sonText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single-selection path: every label is deselected first, so at most one label
                    // stays selected.
                    if(selectMode!=102){
                        for(int i=0;i<childViews.size();i++){
                            childViews.get(i).setSelected(false);
                        }
                        v.setSelected(true);
                    }else{
                        v.setSelected(true);
                    }
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(v, position, text);
                    }
                }
            });
            return sonText;
        }
        return null;
    }

    /**
     * Each getDimension call falls back to the field's current value; the text size falls back to
     * 0, which is replaced below by 14sp converted to pixels.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomLableView);
        childBackground = a.getDrawable(R.styleable.CustomLableView_customSonBackground);
        interval = (int) a.getDimension(R.styleable.CustomLableView_customInterval, interval);
        widthInterval = (int) a.getDimension(R.styleable.CustomLableView_customWidthInterval, widthInterval);
        paddingLeft = (int) a.getDimension(R.styleable.CustomLableView_customSonPaddingLeft, paddingLeft);
        paddingRight = (int) a.getDimension(R.styleable.CustomLableView_customSonPaddingRight, paddingRight);
        paddingTop = (int) a.getDimension(R.styleable.CustomLableView_customSonPaddingTop, paddingTop);
        paddingBottom = (int) a.getDimension(R.styleable.CustomLableView_customSonPaddingBottom, paddingBottom);
        // The cast truncates the attribute to whole pixels.
        childTextSize = (int) a.getDimension(R.styleable.CustomLableView_customSonTextSize, 0);
        ColorStateList textColor = a.getColorStateList(R.styleable.CustomLableView_customSonTextColor);
        if (textColor != null) {
            childTextColor = textColor;
        }
        selectMode = a.getInt(R.styleable.CustomLableView_customSelectMode,101);
        if (childTextSize == 0){
            // 文本默认大小14sp
            childTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    getResources().getDisplayMetrics());
        }
        // 回收
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Placement starts at (widthInterval, interval) and relies on the measured sizes from the
        // latest onMeasure.
        int cl = widthInterval, ct = interval;  // 子View的位置
        int viewWidth = this.getMeasuredWidth();  // 获取测量宽度（该方法执行在onMeasure之后）

        // 重新摆放子View前，要清除之前摆放的子View
        removeAllViews();
        for (int i = 0; i < childViews.size(); i++) {
            TextView childView = childViews.get(i);
            addView(childView);  // 每次该方法调用时，重新将子View加到父ViewGroup中
            int h = childView.getMeasuredHeight();  // 获取测量的子View的宽和高（该方法执行在onMeasure之后）
            int w = childView.getMeasuredWidth();

            // A label fits only if the remaining width holds it plus two gaps; with a width of
            // 300, cl at 200, w 70 and a gap of 16, 100 is less than 102, so the label moves to a
            // new row.
            if ((viewWidth - cl) >= w + 2 * widthInterval) { //一行之内能摆的下
                childView.layout(cl, ct,
                        cl + w,
                        ct + h);
                cl += w + widthInterval;
            } else { // 另起一行进行摆放

                cl = widthInterval;
                // The next row starts below by the current label's height plus interval.
                ct += h + interval;

                childView.layout(cl, ct,
                        cl + w,
                        ct + h);

                cl += w + widthInterval;

            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 宽度
        int cl = widthInterval;
        // Labels are recreated from the adapter on every measure, so selection state set on the
        // previous TextViews is not carried over.
        childViews.clear();
        int lineCount = 1;
        int totalHeight = 0;
        // 循环摆放子view
        for (int i = 0; i < contentAdapter.length(); i++) {
            // Each item's label text is read with getString under a decoded key.
            TextView childView = createChild(i, contentAdapter.getItem(i).getString(StringDecoder.decode("", "")));

            // 子view自行测量
            childView.measure(0, 0);
            int cr = childView.getMeasuredWidth() + widthInterval;
            // The value is overwritten on each item, so it ends as the last label's height plus
            // interval.
            totalHeight = childView.getMeasuredHeight() + interval;
            childViews.add(childView);  // 记录子view
            // If a single label plus its gap is wider than the view, all labels are dropped and
            // the view measures 0 by 0.
            if (viewWidth < cr) {
                childViews.clear();
                setMeasuredDimension(0, 0);
                return ;
            }
            // Wraps when the remaining width is less than the label plus one gap; lineCount starts
            // at 1 for the first row.
            if (viewWidth - cl < cr) {  //一行摆不下了
                cl = widthInterval;  // 摆放的开始位置

                lineCount++;
            }
            // 子view按照排布原则摆放完成后，摆放下一个view时，cl要变化
            cl += cr;
        }
        // For example, 3 rows of 40 px labels with an interval of 10 give 50 * 3 + 10 = 160.
        setMeasuredDimension(viewWidth, totalHeight * lineCount + interval);
    }

    // 创建一个接口，设置监听器
    // 当用户选择一个标签时，通知对应的监听器
    public interface OnItemClickListener {
        /**
         * position is the item's index in the adapter and text is its label string.
         */
        void onItemClick(View view, int position, String text);
    }

    /**
     * A null argument is ignored; otherwise the items replace the current contents, and
     * requestLayout triggers the measure and layout passes that rebuild the labels.
     */
    public void setSonContent(EstablishmentOccupy content){
        if(content!=null){
            contentAdapter.clear();
            contentAdapter.addAll(content);
            requestLayout();
        }
    }
}
