/*
 * Generates random lowercase hex strings once per instance: a 32-character id and a 16-character
 * shortId.
 */
package app.di3

import kotlin.random.Random

class HexIdGenerator {
    val id: String = buildString { repeat(32) { append(Random.nextInt(16).toString(16)) } }
    val shortId: String = buildString { repeat(16) { append(Random.nextInt(16).toString(16)) } }
}
