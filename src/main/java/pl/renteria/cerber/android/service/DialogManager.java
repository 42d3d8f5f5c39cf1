/*
 * Builds and shows the app's modal dialogs: one-button alerts, a progress dialog that cannot be
 * dismissed by the user, and text-entry dialogs for photo remarks. Every alert starts from the
 * static alertBuilder, and every dialog is shown through showDialog. Instance methods use the
 * context field, so it must be injected or passed to the constructor before any of them run. The
 * static methods take their own context and need no instance.
 */
package pl.renteria.cerber.android.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.inject.Inject;

import pl.renteria.cerber.android.Callback;
import pl.renteria.cerber.android.R;

import roboguice.inject.ContextSingleton;

import timber.log.Timber;

@ContextSingleton
public class DialogManager {

	/**
	 * Filled by injection when the no-argument constructor is used; the other constructor sets it
	 * directly instead.
	 */
	@Inject
	Context context;

	public DialogManager() {
	}

	public DialogManager(final Context context) {
		this.context = context;
	}

	public void showAlert(final int messageId) {
		// Resolves the resource id with this context's resources, then reuses the string overload.
		final String message = context.getResources().getString(messageId);
		showAlert(message);
	}

	public void showAlert(final String message) {
		// A null listener gives an OK button that only closes the dialog.
		AlertDialog dialog = alertBuilder(context, message, null).create();
		// The builder's setCancelable(false) already blocks the back key; this also ignores taps
		// outside, so OK is the only way out.
		dialog.setCanceledOnTouchOutside(false);
		// The boolean result is ignored, so on a finishing activity the alert is simply not shown.
		showDialog(context, dialog);
	}

	public void showAlert(final String message, final Runnable okCallback) {
		// okCallback must be non-null, because it is invoked directly from the OK button's click.
		final AlertDialog dialog = alertBuilder(context, message, (di, i) -> okCallback.run()).create();
		dialog.setCanceledOnTouchOutside(false);
		showDialog(context, dialog);
	}

	/**
	 * Static form that needs no DialogManager, taking its text from the activity's resources, for
	 * use with permission rationales.
	 */
	public static void showRationale(final Activity activity, final int messageId,
			final Runnable okCallback) {
		final AlertDialog dialog =
				alertBuilder(activity, activity.getString(messageId), (di, i) -> okCallback.run())
						.create();
		dialog.setCanceledOnTouchOutside(false);
		showDialog(activity, dialog);
	}

	/**
	 * Shared base of every alert here: dark theme, alert title and icon, one OK button and no
	 * back-key cancel; callers still set outside-touch behaviour on the created dialog.
	 */
	public static AlertDialog.Builder alertBuilder(final Context context, final String message,
	                                              final DialogInterface.OnClickListener okListener) {
		return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK)
				.setTitle(R.string.alert)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(message)
				.setPositiveButton(R.string.ok_string,
						okListener)
				.setCancelable(false);
	}

	@SuppressWarnings("deprecation")
	public ProgressDialog showProgress(final int messageId) {
		// Both cancel paths are disabled, so the caller must keep the returned dialog and close it
		// with hideDialog.
		final ProgressDialog dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_DARK);
		dialog.setMessage(context.getString(messageId));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		showDialog(context, dialog);
		// Returned even when showDialog declined to show it; hideDialog then does nothing because
		// isShowing is false.
		return dialog;
	}

	public void hideDialog(final Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			// An IllegalArgumentException from dismissing is logged and swallowed, so callers never
			// see it; a null or already closed dialog is ignored.
			try {
				dialog.dismiss();
			} catch (final IllegalArgumentException e) {
				Timber.e(e);
			}
		}
	}


	public void showReportPhotoAddRemarks(final Callback<String> onAdd,
			final Callback<Void> onCancel) {
		// Both button lambdas capture this view, so the text is read at the moment a button is
		// pressed.
		final EditText remarksText = new EditText(context);
		// The field is fixed at five text lines tall.
		remarksText.setLines(5);
		showDialog(context,
				new AlertDialog.Builder(context)
						.setTitle(R.string.report_photo_enter_remarks)
						.setPositiveButton(R.string.add_remarks, (di, i) -> {
							// Null callbacks are accepted; the button then only closes the dialog.
							if (onAdd != null) {
								onAdd.onAction(remarksText.getText().toString());
							}
						})
						.setNegativeButton(R.string.action_omit, (di, i) -> {
							if (onCancel != null) {
								// Void has no value, so the cancel callback always receives null.
								onCancel.onAction(null);
							}
						})
						.setView(remarksText).setCancelable(false).create());
	}

	/**
	 * Same layout as the add dialog but prefilled with the current remarks; Cancel has no
	 * listener, so it closes without calling back.
	 */
	public void showReportPhotoEditRemarks(final Callback<String> onSave, final String remarks) {
		final EditText remarksText = new EditText(context);
		// A null remarks value leaves the field empty.
		if (remarks != null) {
			remarksText.setText(remarks);
		}
		remarksText.setLines(5);
		showDialog(context,
				new AlertDialog.Builder(context)
						.setTitle(R.string.report_photo_enter_remarks)
						.setPositiveButton(R.string.save_remarks, (di, i) -> {
							if (onSave != null) {
								onSave.onAction(remarksText.getText().toString());
							}
						})
						.setNegativeButton(R.string.cancel_string, null)
						.setView(remarksText).setCancelable(false).create());
	}

	/**
	 * Returns true once show has been called. Returns false only for an Activity that is
	 * finishing; any other context always reaches show.
	 */
	public static boolean showDialog(final Context context, final Dialog dialog) {
		// Showing a dialog on a finishing activity would fail
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return false;
		}
		dialog.show();
		return true;
	}
}
