/*
 * Plain mutable holder of four public fields, with no constructor logic or methods.
 */
package app.di3;

import ru.dalvoza.data.catalog.Closeables;

public final class ScreenDependencies {
    public o.z0_2 settings;
    public androidx.compose.ui.text.platform.j_2 labels;
    public Closeables catalog;
    public ChoosePhotoRouter navigator;
}
