/*
 * Shows the status history of one item in a pager fed by a live Firestore query. Before building
 * the UI it checks the item id, the item's custom type and the logged-in user. Each failure shows
 * an alert that finishes the activity, except that an item with no custom type opened from a
 * report goes straight on to the item screen. The query returns up to 100 status documents for the
 * item and the user's company, newest report end time first. A snapshot listener feeds the
 * adapter, while a cache read, followed by a server read when signed in, only logs results, shows
 * failures in a toast and hides the progress indicator at the end.
 */
package pl.renteria.cerber.android.item.ui;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.common.base.MoreObjects;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.inject.Inject;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.databinding.ActivityItemStatusesBinding;
import pl.renteria.cerber.android.item.domain.CustomItemType;
import pl.renteria.cerber.android.item.domain.Item;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.ui.CerberActivity2;
import pl.renteria.cerber.android.user.domain.User;

import roboguice.inject.InjectExtra;

import timber.log.Timber;

public class ItemStatusesActivity extends CerberActivity2 {

	private ActivityItemStatusesBinding binding;
	/**
	 * Both extras are optional: without item_id only the missing-item alert appears, and report_id
	 * decides whether the Next button and the skip path exist.
	 */
	@InjectExtra(optional = true, value = "item_id") Long mItemId;
	@InjectExtra(optional = true, value = "report_id") Long mReportId;
	@Inject DialogManager dialogManager;
	/**
	 * Holds the chained cache read and optional server read; the completion listener is attached
	 * to the final task.
	 */
	Task<QuerySnapshot> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (nonNull(mItemId)) {
			final Item item = getDatabaseHelper().getItemDao().queryForId(mItemId);
			if (nonNull(item)) {
				CustomItemType customItemType = item.getCustomItemType();
				if (isNull(customItemType)) {
					// No layout is set on this path; onClickNext ignores its view argument, so
					// null is passed.
					if (nonNull(mReportId)) onClickNext(null);
					else dialogManager.showAlert(getString(R.string.item_type_not_supported), this::finish);
				} else {
					setContentView((binding = ActivityItemStatusesBinding.inflate(getLayoutInflater())).getRoot());
					if (nonNull(mReportId)) {
						binding.fab.setOnClickListener(this::onClickNext);
						binding.fab.setVisibility(View.VISIBLE);
					}

					ActionBar actionBar = getSupportActionBar();
					if (nonNull(actionBar)) {
						String itemInfo = item.getLocalNumber().toString();
						if (StringUtils.isNotBlank(item.getKey())) itemInfo += " (" + item.getKey() + ")";
						actionBar.setTitle(itemInfo + " - " + item.getCustomItemType().getLabel());
					}

					ItemStatusesPagerAdapter adapter = new ItemStatusesPagerAdapter(customItemType);
					ViewPager2 pager = binding.viewPager;
					// Keeps up to five pages on each side of the current one built, so swiping
					// nearby pages does not rebuild them.
					pager.setOffscreenPageLimit(5);
					pager.setAdapter(adapter);

					String login = getCerberApplication().getLogin();
					if (isNull(login)) dialogManager.showAlert(getString(R.string.user_not_logged), this::finish);
					else {
						User user = getDatabaseHelper().getUserDao().queryForId(login);
						CollectionReference collection = FirebaseFirestore.getInstance().collection("item_statuses");
						Query query = collection.whereEqualTo(FieldPath.of("item", "id"), mItemId)
								.whereEqualTo(FieldPath.of("item", "companyId"), user.getCompany().getId())
								.orderBy(FieldPath.of("report", "endTime"), Query.Direction.DESCENDING)
								.limit(100);
						// The adapter receives every snapshot, including metadata-only changes,
						// and passing the activity ties the listener's lifetime to it.
						query.addSnapshotListener(this, MetadataChanges.INCLUDE, adapter);
						task = query.get(Source.CACHE).addOnFailureListener(onFailureListener()).addOnSuccessListener(onSuccessListener());
						// continueWithTask starts the server read after the cache read finishes,
						// whether it succeeded or failed, so a cache miss still reaches the
						// server.
						if (getCerberApplication().getFirebaseService().isSignedIn())
							task = task.continueWithTask(previous -> query.get(Source.SERVER).addOnFailureListener(onFailureListener()).addOnSuccessListener(onSuccessListener()));
						task.addOnCompleteListener(this, onCompleteListener());
					}
				}
			} else dialogManager.showAlert(getString(R.string.missing_item, MoreObjects.firstNonNull(mItemId, 0L)), this::finish);
		} else {
			// In this branch mItemId is always null, so firstNonNull makes the message show 0.
			dialogManager.showAlert(getString(R.string.missing_item, MoreObjects.firstNonNull(mItemId, 0L)), this::finish);
		}
	}

	private OnSuccessListener<QuerySnapshot> onSuccessListener() {
		// It logs whether the snapshot came from the cache or the server, and its size.
		return snapshot -> Timber.d("Loaded from %s %d items", snapshot.getMetadata().isFromCache() ? "cache" : "server", snapshot.size());
	}

	private OnFailureListener onFailureListener() {
		// The toast is posted on the UI thread and shows the exception's message.
		return e -> runOnUiThread(() -> Toast.makeText(ItemStatusesActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show());
	}

	private OnCompleteListener<QuerySnapshot> onCompleteListener() {
		// binding is set only when the item has a custom type, which is the only path that creates
		// this listener, so the indicator is hidden after the last read whether it succeeded or
		// failed.
		return task -> binding.progressIndicator.hide();
	}

	/**
	 * Opens the item screen for the same item and report; it is also the handler for the floating
	 * button.
	 */
	public void onClickNext(View view) {
		startItemActivity(mItemId, mReportId);
	}
}
