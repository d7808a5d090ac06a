/*
 * Resume state for ImageCache.loadBitmap: mode holds an AvatarReference and size an int between
 * pauses, beside result and label.
 */
package app.meetup2;

/** Suspend state of {@link ImageCache#loadBitmap}. */
public final class LoadBitmapContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AvatarReference mode;
    public int size;
    public Object result;
    public int label;
    public final ImageCache repository;

    public LoadBitmapContinuation(ImageCache repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null and 0 for the reference and size, with this object as the continuation.
        return repository.loadBitmap(null, 0, this);
    }
}
