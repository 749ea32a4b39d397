/*
 * Singleton search state created with id 11, the same id the other search states here pass;
 * equality is by type alone, with a fixed hash and the label QueryEmpty.
 */
package app.valvotec.search;

public final class QueryEmptyState extends state.SearchState {
    public static final QueryEmptyState INSTANCE = new QueryEmptyState(11);

    public QueryEmptyState(int id) {
        super(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof QueryEmptyState;
    }

    @Override
    public int hashCode() {
        return 219038386;
    }

    @Override
    public String toString() {
        return "QueryEmpty";
    }
}
