// Stands in for the IDE's notifications: only groups that plugin.xml registers exist.
package com.intellij.notification

import com.intellij.registered

enum class NotificationType { ERROR }

class Notification(private val text: String) {
    fun notify(project: Any?) = println(text)
}

class NotificationGroup {
    fun createNotification(title: String, content: String, type: NotificationType) = Notification("$type $title: $content")
}

object NotificationGroupManager {
    fun getInstance() = this

    fun getNotificationGroup(id: String) =
        if(id in registered("notificationGroup", "id")) NotificationGroup() else error("no group $id")
}
