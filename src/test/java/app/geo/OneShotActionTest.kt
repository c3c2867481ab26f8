/*
 * Checks that disposing an OneShotAction twice runs its callback only once.
 */
package app.geo

import org.junit.Assert.assertEquals
import org.junit.Test

class OneShotActionTest {

    @Test
    fun secondDisposeDoesNotRunTheCallbackAgain() {
        var runs = 0
        val action = OneShotAction { runs++ }

        action.dispose()
        action.dispose()

        assertEquals(1, runs)
    }
}
