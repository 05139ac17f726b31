/*
 * Storage-scan screen. On creation it asks for storage access. When startScan is called, it runs
 * one FileScanner whose listener ignores both the start and finish callbacks. The inherited
 * onCreate sets the theme, switches to fullscreen because keepStatusBar returns false, and
 * inflates R.layout.nobigfile_scan. Any scanner that exists is cancelled on back press and on
 * destroy.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile;

import android.os.Bundle;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.scan.FileScanner;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.scan.ScanListener;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.common.scan.Scanner;

public class BigFileScanActivity extends MyActivity_WithREADWRITE_Permission {
    /**
     * Set on the first startScan and never reset here, so each activity instance runs at most one
     * scan.
     */
    public boolean started = false;

    public void checkStoragePermission() {
        requestStoragePermission();
    }

    @Override
    public void startScan() {
        if (this.started) {
            return;
        }

        this.started = true;
        this.scanListener = new ScanListener(this, 0) {
            @Override
            public void onScanStarted() {

            }

            @Override
            public void onScanFinished() {

            }
        };

        this.scanner = new FileScanner(this, this.scanListener, null);
        this.scanner.start();


    }

    @Override
    public void onScanResume() {
    }

    @Override
    public void onScanPause() {
    }

    @Override
    public boolean keepStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nobigfile_scan;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The scanner stays null until startScan runs, so a back press before any scan begins
        // skips the cancel.
        if (this.scanner != null) {
            this.scanner.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also ends a scan when the screen goes for another reason than back.
        if (this.scanner != null) {
            this.scanner.cancel();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        // Runs after super.onCreate, so the layout is already inflated when the request starts.
        checkStoragePermission();
    }
    public Scanner scanner;
    public ScanListener scanListener;
}
