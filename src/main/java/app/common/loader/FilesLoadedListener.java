package app.common.loader;

import java.util.List;

/**
 * Receives the list a loader produced.
 */
public interface FilesLoadedListener<T> {
    void onFilesLoaded(List<T> files);
}
