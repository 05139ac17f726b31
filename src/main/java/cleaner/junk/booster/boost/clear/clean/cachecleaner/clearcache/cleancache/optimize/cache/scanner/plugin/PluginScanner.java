package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.scanner.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.app.AppTask;

import java.util.List;

/**
 * The plug-ins card: the same scan as AppTask over the packages AppTask leaves out.
 */
public class PluginScanner extends AppTask {

    public PluginScanner(Context context, int icon, int title, List<PackageInfo> packageInfos) {
        super(context, icon, title, packageInfos);
    }

    @Override
    public boolean acceptPackage(boolean inWhiteApps) {
        return !inWhiteApps;
    }
}
