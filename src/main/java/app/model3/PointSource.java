/*
 * Collection of Sample entries that also reports an opacity, a count, a FocusBurn style and a
 * radius.
 */
package app.model3;

import series.Collection2;

import gene.hunter.nearby.FocusBurn;

import app.model.Sample;

public interface PointSource extends Collection2<Sample> {

    float getOpacity();

    int getCount();

    FocusBurn.Style getBurnStyle();

    float getRadius();
}
