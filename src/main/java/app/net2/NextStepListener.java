package app.net2;

/**
 * 流程下一步回调：携带上一步的结果（记录、文本或序号）
 */
public interface NextStepListener {

    void onNext(Object result);

    default void onNextStep(Object step) {
        onNext(step);
    }
}
