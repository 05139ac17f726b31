/*
 * Application subclass whose onCreate runs only the platform's default setup.
 */
package bazinga.historyclean;

import android.app.Application;

/**
 * 应用入口。
 */
public class MyApp extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
