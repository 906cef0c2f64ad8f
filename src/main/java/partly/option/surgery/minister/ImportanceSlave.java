/*
 * A LinearLayout that shows a text child cut to maxCollapsedLines and animates its own height to
 * reveal or hide the rest. setText marks needRelayout and binds the child views on first use. The
 * next onMeasure measures the text with no line limit and records fullTextHeight. It then clamps
 * the lines and shows the state view only when the text is longer than the limit, and caches the
 * collapsed height. A click flips isExpanded, updates the hint text and icon, notifies the
 * listener and runs ExpandAnimation between the two heights. Note that isExpanded true means the
 * text is shown collapsed.
 */
package partly.option.surgery.minister;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import text.StringDecoder;

import hyh.ph.bn.R;

public class ImportanceSlave extends LinearLayout implements View.OnClickListener {

	public static final String TAG = StringDecoder.decode("", "");

	public static interface OnExpandChangedListener {
		public void onExpandChanged(boolean isExpanded);
	}

	public int maxCollapsedLines;     //最大收缩行
	public int animDuration;          //动画时间
	public float animAlphaStart;      //透明度动画起始值
	public Drawable expandDrawable;   //展开提示
	public Drawable collapseDrawable; //收缩提示

	public String expandHint;         //展开提示文字
	public String collapseHint;       //收缩提示文字

	public TextView contentView;      //真实展示文字内容 的控件
	public TextView stateView;        //展开和收缩的控件

	public boolean isExpanded = true; //为 true 时文字收起到 maxCollapsedLines 行

	public boolean showImage;

	public boolean needRelayout;      //是否需要重新布局

	public OnExpandChangedListener expandListener; //展开监听回调
	public int clickListenerType;   //0为默认，1为只点展开按钮

	public int fullTextHeight;        //全部展示文字需要的高度
	/**
	 * Set after layout as this view's height minus contentView's height, which is the space taken
	 * by everything except the text.
	 */
	public int layoutOffset;          //布局差值
	public int expandedHeight;        //收起情况下的总高度

	/**
	 * Moves the target's layout height linearly from startHeight to endHeight and caps
	 * contentView's height to match on each frame. For example, with start 200, end 450 and
	 * interpolatedTime 0.4, the height is 300; with layoutOffset 50, contentView is capped at 250.
	 */
	public class ExpandAnimation extends Animation {
		public final int startHeight;
		public final int endHeight;
		public final View target;

		public ExpandAnimation(View target, int startHeight, int endHeight) {
			this.target = target;
			this.startHeight = startHeight;
			this.endHeight = endHeight;
			// The duration is read from animDuration when the animation is built, so later changes
			// only affect the next click.
			this.setDuration(animDuration);
		}

		@Override
		public void applyTransformation(float interpolatedTime, Transformation t) {
			int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
			contentView.setMaxHeight(newHeight - layoutOffset);
			target.getLayoutParams().height = newHeight;
			target.requestLayout();
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		/**
		 * Returning true marks this animation as one that changes the view's bounds, since
		 * applyTransformation resizes the target.
		 */
		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

	/**
	 * This constructor skips initAttributes, so maxCollapsedLines, animDuration and
	 * clickListenerType keep their Java default of 0.
	 */
	public ImportanceSlave(Context context) {
		super(context);
	}

	public ImportanceSlave(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ImportanceSlave(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(attrs);
	}

	/**
	 * 初始化所有View
	 */
	public final void initViews() {
		// Needs children with these ids; setText calls this on first use. Type 0 makes the whole
		// layout, the text and the state view toggle; type 1 lets only the state view toggle; any
		// other value attaches no listener.
		contentView = findViewById(R.id.expandable_text);
		stateView = findViewById(R.id.expandable_state_text);
		// The icon is applied here only if showImage was set before the views were bound;
		// setShowImage covers the later case.
		if (stateView != null && showImage) {
			Drawable downDrawable = getResources().getDrawable(R.mipmap.markrepresent);
			downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
			stateView.setCompoundDrawables(null, null, downDrawable, null);
		}

		if (clickListenerType == 0) {
			setOnClickListener(this);
			contentView.setOnClickListener(this);
			stateView.setOnClickListener(this);
		} else if (clickListenerType == 1) {
			contentView.setClickable(false);
			setClickable(false);
			stateView.setOnClickListener(this);
		}
	}

	/**
	 * The TextView must already be laid out, because getLayout() is dereferenced. The result is
	 * the vertical compound padding plus the top of the line after the last one. For example,
	 * padding 8+8 and 5 lines of 20px give 8+8+100 = 116.
	 */
	public final int calcTextHeight(TextView textView) {
		Layout layout = textView.getLayout();
		return textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom() + layout.getLineTop(textView.getLineCount());
	}

	/**
	 * 初始化xml 中attr 属性
	 * @param attrs
	 */
	public final void initAttributes(AttributeSet attrs) {
		// The defaults are 3 lines, 200 ms and alpha 0.7. recycle() must come after all reads,
		// because the TypedArray cannot be used once returned.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

		maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 3);
		animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, 200);
		animAlphaStart = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, 0.7f);
		expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
		collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
		clickListenerType = typedArray.getInt(R.styleable.ExpandableTextView_clickListenerType, 0);

		typedArray.recycle();
	}

	public CharSequence getText() {
		// Returns an empty string until setText has bound the views.
		return contentView == null ? "" : contentView.getText();
	}

	@Override
	public void onClick(View view) {
		// The state view is hidden when the text fits within maxCollapsedLines, so clicks do
		// nothing in that case.
		if (stateView.getVisibility() != View.VISIBLE) {
			return;
		}
		// 更新isExpand变量
		isExpanded = !isExpanded;
		// 更改状态图标
		if (isExpanded) {
			stateView.setText(expandHint);
			if (showImage) {
				Drawable downDrawable = getResources().getDrawable(R.mipmap.markrepresent);
				downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
				stateView.setCompoundDrawables(null, null, downDrawable, null);
			}
		} else {
			stateView.setText(collapseHint);
			if (showImage) {
				Drawable upDrawable = getResources().getDrawable(R.mipmap.marketingpine);
				upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
				stateView.setCompoundDrawables(null, null, upDrawable, null);
			}
		}
		// 回调
		if (expandListener != null) {
			// The listener gets the new state before the animation starts.
			expandListener.onExpandChanged(isExpanded);
		}
		Animation animation;
		// Collapsing returns to expandedHeight, cached by onMeasure. Expanding adds the hidden
		// part of the text. For example, a height of 200, contentView 150 and fullTextHeight 400
		// give 200+400−150 = 450.
		if (isExpanded) {
			animation = new ExpandAnimation(this, getHeight(), expandedHeight);
		} else {
			animation = new ExpandAnimation(this, getHeight(), getHeight() + fullTextHeight - contentView.getHeight());
		}
		// applyTransformation has already written the final pixel height into the layout params,
		// so the size stays when the listener clears the animation.
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		// Cancels any running animation, so a quick second tap starts from the current height.
		clearAnimation();
		startAnimation(animation);
	}

	@Override
	@SuppressLint("DrawAllocation")
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG, StringDecoder.decode("", ""));
		// Without new text, or when the view is gone, the view is measured normally. This keeps
		// the maxLines set by the animation and by setConvertText.
		if (!needRelayout || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// The flag is cleared first, so the measures caused by requestLayout during the animation
		// take the fast path above.
		needRelayout = false;
		// Hiding the state view and lifting the line limit lets this first measure report the real
		// line count.
		stateView.setVisibility(View.GONE);
		contentView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Short text leaves the state view gone with no clamp, and fullTextHeight keeps its
		// previous value.
		if (contentView.getLineCount() <= maxCollapsedLines) {
			return;
		}
		// Taken before clamping, so it is the height of all the text.
		fullTextHeight = calcTextHeight(contentView);
		Log.i(TAG, StringDecoder.decode("", "") + fullTextHeight);
		if (isExpanded) {
			contentView.setMaxLines(maxCollapsedLines);
		}
		stateView.setVisibility(View.VISIBLE);
		// Re-measure with new setup
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getHeight() is only correct after layout, so layoutOffset is read in a posted task. The
		// measured height is already the collapsed height.
		if (isExpanded) {
			contentView.post(new Runnable() {
				@Override
				public void run() {
					layoutOffset = getHeight() - contentView.getHeight();
				}
			});
			expandedHeight = getMeasuredHeight();
		}
	}

	/**
	 * The collapsed argument is stored in isExpanded, so true shows the text clamped. The fixed
	 * height left by an animation is reset to WRAP_CONTENT, which needs the layout params to
	 * exist, meaning the view must have a parent.
	 */
	public void setConvertText(boolean collapsed, CharSequence text){
		clearAnimation();
		isExpanded = collapsed;
		if (stateView != null) {
			if (isExpanded) {
				stateView.setText(expandHint);
				if (showImage) {
					Drawable downDrawable = getResources().getDrawable(R.mipmap.markrepresent);
					downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
					stateView.setCompoundDrawables(null, null, downDrawable, null);
				}
			} else {
				stateView.setText(collapseHint);
				if (showImage) {
					Drawable upDrawable = getResources().getDrawable(R.mipmap.marketingpine);
					upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
					stateView.setCompoundDrawables(null, null, upDrawable, null);
				}
			}
		}
		clearAnimation();
		if (isExpanded) {
			/* {@link #onMeasure(int, int)}会根据isExpand的状态来设置contentView的最大高度 */
			if (contentView != null) {
				contentView.setMaxLines(maxCollapsedLines);
			}
		} else {
			if (contentView != null) {
				contentView.setMaxLines(Integer.MAX_VALUE);
			}
		}
		// Undoes the pixel height that ExpandAnimation wrote into the layout params, so the next
		// measure can size to the content.
		getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		setText(text);
		requestLayout();
	}

	/**
	 * The new texts show only on the next click or setConvertText call.
	 */
	public void setExpandCollapseHintText(String expandHint, String collapseHint) {
		this.expandHint = expandHint;
		this.collapseHint = collapseHint;
	}

	public void setShowImage(boolean show) {
		this.showImage = show;
		if (stateView != null && showImage) {
			Drawable downDrawable = getResources().getDrawable(R.mipmap.markrepresent);
			downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
			stateView.setCompoundDrawables(null, null, downDrawable, null);
		}
	}

	/**
	 * 设置文字
	 * @param text
	 */
	public void setText(CharSequence text) {
		// Set before the text changes, so the following measure recomputes the line count and
		// heights.
		needRelayout = true;
		if (contentView == null) {
			initViews();
		}
		contentView.setText(text);
		// Empty text hides the whole layout; the text must not be null.
		setVisibility(text.length() == 0 ? GONE : VISIBLE);
	}

	public void setOnExpandChangedListener(OnExpandChangedListener expandListener) {
		this.expandListener = expandListener;
	}
}
