/*
 * Dialog-style activity that lists whatever was last handed to setData. Title, items, icon and
 * folder flag are static, so setData must be called before this activity starts. onCreate sizes
 * the window to 90% of the screen, wires the OK button to close it and builds the list.
 * setupRecycler picks a row adapter from the type of the first item: JunkItem, ClipEntry, FileInfo
 * or CharSequence.
 */
package bazinga.historyclean;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.FileInfo;
import app.common.color.FileColorHelper;
import app.junk.item.process.ClipEntry;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.junk.tools.JunkItem;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.MyActivity;

import ui.recycler.adapter.base.ClipViewHolder;
import ui.recycler.adapter.base.typed.ClipListAdapter;

import java.util.ArrayList;
import java.util.List;

public class showcachedetails extends MyActivity {


    @Override
    public int getLayoutId() {
        return R.layout.cachededetail;
    }

    @Override
    public boolean keepStatusBar() {
        return true;
    }

    /**
     * Parent colors are applied first, then this screen's views and the allback root.
     */
    @Override
    public void applyThemeColors() {
        super.applyThemeColors();
        applyViewThemes();
        themeHelper.applyToView(findViewById(R.id.allback));

    }

    /**
     * Shared across instances; every element must have the first element's type, because one typed
     * adapter is chosen from items.get(0).
     */
    public static List items =new ArrayList();
    public static String title;

    /**
     * Copies the element references of list into items, so later changes to list are not seen.
     * The other arguments simply overwrite the previous values.
     */
    public static void setData(String newTitle, List list,boolean isEmptyFolder,int icon)
    {
        items.clear();
        items.addAll(list);
        emptyFolder=isEmptyFolder;
        iconRes=icon;
        title=newTitle;
    }

    /**
     * Chooses the row layout for FileInfo items: emptyfolder_item when true, bigfile_tmp_item
     * otherwise.
     */
    public static boolean emptyFolder;
    /**
     * Drawable shown as the icon of every FileInfo row; it is 0 until setData sets it.
     */
    public static int iconRes=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView)findViewById(R.id.title)).setText(title);
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Width and height are truncated to int; for example, a 720x1280 display gives a 648x1152
        // window.
        params.height = (int) (display.getHeight() * 0.9); // 高度设置为屏幕的0.9
        params.width = (int) (display.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        params.alpha = 1.0f; // 设置本身透明度

        params.dimAmount = 0.5f; // 设置黑暗度
        Window window = getWindow();
        // Fullscreen flag and the changed attributes are applied before the list is built.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params); // 设置生效

        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(150);
        set.addAnimation(animation);

        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.5f);
        // OK only closes this screen; it returns no result.
        findViewById(R.id.okincachedetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the layout is set, since it looks up the RecyclerView by id.
        setupRecycler();
    }
    /**
     * Static; each call to setupRecycler replaces it with a new adapter over the current items.
     */
    public static ClipListAdapter adapter;


    /**
     * An empty items list leaves the RecyclerView without an adapter; otherwise the instanceof
     * checks run in a fixed order and the first match decides the row type.
     */
    public final void setupRecycler() {
        if(items!=null&&items.size()>0)
        {
            if(items.get(0) instanceof JunkItem)
            {
                // JunkItem rows show the item's own icon, its name and its formatted size.
                adapter= new ClipListAdapter<JunkItem>(this, items) {
                    @Override
                    public void bindItem(int position, ClipViewHolder clipViewHolder, JunkItem item) {
                        clipViewHolder.setImage(R.id.icon, item.icon);
                        clipViewHolder.setText(R.id.name, item.getName());
                        // Size comes from DateFormatter.formatSize with this activity as context;
                        // the empty-string prefix turns the result into text.
                        clipViewHolder.setText(R.id.size, "" + DateFormatter.formatSize(showcachedetails.this, item.getSize()));
                        ViewGroup all2 = (ViewGroup) clipViewHolder.getView(R.id.all2);
                        // Theme colors go to the name and size texts, the div view and the row
                        // background, with separate day and night background colors.
                        themeHelper.setCollecting(false);
                        themeHelper.applyToViews(all2, new int[]{R.id.name, R.id.size});
                        themeHelper.tintView(all2, R.id.div);
                        themeHelper.addColorsForGroup(all2, themeHelper.viewBackgroundDay, themeHelper.viewBackgroundNight);
                        themeHelper.setCollecting(false);
                    }

                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.cache_item_preview;
                    }

                    @Override
                    public int getItemType(int i) {
                        // One view type for every row, so every row uses cache_item_preview.
                        return 1;
                    }
                };
            }else if(items.get(0) instanceof ClipEntry)
            {
                // ClipEntry rows use the same layout and binding as JunkItem rows.
                adapter= new ClipListAdapter<ClipEntry>(this, items) {
                    @Override
                    public void bindItem(int position, ClipViewHolder clipViewHolder, ClipEntry item) {
                        clipViewHolder.setImage(R.id.icon, item.icon);
                        clipViewHolder.setText(R.id.name, item.getName());
                        clipViewHolder.setText(R.id.size, "" + DateFormatter.formatSize(showcachedetails.this, item.getSize()));
                        ViewGroup all2 = (ViewGroup) clipViewHolder.getView(R.id.all2);
                        themeHelper.setCollecting(false);
                        themeHelper.applyToViews(all2, new int[]{R.id.name, R.id.size});
                        themeHelper.tintView(all2, R.id.div);
                        themeHelper.addColorsForGroup(all2, themeHelper.viewBackgroundDay, themeHelper.viewBackgroundNight);
                        themeHelper.setCollecting(false);
                    }

                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.cache_item_preview;
                    }

                    @Override
                    public int getItemType(int i) {
                        return 1;
                    }
                };
            }
            else if(items.get(0) instanceof FileInfo)
            {
                // FileInfo rows can use either of two layouts, so each view is null-checked and
                // skipped when the current layout does not have it.
                adapter= new ClipListAdapter<FileInfo>(this, items) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        if(emptyFolder)
                            return R.layout.emptyfolder_item;
                        else
                            return R.layout.bigfile_tmp_item;
                    }

                    @Override
                    public void bindItem(int position, ClipViewHolder clipViewHolder, FileInfo item) {
                        TextView name = (TextView) clipViewHolder.getView(R.id.name);
                        if (name != null) {
                            name.setText(item.getName());
                        }
                        TextView size = (TextView) clipViewHolder.getView(R.id.size);
                        if (size != null) {
                            size.setText("" + item.getSizeText(showcachedetails.this));
                        }
                        TextView date = (TextView) clipViewHolder.getView(R.id.date);
                        if (date != null) {
                            date.setText(item.getDateText());
                        }
                        ImageView icon = (ImageView) clipViewHolder.getView(R.id.icon);
                        if (icon != null) {
                            // All rows show the same iconRes, whatever the file is.
                            icon.setImageResource(iconRes);
                        }
                        TextView path = (TextView) clipViewHolder.getView(R.id.path);
                        if (path != null) {
                            path.setText(item.getPath());
                        }
                        // The extension container is made visible in case the layout hides it.
                        View extension = clipViewHolder.getView(R.id.extention);
                        if (extension != null) {
                            extension.setVisibility(View.VISIBLE);
                        }
                        TextView fileextension = (TextView) clipViewHolder.getView(R.id.fileextension);
                        if (fileextension != null) {
                            fileextension.setText(item.getExtension());
                            fileextension.setVisibility(View.VISIBLE);
                            // A new rounded drawable is made for each bind, so each row gets its
                            // own color picked by FileColorHelper from the file's extension, with
                            // a corner radius of 10 pixels.
                            GradientDrawable shape = new GradientDrawable();
                            shape.setColor(FileColorHelper.getColor(showcachedetails.this, item.getExtension()));
                            shape.setCornerRadius(10);
                            fileextension.setBackground(shape);
                        }
                        ViewGroup all2 = (ViewGroup) clipViewHolder.getView(R.id.all2);
                        themeHelper.setCollecting(false);
                        // Group theming, then path theming, on the row's all2 container.
                        themeHelper.applyToGroup(all2);
                        themeHelper.setCollecting(false);
                        themeHelper.themePath(all2, R.id.path);
                        themeHelper.setCollecting(false);
                    }
                    @Override
                    public int getItemType(int i) {
                        return 1;
                    }
                };

            }
            else if(items.get(0) instanceof CharSequence)
            {
                // Text rows show only the text in clip_item; the name view is used without a null
                // check, so that layout must contain it.
                adapter= new ClipListAdapter<CharSequence>(this, items) {
                    @Override
                    public void bindItem(int position, ClipViewHolder clipViewHolder, CharSequence text) {
                        TextView tv=(TextView) clipViewHolder.getView(R.id.name);
                        tv.setText(text);
                        ViewGroup all2 = (ViewGroup) clipViewHolder.getView(R.id.all2);
                        themeHelper.setCollecting(false);
                        // Theme colors are applied to the whole row container.
                        themeHelper.applyToGroup(all2);
                    }

                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.clip_item;
                    }

                    @Override
                    public int getItemType(int i) {
                        return 1;
                    }
                };
            }
            // Rows are laid out as a vertical list by LinearLayoutManager.
            RecyclerView rv=findViewById(R.id.recycleview);
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(adapter);
        }
    }

}
