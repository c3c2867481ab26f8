/*
 * Declares two config option keys, one typed String and one typed Class, under the
 * camerax.core.target name and class key strings.
 */
package camera.exif;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.Config;

public interface TargetConfig<T> extends Config {

    @NonNull
    androidx.camera.core.impl.a_2 TARGET_NAME_OPTION =
            Config.a_2.a(String.class, "camerax.core.target.name");
    @NonNull
    androidx.camera.core.impl.a_2 TARGET_CLASS_OPTION =
            Config.a_2.a(Class.class, "camerax.core.target.class");

}
