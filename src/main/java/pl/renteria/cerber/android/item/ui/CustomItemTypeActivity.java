/*
 * Shows one page of an item's custom type as attribute widgets and saves their values into the
 * item status. onCreate stops with a toast if the item or its type is missing; otherwise it sets
 * the title and location, seeds default values, and builds a widget for each attribute of the
 * page's first group. Next saves the values and opens this screen again for the following page or,
 * on the last page shown, the remarks screen. fillValues copies widget state back into itemStatus.
 */
package pl.renteria.cerber.android.item.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.List;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.databinding.ActivityCustomItemTypeBinding;
import pl.renteria.cerber.android.item.domain.CustomItemType;

import roboguice.inject.InjectExtra;

import timber.log.Timber;

public class CustomItemTypeActivity extends AItemActivity {

    @Inject
    ItemAttributeWidgetHelper itemAttributeWidgetHelper;
    ActivityCustomItemTypeBinding mBinding;
    @InjectExtra(optional = true, value = "pageId")
    int pageId;
    private final List<ItemAttributeWidget> attributeWidgets = Lists.newArrayList();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCustomItemTypeBinding.inflate(this.getLayoutInflater());
        setContentView(mBinding.getRoot());

        if (!checkIfItemIsValid()) {
            Timber.w("Found an item without type-%d", itemId);
            Toast.makeText(this, R.string.missing_item_type_definition, Toast.LENGTH_LONG).show();
            finish();
            // The return stops the rest of onCreate, which would dereference the missing status or
            // type.
            return;
        }
        if (getActionBar() != null) {
            String actionBarTitle = itemStatus.getItem().getLocalNumber().toString();
            if (StringUtils.isNotBlank(itemStatus.getItem().getKey())) {
                actionBarTitle += " (" + itemStatus.getItem().getKey() + ")";
            }
            // Local number 12 with key A1 gives a title such as "12 (A1) - " followed by the type
            // label.
            actionBarTitle += " - " + itemStatus.getItem().getCustomItemType().getLabel();
            getActionBar().setTitle(actionBarTitle);
        }
        if (StringUtils.isBlank(itemStatus.getItem().getLocation())) {
            mBinding.itemLocationTV.setVisibility(View.GONE);
        } else {
            mBinding.itemLocationTV.setText(itemStatus.getItem().getLocation());
        }
        final CustomItemType.Page page = itemStatus.getItem().getCustomItemType().getPage(pageId);
        // Only the page's first group is displayed.
        final CustomItemType.Group group = page.getGroup(0);
        mBinding.groupLabel.setText(group.getLabel());
        if (attributeWidgets.isEmpty()) {
            for (final CustomItemType.Attribute attribute : group.getAttributes()) {
                // Defaults are written only when the status has no value yet, so earlier answers
                // are not overwritten.
                if (attribute.getDefaultValue() != null
                        && attribute.getType() == CustomItemType.AttributeType.BOOLEAN
                        && !itemStatus.hasBooleanAttribute(attribute.getName())) {
                    itemStatus.set(attribute.getName(), (Boolean) attribute.getDefaultValue());
                }
                if (attribute.getDefaultValue() != null
                        && attribute.getType() == CustomItemType.AttributeType.STRING_SWITCH
                        && !itemStatus.hasStringAttribute(attribute.getName())) {
                    itemStatus.set(attribute.getName(), (String) attribute.getDefaultValue());
                }
                final ItemAttributeWidget widget = itemAttributeWidgetHelper.create(this, group, attribute, itemStatus);
                // On auto-advance pages, a widget that supports it triggers Next itself and the
                // Next button is hidden.
                if (page.isAutoNext() && widget instanceof HasNextHandler) {
                    ((HasNextHandler)widget).setNextHandler(() -> onClickNext(null));
                    mBinding.nextButton.setVisibility(View.GONE);
                }
                mBinding.attributesContainer.addView(widget.asView());
                attributeWidgets.add(widget);
            }
        }
    }

    private boolean checkIfItemIsValid() {
        return itemStatus != null &&
                itemStatus.getItem() != null &&
                itemStatus.getItem().getCustomItemType() != null;
    }

    public void onClickNext(final View view) {
        saveValues();
        // With a getPageSize() of 4, pages 0, 1 and 2 open in turn, and Next on page 2 goes to the
        // remarks screen.
        if (pageId + 1 < itemStatus.getItem().getCustomItemType().getPageSize() - 1) {
            startActivity(new Intent(CustomItemTypeActivity.this, CustomItemTypeActivity.class)
                    .putExtra("report_id", reportId)
                    .putExtra("item_id", itemId)
                    .putExtra("pageId", pageId + 1));
        } else {
            startItemRemarksActivity();
        }
    }

    @Override
    protected void fillValues() {
        // Each widget writes its current value into the shared itemStatus, which
        // AItemActivity.updateReport persists.
        for (ItemAttributeWidget attributeWidget : attributeWidgets) {
            attributeWidget.updateModel(itemStatus);
        }
    }
}
