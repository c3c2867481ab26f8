/*
 * Holds one CheckDataSource so it can be passed around as a single object.
 */
package app.checkout

class CheckDataSourceHolder(val checkDataSource: CheckDataSource)
