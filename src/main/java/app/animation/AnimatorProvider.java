package app.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 动画提供者接口。
 */
public interface AnimatorProvider {

    /**
     * 为指定的视图创建动画。
     *
     * @param view 目标视图
     * @return 作用于该视图的 {@link Animator} 数组
     */
    Animator[] createAnimators(View view);
}
