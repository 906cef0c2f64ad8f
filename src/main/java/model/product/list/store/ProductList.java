package model.product.list.store;

import java.util.ArrayList;

import cookie.self.association.remaining.LapWorried;

import model.product.item.entity.ProductItem;

import round.establishment.loose.safe.EstablishmentOccupy;

/** The products of a list. */
public class ProductList extends ArrayList<ProductItem> {

    /** Appends copies of the records as products. */
    public void addAll(EstablishmentOccupy records) {
        for (int i = 0; i < records.size(); i++) {
            LapWorried record = records.get(i);
            ProductItem item = new ProductItem();
            if (record != null) {
                item.put(record);
            }
            add(item);
        }
    }
}
