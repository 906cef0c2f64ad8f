package wheel;

import contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SnapTask extends TimerTask {
    public int totalDistance = Integer.MAX_VALUE;  // Distance to scroll
    public int step;
    public int offset;
    public final WheelView wheelView;

    public SnapTask(WheelView wheelView, int offset) {
        this.wheelView = wheelView;
        this.offset = offset;
        step = 0;
    }

    @Override
    public final void run() {
        if (totalDistance == Integer.MAX_VALUE) {
            totalDistance = offset;
        }
        step = (int) (totalDistance * 0.1F);

        if (step == 0) {
            if (totalDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        if (Math.abs(totalDistance) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(WheelHandler.WHAT_ITEM_SELECTED);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);

            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                float top = (-wheelView.getInitPosition()) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(WheelHandler.WHAT_ITEM_SELECTED);
                    return;
                }
            }
            wheelView.getHandler().sendEmptyMessage(WheelHandler.WHAT_INVALIDATE_LOOP_VIEW);
            totalDistance -= step;
        }
    }
}
