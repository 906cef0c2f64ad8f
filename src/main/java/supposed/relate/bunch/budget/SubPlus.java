/*
 * Custom RelativeLayout that inflates an image view and sets its picture from the image_mipRes
 * styleable attribute when one is given. It then starts an endlessly repeating pulse animation on
 * that view. The animator is cancelled on detach and when the view is set GONE, and started again
 * when set VISIBLE.
 */
package supposed.relate.bunch.budget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import text.StringDecoder;

import hyh.ph.bn.R;

public class SubPlus extends RelativeLayout {
    public ImageView imageView;

    public ObjectAnimator pulseAnimator;

    public SubPlus(Context context) {
        this(context, null);
    }

    public final void startPulse(View v){
        // Animates the property named by the decoded key on v through 0.4, 1 and 0.4 over 3000 ms,
        // restarting from 0.4 each cycle; each call replaces the stored animator.
        pulseAnimator = ObjectAnimator.ofFloat(v, StringDecoder.decode("",""), 0.4f,1f, 0.4f);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.setDuration(3000);
        pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
        pulseAnimator.start();
    }

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.pinkcommittee, this);
        imageView = findViewById(R.id.imageViewAnim);
        // attrs is null when the view is built through the one-argument constructor; the image
        // from the inflated layout then stays.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageAnimView);
            int img = R.styleable.ImageAnimView_image_mipRes;
            if (a.hasValue(img)) {
                int res = a.getResourceId(img, 0);
                // getResourceId returns the default 0 when the attribute holds no resource, so 0
                // means there is nothing to set.
                if (res != 0) {
                    setImageSrc(res);
                }
            }
            // TypedArray must be recycled once read; the image is already applied by this point.
            a.recycle();
        }
        startPulse(imageView);
    }

    @Override
    public void onDetachedFromWindow() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setImageSrc(int res) {
        imageView.setImageResource(res);
    }

    public void setImageSrc(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * The null checks cover calls made before initView has created the animator. INVISIBLE is not
     * handled, so the animator keeps running in that state.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if(pulseAnimator != null) {
                pulseAnimator.start();
            }
        } else if(visibility == View.GONE) {
            if(pulseAnimator != null) {
                pulseAnimator.cancel();
            }
        }
    }

    public SubPlus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

}
