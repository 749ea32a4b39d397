/*
 * Search state held as INSTANCE with id 11. Any two ResultEmptyState objects are equal because
 * equals tests only instanceof, and the constant hash keeps hashed collections consistent with
 * that.
 */
package app.valvotec.search;

public final class ResultEmptyState extends state.SearchState {
    public static final ResultEmptyState INSTANCE = new ResultEmptyState(11);

    public ResultEmptyState(int id) {
        super(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ResultEmptyState;
    }

    @Override
    public int hashCode() {
        return -692652157;
    }

    @Override
    public String toString() {
        return "ResultEmpty";
    }
}
