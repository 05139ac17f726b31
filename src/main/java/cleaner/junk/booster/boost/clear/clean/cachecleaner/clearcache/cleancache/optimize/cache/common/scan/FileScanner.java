/*
 * Walks a folder tree depth first on a new background thread and passes each non-folder entry to
 * the listener on that same thread, while the start and finish callbacks are posted to the main
 * looper. The volatile cancelled flag is the only state shared with callers. It is checked before
 * every entry at every level, so one cancel() unwinds the whole recursion.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.scan;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Walks a folder tree on its own thread, shared storage when root is null, and hands every file to
 * the listener. A cancelled scan stops walking and never reports its end.
 */
public class FileScanner implements Scanner {
    public Context context;
    public ScanListener listener;
    public File root;
    /**
     * Volatile so that a write from cancel() on another thread is seen by the walking thread.
     */
    public volatile boolean cancelled;
    public Handler handler = new Handler(Looper.getMainLooper());

    public FileScanner(Context context, ScanListener listener, File root) {
        this.context = context;
        this.listener = listener;
        this.root = root != null ? root : Environment.getExternalStorageDirectory();
    }

    @Override
    public void start() {
        new Thread() {
            @Override
            public void run() {
                // Posted, not called, so onScanStarted runs on the main thread and may run after
                // the first onFileFound calls have been made.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onScanStarted();
                    }
                });
                walk(root);
                if (!cancelled) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onScanFinished();
                        }
                    });
                }
            }
        }.start();
    }

    public void walk(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (cancelled) {
                return;
            }
            if (child.isDirectory()) {
                walk(child);
            } else {
                listener.onFileFound(child);
            }
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
