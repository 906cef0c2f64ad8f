/*
 * An EnhanceSpend input field that switches its text size, and optionally a fake-bold paint,
 * depending on whether it holds any non-blank text. The constructors read optional bold and size
 * attributes, then install a TextWatcher. The watcher applies inputSize and bold once the trimmed
 * text is non-empty, and hintSize without bold otherwise. setHintSize separately gives the hint
 * itself an absolute size span, and setTextFilter installs a filter that drops a typed single
 * space.
 */
package cotton.budget.bring.incredible;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import cotton.budget.defense.charity.EnhanceSpend;

import hyh.ph.bn.R;

/**
 * 可加粗的输入框
 */
public class CertainMarketing extends EnhanceSpend {

    public boolean selectBold = false;

    /**
     * Sizes are kept in sp, since TextView.setTextSize(float) treats its argument as sp.
     */
    public float hintSize = 14.0F;//默认大小

    public float inputSize= 14.0F;//默认大小

    public CertainMarketing(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public CertainMarketing(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CertainMarketing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs)
    {
        // Without attributes the field defaults stay, but the watcher below is still added.
        if(null!=attrs)
        {
            TypedArray typedArray=context.obtainStyledAttributes(attrs
                    , R.styleable.BoldEditText);
            selectBold=typedArray.getBoolean(R.styleable.BoldEditText_select_bold, false);

            // getDimension returns pixels, so dividing by scaledDensity turns the value back into
            // sp. With scaledDensity 2, a 16sp attribute gives 32px and then 16, and the fallback
            // 14 * scaledDensity always comes back as 14.
            float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            hintSize = typedArray.getDimension(R.styleable.BoldEditText_hintSize, 14.0F * scaledDensity) / scaledDensity;
            inputSize = typedArray.getDimension(R.styleable.BoldEditText_inputSize, 14.0F * scaledDensity) / scaledDensity;

            typedArray.recycle();
        }

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty here. Changes to inputSize or selectBold
                // only take effect at the next text change.
                if(getText().toString().trim().length() > 0 ){
                    CertainMarketing.this.setTextSize(inputSize);
                    if(selectBold){
                        CertainMarketing.this.getPaint().setFakeBoldText(true);
                    }
                }else{
                    CertainMarketing.this.setTextSize(hintSize);
                    if(selectBold){
                        CertainMarketing.this.getPaint().setFakeBoldText(false);
                    }
                }

            }
        });
    }

    /**
     * 设置hint大小
     */
    public void setHintSize(){
        // The cast truncates, so a hintSize of 14.5 becomes a 14dip span; the true flag makes the
        // span size density-independent.
        final AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan((int)hintSize, true);
        final SpannableString span = new SpannableString(getHint());
        span.setSpan(spanSize, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setHint(new SpannedString(span));
    }

    /**
     * 设置有输入时是否加粗
     * @param flag
     */
    public void setHasSelectBold(boolean flag)
    {
        selectBold=flag;
    }

    public void setInputSize(int size){
        inputSize = size;
    }

    public void setTextFilter(){
        // setFilters replaces every filter already installed, and GrabFrench's setDigits replaces
        // this one the same way.
        this.setFilters(new InputFilter[]{new SpaceFilter()});
    }


    public class SpaceFilter implements InputFilter{
        @Override
        public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning an empty string discards the insertion when the source equals a single
            // space; returning null accepts the change as typed.
            if(source.equals(" ")){
                return "";
            }
            return null;
        }
    }


}
