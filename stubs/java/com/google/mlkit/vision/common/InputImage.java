// Stand-in for com.google.mlkit.vision.common.InputImage (ML Kit's decoder is an Android-only native library).
// Holds a camera frame for the BarcodeScanner stand-in.
package com.google.mlkit.vision.common;

import android.media.Image;

public class InputImage {

	private final Image mediaImage;

	private InputImage(Image mediaImage) {
		this.mediaImage = mediaImage;
	}

	/** The rotation is not needed: the QR decoder finds codes at any angle. */
	public static InputImage fromMediaImage(Image image, int rotationDegrees) {
		return new InputImage(image);
	}

	public Image getMediaImage() {
		return mediaImage;
	}
}
