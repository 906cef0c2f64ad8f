/*
 * Stores the display settings of a chart axis in public fields with getters and setters. These
 * cover whether labels, the axis line, grid lines and the zero line are drawn, plus colors,
 * widths, an optional dashed grid effect, optional custom minimum and maximum bounds, and a list
 * of limit lines. It extends a text style, and its constructor overrides the inherited text size
 * and padding with pixel values converted from density-independent units. No drawing happens here;
 * the class only holds settings.
 */
package app.chart.axis;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import app.text3.ViewUtil;
import app.style.TextStyle;
import chart.axis.LimitLine;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartAxisBase extends TextStyle {
	public boolean drawLabels = true;

	public boolean drawAxisLine = true;

	public boolean drawGridLines = true;

	public int labelColor = Color.GRAY;

	public int gridColor = Color.GRAY;

	public DashPathEffect gridDashPathEffect = null;

	public boolean drawZeroLine = false;

	public float axisLineWidth = 1f;

	public float gridWidth = 1f;

	/**
	 * Set to true only by setCustomMin and setCustomMax. No method here resets it to false, so the
	 * custom bound stays set once given.
	 */
	public boolean hasCustomMax = false;

	public boolean hasCustomMin = false;

	public float customMax = 0f;

	public float customMin = 0f;

	public float axisMinimum = 0f;

	public List<LimitLine> limitLines;

	/**
	 * Starts with an empty, mutable limit line list, so getLimitLines returns a usable list unless
	 * the public field is reassigned.
	 */
	public ChartAxisBase() {
		this.textSize = ViewUtil.dpToPx(10f);
		this.paddingHorizontal = ViewUtil.dpToPx(5f);
		this.paddingVertical = ViewUtil.dpToPx(5f);
		limitLines = new ArrayList<LimitLine>();
	}

	public void setCustomMin(float min) {
		hasCustomMin = true;
		customMin = min;
	}

	public void setCustomMax(float max) {
		hasCustomMax = true;
		customMax = max;
	}

	public void setDrawGridLines(boolean drawGridLines) {
		this.drawGridLines = drawGridLines;
	}

	public void setGridColor(int gridColor) {
		this.gridColor = gridColor;
	}

	/**
	 * Replaces any earlier effect. The pattern alternates one dash of lineLength with one gap of
	 * spaceLength and starts phase units into the pattern; for example, (10, 5, 0) draws 10 on and
	 * 5 off.
	 */
	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		gridDashPathEffect = new DashPathEffect(new float[] { lineLength, spaceLength }, phase);
	}

	public int getLabelColor() {
		return labelColor;
	}

	public void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
	}

	public void setDrawAxisLine(boolean drawAxisLine) {
		this.drawAxisLine = drawAxisLine;
	}

	public float getAxisLineWidth() {
		return axisLineWidth;
	}

	public float getCustomMin() {
		return customMin;
	}

	public float getCustomMax() {
		return customMax;
	}

	public int getGridColor() {
		return gridColor;
	}

	public DashPathEffect getGridDashPathEffect() {
		return gridDashPathEffect;
	}

	public float getGridWidth() {
		return gridWidth;
	}

	/**
	 * Returns the live list, so a caller that adds or removes entries changes this axis directly.
	 */
	public List<LimitLine> getLimitLines() {
		return this.limitLines;
	}

	public boolean getDrawAxisLine() {
		return drawAxisLine;
	}

	public boolean getDrawLabels() {
		return drawLabels;
	}

	public void setDrawLabels(boolean enabled) {
		drawLabels = enabled;
	}

	public boolean getDrawGridLines() {
		return drawGridLines;
	}

	public boolean getDrawZeroLine() {
		return drawZeroLine;
	}
}
