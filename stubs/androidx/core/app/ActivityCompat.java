// Stand-in for androidx.core.app.ActivityCompat (AndroidX is not served by the registries): the
// app only uses what it inherits from ContextCompat.
package androidx.core.app;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
    protected ActivityCompat() {
    }
}
