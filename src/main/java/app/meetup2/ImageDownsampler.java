/*
 * Decodes image bytes to a Bitmap in two passes: a bounds-only pass reads width and height, then a
 * full decode shrinks the image by the sample size the loop picks. create builds a new instance
 * with the same bytes and maxSize, invoke runs it at once, and invokeSuspend has no suspension
 * point, so decoding happens on the calling thread. Returns null when the bounds pass reports no
 * usable size.
 */
package app.meetup2;

import android.graphics.BitmapFactory;

import java.util.List;

import kotlin.ResultKt;

/** Decodes image bytes, downsampled by a power of two towards {@code maxSize}. */
public final class ImageDownsampler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final byte[] imageBytes;
    public final int maxSize;

    public ImageDownsampler(byte[] imageBytes, int maxSize, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.imageBytes = imageBytes;
        this.maxSize = maxSize;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ImageDownsampler(this.imageBytes, this.maxSize, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageDownsampler) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        // With inJustDecodeBounds set, decodeByteArray only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        byte[] bytes = this.imageBytes;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // A fresh Options keeps inJustDecodeBounds false, so the second pass returns pixels.
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        List<Integer> thresholds = ImageConstants.JPEG_QUALITY_PERCENTS;
        int shorterSide = Math.min(options.outWidth, options.outHeight);
        // Largest power of two that keeps the shorter side at or above maxSize.
        while (true) {
            int next = sampleSize * 2;
            // Example: shorter side 1000 and maxSize 300 give 1000/2 = 500, so 2 is kept, then
            // 1000/4 = 250 is below 300, so sampleSize stays 2. If halving once already drops
            // below maxSize, sampleSize stays 1 and the image decodes at full size.
            if (shorterSide / next < this.maxSize) {
                break;
            }
            sampleSize = next;
        }
        options2.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options2);
    }
}
