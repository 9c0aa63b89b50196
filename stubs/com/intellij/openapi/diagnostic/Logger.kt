// Stands in for the IDE's logger: each call prints one line to standard error.
package com.intellij.openapi.diagnostic

class Logger(private val name: String) {
    fun info(message: String) = System.err.println("INFO $name: $message")

    fun error(e: Throwable) = System.err.println("ERROR $name: $e")

    companion object {
        fun getInstance(c: Class<*>) = Logger(c.name)
    }
}
