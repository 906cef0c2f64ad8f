package errors;

/** 异常传递：非运行时异常包装为RuntimeException后抛出 */
public final class RxPlugins {

    public static RuntimeException propagate(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
