/*
 * Pairs an optional section with a field type as a value whose equality compares both parts by
 * identity.
 */
package app.mapping

class SectionFieldMapping(
    val section: RenderTemplateContinuation?, val field: FieldType,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SectionFieldMapping) {
            return false
        }
        // Identity is used rather than equals, so sections that are equal in value but are
        // distinct objects make the mappings unequal.
        if (section !== other.section) {
            return false
        }
        return field === other.field
    }

    override fun hashCode(): Int {
        val sectionHash = (section?.hashCode() ?: 0) * 31
        return field.hashCode() + sectionHash
    }

    override fun toString(): String {
        return "SectionCustomEventFieldMapping(section=$section, field=$field)"
    }
}
