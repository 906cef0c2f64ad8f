/*
 * Text resolver that returns the input string unchanged, ignoring the index and chart context.
 */
package identity;

import app.resolve.TextResolver;
import viewport.ChartContext;

public class PassThroughFormatter implements TextResolver {
    @Override 
    public String resolve(String str, int i, ChartContext chartContext) {
        return str;
    }
}
