/*
 * Singleton state with id 11 whose equals accepts any SearchingState regardless of id; hashCode is
 * a fixed constant matching that rule, and toString gives Searching.
 */
package app.valvotec.search;

public final class SearchingState extends state.SearchState {
    public static final SearchingState INSTANCE = new SearchingState(11);

    public SearchingState(int id) {
        super(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SearchingState;
    }

    @Override
    public int hashCode() {
        return -148174259;
    }

    @Override
    public String toString() {
        return "Searching";
    }
}
