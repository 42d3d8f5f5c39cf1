/*
 * Hosts DocumentsFragment in this activity's container and passes the launching intent's
 * facility_id extra on to it as a fragment argument under the same key.
 */
package pl.renteria.cerber.android.document.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.databinding.ActivityDocumentsBinding

class DocumentsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDocumentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.topAppBar)
        // A missing extra yields -1, which is forwarded unchanged.
        val facilityId = intent.getLongExtra("facility_id", -1)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would duplicate it.
        if (savedInstanceState == null) {
            val bundle = Bundle()
            bundle.putLong("facility_id", facilityId)
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.fragmentContainerView, DocumentsFragment::class.java, bundle).commit()
        }
    }
}
