/*
 * Moves a template to the front of the stored recent list, stamped with the current time. Any
 * earlier entry with the same id is dropped, and the list is cut to the remotely configured
 * maximum before it is written back.
 */
package app.catalog

import logging.AppLogger
import ixvelio.app.valvotec.data.template.Template

class AddRecentTemplateCoroutine(
    val template: Template,
    val store: RecentTemplateStore
) {
    suspend fun run() {
        val message = "addRecentTemplate: $template"
        val logger = AppLogger.logger
        logger.tag("LogService")
        logger.debug(message)
        val list = store.readRecentTemplates().toMutableList()
        list.removeIf { it.id == template.id }
        list.add(0, template.copy(lastUsed = System.currentTimeMillis()))
        val trimmed = list.take(RemoteConfig.homeConfig.maxRecentProjects)
        store.writeRecentTemplates(trimmed)
    }
}
