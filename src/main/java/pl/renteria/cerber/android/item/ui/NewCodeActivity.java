/*
 * Shows the newly detected code number from the launching intent's "qr_code" extra. Its two click
 * handlers start the add-item or update-item screen, passing the "report_id" extra and the code
 * on.
 */
package pl.renteria.cerber.android.item.ui;

import android.os.Bundle;
import android.view.View;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.databinding.NewCodeActivityBinding;
import pl.renteria.cerber.android.ui.CerberActivity;

import roboguice.inject.InjectExtra;

public class NewCodeActivity extends CerberActivity {

    @InjectExtra("qr_code")
    int qrCode;

    @InjectExtra("report_id")
    Long reportId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NewCodeActivityBinding binding = NewCodeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.newCodeTV.setText(getString(R.string.new_code_detected, qrCode));
    }

    public void onClickAddItem(View view) {
        intentManager.startAddItemActivity(reportId, qrCode);
    }

    public void onClickUpdateItem(View view) {
        intentManager.startUpdateItemActivity(reportId, qrCode);
    }
}
