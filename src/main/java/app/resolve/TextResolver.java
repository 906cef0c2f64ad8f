/*
 * Maps a type, an id and a ChartContext to a display string.
 */
package app.resolve;

import viewport.ChartContext;

public interface TextResolver {
    String resolve(String type, int id, ChartContext value);
}
