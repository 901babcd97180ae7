// Stand-in for androidx.recyclerview.widget.SimpleItemAnimator (AndroidX is not served by the
// registries). This RecyclerView does not animate; the setting is only kept.
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    boolean mSupportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        mSupportsChangeAnimations = supportsChangeAnimations;
    }
}
