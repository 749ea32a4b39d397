package main

import base.BaseViewModel
import ixvelio.app.valvotec.data.template.Template
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * View model of the template screens (home, category, search): the templates shown and a reload
 * that BaseTemplateFragment asks for after a network or server error.
 */
open class BaseTemplateViewModel : BaseViewModel() {

    val templates = MutableStateFlow<List<Template>>(emptyList())

    open fun reload() {}
}
