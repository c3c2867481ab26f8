// Stands for androidx.viewbinding:viewbinding (the view binding runtime of the Android Gradle
// plugin), which Maven Central does not serve: the interface that generated bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
