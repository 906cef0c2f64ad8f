package model.record.list.page;

import round.establishment.loose.safe.EstablishmentOccupy;

/** A page of records loaded from the server. */
public class RecordPage extends EstablishmentOccupy {
}
