// Stand-in for androidx.appcompat.widget.AppCompatTextView (AndroidX is not served by the
// registries): the platform TextView, which already has what the app uses of it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
