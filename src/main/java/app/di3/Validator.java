/*
 * Declares one check that answers true or false for a token string.
 */
package app.di3;

public interface Validator {
    boolean checkToken(String str);
}
