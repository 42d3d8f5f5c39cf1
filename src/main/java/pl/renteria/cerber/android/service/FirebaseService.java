/*
 * Signs the app into Firebase Authentication with a custom token and reports failed attempts. A
 * token passed to accept starts the sign-in, and the service registers itself as the completion
 * listener, so the result arrives in onComplete. isSignedIn checks whether Firebase has a current
 * user.
 */
package pl.renteria.cerber.android.service;

import android.widget.Toast;

import androidx.core.util.Consumer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;

import pl.renteria.cerber.android.CerberApplication;
import pl.renteria.cerber.android.R;

import timber.log.Timber;

public class FirebaseService implements Consumer<String>, OnCompleteListener<AuthResult> {

	private final FirebaseAuth firebaseAuth;
	private final CerberApplication application;

	public FirebaseService(final CerberApplication application) {
		// The application context lets failure toasts appear without any activity.
		this.application = application;
		this.firebaseAuth = FirebaseAuth.getInstance();
	}

	@Override
	public void accept(String firebaseToken) {
		// Returns at once; success or failure is delivered later to onComplete.
		firebaseAuth.signInWithCustomToken(firebaseToken).addOnCompleteListener(this);
	}

	public boolean isSignedIn() {
		return firebaseAuth.getCurrentUser() != null;
	}

	@Override
	public void onComplete(final Task<AuthResult> task) {
		// Success needs no action. A failure is always logged, and a toast with the error message
		// is shown only when an exception is present.
		if (!task.isSuccessful()) {
			Timber.w(task.getException(), "Couldn't sign in to Firebase");
			if (task.getException() != null) {
				Toast.makeText(application,
						application.getString(R.string.firebase_auth_failed,
								task.getException().getMessage()), Toast.LENGTH_LONG).show();
			}

		}
	}

	private void showSignedInToast(final String token, final GetTokenResult result) {
		Toast.makeText(application, "Signed in to Firebase as a '" + token + "' (company_id = "
				+ result.getClaims().get("company_id") + ")", Toast.LENGTH_LONG).show();
	}
}
