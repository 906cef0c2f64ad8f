/*
 * Adds to XAxis a replaceable SparseArray that maps int keys to strings.
 */
package app.mapping;

import android.util.SparseArray;

import xaxis.XAxis;

public class CategoryNameHolder extends XAxis {

	/**
	 * Null until setCategoryNames is called; the getter returns the stored reference.
	 */
	public SparseArray<String> categoryNames ;

	public SparseArray<String> getCategoryNames() {
		return categoryNames;
	}

	public void setCategoryNames(SparseArray<String> categoryNames) {
		this.categoryNames = categoryNames;
	}
}
