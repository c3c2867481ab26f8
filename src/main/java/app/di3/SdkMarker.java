/*
 * Empty interface that declares nothing, so implementers gain only this type.
 */
package app.di3;

public interface SdkMarker {}
