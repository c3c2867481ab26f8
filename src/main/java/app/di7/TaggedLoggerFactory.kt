/*
 * Creates a new TreeLogger per call, backed by a ConstantTagTree holding the given tag.
 */
package app.di7

import app.logging.ConstantTagTree
import app.logging.Logger
import app.logging.TreeLogger

class TaggedLoggerFactory : Logger.LoggerFactory {
    override fun create(tag: String): TreeLogger {
        return TreeLogger(ConstantTagTree(tag))
    }
}
