/*
 * Declares a generic Loader interface with a nested LoadCallback, whose onLoaded method receives a
 * LoadResult of the same type.
 */
package app.callback;

public interface Loader<T> {
    interface LoadCallback<T> {
        void onLoaded(LoadResult<T> state);
    }
}
