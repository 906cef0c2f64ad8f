package model.list.data.bean;

import round.establishment.loose.safe.EstablishmentOccupy;

/** A page of list records. */
public class ItemList extends EstablishmentOccupy {
}
