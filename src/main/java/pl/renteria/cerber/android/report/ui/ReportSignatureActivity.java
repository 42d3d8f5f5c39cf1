/*
 * Loads the report named by the id extra and draws any stored signature onto the pad. It writes
 * the pad back to the report as a PNG on next, or on back when the pad is not empty. Next refuses
 * an empty pad with an alert and stays on the screen. Each save looks the report up again by id,
 * sets only its sign and stores it.
 */
package pl.renteria.cerber.android.report.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.google.inject.Inject;

import java.io.ByteArrayOutputStream;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.databinding.ActivityReportSignatureBinding;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.service.IntentManager;
import pl.renteria.cerber.android.ui.CerberActivity2;

import roboguice.inject.InjectExtra;

/**
 * The customer's signature of the report. It is kept in Report.sign as a Base64 PNG, shown again
 * when the screen is reopened, and required before the recommendations screen.
 */
public class ReportSignatureActivity extends CerberActivity2 {

    /**
     * Filled by RoboGuice from the starting intent; every read and write of the report uses this
     * id.
     */
    @InjectExtra("report_id")
    Long reportId;
    @Inject
    IntentManager intentManager;

    private ActivityReportSignatureBinding mBinding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityReportSignatureBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        final String sign = getReport(reportId).getSign();
        if (StringUtils.isNotBlank(sign)) {
            // NO_WRAP matches the encoding in saveSignature, so the stored string carries no line
            // breaks.
            final byte[] png = Base64.decode(sign, Base64.NO_WRAP);
            mBinding.signaturePad.setSignatureBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
        }
    }

    public void onClickNext(final View view) {
        // Nothing is saved and the screen stays open, so a report never reaches recommendations
        // without a signature from this screen.
        if (mBinding.signaturePad.isEmpty()) {
            new DialogManager(this).showAlert(R.string.signature_required_msg);
            return;
        }
        saveSignature();
        intentManager.startReportRecommendationsActivity(reportId);
    }

    public void onClickClear(final View view) {
        // Only the pad is emptied; the stored signature stays until a later save replaces it.
        mBinding.signaturePad.clear();
    }

    @Override
    public void onBackPressed() {
        // Like the other report screens, back keeps what was entered; an empty pad keeps the
        // stored signature.
        if (!mBinding.signaturePad.isEmpty()) {
            saveSignature();
        }
        super.onBackPressed();
    }

    private void saveSignature() {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The quality argument has no effect for PNG, which is lossless.
        mBinding.signaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
        final Report report = getReport(reportId);
        report.setSign(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        updateReport(report);
    }
}
