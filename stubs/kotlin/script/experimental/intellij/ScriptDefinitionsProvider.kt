// Stands in for the Kotlin plug-in's extension point that offers script definitions.
package kotlin.script.experimental.intellij

import java.io.File

interface ScriptDefinitionsProvider {
    val id: String
    fun getDefinitionClasses(): Iterable<String>
    fun getDefinitionsClassPath(): Iterable<File>
    fun useDiscovery(): Boolean
}
