/*
 * Offers IntelliJ the script definition for .hshell.kts files by asking an installed hshell
 * command for its classpath. getDefinitionClasses and getDefinitionsClassPath both read the lazy
 * jars list, so whichever runs first starts the process. The result is kept for the provider's
 * lifetime. An empty list after any failure means no definition class is offered.
 */
package hydraulic.hshell.intellij

import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.diagnostic.Logger
import java.io.File
import java.io.IOException
import java.util.concurrent.CompletableFuture.supplyAsync
import java.util.concurrent.TimeUnit
import kotlin.script.experimental.intellij.ScriptDefinitionsProvider

internal val LOG = Logger.getInstance(HShellDefinitionProvider::class.java)

class HShellDefinitionProvider : ScriptDefinitionsProvider {
    override val id = ".hshell.kts script"
    // The class name is returned only when the lookup produced at least one classpath entry.
    override fun getDefinitionClasses() = if(jars.isNotEmpty()) listOf("hydraulic.hshell.HShellScript") else emptyList()

    // Classpath reported by the installed hshell, resolved once through a login shell.
    private val jars: List<String> by lazy {
        try {
            // On non-Windows systems, -l starts a login shell, which reads the user's profile
            // before running hshell. If SHELL is unset, the lookup fails into the catch below.
            val cmd = if(!System.getProperty("os.name").lowercase().contains("windows")) {
                ProcessBuilder()
                    .command(System.getenv("SHELL") ?: throw IllegalStateException("SHELL not set in environment"), "-l", "-c", "hshell print-classpath")
                    .start()
            } else {
                ProcessBuilder()
                    .command("cmd.exe", "/C", "hshell print-classpath")
                    .start()
            }

            // Both pipes are drained while hshell runs, so long output cannot block it.
            val out = supplyAsync { cmd.inputStream.bufferedReader().readLines() }
            val err = supplyAsync { cmd.errorStream.bufferedReader().readLines() }

            // Waits at most ten seconds. On timeout the process is destroyed and the lookup counts
            // as failed.
            if(!cmd.waitFor(10, TimeUnit.SECONDS))  {
                cmd.destroy()
                throw IOException("command timed out")
            }

            // Skip leading JVM CDS warning lines before the classpath entries.
            val cp = out.get().dropWhile { it.contains("cds,dynamic") }
            // A nonzero exit turns the collected stderr lines into the exception message shown in
            // the notification.
            if(cmd.exitValue() != 0) {
                throw Exception(err.get().joinToString("\n"))
            }

            LOG.info("hshell was found successfully, classpath is:\n${cp.joinToString("\n") { "\u2022 $it" }}")
            cp
        } catch(e: Exception) {
            LOG.error(e)
            NotificationGroupManager.getInstance()
                .getNotificationGroup("Hydraulic Shell")
                .createNotification("HShell", "HShell was not found (${e.message}). Please check you have it installed and available on your system path.", NotificationType.ERROR)
                .notify(null)
            listOf()
        }
    }

    // Each remaining output line is taken as one file path.
    override fun getDefinitionsClassPath(): Iterable<File> = jars.map(::File)

    override fun useDiscovery() = false
}
