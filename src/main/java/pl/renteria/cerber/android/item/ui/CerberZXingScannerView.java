package pl.renteria.cerber.android.item.ui;

import android.content.Context;
import android.util.AttributeSet;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import timber.log.Timber;

/**
 * Scanner view that changes only one thing: a failure while switching the flash is logged and does
 * not crash the screen.
 */
public class CerberZXingScannerView extends ZXingScannerView {

    public CerberZXingScannerView(Context context) {
        super(context);
    }

    public CerberZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Logs errors raised while switching the flash instead of propagating them.
     * @param flag state to apply
     */
    @Override
    public void setFlash(boolean flag) {
        try {
            super.setFlash(flag);
        } catch (Exception e) {
            Timber.e(e, "CerberZXingScannerView.setFlash");
        }
    }
}
