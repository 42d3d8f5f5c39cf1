// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanner (ML Kit's decoder is an Android-only native library).
// Hands decoding on to ZXing core: the Y plane of the YUV camera frame is the luminance, read for a QR code.
package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class BarcodeScanner {

	BarcodeScanner() {
	}

	/** Decodes on the calling thread; an image without a readable QR code gives an empty list. */
	public Task<List<Barcode>> process(InputImage image) {
		Image mediaImage = image.getMediaImage();
		Image.Plane luminance = mediaImage.getPlanes()[0];
		ByteBuffer buffer = luminance.getBuffer().duplicate();
		int rowStride = luminance.getRowStride();
		int height = mediaImage.getHeight();
		// The last row may end right after its last pixel, so the buffer can be shorter than rowStride * height.
		byte[] data = new byte[rowStride * height];
		buffer.rewind();
		buffer.get(data, 0, Math.min(buffer.remaining(), data.length));
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, rowStride, height, 0, 0, mediaImage.getWidth(), height, false))));
			return Tasks.forResult(Collections.singletonList(new Barcode(result.getText(), Barcode.FORMAT_QR_CODE)));
		} catch (NotFoundException | ChecksumException | FormatException e) {
			return Tasks.forResult(Collections.<Barcode>emptyList());
		} catch (RuntimeException e) {
			return Tasks.forException(e);
		}
	}

	/** Nothing to release: ZXing's decoding holds no native detector. */
	public void close() {
	}
}
