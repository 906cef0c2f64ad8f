package model;

import cookie.self.association.remaining.LapWorried;

/** A module of the home screen (its type and title). */
public class ModuleItem extends LapWorried {
}
