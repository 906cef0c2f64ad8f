package model.product.item.entity;

import cookie.self.association.remaining.LapWorried;

/** A product record. */
public class ProductItem extends LapWorried {
}
