// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanning (ML Kit's decoder is an Android-only native library).
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {

	private BarcodeScanning() {
	}

	public static BarcodeScanner getClient(BarcodeScannerOptions options) {
		return new BarcodeScanner();
	}
}
