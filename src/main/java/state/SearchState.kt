package state

/**
 * State of the search results: idle, query empty, searching, no result, error or success. [id] is
 * the view-state kind the states were built with (11 for search).
 */
abstract class SearchState(val id: Int)
