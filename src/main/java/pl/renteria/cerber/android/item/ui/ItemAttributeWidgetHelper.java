/*
 * Turns a custom item type attribute into the widget class that matches its type, builds it and
 * fills it from the given item status before returning it; only the PERCENT widget also receives
 * the attribute's group.
 */
package pl.renteria.cerber.android.item.ui;

import android.content.Context;

import com.google.inject.Singleton;

import pl.renteria.cerber.android.item.domain.CustomItemType;
import pl.renteria.cerber.android.item.domain.ItemStatus;

@Singleton
public class ItemAttributeWidgetHelper {

	public ItemAttributeWidget create(Context context, CustomItemType.Group group, CustomItemType.Attribute attribute,
			ItemStatus itemStatus) {
		// Each call builds a new widget; a type with no case here throws IllegalArgumentException
		// naming that type, so a newly supported type needs its own case.
		ItemAttributeWidget widget = switch (attribute.getType()) {
			case POSITIVE_INTEGER -> new AttributePositiveIntegerWidget(context, attribute);
			case POSITIVE_INTEGER_WITH_POSITIVE_INTEGER_LABEL ->
					new AttributePositiveIntegerWithPositiveIntegerLabelWidget(context, attribute);
			case PERCENT -> new AttributePercentWidget(context, group, attribute);
			case PERCENT_TENTH -> new AttributePercentTenthWidget(context, attribute);
			case PERCENT_QUARTER -> new AttributePercentQuarterWidget(context, attribute);
			case BOOLEAN -> new AttributeBooleanWidget(context, attribute);
			case STRING_SWITCH -> new AttributeStringSwitchWidget(context, attribute);
			case STRING_LIST -> new AttributeStringListWidget(context, attribute);
			case POISON_AMOUNT -> new AttributePoisonAmountWidget(context, attribute);
			case MULTI_POSITIVE_INTEGER -> new AttributeMultiPositiveIntegerWidget(context, attribute);
			default -> throw new IllegalArgumentException("Unsupported attribute type: " + attribute.getType());
		};
		// Setting the value after construction means callers always get a widget that already
		// shows the status's stored value.
		widget.setValue(itemStatus);
		return widget;
	}
}
