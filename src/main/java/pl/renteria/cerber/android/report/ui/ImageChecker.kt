/*
 * Finds report images whose files are gone from local storage, removes them from the report and
 * the database, and can show a dialog telling the user photos were missing.
 */
package pl.renteria.cerber.android.report.ui

import android.app.Activity
import android.app.AlertDialog
import java.io.File
import pl.renteria.cerber.android.DatabaseHelper
import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.report.domain.Report
import pl.renteria.cerber.android.service.DialogManager

object ImageChecker {
    /**
     * Sprawdza czy lokalne ściezki zawierają wszystkie zdjęcia (ich pliki).
     */
    @JvmStatic
    fun fixMissingImages(databaseHelper: DatabaseHelper, report: Report): Boolean {
        // A null image list returns false with nothing changed.
        val missing = report.imageInfos?.filter {
            val image = File(it.path)
            !image.exists()
        } ?: return false
        // filter built a separate list, so removing from report.imageInfos here does not disturb
        // this loop; the report is updated once per missing image.
        missing.forEach {
            report.imageInfos.remove(it)
            databaseHelper.imageInfoDao.delete(it)
            databaseHelper.reportDao.update(report)
        }

        // True only if at least one image was removed.
        return missing.any()
    }

    @JvmStatic
    fun missingImagesDialog(activity: Activity): Boolean {
        val dialog = AlertDialog.Builder(activity)
            .setMessage(R.string.missing_photos_string)
            .setPositiveButton(R.string.ok_string, null)
            .create()
        return DialogManager.showDialog(activity, dialog)
    }
}
