package order.interactor;

/**
 * Base of the entities PayUrlInteractor hands to its callback: carries the result code.
 */
public class BaseEntity {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
