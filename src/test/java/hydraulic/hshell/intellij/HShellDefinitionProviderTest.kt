/*
 * Runs the provider that plugin.xml registers against HSHELL_HOME/lib: with jars there it must
 * offer HShellScript and exactly those jars, and with the folder deleted it must offer nothing.
 */
package hydraulic.hshell.intellij

import com.intellij.loadProvider
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals

class HShellDefinitionProviderTest {
    private val lib = File(System.getenv("HSHELL_HOME"), "lib")

    @Test
    fun hshellInstalled() {
        lib.mkdirs()
        // Creates 5001 empty jars, 1000.jar to 6000.jar; the provider must return them in this
        // same order.
        val jars = (1000..6000).map { File(lib, "$it.jar").apply { createNewFile() } }
        with(loadProvider()) {
            assertEquals(listOf("hydraulic.hshell.HShellScript"), getDefinitionClasses())
            assertEquals(jars, getDefinitionsClassPath())
        }
    }

    @Test
    fun hshellFails() {
        lib.deleteRecursively()
        with(loadProvider()) { assertEquals(emptyList(), getDefinitionClasses() + getDefinitionsClassPath()) }
    }
}
