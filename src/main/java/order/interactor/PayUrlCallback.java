package order.interactor;

/**
 * PayUrlInteractor calls this through a raw type with a PayUrlEntity, whatever T is.
 */
public interface PayUrlCallback<T> {
    /**
     * Called with the request result.
     */
    public void onResult(T t);
}
