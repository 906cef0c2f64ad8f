package app.list2;

import android.graphics.drawable.Drawable;

import app.model.Sample;

import series.Collection2;

/**
 * @param <T> 列表项关联的数据类型
 */
public interface ListItemModel<T extends Sample> extends Collection2<T> {

    int getTitleRes();

    int getSubtitleRes();

    Drawable getIcon();

    float getAlpha();

    boolean isSelected();
}
