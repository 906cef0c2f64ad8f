/*
 * Builds the matrix that moves chart values to pixel positions, putting the origin at the
 * bottom-left of the content area, or at the bottom-right with the x axis reversed when mirrored.
 */
package matrix;

import transform.Transformer;
import viewport.ChartContext;

/**
 * 翻转矩阵计算.
 */
public class ImageFlipMatrix extends Transformer {
  public ImageFlipMatrix(ChartContext chartContext) {
    super(chartContext);
  }

  /**
   * 计算翻转矩阵.
   *
   * @param mirror 是否使用镜像翻转
   */
  @Override public void updateMatrix(boolean mirror) {
    // Cleared first so the post-translate below is not stacked onto the previous call's transform.
    matrix.reset();

    if (!mirror) {
      matrix.postTranslate(context.getOffsetLeft(), context.getChartHeight() - context.getOffsetBottom());
    } else {
      // Translating by minus the right content edge and then scaling x by -1 sends a point x to
      // (right edge − x), so x = 0 sits on the right and larger values move left.
      matrix.setTranslate(-(context.getChartWidth() - context.getOffsetRight()), context.getChartHeight() - context.getOffsetBottom());
      matrix.postScale(-1.0f, 1.0f);
    }
  }
}
