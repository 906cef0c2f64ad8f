package identity;

import app.resolve.TextResolver;
import chart.ChartContext;

public class PassThroughFormatter implements TextResolver {
    @Override 
    public String resolve(String str, int i, ChartContext chartContext) {
        return str;
    }
}
