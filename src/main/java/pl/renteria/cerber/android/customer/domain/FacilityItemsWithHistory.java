package pl.renteria.cerber.android.customer.domain;

import java.util.List;

import pl.renteria.cerber.android.item.domain.Item;

/**
 * Body of GET facilities/{id}/items-with-history: the facility's items and its last inventory.
 * Either may be null.
 */
public class FacilityItemsWithHistory {

    private List<Item> items;
    private FacilityHistory history;

    public List<Item> getItems() {
        return items;
    }

    public FacilityHistory getHistory() {
        return history;
    }
}
