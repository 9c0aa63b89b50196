// Stands in for the IDE's logger: each call prints a line to stderr.
package com.intellij.openapi.diagnostic

class Logger {
    fun info(message: String) = System.err.println("INFO $message")

    fun error(e: Throwable) = System.err.println("ERROR $e")

    companion object {
        fun getInstance(c: Class<*>) = Logger()
    }
}
