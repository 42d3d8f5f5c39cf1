/*
 * Shows one intervention request from the string extras put by InterventionsActivity and keeps
 * login and facility_id so the user can jump to that facility.
 */
package pl.renteria.cerber.android.report.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pl.renteria.cerber.android.databinding.InterventionRequestActivityBinding;
import pl.renteria.cerber.android.ui.CerberActivity;

public class InterventionRequestActivity extends CerberActivity {

    private long facilityId;
    private String login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterventionRequestActivityBinding binding = InterventionRequestActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent i = getIntent();
        login = i.getStringExtra("login");
        // Falls back to -1 when the sender left facility_id out, which InterventionsActivity does
        // for a request with no facility.
        facilityId = i.getLongExtra("facility_id", -1L);
        binding.dateTV.setText(i.getStringExtra("date"));
        binding.clientNameTV.setText(i.getStringExtra("client_name"));
        binding.facilityNameTV.setText(i.getStringExtra("facility_name"));
        binding.facilityAddressTV.setText(i.getStringExtra("facility_address"));
        binding.personNameTV.setText(i.getStringExtra("reporter_name"));
        binding.personTelTV.setText(i.getStringExtra("reporter_phone"));
        binding.messageTV.setText(i.getStringExtra("message"));
    }

    /**
     * Passes the stored facility id, possibly -1, and login to startFacilityActivity.
     */
    public void onClickGotoFacility(View v) {
        startFacilityActivity(facilityId, login);
    }
}
