/*
 * Search result state holding the found categories and the next page URL, or null when there is
 * none. equals and hashCode use only these two fields, so two results with equal lists and URLs
 * compare equal. toString prints the value as Success(...).
 */
package app.valvotec.search

import state.SearchState as ViewState
import ixvelio.app.valvotec.data.HomeTemplateCategory

data class SearchSuccess(
    val categories: List<HomeTemplateCategory>,
    val nextPageUrl: String?,
) : ViewState(11) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchSuccess) return false

        if (categories != other.categories) return false
        if (nextPageUrl != other.nextPageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categories.hashCode()
        result = 31 * result + (nextPageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Success(categories=" + categories + ", nextPageUrl=" + nextPageUrl + ")"
}
