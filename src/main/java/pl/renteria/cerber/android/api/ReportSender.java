/*
 * Uploads one inventory report in two phases within a single task. The first post sends the report
 * JSON to "report". Then doInBackground uploads the photos one at a time to "report/photo". Each
 * "ok" reply drives the local cleanup in additionalDataProcess: the first phase deletes the item
 * statuses and newly added items, and each photo phase deletes one image file and its record. The
 * report is marked SENT once no photos remain.
 */
package pl.renteria.cerber.android.api;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import lombok.SneakyThrows;

import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.api.response.handler.IResponseHandler;
import pl.renteria.cerber.android.item.domain.Item;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.report.domain.ImageInfo;
import pl.renteria.cerber.android.report.domain.InventoryStatus;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.service.PermissionService;

import roboguice.RoboGuice;

public class ReportSender extends PostRequest {

	private final PermissionService permissionService;
	private final Report report;
	/**
	 * True during the JSON post. doInBackground sets it to false before the first photo upload,
	 * which switches additionalDataProcess to the photo branch.
	 */
	private boolean mSendingJSON = true;

	public ReportSender(Context context, IResponseHandler callback, String login, Report report) {
		super(context, callback, login);
		permissionService = RoboGuice.getInjector(context).getInstance(PermissionService.class);
		this.report = report;
	}

	@Override
	protected boolean additionalDataProcess(String responseData) {
		if ("ok".equals(responseData)) {
			if (mSendingJSON) {
				for (ItemStatus itemStatus : report.getItemStatusList()) {
					boolean newAdded = itemStatus.isNewAdded();
					Item item = itemStatus.getItem();
					// newAdded and item are read before the status row is deleted. Items created
					// during this inventory are then removed along with their status.
					getDatabaseHelper().getItemStatusDao().delete(itemStatus);
					if (newAdded) {
						getDatabaseHelper().getItemDao().delete(item);
					}
				}
				if (!report.hasPhotos()) {
					report.setStatus(InventoryStatus.SENT);
					getDatabaseHelper().getReportDao().update(report);
				}
			} else {
				try {
					if (report.hasPhotos()) {
						// The photo just uploaded is the one doInBackground took from the same
						// iterator position. Removing it here lets the next loop pass pick the
						// following photo.
						ImageInfo imageInfo = report.getImageInfos().iterator().next();
						Log.d(tag, "deleting send report " + report.getLocalId() + " photo " + imageInfo.getPath());
						new File(imageInfo.getPath()).delete();
						report.getImageInfos().remove(imageInfo);
						getDatabaseHelper().getImageInfoDao().delete(imageInfo);
					}
					if (!report.hasPhotos()) {
						report.setStatus(InventoryStatus.SENT);
					}
					getDatabaseHelper().getReportDao().update(report);
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Does nothing for a report already marked SENT. Reports with photos first request storage
	 * permission and post only from the permission callback. The photo flag in the query tells the
	 * server whether uploads will follow.
	 */
	public void send() {
		Log.d(tag, "sending report with id: " + report.getLocalId() + " and uuid: " + report.getUuid() + " and images: " + report.getImageInfos());
		if (report.getStatus() == InventoryStatus.SENT) {
			Log.d(tag, "Sent report send attempt");
			return;
		}

		String reportJson = JSONManager.convertReportToGSONForServer(report);
		if (report.hasPhotos()) {
			permissionService.requestPermissionAndRun(Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> execute(reportJson, "report?photo=" + report.hasPhotos()));
		} else {
			execute(reportJson, "report?photo=" + report.hasPhotos());
		}
	}

	// After the report JSON is accepted, uploads the photos one by one while each upload succeeds.
	@Override
	@SneakyThrows
	protected String doInBackground(String... params) {
		String response = super.doInBackground(params);
		// mStatus is reset before each upload. An exception in postJpegData leaves it unchanged,
		// so the loop ends instead of retrying forever.
		while (mStatus == DataProcessingStatus.STATUS_OK && report.hasPhotos()) {
			mStatus = DataProcessingStatus.CONNECTION_ERROR;
			mSendingJSON = false;
			ImageInfo imageInfo = report.getImageInfos().iterator().next();
			// The photo flag is true while more than one image is left. With three images the
			// uploads send true, true, then false.
			String path = "report/photo?photo=" + (report.getImageInfos().size() > 1) + "&uuid=" + report.getUuid();
			if (!StringUtils.isBlank(imageInfo.getRemarks())) {
				path += "&remarks=" + URLEncoder.encode(imageInfo.getRemarks(), StandardCharsets.UTF_8.name());
			}
			response = postJpegData(imageInfo.getPath(), path);
		}
		return response;
	}
}
