// Stand-in for com.google.mlkit.vision.barcode.BarcodeScannerOptions (ML Kit's decoder is an Android-only native library).
// The app asks for QR codes only, which is what the BarcodeScanner stand-in reads.
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {

	private BarcodeScannerOptions() {
	}

	public static class Builder {

		public Builder setBarcodeFormats(int format, int... moreFormats) {
			return this;
		}

		public BarcodeScannerOptions build() {
			return new BarcodeScannerOptions();
		}
	}
}
