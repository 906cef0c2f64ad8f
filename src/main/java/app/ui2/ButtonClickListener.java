package app.ui2;

/**
 * 按钮点击回调：回传被点击的按钮 id（或序号）
 */
@FunctionalInterface
public interface ButtonClickListener {

    void onButtonClick(int id);

    default void onClick(int id) {
        onButtonClick(id);
    }

    default void onTabSelected(int id) {
        onButtonClick(id);
    }
}
