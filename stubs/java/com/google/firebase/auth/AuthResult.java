// Stand-in for com.google.firebase.auth.AuthResult (Firebase Authentication is not available here).
// The app only uses it as the result type of a sign-in Task.
package com.google.firebase.auth;

public class AuthResult {
}
