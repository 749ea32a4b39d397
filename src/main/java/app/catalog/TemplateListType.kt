package app.catalog

import ixvelio.app.valvotec.data.template.Template

/**
 * Concrete subclass that binds the type argument to List<Template>.
 */
class TemplateListType : pg.a_2<List<Template>>()
