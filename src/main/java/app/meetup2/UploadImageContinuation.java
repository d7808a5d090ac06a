/*
 * Resume state for uploadImage: bytes and fileName keep a byte array and a string between pauses,
 * beside result and label.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#uploadImage}. */
public final class UploadImageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public byte[] bytes;
    public String fileName;
    public Object result;
    public int label;

    public final AccountRepository repository;

    public UploadImageContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Called with null first and this object second, after result is stored and label is
        // marked.
        return this.repository.uploadImage(null, this);
    }
}
