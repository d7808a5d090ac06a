package com.lansania.einglas.stub;

import android.content.Context;
import android.graphics.Bitmap;
import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google's code scanner, which is a device service (camera and the Play services
 * scanner module) that Robolectric doesn't have: a Robolectric shadow of GmsBarcodeScanning, named in
 * src/test/resources/robolectric.properties. Its scanner "sees" the picture in {@link #view} and
 * hands the app the text of the QR code in it, decoded with zxing; with no picture or no QR code in
 * it the scan fails, as a scan that finds nothing would.
 */
@Implements(GmsBarcodeScanning.class)
public class ShadowGmsBarcodeScanning {
    /** What the camera sees when the scanner opens. */
    public static Bitmap view;

    @Implementation
    protected static GmsBarcodeScanner getClient(Context context) {
        return new StandInScanner();
    }

    @Implementation
    protected static GmsBarcodeScanner getClient(Context context, GmsBarcodeScannerOptions options) {
        return new StandInScanner();
    }

    private static final class StandInScanner implements GmsBarcodeScanner {
        @Override
        public Task<Barcode> startScan() {
            try {
                Bitmap picture = view;
                if (picture == null) throw new IllegalStateException("Kein Bild");
                int[] pixels = new int[picture.getWidth() * picture.getHeight()];
                picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
                RGBLuminanceSource source = new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels);
                String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
                return Tasks.forResult(new Barcode(scanned(text)));
            } catch (Exception e) {
                return Tasks.forException(new IllegalStateException("Kein QR-Code erkannt."));
            }
        }

        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }
    }

    /** A QR code's reading: its text as raw and display value, nothing else. */
    private static BarcodeSource scanned(String text) {
        return (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(), new Class<?>[] {BarcodeSource.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getRawValue": case "getDisplayValue": return text;
                    case "getFormat": return Barcode.FORMAT_QR_CODE;
                    case "getValueType": return Barcode.TYPE_TEXT;
                    default: return null;
                }
            });
    }
}
