/*
 * Ties the elevation of one view, and optionally the visibility of another, to the vertical scroll
 * position of a RecyclerView or ScrollView. Each bindScrollEffect overload looks up the views,
 * sets the elevated view to DateFormatter.dpToPx(0f) and attaches a ScrollListener subclass as the
 * scrollable view's View.OnScrollChangeListener. ScrollListener turns each raw scroll change into
 * one event: reached top, reached bottom, scrolled up or scrolled down. The bindings react to two
 * of these events. Scrolling down raises the elevation to dpToPx(6f) and shows the hide-on-scroll
 * view, and reaching the top drops the elevation back to dpToPx(0f) and hides that view with GONE.
 */
package app.scroll;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

public class ScrollElevationHelper {

    /**
     * Looks views up in the activity's whole hierarchy. The scrollable and elevated views are
     * required. The hide-on-scroll view is optional and is null-checked in each callback, so an id
     * that is not in the layout only skips the visibility change.
     */
    public static void bindScrollEffect(Activity activity, int elevatedItemID, int scrollItemId, int hideOnScrollId){
        View scrollableItem = activity.findViewById(scrollItemId);
        View elevatedItem = activity.findViewById(elevatedItemID);

        // If either required view is missing, nothing is bound and no elevation is changed.
        if(scrollableItem==null||elevatedItem==null)
            return;


        View view = activity.findViewById(elevatedItemID);
        View hiddingItem = activity.findViewById(hideOnScrollId);

        // Only RecyclerView and ScrollView are handled. Any other view type under scrollItemId
        // passes the null check but gets no listener.
        if(scrollableItem instanceof RecyclerView) {
            // Set scroll listener of the recyclerview and change
            // elevation of the elevated view
            RecyclerView recyclerView = activity.findViewById(scrollItemId);

            // View.setOnScrollChangeListener exists from API 23. Below that nothing is set, and
            // the elevated view keeps whatever elevation the layout gave it.
            if (Build.VERSION.SDK_INT >= 23) {
                view.setElevation(DateFormatter.dpToPx(0f, activity));
                // View.findViewById returns the view itself when its own id matches, so the
                // listener lands on the same RecyclerView found above.
                recyclerView.findViewById(scrollItemId).setOnScrollChangeListener(new ScrollListener() {

                    @Override
                    public void onScrolledDown() {
                        view.setElevation(DateFormatter.dpToPx(6f, activity));
                        if(hiddingItem!=null)
                            hiddingItem.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onReachedTop() {
                        view.setElevation(DateFormatter.dpToPx(0f, activity));
                        if(hiddingItem!=null)
                            hiddingItem.setVisibility(View.GONE);
                    }
                });
            }
        }
        else if(scrollableItem instanceof ScrollView) {
            // Set scroll listener of the scrollview and change
            // elevation of the elevated view
            ScrollView scrollView= activity.findViewById(scrollItemId);

            if (Build.VERSION.SDK_INT >= 23) {
                view.setElevation(DateFormatter.dpToPx(0f, activity));
                scrollView.setOnScrollChangeListener(new ScrollListener() {

                    @Override
                    public void onScrolledDown() {
                        if(hiddingItem!=null)
                            hiddingItem.setVisibility(View.VISIBLE);
                        view.setElevation(DateFormatter.dpToPx(6f, activity));
                    }

                    @Override
                    public void onReachedTop() {
                        view.setElevation(DateFormatter.dpToPx(0f, activity));
                        if(hiddingItem!=null)
                            hiddingItem.setVisibility(View.GONE);
                    }
                });
            }
        }
    }


    /**
     * Same binding as the activity overload, but all three ids are searched only under root. The
     * activity is used only as the context for dpToPx.
     */
    public static void bindScrollEffect(ViewGroup root, Activity activity, int elevatedItemID, int scrollItemId, int hideOnScrollId){
        View scrollableItem = root.findViewById(scrollItemId);
        View elevatedItem = root.findViewById(elevatedItemID);

        if(scrollableItem==null||elevatedItem==null)
            return;


        View view = root.findViewById(elevatedItemID);
        View hiddingItem = root.findViewById(hideOnScrollId);

        if(scrollableItem instanceof RecyclerView) {
            // Set scroll listener of the recyclerview and change
            // elevation of the elevated view
            RecyclerView recyclerView = root.findViewById(scrollItemId);

            if (Build.VERSION.SDK_INT >= 23) {
                view.setElevation(DateFormatter.dpToPx(0f, activity));
                recyclerView.findViewById(scrollItemId).setOnScrollChangeListener(new ScrollListener() {

                    @Override
                    public void onScrolledDown() {
                        view.setElevation(DateFormatter.dpToPx(6f, activity));
                        if(hiddingItem!=null)
                            hiddingItem.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onReachedTop() {
                        view.setElevation(DateFormatter.dpToPx(0f, activity));
                        if(hiddingItem!=null)
                            hiddingItem.setVisibility(View.GONE);
                    }
                });
            }
        }
        else if(scrollableItem instanceof ScrollView) {
            // Set scroll listener of the scrollview and change
            // elevation of the elevated view
            ScrollView scrollView= root.findViewById(scrollItemId);

            if (Build.VERSION.SDK_INT >= 23) {
                view.setElevation(DateFormatter.dpToPx(0f, activity));
                scrollView.setOnScrollChangeListener(new ScrollListener() {

                    @Override
                    public void onScrolledDown() {
                        if(hiddingItem!=null)
                            hiddingItem.setVisibility(View.VISIBLE);
                        view.setElevation(DateFormatter.dpToPx(6f, activity));
                    }

                    @Override
                    public void onReachedTop() {
                        view.setElevation(DateFormatter.dpToPx(0f, activity));
                        if(hiddingItem!=null)
                            hiddingItem.setVisibility(View.GONE);
                    }
                });
            }
        }
    }



    /**
     * Takes the RecyclerView itself rather than an id, so no type check is needed. The elevated
     * and hide-on-scroll views are still looked up in the activity.
     */
    public static void bindScrollEffect(Activity activity, int elevatedItemID, RecyclerView scrollableItem, int hideOnScrollId){
        View elevatedItem = activity.findViewById(elevatedItemID);

        if(scrollableItem==null||elevatedItem==null)
            return;


        View view = activity.findViewById(elevatedItemID);
        View hiddingItem = activity.findViewById(hideOnScrollId);

        if (Build.VERSION.SDK_INT >= 23) {
            view.setElevation(DateFormatter.dpToPx(0f, activity));
            scrollableItem.setOnScrollChangeListener(new ScrollListener() {

                @Override
                public void onScrolledDown() {
                    view.setElevation(DateFormatter.dpToPx(6f, activity));
                    if(hiddingItem!=null)
                        hiddingItem.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReachedTop() {
                    view.setElevation(DateFormatter.dpToPx(0f, activity));
                    if(hiddingItem!=null)
                        hiddingItem.setVisibility(View.GONE);
                }
            });
        }
    }




    /**
     * Turns View.OnScrollChangeListener callbacks into edge and direction events. Subclasses
     * override the no-argument hooks they need, as the bindings above do for onScrolledDown and
     * onReachedTop.
     */
    public static class ScrollListener implements View.OnScrollChangeListener {


        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Each delta is the new position minus the old one. For example, scrollY going from
            // 100 to 120 gives dy = 20, which reaches onScrolledDown only when the view is at
            // neither edge. Views that are neither RecyclerView nor ScrollView are ignored.
            if(v instanceof RecyclerView)
                onScrolled((RecyclerView) v, scrollX - oldScrollX, scrollY - oldScrollY);
            else if(v instanceof ScrollView)
                onScrolled((ScrollView) v, scrollX - oldScrollX, scrollY - oldScrollY);
        }

        /**
         * Edge checks win over direction. If canScrollVertically(-1) is false there is nothing
         * above, so onReachedTop fires even for a downward dy. Next, if nothing is below,
         * onReachedBottom fires. Only between the edges does the sign of dy choose up or down, and
         * dy == 0 fires nothing. Content shorter than the view cannot scroll either way, so it
         * always reports top.
         */
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!recyclerView.canScrollVertically(-1)) {
                onReachedTop();
            } else if (!recyclerView.canScrollVertically(1)) {
                onReachedBottom();
            } else if (dy < 0) {
                onScrolledUp();
            } else if (dy > 0) {
                onScrolledDown();
            }
        }

        /**
         * Same decision order as the RecyclerView version, applied to a ScrollView.
         */
        public final void onScrolled(ScrollView scrollView, int dx, int dy) {
            if (!scrollView.canScrollVertically(-1)) {
                onReachedTop();
            } else if (!scrollView.canScrollVertically(1)) {
                onReachedBottom();
            } else if (dy < 0) {
                onScrolledUp();
            } else if (dy > 0) {
                onScrolledDown();
            }
        }

        /**
         * This hook and onReachedBottom are empty here, so the bindings above leave elevation and
         * visibility unchanged when scrolling up or hitting the bottom edge.
         */
        public void onScrolledUp() {
        }

        public void onScrolledDown() {
            throw null;
        }

        public void onReachedTop() {
            throw null;
        }

        public void onReachedBottom() {
        }
    }
}
