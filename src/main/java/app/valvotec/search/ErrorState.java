/*
 * Singleton search state built with id 11; equals checks only the type, so every ErrorState
 * matches any other whatever its id, and the fixed hashCode agrees with that.
 */
package app.valvotec.search;

public final class ErrorState extends state.SearchState {
    public static final ErrorState INSTANCE = new ErrorState(11);

    public ErrorState(int id) {
        super(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ErrorState;
    }

    @Override
    public int hashCode() {
        return 1844964507;
    }

    @Override
    public String toString() {
        return "Error";
    }
}
