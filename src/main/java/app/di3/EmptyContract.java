/*
 * Declares no methods, so implementing it adds a type but no behaviour.
 */
package app.di3;

public interface EmptyContract {}
