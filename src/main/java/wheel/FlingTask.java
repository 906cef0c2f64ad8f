package wheel;

import contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * Inertia rolling
 *
 */
public final class FlingTask extends TimerTask {
    public float currentVelocity = Integer.MAX_VALUE;
    public final float initialVelocity;  // Initial velocity
    public final WheelView wheelView;

    public FlingTask(WheelView wheelView, float initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000F)
                currentVelocity = initialVelocity > 0 ? 2000F : -2000F;
            else
                currentVelocity = initialVelocity;
        }

        if ((Math.abs(currentVelocity) >= 0F && Math.abs(currentVelocity) <= 20F)) {
            this.wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(WheelHandler.WHAT_SMOOTH_SCROLL);
            return;
        }

        int dy = (int) (currentVelocity / 100F);

        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - dy);

        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;

            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top)
                top = wheelView.getTotalScrollY() + dy;
            else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom)
                bottom = wheelView.getTotalScrollY() + dy;

            if (wheelView.getTotalScrollY() <= top) {
                currentVelocity = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                currentVelocity = -40F;
            }
        }

        if (currentVelocity < 0.0F)
            currentVelocity += 20F;
        else
            currentVelocity -= 20F;

        wheelView.getHandler().sendEmptyMessage(WheelHandler.WHAT_INVALIDATE_LOOP_VIEW);
    }
}
