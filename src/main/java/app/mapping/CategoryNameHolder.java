package app.mapping;

import android.util.SparseArray;

import app.base.BaseHolder;

public class CategoryNameHolder extends BaseHolder {

	public SparseArray<String> categoryNames ;

	public SparseArray<String> getCategoryNames() {
		return categoryNames;
	}

	public void setCategoryNames(SparseArray<String> categoryNames) {
		this.categoryNames = categoryNames;
	}
}
