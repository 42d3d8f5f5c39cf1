/*
 * Immutable carrier for one permission request's result, its activity and its arrays.
 */
package pl.renteria.cerber.android.service;

import android.app.Activity;

import lombok.Value;

@Value
public class OnRequestPermissionResultEvent {

	Activity activity;
	int requestCode;
	String[] permissions;
	int[] grantResults;
}
