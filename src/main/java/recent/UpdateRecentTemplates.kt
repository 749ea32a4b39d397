package recent

import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.project.RecentProjectFragment

/** Moves an opened project to the front of the recent list (with a fresh lastUsed). */
suspend fun RecentProjectFragment.updateRecentTemplates(template: Template) =
    viewModel.recentTemplateRepository.addRecentTemplate(template)
