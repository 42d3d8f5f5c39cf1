/*
 * Lombok data holder describing an item: its type and the ids it belongs to.
 */
package pl.renteria.cerber.android.firebase;

import lombok.Data;
import pl.renteria.cerber.android.item.domain.ItemType;

@Data
public class ItemPojo
{
	private long id;
	private ItemType type;
	/**
	 * Boxed, so it can be null, unlike the other ids.
	 */
	private Long customItemTypeId;
	private long facilityId;
	private long customerId;
	private long companyId;
}
