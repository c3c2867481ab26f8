/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package app.di3;

public interface Marker {
}
