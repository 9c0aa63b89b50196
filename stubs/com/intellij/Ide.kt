// Stands in for the IDE: loads the provider that plugin.xml registers and prints its offer.
package com.intellij

import javax.xml.parsers.DocumentBuilderFactory
import kotlin.script.experimental.intellij.ScriptDefinitionsProvider

fun registered(tag: String, attribute: String): List<String> {
    val nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(ScriptDefinitionsProvider::class.java.getResourceAsStream("/META-INF/plugin.xml")).getElementsByTagName(tag)
    return (0 until nodes.length).map { nodes.item(it).attributes.getNamedItem(attribute).nodeValue }
}

/**
 * Only the first registered implementation is loaded, whereas the IDE instantiates every
 * registered extension.
 */
fun loadProvider() = Class.forName(registered("scriptDefinitionsProvider", "implementation")[0])
    .getDeclaredConstructor().newInstance() as ScriptDefinitionsProvider

fun main() = with(loadProvider()) {
    println(getDefinitionClasses())
    getDefinitionsClassPath().forEach(::println)
}
