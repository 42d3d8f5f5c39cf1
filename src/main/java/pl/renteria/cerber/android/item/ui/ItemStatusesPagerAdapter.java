/*
 * Shows Firestore item-status documents as pages, one per document, and keeps them in step with a
 * live query. Firestore calls onEvent, which applies each DocumentChange to the snapshots list in
 * order and sends the matching add, change, move or remove notification. The RecyclerView then
 * binds each position to a view holder, which reads the snapshot as an ItemStatusPojo and fills
 * fixed rows plus one row per CustomItemType attribute. The holder's constructor and bind both
 * walk the same customItemType in the same order, so the rows built when the holder is created are
 * the ones bind looks up by name.
 */
package pl.renteria.cerber.android.item.ui;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.MoreObjects;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.api.JSONManager;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.databinding.FragmentItemStatusBinding;
import pl.renteria.cerber.android.firebase.ItemStatusPojo;
import pl.renteria.cerber.android.firebase.ReportPojo;
import pl.renteria.cerber.android.item.domain.CustomItemType;

import timber.log.Timber;

class ItemStatusesPagerAdapter extends
                                     RecyclerView.Adapter<ItemStatusesPagerAdapter.ItemStatusesViewHolder>
        implements EventListener<QuerySnapshot> {
    /**
     * The adapter's data, kept in the same order as the query result so Firestore's old and new
     * indexes can be used on it directly. Only onEvent changes it.
     */
    private final List<DocumentSnapshot> snapshots = new ArrayList<>();
    /**
     * Layout of pages, groups and attributes. It is shared by every holder and decides which
     * attribute rows each holder builds.
     */
    private final CustomItemType customItemType;

    public ItemStatusesPagerAdapter(CustomItemType customItemType) {
        this.customItemType = customItemType;
    }

    @NonNull
    @Override
    public ItemStatusesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        FragmentItemStatusBinding itemStatusBinding = FragmentItemStatusBinding.inflate(layoutInflater, parent, false);
        return new ItemStatusesViewHolder(itemStatusBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemStatusesViewHolder holder, int position) {
        holder.bind(snapshots.get(position));
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    /**
     * Reads the numeric "id" field of the document. Returns RecyclerView.NO_ID for an
     * out-of-range position, a null entry or a missing field, so every such position shares the
     * same id.
     */
    @Override
    public long getItemId(int position) {
        if (position < 0) return RecyclerView.NO_ID;
        if (position >= snapshots.size()) return RecyclerView.NO_ID;
        DocumentSnapshot snapshot = snapshots.get(position);
        if (snapshot == null) return RecyclerView.NO_ID;
        Long id = snapshot.getLong("id");
        if (id == null) return RecyclerView.NO_ID;
        return id;
    }

    /**
     * On error the list is left as it was and the error is only logged. A null snapshot without an
     * error changes nothing either.
     */
    @Override
    public void onEvent(@Nullable QuerySnapshot documentSnapshots,
                        @Nullable FirebaseFirestoreException e) {
        if (e != null) {
            Timber.w(e, "onEvent:error");
            return;
        }
        if (documentSnapshots == null) return;

        // Firestore gives each change's indexes as if all earlier changes in this list had already
        // been applied, so the changes must be applied one at a time in this order. With INCLUDE,
        // changes to metadata alone are listed too, as MODIFIED with equal indexes, so pages are
        // rebound when their cache state flips.
        for (DocumentChange change : documentSnapshots.getDocumentChanges(MetadataChanges.INCLUDE)) {

            QueryDocumentSnapshot documentSnapshot = change.getDocument();
            switch (change.getType()) {
                case REMOVED:
                    // oldIndex is only valid while the list has taken every change since the
                    // listener was attached.
                    snapshots.remove(change.getOldIndex());
                    notifyItemRemoved(change.getOldIndex());
                    break;
                case MODIFIED:
                    // Same position, so the snapshot is replaced in place and only that page is
                    // rebound.
                    if (change.getOldIndex() == change.getNewIndex()) {
                        snapshots.set(change.getOldIndex(), documentSnapshot);
                        notifyItemChanged(change.getOldIndex());
                    } else {
                        // newIndex counts positions after the removal. For example, for [A,B,C]
                        // with A moving from 0 to 2, removing gives [B,C] and adding at 2 gives
                        // [B,C,A'].
                        snapshots.remove(change.getOldIndex());
                        snapshots.add(change.getNewIndex(), documentSnapshot);
                        notifyItemMoved(change.getOldIndex(), change.getNewIndex());
                    }
                    break;
                case ADDED:
                    snapshots.add(change.getNewIndex(), documentSnapshot);
                    notifyItemInserted(change.getNewIndex());
                    break;
            }
        }
    }

    /**
     * Inner class, so it reads the adapter's customItemType. Attribute rows are created once here
     * and reused on every bind.
     */
    class ItemStatusesViewHolder extends RecyclerView.ViewHolder {
        private final FragmentItemStatusBinding binding;
        private final Map<String, ItemStatusListItem> attrsMap = new HashMap<>();

        public ItemStatusesViewHolder(@NonNull FragmentItemStatusBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            /* Dynamic generating widget view list*/
            for (CustomItemType.Page page : customItemType.pages()) {
                for (CustomItemType.Group group : page.groups()) {
                    for (CustomItemType.Attribute a : group.getAttributes()) {
                        ItemStatusListItem itemStatusListItem = new ItemStatusListItem(binding.getRoot()
                                                                                               .getContext());
                        // Rows are keyed by attribute name. If two attributes share a name, the
                        // later one replaces the earlier in the map, and the earlier row stays in
                        // the layout but is never filled by bind.
                        attrsMap.put(a.getName(), itemStatusListItem);
                        binding.llAttrs.addView(itemStatusListItem);
                    }
                }
            }
        }

        /**
         * The cloud icon is set before parsing, so it reflects the snapshot even when toObject
         * gives null and the method returns early.
         */
        public void bind(DocumentSnapshot snapshot) {
            // isFromCache is true while the data comes from the local cache and not yet from the
            // server. It shows as cloud-off, otherwise as cloud-done.
            binding.ivCloudSync.setImageResource(snapshot.getMetadata()
                                                         .isFromCache() ?
                                                         R.drawable.ic_baseline_cloud_off_24 :
                                                         R.drawable.ic_baseline_cloud_done_24);
            ItemStatusPojo itemStatus = snapshot.toObject(ItemStatusPojo.class);
            if (itemStatus == null) {
                Timber.w("bind: null ItemStatusPojo");
                return;
            }

            /* Set technician*/
            binding.isliTechnician.setIcon(R.drawable.ic_baseline_person_24);
            binding.isliTechnician.setText(itemStatus.getTechnician());

            /* Set report duration*/
            binding.isliReportTime.setIcon(R.drawable.ic_baseline_calendar_today_24);
            binding.isliReportTime.setText(formatReportDuration(itemStatus.getReport()));

            /* Set time ago*/
            binding.isliTimeAgo.setIcon(R.drawable.ic_baseline_history_24);
            // Uses the scan time and falls back to the report's end time when the scan time is
            // null. Guava's firstNonNull throws NullPointerException if both are null.
            binding.isliTimeAgo.setText(formatRelativeDateTime(MoreObjects.firstNonNull(itemStatus
                                                                                               .getScanTime(),
                                                                                       itemStatus.getReport()
                                                                                               .getEndTime())));

            /* Set state*/
            @DrawableRes int stateIconId;
            boolean valueGreyedOut = false;
            // TO_DO greys the state row out, CHECKED gets the check icon, and every other state
            // gets the alert icon.
            switch (itemStatus.getState()) {
                case TO_DO:
                    stateIconId = R.drawable.ic_baseline_remove_circle_outline_24;
                    valueGreyedOut = true;
                    break;
                case CHECKED:
                    stateIconId = R.drawable.ic_baseline_check_circle_outline_24;
                    break;
                default:
                    stateIconId = R.drawable.ic_baseline_notification_important_24;
                    break;
            }
            binding.isliState.setEnabled(!valueGreyedOut);
            binding.isliState.setIcon(stateIconId);
            // The label is picked by the state's ordinal, so entry i must be the label for the
            // enum constant with ordinal i. A state with ordinal 7 or above would throw
            // ArrayIndexOutOfBoundsException.
            binding.isliState.setText(getString(new int[]{R.string.to_do_state,
                                                                 R.string.checked_state,
                                                                 R.string.destroyed_string,
                                                                 R.string.qr_code_destroyed_string,
                                                                 R.string.missing_string,
                                                                 R.string.unavailable_string,
                                                                 R.string.withdrawn_string}[itemStatus.getState()
                                                                                                 .ordinal()]));

            /* Set remarks */
            binding.isliRemarks.setIcon(R.drawable.ic_baseline_event_note_24);
            // A null or empty remark disables the row.
            binding.isliRemarks.setEnabled(!TextUtils.isEmpty(itemStatus.getRemarks()));
            binding.isliRemarks.setText(itemStatus.getRemarks());

            /* Dynamic show widget view list*/
            for (CustomItemType.Page page : customItemType.pages()) {
                for (CustomItemType.Group group : page.groups()) {
                    for (CustomItemType.Attribute a : group.getAttributes()) {
                        // Each attribute is filled in its own try. A failure is sent to
                        // Crashlytics with the item type and attribute as custom keys, and the
                        // remaining attributes are still shown.
                        try {
                            fillAttr(attrsMap.get(a.getName()), itemStatus, a);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().setCustomKey("customItemType",
                                                                           customItemType.toString());
                            FirebaseCrashlytics.getInstance().setCustomKey("attribute", a.toString());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }
            }
        }

        private String getString(int id) {
            return itemView.getContext().getString(id);
        }

        /**
         * Works out a value text, an optional suffix, an icon and a disabled flag from the
         * attribute's type, then applies them to the row. Zero or empty values disable the row and
         * switch to the bell-outline icon. They also leave the value blank, so the value is
         * hidden.
         */
        private void fillAttr(ItemStatusListItem itemStatusListItem,
                              ItemStatusPojo itemStatus,
                              CustomItemType.Attribute a) {
            String value = "";
            String suffix = null;
            @DrawableRes int iconId = R.drawable.ic_baseline_notification_important_24;
            boolean valueDisabled = false;

            switch (a.getType()) {
                case BOOLEAN:
                    // Value stays empty, so only the icon and the enabled state show the boolean.
                    boolean is = itemStatus.is(a.getName());
                    iconId = is ?
                            R.drawable.ic_baseline_check_circle_outline_24 :
                            R.drawable.ic_baseline_remove_circle_outline_24;
                    valueDisabled = !is;
                    break;
                case POSITIVE_INTEGER:
                    int intValue = itemStatus.get(a.getName());
                    if (intValue == 0) valueDisabled = true;
                    if (intValue != 0) value = Integer.toString(intValue);
                    else iconId = R.drawable.ic_baseline_notifications_none_24;
                    break;
                case POSITIVE_INTEGER_WITH_POSITIVE_INTEGER_LABEL:
                    int labeledValue = itemStatus.get(a.getName());
                    if (labeledValue == 0) valueDisabled = true;
                    if (labeledValue != 0) value = Integer.toString(labeledValue);
                    else iconId = R.drawable.ic_baseline_notifications_none_24;
                    // The suffix is read from a second field, named after the attribute plus
                    // "_LABEL". For example, TRAPS=3 and TRAPS_LABEL=5 display as "3 5".
                    suffix = Integer.toString(itemStatus.get(a.getName() + "_LABEL"));
                    break;
                case PERCENT:
                case PERCENT_TENTH:
                case PERCENT_QUARTER:
                    int percent = itemStatus.get(a.getName());
                    if (percent == 0) valueDisabled = true;
                    if (percent != 0) value = Integer.toString(percent);
                    else iconId = R.drawable.ic_baseline_notifications_none_24;
                    // The suffix is joined with a space, so 25 shows as "25 %".
                    suffix = "%";
                    break;
                case STRING_SWITCH:
                case STRING_LIST:
                    List<String> valueList = itemStatus.getStrList(a.getName());
                    if (valueList == null || valueList.isEmpty()) {
                        valueDisabled = true;
                    }
                    // A list such as [a, b] is shown as "a, b".
                    if (!valueDisabled) value = TextUtils.join(", ", valueList);
                    else iconId = R.drawable.ic_baseline_notifications_none_24;
                    break;
                case POISON_AMOUNT:
                    int poisonAmount = itemStatus.get(a.getName());
                    if (poisonAmount == 0) valueDisabled = true;
                    // Unlike the other numeric types, zero still produces "0". The value therefore
                    // stays visible, but the row is greyed out.
                    value = Integer.toString(poisonAmount);
                    if (!valueDisabled) {
                        // The unit symbol comes from the Poison that JSONManager parses from the
                        // string form of the same field. It is appended after a space only when
                        // both the poison and its unit are non-null.
                        Company.Poison poison = JSONManager.getPoisonFromGson(itemStatus.getStr(a.getName()));
                        if (poison != null && poison.getUnit() != null) value += " " + poison.getUnit()
                                .getSymbol();
                    } else iconId = R.drawable.ic_baseline_notifications_none_24;
                    break;
                default:
                    // Any type not listed gets a dash icon, a disabled row and no value.
                    iconId = R.drawable.ic_baseline_remove_24;
                    valueDisabled = true;
                    break;
            }
            itemStatusListItem.setEnabled(!valueDisabled);
            itemStatusListItem.setIcon(iconId);
            itemStatusListItem.setText(a.getLabel());
            itemStatusListItem.setValue(value + (suffix != null ? " " + suffix : ""));
            // Visibility depends on value alone, so a suffix with a blank value, such as " %" for
            // a zero percent, stays hidden.
            itemStatusListItem.setValueVisible(StringUtils.isNotBlank(value));
        }

        /**
         * Formats the start-to-end range with time, date, year and abbreviated month in the
         * default locale. The report and both of its times must be non-null.
         */
        private String formatReportDuration(ReportPojo report) {
            return DateUtils.formatDateRange(itemView.getContext(),
                                             new Formatter(Locale.getDefault()),
                                             report.getStartTime()
                                                     .getTime(),
                                             report.getEndTime()
                                                     .getTime(),
                                             DateUtils.FORMAT_SHOW_TIME |
                                                     DateUtils.FORMAT_SHOW_DATE |
                                                     DateUtils.FORMAT_SHOW_YEAR |
                                                     DateUtils.FORMAT_ABBREV_MONTH).toString();
        }

        /**
         * Integer division rounds toward zero. For 30 hours elapsed the result is 1 day, and for
         * 5h59m it is 5 hours, because days is 0. Anything under an hour shows 0 hours. A future
         * date gives a negative difference, so days is not above 0 and the hours form is used with
         * a negative or zero count.
         */
        private CharSequence formatRelativeDateTime(Date dateTime) {
            Date currentDate = new Date();
            long days = (currentDate.getTime() - dateTime.getTime()) / DateUtils.DAY_IN_MILLIS;
            if (days > 0) {
                return itemView.getContext().getString(R.string.days_ago, days);
            }
            long hours = (currentDate.getTime() - dateTime.getTime()) / DateUtils.HOUR_IN_MILLIS;
            return itemView.getContext().getString(R.string.hours_ago, hours);
        }
    }
}
