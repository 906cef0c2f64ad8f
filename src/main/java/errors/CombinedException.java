package errors;

import java.util.ArrayList;
import java.util.List;

/** 多个异常合并为一个：保存全部异常，其余的作为suppressed附加 */
public final class CombinedException extends RuntimeException {

    private final List<Throwable> exceptions = new ArrayList<>();

    public CombinedException(Throwable... errors) {
        super("Multiple exceptions occurred", errors.length > 0 ? errors[0] : null);
        for (Throwable t : errors) {
            if (t instanceof CombinedException) {
                exceptions.addAll(((CombinedException) t).getExceptions());
            } else if (t != null) {
                exceptions.add(t);
            }
        }
        for (int i = 1; i < exceptions.size(); i++) {
            addSuppressed(exceptions.get(i));
        }
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
