package model;

import java.util.ArrayList;

/** The task records of a list. */
public class DataList extends ArrayList<DataItem> {
}
