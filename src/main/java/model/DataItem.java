package model;

import cookie.self.association.remaining.LapWorried;

/** A task record. */
public class DataItem extends LapWorried {
}
