package pl.renteria.cerber.android.service;

import android.content.Context;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.item.domain.ItemState;
import pl.renteria.cerber.android.report.domain.InventoryStatus;

/**
 * Display texts of report statuses and the reasons an item was not scanned.
 */
public final class DataProcessor {

    /**
     * Keyed by row position of ItemInfoActivity's list, so the order must match its rows.
     */
    private static final Map<Integer, ItemState> ITEM_STATE_MAP = ImmutableMap.of(
            0, ItemState.DESTROYED,
            1, ItemState.QR_CODE_DESTROYED,
            2, ItemState.MISSING,
            3, ItemState.UNAVAILABLE,
            4, ItemState.WITHDRAWN);

    private DataProcessor() {
    }

    public static String statusToString(final Context context, final InventoryStatus status) {
        switch (status) {
            case IN_PROGRESS:
                return context.getString(R.string.report_status_in_progress);
            case FINISHED:
                return context.getString(R.string.report_status_finished);
            case SENT:
                return context.getString(R.string.report_status_sent);
            case CANCELLED:
                return context.getString(R.string.report_status_cancelled);
            default:
                throw new IllegalArgumentException("Unknown status: " + status);
        }
    }

    /**
     * An in-progress report is continued; a report in any other status is sent.
     */
    public static String buttonString(final Context context, final InventoryStatus status) {
        return context.getString(status == InventoryStatus.IN_PROGRESS
                ? R.string.continue_inventory_string
                : R.string.send_report_string);
    }

    public static Map<Integer, ItemState> itemStateMap() {
        return ITEM_STATE_MAP;
    }
}
