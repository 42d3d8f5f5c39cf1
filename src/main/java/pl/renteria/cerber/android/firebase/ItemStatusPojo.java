/*
 * Lombok data holder for one item's recorded scan status, linking the item with its report and
 * holding free-form attributes in three maps keyed by name. The accessor methods read those maps
 * defensively: a null map or a missing key gives false, 0 or null rather than an exception. The
 * technician's display name is reached through the report's user.
 */
package pl.renteria.cerber.android.firebase;

import android.util.Log;

import com.google.common.base.MoreObjects;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import pl.renteria.cerber.android.item.domain.ItemState;

@Data
@AllArgsConstructor
public class ItemStatusPojo
{
	private static final String TAG = ItemStatusPojo.class.getSimpleName();

	private long id;
	private ItemPojo item;
	private ReportPojo report;

	/**
	 * Time when item was scanned.
	 */
	private Date scanTime;

	private ItemState state;
	private boolean newAdded;

	private String remarks;

	private Map<String, Integer> intAttrs;
	private Map<String, Boolean> flags;
	private Map<String, List<String>> strListAttrs;

	private Date created;
	private Date updated;
	private Date sync;

	public ItemStatusPojo() {}

	/**
	 * True when the key is present in flags, whatever Boolean it maps to; a null flags map gives
	 * false.
	 */
	public boolean is(String attributeName) {
		return flags != null && flags.containsKey(attributeName);
	}

	/**
	 * Gives 0 when intAttrs is null, when the key is missing, or when it maps to null; for
	 * example, {"count"=3} gives 3 for "count" and 0 for "other".
	 */
	public int get(String attributeName) {
		return intAttrs != null ? MoreObjects.firstNonNull(intAttrs.get(attributeName), 0) : 0;
	}

	/**
	 * Gives null when the list is null or empty; otherwise gives the first element.
	 */
	public String getStr(String attributeName) {
		List<String> strList = getStrList(attributeName);
		if (strList != null && !strList.isEmpty()) {
			// A list with more than one element is only reported to Crashlytics and the log, and
			// the first element is still returned.
			if (strList.size() > 1) {
				FirebaseCrashlytics.getInstance().setCustomKey("itemStatusPojo", this.toString());
				FirebaseCrashlytics.getInstance().setCustomKey("attributeName", attributeName);
				FirebaseCrashlytics.getInstance().log("Expected only one element in string list");
				Log.w(TAG, "getStr: Expected only one element in string list");
			}
			return strList.get(0);
		}
		return null;
	}

	public List<String> getStrList(String attributeName) {
		return strListAttrs == null ? null : strListAttrs.get(attributeName);
	}

	/**
	 * Null when there is no report or the report has no technician; otherwise the user's name, or
	 * their login.
	 */
	public String getTechnician() {
		return (report == null || report.getTechnician() == null) ? null : report.getTechnician().getNameOrLogin();
	}

	/**
	 * Leaves out item and report; getStr sends this text to Crashlytics as a custom key.
	 */
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("id", id)
				.add("scanTime", scanTime)
				.add("state", state)
				.add("newAdded", newAdded)
				.add("remarks", remarks)
				.add("intAttrs", intAttrs)
				.add("flags", flags)
				.add("strListAttrs", strListAttrs)
				.add("created", created)
				.add("updated", updated)
				.add("sync", sync)
				.toString();
	}
}
