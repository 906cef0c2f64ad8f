/*
 * OperateTourist subclass whose only change is to return R.layout.wireunlikely from getLayoutId;
 * its three constructors pass their arguments straight to the parent.
 */
package supposed.relate.handle.problem;

import android.content.Context;
import android.util.AttributeSet;

import cookie.climate.vessel.OperateTourist;

import hyh.ph.bn.R;

public class IdeaPolitically extends OperateTourist {
    public IdeaPolitically(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IdeaPolitically(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdeaPolitically(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wireunlikely;
    }
}
