package app.list2;

import chartdata.BarData;

public class ObjectAdapter extends BarData<Object> {
}
