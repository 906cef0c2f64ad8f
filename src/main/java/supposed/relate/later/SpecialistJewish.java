/*
 * A FrameLayout that stacks one TextView per notice, keeps only the one at currentIndex visible,
 * and rotates through them on a main-thread Handler timer with slide-and-fade animations.
 * setNoticeList builds the children with createHighlightedView or createMultiLineView, and
 * setNoticeList2 with createBoldView. Both stop the rotation, rebuild the children, show item 0
 * and call start when there is more than one notice. start posts FlipRunnable after
 * noticeDuration; each run hides the current view, advances the index with wraparound, shows the
 * next view and reposts itself until stop removes it. Clicks on the frame report the visible
 * TextView and its index to the registered listener.
 */
package supposed.relate.later;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import model.DataCache;
import util.TextDecoder;

/**
 * 文字通知的控件
 */
public class SpecialistJewish extends FrameLayout implements View.OnClickListener {


    //控件内部需要申明的变量
    public List<TextView> noticeViews;//文字变量
    /**
     * Index into noticeViews of the single visible child; FlipRunnable advances it and onClick
     * reports it.
     */
    public int currentIndex;//目前滚动到几条索引
    /**
     * Guards start and stop so the flip task is not posted twice; it is true only between a
     * successful start and the next stop.
     */
    public boolean running;//判断是否在滚动
    /**
     * Bound to the main looper, so FlipRunnable changes views on the UI thread.
     */
    public Handler handler;//发布事件
    public FlipRunnable flipTask;//滚动类
    public AnimationSet enterAnimation;//滚入动画
    public AnimationSet exitAnimation;//滚出动画
    /**
     * Delay in ms before the first flip and between flips; setNoticeDuration only accepts positive
     * values.
     */
    public long noticeDuration;//每条停留时间
    /**
     * Used by both build*Animation methods; setAnimationDuration can replace it on the sets
     * afterwards.
     */
    public final long animationDuration = 500;//进入和离开的动画时长
    public final long defaultDuration = 5000;//默认停留时间
    public OnItemClickListener itemClickListener;//点击滚动事件
    //属性获取
    public int textColor;//文字颜色
    public float textSize;//文字大小

    /**
     * Created lazily by the first create*View call and then shared by every child TextView: wrap
     * content, centered vertically.
     */
    public FrameLayout.LayoutParams layoutParams;

    public final int defaultTextColor = 0xFF000000;//默认文字颜色

    /**
     * Used only by onMeasure to turn textSize into a line height.
     */
    public TextPaint measurePaint;//测量文字高度用的画笔

    public SpecialistJewish(Context context) {
        this(context, null);
    }

    public SpecialistJewish(Context context, AttributeSet attrs) {
        super(context, attrs);
        noticeDuration = 5000;//默认的停留时间
        textColor = defaultTextColor;//默认的文字颜色
        handler = new Handler(Looper.getMainLooper());
        //获取文字的属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TextNoticeView);
        textColor = ta.getColor(R.styleable.TextNoticeView_noticeTextColor, defaultTextColor);
        // textSize is still 0 at this point, so a missing attribute leaves it 0, which every later
        // textSize > 0 check treats as keeping the TextView default size.
        textSize = ta.getDimension(R.styleable.TextNoticeView_noticeTextSize, this.textSize);
        ta.recycle();
        buildExitAnimation();//建立离开动画
        buildEnterAnimation();
        measurePaint = new TextPaint();
        noticeViews = new ArrayList<>();
    }

    public void setEnterAnimation(AnimationSet animation) {
        enterAnimation = animation;
    }

    public void setExitAnimation(AnimationSet animation) {
        exitAnimation = animation;
    }

    /**
     * 建立一个进入动画
     */
    public final void buildEnterAnimation() {
        // false lets each child animation keep its own interpolator, while the set's duration is
        // pushed down to both children.
        enterAnimation = new AnimationSet(false);
        // Slides from one parent height below (RELATIVE_TO_PARENT 1) to the view's own position
        // while fading in; for example, in a 40 px tall parent the view starts 40 px lower.
        Animation transAni = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAni = new AlphaAnimation(0, 1);

        enterAnimation.addAnimation(transAni);
        enterAnimation.addAnimation(alphaAni);
        enterAnimation.setDuration(animationDuration);
    }

    /**
     * 设置动画让动画离开并且让透明
     */
    public final void buildExitAnimation() {
        exitAnimation = new AnimationSet(false);
        // Mirrors the enter motion: the view moves from its own position up by one parent height
        // (RELATIVE_TO_PARENT -1) while fading out.
        Animation transAni = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -1);
        AlphaAnimation alphaAni = new AlphaAnimation(1, 0);

        exitAnimation.addAnimation(transAni);
        exitAnimation.addAnimation(alphaAni);
        exitAnimation.setDuration(animationDuration);
    }

    /**
     * 带变色和加粗部分的单行显示内容
     *
     * @param notice 文本内容
     */
    public final TextView createHighlightedView(String notice) {

        //第一部分获取进入的设置
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }

        //第二部分获取主界面的VIEW先获取设置
        TextView view = new TextView(getContext());
        view.setLayoutParams(layoutParams);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        // The color comes from the resource rather than from the textColor field, so the textColor
        // passed to setNoticeList does not affect this view.
        view.setTextColor(getResources().getColor(R.color.mallconvert));
        // Views start hidden; the list setters and FlipRunnable decide which single view is
        // visible.
        view.setVisibility(GONE);

        //=================
        SpannableString spannableString = new SpannableString(notice);
        //需要取色的部分的索引

        int endIndex;
        // Uses the first marker to end the first bold segment when present, otherwise a second
        // marker.
        if (notice.contains(TextDecoder.decode("", ""))) {
            endIndex = notice.indexOf(TextDecoder.decode("", ""));
        } else {
            endIndex = notice.indexOf(TextDecoder.decode("", ""));
        }

        String blueStr = TextDecoder.decode("", "");//内容是需要字体变色的

        // The first colored, bold range runs from one character after the opening marker up to
        // endIndex, exclusive. The markers must be found in order so that the ranges are valid for
        // setSpan; for example, a marker at 4 and endIndex 10 style characters 5 to 9.
        ForegroundColorSpan ssss = new ForegroundColorSpan(Color.parseColor(blueStr));

        //内容是需要加粗的
        spannableString.setSpan(ssss, notice.indexOf(TextDecoder.decode("", "")) + 1, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), notice.indexOf(TextDecoder.decode("", "")) + 1, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //第二段从第一段结尾后三个字符开始
        ForegroundColorSpan borrowColor = new ForegroundColorSpan(Color.parseColor(TextDecoder.decode("", "")));
        // The second styled range skips three characters past endIndex; with endIndex 10 it starts
        // at 13 and ends just before the closing marker.
        int sindex = endIndex + 3;
        spannableString.setSpan(borrowColor, sindex, notice.indexOf(TextDecoder.decode("", "")), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), sindex, notice.indexOf(TextDecoder.decode("", "")), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        view.setText(spannableString);
        // A size of 0 means no override, so the TextView keeps its default text size.
        if (textSize > 0) view.setTextSize(textSize);
        return view;
    }

    /**
     * 多行的显示内容
     *
     * @param notice   这个是需要显示的内容
     * @param maxlines 最多能显示几行
     */
    public final TextView createMultiLineView(String notice, int maxlines) {
        //第一部分获取进入的设置
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }

        //第二部分获取主界面的VIEW先获取设置
        TextView view = new TextView(getContext());
        view.setLayoutParams(layoutParams);
        view.setMaxLines(maxlines);
        // Adds textSize as extra spacing between lines, with a 1.02 multiplier.
        view.setLineSpacing(textSize, 1.02f);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(textColor);
        view.setVisibility(GONE);
        //从标记处开始到结尾用另一种颜色显示

        int tempEnd = 0;
        if (notice.contains(TextDecoder.decode("", ""))) {
            tempEnd = notice.indexOf(TextDecoder.decode("", ""));
        }

        String endS = TextDecoder.decode("", "");
        notice = notice.replace(endS, "");
        SpannableString spannableString = new SpannableString(notice);
        // No span is applied when the marker is missing and also when it sits at index 0, because
        // both cases leave tempEnd at 0.
        if (tempEnd != 0) {

            String colorStr = TextDecoder.decode("", "");
            ForegroundColorSpan ssss = new ForegroundColorSpan(Color.parseColor(colorStr));
            spannableString.setSpan(ssss, tempEnd, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannableString);
        if (textSize > 0) view.setTextSize(textSize);
        return view;
    }

    /**
     * 单行加粗的显示内容
     *
     * @param notice1   这个是需要显示的内容
     */
    public final TextView createBoldView(DataCache notice1) {
        //第一部分获取进入的设置
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }

        //第二部分获取主界面的VIEW先获取设置
        TextView view = new TextView(getContext());
        view.setLayoutParams(layoutParams);
        view.setLineSpacing(textSize, 1.02f);
        view.setLines(1);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(textColor);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setVisibility(GONE);
        // The text, including any spans, comes entirely from DataCache.build().
        view.setText(notice1.build());
        if (textSize > 0) view.setTextSize(textSize);
        return view;
    }

    /**
     * 停止滚动
     */
    public void stop() {
        if (!running) {
            return;
        }

        // Removing the pending post is what halts the rotation, because FlipRunnable reschedules
        // itself on every run.
        if (null != flipTask) handler.removeCallbacks(flipTask);//移除滚动
        running = false;
    }

    /**
     * 开始滚动
     */
    public void start() {
        // A single notice never rotates. If flipTask already exists, any stray pending post is
        // cleared first so only one chain of flips exists.
        if (!running && noticeViews.size() > 1) {
            if (null == flipTask) flipTask = new FlipRunnable();
            else handler.removeCallbacks(flipTask);
            handler.postDelayed(flipTask, noticeDuration);
            running = true;
        }
    }

    @Override
    public void onClick(View v) {
        //有监听时回调当前显示的条目
        if (itemClickListener != null && noticeViews != null && noticeViews.size() > 0) {
            // currentIndex always points at the visible child, so the listener receives exactly
            // what the user tapped.
            itemClickListener.onItemClick(noticeViews.get(currentIndex), currentIndex);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureHeight = 0;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the height is not fixed, the height is one text line: for example, font metrics top
        // -30 and bottom 8 give 38 px, which resolveSize then limits to any AT_MOST bound. When
        // textSize is 0 the requested height is 0.
        if (heightMode != MeasureSpec.EXACTLY && textSize > 0) {
            measurePaint.setTextSize(textSize);
            Paint.FontMetrics fm = measurePaint.getFontMetrics();
            int textHeight = (int) (fm.bottom - fm.top);
            measureHeight = textHeight;
        }
        setMeasuredDimension(resolveSize(widthMeasureSpec, widthMeasureSpec), resolveSize(measureHeight, heightMeasureSpec));
    }

    public interface OnItemClickListener {
        void onItemClick(TextView dataBean, int position);
    }

    /**
     * 设置动画时间
     *
     * @param duration
     */
    public void setAnimationDuration(long duration) {
        // Non-positive durations are ignored; replaced sets from setEnterAnimation or
        // setExitAnimation are also covered because the current fields are read.
        if (duration > 0) {
            if (null != enterAnimation) enterAnimation.setDuration(duration);
            if (null != exitAnimation) exitAnimation.setDuration(duration);
        }
    }


    /**
     * 设置通告列表
     *
     * @param noticeList
     */
    public void setNoticeList(List<String> noticeList, int textColor, float textSize, int maxLines, boolean type) {
        // An empty or null list returns early and leaves the current views and rotation untouched.
        if (null == noticeList || noticeList.size() == 0) {
            return;
        }
        this.textColor = textColor;
        this.textSize = textSize;
        // Stopping first keeps a pending flip from indexing into the list while it is being
        // cleared and rebuilt.
        stop();
        removeAllViews();
        if (noticeViews == null) {
            noticeViews = new ArrayList<>();
        }
        noticeViews.clear();

        for (int i = 0; i < noticeList.size(); i++) {
            TextView view = null;

            // type true selects the two-segment highlighted style; false selects the multi-line
            // style limited to maxLines.
            view = type ? createHighlightedView(noticeList.get(i)) : createMultiLineView(noticeList.get(i), maxLines);

            noticeViews.add(view);
            addView(view);
        }

        //默认显示第一条内容
        currentIndex = 0;
        // Only the first child is shown; the others stay GONE from creation until FlipRunnable
        // reveals them.
        noticeViews.get(currentIndex).setVisibility(View.VISIBLE);
        //移除原先的启动在启动
        if (noticeList.size() > 1) start();
    }

    /**
     * 设置通告列表
     *
     * @param noticeList
     */
    public void setNoticeList2(List<DataCache> noticeList, int textColor, float textSize) {
        if (null == noticeList || noticeList.size() == 0) {
            return;
        }
        this.textColor = textColor;
        this.textSize = textSize;
        stop();
        removeAllViews();
        if (noticeViews == null) {
            noticeViews = new ArrayList<>();
        }
        noticeViews.clear();

        for (int i = 0; i < noticeList.size(); i++) {
            TextView view = createBoldView(noticeList.get(i));
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            // LinkMovementMethod makes clickable spans from DataCache respond to touches, and the
            // transparent highlight hides the press background.
            view.setMovementMethod(LinkMovementMethod.getInstance());//设置链接可点击
            view.setHighlightColor(getResources().getColor(android.R.color.transparent));//设置点击后文本背景的颜色，背景透明化
            noticeViews.add(view);
            addView(view);

        }

        //默认显示第一条内容
        currentIndex = 0;
        noticeViews.get(currentIndex).setVisibility(View.VISIBLE);
        //移除原先的启动在启动
        if (noticeList.size() > 1) start();
    }

    /**
     * 翻转动画
     */
    public class FlipRunnable implements Runnable {

        @Override
        public void run() {

            //隐藏当前条目
            TextView first = noticeViews.get(currentIndex);
            // The view is set to GONE before its exit animation starts, so the animation draws the
            // outgoing text briefly over the incoming one.
            first.setVisibility(View.GONE);
            if (null != exitAnimation) first.startAnimation(exitAnimation);
            // The index wraps around: with 3 notices, index 2 becomes 3 and is reset to 0.
            ++currentIndex;
            //超出末尾时回到第一条
            if (currentIndex >= noticeViews.size()) currentIndex = 0;
            //切换显示
            TextView current = noticeViews.get(currentIndex);
            current.setVisibility(View.VISIBLE);

            if (null != enterAnimation) current.startAnimation(enterAnimation);

            // Reposting itself keeps the cycle going until stop() removes it from the handler.
            handler.postDelayed(this, noticeDuration);
        }

    }

    public void setNoticeDuration(long noticeDuration) {
        if (noticeDuration > 0) this.noticeDuration = noticeDuration;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Registers the frame itself as click receiver, so a tap anywhere on it goes through
        // onClick.
        setOnClickListener(this);
        this.itemClickListener = listener;
    }


    public void setTextViewTitle(int index,DataCache title ){
        // Out-of-range indexes are ignored, and the replaced text is not restyled beyond what
        // title.build() supplies.
        if(index>=0&&index<noticeViews.size()){
            TextView view = noticeViews.get(index);
            if(view!=null){
                view.setText(title.build());
            }
        }
    }

    public void resume() { start(); }
    public void pause() { stop(); }
}
