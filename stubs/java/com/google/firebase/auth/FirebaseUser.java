// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication is not available here).
// The app only checks whether a current user exists.
package com.google.firebase.auth;

public class FirebaseUser {
}
