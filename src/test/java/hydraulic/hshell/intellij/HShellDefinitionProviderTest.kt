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
        val jars = listOf("a.jar", "b.jar").map { File(lib, it).apply { createNewFile() } }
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
