/*
 * Accessibility service that watches events from the Settings app for 20 seconds after start() and
 * clicks through its storage screens. On each event it flattens the source node tree into nodes
 * and searches it for an internal-storage entry, a cached-data entry and then a confirm button in
 * the dialog that follows. It scrolls when the cache entry is not yet visible. Static flags shared
 * with other screens record each step. Once the confirm button is clicked, the next Settings event
 * ends the run and opens scan. Match texts come from Settings, the system and asset files, so
 * several languages can be matched.
 */
package bazinga.historyclean;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import base.common.TextHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 在系统设置中自动点击内部存储、缓存项及确认按钮
 */
public class Service extends AccessibilityService {
    /**
     * Every node under the current event's source, rebuilt at the start of each handled event and
     * recycled at its end; all click helpers search this list.
     */
    public List<AccessibilityNodeInfo>nodes=new ArrayList<AccessibilityNodeInfo>();
    /**
     * Checked together with startTime by isRunning; it is static so other components can start or
     * stop the run.
     */
    public static  transient  boolean enabled=true;
    /**
     * Set once the cached-data entry is clicked; while true, the cache search and scrolling stop
     * and dialog events are checked for a confirm button.
     */
    public static  transient  boolean waitingForDialog=false;
    /**
     * Set just before the confirm button is clicked; the next Settings event then ends the run.
     */
    public static  transient  boolean confirmed=false;

    public static  transient  boolean clickedInternal=false;
    public static  transient  boolean scanDone=false;
    /**
     * Stops the run: isRunning turns false until start() is called again.
     */
    public static void reset()
    {
        enabled=false;
        waitingForDialog=false;
        confirmed=false;
        clickedInternal=false;
        scanDone=false;
    }
    /**
     * Begins a run by clearing every step flag and stamping startTime, which opens the 20-second
     * window checked by isRunning.
     */
    public static void start()
    {
        enabled=true;
        waitingForDialog=false;
        confirmed=false;
        clickedInternal=false;
        startTime=System.currentTimeMillis();
        scanDone=false;
    }
    //解决多语言
    public ArrayList<String> cacheTexts=new ArrayList<>();
    public ArrayList<String> confirmTexts=new ArrayList<>();
    public ArrayList<String> internalTexts=new ArrayList<>();
    /**
     * Appends each line of an asset file to dest in order, using the default charset; on an
     * IOException the lines read so far stay and the error is printed; the reader is always closed
     * in finally.
     */
    public final void readAssetLines(List<String> dest ,String fileName) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName)));
            String line="";
            while((line=reader.readLine())!=null){
//循环包含readline方法以读取整个文件
                dest.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (reader!=null){
                try {
                    reader.close();
                } catch (IOException e) {
                }  //关闭文件
            }
        }
    }
    /**
     * Refills the three match lists from scratch, so calling it again does not add duplicates;
     * onCreate calls it once before any event is handled.
     */
    public final void loadTexts()
    {
        confirmTexts.clear();
        cacheTexts.clear();
        internalTexts.clear();

        internalTexts.add(TextHelper.getSettingsString(this,"storage_internal",R.string.storage_internal));
        cacheTexts.add(TextHelper.getSettingsString(this,"storage_detail_cached",R.string.storage_detail_cached));
        // System OK and Yes labels in the current locale, so dialogs that use either label are
        // matched.
        confirmTexts.add(getText(android.R.string.ok).toString());
        confirmTexts.add(getText(android.R.string.yes).toString());
        readAssetLines(internalTexts,"internal.txt");//手机存储
        readAssetLines(cacheTexts,"cache.txt");//缓存

    }
    /**
     * Stays 0 until start() runs, so isRunning is false even though enabled starts out true.
     */
    public static   long startTime=0;
    /**
     * True only while enabled and within 20,000 ms of start(); for example, an event 25 s after
     * start() is ignored.
     */
    public boolean isRunning()
    {
        return System.currentTimeMillis()-startTime<(20000)&&enabled;
    }
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.d("aaa","************onAccessibilityEvent**********");
        try {
            if(!isRunning())
                return;
            if(event==null)
                return;
            if(event.getPackageName()==null)
                return;
            // Only Settings events go on, so dialogs from other apps are never clicked.
            if(!("com.android.settings".equals(event.getPackageName()))) //防止其它打开对话框的被点击。
                return;
            // After the confirm click, the next event resets the flags and reopens scan with
            // cleaned=true; NEW_TASK is required because the activity is started from a service
            // context.
            if(confirmed&&!scanDone) {
                reset();
                Log.d("aaa","************return**********");
                startActivity(new Intent(this, scan.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("cleaned",true));
                return;
            }

            // The list is cleared and refilled under its own lock before any helper reads it.
            synchronized (nodes) {
                nodes.clear();
                collectNodes(event.getSource());
            }
            if(event.getClassName()!=null)
            {
                if(waitingForDialog)//已点击缓存项，等待确认对话框
                {
                    if (!confirmed) {//尚未点击确认按钮
                        // The window class name is matched case-insensitively, so a name such as
                        // android.app.AlertDialog counts as a dialog.
                        if (event.getClassName().toString().toLowerCase().contains("dialog"))
                        {//当前窗口为对话框
                            clickConfirmDialog();
                        }
                    }
                }
            }

            // In each event the cache entry is tried first, then the internal-storage entry, then
            // one scroll; once waitingForDialog is set, both the cache search and the scrolling
            // stop.
            if(!waitingForDialog)//表示对话框未处理完，不要再点击缓存项
                clickCacheItem();
            if(!clickedInternal)//表示还未点击 手机存储或内部存储
                clickInternal();
            if(!waitingForDialog)//未点击缓存项时继续滚动查找
                scrollForward();
            // Nodes and the event are recycled after all helpers have finished with them; failures
            // are only printed.
            recycleNodes();
            try {
                event.recycle();
            }catch ( Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e)
        {

        }

    }
    @Override
    public void onInterrupt() {

    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("aaa","service create");
        loadTexts();
    }


    /**
     * Clicks the first node whose text equals a cache label, ignoring case, and returns, so at
     * most one cache click happens per event; waitingForDialog is set before the click.
     */
    public final void clickCacheItem() {
        for(AccessibilityNodeInfo c:nodes)
        {
            if(c==null)continue;
            if(c.getText()==null)continue;
            for (int j = 0; j< cacheTexts.size(); j++)
            {
                String text= cacheTexts.get(j);
                if(!TextUtils.isEmpty(text))
                    if(!TextUtils.isEmpty(c.getText()))
                        if(text.equalsIgnoreCase(c.getText().toString()))
                        {
                            Log.d("aaa","click="+text);
                            waitingForDialog=true;
                            clickViewOrParent(c);
                            return;
                        }
            }
        }
    }
    public final void recycleNodes() {
        for(AccessibilityNodeInfo c:nodes)
        {
            try {
                c.recycle();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks for a confirm button in three passes. First, each node's text is compared exactly
     * against the system Yes and OK labels. Then it is compared case-insensitively against
     * confirmTexts, and the first text match is clicked. Only if no node matches by text does it
     * search each node's subtree for the framework's positive button id, android:id/button1.
     */
    public final void clickConfirmDialog() {
        for(AccessibilityNodeInfo c:nodes) {
            if (c == null)
                continue;
            CharSequence chars = c.getText();
            String text = null;
            if (chars != null)
                text = chars.toString();
            if (text == null)
                continue;
            try {
                if (text.equals(getText(android.R.string.yes).toString()) ||
                        text.equals(getText(android.R.string.ok).toString()))
                {
                    confirmClick(c);
                    return;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            for (int j = 0; j< confirmTexts.size();j++)
            {
                String confirmText= confirmTexts.get(j);
                if(!TextUtils.isEmpty(confirmText))
                    if(!TextUtils.isEmpty(c.getText()))
                        if(confirmText.equalsIgnoreCase(c.getText().toString()))
                        {
                            confirmClick(c);
                            return;
                        }
            }
        }

        //通过id查找确认按钮
        for(AccessibilityNodeInfo c:nodes) {
            List<AccessibilityNodeInfo> btn = c.findAccessibilityNodeInfosByViewId("android:id/button1");
            if (btn != null && btn.size() > 0) {
                if(btn.get(0)!=null)
                {
                    confirmClick(btn.get(0));
                }
            }
        }
    }
    /**
     * Null is ignored; confirmed is set before the click so the following event ends the run.
     */
    public void confirmClick(AccessibilityNodeInfo c) {
        if(c==null)
            return;
        Log.d("aaa","click="+c.getText());
        Thread.dumpStack();
        confirmed=true;
        clickViewOrParent(c);
    }
    /**
     * Clicks every node whose text equals an internal-storage label, ignoring case, and sets
     * clickedInternal so later events skip this search.
     */
    public final void clickInternal() {
        Log.d("aaa","clickInternalIfFound");
        for(AccessibilityNodeInfo c:nodes)
        {
            if(c==null)continue;
            if(c.getText()==null)continue;
            Log.d("aaa","clickInternalIfFound"+c.getText().toString());
            for (int j = 0; j< internalTexts.size(); j++)
            {
                String text= internalTexts.get(j);
                if(!TextUtils.isEmpty(text))
                    if(!TextUtils.isEmpty(c.getText()))
                        if(text.equalsIgnoreCase(c.getText().toString()))
                        {
                            Log.d("aaa","click="+text);
                            this.clickedInternal=true;
                            clickViewOrParent(c);
                        }
            }
        }
    }

    /**
     * Sends one forward scroll per event to the first scrollable node in depth-first order.
     */
    public final void scrollForward() {
        for(AccessibilityNodeInfo c:nodes)
        {
            if(c.isScrollable())
            {
                Log.d("aaa","***********scroll1");
                c.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                break;
            }
        }
    }

    /**
     * Depth-first pre-order walk: a parent is added before its children, and null children are
     * skipped.
     */
    public void collectNodes(AccessibilityNodeInfo info) {
        if(null == info)return;
        if(info!=null)
            nodes.add(info);
        for(int i=0;i<info.getChildCount();i++)
        {
            AccessibilityNodeInfo child = info.getChild(i);
            if(child!=null)collectNodes(child);
        }
    }
    /**
     * Climbs from the node through its parents until one is clickable and clicks that one, since a
     * text label is often inside a clickable row; if no ancestor is clickable, nothing is clicked.
     */
    public void clickViewOrParent(AccessibilityNodeInfo c)
    {
        Log.d("aaa","clickViewOrParent");
        if(c==null)
            return;
        if(c.isClickable())
        {
            c.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
        else
        {
            clickViewOrParent(c.getParent());
        }
    }

}
